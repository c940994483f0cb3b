/*
 * Holds one item within a FirstBean group: Expiry, Price and Name as strings plus a list of
 * ThirdBean details; every accessor reads or writes its field directly, so any value may be null.
 */
package com.renbera.sz.module_vip.bean;

import java.util.List;

public class SecondBean {

    private String Expiry;
    private String Price;
    private String Name;
    private List<ThirdBean> Details;

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String Expiry) {
        this.Expiry = Expiry;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<ThirdBean> getDetails() {
        return Details;
    }

    public void setDetails(List<ThirdBean> Details) {
        this.Details = Details;
    }
}
