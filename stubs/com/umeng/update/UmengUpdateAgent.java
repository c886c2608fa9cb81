// Stand-in for the Umeng update SDK's UmengUpdateAgent: the update service can't be reached, so the latest version
// published is read from system property findbus.update.version and compared with the installed app's versionName;
// without the property no newer version is found.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class UmengUpdateAgent {

	/** 手动检查更新：有更新的版本则提示其版本号，否则提示当前已是最新版本 */
	public static void forceUpdate(Context context) {
		String latest = System.getProperty("findbus.update.version");
		String installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			installed = "0";
		}
		String text = latest != null && newer(latest, installed) ? "发现新版本 " + latest : "当前已是最新版本";
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 按点分的各段数字比较，a 比 b 新时为真 */
	private static boolean newer(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}
}
