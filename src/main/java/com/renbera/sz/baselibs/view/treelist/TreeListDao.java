package com.renbera.sz.baselibs.view.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a two-level list: the group's own item and the items under it, and whether the
 * group can be folded open and shut.
 */
public class TreeListDao<G, S> {

    public G groupDao;
    public List<S> subList = new ArrayList<>();
    public boolean enableExpand;
}
