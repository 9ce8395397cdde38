package com.huawei.campus.acm.branchlicensemgr.constant;

import com.huawei.campus.acm.branchlicensemgr.service.constant.SdwanBranchLicenseSeries;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The device series that SD-WAN licences manage, as their items name them
 * ("Device Management License For AR600 Series, Per Device" manages "AR600 Series").
 */
public class WanConstants {
    private static final String PREFIX = "Device Management License For ";

    private static final String SUFFIX = ", Per Device";

    public static Set<String> getSdwanSeriesSet() {
        return Arrays.stream(SdwanBranchLicenseSeries.values()).map(SdwanBranchLicenseSeries::getDescription)
            .filter(description -> description.startsWith(PREFIX) && description.endsWith(SUFFIX))
            .map(description -> description.substring(PREFIX.length(), description.length() - SUFFIX.length()))
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
