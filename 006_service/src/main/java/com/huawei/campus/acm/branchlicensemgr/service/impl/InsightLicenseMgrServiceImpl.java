/*
 * Records license usage pushed from the cloud side and reconciles it with local subscription rows.
 * insightResourceUpload stores each pushed resource as a bill row and, on the final batch, marks
 * the matching notify-status rows as consumed. insightResourceCheck pages through stored
 * license-check rows and keeps only those whose series is an Insight series. mergeLicenseResources
 * folds license records into per-tenant subscription rows and, for tenants managed under a parent,
 * builds a parent-to-series map of totals that updateMspLicenses then adds onto the parent's
 * stored rows. All persistence goes through DAOs obtained from static providers, and the class
 * keeps no state between calls.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.api.InsightLicenseMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseBillEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseRes;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseRespObj;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightCheckObj;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightCheckResEntity;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightResUploadInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 接受cloudbu推送的授权信息实现
 */
@Component
public final class InsightLicenseMgrServiceImpl implements InsightLicenseMgrService {
    private static final Logger LOGGER = LoggerFactory.getLogger(InsightLicenseMgrServiceImpl.class);

    /**
     * Notify type that selects the single upload notify-status row in uploadResource, looked up by
     * type alone.
     */
    private static final String NOTIFY_TYPE_UPLOAD = "upload";
    /**
     * Status written to notify-status rows once the final batch of a push has been stored.
     */
    private static final String NOTIFY_STATUS_CONSUMED = "consumed";

    /**
     * 上传资源
     *
     * @param input 上传资源输入对象
     * @return 上传资源返回对象
     */
    @Override
    public InSightLicenseRespObj insightResourceUpload(InsightResUploadInputDto input) {
        LOGGER.info("Come into insightResourceUpload.{}", input);

        // An empty resource list yields a null response, the same result callers get on a database
        // failure.
        if (!checkInput(input)) {
            return null;
        }

        List<CloudLicenseBillEntity> billEntities = new ArrayList<>();
        // Ends up holding the tenant of the last resource only, so a batch for tenants A then B
        // uses B for the checkForUpdate lookup.
        String tenantId = null;
        for (InSightLicenseInfo resource : input.getResData()) {
            billEntities.add(genCloudLicenseBillEntity(input, resource));
            tenantId = resource.getTenantId();
        }

        try {
            // Bills are saved for every batch, including non-final ones, before the end flag is
            // checked; notify-status rows change only when the end flag is set.
            BranchLicenseMgrServiceProvider.getCloudLicenseBillDaoImpl().update(billEntities);
            if (!input.isEndFlag()) {
                return genInSightLicenseRespObj();
            }
            if (!uploadResource(input, tenantId)) {
                return null;
            }
        } catch (DataAccessException e) {
            // A DataAccessException from either the bill save or the notify-status update ends the
            // call with null.
            LOGGER.error("[BranchLicenseMgrServiceImpl]Failed to get report config info.{}", e);
            return null;
        }

        return genInSightLicenseRespObj();
    }

    /**
     * Returns false only for the upload type when no upload row exists; checkForUpdate with no
     * matching rows, and any other notify type, return true without writing anything.
     */
    private boolean uploadResource(InsightResUploadInputDto input, String tenantId) throws DataAccessException {
        if ("checkForUpdate".equals(input.getNotifyType())) {
            LOGGER.info("check for update begin !");
            // Rows are matched on the last resource's tenant and on the notify type itself, so
            // checkForUpdate rows are stored under that same type string.
            List<InsightNotifyStatusEntity> notiryEntities = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl()
                .queryTenantSeries(tenantId, input.getNotifyType());
            if (!CollectionUtil.isCollectionEmpty(notiryEntities)) {
                LOGGER.info("begin to check for update !");
                for (InsightNotifyStatusEntity entity : notiryEntities) {
                    entity.setStatus(NOTIFY_STATUS_CONSUMED);
                }
                CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().update(notiryEntities);
            }
            LOGGER.info("check for update over !");
        }

        if (NOTIFY_TYPE_UPLOAD.equals(input.getNotifyType())) {
            LOGGER.info("upload begin !");
            InsightNotifyStatusEntity entity = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl()
                .getNotifyByType(NOTIFY_TYPE_UPLOAD);
            if (null == entity) {
                LOGGER.error("There is no NotifyStatusEntity to update.");
                return false;
            }
            LOGGER.info("InsightNotifyStatusEntity : {}", entity);
            entity.setStatus(NOTIFY_STATUS_CONSUMED);
            CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().update(entity);
            LOGGER.info("upload over !");
        }

        return true;
    }

