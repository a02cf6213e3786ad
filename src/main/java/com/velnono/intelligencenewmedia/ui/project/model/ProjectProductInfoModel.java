/*
 * Wraps a single project rather than a list. Its bean extends the list entry from
 * ProjectInfoModel, so the id, name, content, images and plaza_url come along with the added
 * fields: feature, category name and id, areaid, sno, standard, func and other. Like the list
 * model, it offers only getters.
 */
package com.velnono.intelligencenewmedia.ui.project.model;

/**
 * One project with all its fields, as the edit screen shows it.
 */
public class ProjectProductInfoModel {

    private ProductInfoBean productInfo;

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    /**
     * Inheritance lets code written for the list entry also take this fuller bean.
     */
    public static class ProductInfoBean extends ProjectInfoModel.ProductInfoBean {

        private String feature;
        private String catname;
        private String catid;
        private String areaid;
        private String sno;
        private String standard;
        private String func;
        private String other;

        public String getFeature() {
            return feature;
        }

        public String getCatname() {
            return catname;
        }

        public String getCatid() {
            return catid;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getSno() {
            return sno;
        }

        public String getStandard() {
            return standard;
        }

        public String getFunc() {
            return func;
        }

        public String getOther() {
            return other;
        }
    }
}
