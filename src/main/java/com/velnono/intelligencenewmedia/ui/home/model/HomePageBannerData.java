package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

/**
 * The home banner's reply: code and the slides, each an image path on the media host.
 */
public class HomePageBannerData {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String slide;

        public String getSlide() {
            return slide;
        }
    }
}
