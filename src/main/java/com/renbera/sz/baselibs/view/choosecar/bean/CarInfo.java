/*
 * Holds a car brand's name and an int image id, and returns the name as its Chinese text, so
 * pinyin sorting and indexing key on the name.
 */
package com.renbera.sz.baselibs.view.choosecar.bean;

import com.renbera.sz.baselibs.view.choosecar.cn.CN;

import java.io.Serializable;

/**
 * A car brand with its logo resource.
 */
public class CarInfo implements CN, Serializable {

    public final String name;
    public final int CarImage;

    public CarInfo(String name, int carImage) {
        this.name = name;
        this.CarImage = carImage;
    }

    @Override
    public String chinese() {
        return name;
    }
}
