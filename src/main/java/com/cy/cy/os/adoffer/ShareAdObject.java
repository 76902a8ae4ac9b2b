package com.cy.cy.os.adoffer;

/**
 * An offer to share, made from its list entry: the share key is the ad key.
 */
class ShareAdObject {

    private final AppSummaryObject summary;

    ShareAdObject(AppSummaryObject summary) {
        this.summary = summary;
    }

    boolean isValid() {
        return summary.getAdId() > 0 && summary.getAdKey() != null && summary.getAdKey().length() > 0;
    }

    int getAdId() {
        return summary.getAdId();
    }

    String getShareKey() {
        return summary.getAdKey();
    }

    String getAdName() {
        return summary.getAppName();
    }

    int getPoints() {
        return summary.getPoints();
    }

    String getIconUrl() {
        return summary.getIconUrl();
    }

    String getShareUrl() {
        return summary.getUrl();
    }

    String getImageUrl() {
        return summary.getIconUrl();
    }

    String getShareContentType() {
        return "text/plain";
    }

    String getShareText() {
        return summary.getAppName() + "：" + summary.getAdSlogan();
    }

    boolean hasAdSharedBefore() {
        return false;
    }

    String getAdSlogan() {
        return summary.getAdSlogan();
    }
}
