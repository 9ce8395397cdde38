/*
 * Caches trial configuration records per device model and offers helpers for activation-code
 * handling: building the northbound import result, saving a pre-activation record and checking
 * whether a tenant is in cloud mode. The model cache is a static map filled from the database when
 * the class loads. containModel and getTrailCfgByModel reload it only while it is still null. Once
 * a map exists nothing refreshes it, so records added to the database later are not picked up.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.model.ImportResultDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CloudBU License utils
 */
public final class CloudLsnUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLsnUtil.class);

    /**
     * Keyed by LicenseTrailCfgEntity.getModel(). If two entities share a model, the later one
     * replaces the earlier.
     */
    private static Map<String, LicenseTrailCfgEntity> trailCfgEntityMap;

    static {
        if (null == trailCfgEntityMap) {
            initTrailCfgEntityMap();
        }
    }

    private CloudLsnUtil() {
    }

    private static void initTrailCfgEntityMap() {
        LOGGER.info("init trailCfgEntityMap");
        try {
            List<LicenseTrailCfgEntity> trailCfgEntityList =
                    BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllTrailCfg();
            LOGGER.info("trailCfgEntityMap size :{}", trailCfgEntityList.size());
            // The map is created before the empty check, so an empty query result leaves an empty
            // map and stops further reload attempts.
            trailCfgEntityMap = new HashMap<>();
            if (CollectionUtil.isCollectionEmpty(trailCfgEntityList)) {
                return;
            }
            for (LicenseTrailCfgEntity entity : trailCfgEntityList) {
                trailCfgEntityMap.put(entity.getModel(), entity);
            }
        } catch (DataAccessException e) {
            // On a DataAccessException the map is not assigned, so the next containModel or
            // getTrailCfgByModel call runs the query again.
            LOGGER.error("init trailCfgEntityMap DataAccessException", e);
        }
    }

    public static boolean containModel(String model) {
        if (null == trailCfgEntityMap) {
            initTrailCfgEntityMap();
        }
        return trailCfgEntityMap.containsKey(model);
    }

    public static LicenseTrailCfgEntity getTrailCfgByModel(String model) {
        if (null == trailCfgEntityMap) {
            initTrailCfgEntityMap();
        }
        return trailCfgEntityMap.get(model);
    }

    /**
     * build Northbound Result
     *
     * @param codes codes
     * @param failReasons failReasons
     * @return List<ImportResultDto>
     */
    public static List<ImportResultDto> buildNorthboundResult(
            List<LicenseActiveCode> codes, Map<String, String> failReasons) {
        List<ImportResultDto> northboundResults = new ArrayList<>();
        // Failures come first, in the map's iteration order. Each carries a result code cut from
        // its detail plus the full detail. A failure whose code is not in codes is still reported.
        for (Map.Entry<String, String> failReason : failReasons.entrySet()) {
            ImportResultDto resultDto = new ImportResultDto();
            resultDto.setCode(failReason.getKey());
            resultDto.setResultCode(getErroCode(failReason.getValue()));
            resultDto.setDetail(failReason.getValue());
            northboundResults.add(resultDto);
        }
        // Successful codes follow in list order with only the code set. A code that appears twice
        // in the list yields two entries.
        for (LicenseActiveCode code : codes) {
            if (failReasons.containsKey(code.getActiveCode())) {
                continue;
            }
            ImportResultDto resultDto = new ImportResultDto();
            resultDto.setCode(code.getActiveCode());
            northboundResults.add(resultDto);
        }
        return northboundResults;
    }

    private static String getErroCode(String errDetail) {
        // Takes the text after the last dot, so
        // "core.validator.licensemgr.activecode.preactived.03100066" gives "03100066". With no
        // dot, lastIndexOf returns -1 and the whole string comes back.
        int index = errDetail.lastIndexOf('.');
        return errDetail.substring(index + 1);
    }

    /**
     * updatePreRecord
     *
     * @param code code
     * @param tenantId tenantId
     */
    public static void updatePreRecord(LicenseActiveCode code, String tenantId) {
        try {
            // Looks up an existing pre-activated failure record for this code and tenant, so a
            // repeated attempt reuses that record and its id.
            SubscribeLicenseRecordEntity entity = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryPreRecordByCode(code.getActiveCode(),
                            "core.validator.licensemgr.activecode.preactived.03100066", tenantId);
            if (null == entity) {
                // If there is no earlier record, a new failed one is created with a random id and
                // the same pre-activated reason key used in the lookup.
                entity = new SubscribeLicenseRecordEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setCode(code.getActiveCode());
                entity.setFailReason("core.validator.licensemgr.activecode.preactived.03100066");
                entity.setTenantId(tenantId);
                entity.setSuccess(false);
            }

            // ESN and time are set on both paths, so the record shows the latest attempt's device
            // and its time in epoch milliseconds.
            entity.setEsn(code.getEsn());
            entity.setTime(new Date().getTime());
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateRecord(entity);
            LOGGER.info("save record success: {}", entity);
        } catch (DataAccessException e) {
            LOGGER.error("update record error.");
        }
    }

    /**
     * check tenant mode
     *
     * @param tenantId tenantId
     * @return boolean
     * @throws ValidatorException ValidatorException
     */
    public static boolean isCloudBUTenant(String tenantId) throws ValidatorException {
        // Null, empty or whitespace-only tenant ids are rejected before the tenant service is
        // called.
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            LOGGER.error("[CloudLsnUtil]Failed to parse subSplitLsnApply");
            throw new ValidatorException("core.validator.licensemgr.remove.validator.0310000014");
        }
        TenantEntity tenantEntity = null;
        try {
            tenantEntity = TenantServiceUtil.getTenant(tenantId);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("[CloudLsnUtil]Failed to get TenantEntity");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        // The tenant must exist and its id must match the requested one, ignoring case; then mode
        // "1", in any case, means true. A missing or mismatched tenant throws instead of returning
        // false.
        if (null != tenantEntity && tenantId.equalsIgnoreCase(tenantEntity.getTenantId())) {
            return "1".equalsIgnoreCase(tenantEntity.getMode());
        }
        LOGGER.error("[CloudLsnUtil]get TenantEntity error");
        throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
    }
}
