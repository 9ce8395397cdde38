/*
 * Maps each firewall traffic-policy validation failure to a message key. Every key follows the
 * pattern core.validator.fwtrafficpolicy, then a topic, then a numeric suffix. Validators or
 * exception builders pass these keys on to look up the user-facing text. The constants are grouped
 * by topic: policy body, name, description, application selection, time template, DSCP, length,
 * priority, existence, up/down limits, and the relations between overall, terminal and guaranteed
 * limits. No logic lives here.
 */
package com.huawei.fw.fwtrafficpolicy.constants;

/**
 * FwTrafficPolicy exception constants<br>
 * 
 */
public class FwTrafficPolicyExceptionConstant {

    public static final String FW_TRAFFICPOLICY_BODY_ERROR = "core.validator.fwtrafficpolicy.body.error.0304110031";

    /**
     * NAME_ERROR and NAME_EXIST_ERROR share the name topic, and only the exist segment and the
     * numeric suffix tell them apart, so check the whole string before reusing a key.
     */
    public static final String FW_TRAFFICPOLICY_NAME_ERROR = "core.validator.fwtrafficpolicy.name.error.0304110032";

    public static final String FW_TRAFFICPOLICY_NAME_EXIST_ERROR = "core.validator.fwtrafficpolicy.name.error.exist.0304110033";

    public static final String FW_TRAFFICPOLICY_DESCRIPTION_ERROR = "core.validator.fwtrafficpolicy.description.error.0304110034";

    public static final String FW_TRAFFICPOLICY_APPLICATION_LENGTH_ERROR = "core.validator.fwtrafficpolicy.application.length.error.0304110044";

    public static final String FW_TRAFFICPOLICY_TIMETEMPLATEID_ERROR = "core.validator.fwtrafficpolicy.timeTemplateId.error.0304110048";

    public static final String FW_TRAFFICPOLICY_FLOWPOLICY_DSCP_ERROR = "core.validator.fwtrafficpolicy.flowpolicy.dscp.error.0304110056";

    public static final String FW_TRAFFICPOLICY_LENGTH_ERROR = "core.validator.fwtrafficpolicy.length.error.0304110058";

    /**
     * The modify variant and the plain priority key below both start with
     * core.validator.fwtrafficpolicy.priority.error. Only their numeric suffix differs, so message
     * lookups must match the full key.
     */
    public static final String FW_TRAFFICPOLICY_PRIORITY_MODIFY_ERROR = "core.validator.fwtrafficpolicy.priority.error.0304110059";

    public static final String FW_TRAFFICPOLICY_PRIORITY_ERROR = "core.validator.fwtrafficpolicy.priority.error.0304110060";


    public static final String FW_TRAFFICPOLICY_NOT_EXIST_ERROR = "core.validator.fwtrafficpolicy.not.exist.error.0304110061";

    public static final String FW_TRAFFICPOLICY_NMAE_ISDEFAULT_ERROR = "core.validator.fwtrafficpolicy.name.isdefault.error.0304110062";

    /**
     * The application keys from here to SUBER_ONLY cover repetition, super and sub category, app,
     * select and only cases. Each has its own suffix, and the SUBER_ONLY key puts error before
     * suber.only in its path.
     */
    public static final String FW_TRAFFICPOLICY_APPLICATION_REPEATE_ERROR = "core.validator.fwtrafficpolicy.application.repeate.error.0304110064";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUPER_ERROR = "core.validator.fwtrafficpolicy.application.super.error.0304110065";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUBER_ERROR = "core.validator.fwtrafficpolicy.application.suber.error.0304110066";

    public static final String FW_TRAFFICPOLICY_APPLICATION_APP_ERROR = "core.validator.fwtrafficpolicy.application.app.error.0304110067";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUPER_SELECT_ERROR = "core.validator.fwtrafficpolicy.application.super.select.error.0304110068";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUPER_ONLY_ERROR = "core.validator.fwtrafficpolicy.application.super.only.error.0304110069";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUBER_SELECT_ERROR = "core.validator.fwtrafficpolicy.application.suber.selct.error.0304110070";

    public static final String FW_TRAFFICPOLICY_APPLICATION_SUBER_ONLY_ERROR = "core.validator.fwtrafficpolicy.application.error.suber.only.0304110071";

    public static final String FW_TRAFFICPOLICY_FLOWPOLICY_TRAFFICPOLICYPRIORITY_ERROR = "core.validator.fwtrafficpolicy.flowpolicy.trafficpolicypriority.error.0304110087";

    public static final String FW_TRAFFICPOLICY_CONFIG_UP_LIMIT_FORMAT = "core.validator.fwtrafficpolicy.uplimit.format.0304110088";

    /**
     * The up-limit and down-limit format keys differ only in uplimit versus downlimit and their
     * suffix.
     */
    public static final String FW_TRAFFICPOLICY_CONFIG_DOWN_LIMIT_FORMAT =
            "core.validator.fwtrafficpolicy.downlimit.format.0304110089";

    public static final String FW_TRAFFICPOLICY_OVERALLLIMIT_BIGGER_THAN_TERMINALLIMIT =
            "core.validator.fwtrafficpolicy.overalllimit.bigger.than.terminallimit.0304110090";

    public static final String FW_TRAFFICPOLICY_OVERALLLIMIT_BIGGER_THAN_GUARANTEEDLIMIT =
            "core.validator.fwtrafficpolicy.overalllimit.bigger.than.guaranteedlimit.0304110092";

    /**
     * The key's path names securityGroup even though the constant name does not, so look it up by
     * this string value rather than by the name.
     */
    public static final String FW_TRAFFICPOLICY_CAN_NOT_USE_UNKNOWN =
            "core.validator.fwtrafficpolicy.securityGroup.not.use.unknown.0304110091";

    /**
     * Any attempt to create an instance throws, which keeps the class a pure holder of constants.
     */
    protected FwTrafficPolicyExceptionConstant() {
        throw new UnsupportedOperationException();
    }
}
