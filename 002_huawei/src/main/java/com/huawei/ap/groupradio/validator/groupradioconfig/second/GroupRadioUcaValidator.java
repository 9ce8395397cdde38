/*
 * Validates the UCA settings of both bands, with a side effect. A null 2.4G or 5G client-enable
 * flag is written back into the configuration as false, which also keeps the Boolean unboxing in
 * the if conditions from failing. When 2.4G is enabled, the 2.4G access threshold is required
 * within bounds 1 and 512. Both reach thresholds must then be 1, 2 or 3, with 1 used when null.
 * The 5G access threshold is checked only when the 5G flag is enabled.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.second;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 *
 *  无线接入控制的校验器
 *
 */
public final class GroupRadioUcaValidator {
    private GroupRadioUcaValidator() {

    }

    static void validatorUca(GroupRadioConfig groupRadio) throws ValidatorException {
        // The default is stored in groupRadio rather than a local, so callers and later validators
        // see false as well.
        if (null == groupRadio.getUca2gClientEnable()) {
            groupRadio.setUca2gClientEnable(false);
        }
        if (groupRadio.getUca2gClientEnable()) {
            if (null == groupRadio.getAccess2gThrehold()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"access2gThrehold"});
            }
            CheckUtil.checkIntRangeWithErrParam(groupRadio.getAccess2gThrehold(),
                1,
                512,
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{"access2gThrehold"});
            // The null default of 1 is used only for the check and is not stored, unlike the
            // enable flags.
            Integer reachthresHold = groupRadio.getReachthresHold2G();
            if (null == reachthresHold) {
                reachthresHold = 1;
            }
            checkReachthresHoldInRange(reachthresHold, "reachthresHold2G");
            // The 5G reach threshold is also checked only under the 2.4G flag; with 2.4G disabled,
            // neither reach threshold is checked, whatever the 5G flag says.
            reachthresHold = groupRadio.getReachthresHold5G();
            if (null == reachthresHold) {
                reachthresHold = 1;
            }
            checkReachthresHoldInRange(reachthresHold, "reachthresHold5G");
        }
        checkUca5g(groupRadio);
    }

    private static void checkReachthresHoldInRange(Integer reachthresHold, String reachthresHoldType)
        throws ValidatorException {
        // Unboxes the Integer for the comparisons; callers always pass a non-null value because of
        // the defaults above.
        if (1 != reachthresHold
            && 2 != reachthresHold
            && 3 != reachthresHold) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {reachthresHoldType});
        }
    }



    private static void checkUca5g(GroupRadioConfig groupRadio)
        throws ValidatorException {
        if (null == groupRadio.getUca5gClientEnable()) {
            groupRadio.setUca5gClientEnable(false);
        }
        if (groupRadio.getUca5gClientEnable()) {
            if (null == groupRadio.getAccess5gThrehold()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"access5gThrehold"});
            }
            // Checked inline with the same bounds and range key as the 2.4G access threshold, so 0
            // and 513 fail.
            if (groupRadio.getAccess5gThrehold() < 1
                || groupRadio.getAccess5gThrehold() > 512) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"access5gThrehold"});
            }
        }
    }
}
