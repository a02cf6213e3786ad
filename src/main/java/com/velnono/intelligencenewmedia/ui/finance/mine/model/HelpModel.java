/*
 * Two-level help index: each category carries a display name and a list of question entries, and
 * each entry pairs an id with its own name.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 帮助中心：分类和各分类下的问题 */
public class HelpModel {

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
         * Entries have only getters, so id and name stay null unless something fills them from
         * outside the class.
         */
        public static class HelpListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
