/*
 * Validates the DHCP part of a firewall network configuration and normalizes it in place.
 * validateDhcp is the entry point. It skips everything while the mode is being switched, checks
 * the single template-level config in mode 1, and checks each device config in mode 2; any other
 * mode validates nothing. Both paths first resolve the DhcpConfig through validNetworkConfig, then
 * run either the server checks (DNS, time, excluded addresses, static bindings, options, WINS) or
 * the relay checks, delegating details to FwDhcpValidatorUtil and FwDhcpValidatorHelper. Failures
 * surface as ValidatorException carrying a message key.
 */
package com.huawei.fw.fwnetwork.validator;

import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.Config;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.DhcpConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dhcp 校验类
 *
 */
public final class FwDhcpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwDhcpValidator.class);

    /**
     * Singleton with no instance fields, so every caller shares one stateless validator.
     */
    private static final FwDhcpValidator DHCP_VALIDATOR_INSTANCE = new FwDhcpValidator();

    private FwDhcpValidator() {
    }

    /**
     * getInstance
     *
     * @return getInstance
     */
    public static FwDhcpValidator getInstance() {
        return DHCP_VALIDATOR_INSTANCE;
    }

    /**
     * validateDhcp
     *
     * @param networkConfig networkConfig
     * @param deviceGroupId deviceGroupId
     * @throws BaseException exception
     */
    public void validateDhcp(FwNetworkConfig networkConfig, String deviceGroupId) throws BaseException {
        LOGGER.debug("validateDhcp start.");
        // A mode switch bypasses all DHCP checks, including the enable/config consistency check in
        // validNetworkConfig.
        if (networkConfig.getIsChangedMode()) {
            // 切换模式时不校验
            return;
        }
        int mode = networkConfig.getMode();
        // Modes 1 and 2 are tested independently; a mode value other than these leaves the DHCP
        // settings unchecked.
        if (1 == mode) {
            // 模版模式下配置dhcp
            validatorDhcpProcess(networkConfig);
        }
        // 设备模式 校验 设备网络对象
        if (2 == mode) {
            List<DeviceFwNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();
            // Devices are checked in list order and the first invalid one aborts the loop, so
            // earlier devices may already have had values normalized.
            for (DeviceFwNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
                validatorDeviceDhcpProcess(deviceNetworkConfig);
            }
        }
    }

    /**
     * 校验Dhcp 参数
     * 模版
     *
     * @param networkConfig networkConfig
     * @throws ValidatorException exception
     */
    private void validatorDhcpProcess(Config networkConfig) throws ValidatorException {
        LOGGER.debug("validatorDhcpProcess start.");
        DhcpConfig dhcpConfig = validNetworkConfig(networkConfig);
        // Null means DHCP is disabled and no config was sent, so there is nothing further to
        // check.
        if (null == dhcpConfig) {
            return;
        }

        // validNetworkConfig has already normalized the mode, so any mode other than server is
        // handled as relay.
        if ("server".equalsIgnoreCase(dhcpConfig.getDhcpMode())) {
            FwDhcpValidatorUtil.validateNetworkOnDhcpServer(networkConfig);
            if (null == dhcpConfig.getDnsConfig()) {
                throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
            }
            FwDhcpValidatorUtil.validateDnsConfig(dhcpConfig.getDnsConfig());
            FwDhcpValidatorUtil.validateTimeConfig(dhcpConfig.getTimeConfig());
            String ipAddress = networkConfig.getIpAddress();
            String maskAddress = networkConfig.getMaskAddress();
            // The subnet, address and mask derived here feed the excluded-address and
            // static-binding checks, and the long[] list returned by the excluded-address check is
            // passed on to the static-binding check.
            String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
            List<long[]> ipSbnetLong =  FwDhcpValidatorUtil.validateTimeConfigExcludedAddress(
                dhcpConfig.getExcludedAddresses(), subnet, ipAddress, maskAddress);
            // 模版下清空固定地址配置
            dhcpConfig.setFixIpEnable(null);
            // Clearing the fixed IP settings before validateStaticBinding means the template is
            // checked and kept without any fixed range, whatever the request sent.
            dhcpConfig.setFixedIpRange(null);
            FwDhcpValidatorUtil.validateStaticBinding(dhcpConfig, subnet, ipAddress, maskAddress, ipSbnetLong);
            // Passing null as the device config makes the helper skip the Option148 rules, so up
            // to eight options are allowed at template level.
            FwDhcpValidatorHelper.getInstance().validateDhcpServerOption(dhcpConfig.getDhcpServerOptions(), null);
            // WINS参数校验
            FwDhcpValidatorHelper.getInstance().validateWins(dhcpConfig);
        } else {
            // relay 只校验relay ip
            List<String> relayIps = FwDhcpValidatorHelper.getInstance().validateRelayServerIp(dhcpConfig.getRelayServerIps());
            // The list returned by the helper, built from validated addresses, replaces the
            // submitted relay addresses.
            dhcpConfig.setRelayServerIps(relayIps);
        }
    }

    /**
     * Device-level counterpart of validatorDhcpProcess: it checks the management-network rules
     * first, keeps and validates fixed IP ranges when they are enabled, runs the capacity check,
     * and passes the device config so the Option148 rules apply.
     */
    private void validatorDeviceDhcpProcess(DeviceFwNetworkConfig networkConfig) throws ValidatorException {
        LOGGER.debug("validatorDeviceDhcpProcess start.");
        DhcpConfig dhcpConfig = validNetworkConfig(networkConfig);
        if (null == dhcpConfig) {
            return;
        }

        if ("server".equalsIgnoreCase(dhcpConfig.getDhcpMode())) {
            // 管理网络相关校验
            FwDhcpValidatorHelper.getInstance().validateMangeNetWork(networkConfig, dhcpConfig);
            FwDhcpValidatorUtil.validateNetworkOnDhcpServer(networkConfig);
            if (null == dhcpConfig.getDnsConfig()) {
                throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
            }
            FwDhcpValidatorUtil.validateDnsConfig(dhcpConfig.getDnsConfig());
            FwDhcpValidatorUtil.validateTimeConfig(dhcpConfig.getTimeConfig());
            String ipAddress = networkConfig.getIpAddress();
            String maskAddress = networkConfig.getMaskAddress();
            String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
            List<long[]> ipSbnetLong = FwDhcpValidatorUtil.validateTimeConfigExcludedAddress(dhcpConfig.getExcludedAddresses(),
                    subnet, ipAddress, maskAddress);
            // Fixed ranges are validated before the static-binding and capacity checks, after
            // validateFixedIpRange has filled in any missing end address.
            if (null != dhcpConfig.getFixIpEnable() && dhcpConfig.getFixIpEnable()) {
                FwDhcpValidatorHelper.getInstance().validateFixedIpRange(
                        dhcpConfig.getFixedIpRange(), subnet, ipAddress, maskAddress, ipSbnetLong);
            }
            FwDhcpValidatorUtil.validateStaticBinding(dhcpConfig, subnet, ipAddress, maskAddress, ipSbnetLong);
            if (null != dhcpConfig.getFixIpEnable() && dhcpConfig.getFixIpEnable()) {
                FwDhcpValidatorUtil.validateIpIsEnough(dhcpConfig, ipAddress, maskAddress, ipSbnetLong);
            }
            FwDhcpValidatorHelper.getInstance().validateDhcpServerOption(dhcpConfig.getDhcpServerOptions(), networkConfig);
            // WINS参数校验
            FwDhcpValidatorHelper.getInstance().validateWins(dhcpConfig);
        } else {
            // relay 只校验relay ip
            List<String> relayIps = FwDhcpValidatorHelper.getInstance().validateRelayServerIp(dhcpConfig.getRelayServerIps());
            dhcpConfig.setRelayServerIps(relayIps);
        }
    }

    /**
     * validNetworkConfig
     *
     * @param networkConfig 网络配置
     * @return DhcpConfig
     * @throws ValidatorException 校验异常
     */
    private DhcpConfig validNetworkConfig(Config networkConfig) throws ValidatorException {
        // Three outcomes: DHCP enabled with a config returns that config with a normalized mode;
        // enabled without a config, or disabled with a config, throws the same message; disabled
        // with no config returns null. A null enable flag counts as disabled.
        DhcpConfig dhcpConfig = null;
        if (null != networkConfig.getDhcpEnable() && networkConfig.getDhcpEnable()) {
            dhcpConfig = networkConfig.getDhcpConfig();
            if (null == dhcpConfig) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
            }
            // 校验dhcp模式
            dhcpConfig.setDhcpMode(FwDhcpValidatorUtil.validateMode(dhcpConfig.getDhcpMode()));
            return dhcpConfig;
        }
        if (null != networkConfig.getDhcpConfig()) {
            // 不开启dhcp不允许配置DhcpConfig
            throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
        }
        return dhcpConfig;
    }
}
