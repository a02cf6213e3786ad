/*
 * Holds a parsed province response: a list of regions whose regionname fills the province wheel
 * and whose regionid becomes mProvinceId, which is also the pid for the next city request. The
 * displayorder and level fields are only stored and printed by toString.
 */
package com.velnono.intelligencenewmedia.ui.contacts.model;

import java.util.List;

public class ProvinceModel {


    /**
     * Null when the response carries no list; ContactsFragment then shows no dialog.
     */
    private List<ProvinceListBean> provinceList;

    public void setProvinceList(List<ProvinceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    @Override
    public String toString() {
        return "ProvinceModel{" + "provinceList=" + provinceList + '}';
    }

    /**
     * One province option, with every field kept as a String.
     */
    public static class ProvinceListBean {

        /**
         * Passed as pid when fetching cities and sent as the province id on save.
         */
        private String regionid;
        private String regionname;
        private String displayorder;
        private String level;

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getLevel() {
            return level;
        }

        @Override
        public String toString() {
            return "ProvinceListBean{" + "regionid='" + regionid + '\'' + ", regionname='" + regionname + '\'' + ", displayorder='" + displayorder + '\'' + ", level='" + level + '\'' + '}';
        }
    }
}
