/*
 * Holds validator message keys for management-VLAN checks as plain string constants. The first
 * three repeat values also defined in MgrvlanConstants. The others cover the wireless VLAN id
 * (device type, range, and a clash with the PnP VLAN) and the check that the IP address and
 * gateway share a segment.
 */
package com.huawei.common.mgrvlan.constants;

public final class MgrvlanExceptionConstants {

    public static final String LLDP_SWITCH_DISABLE = "core.validator.network.common.mgrvlan.contain.lldp.disable.0x00f300a0";

    public static final String LLDP_INT_MGRVLAN = "core.validator.network.common.lldp.contain.int.mgrvlan.disable.0x00f300a2";

    public static final String FW_PNP_VLAN_DEPENDENCY_NETWORK = "core.validator.network.common.fw.pnp.vlan.dependency.network.0304010083";

    //当SendWirelessVlanId存在时，MgrvlanType的属性值必须是LSW
    public static final String SENDWIRELESS_VLANID_DEVICETYPE_ERROR = "core.validator.network.sendwireless.vlanid.devicetype.error.0304010084";

    public static final String SENDWIRELESS_VLANID_OUT_OF_RANGE_ERROR = "core.validator.network.common.sendwireless.vlanid.out.of.range.error.0304010085";

    //当SendWirelessVlanId与PnpStartVlan相同时，这不允许（报错提示）
    public static final String SENDWIRELESS_VLANID_CANNOT_EQUAL_PNPVLAN_ERROR = "core.validator.network.common.sendwireless.vlanid.cannot.equal.pnpvlan.error.0304010086";

    public static final String IPADDRESS_GATEWAYADDRESS_NOT_IN_SAME_SEGMENT_ERROR = "core.validator.network.common.mgrvlan.ip.gateway.not.in.same.segment.error.0304010001";


    private MgrvlanExceptionConstants() {
    }
}
