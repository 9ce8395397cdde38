/*
 * Wraps a list of static route configs and converts the whole list into generated StaticRoutes
 * objects by calling convertToRouteBuilder on each entry.
 */
package com.huawei.common.netaccessstaticroute.model;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;

public class NetAccessStaticRoutingConfigs {
    /**
     * netaccess单块
     */
    private List<NetAccessStaticRoutingConfig> staticRoutes;

    /**
     * 转换
     */
    public List<StaticRoutes> converToModel() {
        // A null or empty list yields a new empty list rather than null. A null element inside a
        // non-empty list throws NullPointerException when it is converted.
        if (CollectionUtils.isEmpty(staticRoutes)) {
            return Lists.newArrayList();
        }
        List<StaticRoutes> ospfConfigs = Lists.newArrayList();
        // The output keeps the input order, with one result per element.
        for (NetAccessStaticRoutingConfig staticRoute : staticRoutes) {
            ospfConfigs.add(staticRoute.convertToRouteBuilder());
        }
        return ospfConfigs;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NetaccessStaticRoutingConfigs [staticRoutes=");
        builder.append(staticRoutes);
        builder.append(']');
        return builder.toString();
    }

    public List<NetAccessStaticRoutingConfig> getStaticRoutes() {
        return staticRoutes;
    }

    public void setStaticRoutes(List<NetAccessStaticRoutingConfig> staticRoutes) {
        this.staticRoutes = staticRoutes;
    }
}
