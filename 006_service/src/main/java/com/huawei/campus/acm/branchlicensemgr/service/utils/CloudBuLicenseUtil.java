/*
 * Builds and interprets cloud license data for tenants. It turns a stored license-mode entity into
 * a CloudLicenseModeInfo view, creates the first trial resource record for a tenant, and decides
 * whether the system or a given tenant runs in cloud mode. DAO instances are not held in fields;
 * each getter asks SpringBeanFactory for the bean when it is called, so the Spring context must be
 * up before they are used. The remain value seeded by builderSubscribeLicenseResource is the same
 * 2700 that convertCloudLicenseData reports as the trial total. The class keeps no mutable state:
 * all members are static and the private constructor blocks instantiation.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightLsnSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightNotifyStatusDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeEnum;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeInfo;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CloudBuLicenseUtil
 */
public final class CloudBuLicenseUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(CloudBuLicenseUtil.class);

    /**
     * Single series value that publishDeviceOffline sends in place of a list of real series.
     */
    private static final String DMQ_ALL_SERIES = "All";

    private CloudBuLicenseUtil() {
    }

    /**
     * getICloudLsnModeDaoImpl.
     *
     * @return ICloudLsnModeDao
     */
    public static ICloudLsnModeDao getICloudLsnModeDaoImpl() {
        // The bean is looked up on every call rather than cached, so the result follows whatever
        // the Spring context holds at that moment.
        return SpringBeanFactory.getBean(ICloudLsnModeDao.class);
    }

    /**
     * getICloudLsnNumDaoImpl.
     *
     * @return ICloudLsnNumDao
     */
    public static ICloudLsnNumDao getICloudLsnNumDaoImpl() {
        return SpringBeanFactory.getBean(ICloudLsnNumDao.class);
    }

    /**
     * convertCloudLicenseData.
     *
     * @param cloudLicenseModeObj   cloudLicenseModeObj
     * @param licenseResourceEntity licenseResourceEntity
     * @param gearEntityMap         gearEntityMap
     * @param licenseStatus         licenseStatus
     * @return CloudLicenseModeInfo
     */
    public static CloudLicenseModeInfo convertCloudLicenseData(CloudLicenseModeEntity cloudLicenseModeObj,
            SubscribeLicenseResourceEntity licenseResourceEntity, Map<String, List<String>> gearEntityMap,
            String licenseStatus) {
        // Returns null, not an empty info object, when the mode entity is missing, so callers must
        // check for null.
        CloudLicenseModeInfo licenseModeInfo = null;
        if (null == cloudLicenseModeObj) {
            LOGGER.error("[CloudBuLicenseUtil] CloudLicenseModeObj is null.");
            return licenseModeInfo;
        }
        licenseModeInfo = new CloudLicenseModeInfo();
        licenseModeInfo.setMode(cloudLicenseModeObj.getMode());
        // Remain and total are filled only for a trial-mode entity that also has a resource
        // record. In every other case both stay unset on the returned info.
        if (null != licenseResourceEntity
                && CloudLicenseModeEnum.TRIAL.getStrVal().equals(cloudLicenseModeObj.getMode())) {
            licenseModeInfo.setRemain(licenseResourceEntity.getRemain());
            // The total is a fixed 2700 that matches the remain seeded by
            // builderSubscribeLicenseResource, so a fresh trial reads remain 2700 of total 2700.
            licenseModeInfo.setTotal(String.valueOf(2700));
            LOGGER.debug("[CloudBuLicenseUtil] SubscribeLicenseResourceEntity is not null.");
        }
        licenseModeInfo.setSettingTime(cloudLicenseModeObj.getSettingTime());
        // With no series map, the stored entity status is used. With a map, the caller's
        // licenseStatus replaces it, even when that argument is null.
        if (gearEntityMap == null) {
            licenseModeInfo.setStatus(cloudLicenseModeObj.getStatus());
            licenseModeInfo.setSeriesAndStatus(null);
        } else {
            licenseModeInfo.setSeriesAndStatus(gearEntityMap);
            licenseModeInfo.setStatus(licenseStatus);
        }
        licenseModeInfo.setTenantId(cloudLicenseModeObj.getTenantId());
        return licenseModeInfo;
    }

    /**
     * builderSubscribeLicenseResource.
     *
     * @param tenantId tenantId
     * @return List<SubscribeLicenseResourceEntity>
     */
    public static List<SubscribeLicenseResourceEntity> builderSubscribeLicenseResource(String tenantId) {
        // An empty list rather than null is returned for a missing tenant id, so callers can
        // iterate the result without a check.
        List<SubscribeLicenseResourceEntity> resourceList = new ArrayList<>();
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("[CloudBuLicenseUtil] Tenant id is null.");
            return resourceList;
        }
        // Builds exactly one trial resource with a fresh random UUID id and the current epoch
        // milliseconds as activation time. Mode, status and type are fixed values.
        SubscribeLicenseResourceEntity resourceEntity = new SubscribeLicenseResourceEntity();
        resourceEntity.setActivationTime(System.currentTimeMillis());
        resourceEntity.setId(UUID.randomUUID().toString());
        resourceEntity.setMode(1);
        resourceEntity.setRemain(String.valueOf(2700));
        resourceEntity.setSeries(CloudLicenseModeEnum.TRIAL.getStrVal());
        resourceEntity.setStatus(0);
        resourceEntity.setTenantId(tenantId);
        resourceEntity.setType(1);
        resourceList.add(resourceEntity);
        return resourceList;
    }

    /**
     * checkSystemMode.
     *
     * @return true if the system runs in cloud mode
     */
    public static boolean checkSystemMode() {
        boolean result = false;
        String versionSelect = null;
        // A DataAccessException is logged and swallowed. versionSelect then stays null, so the
        // method reports non-cloud mode instead of failing.
        try {
            versionSelect = LicenseUtil.getVersionSelect();
        } catch (DataAccessException e) {
            LOGGER.error("[CloudBuLicenseUtil] Data access exception.");
        }
        // The comparison ignores case, so "Cloud" or "CLOUD" also count. A null value yields
        // false.
        if ("cloud".equalsIgnoreCase(versionSelect)) {
            result = true;
        }
        return result;
    }

    /**
     * Publishes a branch license dmq message for all series of the frozen tenant.
     *
     * @param frozenTenantId frozenTenantId
     */
    public static void publishDeviceOffline(String frozenTenantId) {
        List<String> adminAllSeries = new ArrayList<>();
        adminAllSeries.add(DMQ_ALL_SERIES);
        // The tenant id is passed on without a null check, together with a one-element list
        // holding only the "All" series and the fixed argument 1.
        LicenseUtil.onCreateBranchLsnDmq(frozenTenantId, adminAllSeries, 1);
    }

    /**
     * getIInsightLsnNumDaoImpl
     *
     * @return IInsightLsnSeriesDao
     */
    public static IInsightLsnSeriesDao getIInsightLsnNumDaoImpl() {
        return SpringBeanFactory.getBean(IInsightLsnSeriesDao.class);
    }

    /**
     * getIInsightNotifyStatusDaoImpl
     *
     * @return IInsightNotifyStatusDao
     */
    public static IInsightNotifyStatusDao getIInsightNotifyStatusDaoImpl() {
        return SpringBeanFactory.getBean(IInsightNotifyStatusDao.class);
    }

    /**
     * getICloudLsnCheckDaoImpl.
     *
     * @return ICloudLsnCheckDao
     */
    public static ICloudLsnCheckDao getICloudLsnCheckDaoImpl() {
        return SpringBeanFactory.getBean(ICloudLsnCheckDao.class);
    }

    /**
     * isCloudTenant.
     *
     * @param tenantId tenantId
     * @return boolean
     * @throws InnerServiceBusinessException exception
     * @throws FrameworkException            exception
     * @throws ServiceException              exception
     * @throws ValidatorException            exception
     */
    public static boolean isCloudTenant(String tenantId)
            throws InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        // A missing tenant becomes a ValidatorException rather than a false result, so callers can
        // tell an unknown tenant from a non-cloud one.
        TenantEntity tenantEntity = TenantServiceUtil.getTenant(tenantId);
        if (null == tenantEntity) {
            throw new ValidatorException("core.validator.licensemgr.common.03100001");
        }
        // The mode check is case-sensitive and requires exactly "1". Unlike
        // CloudLsnUtil.isCloudBUTenant, it does not check that the returned tenant id matches the
        // requested one.
        return "1".equals(tenantEntity.getMode());
    }
}
