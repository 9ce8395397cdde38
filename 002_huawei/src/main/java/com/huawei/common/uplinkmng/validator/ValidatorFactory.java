/*
 * Singleton that picks the uplink validator for a request from its uplink mode: intelligent
 * selection gets one validator, while balance and standby share another.
 */
package com.huawei.common.uplinkmng.validator;

import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * ValidatorFactory
 */
public enum ValidatorFactory {
    INSTANCE;

    /**getValidator
     *
     * @param body     uplink config
     * @return validator for the uplink mode
     * @throws ValidatorException ValidatorException
     */
    public UplinkValidator getValidator(UplinkManageConfig body) throws ValidatorException {
        // A null body or mode throws ValidatorException naming the missing input before the
        // switch, so the switch never sees a null mode.
        if (null == body) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {"input"});
        }
        if (body.getUplinkMode() == null) {
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {"uplinkMode"});
        }
        switch (body.getUplinkMode()) {
            case UPLINK_INTELLIGENT_SELECTION:
                return IntelligentUplinkValidator.getValidatorInstance();
            case UPLINK_BALANCE:
            case UPLINK_STANDBY:
                return DualUplinkValidator.getValidatorInstance();
            // Any other mode is rejected with the same code and the name uplinkMode.
            default:
                throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[] {"uplinkMode"});
        }
    }
}
