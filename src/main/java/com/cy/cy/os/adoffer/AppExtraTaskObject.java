package com.cy.cy.os.adoffer;

/**
 * An extra task of an offer (use the app again within a time window).
 */
class AppExtraTaskObject extends com.cy.cy.os.df.AppExtraTaskObject {

    private String adText;
    private int points;
    private int status;
    private int experienceTime;
    private long startTime;
    private long endTime;

    @Override
    public String getAdText() {
        return adText;
    }

    void setAdText(String adText) {
        this.adText = adText;
    }

    @Override
    public int getPoints() {
        return points;
    }

    void setPoints(int points) {
        this.points = points;
    }

    @Override
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /** Seconds the app must be used. */
    int getExperienceTime() {
        return experienceTime;
    }

    void setExperienceTime(int experienceTime) {
        this.experienceTime = experienceTime;
    }

    @Override
    public long getStartTimeStamp() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
