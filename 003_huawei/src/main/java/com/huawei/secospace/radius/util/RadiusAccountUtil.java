/*
 * Turns a RADIUS user-name attribute into a cached account lookup. getAccountByAttribyte passes
 * the raw bytes through convertUserName, which may strip an ESN or IMSI prefix according to tenant
 * parameters. getAccountByUserName then copies the bytes, decodes them as UTF-8 and queries
 * AccountHelper's cache for the tenant. getCharacterPosition supplies the '@' offsets used when
 * stripping. The other public helpers return constants, or a new empty account, without any
 * lookup.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.core.util.RadiusPatternUtil;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// CHECKSTYLE:OFF

/**
 * RadiusAccountUtil
 */
public final class RadiusAccountUtil {
    /**
     * 2
     */
    private static final int NUM_2 = 2;

    /**
     * 1
     */
    private static final int NUM_1 = 1;

    /**
     * STRING_AT
     */
    private static final String STRING_AT = "@";

    /**
     * PATTERN_STRING_AT
     */
    private static final Pattern PATTERN_STRING_AT = Pattern.compile("@");

    /**
     * LOG
     */
    private static final Logger LOG = LoggerFactory.getLogger(RadiusAccountUtil.class);

    /**
     * 私有化构造函数
     */
    private RadiusAccountUtil() {
    }

    /**
     * EAP_MD5_AGENT_VERSION_OTHER
     */
    public static final int EAP_MD5_AGENT_VERSION_OTHER = 100;

    /**
     * EAP_TLS_TSM_AGENT_VERESION
     */
    public static final int EAP_TLS_TSM_AGENT_VERESION = 2;

    /**
     * getAccount
     *
     * @param attr 用户名属性
     * @param tenantId 租户id
     * @return 用户消息
     */
    public static AccountEntity getAccountByAttribyte(RadiusAttribute attr, String tenantId) {
        // CHECKSTYLE:OFF
        byte[] userName = attr.getAttributeValue();
        // CHECKSTYLE:ON
        return getAccountByUserName(convertUserName(userName, tenantId), tenantId);
    }

    /**
     * getAccount
     *
     * @param username username
     * @param tenantId tenantId
     * @return Account
     */
    public static AccountEntity getAccountByUserName(byte[] username, String tenantId) {
        // A null name, including a null result from convertUserName, yields null without a lookup.
        if (username == null) {
            return null;
        }
        // The caller's array is cloned, and generalAccountByteFormat clones it again, so later
        // steps never touch the input.
        byte[] userNameModify = username.clone();
        userNameModify = generalAccountByteFormat(userNameModify);
        return getAccount(userNameModify, tenantId, false);
    }

    /**
     * general Account
     *
     * @param username username
     * @return byte[]
     */
    public static byte[] generalAccountByteFormat(byte[] username) {
        // A null input is logged and mapped to an empty array instead of null.
        if (username == null) {
            LOG.error("User name is null.");
            return new byte[0];
        }
        return username.clone();
    }

    /**
     * get account by name
     *
     * @param accountNameArray name
     * @param tenantId tenantId
     * @param deepGet deepGet
     * @return Account
     */
    public static AccountEntity getAccount(byte[] accountNameArray, String tenantId, boolean deepGet) {
        if (accountNameArray == null) {
            LOG.error("Account name is null.");
            return null;
        }
        AccountEntity account = null;
        // Only UTF-8 is tried. A miss returns null and, with debug enabled, logs both the
        // default-charset text and the raw byte values.
        account = getAccountByCharset(accountNameArray, tenantId, "UTF-8");
        if (account == null && LOG.isDebugEnabled()) {
            // CHECKSTYLE:OFF
            LOG.debug("Account is not found.{} {}", new String(accountNameArray, Charset.defaultCharset()), ArrayUtils.toString(accountNameArray));
            // CHECKSTYLE:ON
        }
        return account;
    }

    /**
     * Decodes the bytes with the given encoding via CharsetUtil and looks the name up in the
     * account cache for the tenant.
     */
    private static AccountEntity getAccountByCharset(byte[] accountNameArray, String tenant, String encode) {
        String accountName = CharsetUtil.bytesToString(accountNameArray, encode);
        return AccountHelper.getAccountFromCache(accountName, tenant);
    }

