package com.renbera.sz.baselibs.view.choosecar.cn;

import com.renbera.sz.baselibs.view.sortlist.util.PinyinUtils;

/**
 * An item together with the pinyin of its {@link CN#chinese()} text. Its index char is the
 * upper-cased first letter of the pinyin, or '#' when the text does not start with a letter or a
 * Chinese character. Items sort by index char ('#' before 'A') and then by pinyin.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>> {

    public final T data;
    private final String pinyin;
    private final char firstChar;

    public CNPinyin(T data) {
        this.data = data;
        String text = data.chinese();
        this.pinyin = PinyinUtils.getPingYin(text == null ? "" : text).toUpperCase();
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> other) {
        if (firstChar != other.firstChar) {
            return firstChar < other.firstChar ? -1 : 1;
        }
        return pinyin.compareTo(other.pinyin);
    }
}
