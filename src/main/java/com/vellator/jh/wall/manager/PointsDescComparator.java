/*
 * Sorts AdItems by getPoints in descending order for the task list in OfferListCallback; ties
 * return 0, so Collections.sort leaves tied items in their original order.
 */
package com.vellator.jh.wall.manager;

import com.vellator.jh.wall.model.AdItem;

import java.util.Comparator;

class PointsDescComparator implements Comparator {
        PointsDescComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return this.comparePoints((AdItem)o1, (AdItem)o2);
        }

        public int comparePoints(AdItem o1, AdItem o2) {
            double points1 = o1.getPoints();
            double points2 = o2.getPoints();
            return points1 < points2 ? 1 : (points1 > points2 ? -1 : 0);
        }
    }
