/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA (not the real SDK): the share platforms the app
 * names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QZONE, QQ
}
