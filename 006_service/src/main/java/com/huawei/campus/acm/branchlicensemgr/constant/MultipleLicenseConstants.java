package com.huawei.campus.acm.branchlicensemgr.constant;

import java.util.List;

public class MultipleLicenseConstants {
    public static List<String> getLanOnlySeries() {
        return null;
    }
    public static List<String> getLanwanSeries() {
        return null;
    }
    public static List<String> getOldLanwanSeries() {
        return null;
    }
}
