/*
 * Adds tenant-series entries for newer license series names, derived from older ones, once at
 * startup. On the cluster leader, init hands initRun to a managed thread pool. initRun continues
 * only in branch subscription mode with the split flag set. updateTenantSeries then adds an entry
 * for each mapped new series that a tenant lacks, copying the status of the old series' resource.
 * Non-leader nodes do nothing.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubTenantSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.cloudsop.clustermgr.api.factory.ClusterMgrFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class NewLicenseSeriesAdapter {
    private static final Logger log = LoggerFactory.getLogger(NewLicenseSeriesAdapter.class);

    // 新license系列适配器，key为老系列，value为新系列
    private static final Map<String, List<String>> NEW_LICENSE_SERIES_MAP = new HashMap<>();

    static {
        // Each old series expands to its list: "L1 Series" to four names and "L2 Series" to one;
        // series absent from this map are never converted.
        NEW_LICENSE_SERIES_MAP.put(
            "L1 Series",
            Arrays.asList(
                "S5300-S Series-24 Ports",
                "S5300-S Series-48 Ports",
                "AR8100 Series,Basic Device Management In LAN-only",
                "ONT Series")
        );
        NEW_LICENSE_SERIES_MAP.put(
            "L2 Series",
            Collections.singletonList("AR8100 Series,Basic Device Management In LANWAN Convergence")
        );
    }

    /**
     * 初始化
     */
    @PostConstruct
    public void init() {
        log.info("[NewLicenseSeriesAdapter] start");
        // 判断是否主节点
        if (!isMainNode()) {
            // Only the leader runs the conversion, so other nodes return here without touching the
            // database.
            log.info("[NewLicenseSeriesAdapter] is not main Node");
            return;
        }
        ExecutorService taskThreadPoolExecutor =
            ManagedExecutors.getInstance().getThreadPool("ac_campus", "newLicenseSeriesAdapter");
        // The conversion runs on the "newLicenseSeriesAdapter" pool, so bean initialization
        // returns without waiting for the database work.
        taskThreadPoolExecutor.execute(NewLicenseSeriesAdapter::initRun);
    }

    /**
     * Reads the mode entity and returns early unless versionSelect is "branch", licenseMode is
     * "subscription" and the split flag is set. A missing DAO or entity is raised as
     * ServiceException and only logged.
     */
    private static void initRun() {
        try {
            log.info("[NewLicenseSeriesAdapter] start convert license series");
            ILicenseModeDao licenseModeDao = BranchLicenseMgrServiceProvider.getLicenseModeDao();
            if (null == licenseModeDao) {
                log.error("[NewLicenseSeriesAdapter]Failed to get license dao service.");
                throw new ServiceException(LicenseConstants.UNKNOWN_EXCEPTION, "ILicenseModeDao");
            }
            LicenseModeEntity modeEntity = licenseModeDao.getEntity();
            if (null == modeEntity) {
                log.error("[NewLicenseSeriesAdapter]Failed to get license dao service.");
                throw new ServiceException(LicenseConstants.UNKNOWN_EXCEPTION, "LicenseModeEntity");
            }
            String mode = modeEntity.getVersionSelect();
            String licenseMode = modeEntity.getLicenseMode();
            boolean splitFlag = modeEntity.isSplitFlag();
            if (!("branch".equals(mode) && "subscription".equals(licenseMode) && splitFlag)) {
                return;
            }
            log.info("[NewLicenseSeriesAdapter] come into permanent mode, skip to convert");
            // Each resource supplies the tenant id, series and status used below; a null or empty
            // result ends the run without any update call.
            List<SubscribeLicenseResourceEntity> deviceResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
            if (CollectionUtils.isEmpty(deviceResources)) {
                return;
            }
            updateTenantSeries(deviceResources);
        } catch (ServiceException e) {
            log.error("NewLicenseSeriesAdapter run failed, catch exception {}", e.getMessage());
        }
    }

    /**
     * For each resource whose series equals an old key, looks up every mapped new series for that
     * resource's tenant. When none exists, it queues a new entity with a random id and the
     * resource's status. An "L2 Series" resource for one tenant yields at most one entry. The list
     * goes to updateTenantSeries in a single call, even when empty.
     */
    private static void updateTenantSeries(List<SubscribeLicenseResourceEntity> deviceResources)
        throws DataAccessException {
        List<SubTenantSeriesEntity> subTenantSeriesEntityList = new ArrayList<>();
        deviceResources.forEach(resourceEntity -> NEW_LICENSE_SERIES_MAP.entrySet().stream()
                .filter(entry -> entry.getKey().equals(resourceEntity.getSeries()))
                .forEach(entry -> entry.getValue().forEach(series -> {
                        SubTenantSeriesEntity seriesEntity = null;
                        try {
                            seriesEntity = BranchLicenseMgrServiceProvider
                                    .getSubTenantSeriesDao()
                                    .getStatusByTenantIdAndSeries(resourceEntity.getTenantId(), series);
                        } catch (DataAccessException e) {
                            // A failed lookup is logged and leaves seriesEntity null, so an entry
                            // is then queued for that series as if none existed.
                            log.error("getStatusByTenantIdAndSeries failed!", e);
                        }
                        if (seriesEntity == null) {
                            SubTenantSeriesEntity subTenantSeriesEntity = new SubTenantSeriesEntity();
                            subTenantSeriesEntity.setId(UUID.randomUUID().toString());
                            subTenantSeriesEntity.setTenantId(resourceEntity.getTenantId());
                            subTenantSeriesEntity.setStatus(resourceEntity.getStatus());
                            subTenantSeriesEntity.setSeries(series);
                            subTenantSeriesEntityList.add(subTenantSeriesEntity);
                        }
                    })));
        BranchLicenseMgrServiceProvider
                .getSubTenantSeriesDao()
                .updateTenantSeries(subTenantSeriesEntityList);
    }

    /**
     * 判断当前是否为主节点
     *
     * @return 主节点：true，非主节点：false
     */
    private boolean isMainNode() {
        // True only on the node that ClusterMgrFactory reports as leader.
        return ClusterMgrFactory.getInstance().isLeader();
    }
}
