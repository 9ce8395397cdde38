/*
 * Validates smart roaming settings for the 2.4G radio and then the 5G radio. For each band the
 * enable flag is required, and when it is false nothing else is checked. Otherwise a scene of
 * general, highDensity or userDefined is required, and only userDefined also requires an SNR and a
 * check interval within fixed bounds. Errors use generic null and range message keys, with the
 * offending field name as the parameter.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.second;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 *
 *   智能漫游相关的参数配置检验器
 *
 */
public final class GroupRadioSmartRoamValidator {
    private GroupRadioSmartRoamValidator() {
    }

    /**
     * The 5G band is checked only after the 2.4G band has passed.
     */
    static void validateSmartRoam(GroupRadioConfig groupRadio) throws ValidatorException {
        validate2gSmartRoam(groupRadio);
        validate5gSmartRoam(groupRadio);
    }

    private static void validate2gSmartRoam(GroupRadioConfig groupRadio)
        throws ValidatorException {
        if (null == groupRadio.getEnableFlag2g()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"enableFlag2g"});
        }
        // A false flag returns early, so scene, SNR and interval may be null or out of range for a
        // disabled band.
        if (Boolean.FALSE.equals(groupRadio.getEnableFlag2g())) {
            return;
        }
        if (null == groupRadio.getSmartRoamScene2g()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"smartRoamScene2g"});
        }
        // The scene was null-checked just above, so this membership check sees a real value.
        checkSmartRoamInRange(groupRadio.getSmartRoamScene2g(), "smartRoamScene2g");
        // The general and highDensity scenes need no further fields.
        if (StringUtil.equal("userDefined", groupRadio.getSmartRoamScene2g())) {
            if (null == groupRadio.getSnr2g()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"snr2g"});
            }
            // SNR bounds are 5 and 45; the field name is passed so the range message names snr2g.
            CheckUtil.checkIntRangeWithErrParam(groupRadio.getSnr2g(),
                5,
                45,
                "publicinfocode.para.range.error.validator.0x00c80036", new String[] {"snr2g"});
            if (null == groupRadio.getCheckInterval2g()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"checkInterval2g"});
            }
            // Interval bounds are 300 and 3000, so a value such as 200 is rejected.
            CheckUtil.checkIntRangeWithErrParam(groupRadio.getCheckInterval2g(),
                300,
                3000,
                "publicinfocode.para.range.error.validator.0x00c80036", new String[] {"checkInterval2g"});
        }
    }

    /**
     * Mirrors validate2gSmartRoam field for field with the 5G getters and names, so a rule change
     * for one band needs the same change here.
     */
    private static void validate5gSmartRoam(GroupRadioConfig groupRadio)
        throws ValidatorException {
        if (null == groupRadio.getEnableFlag5g()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"enableFlag5g"});
        }
        if (Boolean.FALSE.equals(groupRadio.getEnableFlag5g())) {
            return;
        }

        if (null == groupRadio.getSmartRoamScene5g()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"smartRoamScene5g"});
        }
        checkSmartRoamInRange(groupRadio.getSmartRoamScene5g(), "smartRoamScene5g");
        if (StringUtil.equal("userDefined", groupRadio.getSmartRoamScene5g())) {
            if (null == groupRadio.getSnr5g()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"snr5g"});
            }
            CheckUtil.checkIntRangeWithErrParam(groupRadio.getSnr5g(),
                5,
                45,
                "publicinfocode.para.range.error.validator.0x00c80036", new String[] {"snr5g"});
            if (null == groupRadio.getCheckInterval5g()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"checkInterval5g"});
            }
            CheckUtil.checkIntRangeWithErrParam(groupRadio.getCheckInterval5g(),
                300,
                3000,
                "publicinfocode.para.range.error.validator.0x00c80036", new String[] {"checkInterval5g"});
        }
    }

    /**
     * Shared by both bands; sceneName only labels the error, for example "smartRoamScene5g", and
     * the scene must match one of the three exact spellings.
     */
    private static void checkSmartRoamInRange(String smartRoamScene, String sceneName)
        throws ValidatorException {
        if (!StringUtil.equal("general", smartRoamScene)
            && !StringUtil.equal("highDensity", smartRoamScene)
            && !StringUtil.equal("userDefined", smartRoamScene)) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{sceneName});
        }
    }
}
