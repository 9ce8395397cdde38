/*
 * Reconciles stored sites, built from DeviceGroupSyncBean data, with a sync producer, following
 * the same inherited mergeData flow as the device task. Version queries read sites through a new
 * FabricSiteDao, either by id or by sync-time window, and turn them into id and sync-time pairs.
 * Deletions remove site rows and then notify L3RouteProcess about the removed ids. Creates use a
 * plain insert. Updates split the incoming beans: ids that are already stored get a new name and
 * sync time and are updated, while unknown ids are inserted as new sites.
 */
package com.huawei.campus.fabric.fabricmanager.service.consistency;

import com.huawei.campus.core.sync.spi.model.data.DataOperationResult;
import com.huawei.campus.core.sync.spi.model.data.DataWithOperation;
import com.huawei.campus.core.sync.spi.model.page.PageWrapper;
import com.huawei.campus.core.sync.spi.model.query.QueryByIn;
import com.huawei.campus.core.sync.spi.model.query.QueryByTime;
import com.huawei.campus.core.sync.spi.model.query.QueryByTimeForPage;
import com.huawei.campus.core.sync.spi.model.version.Version;
import com.huawei.campus.core.sync.spi.task.ConsumerSyncTask;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.campus.fabric.spi.consistency.DeviceGroupSyncBean;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reconciliation of site
 *
 */
public class SiteReconciliationTask extends ReconciliationBaseHandler<DeviceGroupSyncBean>
        implements ConsumerSyncTask<DeviceGroupSyncBean> {
    private static final Logger log = LoggerFactory.getLogger(SiteReconciliationTask.class);

    /**
     * Constructor
     */
    public SiteReconciliationTask() {
    }

    @Override
    public List<Version> getVersionsByIn(QueryByIn query) throws BaseException {
        log.info("Begin to getVersionsByIn {}", query.getIds());
        // Sites with a null sync time are reported with update time 0 by the base helper.
        return buildVersionQuryResult(new FabricSiteDao().queryByIds(query.getIds()));
    }

    @Override
    public List<DataOperationResult> repairData(List<DataWithOperation<DeviceGroupSyncBean>> list) throws BaseException {
        // Results are reported as successful for every input item, even those that mergeData
        // skips.
        return mergeData(list);
    }

    /**
     * get num of sites in period.
     *
     * @return num of sites in period
     */
    @Override
    public int getDataSize(QueryByTime query) throws BaseException {
        log.info("Begin to getDataSize between {} and {}", query.getBeginTime(), query.getEndTime());
        // The count is the length of the whole list the DAO returns for -1 page arguments.
        return new FabricSiteDao().querySiteBySyncTime(query.getBeginTime(), query.getEndTime(), -1, -1).size();
    }

    /**
     * get version info of sites in period.
     *
     * @param query condition of query
     * @return version info of sites
     */
    @Override
    public PageWrapper<Version> getVersionsByTime(QueryByTimeForPage query) throws BaseException {
        log.info("Begin to getVersionsByTime between {} and {}", query.getBeginTime(), query.getEndTime());
        // The PageWrapper echoes the requested page index; it holds only the versions of that
        // page.
        return buildVersionQuryResultInPeriod(
            new FabricSiteDao().querySiteBySyncTime(query.getBeginTime(), query.getEndTime(), query.getPageIndex(),
                query.getPageSize()), query.getPageIndex());
    }

    /**
     * Delete sites.
     *
     * @param site2Del Sites ID will be deleted
     */
    @Override
    public void invokeOnDel(List<String> site2Del) throws BaseException {
        // Rows are deleted first, then L3RouteProcess.INSTANCE.onSiteDel handles the same ids.
        new FabricSiteDao().deleteByIds(site2Del);
        L3RouteProcess.INSTANCE.onSiteDel(site2Del);
    }

    /**
     * Add new Multiple Sites
     *
     * @param site2Add new Sites
     */
    @Override
    public void invokeOnAdd(List<DeviceGroupSyncBean> site2Add) throws BaseException {
        // Only CREATE items whose ids are not yet stored arrive here, and they are inserted rather
        // than upserted.
        new FabricSiteDao().insert(site2Add.stream().map(FabricSiteEntity::new).collect(Collectors.toList()));
    }

    @Override
    public List<? extends FabricBaseEntity> queryExistData(Collection<String> ids) throws BaseException {
        // FabricSiteDao returns FabricSiteEntity objects, which invokeOnUpt relies on when it
        // casts the values in existSites.
        return new FabricSiteDao().queryByIds(ids);
    }

    /**
     * update sites
     *
     * @param site2Upt Sites will be update to database
     * @param existSites exist sites
     */
    @Override
    public void invokeOnUpt(List<DeviceGroupSyncBean> site2Upt, Map<String, FabricBaseEntity> existSites)
        throws BaseException {
        log.info("Begin to sync site info with {} for {}", site2Upt, existSites);
        List<FabricSiteEntity> site2Create = new ArrayList<>();
        List<FabricSiteEntity> site2Update = new ArrayList<>();
        site2Upt.forEach(site -> {
            // existSites covers every non-delete id in the batch, so a null entry means the site
            // does not exist yet.
            FabricSiteEntity entity2Upt = (FabricSiteEntity) existSites.get(site.getId());
            if (null != entity2Upt) {
                // Only the name and the sync time, taken from the bean's last update time, are
                // copied onto the stored entity; other fields keep their stored values.
                entity2Upt.setName(site.getName());
                entity2Upt.setSyncTime(site.getLastUpdateTime());
                site2Update.add(entity2Upt);
            } else {
                // An update for an unknown id is turned into an insert.
                site2Create.add(new FabricSiteEntity(site));
            }
        });
        FabricSiteDao siteDao = new FabricSiteDao();
        // New sites are inserted before existing ones are updated, and both calls go through one
        // FabricSiteDao instance; either list may be empty.
        siteDao.insert(site2Create);
        siteDao.update(site2Update);
    }

}