    /**
     * EAP-MD5协议认证使用客户端版本号
     *
     * @param username username
     * @return EAP_MD5_AGENT_VERSION
     */
    public static int eapMD5AgentVersion(byte[] username) {
        // Always returns 100, whatever the username.
        return EAP_MD5_AGENT_VERSION_OTHER;
    }

    /**
     * getAccountByUserNameForTls
     *
     * @param username username
     * @return Account
     */
    public static AccountEntity getAccountByUserNameForTls(String username) {
        if (StringUtils.isEmpty(username)) {
            LOG.error("username is empty");
            return null;
        }
        // No lookup is done: a non-empty name yields a new, empty AccountEntity, and an empty or
        // null one yields null.
        return new AccountEntity();
    }

    /**
     * 隔离策略vlan
     *
     * @return byte
     */
    public static byte[] getIsolationPolicyVlan() {
        // A new array is built on each call, so callers may change it without affecting others.
        return new byte[]{0, 0, 0, 89, 50};
    }

    /**
     * 将用户名中的停用字符或字符串去掉，如是否去掉ESN、IMSI、@作为新的用户名
     *
     * @param username username
     * @param tenantId 租户id
     * @return 返回的newName
     */
    public static byte[] convertUserName(byte[] username, String tenantId) {
        String userNameStr = new String(username, StandardCharsets.UTF_8);
        // Names without '@' are returned as the same array, unchanged.
        if (!userNameStr.contains(STRING_AT)) {
            return username;
        }
        // Stripping is enabled only when the tenant parameter parses as true (case-insensitive); a
        // missing value parses as false and keeps the name.
        String selfStudySwitch = ParameterConfigApiUtil.getParameterConfigFromCache(tenantId, "parameter.user.identify");
        if (Boolean.parseBoolean(selfStudySwitch)) {
            String[] userNameArr = userNameStr.split("@");
            // Only names whose part before the first '@' matches the ESN or IMSI pattern are
            // rewritten; others pass through.
            if (!RadiusPatternUtil.PATTERN_ESN.matcher(userNameArr[0]).matches() && !RadiusPatternUtil.PATTERN_IMSI.matcher(userNameArr[0]).matches()) {
                return username;
            }

            String accountModeStr =
                    ParameterConfigApiUtil.getParameterConfigFromCache(tenantId, "parameter.user.identify.rule");
            int index = 0;
            String accountName = null;
            // The three-part rules need at least two '@' and return null otherwise; the account is
            // everything after the second '@', so "X@Y@alice" gives "alice". The two-part rules
            // take everything after the first '@', so "X@Y@alice" would give "Y@alice".
            if (StringUtil.equal(accountModeStr, "IMSI@ESN@ACCOUNT")) {
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return null;
                }
                index = getCharacterPosition(userNameStr, "@", NUM_2);
                accountName = userNameStr.substring(index + 1);
            } else if (StringUtil.equal(accountModeStr, "ESN@IMSI@ACCOUNT")) {
                if (userNameStr.indexOf('@') == userNameStr.lastIndexOf('@')) {
                    return null;
                }
                index = getCharacterPosition(userNameStr, "@", NUM_2);
                accountName = userNameStr.substring(index + 1);
            } else if (StringUtil.equal(accountModeStr, "IMSI@ACCOUNT")) {
                index = getCharacterPosition(userNameStr, "@", NUM_1);
                accountName = userNameStr.substring(index + 1);
            } else if (StringUtil.equal(accountModeStr, "ESN@ACCOUNT")) {
                index = getCharacterPosition(userNameStr, "@", NUM_1);
                accountName = userNameStr.substring(index + 1);
            }

            // An unrecognised or missing rule leaves accountName null, so null is returned and the
            // account lookup then yields null.
            return accountName == null ? null : accountName.getBytes(StandardCharsets.UTF_8);
        }
        return username;
    }

    /**
     * 输入一个字符串和该字符串出现的索引获取其索引值
     *
     * @param string    字符串
     * @param pattern   要匹配的字符
     * @param index     要获取的索引值
     * @return 对应索引值的位置
     */
    public static int getCharacterPosition(String string, String pattern, Integer index) {
        // Counts '@' matches with the precompiled pattern and stops at the index-th one, returning
        // its offset; e.g. index 2 in "a@b@c" returns 3. convertUserName only calls it after
        // confirming that enough '@' characters exist.
        Matcher slashMatcher = PATTERN_STRING_AT.matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            if (mIdx == index) {
                break;
            }
        }

        return slashMatcher.start();
    }
}
// CHECKSTYLE:ON
