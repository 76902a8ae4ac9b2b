/*
 * Orders AdItems by getPoints, largest first, for the Baidu offer list; equal points compare as 0,
 * so Collections.sort keeps their incoming order.
 */
package com.vellator.jh.wall.manager;

import com.vellator.jh.wall.model.AdItem;

import java.util.Comparator;

class BaiduPointsComparator implements Comparator {
        BaiduPointsComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return this.comparePoints((AdItem)o1, (AdItem)o2);
        }

        public int comparePoints(AdItem adItem1, AdItem adItem2) {
            double points1 = adItem1.getPoints();
            double points2 = adItem2.getPoints();
            return points1 < points2 ? 1 : (points1 > points2 ? -1 : 0);
        }
    }
