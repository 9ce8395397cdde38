package com.huawei.campus.baseservice.license.infrastructure.constant;

import java.util.List;

public class FunctionLicenseSeries {
    public static List<String> getFunctionLicenseSeriesCode() {
        return null;
    }
    public static List<String> getFunctionLicenseSeriesName() {
        return null;
    }
}
