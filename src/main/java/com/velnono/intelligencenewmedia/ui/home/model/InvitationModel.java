/*
 * Wraps a list of InvitaListBean entries, each holding four strings (id, title, bigintime,
 * signcount). The list reference is stored as given, and toString delegates to the list's
 * toString, which in turn prints each bean through InvitaListBean.toString.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

public class InvitationModel{

    /**
     * Null until set; getInvitaList returns that same list, so callers who change it change the
     * model.
     */
    private List<InvitaListBean> invitaList;

    public void setInvitaList(List<InvitaListBean> invitaList) {
        this.invitaList = invitaList;
    }

    public List<InvitaListBean> getInvitaList() {
        return invitaList;
    }

    @Override
    public String toString() {
        return "InvitationModel{" +
                "invitaList=" + invitaList +
                '}';
    }

    public static class InvitaListBean {

        private String id;
        private String title;
        private String bigintime;
        /**
         * Kept as text, so a count computed from it needs parsing, and a null value prints as
         * signcount='null'.
         */
        private String signcount;

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBigintime(String bigintime) {
            this.bigintime = bigintime;
        }

        public void setSigncount(String signcount) {
            this.signcount = signcount;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBigintime() {
            return bigintime;
        }

        public String getSigncount() {
            return signcount;
        }

        @Override
        public String toString() {
            return "InvitaListBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", bigintime='" + bigintime + '\'' +
                    ", signcount='" + signcount + '\'' +
                    '}';
        }
    }
}