    /**
     * The same success object, errcode "0" with an empty message, is returned for intermediate and
     * final batches alike.
     */
    private InSightLicenseRespObj genInSightLicenseRespObj() {
        InSightLicenseRespObj obj = new InSightLicenseRespObj();
        obj.setErrcode("0");
        obj.setErrmsg("");
        return obj;
    }

    private boolean checkInput(InsightResUploadInputDto input) {
        if (CollectionUtil.isCollectionEmpty(input.getResData())) {
            LOGGER.error("param is invalid.");
            return false;
        }
        return true;
    }

    /**
     * Each call draws a fresh random UUID, so no two bill rows built here share an id, even for
     * identical resources.
     */
    private CloudLicenseBillEntity genCloudLicenseBillEntity(InsightResUploadInputDto input,
        InSightLicenseInfo resource) {
        CloudLicenseBillEntity entity = new CloudLicenseBillEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setBillType("CAMPUS_INSIGHT");
        entity.setTenantId(resource.getTenantId());
        entity.setResourceId(resource.getResourceId());
        // The pushed used count becomes the bill's resource number; no remaining count is kept on
        // the bill.
        entity.setResourceNum(resource.getUsedNum());
        entity.setNotifyType(input.getNotifyType());
        return entity;
    }

    /**
     * 上传资源查询
     *
     * @param pageIndex 分页起始位置
     * @param pageSize 分页条数
     * @param tenantId 租户Id
     * @return 资源查询返回对象
     */
    @Override
    public InsightCheckResEntity insightResourceCheck(Integer pageIndex, Integer pageSize, String tenantId) {
        LOGGER.error("[InsightLicenseMgrServiceImpl]Start to get CI check info.");
        InsightCheckResEntity insightCheckResEntity = new InsightCheckResEntity();
        List<InsightCheckObj> obj = new ArrayList<>();
        ICloudLsnCheckDao cloudLsnCheckDaoImlp = CloudBuLicenseUtil.getICloudLsnCheckDaoImpl();
        try {
            List<String> insightSeriesList = CloudLicenseModeServiceImpl.getInsightSeries();
            // Paging arguments and tenant go straight to the DAO; filtering by series happens
            // afterwards on the returned page.
            DataTableEntity<CloudLicenseCheckEntity> checkEntities = cloudLsnCheckDaoImlp.getLicenseCheckEntity(pageIndex,
                pageSize, tenantId);

            if (null != checkEntities && !CollectionUtil.isCollectionEmpty(checkEntities.getDataList())) {
                addInsightCheckObj(obj, insightSeriesList, checkEntities);
            }

            insightCheckResEntity.setCheckObjList(obj);
            // The total is the size of the filtered list for this page, not a count over all
            // pages: a page of 10 rows with 4 Insight series gives 4.
            insightCheckResEntity.setTotalNum(obj.size());
        } catch (DataAccessException e) {
            LOGGER.error("[InsightLicenseMgrServiceImpl]Failed to get CI check info.{}", e);
            return null;
        }
        return insightCheckResEntity;
    }

    /**
     * Appends to the caller's list. With an empty series list nothing is added. The stored series
     * is reported as the resource id.
     */
    private void addInsightCheckObj(List<InsightCheckObj> obj, List<String> insightSeriesList,
        DataTableEntity<CloudLicenseCheckEntity> checkEntities) {
        for (CloudLicenseCheckEntity entity : checkEntities.getDataList()) {
            if (!CollectionUtil.isCollectionEmpty(insightSeriesList) && insightSeriesList.contains(entity.getSeries())) {
                InsightCheckObj checkObj = new InsightCheckObj();
                checkObj.setResourceId(entity.getSeries());
                checkObj.setResourceStatus(entity.getStatus());
                checkObj.setTotalNum(entity.getTotalNum());
                checkObj.setTenantId(entity.getTenantId());
                obj.add(checkObj);
            }
        }
    }

