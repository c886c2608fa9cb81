/*
 * Maps a class to the generated class whose name adds a trailing underscore, for example
 * LoginActivity to LoginActivity_, and falls back to the class itself when that class does not
 * exist.
 */
package com.dravino.findbus.util;

/**
 * 取AndroidAnnotations生成的 X_ 类，没有则用X本身
 */
public class AnnotationClassUtil {

	public static Class<?> get(Class<?> clazz) {
		try {
			return Class.forName(clazz.getName() + "_");
		} catch (ClassNotFoundException e) {
			return clazz;
		}
	}
}
