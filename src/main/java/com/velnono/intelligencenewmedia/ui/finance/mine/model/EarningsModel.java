package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 收益账单：一页账单和总页数 */
public class EarningsModel {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {
            private String title;
            private String money;
            private String create_time;
            private String status;

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
