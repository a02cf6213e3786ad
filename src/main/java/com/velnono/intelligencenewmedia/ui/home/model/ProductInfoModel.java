/*
 * Wraps a list of ProductInfoBean records, each with photoimage, id, pname, price, sort and userid
 * strings. The bean implements Comparable on its sort field, so the list can be put in natural
 * order with Collections.sort, which compares each pair through compareTo. The list is stored and
 * returned by reference, so sorting the result of getProductInfo reorders the model's own list.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

public class ProductInfoModel {

    private List<ProductInfoBean> productInfo;

    public void setProductInfo(List<ProductInfoBean> productInfo) {
        this.productInfo = productInfo;
    }

    public List<ProductInfoBean> getProductInfo() {
        return productInfo;
    }

    @Override
    public String toString() {
        return "ProductInfoModel{" +
                "productInfo=" + productInfo +
                '}';
    }

    public static class ProductInfoBean implements Comparable<ProductInfoBean>{

        private String photoimage;
        private String id;
        private String pname;
        private String price;
        /**
         * Must hold decimal integer text for compareTo to work; none of the other fields plays any
         * part in ordering.
         */
        private String sort;
        private String userid;

        public void setPhotoimage(String photoimage) {
            this.photoimage = photoimage;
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

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPhotoimage() {
            return photoimage;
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

        public String getSort() {
            return sort;
        }

        public String getUserid() {
            return userid;
        }

        // Orders products by the numeric value of their sort field
        @Override
        public int compareTo(ProductInfoBean productInfoBean) {
            // Integer.parseInt throws NumberFormatException if either sort is null or not a
            // decimal integer, which aborts a whole sort. Example: sort "3" against "10" gives 3 -
            // 10 = -7, so the "3" product comes first, whereas comparing the strings would put
            // "10" first.
            return Integer.parseInt(this.getSort())-Integer.parseInt(productInfoBean.getSort());
        }

        @Override
        public String toString() {
            return "ProductInfoBean{" +
                    "photoimage='" + photoimage + '\'' +
                    ", id='" + id + '\'' +
                    ", pname='" + pname + '\'' +
                    ", price='" + price + '\'' +
                    ", sort='" + sort + '\'' +
                    ", userid='" + userid + '\'' +
                    '}';
        }
    }
}
