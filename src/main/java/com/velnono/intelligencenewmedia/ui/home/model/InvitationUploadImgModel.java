/*
 * Holds the file name given back for an uploaded invitation picture.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 邀请函图片上传结果
 */
public class InvitationUploadImgModel {

    private String fileName;
}
