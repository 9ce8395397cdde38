/*
 * Validates the DHCP part of a network configuration and writes normalised values back into it,
 * throwing ValidatorException with a message key at the first rule that fails. validateDhcp checks
 * the shared config in mode 1 and each device config in mode 2. When DHCP is enabled, a DhcpConfig
 * is required and its mode is reduced to server or relay. Server mode checks the mask, DNS, lease
 * time, excluded addresses, static bindings, server options and domain suffix. The device path
 * also checks the management network, the fixed range and the address count. Relay mode checks the
 * relay address list.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.Config;
import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.DhcpConfig;
import com.huawei.ar.arnetwork.model.DnsConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCP校验类
 *
 */
public final class DhcpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpValidator.class);
    private static DhcpValidator dhcpValidatorInstance = new DhcpValidator();

    private DhcpValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static DhcpValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 校验dhcp
     *
     * @param networkConfig networkConfig
     * @param deviceGroupId deviceGroupId
     * @throws BaseException 校验异常
     */
    public void validateDhcp(NetworkConfig networkConfig, String deviceGroupId) throws BaseException {
        LOGGER.debug("[validateDhcp] start.");
        // When the mode has changed, no DHCP validation runs at all.
        if (networkConfig.getIsChangedMode()) {
            return;
        }
        // Mode values other than 1 and 2 pass without any DHCP check.
        int mode = networkConfig.getMode();
        if (1 == mode) {
            validatorDhcpProcess(networkConfig);
        }
        if (2 == mode) {
            List<DeviceNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();
            for (DeviceNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
                validatorDeviceDhcpProcess(deviceNetworkConfig);
            }
        }
    }

    private void validatorDhcpProcess(Config networkConfig) throws ValidatorException {
        DhcpConfig dhcpConfig = null;
        // A null enable flag counts as disabled. With DHCP disabled, supplying a DhcpConfig is
        // rejected with the same key used when DHCP is enabled but no config is given.
        if ((null != networkConfig.getDhcpEnable()) && networkConfig.getDhcpEnable()) {
            dhcpConfig = networkConfig.getDhcpConfig();
            if (null == dhcpConfig) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
            }
            // The literal "server" or "relay" is stored before the comparison below, so later code
            // and the caller see one fixed lower-case form whatever case the input used.
            dhcpConfig.setDhcpMode(validateMode(dhcpConfig.getDhcpMode()));
            if ("server".equalsIgnoreCase(dhcpConfig.getDhcpMode())) {
                validateNetworkOnDhcpServer(networkConfig);
                // 校验dns信息
                if (null == dhcpConfig.getDnsConfig()) {
                    throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
                }
                validateDnsConfig(dhcpConfig.getDnsConfig());
                // 校验时间配置
                ArDhcpTimeConfigValidator.getInstance().validateTimeConfig(dhcpConfig.getTimeConfig());
                // 校验排除IP范围
                String ipAddress = networkConfig.getIpAddress();
                String maskAddress = networkConfig.getMaskAddress();
                // The subnet computed from the interface IP and mask, and the ranges returned by
                // the excluded-address check, are passed on to the later checks of this path.
                String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
                List<long[]> ipSbnetLong = ArDhcpExcludedAddressValidator.getInstance().
                        validateTimeConfigExcludedAddress(dhcpConfig.getExcludedAddresses(), subnet, ipAddress,
                                maskAddress);
                // 清空固定IP范围配置
                dhcpConfig.setFixIpEnable(null);
                dhcpConfig.setFixedIpRange(null);
                // 校验静态绑定
                ArDhcpStaticBindValidator.getInstance().validateStaticBinding(dhcpConfig, subnet, ipAddress,
                        maskAddress, ipSbnetLong);
                // 校验服务器选项
                ArDhcpServerOptionValidator.getInstance().validateDhcpServerOption(
                        dhcpConfig.getDhcpServerOptions(), null);
                // 校验域名后缀是否合法
                validateDomainSuffix(dhcpConfig.getDomainSuffix());
            } else {
                // The list returned by the relay check replaces the caller's list, so the config
                // holds the values that validateUnicastIp produced.
                List<String> relayIps = validateRelayServerIp(dhcpConfig.getRelayServerIps());
                dhcpConfig.setRelayServerIps(relayIps);
            }
        } else if (null != networkConfig.getDhcpConfig()) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
        }
    }

    private void validatorDeviceDhcpProcess(DeviceNetworkConfig networkConfig) throws ValidatorException {
        DhcpConfig dhcpConfig = null;
        if ((null != networkConfig.getDhcpEnable()) && networkConfig.getDhcpEnable()) {
            dhcpConfig = networkConfig.getDhcpConfig();
            if (null == dhcpConfig) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
            }
            dhcpConfig.setDhcpMode(validateMode(dhcpConfig.getDhcpMode()));
            if ("server".equalsIgnoreCase(dhcpConfig.getDhcpMode())) {
                // 校验管理网络
                validateMangeNetWork(networkConfig, dhcpConfig);
                // 校验掩码长度大于16
                validateNetworkOnDhcpServer(networkConfig);

                // 校验dns信息
                if (null == dhcpConfig.getDnsConfig()) {
                    throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
                }
                validateDnsConfig(dhcpConfig.getDnsConfig());
                // 校验时间配置
                ArDhcpTimeConfigValidator.getInstance().validateTimeConfig(dhcpConfig.getTimeConfig());
                // 校验排除IP范围
                String ipAddress = networkConfig.getIpAddress();
                String maskAddress = networkConfig.getMaskAddress();
                String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);
                List<long[]> ipSbnetLong = ArDhcpExcludedAddressValidator.getInstance()
                        .validateTimeConfigExcludedAddress(dhcpConfig.getExcludedAddresses(), subnet, ipAddress,
                                maskAddress);
                // 校验固定IP范围
                if ((dhcpConfig.getFixIpEnable() != null) && (dhcpConfig.getFixIpEnable())) {
                    ArDhcpFixIpValidator.getInstance().validateFixedIpRange(dhcpConfig.getFixedIpRange(),
                            subnet, ipAddress, maskAddress, ipSbnetLong);
                }
                // 校验静态绑定
                ArDhcpStaticBindValidator.getInstance().validateStaticBinding(dhcpConfig, subnet, ipAddress,
                        maskAddress, ipSbnetLong);
                // 校验ip数足够
                if ((dhcpConfig.getFixIpEnable() != null) && (dhcpConfig.getFixIpEnable())) {
                    // The address-count check runs only with a fixed range enabled, and only after
                    // the fixed range and static bindings have passed, reusing the same excluded
                    // ranges.
                    ArDhcpStaticBindValidator.getInstance().validateIpIsEnough(dhcpConfig, ipAddress, maskAddress,
                            ipSbnetLong);
                }
                // 校验服务器选项
                ArDhcpServerOptionValidator.getInstance().validateDhcpServerOption(
                        dhcpConfig.getDhcpServerOptions(), networkConfig);
                // 校验域名后缀是否合法
                validateDomainSuffix(dhcpConfig.getDomainSuffix());
            } else {
                List<String> relayIps = validateRelayServerIp(dhcpConfig.getRelayServerIps());
                dhcpConfig.setRelayServerIps(relayIps);
            }
        } else if (null != networkConfig.getDhcpConfig()) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023");
        }
    }

    private void validateMangeNetWork(DeviceNetworkConfig networkConfig, DhcpConfig dhcpConfig)
            throws ValidatorException {
        // Null and false are handled alike and saved as false. With management off, the device may
        // not set exceptFitAp to any value, may not enable option 148, and may not enable a fixed
        // IP range.
        if ((dhcpConfig.getManegeNetworkEnable() == null) || (!dhcpConfig.getManegeNetworkEnable())) {
            dhcpConfig.setManegeNetworkEnable(false);
            if (networkConfig.getExceptFitAp() != null) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.ap.mode.0304070023");
            }
            if ((networkConfig.getOption148() != null) && (networkConfig.getOption148())) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.148.0304070021");
            }
            if ((dhcpConfig.getFixIpEnable() != null) && (dhcpConfig.getFixIpEnable())) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.fixed.0304070022");
            }
        }
    }

    /**
     *  校验域名后缀是否合法
     * @param domain 域名后缀
     * @throws ValidatorException 校验异常
     */
    private void validateDomainSuffix(String domain) throws ValidatorException {
        LOGGER.debug("[validateDomainSuffix] start.");
        if ((null != domain) && (!CfgPatternConstants.DOMAIN_SUFFIX_PATTERN.matcher(domain).matches())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.0x00c80035", new String[] {"domainSuffix"});
        }

    }

    /**
     * 校验掩码长度大于16
     * @param networkConfig networkConfig
     * @throws ValidatorException ValidatorException
     */
    private void validateNetworkOnDhcpServer(Config networkConfig) throws ValidatorException {
        LOGGER.debug("[validateNetworkOnDhcpServer] start.");
        if (IpV4Validate.getMaskAddressLength(networkConfig.getMaskAddress()) <= 16) {
            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304160025");
        }
    }

    /**
     * 校验中继服务器的IP列表信息
     *
     * @param relayIpList 中继服务器的IP列表
     * @return 校验后的IP列表
     * @throws ValidatorException 校验异常
     */
    private List<String> validateRelayServerIp(List<String> relayIpList) throws ValidatorException {
        LOGGER.debug("[validateRelayServerIp] start.");
        // Accepts between one and eight relay addresses. An empty list, or one with nine or more
        // entries, fails before any address is checked.
        if (CollectionUtil.isCollectionEmpty(relayIpList) || (8 < relayIpList.size())) {
            throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.wrong.num.0304060063");
        } else {
            List<String> ipList = new ArrayList<>();
            String unicastIpAddress = null;
            for (String ip : relayIpList) {
                // The value returned by validateUnicastIp, not the raw entry, is stored and
                // compared. Duplicates are therefore found among the returned values, and a null
                // result rejects the entry.
                unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(ip);
                if (null == unicastIpAddress) {
                    throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.format.0304060064");
                }
                if (ipList.contains(unicastIpAddress)) {
                    throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.already.exist.0304060065");
                }
                ipList.add(unicastIpAddress);
            }
            return ipList;
        }
    }

    private DnsConfig validateDnsConfig(DnsConfig dnsConfig) throws ValidatorException {
        LOGGER.debug("[validateDnsConfig] start.");
        // Both branches pass the mode to validateDnsMode, which throws unless the trimmed value
        // matches systemsetting or custom. A mode is effectively required. The returned object is
        // not used by either caller.
        if (null != dnsConfig.getDnsServerMode()) {
            dnsConfig.setDnsServerMode(validateDnsMode(dnsConfig.getDnsServerMode()));
        } else {
            dnsConfig.setDnsServerMode(validateDnsMode(null));
        }
        validateDnsServer(dnsConfig);
        return dnsConfig;
    }

    private void validateDnsServer(DnsConfig dnsConfig) throws ValidatorException {
        LOGGER.debug("[validateDnsServer] start.");
        // The mode was already normalised to the exact lower-case literal, so this case-sensitive
        // comparison works. With systemsetting, no server addresses are checked or changed.
        if (Objects.equals(dnsConfig.getDnsServerMode(), "systemsetting")) {
            return;
        }
        String materAddress = ConfigPackgeUtil.validateUnicastIp(StringUtil.trimString(dnsConfig.getPriorDnsServer()));
        if (StringUtil.isStringEmpty(materAddress)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dns.master.server.error.0304060028");
        }
        String standbyAddress = null;
        String standbyDnsServer = StringUtil.trimString(dnsConfig.getStandbyDnsServer());
        if (!StringUtil.isStringEmpty(standbyDnsServer)) {
            standbyAddress = ConfigPackgeUtil.validateUnicastIp(standbyDnsServer);
            if (StringUtil.isStringEmpty(standbyAddress) || standbyAddress.equals(materAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp.dns.standby.server.error.0304060029");
            }
        }
        // Addresses are written back only after every check has passed, so a failure leaves the
        // server fields as they were. The standby field is left untouched when none was given.
        dnsConfig.setPriorDnsServer(materAddress);
        if (null != standbyAddress) {
            dnsConfig.setStandbyDnsServer(standbyAddress);
        }
    }

    private String validateMode(String mode) throws ValidatorException {
        LOGGER.debug("[validateMode] start.");
        // Any letter case of relay or server is accepted and the lower-case literal is returned. A
        // blank value and any other value fail with the same key.
        String dhcpMode = StringUtil.trimString(mode);
        if (StringUtil.isStringEmpty(dhcpMode)) {
            throw new ValidatorException("core.validator.network.config.dns.mode.wrong.0304060024");
        } else if ("relay".equalsIgnoreCase(dhcpMode)) {
            return "relay";
        } else if ("server".equalsIgnoreCase(dhcpMode)) {
            return "server";
        } else {
            throw new ValidatorException("core.validator.network.config.dns.mode.wrong.0304060024");
        }
    }

    private String validateDnsMode(String mode) throws ValidatorException {
        LOGGER.debug("[validateDnsMode] start.");
        // Any letter case of systemsetting or custom is accepted and returned in lower case. Blank
        // input falls through to the exception below.
        String dnsMode = StringUtil.trimString(mode);
        if (!StringUtil.isStringEmpty(dnsMode)) {
            if ("systemsetting".equalsIgnoreCase(dnsMode)) {
                return "systemsetting";
            } else if ("custom".equalsIgnoreCase(dnsMode)) {
                return "custom";
            }
        }
        throw new ValidatorException("core.validator.network.config.dhcp.dns.mode.error.0304060027");
    }

}
