/*
 * Validates an AR portal's settings through a singleton created on first use. A null portal is
 * rejected at once. The register and SMS-auth checks run only for flags that are set, and
 * ValidaotrUtil performs them.
 */
package com.huawei.ar.arsecureauth.validator;

import com.huawei.ar.arsecureauth.model.ArPortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR portal content validator
 *
 */
public class ArPortalContentValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArPortalContentValidator.class);

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, once, without explicit
     * locking.
     */
    private static class ArPortalContentValidatorHolder {
        private static final ArPortalContentValidator INSTANCE = new ArPortalContentValidator();
    }

    /**
     * getInstance
     *
     * @return ArPortalContentValidator
     */
    public static ArPortalContentValidator getInstance() {
        return ArPortalContentValidatorHolder.INSTANCE;
    }

    /**
     * validate the AR portal: register and sms auth settings
     *
     * @param portal portal
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public void validateArPortalContent(ArPortalContent portal, ConfigObject configObject) throws BaseException {
        LOGGER.info("start to validate ar portal content");
        // A missing portal fails with a validator error before any flag is checked.
        if (null == portal) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.mode.error.0304030011");
        }
        // Runs when the flag is non-null, false included, and the flag value is passed on.
        if (null != portal.getRegisterEnable()) {
            ValidaotrUtil.validateIfRegisterEnableIsTrue(portal, portal.getRegisterEnable(), configObject);
        }
        // Runs when the flag is non-null, false included; unlike the register check, the flag
        // value is not passed.
        if (null != portal.getSmsAuthEnable()) {
            ValidaotrUtil.validateIfSmsAuthEnableIsTrue(portal, configObject);
        }
    }

    /**
     * fingDefaultUserGroup
     *
     * @return default user group
     */
    public String fingDefaultUserGroup() {
        // Returns a fixed constant rather than looking up a group.
        return "00000000-0000-0000-0000-000000000000";
    }
}
