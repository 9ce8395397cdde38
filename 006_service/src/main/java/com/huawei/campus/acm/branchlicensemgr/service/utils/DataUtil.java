/*
 * Static helpers shared by the license service. They encrypt and decrypt strings through
 * CipherManager with the local key type and the "common_local" domain. They also do date
 * arithmetic on "yyyy-MM-dd" strings and epoch milliseconds. Expiry checks compare zero-padded
 * date strings lexicographically, which orders them the same way as the dates. getRevokeDate and
 * getEndDate use the order's end date and keep day only after isAttrValid accepts the attribute.
 * isExpired builds on the single-argument getDayDiffWithCurrent to set a status on the entity.
 * Date formatters are created per call, so no formatter is shared between threads.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.Attribute;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.DateAndTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 共同使用方法的工具类.
 *
 */
public final class DataUtil {
    private static final Logger log = LoggerFactory.getLogger(DataUtil.class);
    /**
     * FEBRUARY is compared with the 1-based month in fiscalAutoUpdate but is also passed as a
     * zero-based Calendar month, where 2 means March.
     */
    private static final int FEBRUARY = 2;
    private static final int FEBRUARY_TWENTY_EIGHT = 28;
    private static final int FEBRUARY_TWENTY_NINE = 29;
    private static final int ZERO = 0;
    private DataUtil() {
    }

    /**
     * 解密.
     *
     * @param dataInDB 数据库数据
     * @return 解密后的字符串
     */
    public static String decrypt(String dataInDB) {
        // Null or empty input returns null without calling the cipher. A CipherException is logged
        // and also yields null, so callers cannot tell a failure from a missing value.
        if (null == dataInDB || dataInDB.isEmpty()) {
            return null;
        }
        try {
            return String.valueOf(CipherManager.getInstance().decryptV2(dataInDB.toCharArray(),
                    KeyType.LOCAL, "common_local"));
        } catch (CipherException e) {
            log.error("LicenseUtil] decrypt DataProcessException for DataProcessException.");
        }
        return null;
    }

    /**
     * 加密.
     *
     * @param dataInDB 数据库数据
     * @return 加密后的字符串
     */
    public static String encrypt(String dataInDB) {
        // Same contract as decrypt: null for null or empty input and null when the cipher throws.
        if (null == dataInDB || dataInDB.isEmpty()) {
            return null;
        }
        try {
            return String.valueOf(CipherManager.getInstance().encryptV2(dataInDB.toCharArray(),
                    KeyType.LOCAL, "common_local"));
        } catch (CipherException e) {
            log.error("LicenseUtil] decrypt DataProcessException for DataProcessException.");
        }
        return null;
    }

    /**
     * 判断License是否过期.
     *
     * @param expiredDate 过期时间
     * @return true：已过期；false：未过期
     */
    public static boolean isLicenseExpired(String expiredDate) {
        // A null expiry date counts as not expired.
        if (null != expiredDate) {
            Date now = new Date();
            // Today is formatted in the default time zone. Only an expiry strictly earlier than
            // today is expired, so a date equal to today still returns false.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String nowDate = dateFormat.format(now);
            // 过期日期早于当前日期，license过期
            return 0 > expiredDate.compareTo(nowDate);
        }
        return false;
    }
    /**
     * 时间转输出样式.
     *
     * @param time time
     * @return DateAndTime 返回日期格式
     */
    public static DateAndTime dateToDateAndTime(Date time) {
        if (null == time) {
            return null;
        }
        // The XXX pattern prints a zero offset as "Z". Forcing the GMT+0 zone below always
        // produces that zero offset, so the replacement always yields "+00:00".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String dateString = dateFormat.format(time);
        // 结尾的"Z"替换为"+00:00"
        if (dateString.endsWith("Z")) {
            dateString = dateString.replace("Z", "+00:00");
        }
        return new DateAndTime(dateString);
    }

