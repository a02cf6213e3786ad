/*
 * Holds a share-and-income summary as plain mutable fields: a child count, an income figure and a
 * yesterday figure, the id of the current level, the list of levels and a top list. Each getter
 * returns the field as stored, and each setter overwrites it without checks. The lists are the
 * caller's own objects and stay null until they are set. The two nested static classes describe
 * one level and one top-list entry.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.model;

import java.util.List;

public class ShareModel {

    private int childLength;
    private int income;
    private int incomeYestInfo;
    private String nowLevelId;
    /**
     * Null until setLevelInfo is called, so a caller of the getter must check for null before
     * iterating.
     */
    private List<LevelInfoBean> levelInfo;
    private List<TopInfoBean> topInfo;

    public int getChildLength() {
        return childLength;
    }

    public void setChildLength(int childLength) {
        this.childLength = childLength;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getIncomeYestInfo() {
        return incomeYestInfo;
    }

    public void setIncomeYestInfo(int incomeYestInfo) {
        this.incomeYestInfo = incomeYestInfo;
    }

    public String getNowLevelId() {
        return nowLevelId;
    }

    public void setNowLevelId(String nowLevelId) {
        this.nowLevelId = nowLevelId;
    }

    public List<LevelInfoBean> getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(List<LevelInfoBean> levelInfo) {
        this.levelInfo = levelInfo;
    }

    public List<TopInfoBean> getTopInfo() {
        return topInfo;
    }

    public void setTopInfo(List<TopInfoBean> topInfo) {
        this.topInfo = topInfo;
    }

    /**
     * One level: its name, the amount it needs and its id. All three are kept as Strings, so
     * need_num must be parsed before it can be compared with the int fields of the outer class.
     */
    public static class LevelInfoBean {

        private String level_name;
        private String need_num;
        private String id;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getNeed_num() {
            return need_num;
        }

        public void setNeed_num(String need_num) {
            this.need_num = need_num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One entry of the top list. Any of its fields may stay null if the response leaves a key out.
     */
    public static class TopInfoBean {
        private String c;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Declared after the accessors that use them, which Java allows for fields; like c, they
         * start as null.
         */
        private String nickname;
        private String logo;
    }
}
