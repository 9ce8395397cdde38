/*
 * Works out, for each requested device series, whether its license is revoked and when it stops
 * being usable, returning one LsnResStatusDto per series. Four public entry points cover different
 * license models: platform-level subscription, per-tenant split packages, standard cloud licenses
 * and cloud license mode. Each one reads records through BranchLicenseMgrServiceProvider or Spring
 * beans and matches them against the requested series. Several paths remove each answered series
 * from the caller's resourceType list, so that list must be mutable and ends up holding only the
 * series that no record covered. Those leftovers are then filled in with a default through
 * setResult.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.api.ICloudLicenseModeService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeEnum;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusCache;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnResStatusDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubscribeLicenseResourceEntityBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询License状态工具类
 *
 */
public final class LicenseStatusUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseStatusUtil.class);

    /**
     * Passed to SubLicenseUtil.getProbationExpiredTime wherever a series has no recorded
     * unavailable time or no record at all.
     */
    private static final int PROBATION_EXPIRED_TIME = 1;

    private LicenseStatusUtil() {
    }

    /**
     * 处理订阅License状态
     *
     * @param resourceType 加密设备型号列表
     * @return 设备类型，过期时间，过期标记
     * @throws DataAccessException 数据库异常
     */
    public static List<LsnResStatusDto> getSubscribeLicenseStatus(List<String> resourceType)
        throws DataAccessException {
        log.info("[BranchLicenseMgrServiceImpl]start to get subscribe license status.");
        // 查询订阅系列资源状态
        SubscribeLicenseResourceEntity platForm = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().
            getPlatformResource();
        // A missing platform record is raised as a database failure rather than returned as an
        // empty list.
        if (null == platForm) {
            log.error("[BranchLicenseMgrServiceImpl]get platform entity failed.");
            throw new DataAccessException("get platform entity failed");
        }
        int status = platForm.getStatus();
        List<LsnResStatusDto> resultList = new ArrayList<>();
        // Only the two demo branches use the platform expired time; the per-series branch ignores
        // it.
        String expireTime = String.valueOf(platForm.getExpiredTime());
        // Status 4 (logged as demo expired) and status 3 (logged as demo normal) answer every
        // requested series the same way without reading per-series records. Any other status goes
        // to the per-series lookup.
        if (status == 4) {
            log.info("[BranchLicenseMgrServiceImpl]license status SUB_LSN_DEMO_EXPIRED.");
            resultList = setResult(resourceType, expireTime, true);
        } else if (status == 3) {
            log.info("[BranchLicenseMgrServiceImpl]license status SUB_LSN_DEMO_NORMAL.");
            resultList = setResult(resourceType, expireTime, false);
        } else {
            log.info("[BranchLicenseMgrServiceImpl]license status SUB_LSN_NORMAL.");
            // Fills resultList and strips matched series out of resourceType, so the following
            // isEmpty check sees only series that have no record.
            dealLsnStatus(resourceType, resultList);
            if (!resourceType.isEmpty()) {
                // Unmatched series are reported as not revoked with the probation expiry. For
                // example, requesting A and B when only A has a record yields A from its record
                // and B with this default.
                String revoke = String.valueOf(SubLicenseUtil.getProbationExpiredTime(PROBATION_EXPIRED_TIME));
                resultList.addAll(setResult(resourceType, revoke, false));
            }
        }
        return resultList;
    }

    /**
     * Builds one DTO per requested series record. Status 2 marks the series revoked and keeps the
     * record's unavailable time as it is, even when that is 0. Any other status is not revoked,
     * and a 0 time is replaced with the probation expiry. A matched series is removed from
     * resourceType, so a second record for the same series is skipped and only the first one in
     * getAllSeries order counts.
     */
    private static void dealLsnStatus(List<String> resourceType, List<LsnResStatusDto> resultList)
        throws DataAccessException {
        List<SubscribeLicenseResourceEntity> list = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().
            getAllSeries();
        log.info("[BranchLicenseMgrServiceImpl]get SubscribeLicenseResourceEntity list success.");
        for (SubscribeLicenseResourceEntity entity : list) {
            String series = entity.getSeries();
            if (!resourceType.contains(series)) {
                continue;
            }
            int status = entity.getStatus();
            long time = entity.getUnavailableTime();
            boolean isRevoked;
            if (status == 2) {
                isRevoked = true;
            } else {
                isRevoked = false;
                if (0L == time) {
                    time = SubLicenseUtil.getProbationExpiredTime(PROBATION_EXPIRED_TIME);
                }
            }
            LsnResStatusDto statusResultBuilder = new LsnResStatusDto();
            statusResultBuilder.setResourceType(series);
            statusResultBuilder.setRevokeTime(String.valueOf(time));
            statusResultBuilder.setRevoked(isRevoked);
            // 封装处理结果信息
            resultList.add(statusResultBuilder);
            // remove(Object) drops only the first occurrence, so a series requested twice keeps
            // one copy and later gets a second, default entry.
            resourceType.remove(series);
        }
    }

    /**
     * 处理订阅分包License状态
     *
     * @param resourceType 加密设备型号列表
     * @param tenantId 租户ID
     * @return 设备类型，过期时间，过期标记
     * @throws DataAccessException 数据库异常
     */
    public static List<LsnResStatusDto> getSubSplitLicenseStatus(List<String> resourceType, String tenantId)
        throws DataAccessException {
        log.info("[BranchLicenseMgrServiceImpl]start to get subscribe split license status.");
        // Records here are per tenant, and each record's series field is looked up as a package
        // name in pkgSeriesMap.
        List<SubscribeLicenseResourceEntity> packageList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().
            queryLsnResourceByTenantId(tenantId);
        log.info("[BranchLicenseMgrServiceImpl]get SubLicensePackageEntity list success.");
        List<LsnResStatusDto> resultList = new ArrayList<>();
        // With no packages, every requested series falls through to the revoked, null-time default
        // below.
        if (!CollectionUtil.isCollectionEmpty(packageList)) {
            Map<String, List<String>> pkgSeriesMap = LicenseSplitUtil.getPkgSeriesMap();
            // 设备型号处理
            dealStatusDto(resourceType, packageList, resultList, pkgSeriesMap);
        }
        if (!resourceType.isEmpty()) {
            // Series that no known package supports are reported revoked with a null revoke time,
            // unlike the probation default used by the other entry points.
            resultList.addAll(setResult(resourceType, null, true));
        }
        return resultList;
    }

    // 处理LsnResourceStatusDto 多个sql交互后的一层if
    private static void dealStatusDto(List<String> resourceType, List<SubscribeLicenseResourceEntity> packageList,
                                      List<LsnResStatusDto> resultList, Map<String, List<String>> pkgSeriesMap) {
        // 遍历处理结果
        for (SubscribeLicenseResourceEntity entity : packageList) {
            // Expands each package into the series it supports. Packages missing from the map, or
            // mapped to an empty list, are logged and skipped.
            String pkgName = entity.getSeries();
            List<String> supportList = pkgSeriesMap.get(pkgName);
            if (CollectionUtil.isCollectionEmpty(supportList)) {
                log.error("[BranchLicenseMgrServiceImpl]Unknown package: {}!", pkgName);
                continue;
            }
            // 获得许可证状态
            int status = entity.getStatus();
            long revokeTime = entity.getUnavailableTime();
            // The 0 substitution happens before the status check, so a revoked package with no
            // unavailable time also reports the probation expiry.
            if (0L == revokeTime) {
                revokeTime = SubLicenseUtil.getProbationExpiredTime(PROBATION_EXPIRED_TIME);
            }
            String revoke = String.valueOf(revokeTime);
            // Status 2 or 8 counts as revoked here, while dealLsnStatus treats only 2 that way.
            boolean isRevoked = ((status == 2)
                || (status == 8));
            dealResourceType(resourceType, resultList, revoke, isRevoked, supportList);
        }
    }

    /**
     * Applies one package's revoke time and flag to every requested series that the package
     * supports. Each match is removed from resourceType, so a series supported by several packages
     * takes its answer from the first package in packageList order.
     */
    private static void dealResourceType(List<String> resourceType, List<LsnResStatusDto> resultList,
                                         String revoke, boolean isRevoked, List<String> supportList) {
        for (String support : supportList) {
            if (resourceType.contains(support)) {
                // 封装处理结果信息
                LsnResStatusDto statusDto = new LsnResStatusDto();
                statusDto.setResourceType(support);
                statusDto.setRevokeTime(revoke);
                statusDto.setRevoked(isRevoked);
                resultList.add(statusDto);
                resourceType.remove(support);
            }
        }
    }

    /**
     * 缓存总包处理标准云License状态
     *
     * @param resourceType 加密设备型号列表
     * @param tenantId 租户ID
     * @return 设备类型，过期时间，过期标记
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 校验失败异常
     */
    public static List<LsnResStatusDto> getCloudLicenseStatus(List<String> resourceType, String tenantId)
        throws DataAccessException, ValidatorException{
        log.info("[BranchLicenseMgrServiceImpl]start to get cloud license status.");
        SubscribeLicenseResourceEntity common = SubscribeLicenseResourceEntityBuilder.
            getSubscribeLicenseResourceEntity(tenantId);
        // The tenant-wide record short-circuits the lookup: if it exists and its status is not 2,
        // every requested series is reported not revoked. The revoke time is the record's
        // unavailable time, or its expired time when that is 0. A null record or status 2 falls
        // through to the per-series query.
        if (null != common) {
            int status = common.getStatus();
            long revokeTime = common.getUnavailableTime();
            if (0L == revokeTime) {
                revokeTime = common.getExpiredTime();
            }
            if (status != 2) {
                String revoke = String.valueOf(revokeTime);
                return setResult(resourceType, revoke, false);
            }
        }

        // 查询license resource表
        List<SubscribeLicenseResourceEntity> resourceList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().
            queryLsnResourceByTenantId(tenantId);
        log.info("[BranchLicenseMgrServiceImpl]get CloudLicenseResourceEntity list success.");
        List<LsnResStatusDto> resultList = new ArrayList<>();
        // An empty resourceList leaves every requested series to the not-revoked probation
        // default.
        dealLicenseStatus(resourceType, resourceList, resultList);
        return resultList;
    }

    // 处理LsnResourceStatusDto 多个sql交互后的一层if
    private static void dealLicenseStatus(List<String> resourceType, List<SubscribeLicenseResourceEntity> resourceList,
                                          List<LsnResStatusDto> resultList) {
        // Uses the same matching and first-record-wins removal as dealLsnStatus, except that
        // status 8 also counts as revoked and the 0-to-probation substitution applies whatever the
        // status.
        for (SubscribeLicenseResourceEntity entity : resourceList) {
            String series = entity.getSeries();
            if (!resourceType.contains(series)) {
                continue;
            }
            int status = entity.getStatus();
            long revokeTime = entity.getUnavailableTime();
            if (0L == revokeTime) {
                revokeTime = SubLicenseUtil.getProbationExpiredTime(PROBATION_EXPIRED_TIME);
            }
            String revoke = String.valueOf(revokeTime);
            // 获得许可证状态
            boolean isRevoked =
                (status == 2)
                    || (status == 8);
            // 封装处理结果信息
            LsnResStatusDto statusDto = new LsnResStatusDto();
            statusDto.setResourceType(series);
            statusDto.setRevokeTime(revoke);
            statusDto.setRevoked(isRevoked);
            resultList.add(statusDto);
            resourceType.remove(series);
        }
        // Series with no tenant record are reported not revoked with the probation expiry.
        if (!resourceType.isEmpty()) {
            String revoke = String.valueOf(SubLicenseUtil.getProbationExpiredTime(PROBATION_EXPIRED_TIME));
            resultList.addAll(setResult(resourceType, revoke, false));
        }
    }

    /**
     * 根据License包类型，获取对应的License下各资源的状态
     *
     * @param resourceType 加密设备型号列表
     * @param tenantId 租户ID
     * @return 设备类型，过期时间，过期标记
     * @throws ValidatorException 校验失败异常
     */
    public static List<LsnResStatusDto> getCloudBULicenseStatus(List<String> resourceType, String tenantId)
        throws ValidatorException {
        // Checked before the try block, so a missing service bean fails at once with the same
        // error code that the BaseException handler uses.
        ICloudLicenseModeService cloudLicenseModeService =
            SpringBeanFactory.getBean(ICloudLicenseModeService.class);
        if (null == cloudLicenseModeService) {
            log.error("[BranchLicenseMgrComponentApiImpl] Failed to get cloud license mode of service.");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        try {
            CloudLicenseModeEntity entity =
                SpringBeanFactory.getBean(ICloudLsnModeDao.class).getModeByTenantId(tenantId);
            List<LsnResStatusDto> resultList = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Fallback time for revoked answers in this method and both helpers: one month before
            // now. For example, called on 31 March it gives the last day of February at the same
            // time of day, because Calendar.add clamps the day.
            calendar.add(Calendar.MONTH, -1);
            long revokedTime = calendar.getTimeInMillis();
            // With no mode record for the tenant, every series is revoked as of one month ago.
            if (null == entity) {
                log.error("[BranchLicenseMgrComponentApiImpl] Failed to get cloud license mode of service.");
                resultList.addAll(setResult(resourceType, String.valueOf(revokedTime), true));
                return resultList;
            }
            // PERIOD mode is answered from the per-series number records. Any other mode,
            // including a null mode value, goes to the cached status lookup.
            if (CloudLicenseModeEnum.PERIOD.getStrVal().equals(entity.getMode())) {
                return getLsnResStatusDtos(resourceType, tenantId, resultList, revokedTime);
            }
            return getLsnResStatusDtos(resourceType, tenantId, cloudLicenseModeService, resultList, revokedTime);
        } catch (BaseException e) {
            log.error("externalTenantLsnValidate has a BaseException:{}", e);
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    /**
     * Gives all requested series the same cache-based answer. They are revoked at revokedTime when
     * the tenant has no cached mode info or its status is FROZEN; otherwise they are not revoked
     * and get the permanent time. This path does not modify resourceType.
     */
    private static List<LsnResStatusDto> getLsnResStatusDtos(List<String> resourceType, String tenantId,
        ICloudLicenseModeService cloudLicenseModeService, List<LsnResStatusDto> resultList, long revokedTime)
        throws BaseException {
        CloudLicenseStatusCache cloudLicenseModeInfo =
            cloudLicenseModeService.getLicenseModeInfoCacheByTenantId(tenantId);
        if (null == cloudLicenseModeInfo) {
            log.error("[BranchLicenseMgrComponentApiImpl] cloud license mode is not exist."
                + "tenantid:{}", tenantId);
            resultList.addAll(setResult(resourceType, String.valueOf(revokedTime), true));
            return resultList;
        }
        if (CloudLicenseStatusEnum.FROZEN.getStrVal().equals(cloudLicenseModeInfo.getStatus())) {
            resultList.addAll(setResult(resourceType, String.valueOf(revokedTime), true));
            return resultList;
        }
        // 9999-12-31 23:59:59 (UTC+8)，视为永久有效
        resultList.addAll(setResult(resourceType, "253402271999000", false));
        return resultList;
    }

    /**
     * Answers period mode from the tenant's license number records. Only records in NORMAL status
     * whose series was requested give a not-revoked, permanent entry. Every other requested
     * series, including one whose record has another status, is reported revoked at revokedTime.
     */
    private static List<LsnResStatusDto> getLsnResStatusDtos(List<String> resourceType, String tenantId,
        List<LsnResStatusDto> resultList, long revokedTime) throws DataAccessException {
        List<CloudLicenseNumEntity> cloudLicenseNumList =
            SpringBeanFactory.getBean(ICloudLsnNumDao.class).getLicenseNumEntityTenantId(tenantId);
        if (CollectionUtil.isCollectionEmpty(cloudLicenseNumList)) {
            resultList.addAll(setResult(resourceType, String.valueOf(revokedTime), true));
            return resultList;
        }

        cloudLicenseNumList.stream().filter(
            cloudLicenseNum -> CloudLicenseStatusEnum.NORMAL.getStrVal().equals(cloudLicenseNum.getStatus())
                && resourceType.contains(cloudLicenseNum.getSeries())).forEach(
            cloudLicenseNum -> {
                LsnResStatusDto lsnResStatusDto = new LsnResStatusDto();
                lsnResStatusDto.setResourceType(cloudLicenseNum.getSeries());
                lsnResStatusDto.setRevokeTime("253402271999000");
                lsnResStatusDto.setRevoked(false);
                resultList.add(lsnResStatusDto);
                // The stream handles one element at a time, so removing a matched series makes the
                // filter's contains check reject a second NORMAL record for that series.
                resourceType.remove(cloudLicenseNum.getSeries());
            }
        );
        if (!CollectionUtil.isCollectionEmpty(resourceType)) {
            resultList.addAll(setResult(resourceType, String.valueOf(revokedTime), true));
        }
        return resultList;
    }

    /**
     * 封装处理结果信息
     *
     * @param resourceType 加密设备型号列表
     * @param revokeTime 过期时间
     * @param isRevoked 是否吊销
     * @return 设备类型，过期时间，过期标记
     */
    public static List<LsnResStatusDto> setResult(List<String> resourceType, String revokeTime, boolean isRevoked) {
        // Produces one DTO per entry in resourceType, in order and including duplicates, all
        // sharing revokeTime and isRevoked. resourceType itself is not changed, and an empty list
        // gives an empty result.
        List<LsnResStatusDto> resultList = new ArrayList<>();
        resourceType.forEach(type -> {
            LsnResStatusDto statusDto = new LsnResStatusDto();
            statusDto.setResourceType(type);
            statusDto.setRevokeTime(revokeTime);
            statusDto.setRevoked(isRevoked);
            resultList.add(statusDto);
        });
        return resultList;
    }
}
