/*
 * Every 15 seconds, starting immediately, a background task stores this controller's online user
 * count. It then merges all per-tenant online counts for the RADIUS license resource into one
 * entry under a fixed tenant key and applies for a license with that total. The returned license
 * statuses are kept per tenant. The static getters read these two maps from any thread. Until
 * start has run at least once they report 0 users, not over the limit, and status -1.
 */
package com.huawei.campus.radius.authentication.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.compoent.aaa.min.constants.AcaCommonConstants;
import com.huawei.campus.compoent.aaa.min.entity.ResourceDataEntity;
import com.huawei.campus.compoent.aaa.min.license.LicenseStrategy;
import com.huawei.campus.compoent.aaa.min.util.OnlineUserApiUtils;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CountOnlineUserSchedule {
    /**
     * Fixed delay in seconds between the end of one count run and the start of the next.
     */
    private static final int SECOND = 15;

    private static final int LICENSE_STATUS_ERROR = -1;

    private static final CountOnlineUserSchedule SERVICE = new CountOnlineUserSchedule(SECOND);

    private static final Logger LOGGER = LoggerFactory.getLogger(CountOnlineUserSchedule.class);

    /**
     * Holds only the key "onlineUserSums", which the scheduler thread writes and callers read
     * concurrently, so a ConcurrentHashMap is used.
     */
    private static final Map<String, Long> ONLINE_USER_SUMS_MAP = new ConcurrentHashMap<>(1);

    // 租户ID到licence状态的映射
    private static final Map<String, Integer> TENANT_ONLINE_USER_SUMS_MAP = new ConcurrentHashMap<>(1);

    private final int second;

    /**
     * count online user thread pool
     */
    private ScheduledExecutorService executor;

    private CountOnlineUserSchedule(int second) {
        this.second = second;
    }

    public static CountOnlineUserSchedule getInstance() {
        return SERVICE;
    }

    /**
     * 检验是否超过长期许可并发数
     *
     * @return true：超过长期许可并发数；false：未超过长期许可并发数
     */
    public static boolean checkOnlineUserSumsIsOver() {
        // Compares the last stored count with 110000, so 110000 gives true and 109999 gives false;
        // before the first run there is no entry and the result is false.
        Long count = ONLINE_USER_SUMS_MAP.get("onlineUserSums");
        if (count != null) {
            return count >= 110000L;
        }
        return false;
    }

    /**
     * 获取当前节点并发用户数量
     *
     * @return result when search
     */
    public static int getCurrentNodeOnlineUserNum() {
        Long result = ONLINE_USER_SUMS_MAP.get("onlineUserSums");
        return (int) (result == null ? 0L : result);
    }

    /**
     * licence状态
     *
     * @return licence状态，未获取到时为-1
     */
    public static int getLicenseStatusByTenant() {
        // Looks up only the fixed tenant key that run0 submits for the aggregated total, so
        // per-tenant entries stored under other keys are not read here.
        Integer result = TENANT_ONLINE_USER_SUMS_MAP.get("00000000-0000-0000-0000-000000000000");
        return result == null ? LICENSE_STATUS_ERROR : result;
    }

    /**
     * start schedule task
     */
    public void start() {
        // An existing executor is reused; if the managed pool cannot be obtained, nothing is
        // scheduled and the getters keep their defaults.
        if (null == executor) {
            executor = ManagedExecutors.getInstance()
                .getScheduledThreadPool("ac_campus", "radiusAuth-countOnlineUserTask");
            if (null == executor) {
                LOGGER.error("Get ScheduledThreadPool radiusAuth-countOnlineUserTask failure.");
                return;
            }
            LOGGER.info("Get ScheduledThreadPool radiusAuth-countOnlineUserTask successfully.");
        }
        // Initial delay 0 runs the first count at once; later runs begin 15 seconds after the
        // previous one finishes.
        executor.scheduleWithFixedDelay(new CountRunnable(), 0, this.second, TimeUnit.SECONDS);
    }

    /**
     * stop schedule task
     */
    public void stop() {
        if (null != executor) {
            executor.shutdown();
            // Clearing the reference makes the next start fetch a pool again instead of scheduling
            // on a shut-down executor.
            executor = null;
        }
    }

    private static class CountRunnable implements Runnable {
        /**
         * Built once per runnable and reused by every scheduled run.
         */
        private final LicenseStrategy strategy = LicenseStrategy.buildLicenseStratety();

        @Override
        public void run() {
            // With scheduleWithFixedDelay an exception escaping run cancels all later runs, so
            // everything is caught and logged here to keep counting.
            try {
                run0();
            } catch (Throwable e) {
                LOGGER.error("CountRunnable.e:{}", e);
            }
        }

        private void updateTenantOnlineUser(List<ResourceDataEntity> onlineUserCounts) {
            // Null arrives when applyLicense threw a BaseException or returned null; the previous
            // statuses are then left untouched.
            if (onlineUserCounts == null) {
                LOGGER.warn("BaseService Error");
                return;
            }
            if (onlineUserCounts.isEmpty()) {
                LOGGER.warn("TENANT_ONLINE_USER_SUMS_MAP clear!");
                TENANT_ONLINE_USER_SUMS_MAP.clear();
            } else {
                for (ResourceDataEntity onlineUserCount : onlineUserCounts) {
                    // Only results for the RADIUS license resource are recorded; other resources
                    // in the reply are skipped.
                    if (!StringUtils.equals(onlineUserCount.getResourceId(),
                        AcaCommonConstants.LICENSE_RADIUS_RESOURCE_ID)) {
                        continue;
                    }
                    TENANT_ONLINE_USER_SUMS_MAP.put(onlineUserCount.getTenantId(), onlineUserCount.getStatus());
                }
            }
            LOGGER.debug("online user map:{}", TENANT_ONLINE_USER_SUMS_MAP);
        }

        private void run0() {
            String authServerIp = ControllerAddressUtil.getLocalControllerAddress();
            // Counted for this controller's own address, so the value is per node, not
            // cluster-wide.
            long count = OnlineUserApiUtils.getOnlineUserCountByAuthServerIp(authServerIp);
            ONLINE_USER_SUMS_MAP.put("onlineUserSums", count);

            List<ResourceDataEntity> onlineUserCounts = OnlineUserApiUtils.getAllOnlineUserCount(
                AcaCommonConstants.LICENSE_RADIUS_RESOURCE_ID);
            LOGGER.info("online user count is:{}", onlineUserCounts);
            // 如果没有在线用户，则按0个在线用户申请licence
            if (CollectionUtil.isCollectionEmpty(onlineUserCounts)) {
                ResourceDataEntity resourceDataEntity = new ResourceDataEntity();
                resourceDataEntity.setTenantId("00000000-0000-0000-0000-000000000000");
                resourceDataEntity.setResourceId(AcaCommonConstants.LICENSE_RADIUS_RESOURCE_ID);
                resourceDataEntity.setNum(String.valueOf(0));
                onlineUserCounts = Arrays.asList(resourceDataEntity);
            } else {
                // 如果租户存量在线人数存多条， 重新组合
                ResourceDataEntity resourceDataEntity = new ResourceDataEntity();
                resourceDataEntity.setTenantId("00000000-0000-0000-0000-000000000000");
                resourceDataEntity.setResourceId(AcaCommonConstants.LICENSE_RADIUS_RESOURCE_ID);
                // Entries from every tenant are summed into one; for nums "3", "" and "5" the
                // total is 8, because empty strings are skipped.
                int totalNum = 0;
                for (ResourceDataEntity data : onlineUserCounts) {
                    if (!StringUtil.isStringEmpty(data.getNum())) {
                        totalNum += Integer.parseInt(data.getNum());
                    }
                }
                resourceDataEntity.setNum(String.valueOf(totalNum));
                onlineUserCounts = Arrays.asList(resourceDataEntity);
            }

            // Stays null if the license call throws, which updateTenantOnlineUser treats as "keep
            // the old statuses".
            List<ResourceDataEntity> resourceData = null;
            try {
                resourceData = strategy.applyLicense(onlineUserCounts);
            } catch (BaseException e) {
                LOGGER.error("CountRunnable.BaseException:{}", e);
            }
            updateTenantOnlineUser(resourceData);
        }
    }
}
