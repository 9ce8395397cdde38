/*
 * Constants that the device interface query code uses to build NETCONF requests and to find nodes
 * in the replies. GET_INTERFACE_INFO_NETCONF is a complete get request whose subtree filter asks
 * for the interfaces-state entries (name and IPv4 data) and the device-state upstream-interfaces
 * in one round trip. Its fixed message-id is overwritten with MESSAGE_ID_PREFIX plus a generated
 * UUID before sending. The VDSL prefix and suffix form the two halves of a second request, with
 * the interface-mapping filter content placed between them. The DOC_NODE names are matched against
 * the reply, and DOC_SPLIT_STR is the path separator passed to XmlOper lookups.
 */
package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

/**
 * 获取设备接口信息Const类
 */
public final class GetDeviceIntStateConstants {
    /**
     * 报文的消息id前缀
     */
    public static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * 报文等待超时时间
     */
    public static final int TIME_OUT = 60 * 1000;

    /**
     * 获得系统换行符
     */
    public static final String LINE_SEPARATOR = System.lineSeparator();
    /**
     * 获取设备接口信息的报文
     */
    public static final String GET_INTERFACE_INFO_NETCONF =
        "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"123123123123\">" + LINE_SEPARATOR
            + " <get>" + LINE_SEPARATOR
            + " <filter type=\"subtree\">" + LINE_SEPARATOR
            + " <interfaces-state xmlns=\"urn:ietf:params:xml:ns:yang:ietf-interfaces\">" + LINE_SEPARATOR
            + " <interface>" + LINE_SEPARATOR
            + " <name/>" + LINE_SEPARATOR
            + " <ipv4 xmlns=\"urn:ietf:params:xml:ns:yang:ietf-ip\">" + LINE_SEPARATOR
            + " </ipv4>" + LINE_SEPARATOR
            + " </interface>" + LINE_SEPARATOR
            + " </interfaces-state>" + LINE_SEPARATOR
            + "<device-state xmlns=\"urn:huawei:params:xml:ns:yang:huawei-device\">" + LINE_SEPARATOR
            + " <upstream-interfaces>" + LINE_SEPARATOR
            + " </upstream-interfaces>" + LINE_SEPARATOR
            + " </device-state>" + LINE_SEPARATOR
            + " </filter>" + LINE_SEPARATOR
            + " </get>" + LINE_SEPARATOR
            + "</rpc>";

    /**
     * 获取vdsl接口map填充的netconf前缀
     */
    public static final String GET_VDSL_MAP_NETCONF_PREFIX =
        "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"123123123123\">" + LINE_SEPARATOR
            + " <get>" + LINE_SEPARATOR
            + " <filter type=\"subtree\">" + LINE_SEPARATOR
            + " <interfaces-mapping xmlns=\"urn:huawei:params:xml:ns:yang:huawei-interface-mapping\">"
            + LINE_SEPARATOR;

    /**
     * 获取vdsl接口map填充的netconf后缀
     */
    public static final String GET_VDSL_MAP_NETCONF_SUFFIX =
        LINE_SEPARATOR
            + " </interfaces-mapping>" + LINE_SEPARATOR
            + LINE_SEPARATOR
            + " </filter>" + LINE_SEPARATOR
            + " </get>" + LINE_SEPARATOR
            + "</rpc>";

    /**
     * 接口对象属性 message-id值
     */
    public static final String ATTR_MESSAGEID = "message-id";

    /**
     * 报文中元素分割符号
     */
    public static final String DOC_SPLIT_STR = "/";

    /**
     * 报文中元素分割符号左括号
     */
    public static final String DOC_SPLIT_STR_LEFT_BRACKET = "(";

    /**
     * 报文中元素分割符号右括号
     */
    public static final String DOC_SPLIT_STR_RIGHT_BRACKET = ")";

    /**
     * 节点-data
     */
    public static final String DOC_NODE_DATA = "data";

    /**
     * 节点-接口状态
     */
    public static final String DOC_NODE_INTERFACE_STATE = "interfaces-state";

    /**
     * 节点-接口
     */
    public static final String DOC_NODE_INTERFACE = "interface";

