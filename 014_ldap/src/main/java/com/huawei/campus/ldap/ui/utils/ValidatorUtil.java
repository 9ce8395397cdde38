/*
 * Static input checks for AD/LDAP configuration fields such as hours and minutes, ports, UUIDs,
 * names, server addresses, domains and enum-like values. Each check returns normally on valid
 * input and otherwise throws ValidatorException with an error-code key and, in most cases, the
 * offending parameter name or message key. Most checks log before throwing. The precompiled
 * patterns and the domain blacklist are read-only constants, so the checks share no changing
 * state. checkServerAddress chains a length check, an IPv4-or-domain check and the blacklist scan
 * in that order, and the two-argument checkNameLength delegates with a limit of 128.
 */
package com.huawei.campus.ldap.ui.utils;

import com.google.common.collect.Lists;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * validator 参数校验
 *
 */
public final class ValidatorUtil {
    /**
     * Comma-separated form of the user-group pattern; because of the star, an empty string matches
     * too.
     */
    private static final Pattern EXTERNAL_SERVER_USER_GROUP_PATTERN_LIST
            = Pattern.compile("[0-9A-Za-z,]*");
    /**
     * Single-value user-group pattern: only ASCII letters and digits, no separators; the empty
     * string also matches.
     */
    private static final Pattern EXTERNAL_SERVER_USER_GROUP_PATTERN = Pattern.compile("[0-9A-Za-z]*");
    /**
     * Substring blacklist: any server address or domain that contains "@" or "xip.io" anywhere is
     * rejected, even after passing the format checks.
     */
    private static final List<String> DOMAIN_BLACK_LIST = Lists.newArrayList("@", "xip.io");

    private static final Logger LOGGER = LoggerFactory.getLogger(ValidatorUtil.class);
    /**
     * Together with MINUTE_UNIT, this leaves only the minute values 0, 15, 30 and 45.
     */
    private static final int MAX_MINIUTE = 45;
    private static final int MINUTE_UNIT = 15;
    /**
     * Inclusive upper length bound for server addresses; the lower bound of 1 is given where it is
     * used.
     */
    private static final int MAX_LENGTH = 100;
    /**
     * Used with find(), so a single occurrence of any listed character, underscore included, makes
     * a service name invalid.
     */
    private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("[/^<>~!@#$%^&*()_+]");
    /**
     * CRL file names may hold letters and digits separated by commas or semicolons, for example
     * "crl1;crl2".
     */
    private static final Pattern CRL_FILE_NAME_PATTERN_LIST = Pattern.compile("[0-9A-Za-z,;]*");

    private ValidatorUtil() {
    }

    /**
     * 校验小时
     *
     * @param hour 小时
     * @throws ValidatorException 异常
     */
    public static void checkValidHour(Integer hour) throws ValidatorException {
        // The null test comes first and short-circuits, so a null hour is reported as invalid
        // instead of failing while being unboxed. The valid range is 0 to 23 inclusive.
        if (!Optional.ofNullable(hour).isPresent() || hour < 0 || hour > 23) {
            LOGGER.error("[ValidatorUtil] Hour is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.hour");
        }
    }

    /**
     * 空校验
     *
     * @param para 参数
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkNotNull(Object para, String paraName) throws ValidatorException {
        // Passes paraName into the exception as a message argument, while checkObjNotNull below
        // only logs it.
        if (null == para) {
            LOGGER.error("[ValidatorUtil:checkNotNull] {} is invalid.", paraName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", paraName);
        }
    }

    /**
     * 对象空检验
     *
     * @param para 参数
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkObjNotNull(Object para, String paraName) throws ValidatorException {
        if (null == para) {
            LOGGER.error("[ValidatorUtil] {} is null.", paraName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
    }

    /**
     * uuid校验
     *
     * @param id id
     * @throws ValidatorException 异常
     */
    public static void checkUuid(String id) throws ValidatorException {
        // Requires a non-null id, and the whole string must match PatternConstants.UUID, not just
        // a substring.
        if (!PatternConstants.UUID.matcher(id).matches()) {
            LOGGER.error("[ValidatorUtil] validator uuid error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.id");
        }
    }

