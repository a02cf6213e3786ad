/*
 * Holds a parsed city response: one list of region entries, of which ContactsFragment reads
 * regionid as the city id it submits and regionname as the text in the wheel and the city label.
 * The other string fields are only stored and printed by toString.
 */
package com.velnono.intelligencenewmedia.ui.contacts.model;

import java.util.List;

public class CityModel {


    /**
     * Null when the response carries no such list; ContactsFragment checks for null before reading
     * it and then shows no dialog.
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
        return "CityModel{" + "provinceList=" + provinceList + '}';
    }

    /**
     * One city option; every field is kept as a String, including ones that may look numeric.
     */
    public static class ProvinceListBean {

        /**
         * Sent as the city id when the search is saved; regionname supplies the name shown for the
         * same entry.
         */
        private String regionid;
        private String regionname;
        private String zcode;
        private String parentid;
        private String displayorder;
        private String level;
        private String areano;

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public void setZcode(String zcode) {
            this.zcode = zcode;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setAreano(String areano) {
            this.areano = areano;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getRegionname() {
            return regionname;
        }

        public String getZcode() {
            return zcode;
        }

        public String getParentid() {
            return parentid;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getLevel() {
            return level;
        }

        public String getAreano() {
            return areano;
        }

        @Override
        public String toString() {
            return "ProvinceListBean{" + "regionid='" + regionid + '\'' + ", regionname='" + regionname + '\'' + ", zcode='" + zcode + '\'' + ", parentid='" + parentid + '\'' + ", displayorder='" + displayorder + '\'' + ", level='" + level + '\'' + ", areano='" + areano + '\'' + '}';
        }
    }
}
