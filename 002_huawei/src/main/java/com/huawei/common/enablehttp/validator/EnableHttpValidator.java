/*
 * Checks an EnableHttpConfig before conversion, using a stateless singleton reached through
 * getInstance. The body must be non-null and must carry a non-null enableHttp flag. Otherwise an
 * error is logged and a ValidatorException is thrown with an error key and the name of the
 * offending input.
 */
package com.huawei.common.enablehttp.validator;

import com.huawei.common.enablehttp.model.EnableHttpConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnableHttpValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(EnableHttpValidator.class);

    private static final EnableHttpValidator INSTANCE = new EnableHttpValidator();

    private EnableHttpValidator() {
    }

    public static EnableHttpValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validator
     *
     * @param body EnableHttpConfig
     * @throws BaseException BaseException
     */
    public void validator(EnableHttpConfig body) throws BaseException {
        // The two checks run in order, so a null body is reported before its flag is ever read.
        if (null == body) {
            LOGGER.error("EnableHttpConfig is null.");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"Input"});
        }

        // Both true and false pass; only an absent flag is rejected.
        if (null == body.isEnableHttp()) {
            LOGGER.error("EnableHttpConfig.isEnableHttp is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"enableHttp"});
        }
    }
}
