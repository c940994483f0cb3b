package com.renbera.sz.baselibs.view.sortlist.util;

import com.renbera.sz.baselibs.view.sortlist.bean.SortModel;

import java.util.Comparator;

/**
 * Orders rows by their index letter, "A" to "Z" first and "#" last, then by the pinyin of the
 * name inside one letter.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getLetters());
        boolean other2 = "#".equals(o2.getLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getLetters().compareTo(o2.getLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        return spell(o1.getName()).compareTo(spell(o2.getName()));
    }

    private static String spell(String name) {
        return name == null ? "" : PinyinUtils.getPingYin(name).toLowerCase();
    }
}
