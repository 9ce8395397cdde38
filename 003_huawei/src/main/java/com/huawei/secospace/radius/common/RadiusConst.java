package com.huawei.secospace.radius.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface RadiusConst
{

    /** Radius类型-认证 */
    public static final int RADIUS_TYPE_AUTH = 1;

    /** Radius类型-计费 */
    public static final int RADIUS_TYPE_ACC = 2;

    /** Radius类型-COA */
    public static final int RADIUS_TYPE_COA = 3;

    /** Radius包类型-接入请求 */
    public static final byte CODE_ACCESS_REQUEST = 1;

    /** Radius包类型-接入允许报文 */
    public static final byte CODE_ACCESS_ACCEPT = 2;

    /** Radius包类型-接入拒绝报文 */
    public static final byte CODE_ACCESS_REJECT = 3;

    /** Radius包类型-用户认证过程中，系统与RADIUS服务器交互的类型 */
    public static final byte CODE_ACCESS_CHALLENGE = 11;

    // ------ Status-Server、Status-Client 终端利用RADIUS服务器发送一条挑战消息来标识彼此的身份。-----
    /** Radius包类型-服务器状态 */
    public static final byte CODE_STATUS_SERVER = 12;

    /** Radius包类型-客户端状态 */
    public static final byte CODE_STATUS_CLIENT = 13;

    /** Radius包类型-记账请求 - 包括记账开始和结束包 */
    public static final byte CODE_ACCOUNTING_REQUEST = 4;

    /** Radius包类型-记账响应 */
    public static final byte CODE_ACCOUNTING_RESPONSE = 5;

    /** Radius包类型-改变数据过滤器请求 */
    public static final byte CODE_CHANGE_FILTER_REQUEST = 43;

    /** Radius包类型-改变数据过滤器请求确认 */
    public static final byte CODE_CHANGE_FILTER_ACK = 44;

    /** Radius包类型-改变数据过滤器请求拒绝 */
    public static final byte CODE_CHANGE_FILTER_NAK = 45;

    /** COA RADIUS包类型-断开请求 */
    public static final byte CODE_DM_REQUEST = 40;

    /** COA RADIUS包类型-断开确认 */
    public static final byte CODE_DM_ACK = 41;

    /** COA RADIUS包类型-断开拒绝 */
    public static final byte CODE_DM_NAK = 42;

    /** RADIUS Attribute 类型-文本 */
    public static final int TYPE_TEXT = 1;

    /** RADIUS Attribute 类型-字符 */
    public static final int TYPE_STRING = 2;

    /** RADIUS Attribute 类型-地址 */
    public static final int TYPE_ADDRESS = 3;

    /** RADIUS Attribute 类型-整数 */
    public static final int TYPE_INTEGER = 4;

    /** RADIUS Attribute 类型-时间 */
    public static final int TYPE_TIME = 5;

    /** RADIUS Attribute 类型-数据 */
    public static final int TYPE_DATA = 6;

    // 标准属性类型
    /** RADIUS Attribute 标准属性类型，描述：用户名 */
    public static final byte ATTR_USER_NAME = 1;

    /** RADIUS Attribute 标准属性类型，描述：用户密码 */
    public static final byte ATTR_USER_PASSWORD = 2;

    /** RADIUS Attribute 标准属性类型，描述：CHAP密码-选择PPP作为接入协议使用 */
    public static final byte ATTR_CHAP_PASSWORD = 3;

    /** RADIUS Attribute 标准属性类型，描述：NAS的IP地址 */
    public static final byte ATTR_NAS_IP_ADDRESS = 4;

    /** RADIUS Attribute 标准属性类型，描述：NAS接入的端口号 */
    public static final byte ATTR_NAS_PORT = 5;

    /** RADIUS Attribute 标准属性类型，描述：用户类型 */
    public static final byte ATTR_SERVICE_TYPE = 6;

    /** RADIUS Attribute 标准属性类型，描述：接入协议类型-NAS要求使用的协议类型 */
    public static final byte ATTR_FRAMED_PROTOCOL = 7;

    /** RADIUS Attribute 标准属性类型，描述：接入协议类型-闭环用户可以使用该地址访问网络 */
    public static final byte ATTR_FRAMED_IP_ADDRESS = 8;

    /** RADIUS Attribute 标准属性类型，描述：闭环用户子网掩码 */
    public static final byte ATTR_FRAMED_IP_NETMASK = 9;

    /** RADIUS Attribute 标准属性类型，描述：用户路由可用性 */
    public static final byte ATTR_FRAMED_ROUTING = 10;

    /** RADIUS Attribute 标准属性类型，描述：带有分化的访问过滤器列表的模型标识符 */
    public static final byte ATTR_FILTER_ID = 11;

    /** RADIUS Attribute 标准属性类型，描述：闭环用户MTU值 */
    public static final byte ATTR_FRAMED_MTU = 12;

    /** RADIUS Attribute 标准属性类型，描述：闭环用户压缩类型 */
    public static final byte ATTR_FRAMED_COMPRESSION = 13;

    /** RADIUS Attribute 标准属性类型，描述：NAS系统用户建立网络连接的主机 */
    public static final byte ATTR_LOGIN_IP_HOST = 14;

    /** RADIUS Attribute 标准属性类型，描述：服务类型(TELNET,MCMP,……) */
    public static final byte ATTR_LOGIN_SERVICE = 15;

    /** RADIUS Attribute 标准属性类型，描述：NAS系统用户建立网络连接的TCP端口 */
    public static final byte ATTR_LOGIN_TCP_PORT = 16;

    /** RADIUS Attribute 标准属性类型，描述：服务质量 */
    public static final int ATTR_HW_SUBSCRIBER_QOS = 17;

    /** RADIUS Attribute 标准属性类型，描述：回应消息 */
    public static final byte ATTR_REPLY_MESSAGE = 18;

    /** RADIUS Attribute 标准属性类型，描述：回拨电话号码 */
    public static final byte ATTR_CALLBACK_NUMBER = 19;

    /** RADIUS Attribute 标准属性类型，描述：回拨电话 */
    public static final byte ATTR_CALLBACK_ID = 20;

    /** RADIUS Attribute 标准属性类型，描述：闭环用户路由 */
    public static final byte ATTR_FRAMED_ROUTE = 22;

    /** RADIUS Attribute 标准属性类型，描述：IPX网络号 */
    public static final byte ATTR_FRAMED_IPX_NETWORK = 23;

    /** RADIUS Attribute 标准属性类型，描述：用户路由状态 */
    public static final byte ATTR_STATE = 24;

    /** RADIUS Attribute 标准属性类型，描述：HUAWEI服务器路由计费请求 */
    public static final byte ATTR_CLASS = 25;

    /** RADIUS Attribute 标准属性类型，描述：专有信息 */
    public static final byte ATTR_VENDOR_SPECIFIC = 26;

    /** RADIUS Attribute 标准属性类型，描述：会话超时 */
    public static final byte ATTR_SESSION_TIMEOUT = 27;

    /** RADIUS Attribute 标准属性类型，描述：用户闲置超时 */
    public static final byte ATTR_IDLE_TIMEOUT = 28;

    /** RADIUS Attribute 标准属性类型，描述：会话中断后的行为 */
    public static final byte ATTR_TERMINATION_ACTION = 29;

    /** RADIUS Attribute 标准属性类型，描述：用户访问的NAS号码 */
    public static final byte ATTR_CALLED_STATION_ID = 30;

    /** RADIUS Attribute 标准属性类型，描述：用户呼入的号码 */
    public static final byte ATTR_CALLING_STATION_ID = 31;

    /** RADIUS Attribute 标准属性类型，描述：NAS的标识符，在华为设备中，设置为设备的SYSNAME */
    // @fortify suppress[*]该字段固定，用于标识设备
    public static final byte ATTR_NAS_IDENTIFIER = 32;

    /** RADIUS Attribute 标准属性类型，描述：代理状态 */
    public static final byte ATTR_PROXY_STATE = 33;

    /** RADIUS Attribute 标准属性类型，描述：LAT服务名称 */
    public static final byte ATTR_LOGIN_LAT_SERVICE = 34;

    /** RADIUS Attribute 标准属性类型，描述：LAT节点名称 */
    public static final byte ATTR_LOGIN_LAT_NODE = 35;

    /** RADIUS Attribute 标准属性类型，描述：LAT组 */
    public static final byte ATTR_LOGIN_LAT_GROUP = 36;

    /** RADIUS Attribute 标准属性类型，描述：Appletalk连接网络 */
    public static final byte ATTR_FRAMED_APPLETALK_LINK = 37;

    /** RADIUS Attribute 标准属性类型，描述：为用户组提供Appletalk Remote Access的Appletalk网络 */
    public static final byte ATTR_FRAMED_APPLETALK_NETWORK = 38;

    /** RADIUS Attribute 标准属性类型，描述：Appletalk默认区 */
    public static final byte ATTR_FRAMED_APPLETALK_ZONE = 39;

    /** RADIUS Attribute 标准属性类型，描述：状态类型 */
    public static final byte ATTR_ACCT_STATUS_TYPE = 40;

    /** RADIUS Attribute 标准属性类型，描述：延时记账发送的时间周期 */
    public static final byte ATTR_ACCT_DELAY_TIME = 41;

    /** RADIUS Attribute 标准属性类型，描述：Huawei用户的输入字节数 */
    public static final byte ATTR_ACCT_INPUT_OCTETS = 42;

    /** RADIUS Attribute 标准属性类型，描述：Huawei用户的输出字节数 */
    public static final byte ATTR_ACCT_OUTPUT_OCTETS = 43;

    /** RADIUS Attribute 标准属性类型，描述：用户会话ID */
    public static final byte ATTR_ACCT_SESSION_ID = 44;

    /** RADIUS Attribute 标准属性类型，描述：用户认证身份 */
    public static final byte ATTR_ACCT_AUTHENTIC = 45;

    /** RADIUS Attribute 标准属性类型，描述：用户上线的时长(如已下线则为用户的在线时间) */
    public static final byte ATTR_ACCT_SESSION_TIME = 46;

    /** RADIUS Attribute 标准属性类型，描述：用户接收数据包数 */
    public static final byte ATTR_ACCT_INPUT_PACKETS = 47;

    /** RADIUS Attribute 标准属性类型，描述：用户发送数据包数 */
    public static final byte ATTR_ACCT_OUTPUT_PACKETS = 48;

    /** RADIUS Attribute 标准属性类型，描述：用户中断上线原因 */
    public static final byte ATTR_ACCT_TERMINATE_CAUSE = 49;

    /** RADIUS Attribute 标准属性类型，描述：Multi-Session-Id */
    public static final byte ATTR_ACCT_MULTI_SESSION_ID = 50;

    /** RADIUS Attribute 标准属性类型，描述：Number of Links in this user session */
    public static final byte ATTR_ACCT_LINK_COUNT = 51;

    /** RADIUS Attribute 标准属性类型，描述：Huawei DHCP特定属性 */
    public static final byte ATTR_DHCP_OPTION = 55;

    /** RADIUS Attribute 标准属性类型，描述：PPP CHAP挑战信息-NAS产生的CHAP访问呼叫. */
    public static final byte ATTR_CHAP_CHALLENGE = 60;

    /** RADIUS Attribute 标准属性类型，描述：用户接入NAS使用的物理端口的类型 */
    public static final byte ATTR_NAS_PORT_TYPE = 61;

    /** RADIUS Attribute 标准属性类型，描述：最大端口数量 */
    public static final byte ATTR_PORT_LIMIT = 62;

    /** RADIUS Attribute 标准属性类型，描述：是用来指定用户的LOGIN主机所在的LAT主机的端口 */
    public static final byte ATTR_LOGIN_LAT_PORT = 63;

    /** RADIUS Attribute 标准属性类型，描述：隧道协议 */
    public static final byte ATTR_TUNNEL_TYPE = 64;

    /** RADIUS Attribute 标准属性类型，描述：隧道所选用的媒介类型 */
    public static final byte ATTR_TUNNEL_MEDIUM_TYPE = 65;

    /** RADIUS Attribute 标准属性类型，描述：Eap报文 */
    public static final byte ATTR_EAP_MESSAGE = 79;

    /** RADIUS Attribute 标准属性类型，描述：Radius数字签名 */
    public static final byte ATTR_MESSAGE_AUTHENTICATOR = 80;

    /** RADIUS Attribute 标准属性类型，描述：隧道私有的组ID */
    public static final byte ATTR_TUNNEL_PRIVATE_GROUP_ID = 81;

    /** RADIUS Attribute 标准属性类型，描述：NAS类型 */
    public static final byte ATTR_NAS_PORT_ID = 87;

    /** RADIUS Attribute 私有属性类型，描述：HUAWEI帧IPv6前缀 */
    public static final byte ATTR_FRAMED_IPV6_PREFIX = 97;

    /** RADIUS Attribute 标准属性类型，描述：计费错误原因 */
    public static final byte ATTR_ACCT_ERROR_CODE = 101;

    /** RADIUS Attribute 私有属性类型，描述：HUAWEI分配IPv6 地址，已经被添加到标准文件，属性ID:168 */
    public static final int ATTR_HW_FRAMED_IPV6_ADDRESS = 253;

    /** RADIUS Attribute 私有属性类型，描述：IPV6用户将属性改为与标准一致 */
    public static final byte ATTR_HW_FRAMED_IPV6_ADDRESS_NEW = (byte) 0x9E;

    /** RADIUS Attribute 标准属性类型，描述：认证类型 */
    public static final byte ATTR_HW_AUTH_TYPE = (byte) 0xB4;

    /** 认证类型：子认证 */
    public static final int AUTH_TYPE_WEB = 2;

    /** RADIUS Attribute 标准属性类型，描述：接入类型 */
    public static final byte ATTR_HW_ACCESS_TYPE = (byte) 0x99;

    /** 接入类型：Portal接入 */
    public static final int ACCESS_TYPE_PORTAL = 3;

    /** RADIUS Attribute 标准属性类型，描述：用户地址绑定类型 */
    public static final int ATTR_HW_USER_ADDR_NETWORK = 241;

    /** RADIUS Attribute 标准属性类型，描述：接入设备信息 */
    public static final byte ATTR_HW_ACCESS_DEVICE_INFO = (byte) 0xF0;

    /** 3GPP属性 IMSI */
    public static final byte ATTR_3GPP_IMSI = 1;

    /** 3GPP属性 IMEISV */
    public static final byte ATTR_3GPP_IMEISV = 20;

    /** 3GPP属性 USER-Location-Info */
    public static final byte ATTR_3GPP_USER_LOCATION_INFO = 22;

    /** 3GPP属性 RAT_TYPE */
    public static final byte ATTR_3GPP_RAT_TYPE = 21;

    /** RADIUS Attribute 标准属性定义，描述：用户IPv6地址，已经在RFC3162中定义 */
    public static final int ATTR_FRAMED_IPV6_ADDRESS = 168;

    /** 私有属性类型-Message-Authenticator */
    public static final byte ATTR_MESSAGE_AUTHENTICATOR_LENGTH = 18;

    /** RADIUS Attribute 标准属性类型，描述：Vendor-Specific */
    public static final int ATTR_CICSO_AVPAIR = 1;

    /** RADIUS Attribute 私有属性类型，描述：数据过滤器 */
    public static final int ATTR_HW_DATA_FILTER = 82;

    /** RADIUS Attribute 私有属性类型，描述：UCL策略组 */
    public static final int ATTR_HW_UCL_GROUP = 160;

    /** RADIUS Attribute 私有属性类型，描述：增值业务方案 */
    public static final int ATTR_SERVICE_SCHEME = 146;

    /** RADIUS Attribute 私有属性类型，描述：上行带宽限制 */
    public static final int ATTR_HW_UPLINK_BANDWIDTH = 0x02;

    /** RADIUS Attribute 私有属性类型，描述：下行带宽限制 */
    public static final int ATTR_HW_DOWNLINK_BANDWIDTH = 0x05;

    /** RADIUS Attribute 私有属性类型，描述：合帐剩余空间大小 */
    public static final int ATTR_HW_REMANENT_VOLUME = 0x0F;

    /** RADIUS Attribute 私有属性类型，描述：合帐剩余时间，已经被添加到标准文件中 */
    public static final int ATTR_HW_REMANENT_ACLV6 = 0xFB;

    /** RADIUS Attribute 私有属性类型，描述：VIP用户 */
    public static final int ATTR_HW_VIP_LEVEL_ID = 0xCB;

    /** RADIUS Attribute 私有属性类型，描述：SAC_PROFILE */
    public static final int ATTR_HW_SAC_PROFILE = 0xCC;

    /** RADIUS Attribute 私有属性类型，描述：dscp */
    public static final int ATTR_HW_DSCP = 0xEE;

    /** RADIUS Attribute 私有属性类型，描述：dscp头部 */
    public static final int HW_EXT_SPECIFIC = 0xee;

    /** RADIUS Attribute 私有属性类型，描述：用户上行流的dscp值 */
    public static final String ATTR_HW_DSCP_UPLINK_VALUE = "user-dscp-in=";

    /** RADIUS Attribute 私有属性类型，描述：用户下行流的dscp值 */
    public static final String ATTR_HW_DSCP_DOWNLINK_VALUE = "user-dscp-out=";

    /** RADIUS Attribute 私有属性类型，描述：RedirectAcl */
    public static final int ATTR_HW_REDIRECT_ACL = 173;

    /** RADIUS Attribute 私有属性类型，描述：PortalUrl */
    public static final int ATTR_HW_PORTAL_URL = 156;

    /** RADIUS Attribute 私有属性类型，描述：用户上网的IP地址 */
    public static final int ATTR_HW_IP_HOST_ADDRESS = 60;

    /** RADIUS Attribute 私有属性类型，专有信息 */
    public static final int VENDOR_SPECIFIC_HUAWEI = 2011;

    /** RADIUS Attribute 私有属性类型，专有信息 */
    public static final int VENDOR_SPECIFIC_3GPP = 10415;

    /** RADIUS Attribute 私有属性类型，描述：记录上下线的URL */
    public static final byte VENDOR_SPECIFIC_HUAWEI_ONOFFLOG = (byte) 0xf4;

    /** RADIUS Attribute 私有属性类型，描述：DHCP信息 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_DHCP = (byte) 0x9E;

    /** RADIUS Attribute 私有属性类型，描述：反向iconnect url */
    public static final byte VENDOR_SPECIFIC_HUAWEI_ICONNECT_URL = (byte) 0xCA;

    /** RADIUS Attribute 私有属性类型，描述：AP的MAC地址 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_APMAC = (byte) 0x8D;

    /** RADIUS Attribute 私有属性类型，描述：用户代理 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_USERAGENT = (byte) 0x9F;

    /** RADIUS Attribute 私有属性类型，描述：用户扩展信息 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_USEREXTENDINFO = (byte) 0xC9;

    /** DHCP的option12 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_DHCP_P12 = 12;

    /** DHCP的option55 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_DHCP_P55 = 55;

    /** DHCP的option60 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_DHCP_P60 = 60;

    /** VendorSpecific属性中的第一段值（厂商ID）的索引 */
    public static final int VENDOR_SPECIFIC_ID_INDEX = 2;

    /** 接入设备信息 */
    public static final byte VENDOR_SPECIFIC_HUAWEI_ACCESS_DEVICE_INFO = (byte) 0xf0;

    /** 全区数据过滤器头部长度 */
    public static final int HW_DATA_ACL_HEAD_LENGTH = 2;

    /** DataAcl属性值 中描述数据ACL类型的坐标 */
    public static final int HW_DATA_ACL_TYPE_INDEX = 6;

    /** DataAcl属性值中描述数据ACL长度的坐标 */
    public static final int HW_DATA_ACL_LENGTH_INDEX = 7;

    /** DataAcl属性值中描述数据ACL内容的坐标 */
    public static final int HW_DATA_ACL_DATA_INDEX = 8;

    // EXEC-权限
    public static final int HW_EXEC_PRIVILEGE = 29;

    /**
     * This has the same value, 200, as SERVICE_TYPE_GROUPID_QUERY, so a test against either name
     * matches the same number.
     */
    public static final int HW_QUERY_IP_GROUP = 200;

    /**
     * This has the same value, 160, as ATTR_HW_UCL_GROUP. It is an int, so a packet byte of 160
     * (signed -96) only matches it after masking with (b & 0xFF).
     */
    public static final int HW_UCL_GROUP = 160;

    /**
     * With ATTR_VALUE_GROUPID_INDEX at 4, an 8-byte value leaves four bytes, offsets 4 to 7, from
     * that index to the end. Reading past index 7 goes beyond a value of this length.
     */
    public static final int ATTR_IP_GROUP_VALUE_LEGNTH = 8;

    /**
     * This index is meaningful only when the value has at least ATTR_IP_GROUP_VALUE_LEGNTH bytes.
     * A shorter value puts index 4 or the bytes after it out of range.
     */
    public static final int ATTR_VALUE_GROUPID_INDEX = 4;

    /** RADIUS报文各属性域总长度的最大值 */
    public static final int MAX_RADIUS_ATTRIBUTE_VALUE_LENGTH = 253;

    /** Radius报文属性头标识长度 */
    public static final int RADIUS_ATTRIBUTE_HEAD_SIZE = 2;

    /**
     * This vendor ID is 4 bytes wide in a vendor-specific attribute, so it is an int rather than a
     * byte. In the attribute, byte 0 is the type and byte 1 is the length. Bytes 2 to 5
     * (VENDOR_SPECIFIC_ID_INDEX) hold the vendor ID; 311 is 0x137 and is sent as 00 00 01 37. Byte
     * 6 is the vendor type, byte 7 the vendor length, and the value starts at byte 8. In the
     * MS_MPPE_* attributes the salt starts at byte 8 and is 2 bytes long, so the key value starts
     * at 8 + 2 = 10 (MS_MPPE_KEY_VALUE_INDEX). A whole attribute is at most 255 bytes: a 2-byte
     * header (RADIUS_ATTRIBUTE_HEAD_SIZE) plus up to 253 value bytes.
     */
    public static final int VENDOR_SPECIFIC_MICROSOFT = 311;

    /**
     * 141 equals VENDOR_SPECIFIC_HUAWEI_APMAC (0x8D). That field is a byte holding -115, while
     * this one is an int holding 141, so the two are only equal once a byte is masked with (b &
     * 0xFF).
     */
    public static final int HUAWEI_HW_AP_INFOMATION = 141;

    /** 私有属性类型,MS-MPPE-Send-KEY */
    public static final byte MS_MPPE_SEND_KEY_VENDOR_TYPE = 16;

    /** 私有属性类型,MS_MPPE-Recv-Key */
    public static final byte MS_MPPE_RECV_KEY_VENDOR_TYPE = 17;

    /** MPPE Key Salt Length */
    public static final int MS_MPPE_KEY_SALT_LENGTH = 2;

    /** RADIUS Key Length */
    public static final int MS_RADIUS_MPPE_KEY_LENGTH = 48;

    /** MPPE Key Value Index */
    public static final int MS_MPPE_KEY_VALUE_INDEX = 10;

    /** MPPE Key Salt Index */
    public static final int MS_MPPE_KEY_SALT_INDEX = 8;

    /** RADIUS Attribute 标准属性类型，描述：VendorType-VendorSpecific中Value的第1个字节 */
    public static final int VENDOR_TYPE_INDEX = 6;

    /** RADIUS Attribute 标准属性类型，描述：VendorLength-VendorSpecific中Value的第2个字节 */
    public static final int VENDOR_LENGTH_INDEX = 7;

    /** RADIUS Attribute 标准属性类型，描述：VendorValue-VendorSpecific中Value的第3个及以后的字节 */
    public static final int VENDOR_VALUE_INDEX = 8;

    // VSA属性Attribute
    /** RADIUS 标准属性类型，描述：MS-CHAP-CHALLENGE-11 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_CHALLENGE = 11;

    /** RADIUS 标准属性类型，描述：MS-CHAP-RESPONSE-1 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_RESPONSE = 1;

    /** RADIUS 标准属性类型，描述：MS-CHAP-DOMAIN-10 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_DOMAIN = 10;

    /** RADIUS 标准属性类型，描述：MS-CHAP-ERROR-2 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_ERROR = 2;

    /** RADIUS 标准属性类型，描述：MS-CHAP-CPW-1-3 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_CPW_1 = 3;

    /** RADIUS 标准属性类型，描述：MS-CHAP-CPW-2-4 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_CPW_2 = 4;

    /** RADIUS 标准属性类型，描述：MS-CHAP-LM-ENC-PW-5 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_LM_ENC_PW = 5;

    /** RADIUS 标准属性类型，描述：MS-CHAP-NT-ENC-PW-6 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP_NT_ENC_PW = 6;

    /** RADIUS 标准属性类型，描述：MS-CHAPV2-RESPONSE-25 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAPV2_RESPONSE = 25;

    /** RADIUS 标准属性类型，描述：MS-CHAPV2-SUCCESS-26 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAPV2_SUCCESS = 26;

    /** RADIUS 标准属性类型，描述：MS-CHAP2-CPW-27 */
    public static final int VENDOR_ATTRIBUTE_MS_CHAP2_CPW = 27;

    // 标准用户类型--业务类型
    /** RADIUS 标准用户类型，描述：用户需要login到一个主机 */
    public static final int SERVICE_TYPE_LOGIN = 1;

    /** RADIUS 标准用户类型，描述：用户需要访问NAS网络服务 */
    public static final int SERVICE_TYPE_FRAMED = 2;

    /** RADIUS 标准用户类型，描述：用户需要login到一个主机并请求回拨 */
    public static final int SERVICE_TYPE_CALLBACK_LOGIN = 3;

    /** RADIUS 标准用户类型，描述：用户需要访问NAS网络服务并请求回拨 */
    public static final int SERVICE_TYPE_CALLBACK_FRAMED = 4;

    /** RADIUS 标准用户类型，描述：用户需要登录系统管理端 */
    public static final int SERVICE_TYPE_ADMINISTRATIVE = 6;

    /** RADIUS 后接服务类型，要求返回的内容中包含 APGroupID */
    public static final int SERVICE_TYPE_GROUPID_QUERY = 200;

    // 标准用户类型--会话类型
    /** RADIUS 标准用户类型，描述：User-Session-Start */
    public static final int ACCOUNTING_STATUS_START = 1;

    /** RADIUS 标准用户类型，描述：User-Session-Stop */
    public static final int ACCOUNTING_STATUS_STOP = 2;

    /** RADIUS 标准用户类型，描述：Interim-Update */
    public static final int ACCOUNTING_STATUS_INTERIM_UPDATE = 3;

    /** 错误代码定义 */
    public static final int ERROR_START = 4000;

    /**
     * This is the only field set to 8000 and is twice ERROR_START. It is unrelated to
     * THIRD_PART_ERROR, which is -2.
     */
    public static final int THIRD_ERROR = 8000;

    /**
     * This has the same value, -2, as RADIUS_AUTH_ERROR_CODE_IGNORE. A result of -2 is therefore
     * in ERROR_CODE_LIST whichever of the two names produced it, and the two cannot be told apart
     * afterwards.
     */
    public static final int THIRD_PART_ERROR = -2;

    /**
     * The leading zero makes this an octal literal; its value is plain 0. Any similar code written
     * with leading zeros is read as octal too, so 0100 would mean 64 and 0800 would not compile.
     */
    public static final int RADIUS_AUTH_ERROR_CODE_SUCCESS = 0000;

    /** 无mac的认证可回复error==-1，不阻断，近走报文回复流程运营无法区分是否不阻断；有mac的认证无法识别不阻断 */
    public static final int RADIUS_AUTH_ERROR_CODE_UNKNOW = -1;

    /**
     * ERROR_CODE_LIST holds exactly 0, -1 and -2. Every positive error code in this file falls
     * outside that set.
     */
    public static final int RADIUS_AUTH_ERROR_CODE_IGNORE = -2;

    /** 401 本地用户名密码错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_USER_PASSWD_ERROR = 101;

    /** 402 IP，MAC绑定校验失败 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_VERIFY_ERROR = 102;

    /** 403 AD认证服务器初始化错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_AD_INIT_ERROR = 103;

    /** 404 AD认证服务器认证错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_AD_AUTHENTICATION_ERROR = 104;

    /** 405 用户失败次数超限，该帐号被锁定 */
    public static final int RADIUS_AUTH_ERROR_CODE_LOCK_TEMPORARY = 105;

    /** 406 违反帐号管理，已被停用 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_TIMEOUT = 106;

    /** 独享式本地用户累计总时长用完 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_OVER_ACCUMULATIVE_TOTAL = 1060;

    /** 407 用户已被停用(Stop) */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_STOP = 107;

    /** 408 用户超过同时在线数上限 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_SESSION_BEYOND = 108;

    /** 409 用户名安全策略不符合平台管理，不允许接入 */
    public static final int RADIUS_AUTH_ERROR_CODE_COMMONACCOUNT_ONLY = 109;

    /** 410 用户使用的协议类型不匹配 */
    public static final int RADIUS_AUTH_ERROR_CODE_POLICY_PROTOCOL_VERIFY_FAIL = 110;

    /** 411 MAC地址校验错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_MAC_VERIFY_ERROR = 111;

    /** 412 IP地址校验错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_IP_VERIFY_ERROR = 112;

    /** 413 接入设备IP地址校验错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_DEVICEIP_VERIFY_ERROR = 113;

    /** 414 接入设备端口校验错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_DEVICEPORT_VERIFY_ERROR = 114;

    /** 415 接入设备Vlan校验错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_DEVICEVLAN_VERIFY_ERROR = 115;

    /** 416 RADIUS服务器认证超时 */
    public static final int RADIUS_AUTH_ERROR_CODE_TIMEOUT = 116;

    /** 417 Radius认证报文鉴权拒绝 */
    public static final int RADIUS_AUTH_ERROR_CODE_AUTHORIZATION_REJECT = 117;

    /** 418 不支持EAP_AIGRIUM认证 */
    public static final int RADIUS_AUTH_ERROR_CODE_UNSUPPORTED_AIGRIUM = 118;

    /** 419 只支持PKI认证 */
    public static final int RADIUS_AUTH_ERROR_CODE_ONLYSUPPORTED_PKI = 119;

    /** 420 只支持TSM认证 */
    public static final int RADIUS_AUTH_ERROR_CODE_ONLYSUPPORTED_TSM = 120;

    /** 421 25004 未找到Bypass MAC */
    public static final int RADIUS_AUTH_ERROR_CODE_UNFOUND_BYPASSMAC = 121;

    /** 422 25011 用户IP不在Bypass MAC允许的IP范围 */
    public static final int RADIUS_AUTH_ERROR_CODE_IP_NOEQUAL_BYPASSMAC = 122;

    /** 423 25012 用户登录的端口RJXX与Bypass MAC使用的RJXX不一致 */
    public static final int RADIUS_AUTH_ERROR_CODE_PORT_NOEQUAL_BYPASSMAC = 123;

    /** 424 EAP会话未找到 */
    public static final int RADIUS_AUTH_ERROR_CODE_EAP_SESSION_NOTFOUNDED = 124;

    /** 425 EAP内层认证失败 */
    public static final int RADIUS_AUTH_ERROR_CODE_INNER_AUTH_FAILED = 125;

    /** 426 设备不支持PEAP/EAP_TTLS认证 */
    public static final int RADIUS_AUTH_ERROR_CODE_DEVICESERVICE_UNSUPPERT_EAP = 126;

    /** 427 用户或MAC在黑名单中 */
    public static final int RADIUS_AUTH_ERROR_CODE_BLACK_LIST = 127;

    /** 428 TA_LICENSE_NOTENOUGH */
    public static final int RADIUS_AUTH_ERROR_CODE_LICENSE_NOTENOUGH = 128;

    /** 终端ESN-LICENSE不足，禁止上线. */
    public static final int RADIUS_AUTH_ERROR_CODE_ENDPOINT_LICENSE_NOTENOUGH = 198;

    /** 429 TA_TLS_CERT_NOT_X509 */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_NOT_X509 = 129;

    /** 430 TA_TLS_CERT_OVERTIME */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_CERT_OVERTIME = 130;

    /** 431 TA_TLS_ROOT_CERT_NOTEXIST */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_ROOT_CERT_NOTEXIST = 131;

    /** 432 TA_TLS_CERT_NOVERIFY */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_CERT_NOVERIFY = 132;

    /** 433 TA_TLS_CERT_NOUSER */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_CERT_NOUSER = 133;

    /** 434 TA_UNSUPPORT_AGENT */
    public static final int RADIUS_AUTH_ERROR_CODE_UNSUPPORT_AGENT = 134;

    /** 435 Remote authentication server authen userpasswd failed. */
    public static final int RADIUS_AUTH_ERROR_CODE_REMOTE_AUTH_FAILED = 135;

    /** 436 设备接入时的用户密码错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_DEVICE_PASSWD_ERROR = 136;

    /** 437 设备类型不在许可证范围内 */
    public static final int RADIUS_AUTH_ERROR_CODE_DEVICE_NOEXIST_ERROR = 137;

    /** 438 设备到期导致接入受限 */
    public static final int RADIUS_AUTH_ERROR_CODE_LICENSE_NOEXIST_ERROR = 138;

    /** 439 用户接入被认证规则丢弃 */
    public static final int RADIUS_AUTH_ERROR_CODE_AUTHENTIATIONRULE_DROP = 139;

    /** 用户账号锁定，登录错误次数超过最大可登录错误次数。 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_LOCKED = 140;

    /** 用户接入是，有效期未到 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_NOTEFFECTIVE = 141;

    /** 认证源断连 */
    public static final int RADIUS_AUTH_ERROR_CODE_AUTHSOURCE_DISCONNECT = 142;

    /** 认证类型跟身份源类型不一致, MAC认证，使用的ADmac双因子，解决身份配置表的方法 */
    public static final int RADIUS_AUTH_ERROR_CODE_AUTHTYPE_IDENTITYSOURCE_NOTMATCHING = 143;

    /** 系统内部异常 */
    public static final int RADIUS_AUTH_ERROR_CODE_SYSTEMEXCEPTION = 144;

    /**
     * IMSI，MAC绑定校验失败 IMSI(国际移动用户识别码)，是区别移动用户的标志
     * 存储在SIM卡中，可用于区别移动用户的有效信息。可消除Portal登录时通过更换网卡手机等方法逃避收费的现象。
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_IMSI_VERIFY_ERROR = 145;

    /** 证书校验失败。 */
    public static final int RADIUS_AUTH_ERROR_CODE_SERVERCERT_VERIFY_ERROR = 146;

    /** 密码已过期。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_INVALID_PASSWORD_EXPIRED = 147;

    /** 账号被禁用 。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_INVALID_ACCOUNT_DISABLED = 148;

    /** 账号已过期。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_INVALID_ACCOUNT_EXPIRED = 149;

    /** 账号过期或者被禁用。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_IN_ACC_EXPIRED_OR_DIABLED = 150;

    /** 密码必须重置 。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_INVALID_PASSWORD_MUST_RESET = 151;

    /** 账号不允许登陆。 */
    public static final int LDAP_AUTH_INVALID_ACCOUNT_LOGIN_DISABLED_THIS_TIME = 152;

    /** 日期格式无效。 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_AUTH_ERROR_DATE_FORMAT_INVALID = 164;

    /** 未匹配授权规则 */
    public static final int RADIUS_AUTH_ERROR_CODE_NO_MATCH_AUTHORIZATIONRULE = 153;

    /** PEAP握手报文，服务器端客户端证书未通过验证，证书过期，密钥交换不可用，信息认证码错误等 */
    public static final int RADIUS_AUTH_ERROR_CODE_PEAP_SSLEXCEPTION_ERROR = 154;

    /** 超过服务器接入用户数阈值 */
    public static final int RADIUS_AUTH_ERROR_CODE_EXCEED_SERVER_ONLINENUM = 155;

    /** 该用户接入方式不支持EAP-MSCHAPV2 */
    public static final int RADIUS_AUTH_ERROR_CODE_EAP_MSCHAPV2_NOT_SUPPORT = 156;

    /** 账号不可用 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_NOT_AVAILABLE = 157;

    /** 用户不是CHAP认证或用户不可用*/
    public static final int RADIUS_AUTH_ERROR_CODE_ACC_NOT_AVA_OR_NOT_AUTHBYCHAP = 158;

    /** 用户不存在或不可用 */
    public static final int RADIUS_AUTH_ERROR_CODE_USERNOTEXIST_VALIDATE_FALTURE = 172;

    /* 首次接入导致参数过多 */
    public static final int SELF_STUDY_ACCESS_PARAM_OVER_LIMIT = 174;

    /*
     * 所要接入的设备设备特征不在许可证特征范围内 通常在DM报文中表现，此报文不会影响到接入
     */
    public static final int RADIUS_AUTH_ERROR_CODE_DEVICELICENSE_NOT_LEG = 180;

    /* 设备共享密钥不匹配 */
    public static final int RADIUS_AUTH_ERROR_CODE_RADIUSSHAREKEY_ERROR = 181;

    /* 证书链校验失败 */
    public static final int RADIUS_AUTH_ERROR_CODE_TLS_CERT_CHAIN_NOVERIFY = 182;

    /* 用户在黑名单中 */
    public static final int RADIUS_AUTH_ERROR_CODE_USER_BLACKLIST = 183;

    /** OCSP报文信息无效，老化，签名验证错误，OCSP返回码错误等 */
    public static final int RADIUS_AUTH_ERROR_CODE_OCSP_NONCE_ERROR = 162;

    /** ESN，MAC绑定校验失败。 */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_ESN_VERIFY_ERROR = 163;

    /** 在radius中找不到dataacl */
    public static final int RADIUS_AUTH_ERROR_CODE_STEP_NOTFINDDATASOURCE_ERROR = 165;

    /** 密文非法，密码域长度等于0或者不能被16整除 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_PASSWD_NONE_ERROR = 166;

    /** 类型为md4&ntlm时，密文非法，密码域长度等于0或者不能被16整除 */
    public static final int RADIUS_AUTH_ERROR_CODE_LDAP_PASSWD_MD4_ERROR = 167;

    /** 接入设备MAC地址不符合ac-ip或者mac-range范围 */
    public static final int RADIUS_AUTH_ERROR_CODE_MAC_ACIP_VERIFY_ERROR = 168;

    /** 用户接入被匿名认证规则拒绝 */
    public static final int RADIUS_AUTH_ERROR_CODE_REJECT_ANONYMOUSAUTH = 169;

    /** license 流量控制 */
    public static final int RADIUS_AUTH_ERROR_CODE_ACCOUNT_ONLINE_FLOW = 170;

    /** 用户接入被认证规则拒绝 */
    public static final int RADIUS_AUTH_ERROR_CODE_AUTHENTICATIONRULE_REJECT = 171;

    /**
     * 用户指令过期
     */
    public static final int RADIUS_TOKEN_ERROR_CODE_EXPIERE = 183;

    /**
     * 强制PKI认证
     */
    public static final int RADIUS_AUTH_ERROR_CODE_FORCE_FOR_PKI_AUTH = 184;

    /**
     * 账号登陆类型不匹配
     */
    public static final int RADIUS_AUTH_ERROR_CODE_LOGIN_TYPE_NOT_MATCH = 185;

    /**
     * MAC账号外发失败
     */
    public static final int RADIUS_AUTH_ERROR_CODE_MAC_ACCOUNT_OUT_DATA = 186;

    /** 禁止认证，无绑定认证设备，Portal加密协议绑定认证，禁止radius认证 */
    public static final int RADIUS_AUTH_ERROR_CODE_BINDING_AUTH_DEVICE_VERIFY_ERROR = 187;

    /**
     * 指定接入设备接入，禁止radius接入
     */
    public static final int RADIUS_AUTH_ERROR_CODE_BINDING_ACCESS_DEVICE_VERIFY_ERROR = 188;

    /**
     * 服务器未启用http服务
     */
    public static final int RADIUS_AUTH_ERROR_CODE_HTTP_SERVER_NOT_ENABLE = 189;

    /**
     * 服务器内部社交媒体认证功能未启用
     */
    public static final int RADIUS_AUTH_ERROR_CODE_SOCIAL_MEDIA_NOT_ENABLE = 190;

    /**
     * 接入设备Portal加密时MAC跃点缓存超时
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PORTAL_MAC_CACHE_EXPIRED = 191;

    /**
     * 移动终端为空
     */
    public static final int RADIUS_AUTH_ERROR_CODE_MOBILE_ENDPOINT_NULL = 300;

    /**
     * 移动终端capwap校验失败
     */
    public static final int RADIUS_AUTH_ERROR_CODE_MOBILE_ENDPOINT_VERIFY_FAIL = 301;

    /**
     * 移动终端capwap认证密码错误
     */
    public static final int RADIUS_AUTH_ERROR_CODE_MOBILE_ENDPOINT_PASSWORD_ERROR = 302;

    /**
     * 移动终端capwap认证拉入黑名单
     */
    public static final int RADIUS_AUTH_ERROR_CODE_MOBILE_ENDPOINT_IS_BLOCKED = 303;

    /** IMSI，MAC,IMEI,MSISDN绑定校验失败。 IMSI(国际移动用户识别码)，是区别移动用户的标志 */
    public static final int RADIUS_AUTH_ERROR_CODE_BINDING_TERMINAL_IMSI_VERIFY_ERROR = 304;

    /**
     * IMEI绑定校验失败
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_IMEI_VERIFY_ERROR = 305;

    /**
     * MSISDN绑定校验失败
     */
    public static final int RADIUS_AUTH_ERROR_CODE_PARAMETER_BINDING_MSISDN_VERIFY_ERROR = 306;

    /** Radius认证400-800 差错，将相关差错均划为此结果【前端不需要关注】 */
    public static final String REJECT_INFO = "RadiusPacketType=AccessReject";

    /** Radius认证-801 用于区分处理流程中断的情况，由于丢弃/无响应/转发，均无结果返回 */
    public static final String DROP_INFO = "RadiusPacketType=Drop";

    /** Radius认证-3 */
    public static final String ACCEPT_INFO = "RadiusPacketType=AccessAccept";

    /**
     * This string shares the "RadiusPacketType=" prefix with REJECT_INFO but is a different value.
     * startsWith(REJECT_INFO) or equals(REJECT_INFO) does not match it. contains("AccessReject")
     * matches both strings.
     */
    public static final String THIRD_PARTY_REJECT_INFO = "RadiusPacketType=ThirdPartyAccessReject";

    /** 密码错误 */
    public static final int RADIUS_AUTH_ERROR_CODE_PASSWORD_WRONG = 307;

    /** 不允许登录该工作站 */
    public static final int RADIUS_AUTH_ERROR_CODE_INVALID_WORKSTATION = 308;

    /**
     * Radius认证 --> 报文处理方式
     */
    /** 认证后继续处理 */
    public static final int RADIUS_AUTHENTICATION_PROCESS_OPTION_CONTINUE = 0;

    /** 不回包 */
    public static final int RADIUS_AUTHENTICATION_PROCESS_OPTION_DROP = 1;

    /** 认证拒绝 */
    public static final int RADIUS_AUTHENTICATION_PROCESS_OPTION_REJECT = 2;

    /** RFC属性最小长度 */
    public static final int RFC_ATTR_MIN_LENGTH = 3;

    /** RFC属性最大长度 */
    public static final int RFC_ATTR_MAX_LENGTH = 255;

    /** 标准属性厂商ID */
    public static final int STANDARD_ATTR_VENDOR_ID = 9999;

    /** 分号 */
    public static final String COLON = ";";

    /** 接入请求步骤 */
    public static final int RADIUS_STEP_ACCESSREQUEST = 1001;

    /** 创建断开所需的会话组 */
    public static final int RADIUS_STEP_CREATESESSION = 1002;

    /** 认证通过步骤 */
    public static final int RADIUS_STEP_ACCESSACCEPT = 1020;

    /** 认证拒绝步骤 */
    public static final int RADIUS_STEP_ACCESSREJECT = 1021;

    /** 计费请求 */
    public static final int RADIUS_STEP_ACCOUNTINGREQUEST = 2001;

    /** 扣减license */
    public static final int RADIUS_STEP_LICENSEDEDUCT = 2002;

    /** 释放license */
    public static final int RADIUS_STEP_LICENSERELEASE = 2003;

    /** 计费响应 */
    public static final int RADIUS_STEP_ACCOUNTINGRESPONSE = 2004;

    /** 换行符 */
    public static final String NEWLINE = System.lineSeparator();

    /** 等号 */
    public static final String EQUAL = "=";

    /** 左括号 */
    public static final String LEFT_PARENTHESIS = "(";

    /** 右括号 */
    public static final String RIGHT_PARENTHESIS = ")";

    /** 逗号 */
    public static final String COMMA = ",";

    /** Cisco VSA属性的厂商ID */
    public static final int CISCO_ATTR_VENDOR_ID = 9;

    /** BBSM Cisco VSA属性的厂商ID */
    public static final int CISCO_BBSM_ATTR_VENDOR_ID = 5263;

    /** VPN300 Cisco VSA属性的厂商ID */
    public static final int CISCO_VPN300_ATTR_VENDOR_ID = 3076;

    /** VPN500 Cisco VSA属性的厂商ID */
    public static final int CISCO_VPN500_ATTR_VENDOR_ID = 255;

    /** RedirectUrl Key */
    public static final String CISCO_REDIRECT_URL_KEY = "url-redirect=";

    /** RedirectAcl Key */
    public static final String CISCO_REDIRECT_ACL_KEY = "url-redirect-acl=";

    /** 未知属性 */
    public static final String UNKNOWN_ATTR = "Attribute";

    /** 非标准属性VSA未知厂商 */
    public static final String UNKNOWN_VENDOR = "Vendor";

    /** 标准属性VSA 华为 */
    public static final String HUAWEI = "Huawei:";

    /** 标准属性VSA 思科 */
    public static final String CISCO = "Cisco:";

    /** 存储规则身份步骤 */
    public static final int IDENDITY_STEP = 5;

    /** 默认域主机前缀 */
    public static final String HOST_PRFIX = "host/";

    /**
     * The Java escape "\\" stands for a single backslash. The stored string is therefore 7
     * characters long and ends in one backslash, just as HOST_PRFIX is the 5 characters "host/".
     * Stripping the prefix from a user name means removing 7 characters.
     */
    public static final String WECHAT_PRFIX = "WEIXIN\\";

    /** VSA属性分割字符 "&" */
    // @fortify suppress[*]该字段用于分割字段
    public static final String SEPARATOR = "&";

    /** Cisco AVPair 私有属性类型，描述：Cisco AVPair */
    public static final byte CISCO_ATTR_AVPAIR = 1;

    /** 首次认证开关 */
    public static final int MAC_FIRST_AUTH = 1;

    /** Radius属性日志最大长度 */
    public static final int RADIUS_ATTR_LOG_MAX_LENGTH = 2000;

    /** Domain Controller: Client is not signing in this account */
    public static final int RADIUS_AD_NOT_SIGNING_IN = 1327;

    /**
     * This is the _LINUX counterpart of RADIUS_AD_NOT_SIGNING_IN (1327). A check on 1327 alone
     * does not match 1824.
     */
    public static final int RADIUS_AD_NOT_SIGNING_IN_LINUX = 1824;

    /** 安卓本地默认域操作AD错误时，认证通过，导致AD域账号不能锁定，故增加此错误 */
    public static final int RADIUS_AD_NOT_SIGNING_IN_OR_NOT_SIGNING_IN = 2101;

    /** Domain Controller: Client is not signing in this account at this time */
    public static final int RADIUS_AD_TIME_RESTRICTIONS = 1776;

    /** The user's password must be changed before signing on the first time */
    public static final int RADIUS_AD_PASSWORD_EXPIRED = 0x7010;

    /** User account is expired */
    public static final int RADIUS_AD_ACCOUNT_EXPIRED = 0x3019;

    /**
     * This is the _LINUX counterpart of RADIUS_AD_PASSWORD_EXPIRED. That field is written in hex:
     * 0x7010 is 28688 in decimal. In the same way, 0x3019 is 12313, 0x4022 is 16418 and 0x700 is
     * 1792. Use these decimal forms when matching codes printed in logs.
     */
    public static final int RADIUS_AD_PASSWORD_EXPIRED_LINUX = 6448;

    /** Invalid username or incorrect password. */
    public static final int RADIUS_AD_PASSWORD_ERROR = 1326;

    /**
     * This is the _LINUX counterpart of RADIUS_AD_PASSWORD_ERROR (1326).
     * RADIUS_AD_PASSWORD_ERROR_LINUX_NEW (2106) is a second value under the same name stem, so
     * matching this group means testing all three numbers.
     */
    public static final int RADIUS_AD_PASSWORD_ERROR_LINUX = 1744;

    /**
     * 2106 lies between RADIUS_AD_NOT_SIGNING_IN_OR_NOT_SIGNING_IN (2101) and
     * RADIUS_AD_UNKNOW_ERROR (2109). A range check over these numbers would mix different names.
     */
    public static final int RADIUS_AD_PASSWORD_ERROR_LINUX_NEW = 2106;

    /** The user's password must be changed before signing on */
    public static final int RADIUS_AD_PASSWORD_MUST_CHANGED = 1907;

    /** The user must change his/her password before* logging on the first time */
    public static final int RADIUS_AD_PASSWORD_MUST_CHANGED_NEW = 0x4022;

    /** The user is not allowed to log on to this computer */
    public static final int RADIUS_AD_INVALID_WORKSTATION = 0x700;

    /** The user's password must change the password between 1601 to now password set back to 73226934609d */
    public static final int RADIUS_AD_PASSWORD_MUST_CHANGED_LINUX = 8768;

    /**
     * 2109 differs from every other RADIUS_AD_* value in this file, so it does not collide with
     * any named code.
     */
    public static final int RADIUS_AD_UNKNOW_ERROR = 2109;

    /** 管理员将用户加入黑名单暴闪 */
    public static final int FORCE_OFFLINE_TYPE_BLACK = 1;

    /** 用户属性变更暴闪 */
    public static final int FORCE_OFFLINE_TYPE_CHANGE = 2;

    /** coa Trap管理员冻结用户增加认证计数 */
    public static final String TARCE_EVENTID_DM_ADMIN_FORCE_OFFLINE = "16";

    /** coa Trap将用户加入黑名单暴闪 */
    public static final String TARCE_EVENTID_DM_ADDED_BLACK_FORCE_OFFLINE = "25";

    /** coa Trap用户属性变更更暴闪 */
    public static final String TARCE_EVENTID_DM_TYPE_CHANGE_FORCE_OFFLINE = "26";

    /** coa Trap用户属性变更更新最大在线数 */
    public static final String TARCE_EVENTID_DM_ONLINEUSER_AHTUOR_CHANGE = "11";

    /** coa Trap暴闪设备连接数量超出上限的下线用户 */
    public static final String TARCE_EVENTID_DM_EXCEED_RADIUS_ONLINE_LIMIT = "15";

    /** coa Trap暴闪心跳超时用户 */
    public static final String TARCE_EVENTID_DM_HEARTBEAT_OVERTIME = "18";

    /** 动态口令不正确 */
    public static final int RADIUS_AUTH_ERROR_DYNAMIC_VALIDATECODE_INCORRECT = 642;

    /** 动态口令过期 */
    public static final int RADIUS_AUTH_ERROR_DYNAMIC_VALIDATECODE_EXPRIED = 643;

    /** 无手机号发送动态密码 */
    public static final int RADIUS_AUTH_ERROR_SEND_FAIL_PHONENUM_IS_EMPTY = 644;

    /** 认证中心向邮箱发动态密码时，发现认证中心服务器配置信息为空 */
    public static final int RADIUS_AUTH_ERROR_SEND_FAIL_EMAIL_IS_EMPTY = 645;

    /** 发送短信失败，短信服务器配置信息为空 */
    public static final int RADIUS_AUTH_ERROR_SEND_FAIL_SMS_SERVER_IS_EMPTY = 646;

    /** 未选定发送方式或发送方式出错 */
    public static final int RADIUS_AUTH_ERROR_SEND_VALIDATECODE_FAILURE = 647;

    /** 邮箱认证中心服务器配置信息为空 */
    public static final int RADIUS_AUTH_ERROR_SEND_FAIL_EMAIL_SERVER_IS_EMPTY = 648;

    /** 账号在白名单中 */
    public static final int RADIUS_AUTH_ERROR_ACCOUNT_ISNOT_SUPPORT = 649;

    /** Handle Cisco AVPair */
    public static final String RADIUS_CISCO_AVPAIR_DISABLE_HOST_PORT = "subscriber:command=disable-host-port";

    /**
     * These strings are compared as exact, case-sensitive text, including the "subscriber:" prefix
     * and the "=" sign.
     */
    public static final String RADIUS_CISCO_AVPAIR_BOUNCE_HOST_PORT = "subscriber:command=bounce-host-port";

    /**
     * This is the same command text as RADIUS_HUAWEI_EXT_REAUTHENTICATE's purpose names, but in a
     * different string format. The two do not match each other under equals.
     */
    public static final String RADIUS_CISCO_AVPAIR_REAUTHENTICATE = "subscriber:command=reauthenticate";

    /**
     * This string has no counterpart among the user-command strings below.
     */
    public static final String RADIUS_CISCO_AVPAIR_QUERY_SESSION = "subscriber:command=session-query";

    /**
     * Both reauthenticate-type strings differ from RADIUS_CISCO_AVPAIR_REAUTHENTICATE, which is
     * the "command=" form. Matching one does not match the other.
     */
    public static final String RADIUS_CISCO_AVPAIR_RERUN = "subscriber:reauthenticate-type=rerun";

    /**
     * This differs from RADIUS_CISCO_AVPAIR_RERUN only after "reauthenticate-type=".
     */
    public static final String RADIUS_CISCO_AVPAIR_LAST = "subscriber:reauthenticate-type=last";

    // Huawei Extension
    public static final String RADIUS_HUAWEI_EXT_DISABLE_HOST_PORT = "user-command=3";

    /**
     * This differs from RADIUS_HUAWEI_EXT_DISABLE_HOST_PORT only in its last digit, so a string
     * comparison must cover the whole text, digit included.
     */
    public static final String RADIUS_HUAWEI_EXT_BOUNCE_HOST_PORT = "user-command=2";

    /**
     * The user-command digits do not line up with the ONLINE_USER_* values. Here 1 is
     * reauthenticate, 2 bounce and 3 disable, while ONLINE_USER_REAUTH is 2,
     * ONLINE_USER_PORT_BOUNCE is 3 and ONLINE_USER_SHUTDOWN is 1. Converting between them needs an
     * explicit mapping, not arithmetic.
     */
    public static final String RADIUS_HUAWEI_EXT_REAUTHENTICATE = "user-command=1";

    /** 黑名单用户 */
    public static final String UNKNOWN_USER = "23";

    /** 没有找到用户或者MAC在黑名单中，查找到该用户 */
    public static final int USER_NOT_BLACK_LIST = -1;

    /** 在线用户可使用的方式 */
    /** 查询并断开 */
    public static final int ONLINE_USER_CUT = 0;

    /** 查询并关闭端口 */
    public static final int ONLINE_USER_SHUTDOWN = 1;

    /** 重认证 */
    public static final int ONLINE_USER_REAUTH = 2;

    /** 查询并震荡端口 */
    public static final int ONLINE_USER_PORT_BOUNCE = 3;

    /** 查询断开用户（最长在线） */
    public static final int ONLINE_USER_OUT_OF_DATE = 4;

    /** 常规COA */
    public static final int ONLINE_USER_COMMON_COA = 5;

    /** 华为私有IPv6地址属性名 */
    public static final String ATTR_NAME_HW_FRAMED_IPV6_ADDRESS = "HW-Framed-IPv6-Address";

    /** 缓存标识 RADIUS */
    public static final String CACHE_KEYPART_RADIUS = "RADIUS";

    /** 是否启用策略 0：禁用，1：启用 */
    public static final int DISABLE = 0;

    /**
     * Only 0 and 1 are defined. Any other stored value matches neither DISABLE nor ENABLE.
     */
    public static final int ENABLE = 1;

    /**
     * This string is upper case. String.equals is case-sensitive, so "ip" does not match it.
     */
    public static final String IP = "IP";

    /**
     * This string is upper case. String.equals is case-sensitive, so "mac" does not match it.
     */
    public static final String MAC = "MAC";

    /** 登录接入的登录方式列表 ELT_MACPASSWORD=1; ELT_8021X=3; ELT_MACAUTH=9; ELT_MAC=11 */
    public static final List<Integer> RADIUS_LOGIN_TYPE_LIST = Collections.unmodifiableList(Arrays.asList(1, 3, 9, 11));

    /** 错误码列表 */
    public static final Set<Integer> ERROR_CODE_LIST = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(RADIUS_AUTH_ERROR_CODE_SUCCESS,
        RADIUS_AUTH_ERROR_CODE_UNKNOW, RADIUS_AUTH_ERROR_CODE_IGNORE)));

    /** 登录接入的登录方式列表及radius类型登录，此时Portal接入中安全域对应的ELT为11 */
    public static final List<Integer> PORTAL_RADIUS_LOGIN_TYPE_LIST = Collections.unmodifiableList(Arrays.asList(3, 11));

}
