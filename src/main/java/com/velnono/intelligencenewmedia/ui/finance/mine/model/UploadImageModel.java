/*
 * Holds the uploaded file's server path in one string, which toString also prints.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/**
 * 图片上传结果：服务器上的文件路径
 */
public class UploadImageModel {

    private String file;

    public String getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "UploadImageModel{file='" + file + "'}";
    }
}
