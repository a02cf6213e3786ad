/*
 * Carries one chosen watermark's image address. The url is final, so each event is fixed once
 * made.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

/**
 * 在水印模板库中选中的水印（图片地址），经事件总线交给编辑页
 */
public class WaterMarkTemplateEven {

    private final String url;

    public WaterMarkTemplateEven(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
