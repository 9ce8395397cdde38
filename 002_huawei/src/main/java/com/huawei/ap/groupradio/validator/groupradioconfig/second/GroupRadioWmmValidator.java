/*
 * Checks the WMM settings of a group radio configuration and throws a ValidatorException carrying
 * a message key for the first rule that fails. A lazily created singleton is returned by
 * getInstance. validateWmm requires wmmMode to be set. Only when WMM is on does it check the
 * scene, then BE EDCA, media EDCA and the custom EDCA entries, in that order. Null BE and media
 * EDCA modes are written back as false on the passed object, so validation also changes its input.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.second;

import com.huawei.ap.groupradio.model.EdcaContent;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 组射频wmm相关参数校验
 *
 */
public final class GroupRadioWmmValidator {
    private GroupRadioWmmValidator() {

    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM
     * class-initialisation rules create exactly one instance, lazily.
     */
    private static class GroupRadioWmmValidatorHolder {
        private static final GroupRadioWmmValidator INSTANCE = new GroupRadioWmmValidator();
    }

    static GroupRadioWmmValidator getInstance() {
        return GroupRadioWmmValidatorHolder.INSTANCE;
    }

    /**
     * 校验wmm
     *
     * @param groupRadio apgroupradio
     * @throws ValidatorException 自定义校验异常
     */
    void validateWmm(GroupRadioConfig groupRadio) throws ValidatorException {
        if (null == groupRadio.getWmmMode()) {
            throw new ValidatorException("core.validator.network.radio.wmm.mode.null.error.0304050078");
        }
        // The null check above lets this unbox without a NullPointerException. When WMM is off,
        // the scene and EDCA fields are neither checked nor defaulted.
        if (groupRadio.getWmmMode()) {
            if (StringUtil.isStringEmpty(groupRadio.getWmmScene())) {
                throw new ValidatorException("core.validator.network.radio.wmm.scane.null.error.0304050079");
            }
            // The scene must be exactly one of three literals, so a value such as "video" is
            // rejected with the range key.
            if (!StringUtil.equal(groupRadio.getWmmScene(), "voice")
                    && !StringUtil.equal(groupRadio.getWmmScene(), "voiceAndVideo")
                && !StringUtil.equal(groupRadio.getWmmScene(), "default")) {
                throw new ValidatorException("core.validator.network.radio.wmm.scane.range.error.0304050080");
            }
            // Order matters: with BE EDCA on and scene "voice", the BE check throws first and the
            // media and custom checks never run.
            validatorBeEdca(groupRadio);
            validatorMediaEdca(groupRadio);
            validateCustomizeEdca(groupRadio);
        }
    }

    private void validatorMediaEdca(GroupRadioConfig groupRadio) throws ValidatorException {
        // Writing false back keeps the unboxing on the next line safe and leaves the field
        // non-null on the config after validation.
        if (null == groupRadio.getMediaEdcaMode()) {
            groupRadio.setMediaEdcaMode(false);
        }
        if (groupRadio.getMediaEdcaMode()) {
            // Media EDCA is only allowed with the "default" scene. Otherwise the failure is
            // reported against wmmScene, not against the mode field.
            if (!StringUtil.equal(groupRadio.getWmmScene(), "default")) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"wmmScene"});
            } else {
                // Both thresholds must be present and lie in 10..1000 inclusive. For example, 10
                // and 1000 pass, while 9 or a null value throw with the field name as argument.
                if (null == groupRadio.getMediaVideoThreshold()
                        || groupRadio.getMediaVideoThreshold() > 1000
                        || groupRadio.getMediaVideoThreshold() < 10) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[] {"mediaVideoThreshold"});
                }
                if (null == groupRadio.getMediaVoiceThreshold()
                        || groupRadio.getMediaVoiceThreshold() > 1000
                        || groupRadio.getMediaVoiceThreshold() < 10) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[] {"mediaVoiceThreshold"});
                }
            }
        }
    }

    private void validatorBeEdca(GroupRadioConfig groupRadio) throws ValidatorException {
        if (null == groupRadio.getBeEdcaMode()) {
            groupRadio.setBeEdcaMode(false);
        }
        if (groupRadio.getBeEdcaMode()) {
            if (!StringUtil.equal(groupRadio.getWmmScene(), "default")) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"wmmScene"});
            } else {
                // The accepted range is 1..1000 inclusive, so the lower bound is looser than the
                // media thresholds' 10. A null threshold is rejected.
                if (null == groupRadio.getBeEdcaThreshold()
                        || groupRadio.getBeEdcaThreshold() > 1000
                        || groupRadio.getBeEdcaThreshold() < 1) {
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[] {"beEdcaThreshold"});
                }
            }
        }
    }

    private void validateCustomizeEdca(GroupRadioConfig groupRadio) throws ValidatorException {
        // Entries are only checked when CollectionUtil reports the list as non-empty. An exception
        // from any entry stops the loop, so later entries go unchecked.
        if (!CollectionUtil.isCollectionEmpty(groupRadio.getEdcaClient())) {
            EdcaContentValidator edcaContentValidator = EdcaContentValidator.getInstance();
            for (EdcaContent edcaContent : groupRadio.getEdcaClient()) {
                edcaContentValidator.validateEdcaContent(edcaContent);
            }
        }
    }
}
