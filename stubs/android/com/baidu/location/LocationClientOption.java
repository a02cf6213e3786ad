package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads.
 */
public class LocationClientOption {

    /** Accuracy modes; kept but not used, the providers come from setOpenGps(). */
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean needAddress;
    boolean openGps;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    // Kept only: fixes are reported in the coordinates Android gives them, never converted.
    String coorType;
    int scanSpan;

    public LocationClientOption() {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; 0 or less asks for a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
