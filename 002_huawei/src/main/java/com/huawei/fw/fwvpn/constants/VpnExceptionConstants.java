/*
 * Gathers, as static String constants, the dotted keys that VPN configuration checks refer to. The
 * checks cover topology type, hub and spoke nodes, third-party devices and subnets, mesh device
 * groups, IKE and IPsec settings, intelligent routing, network-mode changes and mirror groups. The
 * class holds no state and cannot be instantiated, so every member is reached statically by name.
 * Every literal value starts with "core.validator" and ends in a numeric suffix, written either as
 * plain digits or in 0x hexadecimal form.
 */
package com.huawei.fw.fwvpn.constants;

/**
 * Marked final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; its sole purpose is to carry the shared constants below.
 */
public final class VpnExceptionConstants {
    /**
     * The empty private constructor replaces the implicit public one, so even code inside this
     * package cannot create an instance.
     */
    private VpnExceptionConstants() {

    }

    /**
     * Because each field initialised from a string literal is a compile-time constant, javac
     * copies its value into every class that reads it, so changing a value here takes effect only
     * after those dependent classes are recompiled too.
     */
    public static final String VPN_CONFIG_VALIDATOR_TOPO_TYPE_INVALID = "core.validator.vpn.topotype.config.invalid.0304210001";

    /**
     * Keys in this run each end in a distinct decimal suffix that counts upward with the field
     * order, which makes the suffix usable to tell otherwise similar keys apart.
     */
    public static final String VPN_CONFIG_VALIDATOR_HUB_SPOKE_NOT_EXIST
            = "core.validator.vpn.hubspoke.config.not.exist.0304210002";

    public static final String VPN_CONFIG_VALIDATOR_HUB_TYPE_INVALID
            = "core.validator.vpn.hubtype.config.invalid.0304210003";

    public static final String VPN_CONFIG_VALIDATOR_HUB_IP_NOT_EXIST
            = "core.validator.vpn.hub.ip.config.not.exist.0304210004";

    public static final String VPN_CONFIG_VALIDATOR_HUB_SUBNET_SIZE_INVALID
            = "core.validator.vpn.hub.subnet.size.invalid.0304210005";

    public static final String VPN_CONFIG_VALIDATOR_HUB_SUBNET_CONFIG_INVALID
            = "core.validator.vpn.hub.subnet.config.invalid.0304210006";

    public static final String VPN_CONFIG_VALIDATOR_SPOKE_NODE_INVALID
            = "core.validator.vpn.spoke.node.config.invalid.0304210007";

    public static final String VPN_CONFIG_VALIDATOR_SPOKE_NODE_DEVICE_LIST_NOT_EXIST
            = "core.validator.vpn.spoke.node.devicelist.not.exist.0304210008";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_NAME_INVALID
            = "core.validator.vpn.third.devicelist.name.invalid.0304210009";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_NAME_SAME
            = "core.validator.vpn.third.devicelist.name.same.0304210010";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_LENGTH_INVALID
            = "core.validator.vpn.third.devicelist.length.invalid.0304210011";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_SUBNET_LENGTH_INVALID
            = "core.validator.vpn.third.subnet.length.invalid.0304210012";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_SUBNET_FORMAT_INVALID
            = "core.validator.vpn.third.subnet.format.invalid.0304210013";

    public static final String VPN_CONFIG_VALIDATOR_TUNNEL_IP_POOL_INVALID
            = "core.validator.vpn.tunnel.ip.pool.invalid.0304210014";

    public static final String VPN_CONFIG_VALIDATOR_TOPO_MESH_DEVICE_GROUP_EMPTY
            = "core.validator.vpn.topotype.mesh.devicegroup.empty.0304210015";

    public static final String VPN_CONFIG_VALIDATOR_TOPO_MESH_DEVICE_GROUP_INVALID
            = "core.validator.vpn.topotype.mesh.devicegroup.invalid.0304210016";

    public static final String VPN_CONFIG_VALIDATOR_HUB_SUBNET_NOT_EXIST
            = "core.validator.vpn.hub.subnet.not.exist.0304210017";

    public static final String VPN_CONFIG_VALIDATOR_DEVICE_LIST_DEVICE_NOT_EXIST
            = "core.validator.vpn.devicelist.device.not.exist.0304210018";

    public static final String VPN_CONFIG_VALIDATOR_DEVICE_LIST_CONTAINS_HUB_NODE_DEVICE
            = "core.validator.vpn.devicelist.contains.hub.node.0304210019";

