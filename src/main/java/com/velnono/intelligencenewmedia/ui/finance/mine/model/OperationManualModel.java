package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 操作手册：分类下的文章 */
public class OperationManualModel {

    public static class HelpBean {

        public static class HelpListBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
