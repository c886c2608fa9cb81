/*
 * Holds one global, mutable static flag that starts out true.
 */
package com.dravino.findbus.cache;

/*** 全局缓存 */
public class Cache {
	
	public static boolean check = true;

}