    /**
     * This key and the third-party subnet key just below end in the same numeric suffix but differ
     * in their dotted stems, so as strings they stay distinct values.
     */
    public static final String VPN_DEVICE_DUPLICATE_IN_HUB_OR_SPOKE = "core.validator.vpn.node.duplicate.0304210020";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_SUBNET_SAME
            = "core.validator.vpn.third.subnet.same.0304210020";

    public static final String VPN_CONFIG_VALIDATOR_DEVICE_SUBNET_SAME
            = "core.validator.vpn.device.subnet.same.0304210021";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_IP_INVALID
            = "core.validator.vpn.third.devicelist.ip.invalid.0304210022";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_IP_SAME
            = "core.validator.vpn.third.devicelist.ip.same.0304210023";

    public static final String VPN_CONFIG_VALIDATOR_OBJECT_TYPE = "core.validator.vpn.object.type.0304210024";

    public static final String VPN_CONFIG_VALIDATOR_IKE_SHARED_KEY_EMPTY = "core.validator.vpn.ike.shared.key.empty.0304210025";

    /**
     * Its dotted stem is the same as the empty shared-key constant above it and only the final
     * suffix differs, so code comparing the whole string separates the two, while comparing only
     * the stem would not.
     */
    public static final String VPN_CONFIG_VALIDATOR_IKE_SHARED_KEY_ERROR = "core.validator.vpn.ike.shared.key.empty.0304210026";

    public static final String VPN_CONFIG_VALIDATOR_DEVICE_NOT_EXIST = "core.validator.vpn.device.not.exist.0304210027";

    public static final String VPN_CONFIG_VALIDATOR_VPN_CLOUD_DEVICE_NOT_EXIST = "core.validator.vpn.cloud.device.not.exist.0304210028";

    public static final String VPN_CONFIG_VALIDATOR_VPN_NODE_NUMBER_ERROR = "core.validator.vpn.cloud.device.node.number.error.0304210029";

    public static final String VPN_CONFIG_VALIDATOR_VPN_NODE_NETWORK_NOT_EXIST = "core.validator.vpn.cloud.device.network.not.exist.0304210030";

    /**
     * Shares its dotted stem with the network-not-exist key two fields above and differs only in
     * the suffix, so the two remain different strings.
     */
    public static final String VPN_CONFIG_VALIDATOR_VPN_NODE_NETWORK_EMPTY = "core.validator.vpn.cloud.device.network.not.exist.0304210031";

    public static final String VPN_CONFIG_VALIDATOR_VPN_ALL_CLOUD_DEVICE_NOT_EXIST = "core.validator.vpn.all.cloud.device.not.exist.0304210032";

    public static final String VPN_CONFIG_VALIDATOR_VPN_THIRD_DEVICE_NETWORK_EMPTY = "core.validator.vpn.third.device.network.empty.0304210033";

    public static final String VPN_CONFIG_VALIDATOR_VPN_GET_IPSEC_SECURITY_TEMPLATE_ERROR = "core.validator.vpn.get.ipsec.security.template.error.0304210034";

    public static final String VPN_CONFIG_VALIDATOR_VPN_IPSEC_SECURITY_TEMPLATE_ID_EMPTY = "core.validator.vpn.ipsec.security.template.id.empty.0304210035";

    public static final String VPN_CONFIG_VALIDATOR_TOPO_MESH_DEVICE_GROUP_CAN_NOT_CURRENT = "core.validator.vpn.topotype.mesh.config.object.can.not.current.0304210036";

    public static final String VPN_CONFIG_VALIDATOR_VPN_CLOUD_DEVICE_HAS_BEEN_HUB = "core.validator.vpn.cloud.device.has.been.hub.0304210037";

    public static final String VPN_CONFIG_VALIDATOR_ALL_VPN_NODE_NETWORK_EMPTY = "core.validator.all.vpn.cloud.device.network.not.exist.0304210038";

    public static final String VPN_CONFIG_VALIDATOR_VPN_LIMIT_INVALID = "core.validator.vpn.limit.invalid.0304210039";

    /**
     * Unlike its neighbours, this key ends in a 0x-prefixed suffix rather than plain digits, so
     * suffixes here do not follow one fixed format.
     */
    public static final String VPN_CONFIG_VALIDATOR_HUB_SUBNET_OVERLAP = "core.validator.vpn.hub.subnet.overlap.0x00f300e6";

    public static final String VPN_CONFIG_VALIDATOR_HUB_CONFIG_DEVICEID_EMPTY
            = "core.validator.vpn.hub.cloud.device.not.exist.0304210041";

