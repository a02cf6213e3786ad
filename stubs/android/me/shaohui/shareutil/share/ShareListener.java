package me.shaohui.shareutil.share;

/**
 * Stand-in for the ShareUtil share SDK's listener: hears how a share ended.
 */
public abstract class ShareListener {

    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();
}
