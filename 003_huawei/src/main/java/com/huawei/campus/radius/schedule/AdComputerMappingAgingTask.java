/*
 * Deletes aged AD computer mapping records once an hour, tenant by tenant. The hourly callback
 * only hands work to a single-thread executor that is created after bean construction, so runs
 * execute one at a time and never on the caller's thread. Each run reads all tenant ids and checks
 * two cached parameters for each tenant: an enable flag and an age in hours. Tenants that are
 * disabled or have a non-positive age are skipped. For the others, records older than the current
 * time minus that age are removed through the DAO.
 */
package com.huawei.campus.radius.schedule;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.radius.authentication.dao.impl.AdComputerMappingDaoImpl;
import com.huawei.campus.radiusserver.spi.cron.api.IOneHourCronApi;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * AdComputerMapping表老化定时任务
 *
 */
@Component
public class AdComputerMappingAgingTask implements IOneHourCronApi {
    private static final Logger log = LoggerFactory.getLogger(AdComputerMappingAgingTask.class);

    private static final String PARAMETER_KEY_MAR_CACHE_AGING_ENABLE =
        "parameter.configuration.marCacheAgingEnable";

    private static final String PARAMETER_KEY_MAR_CACHE_AGING_TIME =
        "parameter.configuration.marCacheAgingTime";

    private static final int ONE_HOUR_MILLIS = 60 * 60 * 1000;

    /**
     * Set once by start; stays null if that never ran, and then onNotify drops the hourly trigger.
     */
    private ExecutorService executorService;

    /**
     * 启动线程池
     */
    @PostConstruct
    public void start() {
        executorService = ManagedExecutors.getInstance().getSingleThreadExecutor("ac_campus",
            "adComputerMappingAging");
    }

    /**
     * 每小时触发一次，异步执行老化
     */
    @Override
    public void onNotify() {
        if (executorService == null) {
            log.error("executorService is null.");
            return;
        }

        // Queued work runs one task at a time, so a run that takes longer than an hour delays the
        // next one instead of overlapping it.
        executorService.execute(this::processAdComputerMapping);
    }

    private void processAdComputerMapping() {
        log.info("AdComputerMapping aging start.");
        try {
            agingAdComputerMapping();
        } catch (Exception e) {
            log.error("processAdComputerMapping error.", e);
        }
        log.info("AdComputerMapping aging end.");
    }

    private void agingAdComputerMapping() {
        List<String> tenantIdList = getTenantIdList();
        // Also covers the null returned when the tenant query fails.
        if (CollectionUtils.isEmpty(tenantIdList)) {
            log.info("tenantIdList is empty.");
            return;
        }

        for (String tenantId : tenantIdList) {
            agingAdComputerMapping(tenantId);
        }
    }

    private void agingAdComputerMapping(String tenantId) {
        if (!isEnableCacheAging(tenantId)) {
            log.info("this tenant do not enable cache aging.");
            return;
        }

        int agingTime = getAgingTime(tenantId);
        if (agingTime <= 0) {
            log.error("agingTime is illegal. {}", agingTime);
            return;
        }

        try {
            log.info("start aging cache. tenantId = {}, agingTime = {}", tenantId, agingTime);
            AdComputerMappingDaoImpl.getInstance()
                .agingAdComputerMapping(tenantId, System.currentTimeMillis() - agingTime * (long) ONE_HOUR_MILLIS);
        } catch (DataAccessException e) {
            log.error("aging adComputerMapping error.", e);
        }
    }

    private int getAgingTime(String tenantId) {
        String time = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId,
            PARAMETER_KEY_MAR_CACHE_AGING_TIME);
        // A missing or empty value maps to 0, which the caller rejects; non-numeric text throws.
        return StringUtils.isEmpty(time) ? 0 : Integer.parseInt(time);
    }

    private boolean isEnableCacheAging(String tenantId) {
        // Only the text true, in any letter case, enables aging; a missing value reads as false.
        return Boolean.parseBoolean(
            ParameterConfigApiUtil.getParameterConfigFromCache(tenantId, PARAMETER_KEY_MAR_CACHE_AGING_ENABLE));
    }

    private List<String> getTenantIdList() {
        List<String> tenantIdList = null;
        try {
            tenantIdList = AdComputerMappingDaoImpl.getInstance().queryAllTenantId();
        } catch (DataAccessException e) {
            log.error("get tenantId from db error.", e);
        }

        return tenantIdList;
    }
}
