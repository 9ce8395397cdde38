/*
 * Helpers that turn exceptions and arbitrary objects into log text. buildErrorMessage maps an
 * exception to an HTTP status code and appends a US-English error line and a Chinese error line to
 * a caller's list. The objs2String overloads cap an object's string form at a maximum length so
 * that large values can still be printed. logInfoCodePrefix looks up a localized prefix by
 * appending a flag to a fixed message-key stem.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * common log util
 */
public final class CommonLogUtil {
    /**
     * Default cap used by the one-argument objs2String; strings longer than 8000 characters are
     * cut at that point.
     */
    private static final int LEN_10000 = 8000;
    private static final String OMIT = "...";

    /**
     * Key stem; logInfoCodePrefix appends the caller's flag to it to form the full message key.
     */
    private static final String LOG_INFOCODE_PREFIX = "log.operation.infocode.prefix.vn.";

    private static final Logger LOGGER = LoggerFactory.getLogger(CommonLogUtil.class);

    private CommonLogUtil() {
    }

    /**
     * 根据异常信息构造错误描述
     *
     * @param failedDetailList 存储错误中英文集合
     * @param ex 异常信息
     */
    public static void buildErrorMessage(List<String> failedDetailList, BaseException ex) {
        // A null exception still adds two empty entries, so callers reading the list by position
        // get an English slot and a Chinese slot.
        if (ex == null) {
            failedDetailList.add("");
            failedDetailList.add("");
            return;
        }

        int statusCode;
        // Validation failures report 400; every other exception reports 500.
        if (ex instanceof ValidatorException) {
            statusCode = Response.Status.BAD_REQUEST.getStatusCode();
        } else {
            statusCode = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        }
        String errorCode = ex.getErrorCode();
        Object[] params = ex.getParams();
        LOGGER.info("statusCode is {} and errorCode is {} and params is {}", statusCode, errorCode, params);
        // When the error code is empty or params is null, nothing is added, so the list can gain
        // zero entries here, unlike in the null-exception case above.
        if (!StringUtil.isStringEmpty(errorCode) && null != params) {
            String[] errDetailUS = {String.valueOf(statusCode),
                    ExceptionUtil.convertErrorCode(errorCode),
                    MessageUtil.getMessage(errorCode, params, Locale.US)};
            String[] errDetailCN = {String.valueOf(statusCode),
                    ExceptionUtil.convertErrorCode(errorCode),
                    MessageUtil.getMessage(errorCode, params, Locale.CHINA)};

            // The US line is added before the Chinese line; both carry the same status and
            // converted code, and only the message locale differs.
            failedDetailList.add(CommonInfoCodeUtil.
                    getErrorMessage("log.operation.virtual.network.error.message", errDetailUS, Locale.US));
            failedDetailList.add(CommonInfoCodeUtil.
                    getErrorMessage("log.operation.virtual.network.error.message", errDetailCN, Locale.CHINA));
        }

        LOGGER.info("size is {},and failedDetailList is {}", failedDetailList.size(), failedDetailList);
    }

    /**
     * object转换string
     *
     * @param obj 对象
     * @return 对象string
     */
    public static String obj2String(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return obj.toString();
        }
    }

    /**
     * 集合转换string, 比obj2String多判断了string大，怕日志太大打印不出来
     *
     * @param obj 对象
     * @return 集合string
     */
    public static String objs2String(Object obj) {
        return objs2String(obj, LEN_10000);
    }

    /**
     * 集合转换string, 比obj2String多判断了string大，怕日志太大打印不出来
     *
     * @param obj 对象
     * @param maxLenth 集合string最大长度
     * @return 集合string
     */
    public static String objs2String(Object obj, int maxLenth) {
        if (obj == null) {
            return "";
        }

        String str = obj.toString();
        // Example: with maxLenth 8000, a 9000-character string returns its first 8000 characters
        // plus the three-dot suffix, 8003 characters in total. A negative maxLenth makes substring
        // throw.
        if (str.length() > maxLenth) {
            return str.substring(0, maxLenth) + OMIT;
        }

        return str;
    }

    public static String logInfoCodePrefix(String flag, Locale locale) {
        // The result always starts with one space, followed by the localized text for the key stem
        // plus the flag.
        return " " + MessageUtil.getMessage(LOG_INFOCODE_PREFIX + flag, locale);
    }
}