    /**
     * 节点-ipv4
     */
    public static final String DOC_NODE_INTERFACE_IPV4 = "ipv4";

    /**
     * 节点-ipv4地址
     */
    public static final String DOC_NODE_INTERFACE_IPV4_ADDRESS = "address";

    /**
     * 节点-ipv4网关
     */
    public static final String DOC_NODE_INTERFACE_IPV4_GATEWAYS = "gateways";

    /**
     * 节点-VDSL接口map
     */
    public static final String DOC_NODE_INTERFACES_MAPPING = "interfaces-mapping";

    /**
     * 节点-VDSL接口map
     */
    public static final String DOC_NODE_INTERFACE_MAPPING = "interface-mapping";

    /**
     * 节点-接口名称
     */
    public static final String DOC_NODE_INTERFACE_NAME = "name";

    /**
     * 节点-逻辑接口列表，vdsl逻辑接口
     */
    public static final String DOC_NODE_LOGIC_INTERFACES = "logic-interfaces";

    /**
     * 节点-逻辑接口，vdsl逻辑接口
     */
    public static final String DOC_NODE_LOGIC_INTERFACE = "logic-interface";

    /**
     * 节点-逻辑接口名称，vdsl逻辑接口
     */
    public static final String DOC_NODE_LOGGIC_INTERFACE_NAME = "name";

    /**
     * 节点-网关
     */
    public static final String DOC_NODE_INTERFACE_IPV4_GATEWAY = "gateway";

    /**
     * 节点-掩码位数
     */
    public static final String DOC_NODE_INTERFACE_IPV4_PREFIX = "prefix-length";

    /**
     * 节点-ipv4 ip地址
     */
    public static final String DOC_NODE_INTERFACE_IPV4_IP = "ip";

    /**
     * 节点-类型
     */
    public static final String DOC_NODE_INTERFACE_IPV4_EXTENS_TYPE = "ip-address-extend-type";

    /**
     * 节点-转发
     */
    public static final String DOC_NODE_INTERFACE_IPV4_FORWARDING = "forwarding";

    /**
     * 节点-ipv4地址-firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4 = "ip:ipv4";

    /**
     * 节点-ipv4地址 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_ADDRESS = "ip:address";

    /**
     * 节点-ipv4网关 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_GATEWAYS = "hw-ip:gateways";

    /**
     * 节点-ipv4网关 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_GATEWAY = "hw-ip:gateway";

    /**
     * 节点-掩码位数 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_PREFIX = "ip:prefix-length";

    /**
     * 节点-ipv4 ip地址 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_IP = "ip:ip";

    /**
     * 节点-类型 firewall
     */
    public static final String FW_DOC_NODE_INTERFACE_IPV4_EXTENS_TYPE = "hw-ip:ip-address-extend-type";

    /**
     * 节点-设备状态
     */
    public static final String DOC_NODE_DEVICE_STATE = "device-state";

    /**
     * 节点-上行设备接口
     */
    public static final String DOC_NODE_UPSTREAM_INTRFACES = "upstream-interfaces";

    /**
     * 节点-上行设备接口
     */
    public static final String DOC_NODE_UPSTREAM_INTRFACE = "upstream-interface";

    /**
     * 节点-状态
     */
    public static final String DOC_NODE_STATUS = "status";

    /**
     * 节点-关联接口
     */
    public static final String DOC_NODE_CORRELATE_INTERFACE = "correlate-interface";

    /**
     * 常用字符串-Dialer
     */
    public static final String STRING_CONS_DIALER = "Dialer";

    /**
     * 常用字符串-controller
     */
    public static final String STRING_CONS_CONTROLLER = "controller";

    /**
     * VDSL接口类型ETHERNET
     */
    public static final String VDSL_PTM = "Ethernet";

    /**
     * VDSL接口类型ATM
     */
    public static final String VDSL_ATM = "Atm";

    /**
     * 接口类型Cellular
     */
    public static final String CELLULAR = "Cellular";

    /**
     * VDSL接口类型xDSL
     */
    public static final String VDSL_XDSL = "xDSL";

    /**
     * The private empty constructor blocks instantiation, since every member is a static constant
     * read through the class name.
     */
    private GetDeviceIntStateConstants() {
    }
}
