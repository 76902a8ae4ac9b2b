/* Stand-in for the com.cy.cy offer SDK's share content (not the real SDK). */
package com.cy.cy.libs.adsbase.share;

public class ShareInfo {
    public String shareKey;
    public String adId;
    public String adName;
    public String points;
    public String iconUrl;
    public String shareUrl;
    public String imageUrl;
    public String contentType;
    public String shareText;
    public boolean sharedBefore;
    public String title;
    public String description;
    public String mode;
}
