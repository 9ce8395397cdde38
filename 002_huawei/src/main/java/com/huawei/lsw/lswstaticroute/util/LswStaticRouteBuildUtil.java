/*
 * Builds a readable summary of static routes, walking every route group and every route entry in
 * order and writing the ones not named in a given id list.
 */
package com.huawei.lsw.lswstaticroute.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;

/**
 * build util 类
 *
 */
public final class LswStaticRouteBuildUtil {

    private LswStaticRouteBuildUtil() {
    }

    /**
     * build description
     *
     * @param oldCommonStaticRouteList old data for build description
     * @param ids ids
     * @return description
     */
    public static String buildDescrpition(List<StaticRoutes> oldCommonStaticRouteList, List<String> ids) {
        // The result is always wrapped in square brackets, so an empty route list or all-excluded
        // routes give "[]".
        StringBuilder resultStr = new StringBuilder();
        resultStr.append('[');

        for (StaticRoutes staticRoutes : oldCommonStaticRouteList) {
            // Groups with a null or empty entry list add nothing.
            if (CollectionUtil.isCollectionEmpty(staticRoutes.getStaticRouteInfos())) {
                continue;
            }
            for (StaticRouteInfos staticRouteInfos : staticRoutes.getStaticRouteInfos()) {
                // Only routes whose business id is not in ids are written, each as "(Destination
                // Ip = d, Mask = m, Next Hop = n, Priority = p);" with a semicolon after every
                // entry, including the last.
                if (!ids.contains(staticRouteInfos.getStaticRoute().getBusinessId())) {
                    resultStr.append("(Destination Ip = ")
                            .append(staticRouteInfos.getStaticRoute().getDestinationPrefix()).append(", Mask = ")
                            .append(staticRouteInfos.getStaticRoute().getMask()).append(", Next Hop = ")
                            .append(staticRouteInfos.getStaticRoute().getNextHopAddress()).append(", Priority = ")
                            .append(staticRouteInfos.getStaticRoute().getPriority()).append(");");
                }
            }
        }
        resultStr.append(']');
        return resultStr.toString();
    }

}