    /**
     * 获取当前时间到设置时间剩余的天数.
     *
     * @param validDate 失效时间
     * @return 剩余天数
     */
    public static int getDayDiffWithCurrent(long validDate) {
        // A non-positive timestamp returns -1, which isExpired then treats as already expired.
        if (validDate <= 0) {
            return -1;
        }
        // 当前日期
        Date currentTime = new Date();
        // Both calendars are moved to midnight so the time of day drops out. For example, now at
        // 20:00 and a valid time tomorrow at 08:00 give 1, not 0.
        Calendar calcur = Calendar.getInstance();
        calcur.setTime(currentTime);
        calcur.set(Calendar.HOUR_OF_DAY, 0);
        calcur.set(Calendar.MINUTE, 0);
        calcur.set(Calendar.SECOND, 0);
        // 到期日期
        Date validTime = new Date(validDate);
        Calendar caldes = Calendar.getInstance();
        caldes.setTime(validTime);
        caldes.set(Calendar.HOUR_OF_DAY, 0);
        caldes.set(Calendar.MINUTE, 0);
        caldes.set(Calendar.SECOND, 0);
        // 相差天数
        return (int) ((caldes.getTime().getTime() / 1000 - calcur.getTime().getTime() / 1000) / 3600 / 24);
    }

    /**
     * 获取当前时间到设置时间剩余的天数按设备个数计算.
     *
     * @param deviceQ  设备数
     * @param fiscalDate 开始使用时间
     * @param remainLsn   剩余设备
     * @return 剩余天数
     */
    public static long getDayDiffWithCurrent(int deviceQ, long fiscalDate, Long remainLsn) {
        // A non-positive fiscal date returns -1 before any arithmetic.
        if (fiscalDate <= 0) {
            return -1;
        }
        long currentTime = System.currentTimeMillis();
        // Whole days until the fiscal date are multiplied by the device count, then the remaining
        // licenses are subtracted. For example, 10 days, deviceQ 3 and remainLsn 5 give 30 - 5 =
        // 25.
        return (fiscalDate - currentTime) / (1000L * 60 * 60 * 24) * deviceQ - remainLsn;
    }

