/*
 * Computes, for each license series, how many days the remaining quota is expected to last, as a
 * basis for suggesting purchase quantities. getSuggestQuantity handles the empty cases, and
 * putKeepDayMap does the per-entity work, writing into the map that the public method returns.
 */
package com.huawei.campus.acm.branchlicensemgr.service.builder;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  建议采购额度信息实体构建类
 */
public final class SuggestQuantityMapBuilder {
    private SuggestQuantityMapBuilder() {

    }

    /**
     * 建议采购额度信息构建
     *
     * @param deviceQuantity  deviceQuantity
     * @param fiscalDate  fiscalDate
     * @param dataEntities  dataEntities
     * @return suggestQuantity
     */
    public static Map<String, Integer> getSuggestQuantity(
        Map<String, Integer> deviceQuantity, long fiscalDate,
        List<SubscribeLicenseResourceEntity> dataEntities) {
        Map<String, Integer> keepDayMap = new HashMap<>();
        // With no entities the map is empty; with no device counts, each entity's series maps to 0
        // without any calculation.
        if (null == dataEntities || dataEntities.isEmpty()) {
            return keepDayMap;
        }
        // deviceQuantity为空，keepDay返回0
        if (null == deviceQuantity || deviceQuantity.isEmpty()) {
            for (SubscribeLicenseResourceEntity entity : dataEntities) {
                keepDayMap.put(entity.getSeries(), 0);
            }
        } else {
            putKeepDayMap(deviceQuantity, fiscalDate, dataEntities, keepDayMap);
        }
        return keepDayMap;
    }

    private static void putKeepDayMap(Map<String, Integer> deviceQuantity, long fiscalDate,
        List<SubscribeLicenseResourceEntity> dataEntities, Map<String, Integer> keepDayMap) {
        for (SubscribeLicenseResourceEntity entity : dataEntities) {
            String devSeries = entity.getSeries();
            // A series missing from deviceQuantity counts as 0 devices. The entity's remain string
            // is decrypted to a long and passed, with the device count and the fiscal date, to
            // DataUtil.getDayDiffWithCurrent.
            int deviceQ = deviceQuantity.get(devSeries) == null ? 0 : deviceQuantity.get(devSeries);
            long keepDay = DataUtil.getDayDiffWithCurrent(deviceQ, fiscalDate,
                    LicenseUtil.getDecryptLongValue(entity.getRemain()));
            // Zero or negative results are clamped to 0, and positive ones are narrowed to int.
            // Entities that share a series overwrite each other, and the last one wins.
            if (keepDay <= 0) {
                keepDayMap.put(devSeries, 0);
            } else {
                keepDayMap.put(devSeries, (int) keepDay);
            }
        }
    }
}