    /**
     * 合并授权数据处理
     *
     * @param licenseResList 商用授权信息
     * @throws DataAccessException 异常
     * @throws FrameworkException 异常
     * @throws ServiceException 异常
     * @throws InnerServiceBusinessException 异常
     */
    @Override
    public void mergeLicenseResources(List<LicenseRes> licenseResList) throws DataAccessException, FrameworkException,
        ServiceException, InnerServiceBusinessException {
        if (CollectionUtils.isEmpty(licenseResList)) {
            LOGGER.info("[SyncInsightLicenseTask] the licenseResList is empty, mergeLicenseResources end.");
            return;
        }

        List<SubscribeLicenseResourceEntity> entities = new ArrayList<>();
        Map<String, Map<String, SubscribeLicenseResourceEntity>> mspLsnEntities = new HashMap<>();
        Map<String, String> tenantIdMspIdMap = new HashMap<>();
        for (LicenseRes licenseRes : licenseResList) {
            // A record of type "CI_common_series" is treated as a trial license: it is never
            // merged into an existing row and never reported to a parent.
            boolean isTrialLicense = false;
            SubscribeLicenseResourceEntity entity;
            // 试用授权不合并
            if (licenseRes.getResType().equals("CI_common_series")) {
                isTrialLicense = true;
            }
            // Lookups here read stored rows; this method writes the collected rows only after the
            // loop ends.
            entity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryTenantResourceDtoBySeries(licenseRes.getTenantId(), licenseRes.getResType());
            boolean isReportedToMsp = false;
            if (entity != null) {
                if (isTrialLicense) {
                    // An existing trial row is left untouched and the record is dropped without
                    // any parent reporting.
                    continue;
                }
                // Merge example: stored remain "10", used "5", incoming remain 3, used 2 give
                // remain "13", used "7", and the row is flagged synced so later passes skip it.
                if (!entity.isSynced()) {
                    long remain = LicenseUtil.getLongValue(entity.getRemain());
                    long used = LicenseUtil.getLongValue(entity.getUsed());
                    // intValue narrows the incoming quantities to int before they are widened to
                    // long and added.
                    long remainFromInsight = licenseRes.getRemainQuantity().intValue();
                    long usedFromInsight = licenseRes.getUsedQuantity().intValue();
                    entity.setRemain(String.valueOf(remain + remainFromInsight));
                    entity.setUsed(String.valueOf(used + usedFromInsight));
                    entity.setSynced(true);
                    entities.add(entity);
                } else {
                    // A row already flagged synced is not rewritten, and the flag set here keeps
                    // its record from being added to the parent totals again.
                    isReportedToMsp = true;
                }
            } else {
                // With no stored row, a new one is built from the record; trial records are stored
                // this way with mode 2 but still skip parent reporting below.
                entity = getSubscribeLicenseResourceEntity(licenseRes, isTrialLicense);
                entities.add(entity);
            }
            if (isReportedToMsp || licenseRes.getResType().equals("CI_common_series")) {
                continue;
            }
            reportTenantToMspLicense(mspLsnEntities, tenantIdMspIdMap, licenseRes);
        }
        // Tenant rows are written before parent totals, and updateMspLicenses reads parent rows
        // from the database when it adds the totals.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(entities);
        updateMspLicenses(mspLsnEntities);
    }

