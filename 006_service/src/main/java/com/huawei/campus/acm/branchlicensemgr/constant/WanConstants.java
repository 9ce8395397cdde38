package com.huawei.campus.acm.branchlicensemgr.constant;

import java.util.Set;

public class WanConstants {
    public static Set<String> getSdwanSeriesSet() {
        return null;
    }
}
