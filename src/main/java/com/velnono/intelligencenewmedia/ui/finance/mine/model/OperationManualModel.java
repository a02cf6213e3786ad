/*
 * Has the same two-level shape as HelpModel, with categories holding entry lists, except that each
 * entry exposes a title rather than a name.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 操作手册：分类下的文章 */
public class OperationManualModel {

    private List<HelpBean> help;

    public List<HelpBean> getHelp() {
        return help;
    }

    public static class HelpBean {
        private String name;
        private List<HelpListBean> helpList;

        public String getName() {
            return name;
        }

        public List<HelpListBean> getHelpList() {
            return helpList;
        }

        /**
         * Each article entry pairs an id with its title; both are strings and neither has a
         * setter.
         */
        public static class HelpListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
