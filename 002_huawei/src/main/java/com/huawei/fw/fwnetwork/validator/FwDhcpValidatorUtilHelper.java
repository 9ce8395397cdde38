/*
 * Field-level checks for DHCP settings: DNS mode and server addresses, the parts of the lease
 * time, overlap of address ranges, and the IP and MAC of static bindings. Each method throws
 * ValidatorException with a message key at the first rule broken. Several of them also return or
 * write back normalized values, such as the lowercase DNS mode, the unicast IP and the lowercase
 * MAC, for the caller to store.
 */
package com.huawei.fw.fwnetwork.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.DnsConfig;
import com.huawei.fw.fwnetwork.model.TimeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙DHCP辅助类
 */
public final class FwDhcpValidatorUtilHelper {

    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(FwDhcpValidatorUtilHelper.class);

    /**
     * 零MAC地址
     */
    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    /**
     * 广播MAC地址
     */
    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    /**
     * MAC地址段数
     */
    private static final int MAC_SEGMENT_NUM = 6;

    /**
     * MAC地址每段的长度
     */
    private static final int MAC_SEGMENT_LENGTH = 2;

    /**
     * 16进制
     */
    private static final int HEX = 16;

    /**
     * 多播地址结尾
     */
    private static final String MULTICAST_MAC_END = "1";
    

    /**
     * 私有构造器
     */
    private FwDhcpValidatorUtilHelper() {
    }

