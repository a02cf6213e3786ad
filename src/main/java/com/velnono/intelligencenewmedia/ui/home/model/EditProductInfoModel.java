/*
 * Wraps a single ProductInfoBean whose seven string fields (photoimage, userid, id, pname, price,
 * buysite, detail) are set and read with no validation or conversion. This nested ProductInfoBean
 * is a different class from ProductInfoModel.ProductInfoBean in the same package, which has a sort
 * field and is Comparable, so code that uses both must qualify them by their outer class names.
 * The outer toString nests the bean's own toString.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

public class EditProductInfoModel {

    /**
     * Null until setProductInfo is called; the getter hands back that same object, not a copy.
     */
    private ProductInfoBean productInfo;

    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    @Override
    public String toString() {
        return "EditProductInfoModel{" +
                "productInfo=" + productInfo +
                '}';
    }

    public static class ProductInfoBean {

        private String photoimage;
        private String userid;
        private String id;
        private String pname;
        /**
         * Kept as text, so any arithmetic or formatting needs parsing by the caller, and nothing
         * here checks that it is numeric.
         */
        private String price;
        private String buysite;
        private String detail;

        public void setPhotoimage(String photoimage) {
            this.photoimage = photoimage;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setBuysite(String buysite) {
            this.buysite = buysite;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPhotoimage() {
            return photoimage;
        }

        public String getUserid() {
            return userid;
        }

        public String getId() {
            return id;
        }

        public String getPname() {
            return pname;
        }

        public String getPrice() {
            return price;
        }

        public String getBuysite() {
            return buysite;
        }

        public String getDetail() {
            return detail;
        }

        @Override
        public String toString() {
            return "ProductInfoBean{" +
                    "photoimage='" + photoimage + '\'' +
                    ", userid='" + userid + '\'' +
                    ", id='" + id + '\'' +
                    ", pname='" + pname + '\'' +
                    ", price='" + price + '\'' +
                    ", buysite='" + buysite + '\'' +
                    ", detail='" + detail + '\'' +
                    '}';
        }
    }
}
