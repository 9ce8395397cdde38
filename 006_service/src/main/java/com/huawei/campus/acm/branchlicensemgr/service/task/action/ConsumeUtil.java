/*
 * Static helpers for a daily license-consumption task that move a subscribed license record
 * between status codes and collect results in a shared DeviceResourceDeductDto.
 * handleTenantSubLicense is the main path. It reads remaining and used quota, subtracts the day's
 * cost and may flag status 5. Split-mode tenants can stop early through AvailableTimeChecker.
 * Otherwise it runs checkStatus, which writes the final status onto the record, and then
 * dealSubscribeLicenseResource, which updates remain, used and times and adds the record to
 * newResources. continueConsume and obtainStatus separately raise the arrears day count and may
 * move a record to status 2, adding its series to expiredSeries.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.dto.DeviceResourceDeductDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LicenseResourceDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅并扣减任务工具类
 */
public final class ConsumeUtil {
    private static final Logger log = LoggerFactory.getLogger(ConsumeUtil.class);

    /**
     * Tenant mode value for split mode; when a tenant's mode equals it, the fixed-day limit for
     * status 2 is skipped and availability times from LicenseSplitUtil are used instead.
     */
    private static final String SPLIT_TENANT_MODE = "2";

    /**
     * Arrears days allowed before status 2; the count must exceed it, so a stored 30 that is
     * raised to 31 triggers expiry. Also the number of days added to the consume date to get an
     * unavailable time.
     */
    private static final int EXPIRING_DAY = 30;

    /**
     * Not instantiable; every member is static.
     */
    private ConsumeUtil() {
    }

    /**
     * 合并租户扣减
     *
     * @param resource  记录
     * @param tenant    数字租户
     * @param deviceResourceDeductDto deviceResourceDeductDto
     * @throws DataAccessException  数据库异常
     */
    public static void continueConsume(SubscribeLicenseResourceEntity resource, TenantEntity tenant,
                                       DeviceResourceDeductDto deviceResourceDeductDto) throws DataAccessException {
        // 解密欠费天数
        int arrearsDay = 0;
        // A NumberFormatException from parsing the stored arrears day is rethrown as
        // DataAccessException, so callers handle one checked type.
        try {
            // 数字租户特殊处理
            if (null != tenant && null != tenant.getTenantId()) {
                // With a tenant id the arrears day is kept as plain decimal text. A null value
                // counts as 0, so the first call stores 1.
                if (null != resource.getArrearsDay()) {
                    arrearsDay = Integer.parseInt(resource.getArrearsDay());
                }
                arrearsDay++;
                resource.setArrearsDay(String.valueOf(arrearsDay));
            } else {
                // Without a tenant id the count is kept encrypted through LicenseUtil, decrypted
                // here and re-encrypted after the increment.
                if (null != resource.getArrearsDay()) {
                    arrearsDay = LicenseUtil.getDecryptValue(resource.getArrearsDay());
                }
                arrearsDay++;
                resource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(arrearsDay)));
            }
            // 欠费状态-到达可欠费天数
            if (null != tenant && arrearsDay > EXPIRING_DAY && !SPLIT_TENANT_MODE.equals(tenant.getMode())) {
                // 放入过期License的序列号列表中
                deviceResourceDeductDto.getExpiredSeries().add(resource.getSeries());
                // 使用欠费状态，此时扣减Ap
                resource.setStatus(2);
            }

