/* Stand-in for the com.cy.cy offer SDK's log messages (not the real SDK). */
package com.cy.cy.os.df.res;

public final class Messages {

    private Messages() {
    }

    public static String missingApkUrlFormat() {
        return "广告%d(%s)没有下载地址";
    }

    public static String missingMd5Format() {
        return "广告%d(%s)没有MD5";
    }

    public static String requestBuildFailed() {
        return "任务请求创建失败";
    }

    public static String nullDetail() {
        return "广告详情为空";
    }

    public static String errorCodeFormat() {
        return "错误码 %d";
    }

    public static String adCountFormat() {
        return "%s 广告数 %d";
    }

    public static String loadedCountFormat() {
        return "加载广告 %d 个";
    }

    public static String parseFailed() {
        return "解析失败 %s";
    }

    public static String networkErrorFormat() {
        return "网络错误 %s";
    }

    public static String emptyList() {
        return "广告列表为空";
    }

    public static String installedCheckFormat() {
        return "已检查 %d 个广告的安装状态";
    }

    public static String openAdFailed() {
        return "打开广告失败";
    }

    public static String invalidShareAd() {
        return "分享广告无效";
    }
}
