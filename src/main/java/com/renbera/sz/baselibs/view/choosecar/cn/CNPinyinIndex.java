package com.renbera.sz.baselibs.view.choosecar.cn;

/**
 * A search hit: the item and the range [start, end) of its {@link CN#chinese()} text that matched.
 */
public class CNPinyinIndex<T extends CN> {

    public final CNPinyin<T> cnPinyin;
    public final int start;
    public final int end;

    public CNPinyinIndex(CNPinyin<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