    /**
     * 校验主备DNS
     * 
     * @param dnsConfig 待校验的DNS配置实体
     * @throws ValidatorException 校验异常
     */
    public static void validateDnsServer(DnsConfig dnsConfig)
            throws ValidatorException {
        // This expects the mode to be normalized already, because only the exact string
        // "systemsetting" skips the address checks.
        LOGGER.debug("validateDnsServer start.");
        // 系统配置的DNS不校验地址
        if (Objects.equals(dnsConfig.getDnsServerMode(), "systemsetting")) {
            return;
        }

        // 主DNS地址必须是单播IP
        String materAddress = ConfigPackgeUtil.validateUnicastIp(StringUtil
                .trimString(dnsConfig.getPriorDnsServer()));
        // The primary server is required and must pass the unicast check. A blank or failed result
        // is rejected.
        if (StringUtil.isStringEmpty(materAddress)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dns.master.server.error.0304060028");
        }

        // 备用DNS地址如果不为空，必须是单播IP地址
        String standbyAddress = null;
        String standbyDnsServer = StringUtil.trimString(dnsConfig.getStandbyDnsServer());
        // The standby server is optional, but when given it must be unicast and differ from the
        // normalized primary address.
        if (!StringUtil.isStringEmpty(standbyDnsServer)) {
            standbyAddress = ConfigPackgeUtil.validateUnicastIp(standbyDnsServer);
            if (StringUtil.isStringEmpty(standbyAddress)
                    || standbyAddress.equals(materAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp.dns.standby.server.error.0304060029");
            }
        }
        // The values are written back only after both checks pass. A blank standby is stored as
        // null.
        dnsConfig.setPriorDnsServer(materAddress);
        dnsConfig.setStandbyDnsServer(standbyAddress);
    }

    /**
     * 校验DNS模式
     * 
     * @param mode
     *            被校验的DNS模式
     * @return 标准化的DNS模式
     * @throws ValidatorException
     *             校验异常
     */
    public static String validateDnsMode(String mode)
            throws ValidatorException {
        // Case is ignored and the canonical lowercase value is returned, so "Custom" becomes
        // "custom". Blank input and unknown values share one message key.
        LOGGER.debug("validateDnsMode start.");
        // 标准化DNS模式
        String dnsMode = StringUtil.trimString(mode);

        // DNS模式必须不为空，且值只能为"systemsetting"或"custom"，不区分大小写
        if (StringUtil.isStringEmpty(dnsMode)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dns.mode.error.0304060027");
        } else if ("systemsetting".equalsIgnoreCase(dnsMode)) {
            // 如果是系统配置模式
            return "systemsetting";
        } else if ("custom".equalsIgnoreCase(dnsMode)) {
            // 如果是自定义模式
            return "custom";
        }

        throw new ValidatorException("core.validator.network.config.dhcp.dns.mode.error.0304060027");
    }

    /**
     * 校验TimeConfig中的basic信息
     * 
     * @param timeConfig
     *            待校验的TimeConfig对象
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateTimeInfo(TimeConfig timeConfig)
            throws ValidatorException {
        // For an unlimited lease, day, hour and minute must each be present and exactly 0. A null
        // value and a non-zero value give the same message key.
        LOGGER.debug("validateTimeInfo start.");
        // day必须是0，校验不通过，给出合理的提示信息
        if ((null == timeConfig.getDay())
                || (0 != timeConfig.getDay().intValue())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }

        // hour必须是0，校验不通过，给出合理的提示信息
        if ((null == timeConfig.getHour())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
        if ((0 != timeConfig.getHour().intValue())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }

        // minute必须是0，校验不通过，给出合理的提示信息
        if ((null == timeConfig.getMinute())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
        if ((0 != timeConfig.getMinute().intValue())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
    }

    /**
     * 校验TimeConfig中day信息
     * 
     * @param day
     *            输入的day
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateDay(Integer day) throws ValidatorException {
        // The allowed range is inclusive at both ends, so 0 and 999 pass, while -1 and 1000 are
        // rejected.
        LOGGER.debug("validateDay start.");
        // day范围[0,999]：必填且在0~999中，校验不通过，给出合理的提示信息
        if ((null == day) || (999 < day.intValue()) || (0 > day.intValue())) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.day.error.0304060031");
        }
    }

    /**
     * 校验TimeConfig中hour信息
     * 
     * @param hour
     *            hour
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateHour(Integer hour) throws ValidatorException {
        // hour范围[0,23]：必填且在0~23中，校验不通过，给出合理的提示信息
        if ((null == hour) || (23 < hour.intValue()) || (0 > hour.intValue())) {
            // The allowed range is inclusive, so 0 to 23 pass and 24 is rejected.
            throw new ValidatorException("core.validator.network.config.dhcp.time.hour.error.0304060032");
        }
    }

    /**
     * 校验TimeConfig中minute信息
     * 
     * @param day
     *            day
     * @param hour
     *            hour
     * @param minut
     *            minut
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateMinut(Integer day, Integer hour, Integer minut)
            throws ValidatorException {
        // minute范围[0,59]：必填且在0~59中，校验不通过，给出合理的提示信息
        if ((null == minut) || (59 < minut.intValue()) || (0 > minut.intValue())) {
            // The allowed range is inclusive, so 0 to 59 pass and 60 is rejected.
            throw new ValidatorException("core.validator.network.config.dhcp.time.minut.error.0304060033");
        }

        // day+hour+ minute==0则提示不合法
        if (0 == (day.intValue() + hour.intValue() + minut.intValue())) {
            // A lease of zero length is rejected, so day 0, hour 0, minute 0 fails while 0, 0, 1
            // passes. Day and hour must be non-null here, which holds when validateDay and
            // validateHour run first.
            throw new ValidatorException("core.validator.network.config.dhcp.time.error.0304060034");
        }
    }

    /**
     * 判断当前IP地址段是否在其他IP地址段之间
     * 
     * @param longList 当前所有的起始地址段
     * @param startIpAddressLong 当前起始地址
     * @param endIpAddressLong 当前结束地址
     * @param startIpAddress 当前起始地址字符串
     * @param endIpAddress 当前结束地址字符串
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateIsBetween(List<long[]> longList,
            long startIpAddressLong, long endIpAddressLong, String startIpAddress, String endIpAddress) throws ValidatorException {
        // The two endpoints of the new range are tested against each existing range, and the new
        // range must not enclose one.
        LOGGER.debug("validateIsBetween start.");
        // For example, with an existing range [100, 110], a new range [105, 120] fails on its
        // start, [90, 105] fails on its end, and [90, 120] fails because 100 lies within it.
        for (long[] ipAddressArr : longList) {
            // 校验起始或结束IP是否落在现有IP地址段之间
            if (NetworkUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])
                    || NetworkUtil.isBetween(ipAddressArr[0], startIpAddressLong, endIpAddressLong)) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041", new String[] {startIpAddress});
            }

            if (NetworkUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041", new String[] {endIpAddress});
            }
        }
    }

    /**
     * 校验地址绑定 mac 地址
     * 
     * @param bindingMacAddress 待校验的Mac地址
     * @return 小写形式的Mac地址
     * @throws ValidatorException
     *             校验异常
     */
    public static String validateAddressBindingMacAddress(String bindingMacAddress)
            throws ValidatorException {
        // The MAC is trimmed, checked against the configured pattern, and then rejected if it is
        // the broadcast, all-zero or a multicast address. The accepted value is returned in
        // lowercase.
        LOGGER.debug("validateAddressBindingMacAddress start.");
        String newbindingMacAddress = null;
        // 不能为空
        if (null == bindingMacAddress) {
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.none.0304060048");
        } 
        newbindingMacAddress = bindingMacAddress.trim();
        // 格式必须正确
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(newbindingMacAddress);
        if (! matcher.matches()) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // 不能为一个广播地址
        if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(newbindingMacAddress)) {
            // The broadcast comparison ignores case, so "ff:ff:ff:ff:ff:ff" is caught as well.
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // 不能为一个零地址
        if (ZERO_MAC_ADDRESS.equals(newbindingMacAddress)) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // 不能为一个多播地址
        if (isMulticastMacAddress(newbindingMacAddress)) {
            // The multicast test runs only after the pattern match, so the value it splits already
            // has the expected shape.
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }

        // A lowercase value is returned so that callers comparing MACs for duplicates treat
        // different cases as the same address.
        return StringUtil.toLowerCase(newbindingMacAddress);
    }

    /**
     * 校验地址绑定 IP 地址
     * 
     * @param bindingIpAddress
     *            待校验的IP地址
     * @param subnetAddress 子网地址
     * @param ipAddress 网络地址
     * @param maskAddress 掩码地址
     * @return 单播IP地址
     * @throws ValidatorException
     *             校验异常
     */
    public static String validateAddressBindingIpAddress(String bindingIpAddress, String subnetAddress,
            String ipAddress, String maskAddress) throws ValidatorException {
        // The address must be unicast, lie in the given subnet, and differ from the network
        // address. The normalized unicast form is returned.
        LOGGER.debug("validateAddressBindingIpAddress start.");
        /*
         * IP地址非空性校验:1、IP地址必须是单播IP。给出合理的提示。
         */
        String unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(bindingIpAddress);
        if (null == unicastIpAddress) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.not.unicast.0304060042",
                    new String[] {bindingIpAddress});
        }