    /**
     * uuid校验
     *
     * @param para 参数
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkUuid(String para, String paraName) throws ValidatorException {
        // Same check as the one-argument version, but reports the caller's parameter name instead
        // of the fixed id key.
        if (!PatternConstants.UUID.matcher(para).matches()) {
            LOGGER.error("[ValidatorUtil] validator uuid error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
    }

    /**
     * 基础校验,范围.
     *
     * @param para 参数
     * @param paraName 参数名
     * @param range 范围
     * @throws ValidatorException 异常
     */
    public static void checkIntRange(int para, String paraName, int... range) throws ValidatorException {
        // Linear search through the allowed values. For example, checkIntRange(3, "x", 1, 2, 3)
        // passes while checkIntRange(4, "x", 1, 2, 3) throws, and an empty range rejects every
        // value.
        boolean exist = false;
        for (int i : range) {
            if (para == i) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            LOGGER.error("[checkIntRange] The {} is out of range.", paraName);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", paraName);
        }
    }

    /**
     * 基础校验,范围.
     *
     * @param para 参数
     * @param range 范围
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkIntegerRange(Integer para, String paraName, Integer... range)
            throws ValidatorException {
        // Null is checked before the loop so equals is never called on null, and it is reported
        // with the null error code rather than the range code.
        if (null == para) {
            LOGGER.error("para is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", paraName);
        }
        boolean exist = false;
        for (Integer i : range) {
            if (para.equals(i)) {
                exist = true;
                LOGGER.error("test connect {}.", exist);
                break;
            }
        }
        if (!exist) {
            LOGGER.error("[checkIntegerRange] The {} is out of range.", paraName);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", paraName);
        }
    }

    /**
     * 强制PKI认证标志位校验
     *
     * @param forcePkiAuth 强制PKI认证标志位
     * @param loginType 登录方式
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkForcePkiAuth(Integer forcePkiAuth, Integer loginType, String paraName)
            throws ValidatorException {
        // If either flag is null the combination is not checked, so optional fields pass.
        if (null == forcePkiAuth || null == loginType) {
            return;
        }
        // A forced-PKI value of 1 is only allowed with login type 1. For example, (1, 2) throws,
        // while (1, 1) and (0, 2) pass; the Integer values are unboxed for these comparisons.
        if (forcePkiAuth == 1 && loginType != 1) {
            LOGGER.error("Para ForcePki is invalid. {}", paraName);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", paraName);
        }
    }

    /**
     * ServiceName 校验
     *
     * @param serviceName 服务名称
     * @throws ValidatorException 异常
     */
    public static void checkServiceName(String serviceName) throws ValidatorException {
        // The length check runs first and rejects blank or over-long names, so serviceName is
        // non-null when the pattern is applied.
        checkNameLength(serviceName, "ServiceName");
        if (SPECIAL_CHAR_PATTERN.matcher(serviceName).find() || StringUtil.isTrimStrEmpty(serviceName)) {
            LOGGER.error("[ValidatorUtil] ServiceName is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.service.name");
        }
    }

    /**
     * check name 长度 不能为空
     *
     * @param name 名称
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkNameLength(String name, String paraName) throws ValidatorException {
        // Default limit used by callers that give no explicit maximum.
        checkNameLength(name, paraName, 128);
    }

    /**
     * check name 长度
     *
     * @param name 名称
     * @param paraName 参数名
     * @param maxLength 最大长度
     * @throws ValidatorException 异常
     */
    public static void checkNameLength(String name, String paraName, int maxLength) throws ValidatorException {
        // Here paraName is looked up through MessageUtil.getMessage, so callers must pass a
        // message key, whereas most other checks pass paraName through unchanged.
        if (StringUtil.isTrimStrEmpty(name)) {
            LOGGER.error("{} is null.", paraName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    MessageUtil.getMessage(paraName));
        }
        // The limit is inclusive and counted in Java chars: with the default, 128 characters pass
        // and 129 throw.
        if (name.length() > maxLength) {
            LOGGER.error("{} length exceed max length.", paraName);
            throw new ValidatorException("validator.accountservice.thirdauth.ldap.param.length.error.0308000083",
                    MessageUtil.getMessage(paraName), String.valueOf(maxLength));
        }
    }

