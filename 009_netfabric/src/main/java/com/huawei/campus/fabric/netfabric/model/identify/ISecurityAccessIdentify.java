/*
 * String keys that name security-access configuration parts: free rules, access VLANs, VLAN pools,
 * interface authentication, permitted VLANs, 802.1p priority and HTTPS redirect.
 */
package com.huawei.campus.fabric.netfabric.model.identify;

/**
 * The values mix case styles, such as "interfacevlan" beside "interfaceAuth", so copy them exactly
 * rather than derive them from the constant names.
 */
public interface ISecurityAccessIdentify {

    /**
     * 免规则
     */
    String FREERULE = "freeRule";

    /**
     * 接入vlan
     */
    String VLAN = "vlan";

    /**
     * 接入vlan描述
     */
    String VLANDESC = "vlandesc";

    /**
     * vlan池
     */
    String VLANPOOL = "vlanPool";

    /**
     * vlanExtend
     */
    String VLANEXTEND = "vlanExtend";

    /**
     * 认证-通道
     */
    String INTERFACEAUTH = "interfaceAuth";

    /**
     * 认证-phone
     */
    String INTERFACEPHONE = "interfacePhone";

    /**
     * 放通vlan
     */
    String INTERFACEVLAN = "interfacevlan";

    /**
     * 接口802.1p优先级
     */
    String INTERFACEDOT1P = "interfacedot1p";

    /**
     * 认证-重定向
     */
    String HTTPSREDIRECT = "httpsRedirect";
}
