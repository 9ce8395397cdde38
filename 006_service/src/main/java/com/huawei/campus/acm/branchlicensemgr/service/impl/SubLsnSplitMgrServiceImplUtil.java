/*
 * Static helpers for license status work. One looks up a tenant's type and degrades to null on
 * lookup failures. The other recomputes a subscribed resource's status from its remaining amount,
 * arrears days, expiry time, parent resources and the tenant's disable strategy. The refresh
 * mutates the entity passed in and returns that same object: parent state is checked first, then
 * the sign of the remaining amount picks one of three handlers.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SubLsnSplitMgrServiceImplUtil {
    private static final Logger log = LoggerFactory.getLogger(SubLsnSplitMgrServiceImplUtil.class);

    private static final String PARSE_FAILED = "parse failed";
    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The 30L literal keeps the product in long
     * arithmetic, because that value exceeds the int maximum of 2,147,483,647.
     */
    private static final long THIRTYDAY = 30L * 24 * 60 * 60 *1000;
    private SubLsnSplitMgrServiceImplUtil() {

    }

    /**
     * Returns null both when the tenant does not exist and when the lookup throws, so callers
     * cannot tell the two cases apart.
     */
    public static String getTenantType(String tenantId) {
        try {
            TenantEntity tenantentity = TenantServiceUtil.getTenant(tenantId);
            if (null == tenantentity) {
                return null;
            }
            return tenantentity.getType();
        } catch (FrameworkException e) {
            log.error("FrameworkException.{}", e);
        } catch (ServiceException e) {
            log.error("ServiceException.{}", e);
        }
        return null;
    }

    /**
     * Example: with remain "-3", arrears day "10", longest arrears 30 and a disable time still in
     * the future, the resource gets status 1 with unavailable time 0. A null or non-numeric
     * remain, or a non-numeric arrears day, raises NumberFormatException, which is rethrown as
     * DataAccessException "parse failed".
     */
    public static SubscribeLicenseResourceEntity lsnResStatusRefresh(
            SubscribeLicenseResourceEntity preRefreshRes,List<SubscribeLicenseResourceEntity> parentRes,
            SubLsnDisableStrategyEntity disableStrategyEntity, long currentTime,boolean isBranch)
            throws DataAccessException {
        long arrearsTime = preRefreshRes.getExpiredTime();
        String arrearsDay = preRefreshRes.getArrearsDay();
        try {
            long remain = Long.parseLong(preRefreshRes.getRemain());
            //计算天数
            int arrearsDayInt;
            // An empty arrears day becomes -1, so any configured longest arrears of 0 or more
            // compares greater and selects status 1 in the arrears handler.
            if (StringUtil.isStringEmpty(arrearsDay)) {
                arrearsDayInt = -1;
            } else {
                arrearsDayInt = Integer.parseInt(arrearsDay);
            }
            long strategyDisableTime = 0L;
            int strategyLongArrears = 0;
            // Without a strategy, a disable time of 0 and a longest arrears of -1 act as "not set"
            // markers, and every handler tests for these exact values.
            if (null == disableStrategyEntity) {
                strategyDisableTime = 0L;
                strategyLongArrears = -1;
            } else {
                strategyDisableTime = disableStrategyEntity.getExpectEndTime();
                strategyLongArrears = disableStrategyEntity.getLongestArrears();
            }
            log.info("lsn refresh pararemeter,arrearsTime: {}, arrearsDay: {}, remain: {}, arrearsDayInt: {}, "
                    ,arrearsTime,arrearsDay, remain,arrearsDayInt);
            log.info("lsn refresh pararemeter, strategyDisableTime: {}, strategyLongArrears: {}, currentTime: {}"
                    ,strategyDisableTime,strategyLongArrears,currentTime);
            // 若父授权被冻结或失效，则子也失效
            boolean flagParentResForzenOrDisable = isFlagParentResForzenOrDisable(preRefreshRes, parentRes);

            // A blocked parent wins over everything else: the status is already 2 and no other
            // field, including unavailable time, is changed.
            if (flagParentResForzenOrDisable) {
                return preRefreshRes;
            }
            if (remain == 0L) {
                handleGlobalSubscriptionWillArrears(strategyLongArrears, strategyDisableTime, currentTime, isBranch,
                        preRefreshRes);

                // This runs after the strategy handling, which never sets status 8, so it only
                // resets status 8 to 0 when that handling left the status untouched.
                if (!isBranch && null == preRefreshRes.getUsed()
                        && preRefreshRes.getStatus() == 8) {
                    preRefreshRes.setStatus(0);
                }
            } else if (remain < 0L) {
                handleArrearsState(strategyLongArrears, strategyDisableTime, currentTime, preRefreshRes, arrearsDayInt);
            } else {
                handleNormalState(strategyDisableTime, currentTime, preRefreshRes, arrearsTime);
            }
            return preRefreshRes;
        } catch (NumberFormatException e) {
            log.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException(PARSE_FAILED);
        }
    }

    /**
     * The first parent with status 8 or 2 sets the child to 2 and returns true. A null or empty
     * parent list returns false and leaves the child unchanged.
     */
    private static boolean isFlagParentResForzenOrDisable(SubscribeLicenseResourceEntity preRefreshRes,
                                                      List<SubscribeLicenseResourceEntity> parentRes) {

        boolean flag = false;
        if (!CollectionUtil.isCollectionEmpty(parentRes)) {
            //父已锁定则子也锁定
            log.info("parentRes seize: {}", parentRes.size());
            for (SubscribeLicenseResourceEntity tmpParent : parentRes) {
                if (tmpParent.getStatus() == 8
                        || tmpParent.getStatus() == 2) {
                    preRefreshRes.setStatus(2);
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * This handler acts only when both strategy values are set. A reached disable time gives
     * status 2; otherwise unavailable time is cleared and status becomes 5 for branches or 0 for
     * others. Without a full strategy, the status is left as it was.
     */
    private static void handleGlobalSubscriptionWillArrears(int strategyLongArrears, long strategyDisableTime,
                                                            long currentTime, boolean isBranch,
                                                            SubscribeLicenseResourceEntity preRefreshRes) {
        if (-1 != strategyLongArrears && 0L != strategyDisableTime) {
            if (strategyDisableTime <= currentTime) {
                preRefreshRes.setStatus(2);
            } else {
                preRefreshRes.setUnavailableTime(0L);
                if (isBranch) {
                    preRefreshRes.setStatus(5);
                } else {
                    preRefreshRes.setStatus(0);
                }
            }
        }
    }
    /**
     * The four branches cover each combination of set or unset longest arrears and disable time. A
     * reached disable time always locks with status 2; otherwise the arrears days are compared
     * with the longest allowed.
     */
    private static void handleArrearsState(int strategyLongArrears, long strategyDisableTime, long currentTime,
                                           SubscribeLicenseResourceEntity preRefreshRes, int arrearsDayInt) {
        if (-1 != strategyLongArrears && 0L != strategyDisableTime) {
            if (strategyDisableTime <= currentTime) {
                //策略生效并且大于截止时间,变成冻结
                preRefreshRes.setStatus(2);
            } else {
                //还在策略生效期间依然可用
                //判断当前的变为欠费
                if (strategyLongArrears > arrearsDayInt) {
                    preRefreshRes.setUnavailableTime(0L);
                    preRefreshRes.setStatus(1);
                } else {
                    //变为锁定
                    preRefreshRes.setStatus(2);
                }
            }
        } else if (-1 == strategyLongArrears && 0L == strategyDisableTime) {
            //无策略，变为欠费
            preRefreshRes.setUnavailableTime(0L);
            preRefreshRes.setStatus(1);
        } else if (-1 == strategyLongArrears && 0L != strategyDisableTime) {
            if (strategyDisableTime > currentTime) {
                preRefreshRes.setUnavailableTime(0L);
                preRefreshRes.setStatus(1);
            } else {
                preRefreshRes.setStatus(2);
            }
        } else {
            if (strategyLongArrears > arrearsDayInt) {
                //变为欠费
                preRefreshRes.setUnavailableTime(0L);
                preRefreshRes.setStatus(1);
            } else {
                //变为锁定
                preRefreshRes.setStatus(2);
            }
        }
    }

    private static void handleNormalState(long strategyDisableTime, long currentTime,
                                          SubscribeLicenseResourceEntity preRefreshRes, long arrearsTime) {
        // A disable time of 0 means no deadline, so a resource with a positive remain is never
        // locked by time alone.
        if (0L != strategyDisableTime && strategyDisableTime <= currentTime) {
            preRefreshRes.setStatus(2);
        } else {
            preRefreshRes.setUnavailableTime(0L);
            //看是不是剩余30天
            if (((arrearsTime - currentTime) <= THIRTYDAY) && (arrearsTime != 0L)) {
                // Example: an expiry 10 days ahead is a difference of 864,000,000 ms, which is
                // within 2,592,000,000, so status 5 results. An expiry time of 0 always falls
                // through to status 0.
                preRefreshRes.setStatus(5);
            } else {
                preRefreshRes.setStatus(0);
            }
        }
    }
}
