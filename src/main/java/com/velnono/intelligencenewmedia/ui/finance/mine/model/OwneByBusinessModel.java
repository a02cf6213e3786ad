/*
 * Bundles the direct and indirect merchant counts, both merchant lists, and the available levels
 * as id and level_name pairs.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import java.util.List;

/** 旗下商户：直推、间推人数和名单，以及等级 */
public class OwneByBusinessModel {

    /**
     * The counts are stored fields, not computed from the sizes of directList or indirectList, so
     * the two can disagree; as ints they read 0 when absent.
     */
    private int directLeng;
    private int indirectLeng;
    private List<LevelListBean> levelList;
    /**
     * Both merchant lists reuse AllRecommendModel's row type.
     */
    private List<AllRecommendModel.ListBean> directList;
    private List<AllRecommendModel.ListBean> indirectList;

    public int getDirectLeng() {
        return directLeng;
    }

    public int getIndirectLeng() {
        return indirectLeng;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public List<AllRecommendModel.ListBean> getDirectList() {
        return directList;
    }

    public List<AllRecommendModel.ListBean> getIndirectList() {
        return indirectList;
    }

    public static class LevelListBean {
        private String id;
        private String level_name;

        public String getId() {
            return id;
        }

        public String getLevel_name() {
            return level_name;
        }
    }
}
