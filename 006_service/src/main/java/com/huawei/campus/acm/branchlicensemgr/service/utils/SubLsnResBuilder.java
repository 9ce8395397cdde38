/*
 * Static helpers that compute the time fields of SubscribeLicenseResourceEntity objects when
 * licenses are created, renewed or disabled. Lengths are given in years and turned into days as
 * period × count × 365. Device packages (type 0) get an expiry plus a 30-day unavailable date;
 * other types get an encrypted remain day count. Most methods change the entity or collection
 * passed in and leave saving it to the caller. Item lists come from ISubscribeLsnItemDao for modes
 * 0 and 1.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnItemDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅流程中处理功能特性项领域对象
 *
 */
public final class SubLsnResBuilder {
    private static final Logger log = LoggerFactory.getLogger(SubLsnResBuilder.class);

    // 临时信任许可30天
    private static final int TEMP_DAYS = 30;

    /**
     * Month count used by updateExpireTime when an entity has no expiry.
     */
    private static final int PROBATION_EXPIRED_TIME = 3;

    // 试用许可过期状态
    private static final int TEMP_LIMIT = 2;

    // device资源包类型
    private static final int RESDEVICEPACKAGEENTITY = 0;

    // 每年天数
    private static final int RENEW_TIME = 365;

    /**
     * Set as the tenant only on entities built with splitFlag true.
     */
    private static final String DEFAULT_TENANT_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * private constructor
     */
    private SubLsnResBuilder() {
    }

    /**
     * 把过期的服务标记为不可用状态
     *
     * @param disableResToCom  disableResToCom
     * @param subLsnSourceEntity  subLsnSourceEntity
     * @param disableFlag disableFlag
     */
    public static void updateDisableResource(List<String> disableResToCom,
                                      SubscribeLicenseResourceEntity subLsnSourceEntity, boolean disableFlag) {
        // 如果状态为2，表示试用许可过期，就不需要调用编排接口
        if (TEMP_LIMIT != subLsnSourceEntity.getStatus()) {
            // A series is listed only when disableFlag is true and the status is not TEMP_LIMIT
            // (2).
            if (disableFlag) {
                disableResToCom.add(subLsnSourceEntity.getSeries());
            }
        }

    }

    /**
     * 记录过期时间，过期时间为0时取三个月后的试用过期时间
     *
     * @param newExpireTime  newExpireTime
     * @param subLsnSourceEntity  subLsnSourceEntity
     */
    public static void updateExpireTime(Map<String, String> newExpireTime,
                                        SubscribeLicenseResourceEntity subLsnSourceEntity) {
        // An expiredTime of 0 becomes the string "0", which stands for no expiry and is replaced
        // by now plus three months.
        String expire = String.valueOf(subLsnSourceEntity.getExpiredTime());
        if ("0".equalsIgnoreCase(expire)) {
            // 获取三个月后日期时间戳
            expire = String.valueOf(getProbationExpiredTime(PROBATION_EXPIRED_TIME));
        }
        // Keyed by series, so a later entity with the same series overwrites an earlier one's
        // time.
        newExpireTime.put(subLsnSourceEntity.getSeries(), expire);
    }

