/*
 * Holds one template record as seven string fields plus a boolean isFile flag, all set and read
 * through plain accessors with no checks. The boolean uses isFile() and setFile(boolean), which
 * JavaBeans naming treats as a property called file rather than isFile.
 */
package com.velnono.intelligencenewmedia.ui.home.model;

public class WaterMarkTemplateModel {

    private String id;
    private String cate_id;
    private String mark;
    private String name;
    /**
     * A String, so ordering templates numerically needs parsing first, since "10" sorts before "2"
     * when compared as text.
     */
    private String sort;
    private String status;
    private String createdate;
    /**
     * Primitive boolean, so it reads false until setFile(true) is called, and unlike the string
     * fields it can never be null.
     */
    private boolean isFile;

    public void setId(String id) {
        this.id = id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getId() {
        return id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedate() {
        return createdate;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
