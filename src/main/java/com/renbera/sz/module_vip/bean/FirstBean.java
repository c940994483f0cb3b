/*
 * Holds one group of entries: a Type string and its list of SecondBean items, with plain accessors
 * and no checks.
 */
package com.renbera.sz.module_vip.bean;

import java.util.List;

public class FirstBean {

    private String Type;
    private List<SecondBean> Contents;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public List<SecondBean> getContents() {
        return Contents;
    }

    public void setContents(List<SecondBean> Contents) {
        this.Contents = Contents;
    }
}
