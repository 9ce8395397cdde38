/*
 * Validates the DNS part of a DHCP config. The shared DHCP validator checks the mode first, and
 * the mode systemsetting skips the server checks. Otherwise the primary server must be a valid
 * unicast IP, and the optional standby must also be valid and differ from the primary. Both
 * resulting addresses are then written back into the config.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.DnsConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;

/**
 * Dhcp Dns Server Address Validator
 */
public final class ApDnsValidator {
    private static final ApDnsValidator INSTANCE = new ApDnsValidator();

    private ApDnsValidator() {
    }

    public static ApDnsValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate Dns Config
     *
     * @param dnsConfig dnsConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateDnsConfig(DnsConfig dnsConfig) throws ValidatorException {
        String dnsServerMode = dnsConfig.getDnsServerMode();
        DhcpValidator.validateDnsServerMode(dnsServerMode);

        validateDnsServer(dnsConfig);
    }

    private void validateDnsServer(DnsConfig dnsConfig) throws ValidatorException {
        // The comparison is exact, so only the lower-case literal skips the server checks.
        if (Objects.equals(dnsConfig.getDnsServerMode(), "systemsetting")) {
            return;
        }
        String masterAddress = checkIpAddress(dnsConfig.getPriorDnsServer(), "priorDnsServer");
        String standbyAddress = null;
        // A null or empty standby skips its checks and is stored as null.
        if (!StringUtil.isStringEmpty(dnsConfig.getStandbyDnsServer())) {
            standbyAddress = checkIpAddress(dnsConfig.getStandbyDnsServer(), "standbyDnsServer");
            // Compares the values returned by the unicast check, not the raw input.
            if (standbyAddress.equals(masterAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp.dns.standby.server.error.0304060029");
            }
        }
        dnsConfig.setPriorDnsServer(masterAddress);
        dnsConfig.setStandbyDnsServer(standbyAddress);
    }

    private String checkIpAddress(String ipAddress, String paramName) throws ValidatorException {
        // The input is trimmed first; an empty result from the unicast check marks the address
        // invalid and names the parameter in the error.
        String masterAddress = ConfigPackgeUtil.validateUnicastIp(StringUtil.trimString(ipAddress));
        if (StringUtil.isStringEmpty(masterAddress)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", paramName);
        }
        return masterAddress;
    }
}
