/*
 * Holds the address of the company video from the server's reply.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 公司视频链接
 */
public class CompanyVideoModel {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
