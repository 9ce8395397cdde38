/*
 * Validation message keys for security policy settings, plus two plain English texts. Each key is
 * built by joining string literals, which the compiler folds into one constant, so where a literal
 * is split does not change the key. Most keys end in a numeric code after an error segment. They
 * cover the device group type, ACL fields, URL filter entries, app policy fields, and SA and TCP
 * MSS checks.
 */
package com.huawei.common.securitypolicy.constants;

public final class SecurityPolicyExceptionConstants {
    public static final String SECURITYPOLICY_CONFIG_UNSUPORT_DEVICEGROUP_TYPE =
        "core.validator.securitypolicy." + "unsport.devicegroup.type.error" + ".0304200002";
    public static final String SECURITYPOLICY_CONFIG_ACL_LENGTH = "core.validator.securitypolicy.acl.length"
        + ".error.0304200003";
    public static final String SECURITYPOLICY_CONFIG_ACL_PRIORITY = "core.validator.securitypolicy.acl.priority"
        + ".error.0304200004";
    /**
     * This is readable text, not a key. Priorities run from 1, the SECURITYPOLICY_ACL_PRIORITY_MIN
     * value, up to the ACL count, each used once, so with 4 ACLs the valid set is 1, 2, 3, 4.
     */
    public static final String SECURITYPOLICY_CONFIG_ACL_PRIORITY_ERR_MESSAGE = "Incorrect value. The value is"
        + " in the range of 1 to ni and must be unique. ni indicates the number of ACLs!";
    public static final String SECURITYPOLICY_CONFIG_ACL_ACTION = "core.validator.securitypolicy.acl.action.error"
        + ".0304200005";
    public static final String SECURITYPOLICY_CONFIG_ACL_PROTOCOL = "core.validator.securitypolicy.acl.protocol.error"
        + ".0304200006";
    public static final String SECURITYPOLICY_CONFIG_ACL_IP = "core.validator.securitypolicy."
        + "acl.ip.error.0304200007";
    /**
     * This is readable hint text, and its sample uses the '/' mask separator defined as
     * SECURITYPOLICY_ACL_IP_SPRIT.
     */
    public static final String CORRECT_IP_TIPS = "Enter an IP address with the mask, for example, "
        + "192.168.3.2/24. You can enter any, indicating any IP address!";
    public static final String SECURITYPOLICY_CONFIG_ACL_DESCRIPTION = "core.validator.securitypolicy.acl"
        + ".description.error.0304200009";
    public static final String SECURITYPOLICY_CONFIG_ACL_REPEAT = "core.validator.securitypolicy.acl"
        + ".repeate" + ".error.0304200010";
    public static final String SECURITYPOLICY_CONFIG_ACL_PORT = "core.validator.securitypolicy.acl.port."
        + "error" + ".0304200008";
    /**
     * The three URL filter keys differ only in the segment after 'urlfilter', naming URL length,
     * filter type or URL content.
     */
    public static final String SECURITYPOLICY_CONFIG_URLFILTER_LENGTH =
        "core.validator.securitypolicy.urlfilter.url" + ".length.error"
            + ".0304200012";
    public static final String SECURITYPOLICY_CONFIG_URLFILTER_TYPE =
        "core.validator.securitypolicy.urlfilter.type" + ".error"
            + ".0304200011";
    public static final String SECURITYPOLICY_CONFIG_URLFILTER_URL =
        "core.validator.securitypolicy.urlfilter.url" + ".error"
            + ".0304200013";
    /**
     * The app policy keys share one prefix and vary only in the field segment and the trailing
     * code.
     */
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_PRIORITY = "core.validator"
        + ".securitypolicy.appspolicy.priority.error.0304200015";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_ID = "core.validator"
        + ".securitypolicy.appspolicy.id.error.0304200016";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_ACTION_REPEAT = "core.validator"
        + ".securitypolicy.appspolicy.id.error.0304200022";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_LENGTH = "core.validator"
        + ".securitypolicy.appspolicy.length.error.0304200014";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_TYPE = "core.validator"
        + ".securitypolicy.appspolicy.type.error.0304200017";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_RATE = "core.validator"
        + ".securitypolicy.appspolicy.rate.error.0304200019";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_ACTION = "core.validator"
        + ".securitypolicy.appspolicy.action.error.0304200018";
    /**
     * This key is separate from SECURITYPOLICY_CONFIG_ACL_IP, so overlap problems and IP format
     * problems carry different codes.
     */
    public static final String SECURITYPOLICY_CONFIG_ACL_OVERLAPIP = "core.validator"
        + ".securitypolicy.acl.overlapip.error.0304200021";
    public static final String SECURITYPOLICY_CONFIG_APPPOLICY_DSCP =
        "core.validator.securitypolicy" + ".appspolicy.dscp.error.0304200020";
    public static final String SECURITYPOLICY_CONFIG_ACL_NOT_EXIST =
        "core.validator.securitypolicy" + ".acl.not.exist.error.0304200023";
    /**
     * Unlike its neighbours, this key has no 'error' segment, and its code is written with a 0x
     * prefix.
     */
    public static final String SECURITYPOLICY_CONFIG_ACL_NOT_SUPPORT =
        "core.validator.securitypolicy" + ".acl.not.support" + ".0x00c80037";
    /**
     * The SA and TCP MSS keys have no matching limits in SecurityPolicyConstants.
     */
    public static final String SECURITYPOLICY_CONFIG_SA_UPGRADE =
        "core.validator.securitypolicy.sa.upgrade"  +  ".error.0304200027";
    public static final String SECURITYPOLICY_CONFIG_SA_FAIL =
        "core.validator.securitypolicy.sa.fail"  +  ".error.0304200028";
    public static final String SECURITYPOLICY_CONFIG_TCP_MSS_ERROR =
        "core.validator.securitypolicy.config.tcp.mss"  +  ".error.0304200029";

    /**
     * The private constructor has no body, and since the class is final, nothing can create or
     * extend it.
     */
    private SecurityPolicyExceptionConstants() {
    }
}
