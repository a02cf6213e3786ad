/*
 * Holds one page of projects as a list of ProductInfoBean entries, each with an id, a name, text
 * content, up to four image fields and a plaza_url. The nested bean is the base that
 * ProjectProductInfoModel extends with its extra fields. There are no setters; the getters only
 * read what was filled in from outside.
 */
package com.velnono.intelligencenewmedia.ui.project.model;

import java.util.List;

/**
 * A page of projects: the project square, or the user's own.
 */
public class ProjectInfoModel {

    /**
     * Returned as it is; it stays null when the reply carried no list.
     */
    private List<ProductInfoBean> productInfo;

    public List<ProductInfoBean> getProductInfo() {
        return productInfo;
    }

    /**
     * Each of the four image fields is a separate string rather than a list, so code that shows
     * the pictures has to read them one by one.
     */
    public static class ProductInfoBean {

        private String id;
        private String sname;
        private String content;
        private String image1;
        private String image2;
        private String image3;
        private String image4;
        private String plaza_url;

        public String getId() {
            return id;
        }

        public String getSname() {
            return sname;
        }

        public String getContent() {
            return content;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getImage4() {
            return image4;
        }

        public String getPlaza_url() {
            return plaza_url;
        }
    }
}
