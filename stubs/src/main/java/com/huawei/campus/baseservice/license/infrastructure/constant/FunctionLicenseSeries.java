// Stand-in for the licence service's catalogue of function (not device) licences: their codes and names.
package com.huawei.campus.baseservice.license.infrastructure.constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The function licences, by code and by name.
 */
public class FunctionLicenseSeries {
    private static final Map<String, String> FUNCTIONS = Collections.singletonMap("LACCMFMF02",
        "N1-Free Mobility Function");

    public static List<String> getFunctionLicenseSeriesCode() {
        return new ArrayList<>(FUNCTIONS.keySet());
    }

    public static List<String> getFunctionLicenseSeriesName() {
        return new ArrayList<>(FUNCTIONS.values());
    }
}
