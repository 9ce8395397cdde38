/*
 * Static helpers for DHCP configuration input: they turn a decimal option value into even-length
 * hex text, test strings against the hex patterns held in DhcpConstants, confirm that an IPv4 pool
 * exists for a tenant, and validate a start or end address against a subnet. They also turn dotted
 * IPv4 text into a number that isBetween can compare. No state is shared, so the methods can be
 * called in any order.
 */
package com.huawei.common.commonnetwork.util;

import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.common.commonnetwork.constants.DhcpConstants;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.lsw.lswdhcpserver.util.Ipv4poolResourceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;

/**
 * 网络工具类
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * 转化成16进制，长度必须为偶数
     *
     * @param optionValue 16进制值
     * @return String 16进制值
     */
    public static String stringToHex(String optionValue) {
        // Integer.parseInt reads decimal text and throws NumberFormatException for anything else.
        // toHexString gives lower-case digits with no leading zero, so "10" becomes "a" and is
        // padded to "0a", while "255" gives "ff" unchanged.
        String result = Integer.toHexString(Integer.parseInt(optionValue));
        if (result.length() % 2 == 0) {
            return result;
        }
        return '0' + result;
    }

    /**
     * 是否为16进制
     *
     * @param str   需要校验的字符串
     * @return boolean
     */
    public static boolean isHex(String str) {
        // The input is trimmed before matching, so surrounding spaces are ignored; a null string
        // throws.
        Matcher matcher = DhcpConstants.PATTERN_HEX_EXP.matcher(str.trim());
        return matcher.matches();
    }

    /**
     * 判断是否为子选项
     *
     * @param str   需要校验的字符串
     * @return boolean
     */
    public static boolean isSubHex(String str) {
        // Trimming works as in isHex, but the text is matched against the sub-option pattern.
        Matcher matcher = DhcpConstants.PATTERN_SUB_HEX_EXP.matcher(str.trim());
        return matcher.matches();
    }

    /**
     * 校验ip地址池是否存在
     *
     * @param ipPoolId 地址池ID
     * @param tenantId  租户空间ID
     * @throws BaseException 校验不通过时抛出异常
     */
    public static void checkIpPoolIsExist(String ipPoolId, String tenantId) throws BaseException {
        Ipv4poolInfoEntity ipv4poolInfoEntity = Ipv4poolResourceMgrUtil.queryIpv4poolInfo(ipPoolId);
        // A missing pool, a pool with no template id and a pool whose tenant differs all raise the
        // same not-exist error, so callers cannot tell them apart. tenantId must not be null once
        // a pool is found.
        if (null == ipv4poolInfoEntity || StringUtil.isStringEmpty(ipv4poolInfoEntity.getTemplateId())
                || !tenantId.equals(ipv4poolInfoEntity.getTenantId())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"IP Pool"});
        }
    }

    /**
     * 作用校验dhcp起始或者结束IP地址（ip cidr）
     *
     * @param startEndAddress 起始或者结束IP地址
     * @param originalIpAddress 校验失败时提示的原始地址
     * @param subnetAddress 子网
     * @param ipAddress ip地址
     * @param maskAddress 掩码
     * @throws ValidatorException 校验业务异常
     */
    public static void validateIpSubnetStartEnd(
            String startEndAddress,
            String originalIpAddress,
            String subnetAddress,
            String ipAddress,
            String maskAddress)
            throws ValidatorException {
        // Null is rejected before any other test. The trimmed address is then compared with the
        // broadcast address that IpV4Validate derives from ipAddress and maskAddress, and a match
        // reports originalIpAddress as the invalid input.
        if (null == startEndAddress
                || startEndAddress.trim().equals(IpV4Validate.broadcastAddress(ipAddress, maskAddress))) {
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {originalIpAddress});
        }
        // The subnet of the address under the same mask must equal subnetAddress. Only when it
        // does is the address compared with ipAddress, so an address outside the subnet never
        // reaches the network-address error.
        if (!subnetAddress.equals(IpV4Validate.subnetAddress(startEndAddress, maskAddress))) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.not.in.subnet.0304060038");
        } else if (startEndAddress.equals(ipAddress.trim())) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network"
                    + ".ip.0304060039", new String[] {startEndAddress});
        }
    }

    /**
     * 判断checkValue是否在范围内
     *
     * @param checkValue 需检查的值
     * @param start 起始值
     * @param end 结束值
     * @return 结果
     */
    public static boolean isBetween(long checkValue, long start, long end) {
        // Both bounds are inclusive; when start is greater than end, no value passes.
        return checkValue >= start && checkValue <= end;
    }

    /**
     * 将IP字符串转为数字
     *
     * @param strIP IP址
     * @return 输出值
     */
    public static long ipToLong(String strIP) {
        long[] ip = new long[4];
        // Each dot is searched for after the previous one. Text with fewer than three dots yields
        // -1 positions, and the substring or parse calls then throw; octet values are not
        // range-checked.
        int position1 = strIP.indexOf(".");
        int position2 = strIP.indexOf(".", position1 + 1);
        int position3 = strIP.indexOf(".", position2 + 1);
        ip[0] = Long.parseLong(strIP.substring(0, position1));
        ip[1] = Long.parseLong(strIP.substring(position1 + 1, position2));
        ip[2] = Long.parseLong(strIP.substring(position2 + 1, position3));
        ip[3] = Long.parseLong(strIP.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }
}
