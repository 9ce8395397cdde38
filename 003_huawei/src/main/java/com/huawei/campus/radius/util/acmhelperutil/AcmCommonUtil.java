/*
 * Static helpers that turn RADIUS attribute bytes into text (IPv4 and IPv6 addresses, UTF-8
 * strings, hex location data, a shortened IMEI) and check an account against the user blacklist.
 * Several attribute readers return null or an empty string when the attribute is absent, so a
 * lookup result can be passed straight in. The blacklist check builds an "ip,stationId" key and
 * asks UserBlackListApiUtils for a cache entry. It blocks only when that entry's lock type is not
 * -1. The class holds no mutable state.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.google.common.base.Charsets;
import com.huawei.campus.compoent.aaa.min.entity.UserBlacklistCacheEntity;
import com.huawei.campus.compoent.aaa.min.util.UserBlackListApiUtils;
import com.huawei.campus.core.util.ByteArrayUtil;
import com.huawei.campus.core.util.IpUtil;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用工具类
 *
 */
public final class AcmCommonUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmCommonUtil.class);

    /**
     * 用户不在黑名单列表中
     */
    private static final int USER_NOT_BLACK_LIST = -1;

    /**
     * imei长度
     */
    private static final int IMEI_LENGTH = 14;

    /**
     * 默认的IP/MAC地址(用于查询用户黑名单)
     */
    private static final String DEFAULT_MAC_IP = "0.0.0.0,FF-FF-FF-FF-FF-FF";

    private AcmCommonUtil() {
    }

    /**
     * 获取ipv6地址
     *
     * @param attrList 属性列表
     * @return 以";"分隔的ipv6地址，没有时返回null
     */
    public static String getFramedIpv6Address(List<RadiusAttribute> attrList) {
        // Each non-blank address is appended with a trailing ';', so for addresses a and b the
        // buffer holds "a;b;" and the last character is dropped to give "a;b"; with no usable
        // address the result is null, not an empty string.
        StringBuilder sb = new StringBuilder();
        for (RadiusAttribute framedIpv6Attr : attrList) {
            String ipv6Addr = getRadiusIPv6Address(framedIpv6Attr);
            if (!StringUtil.isTrimStrEmpty(ipv6Addr)) {
                sb.append(ipv6Addr).append(";");
            }
        }
        return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : null;
    }

    /**
     * 获取屬性值的IPv6地址
     *
     * @param attr 屬性
     * @return IPv6地址
     */
    public static String getRadiusIPv6Address(RadiusAttribute attr) {
        // BigInteger reads the whole value as one big-endian two's-complement number, which IpUtil
        // then formats as IPv6 text.
        byte[] framedIPByte = attr.getAttributeValue();

        //将字节数组转化为BigInteger
        BigInteger ipv6Addr = new BigInteger(framedIPByte);

        //将BigInteger形式的IP地址转化为IPV6地址
        return IpUtil.numberToIPv6(ipv6Addr);
    }

    /**
     * 判断是否为空字符串
     *
     * @param value value
     * @return String
     */
    public static String getNotNullValue(String value) {
        // Blank or whitespace-only input becomes "", so the result is never null; any other value
        // is returned untouched, surrounding spaces included.
        return (StringUtil.isTrimStrEmpty(value)) ? "" : value;
    }

    /**
     * 从规则中获取"数据源"信息
     *
     * @param rule 认证策略
     * @return 数据源
     */
    public static String getDataSourceFromAuthenticationRule(AuthenticationRuleEntity rule) {
        // Returns "Local" for every non-null rule; the rule's fields are not read.
        if (null == rule) {
            return null;
        }

        return "Local";
    }

    /**
     * 校验用户是否存在黑名单中
     *
     * @param entity            帐号
     * @param stationID         stationID
     * @param terminalIpAddress 终端IP
     * @return boolean
     */
    public static boolean validateUserBlackList(AccountEntity entity, String stationID, String terminalIpAddress) {

        // A null account returns true (allowed); the method returns false only for a blocking
        // blacklist entry.
        if (entity == null) {
            log.error("Account is null.");
            return true;
        }

        //采用station id和ip双保险
        String termalInfo;
        // Key is "ip,stationId", or ",stationId" when the IP is empty; for example, no IP and
        // station AA-BB-CC-DD-EE-FF give ",AA-BB-CC-DD-EE-FF".
        if (StringUtil.isStringEmpty(terminalIpAddress)) {
            termalInfo = "," + stationID;
        } else {
            termalInfo = terminalIpAddress + "," + stationID;
        }

        //当ip和mac地址为空的情况下，查询用户黑名单，默认用"0.0.0.0,FF-FF-FF-FF-FF-FF"
        if (StringUtil.isStringEmpty(terminalIpAddress) && StringUtil.isStringEmpty(stationID)) {
            termalInfo = DEFAULT_MAC_IP;
        }

        UserBlacklistCacheEntity userBlackListCacheEntity = UserBlackListApiUtils.queryUserBlackLst(
                UUIDUtil.uuid2String(entity.getUserId()), termalInfo);
        // A missing cache entry means the user is not blacklisted; an entry counts only when its
        // lock type differs from USER_NOT_BLACK_LIST.
        if (null != userBlackListCacheEntity && USER_NOT_BLACK_LIST != userBlackListCacheEntity.getLockType()) {
            log.error("All terminal is in Black List or Mac is in Black List，{}",
                    userBlackListCacheEntity.getLockType());
            return false;
        }

        return true;
    }

    /**
     * 字符串属性值
     *
     * @param radiusAttribute 屬性
     * @return 属性值
     */
    public static String getStringValue(RadiusAttribute radiusAttribute) {
        if (radiusAttribute == null) {
            return "";
        }

        // Decodes the raw bytes as UTF-8 whatever the platform default charset is.
        return new String(radiusAttribute.getAttributeValue(), Charsets.UTF_8);
    }

    /**
     * 获取ipv4地址
     *
     * @param attr 属性
     * @return ipv4地址，属性为空或类型不是Framed-IP-Address时返回null
     */
    public static String getRadiusIPAddress(RadiusAttribute attr) {
        // 8: Framed-IP-Address
        if (attr == null || attr.getType() != 8) {
            return null;
        }

        // Reads an int from offset 0 of the value through getInt and formats it with IpUtil as
        // IPv4 text.
        byte[] framedIPByte = attr.getAttributeValue();
        int ipAddr = RadiusRequestBaseStaticHandler.getInt(framedIPByte,0);
        return IpUtil.ipIntToString(ipAddr);
    }

    /**
     * getIntValue
     *
     * @param attr attr
     * @return Integer
     */
    public static Integer getIntValue(RadiusAttribute attr) {
        if (attr == null) {
            return null;
        }

        // A missing attribute gives null rather than 0, so absence stays distinct from a real
        // zero; otherwise an int is read from offset 0.
        return RadiusRequestBaseStaticHandler.getInt(attr.getAttributeValue(), 0);
    }

    /**
     * 生成终端位置信息
     *
     * @param attr 终端位置属性
     * @return 终端位置信息
     */
    public static String generateUserLocationInfo(RadiusAttribute attr) {
        if (attr == null) {
            return "";
        }
        // Location data is kept as its hex encoding so binary content survives as text; a missing
        // attribute gives "".
        return ByteArrayUtil.bytesToHex(attr.getAttributeValue());
    }

    /**
     * Reads the attribute as UTF-8 through getStringValue, so a null attribute yields ""; text
     * longer than IMEI_LENGTH is cut to its first 14 characters, and shorter text is returned as
     * is.
     */
    public static String getImeiValue(RadiusAttribute attr) {
        String imeisv = getStringValue(attr);
        if (!StringUtil.isStringEmpty(imeisv) && imeisv.length() > IMEI_LENGTH) {
            return imeisv.substring(0, IMEI_LENGTH);
        }
        return imeisv;
    }
}
