/*
 * Acts as a static front for the branch license service. Most methods pass straight through to
 * DataUtil, DMQUtil, TenantUtil, DeviceInfoConvertor, BaseChecker or CacheUtil. The rest hold
 * their own logic: checking the software ID of a parsed license, turning plain or decrypted
 * numeric strings into numbers with null mapped to 0, and reading the deployment version from the
 * license-mode DAO. They also write activation records and rebuild a tenant's series-status caches
 * from the database. The DAO is fetched on every call, through the Spring bean lookup or
 * BranchLicenseMgrServiceProvider, so the only static state is the logger and one compiled
 * pattern.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.Attribute;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.cbb.PatternConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseUtil
 */
public final class LicenseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseUtil.class);

    /**
     * 购买license的序列号的正则表达式
     */
    private static final Pattern SOFTWARE_ID_PATTERN = Pattern.compile("^\\d{4}-\\d{2}\\S{2}-\\S{4}");

    private LicenseUtil() {}

    /**
     * decrypt
     *
     * @param key key
     * @return return
     */
    public static String decrypt(String key) {
        // Pure pass-throughs: the encryption, expiry and date rules for these five methods live
        // entirely in DataUtil.
        return DataUtil.decrypt(key);
    }

    /**
     * encrypt
     *
     * @param key key
     * @return return
     */
    public static String encrypt(String key) {
        return DataUtil.encrypt(key);
    }

    /**
     * isLicenseExpired
     *
     * @param strEndTime 到期时间
     * @return 是否过期
     */
    public static boolean isLicenseExpired(String strEndTime) {
        return DataUtil.isLicenseExpired(strEndTime);
    }

    /**
     * 获取licenseExpiredDate
     *
     * @param attribute attribute
     * @return String
     * @throws ParseException ParseException
     */
    public static String getRevokeDate(Attribute attribute) throws ParseException {
        return DataUtil.getRevokeDate(attribute);
    }

    /**
     * get attribute end date
     *
     * @param attribute Attribute
     * @return end date
     * @throws ParseException ParseException
     */
    public static String getEndDate(Attribute attribute) throws ParseException {
        return DataUtil.getEndDate(attribute);
    }

    /**
     * 获取序列号
     *
     * @param licenseInfo LicenseInfo
     * @return 序列号
     */
    public static String getLicenseSoftwareId(LicenseInfo licenseInfo) {
        // licenseInfo itself must be non-null. A missing universal info block or a missing
        // software ID skips the check and falls through to the empty-string result.
        if (null != licenseInfo.getUniversalInfo() && null != licenseInfo.getUniversalInfo().getSoftwareID()) {
            String softwareId = licenseInfo.getUniversalInfo().getSoftwareID();
            LOGGER.info("SoftwareId: {}", softwareId);
            // matches() requires the whole ID to fit: four digits, a hyphen, two digits and two
            // non-space characters, a hyphen, then four non-space characters. For example
            // "1234-56AB-CDEF" is returned, but "1234-56AB-CDEF-X" is rejected because of the
            // extra text.
            if (SOFTWARE_ID_PATTERN.matcher(softwareId).matches()) {
                return softwareId;
            }
            LOGGER.error("SoftwareId cannot match the reg.");
        }
        LOGGER.info("LicenseUtil] get License softwareId failed!");
        // Missing and malformed IDs both yield "" rather than null, so callers must test for
        // emptiness.
        return "";
    }

    /**
     * onCreateBranchLsnDmq
     *
     * @param tenantId      tenantId
     * @param seriesExpired seriesExpired
     * @param type          type
     */
    public static void onCreateBranchLsnDmq(String tenantId, List<String> seriesExpired, int type) {
        DMQUtil.onCreateBranchLsnDmq(tenantId, seriesExpired, type);
    }

    /**
     * onUpdateCILsnStatusDmq
     *
     * @param tenantId  tenantId
     * @param series    series
     * @param operation operation
     */
    public static void onUpdateCILsnStatusDmq(String tenantId,
        List<String> series, InsightLicenseMsg.InsightLicense.OperType operation) {
        DMQUtil.onUpdateCILsnStatusDmq(tenantId, series, operation);
    }

    /**
     * onCreatLsnExpireDmq
     *
     * @param tenantId      tenantId
     * @param seriesExpired seriesExpired
     * @param type          type
     */
    public static void onCreatLsnExpireDmq(String tenantId, Map<String, String> seriesExpired, int type) {
        DMQUtil.onCreatLsnExpireDmq(tenantId, seriesExpired, type);
    }

    /**
     * getDecryptValue
     *
     * @param value value
     * @return 解密后的int类型的数据
     */
    public static int getDecryptValue(String value) {
        int val = 0;
        // A null input returns 0 without calling decrypt. Otherwise a decrypted text that is not
        // an int makes parseInt throw NumberFormatException to the caller.
        if (null != value) {
            val = Integer.parseInt(DataUtil.decrypt(value));
        }
        return val;
    }

    /**
     * decrypt to long value
     *
     * @param value encrypted string
     * @return long value
     */
    public static Long getDecryptLongValue(String value) {
        long val = 0;
        if (null != value) {
            // Same rule as getDecryptValue but parsed as long; the boxed result is never null.
            val = Long.parseLong(decrypt(value));
        }
        return val;
    }

    /**
     * 获取String转化的数字
     *
     * @param value value
     * @return 转化后的long类型的数据
     */
    public static Long getLongValue(String value) {
        long val = 0;
        if (null != value) {
            // No decryption here: "42" gives 42L, null gives 0L, and "abc" throws
            // NumberFormatException.
            val = Long.parseLong(value);
        }
        return val;
    }

    /**
     * getDeviceInfo
     *
     * @return Map
     * @throws CommunicateException e
     */
    public static Map<String, Integer> getDeviceInfo() throws CommunicateException {
        return TenantUtil.getDeviceInfo();
    }

    /**
     * getSunmDeviceInfo
     *
     * @param lsnQuaConsumeEntities 配额使用实体类
     * @return Map
     * @throws CommunicateException 调用其他服务异常
     * @throws DataAccessException  修改数据库异常
     */
    public static Map<String, Integer> getSunmDeviceInfo(final List<SubLsnQuaConsumeEntity> lsnQuaConsumeEntities)
        throws CommunicateException, DataAccessException {
        return DeviceInfoConvertor.getSunmDeviceInfo(lsnQuaConsumeEntities);
    }

    /**
     * 财年自动变更
     *
     * @param rFiscal last fiscal
     * @return Long
     * @throws ParseException        ParseException
     * @throws NumberFormatException NumberFormatException
     */
    public static long fiscalAutoUpdate(String rFiscal) throws ParseException, NumberFormatException {
        return DataUtil.fiscalAutoUpdate(rFiscal);
    }

    /**
     * getVersionSelect
     *
     * @return String
     * @throws DataAccessException 异常
     */
    public static String getVersionSelect() throws DataAccessException {
        // The DAO bean is looked up on every call and the value is not cached, so each call reads
        // the currently stored version.
        ILicenseModeDao licenseModeDao = SpringBeanFactory.getBean(ILicenseModeDao.class);
        return licenseModeDao.getVersionSelect();
    }

    /**
     * isCloudBranch
     *
     * @return true为云分支版本
     * @throws DataAccessException e
     */
    public static boolean isCloudBranch() throws DataAccessException {
        // The literal is on the left, so a null version yields false. isCloudBranch and
        // isSdwanBranch each perform their own DAO read.
        return "cloud".equals(LicenseUtil.getVersionSelect());
    }

    /**
     * isSdwanBranch
     *
     * @return true为sdwan分支版本
     * @throws DataAccessException e
     */
    public static boolean isSdwanBranch() throws DataAccessException {
        return "sdwanbranch".equals(LicenseUtil.getVersionSelect());
    }

    /**
     * 设置license模式
     *
     * @param licenseModeEntity 实体
     */
    public static void setLicenseMode(LicenseModeEntity licenseModeEntity) throws DataAccessException {
        ILicenseModeDao licenseModeDao = SpringBeanFactory.getBean(ILicenseModeDao.class);
        licenseModeDao.setLicenseMode(licenseModeEntity);
    }

    /**
     * 获取license模式
     *
     * @return license模式
     */
    public static LicenseModeEntity getLicenseModeEntity() throws DataAccessException {
        return BaseChecker.getLicenseModeEntity();
    }

    /**
     * 获取是否拆分同步标志
     *
     * @return 是否拆分同步
     */
    public static boolean isSplitFlag() throws DataAccessException {
        return BaseChecker.isSplitFlag();
    }

    /**
     * 删除Common License
     *
     * @param deviceResources 删除系列
     */
    public static void deleteComLicense(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Matches the two special series names exactly. Every entity must have a non-null series,
        // otherwise equals throws.
        List<SubscribeLicenseResourceEntity> tempList = deviceResources.
            stream().
            filter(entity -> (entity.getSeries().equals("Common Series") ||
                entity.getSeries().equals("branchlicensemgr.trial.license"))).collect(Collectors.toList());
        // Mutates the caller's list in place, so it must be modifiable. removeAll drops every
        // element equal to one of the filtered entities.
        deviceResources.removeAll(tempList);
    }

    /**
     * update records
     *
     * @param code      active code entity
     * @param tenant    tenant
     * @param operator  operator
     * @param isSuccess whether the operation succeeded
     * @param failure   fail reason
     */
    public static void updateRecord(LicenseActiveCode code, String tenant, String operator, boolean isSuccess,
        String failure) {
        try {
            // One record object carries the fields shared by every saved row: code, ESN, tenant,
            // result and failure reason.
            SubscribeLicenseRecordEntity record = new SubscribeLicenseRecordEntity();
            record.setId(UUID.randomUUID().toString());
            record.setCode(code.getActiveCode());
            record.setEsn(code.getEsn());
            // The timestamp is the current epoch time in milliseconds.
            record.setTime(new Date().getTime());
            record.setTenantId(tenant);
            record.setSuccess(isSuccess);
            record.setFailReason(failure);
            // A null operator leaves that field unset instead of writing null explicitly.
            if (operator != null) {
                record.setOperator(operator);
            }
            // With no license infos, exactly one row is saved, without product, version or
            // software ID.
            if (CollectionUtils.isEmpty(code.getLicenseInfos())) {
                BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveRecord(record);
                LOGGER.info("save record success: {}", record.getCode());
                return;
            }
            // Otherwise one save is made per LicenseInfo. Product and version are copied only when
            // a service feature is present, and the software ID only when universal info is
            // present.
            for (LicenseInfo licenseInfo : code.getLicenseInfos()) {
                if (licenseInfo.getServiceFeature() != null) {
                    record.setProduct(licenseInfo.getServiceFeature().getProduct());
                    record.setVersion(licenseInfo.getServiceFeature().getProductionVersion());
                }
                if (licenseInfo.getUniversalInfo() != null) {
                    record.setSoftwareID(licenseInfo.getUniversalInfo().getSoftwareID());
                }
                // The same object is reused across saves, so a new UUID is assigned before each
                // save to give every row its own id.
                record.setId(UUID.randomUUID().toString());
                BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveRecord(record);
                LOGGER.info("save record success ,contain licenseInfo: {}", record.getCode());
            }
        } catch (DataAccessException e) {
            // The exception is logged and swallowed. A failed save ends the loop, so the remaining
            // license infos get no row and the caller is not told.
            LOGGER.error("update record error.");
        }
    }

    /**
     * 更新系列序列号状态表缓存数据
     *
     * @param tenantId     租户id
     * @param updataEntity 更新的实体
     */
    public static void updateSubTenantSeriesCache(String tenantId, Map<String, String> updataEntity) {
        CacheUtil.updateSubTenantSeriesCache(tenantId, updataEntity);
    }

    /**
     * 更新系列序列号状态表缓存数据
     *
     * @param tenantId     租户id
     * @param updataEntity 更新的实体
     */
    public static void updateTenantCache(String tenantId, Map<String, String> updataEntity) {
        CacheUtil.updateTenantCache(tenantId, updataEntity);
    }

    /**
     * 更新系列序列号状态表缓存数据
     *
     * @param tenantId 租户id
     */
    public static void updateTenantCache(String tenantId) {
        try {
            LOGGER.info("[updateTenantCache] tenantId :{}", tenantId);
            List<SubscribeLicenseResourceEntity> subscribeLicenseResources =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLsnResourceByTenantId(tenantId);
            // A null query result leaves both caches untouched. An empty list still proceeds and
            // pushes an empty map.
            if (subscribeLicenseResources == null) {
                LOGGER.info("[removeTenantCacheByTenantId] queryLsnResourceByTenantId result is null");
                return;
            }
            // Builds a series-to-status-text map; when a series repeats, the last entity wins. For
            // example [(A,1),(A,2)] gives {A="2"}.
            Map<String, String> seriesStatusMap = subscribeLicenseResources.stream()
                .collect(Collectors.toMap(SubscribeLicenseResourceEntity::getSeries,
                    entity -> String.valueOf(entity.getStatus()), (temp1, temp2) -> temp2));
            // The same map goes to the tenant cache first, then to the sub-tenant series cache.
            updateTenantCache(tenantId, seriesStatusMap);
            updateSubTenantSeriesCache(tenantId, seriesStatusMap);
        } catch (DataAccessException e) {
            // On a DAO failure neither cache is updated.
            LOGGER.error("DataAccessException:", e);
        }
    }

    /**
     * uuid vaildate
     *
     * @param uuid uuid
     * @return 校验结果
     */
    public static boolean isUUIDCheck(String uuid) {
        // Null is rejected before the regex runs. Otherwise the entire string must match
        // GUUID_REGEX.
        if (null == uuid) {
            return false;
        }
        return PatternConstants.GUUID_REGEX.matcher(uuid).matches();
    }
}
