/*
 * Holds a plate number and a plate color as two strings with getters and setters, and is
 * Serializable so instances can go through Java object serialization.
 */
package com.renbera.sz.baselibs.bean;

import java.io.Serializable;

public class PlateInfo implements Serializable
{
    private String PlateNumber;
    private String PlateColor;

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getPlateColor() {
        return PlateColor;
    }

    public void setPlateColor(String plateColor) {
        PlateColor = plateColor;
    }
}
