/*
 * Converts an external gateway's export routes into a static-route update request for one virtual
 * network. buildVnStaticRoute fills the request identifiers from the gateway DTO and appends the
 * gateway routes, converted to virtual network routes, onto the caller's route list. It then has
 * extStaticRouterBuilder turn every route in that list into a StaticRoute, but only when the
 * gateway has static deployment switched on. The request always carries a static-route list, which
 * may be empty.
 */
package com.huawei.campus.fabric.virtual.network.service.util.externalgateway.dcnmodel;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UpdateVnStaticRoutesInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddressBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 园区和数据中心外部网关虚拟网络静态路由转换工具
 */
public final class DCNVnStaticRouteUtil {
    private static final Logger log = LoggerFactory.getLogger(DCNVnStaticRouteUtil.class);

    private DCNVnStaticRouteUtil() {
    }

    /**
     * 构造iapi请求下发静态路由
     *
     * @param gid 全局id
     * @param vnId 虚拟网络实例id
     * @param input 虚拟网络外部网关实例信息
     * @param newVnRoutes 原有的虚拟网络实例路由
     * @param newGwRoutes 新的虚拟网络外部网关实例路由
     * @return UpdateVnStaticRoutesInput
     */
    public static UpdateVnStaticRoutesInput buildVnStaticRoute(String gid, String vnId, ExternalGatewayDto input,
        List<ExportRouteEntity> newVnRoutes, List<ExportRouteEntity> newGwRoutes) {
        UpdateVnStaticRoutesInputBuilder updateInputBuilder = new UpdateVnStaticRoutesInputBuilder();
        updateInputBuilder.setGtId(gid);
        updateInputBuilder.setServiceId(vnId);
        // The gateway's own id becomes the request source id, and the fabric id is read through
        // input.getFabric(), so the gateway DTO must carry a fabric.
        updateInputBuilder.setSourceId(input.getId());
        updateInputBuilder.setFabricId(input.getFabric().getFabricId());
        // The caller's newVnRoutes list is modified in place and keeps the converted gateway
        // routes after the call. A fixed-size or unmodifiable list can throw here when there is
        // something to add.
        newVnRoutes.addAll(ExternalGatewayRouteUtil.changeGwRoutes2VnRoutes(newGwRoutes, vnId));
        List<StaticRoute> staticRoutes = new ArrayList<>();
        extStaticRouterBuilder(input, newVnRoutes, staticRoutes);
        // The list is set even when nothing was added, so a gateway without static deployment
        // still yields a request with an empty route list.
        updateInputBuilder.setStaticRoute(staticRoutes);
        return updateInputBuilder.build();
    }

    /**
     * Appends one StaticRoute per export route, in list order, to the supplied output list. It
     * adds nothing when static deployment is off or the route list is null or empty.
     */
    private static void extStaticRouterBuilder(ExternalGatewayDto output, List<ExportRouteEntity> newVnRoutes,
        List<StaticRoute> staticRoutes) {
        if (!output.getDeployStatic()) {
            return;
        }
        if (CollectionUtil.isCollectionEmpty(newVnRoutes)) {
            return;
        }
        for (ExportRouteEntity exportRoute : newVnRoutes) {
            StaticRouteBuilder routeBuilder = new StaticRouteBuilder();
            routeBuilder.setId(exportRoute.getId());
            // Every generated route uses the Monopoly route type, whatever the source route was.
            routeBuilder.setType(StaticRouteType.Monopoly);
            routeBuilder.setDestCidr(Arrays.asList(exportRoute.getDestCidr()));
            // Only the IPADDRESS type produces an address-only nexthop. Any other type, including
            // a null nexthop type, falls to the instance nexthop, which carries both the address
            // and the nexthop VRF name.
            if (ENexthopType.IPADDRESS.equals(exportRoute.getNexthopType())) {
                NexthopIpaddressBuilder nexthopBuilder = new NexthopIpaddressBuilder();
                nexthopBuilder.setIpaddress(exportRoute.getNexthopAddr());
                routeBuilder.setNexthopType(nexthopBuilder.build());
            } else {
                NexthopInstanceBuilder nexthopBuilder = new NexthopInstanceBuilder();
                nexthopBuilder.setIpaddress(exportRoute.getNexthopAddr());
                nexthopBuilder.setName(exportRoute.getNexthopVrf());
                routeBuilder.setNexthopType(nexthopBuilder.build());
            }
            // The narrowing cast keeps only the low 16 bits. A preference of 70000 would become
            // 4464.
            routeBuilder.setPreference((short) exportRoute.getPreference());
            routeBuilder.setSourceId(exportRoute.getProducer());
            // The track type is matched case-sensitively with the literal first, so a null track
            // type matches neither branch and the track fields stay unset. NQA tracking uses the
            // admin name "admin", and RMG tracking uses "rmg".
            if ("NQA".equals(exportRoute.getTracktype())) {
                routeBuilder.setTrackTestName(exportRoute.getTrackName());
                routeBuilder.setTrackAdminName("admin");
            }
            if ("RMG".equals(exportRoute.getTracktype())) {
                routeBuilder.setTrackTestName(exportRoute.getTrackName());
                routeBuilder.setTrackAdminName("rmg");
            }
            staticRoutes.add(routeBuilder.build());
        }
    }
}
