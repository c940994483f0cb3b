package com.renbera.sz.module_order.bean;

import java.io.Serializable;

/**
 * A photo of the exterior check: its local path until uploaded, its url once uploaded, and its
 * state (0 kept, 1 deleted).
 */
public class CheckPhoto implements Serializable {
    private String url;
    private String path;
    private int stateId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }
}
