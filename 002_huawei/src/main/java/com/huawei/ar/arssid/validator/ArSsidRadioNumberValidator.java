package com.huawei.ar.arssid.validator;

import com.huawei.ar.arssid.model.ArSsidConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ar ssid radio number validator.
 */
public final class ArSsidRadioNumberValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidRadioNumberValidator.class);
    private static final ArSsidRadioNumberValidator INSTANCE = new ArSsidRadioNumberValidator();

    public static ArSsidRadioNumberValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate radio number
     *
     * @param radios radios
     * @param arSsidConfig arSsidConfig
     * @param arSsidMap arSsidMap
     * @throws ValidatorException ValidatorException
     */
    public void validateRadioNumber(List<String> radios, ArSsidConfig arSsidConfig, Map<String, ArSsid> arSsidMap)
            throws ValidatorException {
        LOGGER.debug("validateRadioNumber start.");
        // Counts the existing SSIDs whose relative radio contains "0/0/0" and "0/0/1". Each map
        // value must have a non-null relative radio.
        int twoPointFourRadioSsidNum = 0;
        int fiveRadioSsidNum = 0;

        ArSsid oldArssidConfig = null;
        if (null != arSsidMap) {
            for (Map.Entry<String, ArSsid> entry : arSsidMap.entrySet()) {
                // the number of radios binding 2.4g
                if (entry.getValue().getRelativeRadio().contains("0/0/0")) {
                    twoPointFourRadioSsidNum++;
                }
                // the number of radios binding 5g
                if (entry.getValue().getRelativeRadio().contains("0/0/1")) {
                    fiveRadioSsidNum++;
                }
            }
            // A matching entry for the config id means the SSID already exists. A null id, or no
            // match, leaves oldArssidConfig null and the SSID is treated as new.
            if (null != arSsidConfig.getId()) {
                oldArssidConfig = arSsidMap.get(arSsidConfig.getId());
            }
        }
        // check the ssid numbers only when two radios are bound.
        if (2 == radios.size()) {
            validateSsidSize(twoPointFourRadioSsidNum, fiveRadioSsidNum, oldArssidConfig);
        }
    }

    private void validateSsidSize(int twoPointFourRadioSsidNum, int fiveRadioSsidNum, ArSsid oldArssidConfig)
            throws ValidatorException {
        LOGGER.debug("validateSsidSize start.");
        // A new SSID is rejected once either radio already has 8 SSIDs. For example, 8 existing
        // SSIDs on "0/0/0" means the request is rejected.
        if (null == oldArssidConfig) {
            // The number of radio SSIDs 2.4g that can be configured in the ARSSID template is 8
            CheckUtil.checkWithErrParam(twoPointFourRadioSsidNum >= 8,
                    "core.validator.network.ssid.config.ar.two.point.four.g.radio.number.error.0x00f300e2",
                    new String[]{"8", "2.4G"});
            // The number of radio SSIDs 5g that can be configured in the ARSSID template is 8
            CheckUtil.checkWithErrParam(fiveRadioSsidNum >= 8,
                    "core.validator.network.ssid.config.ar.two.point.four.g.radio.number.error.0x00f300e2",
                    new String[]{"8", "5G"});
        } else {
            // Do not bind the ssid to 2.4G, and the 2.4g binding number is not less than 8.
            CheckUtil.checkWithErrParam((!oldArssidConfig.getRelativeRadio().contains("0/0/0"))
                            && (twoPointFourRadioSsidNum >= 8),
                    "core.validator.network.ssid.config.ar.two.point.four.g.radio.number.error.0x00f300e2",
                    new String[]{"8", "2.4G"});
            // Do not bind the ssid to 5g, and the 5g binding number is not less than 8.
            CheckUtil.checkWithErrParam((!oldArssidConfig.getRelativeRadio().contains("0/0/1"))
                            && (fiveRadioSsidNum >= 8),
                    "core.validator.network.ssid.config.ar.two.point.four.g.radio.number.error.0x00f300e2",
                    new String[]{"8", "5G"});
        }
    }
}
