/*
 * Validates the VIP user mode for the 2.4G and then the 5G band, filling in defaults on the
 * configuration as it goes. A missing mode becomes "normal". In normal mode the sub-value defaults
 * to "default" and must be listed in VIP_USER_MODE_NORMAL_VALUES. In "userDefine" mode an integer
 * defaults to 20 and must lie in 0..100. Any other mode is rejected, and the offending value
 * itself becomes the message argument.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.third;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * 组射频VIP用户模式校验
 *
 */
public final class GroupRadioVipUserModeValidator {
    private GroupRadioVipUserModeValidator() {

    }

    /**
     * 校验组射频VIP用户模式
     *
     * @param apGroupRadioVO 组射频对象
     * @throws ValidatorException 自定义校验异常
     */
    static void validateoVipUserMode(GroupRadioConfig apGroupRadioVO) throws ValidatorException {
        // If the 2.4G check throws, the 5G fields are neither validated nor defaulted.
        validateRadioVipUser2dot4Mode(apGroupRadioVO);
        validateRadioVipUser5Mode(apGroupRadioVO);
    }

    private static void validateRadioVipUser2dot4Mode(GroupRadioConfig body) throws ValidatorException {
        // The default is stored on the body, so after this call the 2.4G mode is always non-null.
        if (null == body.getVipUser2dot4Mode()) {
            body.setVipUser2dot4Mode("normal");
        }
        if ("normal".equals(body.getVipUser2dot4Mode())) {
            if (null == body.getVipUser2dot4ModeNormal()) {
                body.setVipUser2dot4ModeNormal("default");
            }
            // The argument is the rejected value rather than a field name, unlike the range errors
            // in the third-stage validator.
            if (!(GroupRadioConstants.VIP_USER_MODE_NORMAL_VALUES.contains(body.getVipUser2dot4ModeNormal()))) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                        , new String[] {body.getVipUser2dot4ModeNormal()});
            }
        } else if ("userDefine".equals(body.getVipUser2dot4Mode())) {
            if (null == body.getVipUser2dot4ModeUserDefine()) {
                body.setVipUser2dot4ModeUserDefine(20);
            }
            // The range is inclusive: 0 and 100 pass, while -1 or 101 throw with the number as a
            // string argument.
            if (0 > body.getVipUser2dot4ModeUserDefine() || body.getVipUser2dot4ModeUserDefine() > 100) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                        , new String[] {String.valueOf(body.getVipUser2dot4ModeUserDefine())});
            }
        } else {
            // Matching is exact and case-sensitive, so a mode such as "Normal" lands here and is
            // rejected.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                    , new String[] {body.getVipUser2dot4Mode()});
        }
    }

    /**
     * Mirrors the 2.4G method on the 5G fields, with the same defaults, allowed values and 0..100
     * range.
     */
    private static void validateRadioVipUser5Mode(GroupRadioConfig body) throws ValidatorException {
        if (null == body.getVipUser5Mode()) {
            body.setVipUser5Mode("normal");
        }
        if ("normal".equals(body.getVipUser5Mode())) {
            if (null == body.getVipUser5ModeNormal()) {
                body.setVipUser5ModeNormal("default");
            }
            if (!(GroupRadioConstants.VIP_USER_MODE_NORMAL_VALUES.contains(body.getVipUser5ModeNormal()))) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                        , new String[] {body.getVipUser5ModeNormal()});
            }
        } else if ("userDefine".equals(body.getVipUser5Mode())) {
            if (null == body.getVipUser5ModeUserDefine()) {
                body.setVipUser5ModeUserDefine(20);
            }
            if (0 > body.getVipUser5ModeUserDefine() || body.getVipUser5ModeUserDefine() > 100) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                        , new String[] {String.valueOf(body.getVipUser5ModeUserDefine())});
            }
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035"
                    , new String[] {body.getVipUser5Mode()});
        }
    }
}
