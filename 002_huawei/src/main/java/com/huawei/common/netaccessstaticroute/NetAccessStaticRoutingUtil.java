/*
 * Builds the name and the ID string that identify a static route, so the handler can match routes
 * across merges, state items and failures.
 */
package com.huawei.common.netaccessstaticroute;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;

public final class NetAccessStaticRoutingUtil {
    private static final String POLICY_ID = "netaccessStaticRout";

    private NetAccessStaticRoutingUtil() {
    }

    /**
     * 将静态路由的信息转换为ID
     *
     * @param itemName 三元组
     * @return ID
     */
    public static String getItemId(String itemName) {
        // The ID is the fixed prefix, a slash, and then the name. A name "v1_P_I" gives
        // "netaccessStaticRout/v1_P_I".
        return POLICY_ID + "/" + itemName;
    }

    /**
     * 将静态路由的信息转换为名称
     *
     * @param config 静态路由配置
     * @return 名称
     */
    public static String getItemName(StaticRoutes config) {
        // The name is the source VPN instance plus '_' when that instance is set, then the
        // destination prefix, '_', and the next-hop interface name. The next-hop address is used
        // instead when the interface name is empty. getNextHopParams() must be non-null, because
        // it is used without a check.
        String itemName = "";
        if (StringUtils.isNotEmpty(config.getSrcVpnInstance())) {
            itemName = config.getSrcVpnInstance() + '_';
        }
        if (StringUtils.isEmpty(config.getNextHopParams().getInterfaceName())) {
            itemName += config.getDestPrefix() + '_' + config.getNextHopParams().getNextHopAddress();
        } else {
            itemName += config.getDestPrefix() + '_' + config.getNextHopParams().getInterfaceName();
        }
        return itemName;
    }
}
