/*
 * Holds an uploaded image's file name as a String and a name typed as Object, and formats both in
 * toString.
 */
package com.velnono.intelligencenewmedia.ui.main.model;

public class UploadImageModel {

    private String fileName;
    /**
     * Because name is an Object, toString prints whatever that object's own toString returns, or
     * null.
     */
    private Object name;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public Object getName() {
        return name;
    }

    @Override
    public String toString() {
        return "UploadImageModel{" +
                "fileName='" + fileName + '\'' +
                ", name=" + name +
                '}';
    }
}
