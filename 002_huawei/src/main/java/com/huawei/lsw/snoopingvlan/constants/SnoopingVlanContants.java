package com.huawei.lsw.snoopingvlan.constants;

/**
 * snooping vlan constants
 */
public final class SnoopingVlanContants {

    /**
     * snoopingvlan business class name
     */
    public static final String SNOOPING_VLAN_BUSINESSCLS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.SnoopingVlanBusiness";
    /**
     * snoopingvlan policyId
     */
    public static final String SNOOPING_VLAN_POLICY = "snoopingvlan";
    /**
     * snoopingvlan config result
     */
    public static final String SNOOPING_VLAN_CONFIG_RESULT = "DHCP/ND Snooping VLAN";
    /**
     * lsw interfaces business class name
     */
    public static final String LSW_INTERFACE_BUSINESSCLS_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness";
    /**
     * empty
     */
    public static final String EMPTY_STR = "";
    /**
     * LSW device type
     */
    public static final String DEVICE_TYPE_LSW = "LSW";
    /**
     * max VLAN number of one device
     */
    public static final int DEVICE_MAX_VLAN = 512;
    /**
     * default vlan 1
     */
    public static final String DEFAULT_VLAN_1 = "1";
    /**
     * snoopingvlan operation log id
     */
    public static final String SNOOPING_VLAN_OPER_LOG_ID = "00:f3:fe:ee";
    /**
     * Private so this holder of static constants is never instantiated; use the fields directly.
     */
    private SnoopingVlanContants() {
    }
}
