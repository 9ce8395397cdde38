/*
 * Defines the error codes for network configuration checks as string constants on a class that
 * cannot be instantiated. Each value is a dotted key whose last segment is a numeric code, and the
 * code's prefix marks its group: 0304060 for most VLAN interface, subnet and DHCP checks, 0304070
 * for several fixed-IP and DHCP management checks, and 0304050 for AP subnet checks. Several
 * constants share one full value or one numeric code, so neither the string nor the code alone
 * tells which constant produced it. These are compile-time constants, so the compiler copies them
 * into every class that references them, and an edited value takes effect there only after those
 * classes are recompiled.
 */
package com.huawei.common.commonnetwork.constants;

/**
 * 网络相关的异常码定义
 *
 */
public final class NetworkExceptionConstants {

    /**
     * The private constructor, together with the final class, means there are no instances and no
     * subclasses, so the constants can only be read statically through the class name.
     */
    private NetworkExceptionConstants() {
    }


    /********************** 网络交换类0304xx*************************/
    public static final String NCV_VLANIF_BODY_NULL = "core.validator.network.config.body.null.0304060001";
    /**
     * This block counts up from 0304060001 at the body-null check, but codes are not strictly in
     * order further down, so check the whole file for a free number before adding one.
     */
    public static final String NCV_VLANIF_MODE_ERROR = "core.validator.network.config.mode.error.0304060002";
    public static final String NCV_VLANIF_DONOT_HAVE_RECORD_FOR_UPDATE = "core.validator.network.config.unexist.0304060003";
    public static final String NCV_VLANIF_CHANGEMODE_ERROR = "core.validator.network.config.changemode.error.0304060004";
    public static final String NCV_VLANIF_DEVICE_BODY_NULL = "core.validator.network.config.device.body.null.0304060005";
    public static final String NCV_VLANIF_DEVICEID_NULL = "core.validator.network.config.deviceid.null.0304060006";
    public static final String NCV_VLANIF_DEVICEGROUP_NOT_MATCH_DEVICE = "core.validator.network.config.devicegroup.not.match.device.0304060007";
    public static final String NCV_VLANIF_NAME_ERROR = "core.validator.network.config.name.error.0304060008";
    public static final String NCV_VLANIF_NAME_ALREADY_EXIST = "core.validator.network.config.name.already.exist.0304060009";
    /**
     * NCV_VLANIF_AR_USE_ERROR on the next line holds exactly the same string as this constant, so
     * any comparison by value or by code treats the two as one error.
     */
    public static final String NCV_VLANIF_USE_ERROR = "core.validator.network.config.use.error.0304060010";
    public static final String NCV_VLANIF_AR_USE_ERROR = "core.validator.network.config.use.error.0304060010";
    /**
     * NCV_DESCRIPTION_242_ERROR on the next line repeats this value character for character, so
     * both names resolve to the same key and the same 0304060011 code.
     */
    public static final String NCV_VLANIF_DESCRIPTION_FORMAT = "core.validator.network.config.description.format.0304060011";
    public static final String NCV_DESCRIPTION_242_ERROR = "core.validator.network.config.description.format.0304060011";
    public static final String NCV_VLANIF_VLANID_ERROR = "core.validator.network.config.vlanid.error.0304060012";
    public static final String NCV_VLANIF_VLANID_NOT_FOR_TERMIAL = "core.validator.network.config.vlanid.not.for.terminal.0304060013";
    public static final String NCV_VLANIF_VLANID_ALREADY_EXIST = "core.validator.network.config.vlanid.already.exist.0304060014";
    public static final String NCV_VLANIF_IP_ERROR = "core.validator.network.config.ip.error.0304060015";
    public static final String NCV_VLANIF_MASK_ERROR = "core.validator.network.config.mask.error.0304060016";
    public static final String NCV_VLANIF_SUBNET_ERROR = "core.validator.network.config.subnet.error.0304060017";
    public static final String NCV_VLANIF_BROADCAST_ERROR = "core.validator.network.config.broadcast.error.0304060018";
    public static final String NCV_VLANIF_SUBNET_SAME = "core.validator.network.config.subnet.same.0304060019";
    /**
     * Its code 0304060083 falls outside the 0019 to 0020 run around it. Its key extends the plain
     * subnet.same key with ip.pool, so the two stay distinct even though they sit side by side.
     */
    public static final String NCV_VLANIF_SUBNET_SAME_IP_POOL = "core.validator.network.config.subnet.same.ip.pool.0304060083";
    public static final String NCV_NAME_NO_EDIT = "core.validator.network.config.dhcp.validator.name.no.edit.0304060020";
    public static final String NCV_USE_NO_EDIT = "core.validator.network.config.dhcp.validator.use.no.edit.0304060021";
    public static final String NCV_VLANID_NO_EDIT = "core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022";
    public static final String NCV_DHCP_DHCPENABLE_NOT_ALLOWDED = "core.validator.network.config.dhcp.dhcpEnable.not.allowed.0304060023";
    public static final String NCV_DNS_MODE_WRONG = "core.validator.network.config.dns.mode.wrong.0304060024";
    /**
     * These three DHCP management constants take 0304070021 to 0304070023, so their codes share
     * their last digits with the 0304060021 to 0304060023 entries above and differ only in the 07
     * segment.
     */
    public static final String NCV_MANAGE_148 = "core.validator.network.config.dhcp.manage.148.0304070021";
    public static final String NCV_MANAGE_FIX = "core.validator.network.config.dhcp.manage.fixed.0304070022";
    public static final String NCV_MANAGE_AP_MODE = "core.validator.network.config.dhcp.manage.ap.mode.0304070023";
    /**
     * The two constants that follow keep the same 0025 ending and differ only in the fifth digit
     * of the code (0, 1, 2). Their keys also add a server segment, which separates them from this
     * one.
     */
    public static final String NCV_DHCP_IP_MASK_LENGTH_DHCPSERVER = "core.validator.network.config.dhcp.ip.mask.length.0304060025";
    public static final String NCV_DHCP_IP_MASK_LENGTH_DHCPSERVER_16 = "core.validator.network.config.dhcp.server.ip.mask.length.0304160025";
    public static final String NCV_DHCP_IP_MASK_LENGTH_DHCPSERVER_15 = "core.validator.network.config.dhcp.server.ip.mask.length.0304260025";
    public static final String NCV_DHCP_DNS_SELECT = "core.validator.network.config.dhcp.validator.dhcp.dns.select.0304060026";
    public static final String NCV_DHCP_DNS_MODE_ERROR = "core.validator.network.config.dhcp.dns.mode.error.0304060027";
    public static final String NCV_DHCP_DNS_MASTER_SERVER_ERROR = "core.validator.network.config.dhcp.dns.master.server.error.0304060028";
    public static final String NCV_DHCP_DNS_STANDBY_SERVER_ERROR = "core.validator.network.config.dhcp.dns.standby.server.error.0304060029";
    public static final String NCV_DHCP_TIME_MUST_ERROR = "core.validator.network.config.dhcp.time.must.error.0304060030";
    public static final String NCV_DHCP_TIME_DAY_ERROR = "core.validator.network.config.dhcp.time.day.error.0304060031";
    public static final String NCV_DHCP_TIME_HOUR_ERROR = "core.validator.network.config.dhcp.time.hour.error.0304060032";
    public static final String NCV_DHCP_TIME_MINUT_ERROR = "core.validator.network.config.dhcp.time.minut.error.0304060033";
    public static final String NCV_DHCP_TIME_ERROR = "core.validator.network.config.dhcp.time.error.0304060034";
    public static final String NCV_DHCP_TIME_UNLIMIT_ERROR = "core.validator.network.config.dhcp.time.unlimit.error.0304060035";
    public static final String NCV_DHCP_EXCLUDE_IP_SUBNET_MAX = "core.validator.network.config.dhcp.excluded.ip.seg.max.error.0304060036";
    public static final String NCV_DHCP_EXCLUDE_IP_NOT_UNICAST = "core.validator.network.config.dhcp.excluded.ip.seg.not.unicast.0304060037";
    public static final String NCV_DHCP_IP_SUBNET_NOT_IN_SUBNET = "core.validator.network.config.dhcp.excluded.ip.not.in.subnet.0304060038";
    /**
     * The fixed-IP counterpart on the next line uses the same wording with fix in place of
     * excluded and code 0304070039 in place of 0304060039. This is the same 06/07 pairing used
     * elsewhere in the file.
     */
    public static final String NETWORKSVC_CONFIG_EXCLUDE_IP_NOT_CANTIAN_NETWORK_IP = "core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network.ip.0304060039";
    public static final String NCV_DHCP_FIX_IP_NOT_CANTIAN_NETWORK_IP = "core.validator.network.config.dhcp.fix.ip.seg.can.not.contain.network.ip.0304070039";
    public static final String NCV_DHCP_EXCLUDE_IP_SUBNET_FORMAT_ERROR = "core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than.end.0304060040";
    public static final String NCV_DHCP_EXCLUDE_IP_IN_EXIST_SECTION = "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041";
    /**
     * These static binding constants run 0304060042 to 0304060049 in order, and their keys share
     * the static.binding segment, with ip.address or mac.address naming the field checked.
     */
    public static final String NETWORKSVC_DHCP_STATIC_BINDING_IP_ADDRESS_NOT_UNICAST = "core.validator.network.config.dhcp.static.binding.ip.address.not.unicast.0304060042";
    public static final String NETWORKSVC_DHCP_STATIC_BINDING_IP_ADDRESS_NOT_IN_SUBNET = "core.validator.network.config.dhcp.static.binding.ip.address.not.in.subnet.0304060043";
    public static final String DHCP_STATIC_BINDING_IP_ADDRESS_CANNOT_BE_NETWORK_IP = "core.validator.network.config.dhcp.static.binding.ip.address.can.not.be.network.ip.address.0304060044";
    public static final String NCV_DHCP_STATIC_BINDIND_EXIST = "core.validator.network.config.dhcp.static.binding.exist.0304060045";
    public static final String DHCP_STATIC_BINDING_IP_ADDRESS_IN_IP_SUBNET = "core.validator.network.config.dhcp.static.binding.ip.address.in.ip.subnet.0304060046";
    public static final String NETWORKSVC_DHCP_STATIC_BINDING_MAC_ADDRESS_ALREADY_EXIST = "core.validator.network.config.dhcp.static.binding.mac.address.already.exist.0304060047";
    public static final String NCV_DHCP_STATIC_BINDING_MAC_ADDRESS_NONE = "core.validator.network.config.dhcp.static.binding.mac.address.none.0304060048";
    public static final String NETWORKSVC_DHCP_STATIC_BINDING_MAC_ADDRESS_FORMAT = "core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049";
    public static final String NCV_DHCP_DHCPOPTION_MAX = "core.validator.network.config.dhcp.dhcp.option.max.0304060050";
    /**
     * This constant and the two after it have different keys but all end in 0304060051, so the
     * code by itself cannot separate a code-format, subcode-format or repeated-code failure.
     */
    public static final String NCV_DHCP_DHCPOPTION_CODE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.code.format.0304060051";
    public static final String NCV_DHCP_DHCPOPTION_SUBCODE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.subcode.format.0304060051";
    public static final String NCV_DHCP_DHCPOPTION_CODE_REPEAT = "core.validator.network.config.dhcp.dhcp.option.code.repeat.0304060051";
    /**
     * NCV_DHCP_DHCPOPTION_VALUE_AND_TYPE_NOT_NULL on the next line holds an identical string, so
     * both names are interchangeable anywhere the value is compared.
     */
    public static final String NETWORKSVC_DHCPOPTION_VALUE_AND_TYPE_NOT_NULL = "core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null.0304060053";
    public static final String NCV_DHCP_DHCPOPTION_VALUE_AND_TYPE_NOT_NULL = "core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null.0304060053";
    public static final String NCV_DHCP_DHCPOPTION_TYPE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.type.format.0304060054";
    /**
     * The sub-option variant on the next line shares code 0304060055 but says dhcpsuboption in its
     * key, so only the key tells option and sub-option length failures apart.
     */
    public static final String NCV_DHCP_DHCPOPTION_TEXT_VALUE_LENGTH = "core.validator.network.config.validator.dhcp.dhcpoption.text.value.length.0304060055";
    public static final String NCV_DHCP_DHCPOPTION_SUB_TEXT_VALUE_LENGTH = "core.validator.network.config.validator.dhcp.dhcpsuboption.text.value.length.0304060055";
    public static final String NCV_DHCP_DHCPOPTION_TEXT_VALUE_FORMAT = "core.validator.network.config.validator.dhcp.dhcpoption.text.value.format.0304060056";
    public static final String NCV_DHCP_DHCPOPTION_INTEGER_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.integer.value.format.0304060057";
    public static final String NCV_DHCP_DHCPOPTION_INTEGER_VALUE_RANGE = "core.validator.network.config.dhcp.dhcp.option.integer.value.range.0304060058";
    public static final String NCV_DHCP_DHCPOPTION_IP_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.ip.value.format.0304060059";
    public static final String NCV_DHCP_WINS_ORDER = "core.validator.network.config.dhcp.dhcp.wins.order.0304060060";
    public static final String NCV_DHCP_MASTERWINS_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.masterwins.value.format.0304060061";
    public static final String NCV_DHCP_SLAVEWINS_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.slavewins.value.format.0304060062";
    public static final String NCV_DHCP_RELAY_IP_ADDRESS_WRONG_NUM = "core.validator.network.config.dhcp.relay.ip.address.wrong.num.0304060063";
    public static final String NCV_DHCP_RELAY_IP_ADDRESS_FORMAT = "core.validator.network.config.dhcp.relay.ip.address.format.0304060064";
    public static final String NCV_DCHP_RELAY_IP_ADDRESS_ALREADY_EXIST = "core.validator.network.config.dhcp.relay.ip.address.already.exist.0304060065";
    public static final String NCV_VLANIF_NETWORKID_ERROR = "core.validator.network.config.dhcp.validator.networkid.error.0304060066";
    public static final String NETWORKSVC_CONFIG_DEVICE_HAS_PBR = "core.validator.network.config.device.has.pbr.0304060067";
    public static final String NCV_DHCP_WINS_REPEAT_ERROR = "core.validator.network.config.dhcp.wins.repeat.0304060070";
    public static final String NCV_DHCP_STATICBINDS_SIZE_ERROR = "core.validator.network.config.dhcp.staticbinding.size.error.0304060071";
    /**
     * It ends in 0304060059, the same code as NCV_DHCP_DHCPOPTION_IP_VALUE_FORMAT, but has a
     * different key (ip.notenough rather than ip.value.format).
     */
    public static final String NETWORKSVC_CONFIG_VALIDATOR_DHCP_IPADDRESS_ENOUGH_ERROR = "core.validator.network.config.dhcp.dhcp.option.ip.notenough.0304060059";

