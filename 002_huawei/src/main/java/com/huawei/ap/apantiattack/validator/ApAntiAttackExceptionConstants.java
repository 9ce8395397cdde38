/*
 * Holds the message keys that ApAntiAttackValidator passes to ValidatorException. There is one key
 * per missing flag, one for a rate outside its range, and one for a missing config object.
 */
package com.huawei.ap.apantiattack.validator;

final class ApAntiAttackExceptionConstants {
    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_ABNORMAL_NULL =
            "core.validator.ap.antiattack.abnormal.null.03044501";

    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_FRAGMENT_NULL =
            "core.validator.ap.antiattack.fragment.null.03044502";

    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_ICMPFLOOD_NULL =
            "core.validator.ap.antiattack.icmpflood.null.03044503";

    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_TCPSYN_NULL =
            "core.validator.ap.antiattack.tcpsyn.null.03044504";

    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_UDPFLOOD_NULL =
            "core.validator.ap.antiattack.udpflood.null.03044505";

    /**
     * Shared by the fragment, ICMP flood and TCP SYN rate checks, so this key does not say which
     * rate failed.
     */
    public static final String DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_BPS_ERROR =
            "core.validator.ap.antiattack.bps.error.03044506";


    public static final String NCV_AP_ANTIATTACK_CONFIG_NULL = "core.validator.ap.antiattack.config.null.03044507";

    private ApAntiAttackExceptionConstants() {
    }
}
