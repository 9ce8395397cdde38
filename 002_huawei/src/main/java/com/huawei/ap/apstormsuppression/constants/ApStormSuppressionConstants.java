/*
 * Holds the literals shared by the storm-suppression handler and model: rate bounds and defaults,
 * policy identifiers, operation-log keys and the device type strings used to pick target APs.
 */
package com.huawei.ap.apstormsuppression.constants;

/**
 * 描述：风暴抑制常量定义
 */
public final class ApStormSuppressionConstants {
    /**
     * OTHER_MINSPEED
     */
    public static final int OTHER_MINSPEED = 0;
    /**
     * MINSPEED
     */
    public static final int MINSPEED = 64;

    /**
     * MAXSPEED
     */
    public static final int MAXSPEED = 1024;

    /**
     * Primitive default rate used by the handler's new-site defaults; it equals SPEED_DEFAULT
     * (256), which the model uses for missing rates, so the two must change together.
     */
    public static final int DEFAULT_SPEED = 256;

    /**
     * Default for the other and multicast rates in both the handler defaults and the model, below
     * the 256 used for the remaining features.
     */
    public static final Integer OTHER_SPEED_DEFAULT = 64;


    public static final Integer SPEED_DEFAULT = 256;


    /**
     * Value the model substitutes for any missing per-feature flag; the all flag gets no such
     * default.
     */
    public static final Boolean ENABLE = true;

    public static final String POLICYIDENTIFIER_APSTORMSUPPRESSION = "apstormsuppression";
    /**
     * Equals the fully qualified name of the ApstormsuppressionBusiness class; the handler uses it
     * as its businessIdentify and as the policy identifier of site-creation templates.
     */
    public static final String POLICYIDENTIFIER_APSTORMSUPPRESSION_CLASS_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502.ApstormsuppressionBusiness";
    /**
     * 操作日志log id
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_LOG_ID = "00:f3:ff:c1";
    /**
     * 操作日志key
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_OPERATION_KEY =
            "device_config_operation_apstormsuppression_config";
    /**
     * 操作日志service key
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_SERVICE_KEY =
            "device_config_operation_service_key";
    /**
     * 操作日志key
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_OPERATION_OBJECT =
            "device_config_operation_apstormsuppression_object";
    /**
     * 操作日志object type
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_OBJECT_TYPE = "Site";
    /**
     * 操作日志config success
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_ENABLE =
            "enable";
    /**
     * 操作日志config failed
     */
    public static final String LOG_CONFIG_AP_STORMSUPPRESSION_DISABLE =
            "disable";
    /**
     * 配置异常
     */
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     * Compared exactly against a device's type and against the new site's type list.
     */
    public static final String AP_DEV_TYPE = "AP";

    /**
     * Compared exactly against a device's AP type; matching devices are left out of target device
     * lists.
     */
    public static final String DIS_AP_DEV_TYPE = "distributed AP";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private ApStormSuppressionConstants() {

    }
}