    /**
     * This constant and the three that follow take the next free codes, 0304060072 to 0304060075,
     * in file order.
     */
    public static final String NCV_NETWORK_CONFIG_SIZE = "core.validator.network.config.size.error.0304060072";

    public static final String NCV_CHANGE_MODE_ERROR = "core.validator.network.config.change.mode.error.0304060073";

    public static final String NCV_FAST_CONFIG_SIZE = "core.validator.network.fast.config.size.error.0304060074";


    /**
     * Its key speaks of a null id, while NCV_VLANIF_DONOT_HAVE_RECORD_FOR_UPDATE (0304060003)
     * speaks of a missing record. They are two separate codes for two separate update checks.
     */
    public static final String NCV_VLANIF_DONOT_HAVE_ID_FOR_UPDATE = "core.validator.network.config.update.id.is.null.0304060075";


    /**
     * These hex-value constants take 0304060076 to 0304060078. Only the first and third share the
     * option segment; the second adds sub, which marks the sub-option form.
     */
    public static final String NCV_DHCP_DHCPOPTION_HEX_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.hex.value.format.0304060076";
    public static final String NCV_DHCP_DHCPOPTION_SUB_HEX_VALUE_FORMAT = "core.validator.network.config.dhcp.dhcp.option.sub.hex.value.format.0304060077";
    public static final String NCV_DHCP_DHCPOPTION_HEX_VALUE_RANGE = "core.validator.network.config.dhcp.dhcp.option.hex.value.range.0304060078";

