/*
 * Validates and normalizes the static IP-to-MAC bindings of a DHCP configuration through one
 * shared instance. validateStaticBinding makes a single pass over the binding list. It normalizes
 * each IP and MAC with DhcpValidator and rejects repeats within the list and IPs that fall inside
 * any of the given ranges. It then writes the normalized values back into the binding. Bindings
 * are rewritten as the loop goes, so a failure partway leaves the earlier entries already
 * normalized.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.DhcpConfig;
import com.huawei.ap.apsubnet.model.StaticBinding;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.common.commonutil.NumberUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApStaticBindingValidator是ApStaticBinding校验类,对外提供校验方法ApStaticBinding 内含一个静态get方法，返回这个validator
 */
public final class ApStaticBindingValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStaticBindingValidator.class);

    /**
     * 静态MAC地址绑定最大数量
     */
    private static final int MAX_BIND_SIZE = 100;

    /**
     * The single shared instance; the class keeps no per-call state in fields, so each call works
     * only on its arguments.
     */
    private static final ApStaticBindingValidator INSTANCE = new ApStaticBindingValidator();

    private ApStaticBindingValidator() {

    }

    /**
     * 获取单例对象，这里validator为无状态的校验方法
     *
     * @return ApStaticBindingValidator
     */
    public static ApStaticBindingValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验静态绑定配置列表
     *
     * <p>检查列表的大小
     * <p>如果列表为空，则不进行校验
     * <p>如果列表超出最大值，抛出校验异常
     * <p>逐项校验静态绑定的IP地址和MAC地址，如果校验失败，抛出校验异常
     * <p>将校验后的IP地址和MAC地址写回绑定项
     *
     * <p>举例说明
     * <p>若列表A的大小为1,但是对其进行校验时, 发现其列表内的MAC地址非法
     * <p>则抛出校验异常MAC地址非法!
     *
     * @param dhcpConfig dhcp配置体
     * @param subnet 需要校验的IP子网 必须为点分格式, 例: "192.168.0.1"
     * @param unicastIpAddress 需要校验的单播IP地址 必须为点分格式, 例: "192.168.0.1"
     * @param maskAddress 需要校验的子网掩码 必须为点分格式, 例: "255.255.255.0"
     * @param ipSubnetList ip子网列表,校验时使用
     * @throws ValidatorException 校验失败时抛出异常
     */
    public void validateStaticBinding(DhcpConfig dhcpConfig, String subnet, String unicastIpAddress,
                                      String maskAddress, List<long[]> ipSubnetList) throws ValidatorException {
        LOGGER.info("StaticBindingAddress start.");
        List<StaticBinding> staticAddressBindings = dhcpConfig.getStaticBindings();
        // A null or empty binding list is accepted without any checks.
        if (null == staticAddressBindings || staticAddressBindings.isEmpty()) {
            return;
        }
        // The size limit is checked before any entry is touched, so a list of 101 bindings fails
        // with no entry changed.
        if (staticAddressBindings.size() > MAX_BIND_SIZE) {
            throw new ValidatorException("core.validator.network.config.dhcp.staticbinding.size.error.0304060071");
        }

        // Both sets hold the normalized values returned by DhcpValidator, so repeats are detected
        // on the normalized form rather than on the raw input.
        Set<String> ipList = new HashSet<>();
        String formatedIpAddress = null;
        Set<String> macList = new HashSet<>();
        String formatedMacAddress = null;

        for (StaticBinding staticAddressBinding : staticAddressBindings) {
            formatedIpAddress = DhcpValidator.validateAddressBindingIpAddress(
                staticAddressBinding.getStaticIpAddress(), subnet, unicastIpAddress, maskAddress);
            if (ipList.contains(formatedIpAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp.static.binding.exist.0304060045",
                    new String[] {formatedIpAddress});
            }

            // Each long[] is read as a range with its start at index 0 and its end at index 1. The
            // bindings list is null-checked, but ipSubnetList is iterated directly, so callers
            // must pass a list, possibly empty.
            for (long[] ipArr : ipSubnetList) {
                if (NumberUtil.isBetween(IpAddrUtil.ipStringToLong(formatedIpAddress), ipArr[0], ipArr[1])) {
                    throw new ValidatorException(
                        "core.validator.network.config.dhcp.static.binding.ip.address.in.ip.subnet.0304060046",
                        new String[] {formatedIpAddress});
                }
            }

            formatedMacAddress = DhcpValidator.validateAddressBindingMacAddress(
                staticAddressBinding.getStaticMacAddress());
            if (macList.contains(formatedMacAddress)) {
                // This error reports the MAC exactly as the caller supplied it, while the IP
                // errors above report the normalized IP.
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.static.binding.mac.address.already.exist.0304060047",
                    new String[] {staticAddressBinding.getStaticMacAddress()});
            }

            // Write-back and set insertion happen only after every check for this entry has
            // passed.
            staticAddressBinding.setStaticIpAddress(formatedIpAddress);
            staticAddressBinding.setStaticMacAddress(formatedMacAddress);
            ipList.add(formatedIpAddress);
            macList.add(formatedMacAddress);
        }
    }

}
