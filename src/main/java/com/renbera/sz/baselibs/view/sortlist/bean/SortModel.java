package com.renbera.sz.baselibs.view.sortlist.bean;

import java.io.Serializable;

/**
 * One row of a letter-indexed list: the person's id, name and group, and the index letter
 * ("A" to "Z", or "#") the row is filed under. It travels between screens as an intent extra,
 * hence Serializable.
 */
public class SortModel implements Serializable {

    private int id;
    private String name;
    private String letters;
    private String group;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
