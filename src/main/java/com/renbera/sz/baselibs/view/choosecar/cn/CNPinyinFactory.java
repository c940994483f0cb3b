package com.renbera.sz.baselibs.view.choosecar.cn;

import java.util.ArrayList;
import java.util.List;

public class CNPinyinFactory {

    /**
     * One {@link CNPinyin} per item, in the order given; the returned list is a new, modifiable
     * one.
     */
    public static <T extends CN> List<CNPinyin<T>> createCNPinyinList(List<T> list) {
        List<CNPinyin<T>> result = new ArrayList<>(list.size());
        for (T item : list) {
            result.add(new CNPinyin<>(item));
        }
        return result;
    }
}