    /**
     * Both this key and the one below reuse the stem of the limit check above but end in their own
     * shorter suffixes, so all three are still distinct strings.
     */
    public static final String CIDR_HAS_THE_SAME_IPS = "core.validator.vpn.limit.invalid.01011245";

    public static final String MESHDEVICEGROUPLIST_MAX = "core.validator.vpn.limit.invalid.01011273";

    public static final String VPN_CONFIG_VALIDATOR_THIRD_DEVICE_NAME
            = "core.validator.vpn.third.devicelist.name.invalid.0304210119";

    /**
     * Extends the stem of the earlier network-not-exist key with an extra segment and a new
     * suffix, keeping it separate from that key.
     */
    public static final String VPN_CONFIG_VALIDATOR_VPN_NODE_NETWORK_NOT_EXIST_NEW = "core.validator.vpn.cloud.device.network.not.exist.new.0304210042";

    public static final String VPN_CONFIG_VALIDATOR_CAN_NOT_GENERATE_ACL = "core.validator.vpn.cloud.can.not.generate.acl.0304210043";

    // NCV
    public static final String NCV_FWVPN_DELETE_ID_EMPTY = null;
    /**
     * Declared without spaces around the equals sign, but it is an ordinary string constant like
     * the others.
     */
    public static final String VPN_CONFIG_VALIDATOR_TOPO_MESH_DEVICE_GROUP_NUM_INVALID="core.validator.vpn.topotype.mesh.devicegroup.num.invalid.0304210044";

    public static final String VPN_CONFIG_VALIDATOR_MESH_GROUP_TOPO_INVALID = "core.validator.vpn.topotype.mesh.devicegroup.invalid.0304210045";

    /**
     * The topology, name and tenant keys from here on are declared without blank lines between
     * them and continue the decimal suffix sequence.
     */
    public static final String VPN_CONFIG_VALIDATOR_TOPO_TYPE_CANNOT_CHANGE = "core.validator.vpn.topotype.cannot.changed.0304210046";
    public static final String VPN_CONFIG_VALIDATOR_NAME_INVALID = "core.validator.vpn.name.invalid.0304210048";
    public static final String VPN_CONFIG_VALIDATOR_NAME_DUPICATE = "core.validator.vpn.name.duplicate.0304210049";

    public static final String VPN_CONFIG_VALIDATOR_TENANT_ERROR = "core.validator.vpn.tenant.error.0304210050";
    /**
     * This field and the next hold exactly the same string as the tenant key above, so any
     * comparison or map lookup by value treats all three as one key; only the field name differs
     * where they are used.
     */
    public static final String CLI_SWITCH_CONFIG_VALIDATOR_TENANT_ERROR = "core.validator.vpn.tenant.error.0304210050";
    public static final String CLI_SWITCH_HAVE_NO_RIGHT_TO_CHANGE = "core.validator.vpn.tenant.error.0304210050";

    /**
     * From here on most keys end in 0x-prefixed suffixes, with a few decimal ones mixed in.
     */
    public static final String HUB_OVERSIZE = "core.validator.vpn.hub.num.error.0x00f30051";

    public static final String HUB_INTERLL_ROUTING = "core.validator.vpn.hub.conflict.with.intell.routing.0x00f30052";

    public static final String SPOKE_CONFLICT = "core.validator.vpn.spoke.conflict.0x00f30053";

    /**
     * This key and the next share their dotted stem and differ only in the suffix, so both must be
     * compared in full to tell them apart.
     */
    public static final String INTELLROUTING_SPOKE_HAS_OVER_VPN_NUM =
            "core.validator.vpn.spoke.over.vpn.num.0x00f30005";

    public static final String UNINTELLROUTING_SPOKE_HAS_OVER_VPN_NUM =
            "core.validator.vpn.spoke.over.vpn.num.0x00f30006";

    /**
     * Ends in the same suffix as the intelligent-routing spoke key above, but its stem differs, so
     * the two values are still unequal.
     */
    public static final String SPOKE_HAS_IN_UNABLE_INTELLROUTING_VPN =
            "core.validator.vpn.spoke.exist.in.unableintellrouting.vpn.0x00f30005";

    /**
     * One of the few keys in this hexadecimal-suffixed run that ends in a plain decimal suffix.
     */
    public static final String HUB_NOT_INTERLL_ROUTING =
            "core.validator.vpn.hub.conflict.with.not.intell.routing.0304210054";