            // 欠费状态-分权分域-判断可用时间是否过期
            if (null != tenant && SPLIT_TENANT_MODE.equals(tenant.getMode())) {
                // 0 means no unavailable time is known. A failed lookup is only logged and leaves
                // 0, which keeps the record from being marked expired below.
                long unAvailableTime = 0L;
                try {
                    unAvailableTime = LicenseSplitUtil
                            .getUnavailableTime(resource.getTenantId(), Integer.parseInt(resource.getArrearsDay()),
                                    resource.getExpiredTime());
                } catch (DataAccessException e) {
                    log.error("DataAccessException :", e);
                }

                Date date = new Date();
                // Compares against the current clock time, not the task's consume date.
                if (0 != unAvailableTime && date.getTime() > unAvailableTime) {
                    // 放入过期License的序列号列表中
                    deviceResourceDeductDto.getExpiredSeries().add(resource.getSeries());
                    // 使用欠费状态，此时扣减Ap
                    resource.setStatus(2);
                }
            }
        } catch (NumberFormatException e) {
            log.error("parse failed!{}", e.getMessage());
            throw new DataAccessException("parse failed");
        }
    }

    /**
     * 分权分域处理
     *
     * @param resource              resource
     * @param tenant                tenant
     * @param deviceResourceDeductDto deviceResourceDeductDto
     * @throws DataAccessException  DataAccessException
     */
    public static void handleTenantSubLicense(SubscribeLicenseResourceEntity resource, TenantEntity tenant,
            DeviceResourceDeductDto deviceResourceDeductDto) throws DataAccessException {
        // tenant为null直接返回
        if (null == tenant) {
            // With no tenant, nothing is changed and the record is not added to newResources.
            return;
        }

        int status = 0;
        int arrearsDay = 0;
        if (null != resource.getArrearsDay()) {
            // The stored arrears day is read through the tenant-aware helper; a null value leaves
            // 0.
            arrearsDay = DeductActionUtil.handleArrearsDay(tenant.getTenantId(), resource.getArrearsDay());
        }
        log.debug("[LicenseDailyConsumeTask] handleTenantSubLicense arrears series {}, arrears day {}",
                resource.getSeries(), arrearsDay);

        // 剩余授权和已用授权
        long[] arr = DeductActionUtil.getRemainAndUsedHandle(tenant.getTenantId(), resource);
        // 授权剩余
        long remain = arr[0];
        // arr[0] is remaining quota, arr[1] is used quota.
        long used = arr[1];

        int seriesCost = DeductActionUtil.getSeriesCost(resource, deviceResourceDeductDto);
        // For example, remain 100 and cost 30 give 70; a negative result is a shortfall that
        // checkStatus turns into arrears.
        remain = remain - seriesCost;

        // 自定义时间订阅判断是否即将过期
        if (DeductActionUtil.checkExpiring(seriesCost, remain)) {
            // Status 5 survives only if checkStatus changes nothing, i.e. the record is not
            // already in status 1 and remain is not negative.
            status = 5;
        }

        if (SPLIT_TENANT_MODE.equals(tenant.getMode())) {
            // 分权分域模式下检查可用时间，满足条件时不再继续处理
            if (AvailableTimeChecker.checkAvailableTime(resource, remain, used, seriesCost, deviceResourceDeductDto)) {
                // When the checker returns true, this record is neither saved nor added to
                // newResources here.
                return;
            }
        }

        // 保存数据
        LicenseResourceDto licenseResourceDto = new LicenseResourceDto();
        // The DTO carries the computed values. checkStatus must run first because
        // dealSubscribeLicenseResource reads the status that checkStatus writes onto the resource.
        licenseResourceDto.setResource(resource);
        licenseResourceDto.setRemain(remain);
        licenseResourceDto.setCost(seriesCost);
        licenseResourceDto.setTenant(tenant);
        licenseResourceDto.setStatus(status);
        licenseResourceDto.setArrearsDay(arrearsDay);
        // 检查状态
        checkStatus(deviceResourceDeductDto, licenseResourceDto);
        // 处理数字租户订阅类授权的剩余和状态
        dealSubscribeLicenseResource(licenseResourceDto, tenant, deviceResourceDeductDto);
    }

    /**
     * 检查状态
     */
    public static void checkStatus(DeviceResourceDeductDto deviceResourceDeductDto,
            LicenseResourceDto licenseResourceDto) {
        // 已处于欠费状态
        if (licenseResourceDto.getResource().getStatus() == 1) {
            // 更新License欠费天数
            licenseResourceDto.setArrearsDay(licenseResourceDto.getArrearsDay() + 1);
            // 判断是否达到可欠费天数
            if (licenseResourceDto.getArrearsDay() > EXPIRING_DAY
                    && !SPLIT_TENANT_MODE.equals(licenseResourceDto.getTenant().getMode())) {
                // 放入过期License的序列号列表中
                deviceResourceDeductDto.getExpiredSeries().add(licenseResourceDto.getResource().getSeries());
                // Only outside split mode. Example: a stored day count of 30 becomes 31, the
                // series is added to expiredSeries and status 2 is set.
                licenseResourceDto.setStatus(2);
            } else {
                // In split mode, or while still within the limit, the record stays in status 1.
                licenseResourceDto.setStatus(1);
            }
            // 欠费处理
            DeductActionUtil.arreasDayHandle(licenseResourceDto.getTenant().getTenantId(),
                    licenseResourceDto.getResource(), licenseResourceDto.getArrearsDay());
        } else if (licenseResourceDto.getRemain() < 0) {  // 已经用完可分配授权，但是尚未变为欠费状态
            // 状态置为立即欠费
            licenseResourceDto.setStatus(1);
            // 更新License欠费天数
            licenseResourceDto.setArrearsDay(licenseResourceDto.getArrearsDay() + 1);
            // 计算不可用时间点=更新时间+30天(不可用时间点即欠费超过30天后的某个时间点)
            Calendar cal = Calendar.getInstance();
            // Unavailable time is the consume date plus 30 calendar days; for example, a consume
            // date of 10 January gives 9 February.
            cal.setTime(deviceResourceDeductDto.getConsumeDate());
            cal.add(Calendar.DAY_OF_MONTH, EXPIRING_DAY);
            Date expiredTime = cal.getTime();
            log.info("[LicenseDailyConsumeTask]consumeDate:{}, expiredTime {}, status {}",
                    deviceResourceDeductDto.getConsumeDate().getTime(), expiredTime, licenseResourceDto.getStatus());
            // 授权过期时间就是当前时间
            if (!SPLIT_TENANT_MODE.equals(licenseResourceDto.getTenant().getMode())) {
                // In split mode the expired and unavailable times are left as they were.
                licenseResourceDto.getResource().setExpiredTime(deviceResourceDeductDto.getConsumeDate().getTime());
                licenseResourceDto.getResource().setUnavailableTime(expiredTime.getTime());
            }

            // 欠费处理
            DeductActionUtil.arreasDayHandle(licenseResourceDto.getTenant().getTenantId(),
                    licenseResourceDto.getResource(), licenseResourceDto.getArrearsDay());
        }
        // 更新License更新授权信息
        licenseResourceDto.getResource().setStatus(licenseResourceDto.getStatus());
    }

    /**
     * 处理数字租户订阅类授权的剩余和状态
     *
     * @param licenseResourceDto    LicenseResourceEntity里的信息
     * @param tenant                租户
     * @param deviceResourceDeductDto   DeviceResourceDeductDto
     * @throws DataAccessException DataAccessException
     */
    private static void dealSubscribeLicenseResource(LicenseResourceDto licenseResourceDto,
                                                     TenantEntity tenant, DeviceResourceDeductDto deviceResourceDeductDto)
            throws DataAccessException {
        // Reads used again from the resource; dealResource adds today's cost to it.
        long[] arr = DeductActionUtil.getRemainAndUsedHandle(tenant.getTenantId(), licenseResourceDto.getResource());
        // 已用授权
        long used = arr[1];

        // 欠费状态，不再扣减
        if (licenseResourceDto.getResource().getStatus() != 2) {
            // 处理数字租户订阅类授权的可用和状态
            if (0 != licenseResourceDto.getCost()) {
                // 有扣减时更新剩余并写入CDR记录
                dealResource(licenseResourceDto, tenant, deviceResourceDeductDto, used);
            } else { // 恢复之前被取消的License资产状态
                // Zero cost means no devices were billed today. If the record is still normal, its
                // expired and unavailable times are reset to 0.
                if (DeductActionUtil.isLicenseNormal(licenseResourceDto.getResource().getStatus())) {
                    // 过期时间恢复为默认值0
                    licenseResourceDto.getResource().setExpiredTime(0);
                    // 不可用时间恢复为默认值0
                    licenseResourceDto.getResource().setUnavailableTime(0);
                }
            }
        }
        // 把这条记录存入列表中
        deviceResourceDeductDto.getNewResources().add(licenseResourceDto.getResource());
    }

    /**
     * 处理resource
     *
     * @param licenseResourceDto    LicenseResourceEntity里的信息
     * @param tenant                租户
     * @param deviceResourceDeductDto   DeviceResourceDeductDto
     * @param used                  已用
     */
    private static void dealResource(LicenseResourceDto licenseResourceDto, TenantEntity tenant,
                                     DeviceResourceDeductDto deviceResourceDeductDto, long used) {
        // New used total. For example, used 40 plus cost 10 gives 50.
        long userdNum = used + licenseResourceDto.getCost();
        // 原有剩余
        String lastRemain = licenseResourceDto.getResource().getRemain();
        // lastRemain is captured before this write, so the "0" check below sees the remaining
        // value from before today.
        DeductActionUtil.setRemainAndUsedHandle(tenant.getTenantId(), licenseResourceDto.getResource(),
                licenseResourceDto.getRemain(), userdNum);
        // 更新License过期和不可用时间
        if (DeductActionUtil.isLicenseNormal(licenseResourceDto.getResource().getStatus())
                || "0".equals(lastRemain)) {
            // 计算剩余可使用授权天数
            long remainDay = licenseResourceDto.getRemain() / licenseResourceDto.getCost();
            // Remaining days is remain divided by cost with integer division, so remain 70 and
            // cost 30 give 2 days, or 172800000 ms. Cost is nonzero because the caller checks it.
            long curTime = deviceResourceDeductDto.getConsumeDate().getTime();
            long addMillSeconds = 86400000L * remainDay;
            long expireTime;
            // 原先剩余为0，则现在过期时间就是扣减时间
            if ("0".equals(lastRemain)) {
                // An earlier remain of exactly "0" sets expiry at the consume time, whatever
                // remain is now.
                expireTime = curTime;
            } else {
                expireTime = curTime + addMillSeconds;
            }
            // 过期时间等于当前时间的今天加上能使用的天数
            licenseResourceDto.getResource().setExpiredTime(expireTime);

            // Outside split mode, 2592000000 ms is 30 × 86400000, so the unavailable time is the
            // expiry plus 30 days.
            if (!DeductActionUtil.isSplitMode(tenant)) {
                // 不可用时间=过期时间+可欠费时间(30天)
                long unavailableTime = expireTime + 2592000000L;
                licenseResourceDto.getResource().setUnavailableTime(unavailableTime);
            } else {
                try {
                    // Passes the arrears day count minus one. On failure the error is only logged
                    // and the earlier unavailable time is kept.
                    long unAvailableTime = LicenseSplitUtil
                            .getUnavailableTime(tenant.getTenantId(), licenseResourceDto.getArrearsDay() - 1,
                                    licenseResourceDto.getResource().getExpiredTime());
                    licenseResourceDto.getResource().setUnavailableTime(unAvailableTime);
                } catch (DataAccessException e) {
                    log.error("setUnavailableTime DataAccessException :", e);
                }
            }
        }

        // 向授权服务写入CDR记录
        if (deviceResourceDeductDto.isNeedReduce()) {
            // CDR records are written only when needReduce is set; tenantDevices is keyed by
            // license series.
            List<TenantDeviceInfo> seriesDev = deviceResourceDeductDto.getTenantDevices()
                    .get(licenseResourceDto.getResource().getSeries());
            DeductActionUtil.recordConsumeEntitys(seriesDev, licenseResourceDto.getResource().getSeries(),
                    deviceResourceDeductDto.getConsumeDate(), deviceResourceDeductDto);
        }
    }

    /**
     * 通用订阅类和分权分域情况的状态计算
     *
     * @param resource                  LicenseResourceEntity
     * @param status                    状态
     * @param arrearsDay                欠费天数
     * @param remain                    剩余
     * @param deviceResourceDeductDto   DeviceResourceDeductDto
     * @return 状态信息
     */
    public static int obtainStatus(SubscribeLicenseResourceEntity resource,
                                   int status, int arrearsDay, long remain, DeviceResourceDeductDto deviceResourceDeductDto) {
        // The passed status is returned unchanged unless the record is already in status 1 or
        // remain is negative. Unlike checkStatus, this method has no split-mode exception, passes
        // a null tenant id to the arrears helper and does not write the status onto the resource.
        int arrearStatus = status;
        int day = arrearsDay;
        // 已处于欠费状态
        if (resource.getStatus() == 1) {
            // 更新License欠费天数
            day++;
            // 判断是否达到可欠费天数
            if (day > EXPIRING_DAY) {
                // 放入过期License的序列号列表中
                deviceResourceDeductDto.getExpiredSeries().add(resource.getSeries());
                // Example: arrearsDay 30 becomes 31, which is over the limit, so status 2 is
                // returned and the series is recorded as expired.
                arrearStatus = 2;
            } else {
                arrearStatus = 1;
            }
            // 欠费处理
            DeductActionUtil.arreasDayHandle(null, resource, day);
        } else if (remain < 0) {
            // 状态置为立即欠费
            arrearStatus = 1;
            // 更新License欠费天数
            day++;
            // 计算不可用时间点=更新时间+30天(不可用时间点即欠费超过30天后的某个时间点)
            Calendar cal = Calendar.getInstance();
            // Unavailable time is the consume date plus 30 calendar days.
            cal.setTime(deviceResourceDeductDto.getConsumeDate());
            cal.add(Calendar.DAY_OF_MONTH, EXPIRING_DAY);
            Date expiredTime = cal.getTime();
            log.info("[LicenseDailyConsumeTask]consumeDate:{}, expiredTime {}, status {}",
                    deviceResourceDeductDto.getConsumeDate(), expiredTime.getTime(), arrearStatus);
            // 授权过期时间就是当前时间
            resource.setExpiredTime(deviceResourceDeductDto.getConsumeDate().getTime());
            resource.setUnavailableTime(expiredTime.getTime());

            // 欠费处理
            DeductActionUtil.arreasDayHandle(null, resource, day);
        }
        // The raised day count is passed only to arreasDayHandle; the caller's arrearsDay is not
        // changed.
        return arrearStatus;
    }

    /**
     * 用于判断是否为正常通用订阅类授权
     *
     * @param lsnType           license 类型
     * @param lsnStatus         license 状态
     * @param lsnRevokeDate     吊销时间
     * @return 是否是正常的可消费License，true：正常
     */
    public static boolean isCommonNormalLicense(String lsnType, String lsnStatus, String lsnRevokeDate) {
        // True only for type COMM and status normal, both matched case-insensitively, with a null
        // or empty revoke date.
        return "COMM".equalsIgnoreCase(lsnType) && "normal".equalsIgnoreCase(lsnStatus) && StringUtils
                .isEmpty(lsnRevokeDate);
    }
}