    /**
     * 基础校验,长度.
     *
     * @param name 名称
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkParaLength(String name, String paraName) throws ValidatorException {
        // Only strings that StringUtil.isStringEmpty does not treat as empty are measured, so an
        // empty value passes. Anything longer than 128 chars throws.
        if (!StringUtil.isStringEmpty(name)) {
            if (name.length() > 128) {
                LOGGER.error("Para is null or exceed max length. {}", paraName);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
            }
        }
    }

    /**
     * IP检验.
     *
     * @param ip IP地址
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkIp(String ip, String paraName) throws ValidatorException {
        // Rejects blank input, and also any address that IpUtil.validIp refuses.
        if (StringUtil.isTrimStrEmpty(ip) || !IpUtil.validIp(ip)) {
            LOGGER.error("Ip: {} is invalid.", paraName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
    }

    /**
     * 连接服务器地址， support IP,domain,  长度1-100个字符
     *
     * @param serverAddress 服务器地址
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkServerAddress(String serverAddress, String paraName)
            throws ValidatorException {
        // 长度检验
        if (!RegularUtil.isStrLengthInRange(serverAddress, 1, MAX_LENGTH)) {
            LOGGER.error("[ValidatorUtil] {} is invalid.", paraName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
        // 检查ip或域名
        checkIpOrDomain(serverAddress, paraName);

        // domain 黑名单检查
        for (String s : DOMAIN_BLACK_LIST) {
            // Runs after the format checks, so an address that is a well-formed domain is still
            // refused if it contains a blacklisted substring.
            if (serverAddress.contains(s)) {
                LOGGER.error("[ValidatorUtil] {} is invalid: in black list", serverAddress);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
            }
        }
    }

    /**
     * Strings shaped like IPv4 must also pass IpUtil.validIp, and all other strings must fully
     * match PatternConstants.DAMAIN. This helper throws without logging, and its caller has
     * already enforced the length.
     */
    private static void checkIpOrDomain(String serverAddress, String paraName) throws ValidatorException {
        if (Ipv4AddressUtil.isIpv4(serverAddress)) {
            if (!IpUtil.validIp(serverAddress)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
            }
        } else if (!PatternConstants.DAMAIN.matcher(serverAddress).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }
    }

    /**
     * 端口校验.
     *
     * @param port 端口
     * @param para 参数名
     * @throws ValidatorException 异常
     */
    public static void checkPort(Integer port, String para) throws ValidatorException {
        // Accepts 0 to 65535 inclusive, so port 0 passes; null is rejected before unboxing.
        if (null == port || port > 65535 || port < 0) {
            LOGGER.error("[ValidatorUtil] Port is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", para);
        }
    }

    /**
     * 基础校验 页码参数.
     *
     * @param pageIndex 页
     * @throws ValidatorException 异常
     */
    public static void checkPageIndex(Integer pageIndex) throws ValidatorException {
        // The caller must pass a non-null value because it is unboxed here; valid indexes start at
        // 1.
        if (pageIndex <= 0) {
            LOGGER.error("[ValidatorUtil] pageIndex is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.page.index");
        }
    }

    /**
     * 基础校验 每页大小参数.
     *
     * @param pageSize 每页大小
     * @throws ValidatorException 异常
     */
    public static void checkPageSize(Integer pageSize) throws ValidatorException {
        // Page size must be a positive multiple of ten: 10 and 20 pass, while 0 and 15 throw.
        if (pageSize <= 0 || pageSize % 10 != 0) {
            LOGGER.error("[ValidatorUtil] pageSize is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.page.size");
        }
    }

