package com.velnono.intelligencenewmedia.utils;

/**
 * 还款模块所用的确认对话框，与 RemindDialogUtil 相同
 */
public class RemindDialogsUtil extends RemindDialogUtil {
}
