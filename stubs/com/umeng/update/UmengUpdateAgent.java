// Stand-in for the Umeng update SDK's UmengUpdateAgent: the update service can't be reached, so no newer version is ever found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
	}
}
