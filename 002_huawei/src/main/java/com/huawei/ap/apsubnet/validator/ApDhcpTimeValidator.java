/*
 * Validates a DHCP lease time. A missing config is an error, and a missing unlimited flag is
 * treated as unlimited and stored back. The shared DHCP validator then checks day, hour and minute
 * with that flag.
 */
package com.huawei.ap.apsubnet.validator;

import com.huawei.ap.apsubnet.model.TimeConfig;
import com.huawei.common.commonutil.dhcpvalidator.DhcpValidator;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * lease time validator
 */
public final class ApDhcpTimeValidator {
    private static final ApDhcpTimeValidator INSTANCE = new ApDhcpTimeValidator();

    private ApDhcpTimeValidator() {
    }

    public static ApDhcpTimeValidator getInstance() {
        return INSTANCE;
    }

    /**
     * lease time validator
     *
     * @param timeConfig timeConfig
     * @throws ValidatorException ValidatorException
     */
    public void validateTimeConfig(TimeConfig timeConfig) throws ValidatorException {
        if (null == timeConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "timeConfig");
        }
        // Only an explicit false makes the lease limited; null and true both give true.
        boolean isUnLimit =  null == timeConfig.getUnlimit() || timeConfig.getUnlimit();
        // Written back so later readers of the config see a non-null flag.
        timeConfig.setUnlimit(isUnLimit);

        DhcpValidator.validateDay(timeConfig.getDay(), isUnLimit);
        DhcpValidator.validateHour(timeConfig.getHour(), isUnLimit);
        // The minute check also receives day and hour, so it is given the whole lease duration.
        DhcpValidator.validateMinute(timeConfig.getDay(), timeConfig.getHour(), timeConfig.getMinute(), isUnLimit);
    }
}
