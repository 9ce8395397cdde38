/*
 * Fills in defaults for optional SSID settings and range-checks those that were given, changing
 * the passed configuration in place. A missing sea switch becomes false, a missing SIP port is
 * taken from the SSID properties, and a supplied port must lie in 1 to 65535.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带默认值参数校验
 *
 */
public final class ValuedParamValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValuedParamValidateUtil.class);

    private ValuedParamValidateUtil() {
    }

    /**
     * validateValuedParam
     *
     * @param ssidConfig ssid config
     * @throws ValidatorException ValidatorException
     */
    public static void validateValuedParam(ApSsidConfig ssidConfig) throws ValidatorException {
        LOGGER.debug("validateValuedParam start.");

        // 精准营销开关未设置时默认为false
        if (null == ssidConfig.getSeaSwitch()) {
            ssidConfig.setSeaSwitch(false);
        }

        // SIP协议端口未设置时使用配置中的默认端口
        if (null == ssidConfig.getSipPort()) {
            ssidConfig.setSipPort(SsidPropertiesUtils.getInstance().getSipProtocolPort());
        } else {
            int sipPort = ssidConfig.getSipPort();
            // Only a caller-supplied port is range-checked, while the default from the properties
            // is used as is; for example 0 or 65536 fail.
            CheckUtil.checkWithErrParam((sipPort < 1 || sipPort > 65535),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"sipPort"});
        }
    }
}
