/*
 * Holds the constants shared by the pnp notification handlers: message topic and consumer group
 * names, consumer property keys and values, XML element names read from notification bodies,
 * link-type codes and wait times. The private constructor keeps the class from being instantiated.
 */
package com.huawei.lsw.lswinterface.notify;

/**
 * pnp通知处理使用的常量
 *
 */
public final class NotificationConstants {

    /**
     * 防止new
     */
    private NotificationConstants() {

    }

    /**
     * 消息订阅Topic
     * topic_campus_ncf_notification_pnp_info_change
     */
    public static final String PNP_INFO_CHANGE_TOPIC = "topic_campus_ncf_notification_pnp_info_change";
    public static final String WIRELESS_PNP_VLAN = "topic_campus_ncf_notification_wireless_pnp_vlan";
    public static final String PNP_INFO_CHANGE_GROUP_ID = "campus_cfg_service_pnp_info_change_group_id";
    public static final String INTERFACE_SHUTDOWN_TOPIC = "topic_campus_ncf_notification_interface_shutdown";
    public static final String LSW_PNP_VLAN_GROUP_ID = "campus_cfg_service_lsw_pnp_vlan_group_id";
    public static final String PNP_INFO_CHANGE_NAMESPACE = "ac_campus";
    public static final String STR_UNDERLINE = "_";
    // 属性键：序列化
    public static final String KEY_DESERIALIZER = "key.deserializer";
    public static final String VALUE_DESERIALIZER = "value.deserializer";
    public static final String GROUP_ID = "group.id";
    // 每次最大拉取消息数，上限设置为200
    public static final String MAX_POLL_RECORDS_KEY = "max.poll.records";
    public static final String MAX_POLL_RECORDS_VALUE = "200";
    /**
     * Element names walked in the order pnp-info-change, uplinks, uplink, name to reach the uplink
     * interface name in a pnp-info-change body.
     */
    public static final String NODE_PNP_INFO_CHANGE = "pnp-info-change";
    public static final String NODE_UPLINKS = "uplinks";
    public static final String NODE_UPLINK = "uplink";
    public static final String NODE_NAME = "name";

    /**
     * Element names of an interface-pnp body: each interface-pnp under interface-pnps gives an
     * interface name, an optional link type and an optional wireless VLAN id.
     */
    public static final String INTERFACE_PNP_NOTIFICATION = "interface-pnp-notification";
    public static final String INTERFACE_PNPS = "interface-pnps";
    public static final String INTERFACE_PNP = "interface-pnp";
    public static final String INTERFACE_NAME = "interface-name";
    public static final String WIRELESS_VLAN_ID = "wireless-vlan-id";
    public static final String INTERFACE_LINK_TYPE = "interface-link-type";
    /**
     * Link-type codes as sent in interface-link-type; the handler maps 1 to access, 3 to hybrid,
     * and any other value, including a missing one, to trunk.
     */
    public static final String LINK_TYPE_ACCESS = "1";
    public static final String LINK_TYPE_TRUNK = "2";
    public static final String LINK_TYPE_HYBRID = "3";
    public static final long TEN_SECONDS = 10000;
    // 每次等消息保底时间
    public static final int WAIT_FOR_POLL = 5 * 1000;
    /**
     * Wireless VLAN id stored when a notification gives an empty or missing wireless-vlan-id.
     */
    public static final String RESET_FROM_PNP = "0";
    public static final String NODE_PORT_SHUTDOWN = "port-shutdown";
    public static final String NODE_ENABLED = "enabled";
    public static final String LSWINTERFACE = "org.opendaylight.yang.gen.v1.com"
            + ".huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";

}