    public static final String HUB_IMCONSISTENT =
            "core.validator.vpn.hub.intell.routing.not.consistent.0x00f30054";

    public static final String DUPLICATE_INDEX =
            "core.validator.vpn.hub.intell.routing.index.duplicate.0x00f30055";

    public static final String NET_INCONSISTENT =
            "core.validator.vpn.hub.intell.routing.network.inconsistent.0x00f30056";

    /**
     * The spoke and mesh oversize keys both use decimal suffixes, continuing the earlier numeric
     * sequence rather than the hexadecimal one around them.
     */
    public static final String SPOKE_OVERSIZE =
            "core.validator.vpn.cloud.spoke.oversize.0304210058";

    public static final String MESH_OVERSIZE =
            "core.validator.vpn.cloud.mesh.oversize.0304210059";

    public static final String INTELL_ROUTIN_SWITCH = "core.validator.vpn.intell.routing.switched.0x00f30057";

    public static final String REMOTE_ADDRESS_NULL =
            "core.validator.vpn.remote.address.null.0x00f30058";

    public static final String LOCAL_ADDRESS_NULL =
            "core.validator.vpn.local.address.null.0x00f30059";

    public static final String SPOKE_ROLE_INVALID =
            "core.validator.vpn.spoke.role.invalid.0x00f30060";

    public static final String HUB_ROLE_INVALID =
            "core.validator.vpn.hub.role.invalid.0x00f30061";

    public static final String NET_WORK_MODE_SWITCH_ERROR =
            "core.validator.net.work.switch.error.0x00f30062";

    /**
     * The delete key and the pnpvlan delete key further down end in the same suffix, and the extra
     * pnpvlan segment in the stem is what keeps them distinct.
     */
    public static final String NET_WORK_DELETE_ERROR =
            "core.validator.net.work.delete.error.0x00f30063";

    public static final String NET_WORK_MODIFY_ERROR =
            "core.validator.net.work.modify.error.0x00f30064";

    public static final String NET_WORK_DELETE_ERROR_4_PNPVLAN =
            "core.validator.net.work.delete.error.pnpvlan.0x00f30063";

    public static final String ENABLE_VPN_VALIDATOR_HUB_TYPE_INVALID
            = "core.validator.vpn.hubtype.config.invalid.0x00f30065";

    /**
     * Uses the same dotted stem as the remote-address key above with a different suffix, so the
     * two stay separate values.
     */
    public static final String PPOE_REMOTE_ADDRESS_NULL =
            "core.validator.vpn.remote.address.null.0x00f30066";

    public static final String HUB_CONFLICT = "core.validator.vpn.hub.conflict.0x00f30067";

    public static final String DEVICE_AR_CAPABILITY_LIMIT = "core.validator.vpn.ar.capability.limit.0x00f30068";

    public static final String INVALID_HUP_UPPORT =
            "core.validator.vpn.invalid.hub.upport.0x00f30069";

    public static final String NO_DEFAULT_OUTBOUND_INTERFACE =
            "core.validator.vpn.no.default.outbound.interface.0x00f30070";

    /**
     * The four mirror-group keys from here end in 0x-prefixed suffixes that run in sequence.
     */
    public static final String FINISH_MIRROR_GROUP_CONFIG_FIRST = "core.validator.vpn.finish.mirror.group.config.first.0x00f30129";

    public static final String MIRROR_GROUP_HAS_NO_MASTER = "core.validator.vpn.mirror.group.has.no.master.0x00f3012a";

    public static final String HUB_SPOKE_IN_SAME_MIRRORGROUP = "core.validator.vpn.hud.spoke.in.same.mirror.group.0x00f3012b";

    public static final String VPN_CONFIG_IS_NOT_SAME_IN_SAME_MIRROR = "core.validator.vpn.config.not.same.in.same.mirror.group.0x00f3012c";
    
    /**
     * This key and the IKE proposal key below end in the same suffix, while their stems differ.
     */
    public static final String SECURITYPOLICY_CONFIG_ACL_INSUFFICIENT =
            "core.validator.vpn.securitypolicy.acl.resources.insufficient.error.0304200001";
    
    public static final String IPSEC_CONNECTION_IKE_PROPOSAL_INSUFFICIENT =
            "core.validator.vpn.connection.ikeproposal.resources.insufficient.error.0304200001";

    /**
     * Last constant in the class; it uses a decimal suffix, like the early part of the file.
     */
    public static final String IPSEC_OUTPORTS_LOGICIF_CHANGE =
            "core.validator.vpn.outport.logic.change.0304210060";

}
