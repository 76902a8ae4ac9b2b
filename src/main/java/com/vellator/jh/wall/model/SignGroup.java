/*
 * Groups AdItem records into display sections, each with a key, a point sum and its items.
 * groupByDate sorts the input with DateComparator and buckets items by installUrl in first-seen
 * order. It then sums each bucket's points, moves status-0 items forward and flags the first
 * section. equals and hashCode compare only the key and the sum.
 */
package com.vellator.jh.wall.model;

import com.vellator.jh.wall.sort.DateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignGroup {

    private String date;

    private double sumPoint;

    private boolean first;

    private List<AdItem> items = new ArrayList<>();

    public static List<SignGroup> groupByDate(List<AdItem> list) { // NOSONAR
        List<SignGroup> groups = new ArrayList<>();
        // Sorts the caller's list in place, so the caller sees the new order afterwards; the
        // bucket order below follows this sort.
        Collections.sort(list, new DateComparator());
        // LinkedHashMap keeps keys in first-appearance order, so groups come out in sorted order;
        // a null installUrl forms its own group.
        Map<String, List<AdItem>> map = new LinkedHashMap<>();
        for (AdItem item : list) {
            if (map.containsKey(item.getInstallUrl())) {
                List<AdItem> singleRecord = map.get(item.getInstallUrl());
                singleRecord.add(item);
            }
            else {
                List<AdItem> singleRecord = new ArrayList<>();
                singleRecord.add(item);
                map.put(item.getInstallUrl(), singleRecord);
            }
        }

        int i = 0;
        for (String date : map.keySet()) {
            SignGroup scoreGroup = new SignGroup();
            scoreGroup.setDate(date);
            List<AdItem> singleRecord = map.get(date);
            double sumPoint = 0d;
            for (AdItem record : singleRecord) {
                sumPoint += record.getPoints();
            }
            scoreGroup.setSumPoint(sumPoint);

            List<AdItem> items = new ArrayList<>();
            for (AdItem item : singleRecord) {
                // 状态为0的排在最前
                if (item.getStatus() == 0) {
                    // Inserting at index 0 reverses the status-0 items among themselves: statuses
                    // [1, 0a, 0b] become [0b, 0a, 1].
                    items.add(0, item);
                }
                else {
                    items.add(item);
                }
            }
            scoreGroup.setItems(items);
            // Only the first group is flagged; an empty input gives an empty list.
            if (i == 0) {
                scoreGroup.setFirst(true);
            }
            groups.add(scoreGroup);
            i++;
        }
        return groups;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getSumPoint() {
        return sumPoint;
    }

    public void setSumPoint(double sumPoint) {
        this.sumPoint = sumPoint;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public String toString() {
        return "AdJhSignGroup [date=" + date + ", sumPoint=" + sumPoint + "]";
    }

    /**
     * Uses only date and sumPoint, matching equals; items and first play no part, so two groups
     * with the same key and total are equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        long temp;
        temp = Double.doubleToLongBits(sumPoint);
        result = prime * result + (int)(temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null) return false;

        if (getClass() != obj.getClass()) return false;

        SignGroup other = (SignGroup) obj;
        if (date == null) {
            if (other.date != null) return false;

        }
        else if (!date.equals(other.date)) return false;

        // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 apart from -0.0, consistent
        // with hashCode.
        if (Double.doubleToLongBits(sumPoint) != Double.doubleToLongBits(other.sumPoint)) return false;

        return true;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }
}
