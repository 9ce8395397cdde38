package com.huawei.campus.fabric.netfabric.service.routepolicy.common;

/**
 * route policy constant
 *
 */
public interface IRoutePolicyConstants {

    /**
     * IPv4 type
     */
    String IPV4_TYPE = "IPV4";

    /**
     * IPv6 type
     */
    String IPV6_TYPE = "IPV6";

    /**
     * permit operation
     */
    String PERMIT = "PERMIT";

    /**
     * deny operation
     */
    String DENY = "DENY";

    /**
     * ipv4 prefix add
     */
    String IPV4_PREFIX_ADD = "ipv4_prefix_add";

    /**
     * ipv4 prefix add all
     */
    String IPV4_PREFIX_ADD_ALL = "ipv4_prefix_add_all";

    /**
     * ipv4 prefix del
     */
    String IPV4_PREFIX_DEL = "ipv4_prefix_del";

    /**
     * ipv4 prefix del all
     */
    String IPV4_PREFIX_DEL_ALL = "ipv4_prefix_del_all";

    /**
     * ipv6 prefix add
     */
    String IPV6_PREFIX_ADD = "ipv6_prefix_add";

    /**
     * ipv6 prefix add all
     */
    String IPV6_PREFIX_ADD_ALL = "ipv6_prefix_add_all";

    /**
     * ipv6 prefix del
     */
    String IPV6_PREFIX_DEL = "ipv6_prefix_del";

    /**
     * ipv6 prefix del all
     */
    String IPV6_PREFIX_DEL_ALL = "ipv6_prefix_del_all";

    /**
     * route policy key for common transfer.
     */
    String GT_MAP_KEY_ROUTE_POLICY = "nefabric-routepolicy";

    /**
     * producer segment bgp filter
     */
    String PRODUCER_SEGMENT_BGP_FILTER = "segment_bgp_filter";

    /**
     * bgp ipv4 policy suffix
     */
    String BGP_IPV4_POLICY = "_bgp4ply";

    /**
     * bgp ipv6 policy suffix
     */
    String BGP_IPV6_POLICY = "_bgp6ply";

    /**
     * bgp ipv4 prefix suffix
     */
    String BGP_IPV4_PREFIX = "_bgp4prf";

    /**
     * bgp ipv6 prefix suffix
     */
    String BGP_IPV6_PREFIX = "_bgp6prf";

    /**
     * for ipv4 equalValue
     */
    Short IPV4_EQUAL_VALUE = 32;

    /**
     * for ipv6 equalValue
     */
    Short IPV6_EQUAL_VALUE = 128;
}
