/*
 * Holds the watermark template library: a status code and one entry per category. Each entry is a
 * name and its list of marks, and LvWaterMarkTemplateContentAdapter shows them row by row.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

import java.util.List;

/**
 * 水印模板库：按分类列出的水印
 */
public class TemplateWaterMarkModel {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private List<WaterMarkTemplateModel> mark_list;

        public String getName() {
            return name;
        }

        public List<WaterMarkTemplateModel> getMark_list() {
            return mark_list;
        }
    }
}
