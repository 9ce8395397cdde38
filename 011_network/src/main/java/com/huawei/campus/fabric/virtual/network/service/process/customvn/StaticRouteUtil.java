/*
 * Builds static route entries for a virtual network's VRF and appends them to a list the caller
 * supplies, rather than returning them. epRouteBuilder covers an external gateway with a shared
 * VRF: it adds one route per subnet segment inside the gateway's VRF, with the VN's own VRF as
 * next-hop instance. extStaticRouterBuilder reads the export routes stored for the VN and turns
 * each into a route inside the VN's VRF, with either an IP or a VRF-instance next hop. Neither
 * method keeps state, so the caller sets the order of routes by the order of its calls into the
 * same list.
 */
package com.huawei.campus.fabric.virtual.network.service.process.customvn;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.ENexthopType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.StaticRouteType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopInstanceBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type.NexthopIpaddressBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.list.StaticRouteBuilder;

public enum StaticRouteUtil {
    INSTANCE;

    /**
     * Fixed preference for every route epRouteBuilder builds; extStaticRouterBuilder takes the
     * preference from each stored export route instead.
     */
    private static final int PREFERENCE = 60;

    /**
     * 终结点路由静态路由下发
     *
     * @param vnVrfName vn私有VRF
     * @param segments 子网段
     * @param staticRoutes 静态路由
     * @param output 扩展网关信息
     */
    public void epRouteBuilder(final String vnVrfName, final List<SubnetSegmentEntity> segments,
                           final List<StaticRoute> staticRoutes, final ExternalGatewayDto output) {

        // Only SHARED gateways get routes back into the VN; any other VRF type, including null,
        // leaves staticRoutes untouched.
        if (!VrfType.SHARED.equals(output.getVrfType())) {
            return;
        }
        for (SubnetSegmentEntity segment : segments) {
            StaticRouteBuilder staticRouteBuilder = new StaticRouteBuilder();

            staticRouteBuilder.setPreference((short) PREFERENCE);
            staticRouteBuilder.setVrfName(output.getVrfName());
            List<String> destCidrs = new ArrayList<>();
            destCidrs.add(segment.getSegment());
            staticRouteBuilder.setDestCidr(destCidrs);
            // Source id and route id are both the gateway id followed by the segment id. For
            // example, gateway "g1" and segment "s7" give "g1s7", so each gateway and segment pair
            // gets its own id.
            staticRouteBuilder.setSourceId(output.getId() + segment.getId());
            staticRouteBuilder.setType(StaticRouteType.Share);
            staticRouteBuilder.setId(output.getId() + segment.getId());

            NexthopInstanceBuilder nexthopInstanceBuilder =
                new NexthopInstanceBuilder();
            // The route in the gateway's VRF points at the VN's private VRF by name, not at an IP
            // address.
            nexthopInstanceBuilder.setName(vnVrfName);
            staticRouteBuilder.setNexthopType(nexthopInstanceBuilder.build());
            staticRoutes.add(staticRouteBuilder.build());
        }
    }

    /**
     * 构建扩展静态路由
     *
     * @param vnId vnId
     * @param vnVrfName vpnName
     * @param staticRoutes 静态路由
     * @throws BaseException BaseException
     */
    public void extStaticRouterBuilder(final String vnId, final String vnVrfName, final List<StaticRoute> staticRoutes)
        throws BaseException {
        // 查询静态路由
        List<ExportRouteEntity> exportRoutes = new ExportRouteDao().queryByVnId(vnId, new ArrayList<>());
        // A VN with no stored export routes adds nothing to the list.
        if (CollectionUtil.isCollectionEmpty(exportRoutes)) {
            return;
        }
        for (ExportRouteEntity exportRoute : exportRoutes) {
            StaticRouteBuilder routeBuilder = new StaticRouteBuilder();

            routeBuilder.setId(exportRoute.getId());
            routeBuilder.setType(StaticRouteType.Monopoly);
            routeBuilder.setVrfName(vnVrfName);
            // Each stored route carries one destination CIDR, wrapped as a one-element list.
            routeBuilder.setDestCidr(Arrays.asList(exportRoute.getDestCidr()));
            // Only an IPADDRESS next hop uses the address alone; every other type becomes an
            // instance next hop carrying both the address and the VRF name.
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
            // The stored preference is narrowed to short to fit the route model.
            routeBuilder.setPreference((short) exportRoute.getPreference());
            routeBuilder.setSourceId(exportRoute.getProducer());
            // The track type picks the admin name paired with the track test: "NQA" uses "admin",
            // "RMG" uses "rmg". Any other value, including null, leaves tracking unset.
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
