/*
 * Carries one ad offer between layers: display text and images, package and download data, point
 * and click figures, channel task objects and free-form maps. It is a plain bean whose accessors
 * read and write fields directly. It implements Serializable so a whole item can be passed around
 * as serialized state. SignGroup.groupByDate reads its installUrl, points and status to build
 * grouped lists.
 */
package com.vellator.jh.wall.model;

import com.baidu.mobads.appoffers.b.c;
import com.cy.cy.os.df.AppSummaryObject;
import com.lb.lbsdkwall.model.ChannelTask;
import com.lb.lbsdkwall.model.ChannelSignTask;

import java.io.Serializable;
import java.util.Map;

public class AdItem implements Serializable {

    /**
     * Being transient, the callback is left out of serialization, so a deserialized item has a
     * null callback until it is set again.
     */
    private transient c callback;

    private String token;

    /**
     * Non-transient object fields like this one are written along with the item. Serialization
     * fails with NotSerializableException unless their runtime types are serializable.
     */
    private ChannelTask channel;

    private ChannelSignTask channelInfo;

    private AppSummaryObject appSummary;

    private String category;

    private String title;

    private String sortKey;

    private String description;

    private String tags;

    private String iconUrl;

    private String bannerUrl;

    private String screenshots;

    private String appId;

    /**
     * SignGroup.groupByDate moves items with status 0 to the front of their group; other values
     * follow them.
     */
    private short status;

    private double rating;

    private double price;

    /**
     * SignGroup.groupByDate adds this up per group to form the group's sumPoint.
     */
    private double points;

    private double ratio;

    private int minClicks;

    private int clickLimit;

    private int maxClicks;

    private int priority;

    private int count;

    private double weight;

    private String summary;

    private String downloadUrl;

    private String packageName;

    /**
     * SignGroup.groupByDate uses this value as its grouping key and stores it as the group's date,
     * so items sharing an installUrl land in one group.
     */
    private String installUrl;

    /**
     * Values are typed Object, so every entry must also be serializable for the item to serialize.
     */
    private Map<String, Object> extraParams;

    private Map<String, Object> headers;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public c getCallback() {
        return callback;
    }

    public void setCallback(c callback) {
        this.callback = callback;
    }

    public ChannelSignTask getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelSignTask channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public ChannelTask getChannel() {
        return channel;
    }

    public void setChannel(ChannelTask channel) {
        this.channel = channel;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public short getStatus() {
        return status;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map show through
     * this item.
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public AppSummaryObject getAppSummary() {
        return appSummary;
    }

    public void setAppSummary(AppSummaryObject appSummary) {
        this.appSummary = appSummary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getMinClicks() {
        return minClicks;
    }

    public int getClickLimit() {
        return clickLimit;
    }

    public int getMaxClicks() {
        return maxClicks;
    }

    public void setMaxClicks(int maxClicks) {
        this.maxClicks = maxClicks;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
