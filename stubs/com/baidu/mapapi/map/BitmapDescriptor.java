// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon; the stand-in map draws none.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