    /**
     * 构造新的资源对象
     *
     * @param splitFlag  splitFlag
     * @param lsnItemEntity  lsnItemEntity
     * @param curDate  curDate
     * @param seriesNum  seriesNum
     * @return 新资源对象
     */
    public static SubscribeLicenseResourceEntity buildNewResourceEntity(boolean splitFlag,
                                                                        SubscribeLicenseItemEntity lsnItemEntity,
                                                                        Date curDate, int seriesNum) {
        // 类型，是device还是platform
        int seriesType = lsnItemEntity.getType();
        // 许可系列，是E1,A1,D1...
        String series = lsnItemEntity.getSeries();
        // 许可系列有效期，是一年还是三年。
        int seriesPeriod = Integer.parseInt(lsnItemEntity.getValidatePeriod());
        // 构造资源对象
        SubscribeLicenseResourceEntity newLsnSourceEntity = new SubscribeLicenseResourceEntity();
        // Each call creates a new random ID, so repeated calls never produce the same entity.
        newLsnSourceEntity.setId(UUID.randomUUID().toString());
        newLsnSourceEntity.setSeries(series);
        newLsnSourceEntity.setActivationTime(curDate.getTime());
        newLsnSourceEntity.setType(seriesType);
        // New entities start in mode 0 with status 0.
        newLsnSourceEntity.setMode(0);
        newLsnSourceEntity.setStatus(0);

        // 设计device的过期时间，和unavailable时间
        if (seriesType == RESDEVICEPACKAGEENTITY) {
            // For period 1 and count 2, expiry is curDate plus 730 days and the unavailable time
            // is 760 days after curDate.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            // 设置device的过期时间（几年），再加缓冲时间(30天)作为不可用时间
            calendar.add(Calendar.DATE, seriesPeriod * seriesNum * RENEW_TIME);
            Date expiredDate = calendar.getTime();
            newLsnSourceEntity.setExpiredTime(expiredDate.getTime());
            calendar.add(Calendar.DATE, TEMP_DAYS);
            Date unavailableTime = calendar.getTime();
            newLsnSourceEntity.setUnavailableTime(unavailableTime.getTime());
        } else {
            // 设置Remain值，（几年），恢复为正的
            int remain = seriesPeriod * seriesNum * RENEW_TIME;
            // Stored encrypted as a positive day count; for period 3 and count 1 that is 1095. The
            // product is computed in int.
            newLsnSourceEntity.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            log.debug("[BranchLicenseMgrServiceImpl]license series {}  remain {}", series, remain);
        }
        // Without splitFlag the tenant ID is left unset on the new entity.
        if (splitFlag) {
            newLsnSourceEntity.setTenantId(DEFAULT_TENANT_ID);
        }
        return newLsnSourceEntity;
    }

