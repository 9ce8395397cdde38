/*
 * Validates the lease-time and DNS parts of a DHCP config, leaving field range rules to
 * DhcpValidator and writing normalized values back into the passed objects. validateTimeConfig
 * fills in a missing unlimit flag as true before checking day, hour and minute. validateDnsConfig
 * checks the mode and, unless it is "systemsetting", requires a valid primary DNS server and an
 * optional standby that differs from it.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.lsw.lswdhcpserver.model.DnsConfig;
import com.huawei.lsw.lswdhcpserver.model.TimeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;

/**
 * DHCP配置校验类
 */
public final class LswDhcpTimeDnsValidator {
    /**
     * The constructor is private, so this is the one instance returned by getInstance.
     */
    private static LswDhcpTimeDnsValidator dhcpValidatorInstance = new LswDhcpTimeDnsValidator();

    private LswDhcpTimeDnsValidator() {
    }

    /**
     * 获取实例
     *
     * @return LswDhcpTimeDnsValidator 实例
     */
    public static LswDhcpTimeDnsValidator getInstance() {
        return dhcpValidatorInstance;
    }

    /**
     * 检查时间配置
     *
     * @param timeConfig 时间设置
     * @throws ValidatorException 验证异常
     */
    public void validateTimeConfig(TimeConfig timeConfig) throws ValidatorException {
        if (null == timeConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"timeConfig"});
        }
        // A missing unlimit flag means unlimited. It is stored back so later readers see an
        // explicit value, and it is passed to each range check.
        boolean isUnLimit = (null == timeConfig.getUnlimit() || timeConfig.getUnlimit());
        timeConfig.setUnlimit(isUnLimit);
        DhcpValidator.validateDay(timeConfig.getDay(), isUnLimit);
        DhcpValidator.validateHour(timeConfig.getHour(), isUnLimit);
        DhcpValidator.validateMinute(timeConfig.getDay(), timeConfig.getHour(),
                timeConfig.getMinute(), isUnLimit);
    }

    // ************************** 校验DNS配置开始 ******************************

    /**
     * DNS配置
     *
     * @param dnsConfig DNS配置
     * @throws ValidatorException 参数错误
     */
    public void validateDnsConfig(DnsConfig dnsConfig) throws ValidatorException {
        String dnsServerMode = dnsConfig.getDnsServerMode();
        DhcpValidator.validateDnsServerMode(dnsServerMode);
        validateDnsServer(dnsConfig);
    }

    private void validateDnsServer(DnsConfig dnsConfig) throws ValidatorException {
        // In "systemsetting" mode the server address fields are neither checked nor changed.
        if (Objects.equals(dnsConfig.getDnsServerMode(), "systemsetting")) {
            return;
        }
        String masterAddress = checkIpAddress(dnsConfig.getPriorDnsServer(), "priorDnsServer");
        String standbyAddress = null;
        // The standby server is optional. When it is empty, null is stored below, which replaces
        // an empty string.
        if (!StringUtil.isStringEmpty(dnsConfig.getStandbyDnsServer())) {
            standbyAddress = checkIpAddress(dnsConfig.getStandbyDnsServer(),
                    "standbyDnsServer");
            // Both addresses are compared after normalization, so differently written forms of the
            // same address are still caught.
            if (standbyAddress.equals(masterAddress)) {
                throw new ValidatorException("core.validator.network.config.dhcp.dns.standby.server.error.0304060029");
            }
        }
        dnsConfig.setPriorDnsServer(masterAddress);
        dnsConfig.setStandbyDnsServer(standbyAddress);
    }

    private String checkIpAddress(String ipAddress, String paramName) throws ValidatorException {
        // The input is trimmed before validation. A null or empty result means the address was
        // rejected.
        String checkedAddress = ConfigPackgeUtil.validateUnicastIp(StringUtil.trimString(ipAddress));
        if (StringUtil.isStringEmpty(checkedAddress)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{paramName});
        }
        return checkedAddress;
    }
}
