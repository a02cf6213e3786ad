/*
 * Lists the selectable transaction types; each pairs an id with the c_name label, the same label
 * field that the transaction rows carry.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.model;

import java.util.List;

/**
 * 交易类型（条件查询的可选类型）
 */
public class DealQueryTypeModel {

    private List<CatListBean> catList;

    public List<CatListBean> getCatList() {
        return catList;
    }

    @Override
    public String toString() {
        return "DealQueryTypeModel{catList=" + catList + '}';
    }

    public static class CatListBean {

        private String id;
        private String c_name;

        public String getId() {
            return id;
        }

        public String getC_name() {
            return c_name;
        }

        @Override
        public String toString() {
            // Prints both fields, so a printed list shows every id next to its name.
            return "CatListBean{id='" + id + "', c_name='" + c_name + "'}";
        }
    }
}
