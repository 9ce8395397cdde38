/*
 * Maps each supported product name to a fixed integer id from 0 to 6 in one static map shared by
 * all callers.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品对应的几个Id<br/>
 *
 */
public final class ProductId {
    private static Map<String, Integer> productIdMap = new HashMap<>();

    private static final int ID_0 = 0;

    private static final int ID_1 = 1;

    private static final int ID_2 = 2;

    private static final int ID_3 = 3;

    private static final int ID_4 = 4;

    private static final int ID_5 = 5;

    private static final int ID_6 = 6;

    static {
        // These names match the strings ParseUtil.parseKeyFileName tests, except "Agile
        // Controller-Campus", which has no branch there and gets key.txt.
        productIdMap.put("Agile Controller-Campus", ID_0);
        productIdMap.put("NCE-Campus", ID_1);
        productIdMap.put("NCE-WAN", ID_2);
        productIdMap.put("CampusInsight", ID_3);
        productIdMap.put("Cloud CampusInsight", ID_4);
        productIdMap.put("CloudCampus", ID_5);
        productIdMap.put("iManager U2000 ALS", ID_6);
    }

    private ProductId() {
    }

    /**
     * The field itself is returned, so any change a caller makes is seen by every other caller.
     * Names missing from the map give null from get.
     */
    public static Map<String, Integer> getInstance() {
        return productIdMap;
    }
}
