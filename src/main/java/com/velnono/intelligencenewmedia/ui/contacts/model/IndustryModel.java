/*
 * Holds a parsed industry response: a list of categories whose catname fills the industry wheel
 * and whose catid becomes the picked industry id. The pid and sort fields are only stored and
 * printed by toString.
 */
package com.velnono.intelligencenewmedia.ui.contacts.model;

import java.util.List;

public class IndustryModel {

    /**
     * Null when the response has no category list, which ContactsFragment treats as nothing to
     * show.
     */
    private List<CatInfoBean> catInfo;

    public void setCatInfo(List<CatInfoBean> catInfo) {
        this.catInfo = catInfo;
    }

    public List<CatInfoBean> getCatInfo() {
        return catInfo;
    }

    @Override
    public String toString() {
        return "IndustryModel{" + "catInfo=" + catInfo + '}';
    }

    /**
     * One category option; all fields are Strings as parsed.
     */
    public static class CatInfoBean {

        /**
         * The id placed first in the list sent by the save button.
         */
        private String catid;
        private String catname;
        private String pid;
        private String sort;

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getPid() {
            return pid;
        }

        public String getSort() {
            return sort;
        }

        @Override
        public String toString() {
            return "CatInfoBean{" + "catid='" + catid + '\'' + ", catname='" + catname + '\'' + ", pid='" + pid + '\'' + ", sort='" + sort + '\'' + '}';
        }
    }
}
