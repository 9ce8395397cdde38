/*
 * Runs every DHCP server check for one AP subnet whose DHCP is enabled. It first rejects short
 * masks, then requires a DNS config and validates it, then validates the lease time. Next it
 * derives the subnet address from the subnet's IP and mask. The subnet, IP and mask feed the
 * excluded-range check, whose numeric ranges go on to the static-binding check. The option list is
 * checked last. Each step throws ValidatorException at its first failure, so later checks run only
 * on input that passed the earlier ones.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.DhcpConfig;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dhcp Server Address Validator
 */
public final class ApDhcpServerValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApDhcpServerValidator.class);

    private static final ApDhcpServerValidator INSTANCE = new ApDhcpServerValidator();

    private ApDhcpServerValidator() {
    }

    public static ApDhcpServerValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 添加和编辑时校验数据
     *
     * @param apSubnetConfig apSubnetConfig
     * @param dhcpConfig dhcpConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateDhcpServer(ApSubnetConfig apSubnetConfig, DhcpConfig dhcpConfig) throws ValidatorException {
        LOGGER.debug("validateDhcpServer start.");

        validateNetworkOnDhcpServer(apSubnetConfig);

        if (null == dhcpConfig.getDnsConfig()) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026");
        }
        ApDnsValidator.getInstance().validateDnsConfig(dhcpConfig.getDnsConfig());

        ApDhcpTimeValidator.getInstance().validateTimeConfig(dhcpConfig.getTimeConfig());

        String ipAddress = apSubnetConfig.getIpAddress();
        String maskAddress = apSubnetConfig.getMaskAddress();
        // Computed once here and shared by the excluded-address and static-binding checks.
        String subnet = IpV4Validate.subnetAddress(ipAddress, maskAddress);

        // Each long[] holds the start and end of one accepted excluded range. This has to run
        // before the static-binding check, which receives the list.
        List<long[]> ipSbnetLong =
                ApExcludedAddressValidator.getInstance()
                        .validateExcludedAddress(dhcpConfig.getExcludedAddresses(), subnet, ipAddress, maskAddress);

        ApStaticBindingValidator.getInstance().validateStaticBinding(dhcpConfig, subnet, ipAddress, maskAddress,
                ipSbnetLong);

        ApDhcpOptionValidator.getInstance().validateDhcpServerOption(dhcpConfig.getDhcpServerOptions(), apSubnetConfig);
    }

    private void validateNetworkOnDhcpServer(ApSubnetConfig apSubnetConfig) throws ValidatorException {
        LOGGER.debug("validateNetworkOnDhcpServer start.");

        // A mask length of 18 or less fails, so 18 is rejected and 19 is accepted.
        if (IpV4Validate.getMaskAddressLength(apSubnetConfig.getMaskAddress()) <= 18) {
            throw new ValidatorException("core.validator.network.config.dhcp.ip.mask.length.0304060025");
        }
    }
}
