/*
 * Orders AdItems by getRatio() from highest to lowest, so the Dianle offers with the largest ratio
 * come first; the owner reference takes no part in the comparison.
 */
package com.vellator.jh.wall.manager;

import com.vellator.jh.wall.model.AdItem;

import java.util.Comparator;

class DianleAdComparator implements Comparator {
    final DianleAdListListener owner;

    DianleAdComparator(DianleAdListListener owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByEarnings((AdItem) first, (AdItem) second);
    }

    public int compareByEarnings(AdItem first, AdItem second) {
        double firstRatio = first.getRatio();
        double secondRatio = second.getRatio();
        // The method returns 1 when first has the smaller ratio, so 2.0 against 5.0 gives 1 and
        // 5.0 sorts first. Equal ratios give 0.
        return firstRatio < secondRatio ? 1 : (firstRatio > secondRatio ? -1 : 0);
    }
}
