// Stand-in for the Umeng update SDK's UmengUpdateAgent: the update service can't be reached, so no newer version is ever found.
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

	/** 手动检查更新：没有新版本，提示当前已是最新版本 */
	public static void forceUpdate(Context context) {
		Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
	}
}
