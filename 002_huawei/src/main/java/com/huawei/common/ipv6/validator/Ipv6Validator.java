/*
 * Checks an Ipv6Config before it is applied, using one eagerly created shared instance reached
 * through getInstance.
 */
package com.huawei.common.ipv6.validator;

import com.huawei.common.ipv6.model.Ipv6Config;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ipv6Validator.
 *
 */
public final class Ipv6Validator {
    private static final Logger LOGGER = LoggerFactory.getLogger(Ipv6Validator.class);

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final Ipv6Validator IPV6INSTANCE = new Ipv6Validator();

    private Ipv6Validator() {
    }

    public static Ipv6Validator getInstance() {
        return IPV6INSTANCE;
    }

    /**
     * validate ipv6.
     *
     * @param body ipv6 config entity
     * @throws ValidatorException 参数校验异常
     */
    public void validator(Ipv6Config body) throws BaseException {
        // A null body fails first, with the parameter name "Input"; otherwise a null flag fails
        // with "Ipv6Enable". Any non-null Boolean, true or false, passes.
        if (null == body) {
            LOGGER.error("Ipv6Config is null.");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019", new String[]{"Input"});
        }
        if (null == body.getIpv6Enable()) {
            LOGGER.error("EnableIpv6Config.getIpv6Enable is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"Ipv6Enable"});
        }
    }
}
