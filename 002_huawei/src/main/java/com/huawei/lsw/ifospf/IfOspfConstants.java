/*
 * Holds string constants for the interface OSPF business: the name and business identifier that
 * register IfOspfHandler through its @BusinessConfig annotation and locate its stored device
 * template, plus a cipher text key, a message key, the vlanif prefix and network type values.
 */
package com.huawei.lsw.ifospf;

public final class IfOspfConstants {

    public static final String BUSINESS_NAME = "lswifospf";

    public static final String BUSINESS_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness";

    /**
     * Ifospf cipherText
     */
    public static final String CIPHERTEXT = "cipherText";

    public static final String PROCESSID_AREAID_NOT_SAME_CONFIGURATION_STATUS = "core.validator.lsw.ifospf.congig.processid.areaid.status.error.0304301477";

    /**
     * ifospf vlanif id prefix
     */
    public static final String PREFIX_VLANIF = "vlanif";

    /**
     * ifospf network type broadcast
     */
    public static final String NETWORK_TYPE_BROADCAST = "broadcast";
    /**
     * ifospf network type p2mp
     */
    public static final String NETWORK_TYPE_P2MP = "p2mp";
    /**
     * ifospf network type p2p
     */
    public static final String NETWORK_TYPE_P2P = "p2p";

    /**
     * The private constructor keeps the class from being instantiated, so it only exposes static
     * constants.
     */
    private IfOspfConstants()
    {}
}