    // 防火墙
    public static final String FWNETWORKSVC_DHCP_EXCLUDE_IP_SUBNET_FORMAT_ERROR = "core.validator.network.config.dhcp.excluded.ip.seg.start.must.less.than.end.0304060080";

    /**
     * This is the fixed-IP counterpart of the firewall excluded-segment constant just above. It
     * keeps the same wording with fix in place of excluded, and code 0304070080 pairs with
     * 0304060080.
     */
    public static final String NCV_DHCP_FIX_IP_SUBNET_FORMAT_ERROR = "core.validator.network.config.dhcp.fix.ip.seg.start.must.less.than.end.0304070080";

    // ippool模式错误
    public static final String NCV_IP_POOL_MODE_ERROR = "core.validator.network.config.ip.pool.mode.0304060085";


    /**
     * These two fixed-IP constants jump to 0304060100 and 0304060101, leaving a gap after 0085 in
     * this prefix, and their keys share the dhcp.fix.ip segment.
     */
    public static final String NCV_DHCP_FIX_IP_SUBNET_MAX = "core.validator.network.config.dhcp.fix.ip.seg.max.error.0304060100";
    public static final String NCV_DHCP_FIX_IP_CAN_NOT_EMPTY = "core.validator.network.config.dhcp.fix.ip.can.not.empty.error.0304060101";
    /**
     * Its code 0304060003 matches NCV_VLANIF_DONOT_HAVE_RECORD_FOR_UPDATE, although the key,
     * ending sitetemplate.ippool.mode.error, differs. So a lookup by numeric code alone would
     * confuse the two.
     */
    public static final String NCV_SITETEMPLATE_IPPOOL_MODE_ERROR="core.validator.network.config.sitetemplate.ippool.mode.error.0304060003";
    /********************** 交换类end*************************/

    /**
     * device config validator service
     */
    public static final String VALIDATOR_MISMATCH = "deviceconfig.validator.mismatch.0x00f30133";

    /********************** AP config subnet 0304050****start***********************/

    // 轻量化AP前处理增加网络配置 DHCPmode=DHCP 获取IP类型不是DHCP
    public static final String NETWORK_CONFIG_GETIPMODE_DHCPMODE_NOT_MATCH = "core.validator.network.ap.subnet.dhcpmode.error.0304050001";

    // 轻量化AP前处理增加网络配置 DHCPmode=固定ip 获取IP类型不是固定IP
    public static final String NETWORK_CONFIG_GETIPMODE_DHCPIP_NOT_MATCH = "core.validator.network.ap.subnet.dhcpmode.error.0304050002";

    // AP 网络配置 不能配NAT
    public static final String NETWORK_CONFIG_CANNOT_CONFIG_NAT = "core.validator.network.ap.subnet.nat.cannot.error.0304050003";

    // 掩码长度(/8~/30)
    public static final String NCV_MASK_LENGTH_8_30 = "core.validator.network.config.mask.length.0304050004";


    /********************** AP config subnet 0304050****end***********************/

}
