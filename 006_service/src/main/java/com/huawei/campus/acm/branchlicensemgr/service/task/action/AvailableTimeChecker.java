/*
 * Decides whether a subscribed license resource has reached its unavailable time and, if it has,
 * records it as expired in the shared DeviceResourceDeductDto. The unavailable time comes from
 * LicenseSplitUtil, using the tenant, the arrears days and the expired time. If the current time
 * has reached it, the resource gets status 2 and its counters are updated. The resource is added
 * to the new-resources and expired-series lists, plus a consume record when the cost is positive.
 * The boolean result tells the caller whether this method has already recorded the resource.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.DeviceResourceDeductDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * available time checker
 *
 */
public final class AvailableTimeChecker {
    private static final Logger log = LoggerFactory.getLogger(AvailableTimeChecker.class);

    /**
     * Static-only helper, so it has no instances.
     */
    private AvailableTimeChecker() {
    }

    /**
     * check available time
     *
     * @param resource resource
     * @param remain remain
     * @param used used
     * @param seriesCost seriesCost
     * @param deviceResourceDeductDto deviceResourceDeductDto
     * @return  boolean
     */
    public static boolean checkAvailableTime(SubscribeLicenseResourceEntity resource, long remain, long used,
                                             int seriesCost, DeviceResourceDeductDto deviceResourceDeductDto) {
        // If parsing or the lookup fails, this stays 0, and 0 is read below as "no unavailable
        // time", so the method returns false.
        long unAvailableTime = 0;
        try {
            // A null arrears day counts as 0; a non-numeric one throws NumberFormatException,
            // which is caught and logged below.
            int arrday = null == resource.getArrearsDay() ? 0 : Integer.parseInt(resource.getArrearsDay());
            unAvailableTime = LicenseSplitUtil.getUnavailableTime(resource.getTenantId(), arrday,
                resource.getExpiredTime());
            // Set even when the time has not been reached yet, so the resource carries the
            // computed value either way.
            resource.setUnavailableTime(unAvailableTime);
        } catch (NumberFormatException e) {
            log.error("NumberFormatException :", e);
        } catch (DataAccessException e) {
            log.error("DataAccessException :", e);
        }
        Date date = new Date();
        // Reaching the time exactly counts: with an unavailable time of 1000 and now 1000, the
        // resource is expired.
        if (0L != unAvailableTime && date.getTime() >= unAvailableTime) {
            deviceResourceDeductDto.getExpiredSeries().add(resource.getSeries());
            resource.setStatus(2);
            resource.setUnavailableTime(unAvailableTime);
            resource.setRemain(String.valueOf(remain));
            // The caller passes remain already reduced by the cost but used not yet increased, so
            // used 10 with cost 3 is stored as "13".
            resource.setUsed(String.valueOf(used + seriesCost));
            deviceResourceDeductDto.getNewResources().add(resource);
            // A zero-cost day changes the counters but writes no consume record.
            if (seriesCost > 0) {
                SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
                consume.setId(UUID.randomUUID().toString());
                consume.setSeries(resource.getSeries());
                consume.setTime(date.getTime());
                consume.setTenantId(resource.getTenantId());
                consume.setNum(seriesCost);
                consume.setConsumeType(0);
                deviceResourceDeductDto.getConsumeEntities().add(consume);
            }
            return true;
        }
        return false;
    }
}
