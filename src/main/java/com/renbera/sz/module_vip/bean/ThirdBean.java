/*
 * Holds the innermost entry under a SecondBean: Id, Name, Times and Price, all kept as strings
 * with direct accessors and no parsing.
 */
package com.renbera.sz.module_vip.bean;

public class ThirdBean {

    private String Id;
    private String Name;
    private String Times;
    private String Price;

    public String getId() {
        return Id;
    }

    /**
     * The parameter is spelled ID but it writes the Id field that getId returns.
     */
    public void setId(String ID) {
        this.Id = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String Times) {
        this.Times = Times;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }
}