    /**
     * 基础校验,字符串范围.
     *
     * @param str 字符串
     * @param paraName 参数名
     * @param stringList 范围
     * @throws ValidatorException 异常
     */
    public static void checkStringRange(String str, String paraName, String... stringList)
            throws ValidatorException {
        // A blank value is reported with the null error code before membership is tested; the
        // comparison is exact and case-sensitive.
        if (StringUtil.isTrimStrEmpty(str)) {
            LOGGER.error("[ValidatorUtil] {} is null.", paraName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", paraName);
        }
        boolean exist = false;
        for (String i : stringList) {
            if (str.equals(i)) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            LOGGER.error("[checkStringRange] The {} is out of range.", paraName);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", paraName);
        }
    }

    /**
     * 基础校验,Tacacs标志位
     *
     * @param tacacsLoginFlag Tacacs标志位
     * @param loginType 登录类型
     * @throws ValidatorException 异常
     */
    public static void checkTacacsLoginFlag(Integer tacacsLoginFlag, Integer loginType)
            throws ValidatorException {
        // Login types of 8 or more require flag 1, and lower types require flag 0. For example,
        // (1, 9) and (0, 3) pass, while (0, 9) and (1, 3) throw; both arguments must be non-null
        // because they are unboxed.
        if ((loginType >= 8 && tacacsLoginFlag != 1)
                || (loginType < 8 && tacacsLoginFlag != 0)) {
            LOGGER.error("[ValidatorUtil] {} TacacsLoginFlag is Contradictory.",
                    "validator.accountservice.thirdauth.ldap.tacacs.login.flag");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.tacacs.login.flag");
        }
    }

    /**
     * 输入字段合法性校验
     *
     * @param inputParaOrgId 输入字段
     * @throws ValidatorException 校验异常
     */
    public static void checkOrgId(String inputParaOrgId)
            throws ValidatorException {
        // Null is accepted, and only values longer than 128 chars are rejected; no log line is
        // written before throwing.
        if (null != inputParaOrgId && inputParaOrgId.length() > 128) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    "validator.accountservice.thirdauth.ldap.org.id");
        }
    }

    /**
     * 校验分钟
     *
     * @param minute 分钟
     * @throws ValidatorException 异常
     */
    public static void checkValidMinute(Integer minute) throws ValidatorException {
        // Minute must be non-null, between 0 and 45 and a multiple of 15. For example, 30 passes,
        // while 20 (20 % 15 = 5) and 60 (above 45) throw.
        if (!Optional.ofNullable(minute).isPresent() || minute < 0 || minute > MAX_MINIUTE
                || minute % MINUTE_UNIT != 0) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "MINUTE");
        }
    }

    /**
     * 引入LDAP模板领域不能为IP段或者IP
     *
     * @param domian 领域
     * @param paraName 参数名
     * @throws ValidatorException 异常
     */
    public static void checkDomain(String domian, String paraName) throws ValidatorException {
        // Unlike checkIpOrDomain, an IPv4 address is never accepted here; the value must be
        // non-blank, not IPv4-shaped and a full match of the domain pattern.
        if (StringUtil.isTrimStrEmpty(domian) || Ipv4AddressUtil.isIpv4(domian)
                || !PatternConstants.DAMAIN.matcher(domian).matches()) {
            LOGGER.error("[ValidatorUtil] {} is invalid.", domian);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
        }

        for (String s : DOMAIN_BLACK_LIST) {
            if (domian.contains(s)) {
                LOGGER.error("[ValidatorUtil] {} is invalid: in black list", domian);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paraName);
            }
        }
    }

    /**
     * 校验外部服务器列表用户组输入.
     *
     * @param input input string
     * @param field 字段
     * @param list 是否是列表
     * @throws ValidatorException validator exception
     */
    public static void checkServerUserGroupInput(String input, String field, boolean list)
            throws ValidatorException {
        // Null means the field was not supplied and passes; an empty string also passes because
        // both patterns accept zero characters.
        if (input == null) {
            return;
        }
        if (list) {
            // List mode also allows commas, so "ab,12" passes here but would fail in single-value
            // mode.
            if (!EXTERNAL_SERVER_USER_GROUP_PATTERN_LIST.matcher(input).matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", field);
            }
        } else {
            if (!EXTERNAL_SERVER_USER_GROUP_PATTERN.matcher(input).matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", field);
            }
        }
    }

    /**
     * 校验外部服务器CRL文件名输入.
     *
     * @param crlFilename input string
     * @param param 字段
     * @throws ValidatorException validator exception
     */
    public static void checkServerCrlFileNameInput(String crlFilename, String param)
            throws ValidatorException {
        // An empty file name skips the check entirely, so only non-empty values must match the CRL
        // pattern.
        if (StringUtil.isStringEmpty(crlFilename)) {
            return;
        }
        if (!CRL_FILE_NAME_PATTERN_LIST.matcher(crlFilename).matches()) {
            LOGGER.error("{} is invalid", param);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", param);
        }
    }
}
