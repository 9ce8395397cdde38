package com.huawei.campus.acm.branchlicensemgr.constant;

import com.huawei.campus.acm.branchlicensemgr.service.constant.BranchLicenseSeries;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The AR device series of the old LANWAN licences and of the new LAN-only and LANWAN licences, in the order of
 * {@link BranchLicenseSeries}. A new series is named as its item describes it ("AR600 Series,Basic Device
 * Management In LAN-only"), an old one by its device series ("AR600 Series").
 */
public class MultipleLicenseConstants {
    private static final String PREFIX = "Management License,";

    private static final String SUFFIX = ",Per Device";

    public static List<String> getLanOnlySeries() {
        return describedSeries("LAN-only");
    }

    public static List<String> getLanwanSeries() {
        return describedSeries("LANWAN Convergence");
    }

    public static List<String> getOldLanwanSeries() {
        return Arrays.stream(BranchLicenseSeries.values())
            .filter(series -> "Old LANWAN Convergence".equals(series.getType()))
            .map(BranchLicenseSeries::getSeries).collect(Collectors.toList());
    }

    private static List<String> describedSeries(String type) {
        return Arrays.stream(BranchLicenseSeries.values()).filter(series -> type.equals(series.getType()))
            .map(series -> series.getDescription().substring(PREFIX.length(),
                series.getDescription().length() - SUFFIX.length()))
            .collect(Collectors.toList());
    }
}
