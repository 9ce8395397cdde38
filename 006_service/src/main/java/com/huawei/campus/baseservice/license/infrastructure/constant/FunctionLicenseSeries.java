package com.huawei.campus.baseservice.license.infrastructure.constant;

import com.huawei.campus.acm.branchlicensemgr.service.constant.BranchLicenseSeries;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The function (not device) licences: the items whose description names a function
 * ("N1-Free Mobility Function, Per Device"), by code and by name (the description without ", Per Device").
 */
public class FunctionLicenseSeries {
    private static final String SUFFIX = ", Per Device";

    public static List<String> getFunctionLicenseSeriesCode() {
        return Arrays.stream(functions()).map(BranchLicenseSeries::getInnerCode).collect(Collectors.toList());
    }

    public static List<String> getFunctionLicenseSeriesName() {
        return Arrays.stream(functions()).map(BranchLicenseSeries::getDescription)
            .map(description -> description.endsWith(SUFFIX)
                ? description.substring(0, description.length() - SUFFIX.length()) : description)
            .collect(Collectors.toList());
    }

    private static BranchLicenseSeries[] functions() {
        return Arrays.stream(BranchLicenseSeries.values())
            .filter(series -> series.getDescription().contains(" Function")).toArray(BranchLicenseSeries[]::new);
    }
}
