package com.cy.cy.os.adoffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers of one list request, with the day's install count and limit.
 */
class AppSummaryObjectList extends com.cy.cy.os.df.AppSummaryObjectList {

    private final List<AppSummaryObject> list = new ArrayList<>();
    private int channel;
    private int placementId;
    private int frequencyTime;
    private int frequencyDay;

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public AppSummaryObject get(int index) {
        return list.get(index);
    }

    void add(AppSummaryObject summary) {
        list.add(summary);
    }

    boolean isEmpty() {
        return list.isEmpty();
    }

    void setChannel(int channel) {
        this.channel = channel;
    }

    void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    /** The day's install limit ("il"). */
    int getFrequencyTime() {
        return frequencyTime;
    }

    void setFrequencyTime(int frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    /** The installs made today ("it"). */
    int getFrequencyDay() {
        return frequencyDay;
    }

    void setFrequencyDay(int frequencyDay) {
        this.frequencyDay = frequencyDay;
    }
}
