/*
 * Holds one CompanyInfoBean that carries a logoimage string and five numbered infoimage strings,
 * all set and read through plain accessors with no checks or conversion. The outer toString embeds
 * the inner bean's toString, so printing the model shows every image field at once.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

public class CompanyLogoModel {

    /**
     * Null until setCompanyInfo is called; getCompanyInfo returns the same reference that was set,
     * so later changes to that bean show through the model.
     */
    private CompanyInfoBean companyInfo;

    public void setCompanyInfo(CompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }

    @Override
    public String toString() {
        // The concatenation calls CompanyInfoBean.toString here, and a null bean prints as
        // companyInfo=null instead of throwing.
        return "CompanyLogoModel{" +
                "companyInfo=" + companyInfo +
                '}';
    }

    /**
     * The five infoimage fields are independent slots with no ordering or fill rule, so any of
     * them, or logoimage, may stay null while the others are set.
     */
    public static class CompanyInfoBean {

        private String logoimage;
        private String infoimage1;
        private String infoimage2;
        private String infoimage3;
        private String infoimage4;
        private String infoimage5;

        public void setLogoimage(String logoimage) {
            this.logoimage = logoimage;
        }

        public void setInfoimage1(String infoimage1) {
            this.infoimage1 = infoimage1;
        }

        public void setInfoimage2(String infoimage2) {
            this.infoimage2 = infoimage2;
        }

        public void setInfoimage3(String infoimage3) {
            this.infoimage3 = infoimage3;
        }

        public void setInfoimage4(String infoimage4) {
            this.infoimage4 = infoimage4;
        }

        public void setInfoimage5(String infoimage5) {
            this.infoimage5 = infoimage5;
        }

        public String getLogoimage() {
            return logoimage;
        }

        public String getInfoimage1() {
            return infoimage1;
        }

        public String getInfoimage2() {
            return infoimage2;
        }

        public String getInfoimage3() {
            return infoimage3;
        }

        public String getInfoimage4() {
            return infoimage4;
        }

        public String getInfoimage5() {
            return infoimage5;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so an unset field prints as logoimage='null'
            // rather than being left out of the text.
            return "CompanyInfoBean{" +
                    "logoimage='" + logoimage + '\'' +
                    ", infoimage1='" + infoimage1 + '\'' +
                    ", infoimage2='" + infoimage2 + '\'' +
                    ", infoimage3='" + infoimage3 + '\'' +
                    ", infoimage4='" + infoimage4 + '\'' +
                    ", infoimage5='" + infoimage5 + '\'' +
                    '}';
        }
    }
}