    /**
     * 获得工单的回收时间.
     *
     * @param attr 工单信息
     * @return 结束时间与保留期到期时间中较早的日期
     * @throws ParseException 时间日期转换异常
     */
    public static String getRevokeDate(Attribute attr) throws ParseException {
        // Without a valid attribute the keep period defaults to 60 days and the end date to
        // "9999-12-31".
        int defaultKeepDays = 60;
        Integer keepDay = defaultKeepDays;
        String endDate = "9999-12-31";
        if (isAttrValid(attr)) {
            log.info("LicenseUtil] endDate1:{}", endDate);
            keepDay = attr.getKeepDay();
            endDate = attr.getEndDate();
            log.info("LicenseUtil] endDate2:{}", endDate);
            // Any end date other than "9999-12-31" is parsed and re-formatted. A badly formed
            // value throws ParseException, and the lenient parser rolls out-of-range fields over
            // into a valid date.
            if (!"9999-12-31".equalsIgnoreCase(endDate)) {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(endDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(cal.getTime());
            }
        }
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        // The revoke date is today plus the keep period.
        nowDate.add(Calendar.DATE, keepDay);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String revokeDate = simpleDateFormat.format(nowDate.getTime());
        log.info("LicenseUtil] endDate3:{}  revokeDate:{}", endDate, revokeDate);
        // The string comparison returns the earlier date. With a 60-day keep period, an end date
        // 30 days away is returned as is, while "9999-12-31" gives today plus 60 days.
        if (0 > endDate.compareTo(revokeDate)) {
            return endDate;
        }
        return revokeDate;
    }

    /**
     * 获得工单的结束时间.
     *
     * @param attr 工单信息
     * @return 结束时间
     * @throws ParseException 时间日期转换异常
     */
    public static String getEndDate(Attribute attr) throws ParseException {
        // "9999-12-31" is returned when the attribute is missing or invalid.
        String endDate = "9999-12-31";
        if (isAttrValid(attr)) {
            log.info("[VVVV] endDate1:{}", endDate);
            endDate = attr.getEndDate();
            log.info("[VVVV] endDate2:{}", endDate);
            // The end date is normalized in the same way as in getRevokeDate, without any
            // keep-period limit.
            if (!endDate.equalsIgnoreCase("9999-12-31")) {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(endDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(cal.getTime());
            }
        }
        log.info("[VVVV] endDate3:{}", endDate);
        return endDate;
    }

    /**
     * 检查时效和保留天数.
     *
     * @param attr 工单属性
     * @return true/false
     */
    private static Boolean isAttrValid(Attribute attr) {
        if (null == attr) {
            return false;
        }
        // Requires a positive keep day and a non-null, non-empty end date; failing either makes
        // both date methods fall back to their defaults.
        if ((null == attr.getKeepDay() || 0 >= attr.getKeepDay())
                || (null == attr.getEndDate() || attr.getEndDate().isEmpty())) {
            return false;
        }
        return true;
    }

    /**
     * 财年自动更新为下一年.
     *
     * @param rFiscal 财年
     * @return 返回固定的毫秒数
     * @throws ParseException 日期转换异常
     * @throws NumberFormatException 转换数字格式异常
     */
    public static long fiscalAutoUpdate(String rFiscal) throws ParseException, NumberFormatException {
        log.info("[BranchReportConfigDaoImpl]Update fiscal.");
        Date now = new Date();
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(now);
        // rFiscal must be a decimal string of epoch milliseconds; any other text throws
        // NumberFormatException.
        Date fiscal = new Date(Long.parseLong(rFiscal));
        Calendar cFiscal = Calendar.getInstance();
        cFiscal.setTime(fiscal);
        //Calendar月份从0开始，加1得到实际月份
        int fisMonth = cFiscal.get(Calendar.MONTH)+1;
        int fisDay = cFiscal.get(Calendar.DATE);
        // Month, day and time of day are kept while the year moves to the current year. If that
        // moment has already passed, the year moves one further, so the result is the next future
        // occurrence.
        cFiscal.set(Calendar.YEAR, cNow.get(Calendar.YEAR));
        if (cNow.after(cFiscal)) {
            cFiscal.set(Calendar.YEAR, cNow.get(Calendar.YEAR)+1);
        }
        //二月28/29号统一取当年二月的最后一天
        if (FEBRUARY == fisMonth && (FEBRUARY_TWENTY_EIGHT == fisDay || FEBRUARY_TWENTY_NINE == fisDay)) {
            // Zero-based month 2 is March, and day 0 rolls back to the last day of February of the
            // target year. A fiscal day of 29 therefore becomes the 28th in a non-leap year, and a
            // 28th becomes the 29th in a leap year.
            cFiscal.set(Calendar.MONTH, FEBRUARY);
            cFiscal.set(Calendar.DATE, ZERO);
        }
        return cFiscal.getTime().getTime();
    }

    /**
     * 判断许可文件试用或订阅状态剩余天数是否在30天内，更改状态.
     *
     * @param trialLicenseEntity 试用，订阅实体.
     * @return boolean.
     */
    public static boolean isExpired(SubscribeLicenseResourceEntity trialLicenseEntity) {
        // Whole days left until the stored expiry time, or -1 when that time is not positive.
        long expireTime = DataUtil.getDayDiffWithCurrent(trialLicenseEntity.getExpiredTime());
        // 过期时间30天之内
        if (expireTime >= 0L && expireTime <= 30L) {
            trialLicenseEntity.setStatus(5);
            // 即将过期
            return true;
        } else if (expireTime < 0L) {
            trialLicenseEntity.setStatus(2);
            // 已过期
            return true;
        }
        return false;
    }
}