    /**
     * Flattens the parent-to-series map into one entity per parent and series. It then adds each
     * one onto the matching stored row, or inserts it if no row exists. Everything is written in a
     * single updateLsn call.
     */
    private void updateMspLicenses(Map<String, Map<String, SubscribeLicenseResourceEntity>> mspLsnEntities)
        throws DataAccessException {
        List<SubscribeLicenseResourceEntity> mspResourceEntities = new ArrayList<>();
        for (Map.Entry<String, Map<String, SubscribeLicenseResourceEntity>> entry : mspLsnEntities.entrySet()) {
            for (Map.Entry<String, SubscribeLicenseResourceEntity> resourceEntityMap : entry.getValue().entrySet()) {
                mspResourceEntities.add(resourceEntityMap.getValue());
            }
        }
        List<SubscribeLicenseResourceEntity> mspResourceAddDataBase = new ArrayList<>();
        for (SubscribeLicenseResourceEntity entity : mspResourceEntities) {
            SubscribeLicenseResourceEntity dateBaseEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryTenantResourceDtoBySeries(entity.getTenantId(), entity.getSeries());
            if (dateBaseEntity == null) {
                // No stored parent row for this series, so the accumulated entity is inserted as
                // built, keeping the status it already carries.
                mspResourceAddDataBase.add(entity);
                continue;
            }
            // An empty stored value counts as 0: stored remain "20" and used "" plus accumulated
            // remain "10" and used "3" give remain "30" and used "3".
            dateBaseEntity.setRemain(String.valueOf(
                Long.parseLong(entity.getRemain()) + (StringUtils.isEmpty(dateBaseEntity.getRemain()) ? 0L
                    : Long.parseLong(dateBaseEntity.getRemain()))));
            dateBaseEntity.setUsed(String.valueOf(Long.parseLong(entity.getUsed()) + (StringUtils
                            .isEmpty(dateBaseEntity.getUsed())
                        ? 0L
                        : Long.parseLong(dateBaseEntity.getUsed()))));
            // Status follows the summed remain: 0 when it is zero or more, 1 when negative, so
            // "-2" gives 1.
            dateBaseEntity.setStatus(Long.parseLong(dateBaseEntity.getRemain()) >= 0L ? 0 : 1);
            dateBaseEntity.setSynced(true);
            mspResourceAddDataBase.add(dateBaseEntity);
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(mspResourceAddDataBase);
    }

    /**
     * Adds a tenant record to its parent's per-series total, but only when the tenant's type is
     * "tenant" (any case) and its mode is "2". The tenant-to-parent map caches each tenant's
     * parent id and is filled even for tenants that fail the check. An unknown tenant is skipped.
     */
    private void reportTenantToMspLicense(Map<String, Map<String, SubscribeLicenseResourceEntity>> mspLsnEntities,
        Map<String, String> tenantIdMspIdMap, LicenseRes licenseRes) throws FrameworkException, ServiceException,
        InnerServiceBusinessException {
        TenantEntity targetTenant = TenantServiceUtil.getTenant(licenseRes.getTenantId());
        boolean isCloudSplitTenant = false;
        if (null != targetTenant) {
            LOGGER.info("[mergeLicenseResources]targetTenant type:{}, mode:{}.", targetTenant.getType(),
                targetTenant.getMode());
            isCloudSplitTenant =
                "tenant".equalsIgnoreCase(targetTenant.getType()) && ("2".equals(targetTenant.getMode()));
            tenantIdMspIdMap.put(licenseRes.getTenantId(), targetTenant.getParentId());
        }
        // 非托管租户处理
        if (!isCloudSplitTenant) {
            return;
        }

        // An accumulator already exists for this parent and series, so the quantities are added in
        // place: remain "4" plus 6 gives "10" with status 0, and remain "-3" plus 1 gives "-2"
        // with status 1.
        if (mspLsnEntities.get(tenantIdMspIdMap.get(licenseRes.getTenantId())) != null && mspLsnEntities.get(
            tenantIdMspIdMap.get(licenseRes.getTenantId())).get(licenseRes.getResType()) != null) {
            LOGGER.info("same licenseRes tenantId is {}, series is {}", licenseRes.getTenantId(),
                licenseRes.getResType());
            SubscribeLicenseResourceEntity mspEntity = mspLsnEntities.get(tenantIdMspIdMap.get(
                licenseRes.getTenantId())).get(licenseRes.getResType());
            mspEntity.setRemain(String.valueOf(
                licenseRes.getRemainQuantity().intValue() + Long.parseLong(mspEntity.getRemain())));
            mspEntity.setUsed(
                String.valueOf(licenseRes.getUsedQuantity().intValue() + Long.parseLong(mspEntity.getUsed())));
            mspEntity.setStatus(Long.parseLong(mspEntity.getRemain()) >= 0L ? 0 : 1);
            mspLsnEntities.get(tenantIdMspIdMap.get(licenseRes.getTenantId()))
                .put(licenseRes.getResType(), mspEntity);
        } else {
            LOGGER.info("licenseRes tenantId is {}, series is {}", licenseRes.getTenantId(), licenseRes.getResType());
            // This is the first record for this parent and series, so a new accumulator starts
            // from this record's own quantities and status.
            SubscribeLicenseResourceEntity mspEntity = getMspLicenseResourceEntity(tenantIdMspIdMap, licenseRes);
            // 保留该MSP已有的其它系列授权
            Map<String, SubscribeLicenseResourceEntity> mspSeriesEntities = mspLsnEntities.get(
                tenantIdMspIdMap.get(licenseRes.getTenantId()));
            // The series map is created on the first series seen for this parent. Reusing an
            // existing map keeps that parent's other series.
            if (mspSeriesEntities == null) {
                mspSeriesEntities = new HashMap<>();
            }
            mspSeriesEntities.put(licenseRes.getResType(), mspEntity);
            mspLsnEntities.put(tenantIdMspIdMap.get(licenseRes.getTenantId()), mspSeriesEntities);
        }
    }

    /**
     * Builds a parent-level entity whose tenant id is the parent's id, whose activation time is
     * the current time and which has no id or expiry set. Its status is parsed from the record and
     * is recomputed only if later records for the same series are added.
     */
    private SubscribeLicenseResourceEntity getMspLicenseResourceEntity(Map<String, String> tenantIdMspIdMap,
        LicenseRes licenseRes) {
        SubscribeLicenseResourceEntity mspEntity = new SubscribeLicenseResourceEntity();
        mspEntity.setTenantId(tenantIdMspIdMap.get(licenseRes.getTenantId()));
        mspEntity.setSeries(licenseRes.getResType());
        mspEntity.setRemain(String.valueOf(licenseRes.getRemainQuantity()));
        mspEntity.setUsed(String.valueOf(licenseRes.getUsedQuantity()));
        mspEntity.setActivationTime(System.currentTimeMillis());
        mspEntity.setStatus(Integer.parseInt(licenseRes.getStatus()));
        mspEntity.setMode(0);
        mspEntity.setType(1);
        mspEntity.setSynced(true);
        return mspEntity;
    }

    /**
     * Builds a new tenant row that reuses the record's id and uses the record's last time as both
     * expiry and unavailable time. Mode 2 marks a trial license and 0 any other.
     */
    private SubscribeLicenseResourceEntity getSubscribeLicenseResourceEntity(LicenseRes licenseRes,
                                                                             boolean isTrialLicense) {
        SubscribeLicenseResourceEntity entity = new SubscribeLicenseResourceEntity();
        entity.setId(licenseRes.getId());
        entity.setTenantId(licenseRes.getTenantId());
        entity.setSeries(licenseRes.getResType());
        entity.setRemain(String.valueOf(licenseRes.getRemainQuantity()));
        entity.setUsed(String.valueOf(licenseRes.getUsedQuantity()));
        entity.setActivationTime(licenseRes.getActiveTime());
        entity.setExpiredTime(licenseRes.getLastTime());
        entity.setUnavailableTime(licenseRes.getLastTime());
        // Integer.parseInt throws the unchecked NumberFormatException for a non-numeric status,
        // which leaves mergeLicenseResources before any of its rows are written.
        entity.setStatus(Integer.parseInt(licenseRes.getStatus()));
        entity.setMode(isTrialLicense ? 2 : 0);
        entity.setType(1);
        entity.setSynced(true);
        return entity;
    }
}
