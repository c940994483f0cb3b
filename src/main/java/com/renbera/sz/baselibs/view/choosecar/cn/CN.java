package com.renbera.sz.baselibs.view.choosecar.cn;

/**
 * Something listed by the pinyin of its Chinese name.
 */
public interface CN {
    /** The Chinese text the item is sorted and indexed by. */
    String chinese();
}
