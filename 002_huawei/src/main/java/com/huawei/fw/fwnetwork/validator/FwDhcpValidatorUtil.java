/*
 * Static validators for a firewall DHCP configuration: each one checks its input, throws
 * ValidatorException with a message key at the first rule broken, and writes normalized values
 * back into the model objects. The excluded-address check returns its ranges as [start, end] pairs
 * of IPv4 numbers. checkFixedAddress appends to such a list, and validateIpIsEnough and
 * validateStaticBinding read one, so the overlap, address-count and binding checks can all work
 * from the same collection of ranges. Per-field rules for DNS, lease time, binding IPs and MAC
 * addresses are handled by FwDhcpValidatorUtilHelper.
 */
package com.huawei.fw.fwnetwork.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.Config;
import com.huawei.fw.fwnetwork.model.DhcpConfig;
import com.huawei.fw.fwnetwork.model.DnsConfig;
import com.huawei.fw.fwnetwork.model.ExcludedAddress;
import com.huawei.fw.fwnetwork.model.IpRangeDto;
import com.huawei.fw.fwnetwork.model.StaticBinding;
import com.huawei.fw.fwnetwork.model.TimeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙实现DHCP校验---校验工具类
 */
public final class FwDhcpValidatorUtil {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FwDhcpValidatorUtil.class);

    /**
     * 私有构造器
     */
    private FwDhcpValidatorUtil() {
    }

    /**
     * 校验DHCP模式
     * 
     * @param mode
     *            被校验的DHCP模式
     * @return 标准化的DHCP模式
     * @throws ValidatorException
     *             校验异常
     */
    public static String validateMode(String mode) throws ValidatorException {
        // Returns the canonical lowercase mode rather than the input, so "SERVER" comes back as
        // "server". Blank input and any other value raise the same message key.
        LOGGER.debug("validateMode start.");
        // 标准化DHCP模式
        String dhcpMode = StringUtil.trimString(mode);

        // DHCP模式必须不为空，且值只能为"relay"或"server"，不区分大小写
        if (StringUtil.isStringEmpty(dhcpMode)) {
            throw new ValidatorException("core.validator.network.config.dns.mode.wrong.0304060024");
        } else if ("relay".equalsIgnoreCase(dhcpMode)) {
            // 如果是RELAY模式
            return "relay";
        } else if ("server".equalsIgnoreCase(dhcpMode)) {
            // 如果是SERVER模式
            return "server";
        }

        throw new ValidatorException("core.validator.network.config.dns.mode.wrong.0304060024");
    }

    /**
     * 校验网络配置实体（校验防火墙DHCP SERVER配置下网络配置的实体信息）
     * 
     * @param networkConfig
     *            Config
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateNetworkOnDhcpServer(Config networkConfig) throws ValidatorException {
        LOGGER.debug("validateNetworkOnDhcpServer start.");
        // 计算掩码长度
        int maskLength = IpV4Validate.getMaskAddressLength(networkConfig.getMaskAddress());
        // 掩码长度必须大于16
        if (maskLength <= 16) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.server.ip.mask.length.0304160025");
        }
    }

    /**
     * 校验DNS配置列表
     * 
     * @param dnsConfig
     *            待校验的DnsConfig
     * @return 标准化后的DnsConfig对象
     * @throws ValidatorException
     *             校验异常
     */
    public static DnsConfig validateDnsConfig(DnsConfig dnsConfig) throws ValidatorException {
        // The DnsConfig is changed in place and the same instance is returned. The mode is
        // normalized before the servers are checked, because validateDnsServer skips its address
        // checks only on an exact match with "systemsetting".
        LOGGER.debug("validateDnsConfig start.");
        // 校验DNS模式
        if (null != dnsConfig.getDnsServerMode()) {
            // Both branches go through validateDnsMode, so a missing mode is judged by the same
            // rule and message key as an invalid one.
            dnsConfig.setDnsServerMode(FwDhcpValidatorUtilHelper
                    .validateDnsMode(dnsConfig.getDnsServerMode()));
        } else {
        	// 没有DNS模式时校验不通过
        	dnsConfig.setDnsServerMode(FwDhcpValidatorUtilHelper
                    .validateDnsMode(null));
		}
        
        // 校验主备DNS
        FwDhcpValidatorUtilHelper.validateDnsServer(dnsConfig);

        return dnsConfig;
    }

    /**
     * 校验TimeConfig
     * 
     * @param timeConfig
     *            待校验的TimeConfig对象
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateTimeConfig(TimeConfig timeConfig) throws ValidatorException {
        // A null TimeConfig is rejected outright. Otherwise the unlimit flag decides whether day,
        // hour and minute must form a real lease length or must all be zero.
        LOGGER.debug("validateTimeConfig start.");
        // unlimit必选
        if (null == timeConfig) {
            throw new ValidatorException("core.validator.network.config.dhcp.time.must.error.0304060030");
        }

        // Only an explicit false selects a limited lease. Here day, hour and minute must be
        // checked in this order, because validateMinut reads day and hour without a null check and
        // relies on the two calls before it to reject nulls.
        if ((null != timeConfig.getUnlimit()) && (false == timeConfig.getUnlimit())) {
            // unlimit为false
            // day范围[0,999]：1、必填 2、在0~999中校验，非法，给出合理的提示信息，例如：“租赁期中的“天”设置不合法，请输入0~999的数字！”
            FwDhcpValidatorUtilHelper.validateDay(timeConfig.getDay());

            // hour范围[0,23]：1、必填 2、在0~23中校验，非法，给出合理的提示信息，例如：“租赁期中的“小时”不合法，请输入0~23之间的数字！”
            FwDhcpValidatorUtilHelper.validateHour(timeConfig.getHour());

            // minute范围[0,59]：1、必填 2、在0~59中校验，非法，给出合理的提示信息，例如：“租赁期中的“分钟”不合法，请输入0~59之间的数字！”，
            // 如果day+hour+ minute==0则提示不合法;
            FwDhcpValidatorUtilHelper.validateMinut(timeConfig.getDay(), timeConfig.getHour(),
                    timeConfig.getMinute());

        } else {
            // unlimit为true
            FwDhcpValidatorUtilHelper.validateTimeInfo(timeConfig);

            // A null unlimit also arrives in this branch. Once day, hour and minute are confirmed
            // to be zero, unlimit is stored as true, so null becomes true.
            timeConfig.setUnlimit(true);
        }
    }

    /**
     * 校验排除地址配置(返回当前所有的起始地址段)
     * 
     * @param excludedAddresses
     *            排除地址列表
     * @param subnetAddress 子网地址
     * @param ipAddress 网络地址
     * @param maskAddress 掩码地址
     * @throws ValidatorException
     *             校验异常
     * @return List<long[]>起始地址段列表
     */
    public static List<long[]> validateTimeConfigExcludedAddress(
            List<ExcludedAddress> excludedAddresses, String subnetAddress, String ipAddress,
            String maskAddress) throws ValidatorException {
        // Each excluded range is checked for unicast endpoints, membership in the subnet, start
        // not after end, not covering the network address, and no overlap with the earlier ranges.
        // The accepted ranges are returned as numeric [start, end] pairs.
        LOGGER.debug("validateTimeConfigExcludedAddress start.");
        List<long[]> longList = new ArrayList<long[]>(16);
        // With no excluded addresses, an empty list is returned that can still be added to, so
        // callers can append further ranges to it.
        if(CollectionUtil.isCollectionEmpty(excludedAddresses))
        {
            return longList;
        }
        int size = excludedAddresses.size();
        // At most two excluded ranges are accepted. A third is rejected before any address is
        // parsed.
        if (2 < size) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.max.error.0304060036");
        }

        for (ExcludedAddress excludedAddress : excludedAddresses) {
            // 校验起始IP地址和结束IP地址
        	String startIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress
                    .getStartIpAddress());
            // A blank end address means the range covers a single address. The raw start is copied
            // before normalization so that both endpoints go through the same checks.
            if (StringUtil.isStringEmpty(excludedAddress.getEndIpAddress())) {
                excludedAddress.setEndIpAddress(excludedAddress.getStartIpAddress());
            }
            String endIpAddress = ConfigPackgeUtil.validateUnicastIp(excludedAddress
                    .getEndIpAddress());
            // 校验IP地址是否在当前所选网段中
            NetworkUtil.validateIpSubnetStartEnd(startIpAddress, excludedAddress.getStartIpAddress(),
                    subnetAddress, ipAddress, maskAddress);
            NetworkUtil.validateIpSubnetStartEnd(endIpAddress, excludedAddress.getEndIpAddress(), 
                    subnetAddress, ipAddress, maskAddress);

            // The endpoints are converted to numbers so that the order and containment checks
            // below are integer comparisons.
            long startIpAddressLong = NetworkUtil.ipToLong(startIpAddress);
            long endIpAddressLong = NetworkUtil.ipToLong(endIpAddress);

            // 校验起始IP地址至少小于等于结束IP地址
            if (startIpAddressLong > endIpAddressLong) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than.end.0304060080", new String[] {startIpAddress, endIpAddress});
            }

            // 校验排除网络地址
            long ipAddressLong = NetworkUtil.ipToLong(ipAddress);
            if ((ipAddressLong >= startIpAddressLong) && (ipAddressLong <= endIpAddressLong)) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network.ip.0304060039");
            }
            
            // 校验IP地址段是否在现有的IP地址段之间
            FwDhcpValidatorUtilHelper.validateIsBetween(longList, startIpAddressLong,
                    endIpAddressLong, startIpAddress, endIpAddress);
            // The normalized addresses are written back only after every check for this range has
            // passed.
            excludedAddress.setStartIpAddress(startIpAddress);
            excludedAddress.setEndIpAddress(endIpAddress);
            // Appending here means the next range in the loop is checked for overlap against this
            // one.
            longList.add(new long[] {startIpAddressLong, endIpAddressLong });
        }
        return longList;
    }
    
    /**
     * 校验IP范围
     * 
     * @param startIpAddress 开始IP
     * @param endIpAddress 结束IP
     * @param longList 校验后起始地址段
     * @param ipAddress ip地址
     * @param fixIps 固定IP
     * @throws ValidatorException
     *             校验异常
     */
    public static void checkFixedAddress(String startIpAddress, String endIpAddress,
            List<long[]> longList, String ipAddress, IpRangeDto fixIps) throws ValidatorException {
    	// The fixed range must have its start not after its end, must not cover the network
    	// address, and must not overlap any range already in longList. On success the range is
    	// stored in fixIps and appended to longList, which changes the caller's list.
    	long startIpAddressLong = 0L;
        long endIpAddressLong = 0L;
        long ipAddressLong = 0L;
        startIpAddressLong = NetworkUtil.ipToLong(startIpAddress);
        endIpAddressLong = NetworkUtil.ipToLong(endIpAddress);
        ipAddressLong = NetworkUtil.ipToLong(ipAddress);
        // 校验起始IP地址至少小于等于结束IP地址
        if (startIpAddressLong > endIpAddressLong) {
            throw new ValidatorException(
                   "core.validator.network.config.dhcp.fix.ip.seg.start.must.less.than.end.0304070080", new String[] {startIpAddress, endIpAddress});
        }

        // 校验不能包含网络地址
        
        if ((ipAddressLong >= startIpAddressLong) && (ipAddressLong <= endIpAddressLong)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.fix.ip.seg.can.not.contain.network.ip.0304070039");
        }
        // Three tests together catch any overlap. For example, with an existing range [10, 20], a
        // new range [5, 25] passes the start and end tests but is caught because 10 lies within
        // [5, 25].
        for (long[] ipAddressArr : longList) {
            // 校验起始或结束IP是否落在现有IP地址段之间
            if (NetworkUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])
                    || NetworkUtil.isBetween(ipAddressArr[0], startIpAddressLong, endIpAddressLong)) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                        new String[] {startIpAddress});
            }

            if (NetworkUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                        new String[] {endIpAddress});
            }
        }
        // The range is recorded only after all checks pass. It is appended so that later checks
        // against longList also see the fixed range.
        fixIps.setStartIp(startIpAddress);
        fixIps.setEndIp(endIpAddress);
        longList.add(new long[]{startIpAddressLong, endIpAddressLong});
    }
    
    /**
     * IP地址池地址个数不够
     * 
     * @param dhcpConfig 待校验的DHCP配置
     * @param ipAddress 网络地址
     * @param maskAddress 掩码地址
     * @param ipSubnetList 地址池列表，示例为：[{小地址，大地址}，{小地址，大地址}，{小地址，大地址}]
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateIpIsEnough(DhcpConfig dhcpConfig, String ipAddress,
            String maskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        // 根据网络网络地址和掩码地址，获取最大可以支配的IP个数
        String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
        String broadcastAddress = IpV4Validate.broadcastAddress(ipAddress, maskAddress);
        long total = NetworkUtil.ipToLong(broadcastAddress) - NetworkUtil.ipToLong(subnet) - 2;
        // 保留地址的个数
        long staticSize = (dhcpConfig.getStaticBindings() == null) ? 0 : dhcpConfig.getStaticBindings().size();
        long otherSize = 0;
        for (long[] tmp : ipSubnetList) {
            // The range bounds are inclusive, so [10, 20] counts as 11 addresses.
            long num = (tmp[1] - tmp[0] + 1);
            otherSize = otherSize + num;
        }
        // At least one address must be left after removing static bindings and listed ranges. For
        // example, 253 - 3 - 250 = 0 is rejected.
        if (total - staticSize - otherSize <= 0) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.ip.notenough.0304060059");
        }
    }

    /**
     * 校验Static Binding List
     * 
     * @param dhcpConfig 待校验的Static Binding List
     * @param subnetAddress 子网
     * @param ipAddress 网络地址
     * @param maskAddress 掩码地址
     * @param ipSubnetList 地址池列表，示例为：[{小地址，大地址}，{小地址，大地址}，{小地址，大地址}]
     * @throws ValidatorException
     *             校验异常
     */
    public static void validateStaticBinding(DhcpConfig dhcpConfig, String subnetAddress,
            String ipAddress, String maskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        // Each binding is checked for a valid IP that is unique and lies outside the listed
        // ranges, and for a valid MAC that is unique. The normalized IP and MAC are then written
        // back. A null or empty list passes without checks.
        LOGGER.debug("validateStaticBinding start.");

        List<StaticBinding> staticAddressBindings = dhcpConfig.getStaticBindings();
        if (null == staticAddressBindings) {
            return;
        } else if (staticAddressBindings.isEmpty()) {
            return;
        }

        // More than 100 bindings are rejected before any entry is examined.
        if (100 < staticAddressBindings.size()) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.staticbinding.size.error.0304060071");
        }

        List<String> ipList = new ArrayList<String>();
        String unicastIpAddress = null;
        List<String> macList = new ArrayList<String>();
        String macAddress = null;
        for (StaticBinding staticAddressBinding : staticAddressBindings) {
            // 校验IP地址
            unicastIpAddress = FwDhcpValidatorUtilHelper.validateAddressBindingIpAddress(
                    staticAddressBinding.getStaticIpAddress(), subnetAddress, ipAddress, maskAddress);
            // 校验是否唯一
            if (ipList.contains(unicastIpAddress)) {
                // Duplicates are compared on the normalized IP, so two spellings of the same
                // address collide.
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.static.binding.exist.0304060045",
                        new String[] {unicastIpAddress});
            } else {
                // 校验静态地址池中保留的IP地址不能被动态地址池分配
                for (long[] ipArr : ipSubnetList) {
                    // A reserved address must not lie inside any range in ipSubnetList. Each range
                    // is tested separately.
                    if (NetworkUtil.isBetween(NetworkUtil.ipToLong(unicastIpAddress), ipArr[0], ipArr[1])) {
                        throw new ValidatorException(
                                "core.validator.network.config.dhcp.static.binding.ip.address.in.ip.subnet.0304060046",
                                new String[] {unicastIpAddress});
                    }
                }
            }

            // 校验MAC地址
            macAddress = FwDhcpValidatorUtilHelper
                    .validateAddressBindingMacAddress(staticAddressBinding.getStaticMacAddress());
            // 校验是否存在
            if (macList.contains(macAddress)) {
                // The duplicate check compares the lowercase MAC returned by the helper, so
                // "AA:BB:CC:DD:EE:01" and "aa:bb:cc:dd:ee:01" collide. The message shows the raw
                // input.
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.static.binding.mac.address.already.exist.0304060047",
                        new String[] {staticAddressBinding.getStaticMacAddress()});
            } 
            // 标准化对象中的属性
            staticAddressBinding.setStaticIpAddress(unicastIpAddress);
            // Both lists are updated only after the entry passes every check, so each later entry
            // is compared only against bindings that have already been accepted.
            staticAddressBinding.setStaticMacAddress(macAddress);
            ipList.add(unicastIpAddress);
            macList.add(macAddress);
        }
        
    }
    
}
