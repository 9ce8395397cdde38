/*
 * Helpers for subscription-license resource state changes: building a zero-usage resource for a
 * series, collecting the managed tenants' resources an MSP change must freeze, and sending offline
 * messages to those tenants. updatePreUpdateList fills a caller-owned list with entities set to
 * status 2, and deivceOffline reads a list of the same element type together with the originating
 * resource to pick which tenants go offline. No method here writes the collected entities to the
 * database.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.impl.SubLsnSplitMgrServiceImplUtil;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.cbb.SceneUtils;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantEntityPaged;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.campus.tenantcommon.util.entity.QueryDomainParams;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SubLsnResStatusChangeUtil {
    private static final Logger log = LoggerFactory.getLogger(SubLsnResStatusChangeUtil.class);
    private static final String TENANT_TYPE_TENANT = "tenant";
    private static final String TENANT_TYPE_MSP = "msp";

    private SubLsnResStatusChangeUtil() {

    }

    /**
     * Builds an in-memory resource with a fresh UUID, zero used and remain values, zero times, and
     * a type copied from the first item the query API returns for the series. A series name
     * containing "Campus" is rejected before anything else is done; a null series passes that
     * check and goes into the query list as null.
     */
    static SubscribeLicenseResourceEntity getDefaultResourceEntity(String series, String tenantId)
                throws DataAccessException, ValidatorException {
        // 判断是否为校园资源
        if (series != null && series.contains("Campus")) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        //取默认容量
        SubscribeLicenseResourceEntity entity = new SubscribeLicenseResourceEntity();
        entity.setId(UUIDUtil.generateUuid());
        entity.setSeries(series);
        // 状态由内部获取接口判断域是否禁用
        int tenantStatus = 0;
        // Status starts at 0 and becomes 2 (frozen) only when the tenant is reported disabled; no
        // other status is set here.
        if (SubLicenseUtil.isTenantDisabled(tenantId)) {
            // 冻结：2
            tenantStatus = 2;
        }
        entity.setStatus(tenantStatus);
        entity.setUsed("0");
        entity.setRemain("0");
        entity.setActivationTime(0L);
        entity.setExpiredTime(0L);
        entity.setUnavailableTime(0L);
        entity.setTenantId(tenantId);
        IBranchLsnDBQueryApi iBranchLsnDBOperationApi = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi();
        // The entity is already built when this check runs, but it is discarded if the query API
        // is unavailable.
        if (null == iBranchLsnDBOperationApi) {
            log.error("iBranchLsnDBOperationApi is null.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<String> seriesList = new ArrayList<>();
        seriesList.add(series);
        List<SubscribeLicenseItemEntity> item = iBranchLsnDBOperationApi.queryItemsBySeries(
            1, seriesList);
        // Only the type of the first returned item is used; an empty result throws with the series
        // as the message parameter.
        if (CollectionUtil.isCollectionEmpty(item)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",new String[]{series});
        }
        entity.setType(item.get(0).getType());
        return entity;
    }

    /**
     * Appends to preUpdateResList the resources to freeze when tenantId's resource for
     * lsnResSeries changes. The tenant type is compared case-insensitively: "tenant" adds nothing,
     * "msp" adds its managed tenants' resources for that one series, and any other non-empty type
     * adds nothing without an error; an empty type throws.
     */
    static void updatePreUpdateList(String tenantId, String lsnResSeries, ISubscribeLsnResourceDao subscribeLsnResourceDao,
                                    List<SubscribeLicenseResourceEntity> preUpdateResList) throws ValidatorException,
            DataAccessException {
        // 判断下更新隔离的租户类型
        // tenant 冻结自己对应即可
        // msp 冻结msp下管理的所有托管租户的资源，不冻结自己，也不冻结其他msp的租户
        String tenantType = SubLsnSplitMgrServiceImplUtil.getTenantType(tenantId);
        if (StringUtils.isEmpty(tenantType)) {
            // 获取tenantType失败
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        log.info("Modify resource tenant id: {}", tenantType);
        if (tenantType.equalsIgnoreCase(TENANT_TYPE_TENANT)) {
            // 非msp租户，不操作其他租户的资源
            log.info("msp is frozening res of tenant.");
        } else if (tenantType.equalsIgnoreCase(TENANT_TYPE_MSP)) {
            // msp租户，修改托管下的租户资源状态
            List<String> licenseSeries = new ArrayList<>();
            licenseSeries.add(lsnResSeries);
            QueryDomainParams params = new QueryDomainParams();
            params.setTenantId(tenantId);
            List<String> subTenantId4Msp = new ArrayList<>();
            // Every managed domain's tenant id is collected; if there are none, the empty list is
            // still passed on to the resource query.
            TenantEntityPaged subTenant4Msp = TenantServiceUtil.getManagedDomains(params);
            if (!CollectionUtil.isCollectionEmpty(subTenant4Msp.getTenantEntities())) {
                for (TenantEntity tmpTenantEntiyt : subTenant4Msp.getTenantEntities()) {
                    // 保存根租及所有的子租户id
                    subTenantId4Msp.add(tmpTenantEntiyt.getTenantId());
                }
            }
            inUpdatePreUpdateList(tenantId, subscribeLsnResourceDao, subTenantId4Msp, licenseSeries,
                    preUpdateResList);
        }
    }

    /**
     * Sends offline messages for the series group derived from the resource's series. The checks
     * run in order: a one-entry list offlines just that tenant whatever the scene; in the LanWan
     * scene every listed tenant is offlined, including the resource's own tenant; otherwise
     * entries with the resource's tenant id are skipped. An empty list falls through both branches
     * and offlines nothing.
     */
    static void deivceOffline(SubscribeLicenseResourceEntity subscribeLicenseResourceEntity,
                                      List<SubscribeLicenseResourceEntity> preUpdateResList) throws DataAccessException {
        List<String> seriesList = LicenseSplitUtil.getSeriesMap(subscribeLicenseResourceEntity.getSeries());

        //单租户， 或者 大小店一下线，冻结一个租户都不用上msp
        if (preUpdateResList.size() == 1) {
            offLineDevices(preUpdateResList.get(0).getTenantId(), seriesList);
            return;
        }

        // 大小店模式，冻结所有
        if (SceneUtils.isLanWanScene()) {
            for (SubscribeLicenseResourceEntity tmpRes : preUpdateResList) {
                offLineDevices(tmpRes.getTenantId(), seriesList);
            }
            return;
        }

        // 多租户模式，只冻结非msp租户
        String mspId = subscribeLicenseResourceEntity.getTenantId();
        String tmpTenantId = null;
        for (SubscribeLicenseResourceEntity tmpRes : preUpdateResList) {
            tmpTenantId = tmpRes.getTenantId();
            // 校园多租户模式，offline非msp
            if (tmpTenantId.equals(mspId)) {
                continue;
            }
            offLineDevices(tmpTenantId, seriesList);
        }
    }

    private static void offLineDevices(String tenantId, List<String> seriesList) {
        LicenseUtil.onCreateBranchLsnDmq(tenantId, seriesList, 1);
        log.info("offLineDevices,tenantId: {}, seriesList: {}", tenantId, seriesList.toString());
    }

    /**
     * Queries the resources of the given tenant ids limited to the series list, then sets each
     * returned entity to status 2 in place and appends it. The calling tenant's own resource is
     * skipped, as is any resource already in status 8, so both keep their current status.
     */
    private static void inUpdatePreUpdateList(String tenantId, ISubscribeLsnResourceDao subscribeLsnResourceDao,
                                              List<String> subTenantId4Msp, List<String> licenseSeries,
                                              List<SubscribeLicenseResourceEntity> preUpdateResList) throws ValidatorException,
            DataAccessException {
        List<SubscribeLicenseResourceEntity> subLsnRes4Tenant =
                subscribeLsnResourceDao.queryResourceByTenantIdListAndSeriesList(subTenantId4Msp, licenseSeries);
        if (CollectionUtil.isCollectionEmpty(subLsnRes4Tenant)) {
            return;
        }
        for (SubscribeLicenseResourceEntity tmpSubLsnRes4Tenant : subLsnRes4Tenant) {
            // 任何情况下，资源租户id都不可能是空
            // 不更新自身
            if (tmpSubLsnRes4Tenant.getTenantId().equals(tenantId)) {
                continue;
            }
            // 禁用的勿更新
            if (tmpSubLsnRes4Tenant.getStatus() == 8) {
                continue;
            }
            // The change is made on the queried objects themselves; nothing is persisted here.
            tmpSubLsnRes4Tenant.setStatus(2);
            preUpdateResList.add(tmpSubLsnRes4Tenant);
        }
    }
}
