package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix with position, accuracy and address.
 */
public class BDLocation {

    /** Loc type of a fix from the GPS provider. */
    static final int TYPE_GPS = 61;
    /** Loc type of any other (network) fix. */
    static final int TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;
    // Address parts stay null when no address was asked for or the geocoder failed.
    private String province;
    private String city;
    private String district;
    private String street;

    BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    void setAddress(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** 61 for a GPS fix, 161 for a network fix. */
    public int getLocType() {
        return locType;
    }
}
