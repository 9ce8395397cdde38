/*
 * Checks a DHCP pool's address budget and its static bindings against ranges already reserved.
 * Both public methods take ipSubnetList, a list of inclusive [start, end] address pairs as longs,
 * and only read it. validateIpIsEnough counts the addresses left after the reserved ranges and the
 * bindings. validateStaticBinding limits, deduplicates and normalizes the bindings and keeps their
 * addresses out of the listed ranges.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.common.commonutil.NumberUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.lsw.lswdhcpserver.model.DhcpConfig;
import com.huawei.lsw.lswdhcpserver.model.StaticBinding;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * Dhcp参数校验类
 */
public final class LswDhcpParamValidator {
    /**
     * The instance is created eagerly, holds no fields, and is shared by every caller of
     * getInstance.
     */
    private static LswDhcpParamValidator dhcpValidatorInstance = new LswDhcpParamValidator();

    private LswDhcpParamValidator() {
    }

    /**
     * 获取LswDhcpParamValidator类实例
     *
     * @return 类实例
     */
    public static LswDhcpParamValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验地址池可分配地址是否足够
     *
     * @param dhcpConfig       dhcpConfig
     * @param unicastIpAddress unicastIpAddress
     * @param subnetMaskAddress      subnetMaskAddress
     * @param ipSubnetList     ipSubnetList
     * @throws ValidatorException 校验异常
     */
    public void validateIpIsEnough(DhcpConfig dhcpConfig, String unicastIpAddress, String subnetMaskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        // The subnet and broadcast addresses are derived from the interface address and mask, not
        // taken from a separate subnet argument.
        String subnet = IpV4Validate.subnetAddress(unicastIpAddress, subnetMaskAddress);
        String broadcastAddress = IpV4Validate.broadcastAddress(unicastIpAddress, subnetMaskAddress);
        // 主机号可用地址数
        long total = Ipv4AddressUtil.ip2Long(broadcastAddress) - Ipv4AddressUtil.ip2Long(subnet) - 2L;
        // With a /24 mask, the total above is 255 - 0 - 2 = 253. Each static binding then takes
        // one address from that total, and a null binding list counts as zero.
        long staticSize = dhcpConfig.getStaticBindings() == null ? 0L : dhcpConfig.getStaticBindings().size();
        long otherSize = 0L;
        for (long[] tmp : ipSubnetList) {
            long num = tmp[1] - tmp[0] + 1L;
            otherSize = otherSize + num;
        }
        // Nothing left over counts as a failure. With a total of 253, 3 bindings and 250 reserved
        // addresses, 253 - 3 - 250 = 0, so this throws.
        if (total - staticSize - otherSize <= 0L) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.ip.notenough"
                    + ".0304060059");
        }
    }

    /**
     * 校验静态地址表
     *
     * @param dhcpConfig       dhcpConfig
     * @param subnetAddress    subnetAddress
     * @param unicastIpAddress unicastIpAddress
     * @param subnetMaskAddress      subnetMaskAddress
     * @param ipSubnetList     ipSubnetList
     * @throws ValidatorException 校验异常
     */
    public void validateStaticBinding(DhcpConfig dhcpConfig, String subnetAddress, String unicastIpAddress, String subnetMaskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        List<StaticBinding> staticAddressBindings = dhcpConfig.getStaticBindings();
        // A null or empty binding list passes without any check.
        if (null == staticAddressBindings || staticAddressBindings.isEmpty()) {
            return;
        }
        // More than 100 bindings are rejected before any binding is examined.
        if (staticAddressBindings.size() > 100) {
            throw new ValidatorException("core.validator.network.config.dhcp."
                    + "staticbinding.size.error" + ".0304060071");
        }
        List<String> ipList = new ArrayList<>();
        String unicastIpAddressString = null;
        List<String> macList = new ArrayList<>();
        String macAddress = null;
        for (StaticBinding staticAddressBinding : staticAddressBindings) {
            // Duplicate and range checks use the address returned here, so two spellings that
            // normalize to the same address count as a repeat.
            unicastIpAddressString = DhcpValidator
                    .validateAddressBindingIpAddress(staticAddressBinding.getStaticIpAddress(), subnetAddress,
                            unicastIpAddress, subnetMaskAddress);
            if (ipList.contains(unicastIpAddressString)) {
                throw new ValidatorException("core.validator.network.config.dhcp."
                        + "static.binding.exist" + ".0304060045", new String[]{unicastIpAddressString});
            }
            // The binding's address is tested against every reserved range, and one hit in any of
            // them fails.
            for (long[] ipArr : ipSubnetList) {
                if (NumberUtil.isBetween(Ipv4AddressUtil.ip2Long(unicastIpAddressString), ipArr[0], ipArr[1])) {
                    throw new ValidatorException("core.validator.network.config.dhcp."
                            + "static.binding.ip.address.in.ip.subnet" + ".0304060046", new String[]{unicastIpAddressString});
                }
            }
            // MAC repeats are found by comparing the validated form. The error message reports the
            // raw input.
            macAddress = DhcpValidator.validateAddressBindingMacAddress(staticAddressBinding.getStaticMacAddress());
            if (macList.contains(macAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp."
                        + "static.binding.mac.address.already.exist" + ".0304060047", new String[] {
                                staticAddressBinding.getStaticMacAddress()});
            }
            // Normalized values are written back only after this binding passes every check.
            // Bindings earlier in the list may already be rewritten when a later one fails.
            staticAddressBinding.setStaticIpAddress(unicastIpAddressString);
            staticAddressBinding.setStaticMacAddress(macAddress);
            ipList.add(unicastIpAddressString);
            macList.add(macAddress);
        }
    }
}
