/*
 * Provides time helpers for license handling: parsing and validating query ranges given as
 * yyyyMMddHHmmss strings, parsing yyyy-MM-dd dates, and finding when a tenant's license becomes
 * unavailable because of arrears. checkTime validates a pair of strings, and parseTime turns them
 * into a millisecond window. When either bound is empty, parseTime falls back to a default window
 * that starts just before midnight at the start of yesterday. getUnavailableTime reads the
 * tenant's disable strategy and picks either the arrears-days calculation or the
 * arrears-start-time calculation.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间工具类
 *
 */
public final class LicenseTimeUtil {
    private static final Logger log = LoggerFactory.getLogger(LicenseTimeUtil.class);
    /**
     * Added to the default start time to form the default end time in parseTime.
     */
    private static final long ONE_DAY = 43200000L;
    /**
     * One second in milliseconds. It is added to a parsed end time and subtracted from yesterday's
     * midnight in getDefaultQueryTime.
     */
    private static final long DEVIATION = 1000L;
    private static final int START_END_TIME = 2;
    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    private LicenseTimeUtil() {
    }

    /**
     * 时间信息获得
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 获取时间信息数组
     * @throws ValidatorException 校验异常
     * @throws DataAccessException 数据库异常
     */
    public static long[] parseTime(String startTime, String endTime) throws ValidatorException, DataAccessException {
        long[] time = new long[START_END_TIME];
        // Both bounds must be non-empty to be used. If either one is empty, both are ignored and
        // the default window is used, so calling checkTime first is what rejects a single missing
        // bound.
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime)) {
            time[0] = parseTime(startTime);
            time[1] = parseTime(endTime) + DEVIATION;
            log.info("[StatisticServiceImpl] getStatisticCDR get time {}", time[0]);
            log.info("[StatisticServiceImpl] getStatisticCDR get time {}", time[1]);
        } else {
            log.info("[StatisticServiceImpl] getStatisticCDR get default time");
            time[0] = getDefaultQueryTime();
            log.info("[StatisticServiceImpl] getStatisticCDR get default starttime {}", time[0]);
            // Example: run on the 10th, the default start is the 8th at 23:59:59 (the 9th at
            // midnight minus DEVIATION), and the end is that time plus ONE_DAY.
            time[1] = time[0] + ONE_DAY;
            log.info("[StatisticServiceImpl] getStatisticCDR get default endtime {}", time[1]);
            // The default window is returned only if DeviceCDRUtil.checkCDR accepts it; otherwise
            // a record-not-exist error is raised. Explicit bounds skip this check.
            if (!DeviceCDRUtil.checkCDR(time[0], time[1])) {
                log.info("[StatisticServiceImpl] getStatisticCDR get time {}", time[0]);
                throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
            }
        }
        log.info("[StatisticServiceImpl] start queryCDR");
        return time;
    }

    /**
     * Parses in the JVM default time zone with a new SimpleDateFormat on each call, so no
     * formatter instance is shared between threads. Any ParseException becomes an
     * invalid-parameter ValidatorException.
     */
    private static long parseTime(String time) throws ValidatorException {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException e) {
            log.info("[StatisticServiceImpl] parseTime error");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035");
        }
    }

    private static long getDefaultQueryTime() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE),
            0, 0, 0);
        // Steps back one day after hours, minutes and seconds are set to zero, so the base is the
        // start of yesterday.
        calendar1.add(Calendar.DATE, -1);
        return calendar1.getTime().getTime() - DEVIATION;
    }

    /**
     * 校验时间有效性
     * 结束时间不能小于开始时间
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @throws ValidatorException 参数空异常
     */
    public static void checkTime(String startTime, String endTime) throws ValidatorException {
        // Exactly one empty bound is rejected; two empty bounds pass with no further checks.
        if (!StringUtil.isNotEmpty(startTime)) {
            if (StringUtil.isNotEmpty(endTime)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
            }
        } else {
            if (!StringUtil.isNotEmpty(endTime) && StringUtil.isNotEmpty(startTime)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
            }
        }
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime)) {
            long start = parseTime(startTime);
            long end = parseTime(endTime);
            // Equal start and end are allowed; only a start after the end is rejected. The parsing
            // above also rejects badly formatted strings.
            if (Long.compare(start, end) > 0) {
                throw new ValidatorException("publicinfocode.starttime.not.exceed.endtime.validator.0x00c80033");
            }
        }
    }

    /**
     * 解析时间
     *
     * @param date 时间
     * @return 解析后的时间
     * @throws ParseException 时间转化异常
     */
    public static Date parseDate(String date) throws ParseException {
        // Unlike parseTime, this method lets a ParseException reach the caller without wrapping
        // it.
        return new SimpleDateFormat(YYYY_MM_DD, Locale.US).parse(date);
    }

    /**
     * 根据欠费天数和欠费时间返回费率最早失效时间
     *
     * @param tenantId 租户id
     * @param arreasDay 欠费和少费天数
     * @param arreasTime 开始欠费的时间
     * @return 费率最早失效时间
     * @throws DataAccessException 数据库异常
     */
    public static long getUnavailableTime(String tenantId, int arreasDay, long arreasTime)
        throws DataAccessException {
        // 查询用户的资源费率
        SubLsnDisableStrategyEntity strategyEntity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
            .getStrategyByTenantId(tenantId);
        // Returns 0 when the tenant has no disable strategy.
        if (null == strategyEntity) {
            return 0L;
        }
        // 费率过期天数
        Calendar now = Calendar.getInstance();
        // A positive day count takes the arrears-days path; zero or a negative count uses the
        // arrears start time instead.
        if (0 < arreasDay) {
            return dealLessChargeStatus(arreasDay, strategyEntity, now);
        }
        return dealNomalStatus(arreasTime, strategyEntity, now);
    }

    /**
     * With no arrears start time, the expected end time is returned as it is. When longest arrears
     * is -1, the result is the expected end time, or 0 if that is also 0. Otherwise the deadline
     * is the arrears start plus longest-arrears days, capped by a non-zero expected end time.
     * Example: arrears from the 1st, longest 15 and expected end on the 10th give a deadline of
     * the 16th and a result of the 10th.
     */
    private static long dealNomalStatus(long arreasTime, SubLsnDisableStrategyEntity strategyEntity,
        Calendar now) {
        // 欠费为0 返回预计失效时间
        if (0L == arreasTime) {
            return strategyEntity.getExpectEndTime();
        }
        if (-1 != strategyEntity.getLongestArrears()
            && 0L != strategyEntity.getExpectEndTime()) {
            now.setTime(new Date(arreasTime));
            // Setting DATE beyond the month's length rolls into the next month under the default
            // lenient Calendar. For example, the 25th plus 10 days becomes the 4th or 5th of the
            // next month.
            now.set(Calendar.DATE, now.get(Calendar.DATE) + strategyEntity.getLongestArrears());
            long strategjTime = strategyEntity.getExpectEndTime();
            return strategjTime < now.getTime().getTime() ? strategjTime : now.getTime().getTime();
        }
        if (-1 == strategyEntity.getLongestArrears()
            && 0L == strategyEntity.getExpectEndTime()) {
            return 0L;
        }
        if (-1 == strategyEntity.getLongestArrears()
            && 0L != strategyEntity.getExpectEndTime()) {
            return strategyEntity.getExpectEndTime();
        }
        now.setTime(new Date(arreasTime));
        now.set(Calendar.DATE, now.get(Calendar.DATE) + strategyEntity.getLongestArrears());
        return now.getTime().getTime();
    }

    /**
     * Follows the same rules as dealNomalStatus, but counts from the current time and uses only
     * the remaining days, longest arrears minus the days already in arrears. Example: longest 30
     * and 10 days in arrears give now plus 20 days, capped by a non-zero expected end time. More
     * arrears days than the limit give a time in the past.
     */
    private static long dealLessChargeStatus(int arreasDay, SubLsnDisableStrategyEntity strategyEntity,
        Calendar now) {
        // 获取欠费的时间
        Date date = new Date();
        if (-1 != strategyEntity.getLongestArrears()
            && 0L != strategyEntity.getExpectEndTime()) {
            int remainArreasDay = strategyEntity.getLongestArrears() - arreasDay;
            now.setTime(date);
            now.set(Calendar.DATE, now.get(Calendar.DATE) + remainArreasDay);
            long strategjTime = strategyEntity.getExpectEndTime();
            return strategjTime < now.getTime().getTime() ? strategjTime : now.getTime().getTime();
        }
        if (-1 == strategyEntity.getLongestArrears()
            && 0L == strategyEntity.getExpectEndTime()) {
            return 0L;
        }
        if (-1 == strategyEntity.getLongestArrears()
            && 0L != strategyEntity.getExpectEndTime()) {
            return strategyEntity.getExpectEndTime();
        }

        int remainArreasDay = strategyEntity.getLongestArrears() - arreasDay;
        now.setTime(date);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + remainArreasDay);
        return now.getTime().getTime();
    }
}