        // 2、必须和其对应的网络地址和掩码地址在同一网段，给出合理的提示
        if (!subnetAddress.equals(IpV4Validate.subnetAddress(unicastIpAddress, maskAddress))) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.not.in.subnet.0304060043",
                    new String[] {unicastIpAddress});
        }

        // 3、不能为网络地址的本地地址。给出合理的提示。
        if (unicastIpAddress.equals(ipAddress.trim())) {
            // The comparison uses the trimmed ipAddress against the normalized candidate, so
            // surrounding spaces in ipAddress do not hide a match.
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.can.not.be.network.ip.address.0304060044",
                    new String[] {unicastIpAddress});
        }
        return unicastIpAddress;
    }

    /**
     * 是否为多播地址
     * 
     * @param bindingMacAddress 待校验的Mac地址
     * @return true：是多播地址 false：非多播地址
     */
    private static boolean isMulticastMacAddress(String bindingMacAddress) {
        // The result depends on the lowest bit of the first octet, read as hexadecimal.
        LOGGER.debug("isMulticastMacAddress start.");
        Boolean tempFlag = false;
        String macAddress = bindingMacAddress.trim();
        // Pattern.quote makes the colon a literal separator, giving one string per octet.
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        // 格式必须是""xx:xx:xx:xx:xx:xx""六组形式,分隔后是6组
        if (MAC_SEGMENT_NUM != macAddressSegs.length) {
            tempFlag = false;
        }
        // 取mac地址第一组，其二进制最低位为1时表示多播MAC地址
        String lastSeg = macAddressSegs[0];
        if (MAC_SEGMENT_LENGTH != lastSeg.length()) {
            tempFlag = false;
        }
        // 获取mac地址第一组分段的二进制形式
        String lastSegBinary = Integer.toBinaryString(Integer.valueOf(lastSeg, HEX));

        // The lowest bit is the last binary digit. For example, "01" gives "1" and "03" gives
        // "11", both multicast, while "02" gives "10" and "00" gives "0", neither multicast.
        if (lastSegBinary.endsWith(MULTICAST_MAC_END)) {
            tempFlag = true;
        }
        return tempFlag;
    }
}
