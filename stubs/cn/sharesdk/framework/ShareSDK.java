// Stand-in for ShareSDK's ShareSDK: sharing goes through Android's own chooser, so nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
