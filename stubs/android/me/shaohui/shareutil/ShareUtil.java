package me.shaohui.shareutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import me.shaohui.shareutil.share.ShareListener;

/**
 * Stand-in for the ShareUtil share SDK (WeChat, QQ, Weibo): hands the text to Android's share
 * chooser (ACTION_SEND) and tells the listener whether the chooser could be opened. The platform
 * (3 WeChat friend, 4 WeChat moments, …) only names the chooser.
 */
public class ShareUtil {

    public static void shareText(Activity activity, int platform, String text, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(send, platform == 4 ? "分享到朋友圈" : "分享给好友"));
            listener.shareSuccess();
        } catch (ActivityNotFoundException e) {
            listener.shareFailure(e);
        }
    }
}
