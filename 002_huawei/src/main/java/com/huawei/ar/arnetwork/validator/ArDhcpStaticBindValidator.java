/*
 * Validates the DHCP static IP-to-MAC bindings of a DhcpConfig and checks that the subnet still
 * has free addresses. validateStaticBinding caps the list at 100. It checks each binding's IP as a
 * unicast address inside the subnet and not equal to the interface IP, then hands it to
 * validateDetail, which rejects repeated IPs and IPs inside the unusable ranges before checking
 * and deduplicating the MAC. The ipList and macList built during the loop hold the normalized
 * values seen so far, and each binding is rewritten with its normalized IP and lowercase MAC once
 * it passes. validateIpIsEnough works separately, weighing the subnet's address count against
 * bindings and unusable ranges.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.DhcpConfig;
import com.huawei.ar.arnetwork.model.StaticBinding;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DHCP 静态绑定校验
 */
public final class ArDhcpStaticBindValidator {
    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    private static final int MAC_SEGMENT_NUM = 6;

    private static final int MAC_SEGMENT_LENGTH = 2;

    /**
     * Radix for parsing the first MAC octet in isMulticastMacAddress.
     */
    private static final int HEX = 16;

    private static final String MULTICAST_MAC_END = "1";

    private static ArDhcpStaticBindValidator dhcpValidatorInstance = new ArDhcpStaticBindValidator();

