/*
 * Names used by the HRP switch-alarm notification handling. These include the XML elements that
 * HrpStateEventConfig.Builder reads: hrp-state-event, hrp-status, peer-status, peer-esn and
 * heartbeat-status. There are also key strings for device, device group, tenant and model, and the
 * subscription topic, which matches the literal returned by
 * FwNcfNotificationDmqMsgConsumer.getTopic. An underscore separator and a namespace value complete
 * the set.
 */
package com.huawei.fw.fwhrp.notifyinfo;

/**
 * HrpStateEventConstants
 *
 */
public final class HrpStateEventConstants {

    /**
     * DOC_NODE_HRP_STATE_EVENT
     */
    public static final String DOC_NODE_HRP_STATE_EVENT = "hrp-state-event";

    /**
     * ESN
     */
    public static final String DOC_NODE_ESN = "esn";

    public static final String DEVICE_ID = "deviceId";

    /**
     * deviceGroupId
     */
    public static final String DEVICE_GROUP_ID = "deviceGroupId";

    /**
     * tenant_id
     */
    public static final String TENANT_ID = "tenantId";
    /**
     * model
     */
    public static final String DEVICE_MODEL = "model";

    /**
     * rpc tag
     */
    public static final String HRP_STATE_EVENT = "switch-alarm";


    /**
     * hrp state event reg
     */
    public static final String HRP_STATE_EVENT_REG = "hrp-state-event-reg";

    /**
     * DOC_NODE_CONFIG_MASTER
     */
    public static final String DOC_NODE_CONFIG_MASTER = "config-master";

    /**
     * DOC_NODE_HRP_STATUS
     */
    public static final String DOC_NODE_HRP_STATUS = "hrp-status";

    /**
     * DOC_NODE_PEER_STATUS
     */
    public static final String DOC_NODE_PEER_STATUS = "peer-status";

    /**
     * DOC_NODE_PEER_ESN
     */
    public static final String DOC_NODE_PEER_ESN = "peer-esn";

    /**
     * DOC_NODE_HEARTBEAT_STATUS
     */
    public static final String DOC_NODE_HEARTBEAT_STATUS = "heartbeat-status";

    /**
     * HRP订阅主题
     */
    public static final String HRP_TOPIC = "topic_campus_ncf_notification_switch_alarm";
    /**
     * 下划线
     */
    public static final String STR_UNDERLINE = "_";
    /**
     * HRP订阅命名空间
     */
    public static final String HRP_NAMESPACE = "ac_campus";

    /**
     * The private constructor stops instantiation, since only static values live here.
     */
    private HrpStateEventConstants() {}
}
