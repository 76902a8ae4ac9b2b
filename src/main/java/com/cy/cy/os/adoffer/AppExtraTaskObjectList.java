package com.cy.cy.os.adoffer;

import java.util.ArrayList;
import java.util.List;

class AppExtraTaskObjectList extends com.cy.cy.os.df.AppExtraTaskObjectList {

    private final List<AppExtraTaskObject> list = new ArrayList<>();

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public AppExtraTaskObject get(int index) {
        return list.get(index);
    }

    void add(AppExtraTaskObject task) {
        list.add(task);
    }

    boolean isEmpty() {
        return list.isEmpty();
    }
}