    private ArDhcpStaticBindValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static ArDhcpStaticBindValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验IP数量的合法性
     *
     * @param dhcpConfig 配置类
     * @param ipAddress 网关地址
     * @param maskAddress 子网掩码
     * @param ipSubnetList 不可用网段列表
     * @throws ValidatorException ValidatorException
     */
    public void validateIpIsEnough(DhcpConfig dhcpConfig, String ipAddress, String maskAddress,
            List<long[]> ipSubnetList) throws ValidatorException {
        // Subnet and broadcast are derived from the interface IP and mask, not taken from a
        // caller's subnet string.
        String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
        String broadcastAddress = IpV4Validate.broadcastAddress(ipAddress, maskAddress);
        long total = NetworkUtil.ipToLong(broadcastAddress) - NetworkUtil.ipToLong(subnet) - 2;
        // A null binding list counts as zero bindings.
        long staticSize = dhcpConfig.getStaticBindings() == null ? 0 : dhcpConfig.getStaticBindings().size();
        long otherSize = 0;
        for (long[] tmp : ipSubnetList) {
            long num = tmp[1] - tmp[0] + 1;
            otherSize = otherSize + num;
        }

        // Example: 253 addresses, 10 bindings and one 20-address range leave 223 and pass; the
        // check fails once nothing would remain, including when the count goes negative.
        if ((total - staticSize - otherSize) <= 0) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.ip.notenough.0304060059");
        }
    }

    /**
     * validateStaticBinding: validate Static Address Binding
     *
     * @param dhcpConfig dhcpConfig
     * @param subnetAddress 子网
     * @param ipAddress 网关地址
     * @param maskAddress 子网掩码
     * @param ipSubnetList 不可用网段列表
     * @throws ValidatorException ValidatorException
     */
    public void validateStaticBinding(DhcpConfig dhcpConfig, String subnetAddress, String ipAddress,
            String maskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        List<StaticBinding> staticAddressBindings = dhcpConfig.getStaticBindings();
        // With no bindings there is nothing to check; validateIpIsEnough is not called from here
        // and has to be run on its own.
        if (null == staticAddressBindings || staticAddressBindings.isEmpty()) {
            return;
        }

        if (staticAddressBindings.size() > 100) {
            // 静态绑定数不能超过100条
            throw new ValidatorException("core.validator.network.config.dhcp.staticbinding.size.error.0304060071");
        }
        // Normalized IPs and lowercase MACs of the bindings accepted so far; a repeated entry
        // fails on its second occurrence.
        List<String> ipList = new ArrayList<>();
        List<String> macList = new ArrayList<>();
        for (StaticBinding staticAddressBinding : staticAddressBindings) {
            // The IP is validated before the MAC, so a binding with both wrong reports the IP
            // error.
            String unicastIpAddress = validateAddressBindingIpAddress(staticAddressBinding.getStaticIpAddress(),
                    subnetAddress, ipAddress, maskAddress);
            validateDetail(unicastIpAddress, ipList, macList, staticAddressBinding, ipSubnetList);
        }
    }

    private void validateDetail(String unicastIpAddress, List<String> ipList, List<String> macList,
            StaticBinding staticAddressBinding, List<long[]> ipSubnetList) throws ValidatorException {
        // Repeats are found by comparing the strings returned by validateUnicastIp.
        if (ipList.contains(unicastIpAddress)) {
            // IP[{0}]不能重复
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.exist.0304060045",
                    new String[]{unicastIpAddress});
        }
        for (long[] ipArr : ipSubnetList) {
            // Each range is a caller-supplied numeric {start, end} pair, such as those returned by
            // the excluded-address validator.
            if (NetworkUtil.isBetween(NetworkUtil.ipToLong(unicastIpAddress), ipArr[0], ipArr[1])) {
                // IP[{0}]位于不可用网段内
                throw new ValidatorException(
                        "core.validator.network.config.dhcp.static.binding.ip.address.in.ip.subnet.0304060046",
                        new String[]{unicastIpAddress});
            }
        }

        String macAddress = validateAddressBindingMacAddress(staticAddressBinding.getStaticMacAddress());
        // Comparison uses the lowercase form, so "AA:BB:CC:DD:EE:01" and "aa:bb:cc:dd:ee:01"
        // collide, while the error shows the MAC as the user typed it.
        if (macList.contains(macAddress)) {
            // MAC地址[{0}]不能重复
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.already.exist.0304060047",
                    new String[]{staticAddressBinding.getStaticMacAddress()});
        }
        // The binding is rewritten only after both its IP and its MAC pass.
        staticAddressBinding.setStaticIpAddress(unicastIpAddress);
        staticAddressBinding.setStaticMacAddress(macAddress);
        ipList.add(unicastIpAddress);
        macList.add(macAddress);
    }

    /**
     * validateAddressBindingIpAddress
     *
     * @return String
     * @throws ValidatorException ValidatorException
     */
    private String validateAddressBindingIpAddress(String bindingIpAddress, String subnetAddress, String ipAddress,
                                                   String maskAddress) throws ValidatorException {
        // A null result means the address is not unicast; the non-null result is what the later
        // checks and the binding use.
        String unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(bindingIpAddress);
        // ip地址必须是单播地址
        if (null == unicastIpAddress) {
            // IP地址[{0}]不是单播地址
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.not.unicast.0304060042",
                    new String[]{bindingIpAddress});
        }
        // 地址必须在接口网络范围内
        if (!subnetAddress.equals(IpV4Validate.subnetAddress(unicastIpAddress, maskAddress))) {
            // IP地址[{0}]不在子网内
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.not.in.subnet.0304060043",
                    new String[]{unicastIpAddress});
        }
        // dhcp静态地址绑定的固定IP地址不能与设备地址池的网络IP相同
        if (unicastIpAddress.equals(ipAddress.trim())) {
            // IP[{0}]不能是网络的IP
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.ip.address.can.not.be.network.ip.address.0304060044",
                    new String[]{unicastIpAddress});
        }
        return unicastIpAddress;
    }

    /**
     * validateAddressBindingMacAddress: validate Address Binding Mac mAddress
     *
     * @param bindingMacAddress bindingMacAddress
     * @return String
     * @throws ValidatorException ValidatorException
     */
    private String validateAddressBindingMacAddress(String bindingMacAddress) throws ValidatorException {
        if (null == bindingMacAddress) {
            // mac地址为空
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.none.0304060048");
        }
        // Trimmed before the pattern match, so surrounding spaces are accepted and dropped from
        // the stored value.
        String newbindingMacAddress = bindingMacAddress.trim();
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(newbindingMacAddress);
        if (!matcher.matches()) {
            // 必须符合MAC地址格式
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // mac地址不能是广播地址 mac地址不能是0地址
        if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(newbindingMacAddress)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // Broadcast was compared ignoring case; an exact comparison suffices for the all-zero
        // address since its digits have no case.
        if (ZERO_MAC_ADDRESS.equals(newbindingMacAddress)) {
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        if (isMulticastMacAddress(newbindingMacAddress)) {
            // mac地址不能是多播地址
            throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        }
        // The lowercase form is what validateDetail deduplicates and stores.
        return StringUtil.toLowerCase(newbindingMacAddress);
    }

    /**
     * isMulticastMacAddress: is Multicast MacAddress
     *
     * @param bindingMacAddress bindingMacAddress
     * @return Boolean
     */
    private boolean isMulticastMacAddress(String bindingMacAddress) {
        Boolean tmpFlag = false;
        String macAddress = bindingMacAddress.trim();
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        if (MAC_SEGMENT_NUM != macAddressSegs.length) {
            tmpFlag = false;
        }
        // 多播标志位于首字节的最低位
        String lastSeg = macAddressSegs[0];
        if (MAC_SEGMENT_LENGTH != lastSeg.length()) {
            tmpFlag = false;
        }
        // Parses the first octet and tests its lowest bit: "03" gives binary "11" and counts as
        // multicast, while "02" gives "10" and does not.
        String lastSegBinary = Integer.toBinaryString(Integer.valueOf(lastSeg, HEX));
        if (lastSegBinary.endsWith(MULTICAST_MAC_END)) {
            tmpFlag = true;
        }
        return tmpFlag;
    }

}
