// Stand-in for ShareSDK's OnekeyShare: hands title, text and link, and the local picture when the app gave one,
// to Android's share chooser (ACTION_SEND).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {

	private String title = "";
	private String titleUrl = "";
	private String text = "";
	private String imagePath = "";

	public void setTitle(String title) {
		this.title = title;
	}

	/** 标题链接，随文字一起分享 */
	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 本地图片，有则随文字一起分享 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		if (imagePath != null && imagePath.length() > 0) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
		}
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// Unlike ShareSDK, which sends the title link as its own field, this stub appends it to
		// the text after a space: text "Hi" and link "u" send "Hi u".
		send.putExtra(Intent.EXTRA_TEXT, titleUrl.length() > 0 ? text + " " + titleUrl : text);
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	// 以下只对各分享平台有意义，系统分享面板不用
	public void disableSSOWhenAuthorize() {
	}


	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void addHiddenPlatform(String platform) {
	}
}
