// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.urlcategory.model;

public class UrlCategoryDeleteMsgDmq {

    public static class UrlCategoryDeleteMsg {
    }

    public static final String UrlCategoryDeleteMsg = "UrlCategoryDeleteMsg";
}
