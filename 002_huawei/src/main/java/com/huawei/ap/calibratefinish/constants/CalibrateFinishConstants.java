/*
 * Holds the fixed strings and numbers used by calibrate-finish handling. They cover YANG node
 * names for the calibrate-finish document and its radio entries, and attribute keys for device,
 * group, tenant and model. They also cover radio id strings, a policy identifier, a date pattern,
 * a progress value of 100, a notification topic and consumer group id, consumer property keys with
 * a poll-record limit, and timing values. Every member is public static final, and the private
 * constructor keeps the class from being instantiated.
 */
package com.huawei.ap.calibratefinish.constants;

/**
 * Constants for calibrate finish nb.
 */
public final class CalibrateFinishConstants {

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_CALIBRATE_FINISH = "calibrate-finish";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_PROGRESS = "progress";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_AP_INSTANCE = "ap-instance";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_ESN = "esn";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_RADIO_INFO = "radio-info";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_RADIO_ID = "radio-id";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_BANDWIDTH = "bandwidth";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_CHANNEL = "channel";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_EIRP = "eirp";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_REDUNDANCY = "redundancy";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_FREQUENCY = "frequency";

    /**
     * yang路径节点常量
     */
    public static final String DOC_NODE_WORKMODE = "work-mode";

    /**
     * 属性关键字，用于存储设备的设备id
     */
    public static final String DEVICE_ID = "deviceId";

    /**
     * 属性关键字，用于存储设备的设备组id
     */
    public static final String DEVICE_GROUP_ID = "deviceGroupId";

    /**
     * 属性关键字，用于存储设备的租户id
     */
    public static final String TENANT_ID = "tenantId";

    /**
     * 属性关键字，用于存储设备的型号信息
     */
    public static final String DEVICE_MODEL = "model";

    /**
     * 常量：radioId二级规格
     */
    public static final String RADIO_TWO_POINT_FOUR_G_VALUE = "0/0/0";

    /**
     * 常量：radioId二级规格
     */
    public static final String RADIO_FIVE_G_VALUE = "0/0/1";

    /**
     * 常量：radioId二级规格
     */
    public static final String RADIO_FIVE_G_2_VALUE = "0/0/2";

    /**
     * 校准完成nb下发网管的正向策略标识符
     */
    public static final String POLICYIDENTIFY_CALIBRATE_FINISH = "calibratefinish";

    /**
     * 校准完成通知上报
     */
    public static final String CALIBRATE_FINISH = "calibrate-finish";

    /**
     * 时间格式化
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     *校准进度：100
     */
    public static final int PROGRESS = 100;

    /**
     * 字符（auto）.
     */
    public static final String AUTO = "auto";

    /**
     * 系统间接口，netconf通知上报nb，相关参数
     */
    public static final String NETCONF_NOTIFICATION_TOPIC = "topic_campus_ncf_notification_calibrate_finish";

    /**
     * 系统间接口，netconf通知上报nb，相关参数
     */
    public static final String NETCONF_NOTIFICATION_GROUP_ID = "campus_cfg_service_calibrate_group_id_new";

    /**
     * key.deserializer
     */
    public static final String KEY_DESERIALIZER = "key.deserializer";

    /**
     * value.deserializer
     */
    public static final String VALUE_DESERIALIZER = "value.deserializer";

    /**
     * group.id
     */
    public static final String GROUP_ID = "group.id";

    /**
     * max.poll.records
     */
    public static final String MAX_POLL_RECORDS_KEY = "max.poll.records";

    /**
     * max.poll.records 默认上限
     */
    public static final String MAX_POLL_RECORDS_VALUE = "200";

    /**
     * 常量：10 s
     */
    public static final long TEN_SECONDS = 10 * 1000L;

    /**
     * 5 * 1000 gives 5000, the same ×1000 pattern as TEN_SECONDS (10 000 for 10 s). This one is an
     * int while TEN_SECONDS is a long, so callers that need a long must widen it.
     */
    public static final int WAIT_FOR_POLL = 5 * 1000;

    /**
     * Namespace text for thread naming, kept alongside STR_UNDERLINE so every use spells it the
     * same way.
     */
    public static final String STR_THREAD_NAMESPACE = "ac_campus";

    /**
     * Single underscore used as a separator when joining text pieces such as the namespace above.
     */
    public static final String STR_UNDERLINE = "_";

    /**
     * The private constructor, together with the final class, means no instance or subclass can
     * exist; members are reached statically.
     */
    private CalibrateFinishConstants() {
    }
}