    /**
     * 对platform的过期时间，unavalible时间进行设置
     *
     * @param curDate  curDate
     * @param seriesPeriod  seriesPeriod
     * @param seriesNum  seriesNum
     * @param subLsnSourceEntity  subLsnSourceEntity
     */
    public static void buildPlatformLsnEntity(Date curDate, int seriesPeriod, int seriesNum,
                                       SubscribeLicenseResourceEntity subLsnSourceEntity) {
        // 两种情况一种是时间到了变成统计数量模式，一种是购买时剩余可用时间为0
        Date expiredDate = null;
        // In mode 1 the new term starts from curDate; otherwise it extends the stored expiry, even
        // if that date is already in the past.
        if (subLsnSourceEntity.getMode() == 1) {
            // 如果是统计数量模式，过期的时间直接变成当前时间
            expiredDate = curDate;
        } else {
            // 如果是许可模式，那么就取它的时间
            long expiredTime = subLsnSourceEntity.getExpiredTime();
            expiredDate = new Date(expiredTime);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(expiredDate);
        // For period 1 and count 1 the expiry moves 365 days, and the unavailable time falls 30
        // days after the new expiry.
        calendar.add(Calendar.DATE, seriesPeriod * seriesNum * RENEW_TIME);
        Date newExpiredDate = calendar.getTime();
        // 需要加上缓存时间
        calendar.add(Calendar.DATE, TEMP_DAYS);
        Date unavailableTime = calendar.getTime();
        subLsnSourceEntity.setExpiredTime(newExpiredDate.getTime());
        subLsnSourceEntity.setUnavailableTime(unavailableTime.getTime());
        // 变更入库状态为有效
        subLsnSourceEntity.setMode(0);
        // Activation time is the real current time, not curDate.
        subLsnSourceEntity.setActivationTime(new Date().getTime());
        // The status is reset to 0 only when the new expiry is in the future; otherwise the
        // previous status is kept.
        if (newExpiredDate.after(new Date())) {
            subLsnSourceEntity.setStatus(0);
        }
    }

    /**
     * 获得所有套餐包
     *
     * @return List SubscribeLicenseItemEntity
     */
    public static List<SubscribeLicenseItemEntity> getSubLsnItemEntities() {
        // Failures are logged and null is returned instead of an exception, so callers must handle
        // null.
        List<SubscribeLicenseItemEntity> subLsnItemEntityList = null;
        try {
            subLsnItemEntityList = getSubResourceItems();
        } catch (DataAccessException | ValidatorException e) {
            log.info("[BranchLicenseMgrServiceImpl]getResourceItems error.", e);
        }
        return subLsnItemEntityList;
    }

    /**
     * 更新许可期限信息
     *
     * @param subLsnSourceEntity 许可期限信息实体
     * @param seriesPeriod 许可期限
     * @param seriesNum 许可数量
     */
    public static void updateLsnResourCeseriesCase(SubscribeLicenseResourceEntity subLsnSourceEntity,
                                            int seriesPeriod, int seriesNum) {
        Date expiredDateDevice = null;
        // 把device的过期时间顺延。
        long remain = LicenseUtil.getDecryptLongValue(subLsnSourceEntity.getRemain());
        long expiredTime = subLsnSourceEntity.getExpiredTime();
        // An expiredTime of 0 skips the date shift, and only remain is updated.
        if (0 != expiredTime) {
            expiredDateDevice = new Date(expiredTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(expiredDateDevice);

            // With negative remain the extension is 30 days shorter: period 1 and count 1 move the
            // expiry 335 days instead of 365.
            if (remain < 0) {
                // remain分正和负两个部分，正的天数表示未开始使用的时间，负数示已经使用过的天呢数。
                // 使用过的天数+30天的缓冲期=试用时间
                calendar.add(Calendar.DATE, seriesPeriod * seriesNum * RENEW_TIME - TEMP_DAYS);
            } else {
                calendar.add(Calendar.DATE, seriesPeriod * seriesNum * RENEW_TIME);
            }
            Date newExpiredDate = calendar.getTime();
            subLsnSourceEntity.setExpiredTime(newExpiredDate.getTime());
            // The unavailable time is cleared whenever the expiry is moved.
            subLsnSourceEntity.setUnavailableTime(0L);
        }
        // 更新remain,并同时更新入库的值。
        remain += (long) seriesPeriod * seriesNum * RENEW_TIME;
        subLsnSourceEntity.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
        // 当remain大于零，去掉欠费日期
        if (remain > 0) {
            subLsnSourceEntity.setArrearsDay(null);
            subLsnSourceEntity.setMode(0);
            subLsnSourceEntity.setStatus(0);
        }
    }

    /**
     * 获取指定月数后的试用过期时间
     *
     * @param months 月数
     * @return 返回时间戳
     */
    private static long getProbationExpiredTime(int months) {
        // Same calculation as SubLicenseUtil.getProbationExpiredTime: now plus the given months in
        // the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取模式为0和1的许可项
     *
     * @return List
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException 校验异常
     */
    public static List<SubscribeLicenseItemEntity> getSubResourceItems() throws DataAccessException, ValidatorException {
        log.info("Begin to get license iteminfo.");
        // Only items whose mode is 0 or 1 are requested.
        List<Integer> modeList = new ArrayList<>();
        modeList.add(0);
        modeList.add(1);

        ISubscribeLsnItemDao iSubscribeLsnItemDao = SpringBeanFactory.getBean(ISubscribeLsnItemDao.class);
        List<SubscribeLicenseItemEntity> subscribeLicenseItemEntityList =
            iSubscribeLsnItemDao.getItemsByModes(modeList);
        // A null or empty result raises the same validation key as
        // SubLicenseUtil.getResourceItems.
        if (CollectionUtil.isCollectionEmpty(subscribeLicenseItemEntityList)) {
            log.error("Can not get license iteminfo.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }

        return subscribeLicenseItemEntityList;
    }
}
