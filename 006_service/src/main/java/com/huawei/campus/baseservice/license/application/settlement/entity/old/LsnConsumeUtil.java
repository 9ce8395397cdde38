package com.huawei.campus.baseservice.license.application.settlement.entity.old;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Data;

/**
 * Daily settlement of MSP tenants: their sub-tenants' consumption merged per MSP and series (keys are tenant id +
 * series), the MSPs' resources, and the resource an MSP gets when it first consumes a series.
 */
@Data
public class LsnConsumeUtil implements Serializable {
    /** Each MSP with itself added to the front of its tenants. */
    public static Map<String, List<String>> addMspToMspmap(Map<String, List<String>> mspMap) {
        Map<String, List<String>> withSelf = new HashMap<>();
        mspMap.forEach((msp, tenants) -> {
            List<String> all = new ArrayList<>();
            all.add(msp);
            all.addAll(tenants);
            withSelf.put(msp, all);
        });
        return withSelf;
    }

    /** The initial quantity of each series: the number of its item's validity period, or 0. */
    public static Map<String, Integer> getInitSeriesList(List<SubscribeLicenseItemEntity> items) {
        Map<String, Integer> init = new HashMap<>();
        for (SubscribeLicenseItemEntity item : items) {
            String period = item.getValidatePeriod();
            init.put(item.getSeries(), period != null && period.matches("\\d{1,9}") ? Integer.parseInt(period) : 0);
        }
        return init;
    }

    /** The resources of the MSPs, by tenant id + series. */
    public static Map<String, SubscribeLicenseResourceEntity> getMspResources(List<String> mspIds)
        throws DataAccessException {
        Map<String, SubscribeLicenseResourceEntity> resources = new HashMap<>();
        for (String mspId : mspIds) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLsnResourceByTenantId(mspId)
                .forEach(res -> resources.put(res.getTenantId() + res.getSeries(), res));
        }
        return resources;
    }

    /** The resource an MSP gets for a series it consumes for the first time. */
    public static SubscribeLicenseResourceEntity getNewSubLsnResource(Map<String, Integer> initSeries, long curTime,
        long expiredTime, SubscribeLsnConsumeEntity consume, long remain) {
        long left = initSeries.getOrDefault(consume.getSeries(), 0) + remain - consume.getNum();
        SubscribeLicenseResourceEntity entity = new SubscribeLicenseResourceEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setTenantId(consume.getTenantId());
        entity.setSeries(consume.getSeries());
        entity.setType(1);
        entity.setActivationTime(curTime);
        entity.setExpiredTime(expiredTime);
        entity.setUsed(String.valueOf(consume.getNum()));
        entity.setRemain(String.valueOf(left));
        // 0 normal, 1 in arrears
        entity.setStatus(left < 0 ? 1 : 0);
        return entity;
    }

    /** The consumption of each MSP's tenants merged per MSP and series, as records of the given type. */
    public static Map<String, SubscribeLsnConsumeEntity> getSubscribeLsnConsume(Map<String, List<String>> mspMap,
        List<SubscribeLsnConsumeEntity> consumes, int consumeType) {
        Map<String, SubscribeLsnConsumeEntity> merged = new HashMap<>();
        mspMap.forEach((msp, tenants) -> consumes.stream().filter(c -> tenants.contains(c.getTenantId()))
            .forEach(c -> {
                SubscribeLsnConsumeEntity entity = merged.computeIfAbsent(msp + c.getSeries(), key -> {
                    SubscribeLsnConsumeEntity first = new SubscribeLsnConsumeEntity();
                    first.setId(UUID.randomUUID().toString());
                    first.setTenantId(msp);
                    first.setSeries(c.getSeries());
                    first.setTime(c.getTime());
                    first.setConsumeType(consumeType);
                    return first;
                });
                entity.setNum(entity.getNum() + c.getNum());
            }));
        return merged;
    }
}
