/*
 * Helps consume license quota over a tenant's list of series resources. Two checks detect whether
 * a Common Series or trial license is present with status 0 or 5. consumeTrialLicense takes the
 * first such trial entry, uses getDayDiffWithCurrent to count the whole days left until it
 * expires, and lets isExpired move its status to 5 or 2. When the status changes it persists the
 * entity and refreshes the tenant cache entry for that series.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * License消耗相关工具类
 */
public final class LsnConsumeUtil {
    /**
     * 日志
     */
    private static final Logger LOG = LoggerFactory.getLogger(LsnConsumeUtil.class);

    private LsnConsumeUtil() {
    }

    /**
     * isComLicenseExisted
     *
     * @param deviceResources 系列信息
     * @return boolean
     */
    public static boolean isComLicenseExisted(List<SubscribeLicenseResourceEntity> deviceResources) {
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            // Returns true at the first Common Series entry with status 0 or 5. Each entity must
            // have a non-null series.
            if (entity.getSeries().equals("Common Series") &&
                (entity.getStatus() == 0 || entity.getStatus() == 5)) {
                LOG.debug("[LsnQuaDailyConsumeTask] isComLicenseExisted is true");
                return true;
            }
        }
        return false;
    }

    /**
     * isTrialLicenseExisted
     *
     * @param deviceResources 系列信息
     * @return boolean
     */
    public static boolean isTrialLicenseExisted(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Same rule as isComLicenseExisted, applied to the trial series through a stream.
        return deviceResources.
            stream().anyMatch(entity -> entity.getSeries().equals("branchlicensemgr.trial.license") &&
                (entity.getStatus() == 0 || entity.getStatus() == 5));
    }

    /**
     * consumeTrialLicense
     *
     * @param deviceResources 系列信息
     * @throws DataAccessException 数据库异常
     */
    public static void consumeTrialLicense(List<SubscribeLicenseResourceEntity> deviceResources)
        throws DataAccessException {
        SubscribeLicenseResourceEntity trialLicenseEntity = getTrialLicense(deviceResources);
        // isExpired sets the new status as a side effect, so it must run before updateLsn for the
        // saved entity to carry that status. With more than 30 days left, nothing is written or
        // cached.
        if (null != trialLicenseEntity && isExpired(trialLicenseEntity)) {
            List<SubscribeLicenseResourceEntity> newEntities = new ArrayList<>();
            newEntities.add(trialLicenseEntity);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newEntities);
            // update cache
            Map<String, String> updateMap = new HashMap<>();
            // The cache receives one entry: the trial series mapped to its new status text.
            updateMap.put(trialLicenseEntity.getSeries(), String.valueOf(trialLicenseEntity.getStatus()));
            LicenseUtil.updateTenantCache(trialLicenseEntity.getTenantId(), updateMap);
        }
    }

    /**
     * isExpired
     *
     * @param trialLicenseEntity 试用系列信息
     * @return boolean
     */
    private static boolean isExpired(SubscribeLicenseResourceEntity trialLicenseEntity) {
        // Examples: expiry in 10 days gives 10 and status 5; expiry today gives 0 and status 5;
        // expiry yesterday gives -1 and status 2; 31 or more days gives false with the status
        // unchanged.
        long expireTime = getDayDiffWithCurrent(trialLicenseEntity.getExpiredTime());
        // 30天内到期置为即将过期(5)，已到期置为过期(2)
        if (expireTime >= 0 && expireTime <= 30) {
            trialLicenseEntity.setStatus(5);
            LOG.debug("[LsnQuaDailyConsumeTask] isExpired status is {}", 5);
            return true;
        } else if (expireTime < 0) {
            trialLicenseEntity.setStatus(2);
            LOG.debug("[LsnQuaDailyConsumeTask] isExpired status is {}", 2);
            return true;
        }
        return false;
    }

    /**
     * getTrialLicense
     *
     * @param deviceResources 系列信息
     * @return SubscribeLicenseResourceEntity
     */
    private static SubscribeLicenseResourceEntity getTrialLicense(List<SubscribeLicenseResourceEntity> deviceResources) {
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            if (entity.getSeries().equals("branchlicensemgr.trial.license") &&
                (entity.getStatus() == 0 || entity.getStatus() == 5)) {
                LOG.debug("[LsnQuaDailyConsumeTask] getTrialLicense");
                return entity;
            }
        }
        return null;
    }

    /**
     * get the day diff between endTime and current time
     *
     * @param validDate endTime
     * @return the day diff
     */
    private static long getDayDiffWithCurrent(long validDate) {
        // A missing or non-positive expiry time returns -1, so the trial license is treated as
        // already expired.
        if (validDate <= 0) {
            return -1;
        }

        Date currentTime = new Date();
        Date validTime = new Date(validDate);
        Calendar calcur = Calendar.getInstance();
        calcur.setTime(currentTime);
        calcur.set(Calendar.HOUR_OF_DAY, 0);
        calcur.set(Calendar.MINUTE, 0);
        calcur.set(Calendar.SECOND, 0);

        Calendar caldes = Calendar.getInstance();
        caldes.setTime(validTime);
        caldes.set(Calendar.HOUR_OF_DAY, 0);
        caldes.set(Calendar.MINUTE, 0);
        caldes.set(Calendar.SECOND, 0);

        // Both dates are moved to local midnight and the seconds between them divided by 86400. An
        // expiry three calendar days ahead gives 259200 / 86400 = 3, whatever the time of day of
        // either moment.
        long timeDiff = (caldes.getTime().getTime() / 1000L -
            calcur.getTime().getTime() / 1000L) / 3600L / 24L;
        return timeDiff;
    }
}
