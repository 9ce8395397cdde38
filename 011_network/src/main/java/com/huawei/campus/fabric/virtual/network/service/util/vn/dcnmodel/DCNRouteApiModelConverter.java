/*
 * Builds logic router update requests whose payload is a static route list converted from export
 * route records. Two overloads map each record through DCNLogicModelConverter.toStaticRoute and
 * tag the request with a context made of the network id and, when passthrough data is added,
 * _pass_ plus a Gson-serialised Passthrough holding shared VRF names. The VirtualNetWork overload
 * finds those names itself through shareExtWay, which fetches the IExternalGatewayService bean
 * from Spring and queries the network's external gateways. A third overload builds an update
 * carrying an empty route set for an existing router id.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn.dcnmodel;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.Routes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.RoutesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.routes.config.routes.Route;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * DCN Route转换
 */
public final class DCNRouteApiModelConverter {
    /**
     * VRF name left out of the shared VRF list even when its gateway's VRF type is SHARED.
     */
    private static final String PUBLIC_VRF = "_public_";

    /**
     * Private constructor: only static builders are offered.
     */
    private DCNRouteApiModelConverter() {
    }

    /**
     * update StaticRoute
     *
     * @param vn vn
     * @param st list
     * @param vrfList vrfList
     * @return UpdateLogicRouterInput
     */
    public static UpdateLogicRouterInput build4SRUpdate(VNEntity vn, List<ExportRouteEntity> st, List<String> vrfList) {

        // When st is empty or missing, no route list is set on the builder and the router update
        // carries an empty Routes object.
        RoutesBuilder routesBuilder = new RoutesBuilder();

        if (!CollectionUtil.isCollectionEmpty(st)) {
            List<Route> routeList = st.stream().map(route -> DCNLogicModelConverter.toStaticRoute(route)).collect(Collectors.toList());
            routesBuilder.setRoute(routeList);
        }

        Routes routes = routesBuilder.build();

        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        // The logic router is addressed by the VN's subnet id, the same id
        // DCNRouterApiModelConverter.build4RouterCreate gives it.
        updateLogicRouterInputBuilder.setId(new Uuid(vn.getSubnetId()));
        updateLogicRouterInputBuilder.setRoutes(routes);

        // 透传
        Passthrough passthrough = new Passthrough();
        // Passthrough is attached here whatever vrfList holds, even when it is empty; e.g. VN id
        // vn1 gives vn1_pass_ followed by the JSON of the Passthrough object.
        passthrough.setShareExtWays(vrfList);
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
        String contextId = vn.getId() + "_pass_" + passthroughStr;
        updateLogicRouterInputBuilder.setContext(contextId);

        return updateLogicRouterInputBuilder.build();
    }

    /**
     * update StaticRoute
     *
     * @param vn vn
     * @param bindExtGwRoutes list
     * @return UpdateLogicRouterInput
     * @throws BaseException 查询外部网关失败
     */
    public static UpdateLogicRouterInput build4SRUpdate(VirtualNetWork vn, List<ExportRouteEntity> bindExtGwRoutes) throws BaseException {
        RoutesBuilder routesBuilder = new RoutesBuilder();
        if (!CollectionUtil.isCollectionEmpty(bindExtGwRoutes)) {
            List<Route> routeList = bindExtGwRoutes.stream().map(route -> DCNLogicModelConverter.toStaticRoute(route)).collect(Collectors.toList());
            routesBuilder.setRoute(routeList);
        }
        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        // The router id comes from the nested subnet object, so vn.getSubnet() must be non-null
        // here.
        updateLogicRouterInputBuilder.setId(new Uuid(vn.getSubnet().getId()));
        updateLogicRouterInputBuilder.setRoutes(routesBuilder.build());
        // With no shared VRFs the context is the bare VN id; otherwise it gets _pass_ and the
        // JSON. shareExtWay is called again in the else branch, so on that path the gateway
        // service is queried twice.
        if (CollectionUtil.isCollectionEmpty(shareExtWay(vn))) {
            updateLogicRouterInputBuilder.setContext(vn.getVnId());
        } else {
            // 透传
            Passthrough passthrough = new Passthrough();
            passthrough.setShareExtWays(shareExtWay(vn));
            String passthroughStr = GeneralConstants.GSON.toJson(passthrough);
            String contextId = vn.getVnId() + "_pass_" + passthroughStr;
            updateLogicRouterInputBuilder.setContext(contextId);
        }
        return updateLogicRouterInputBuilder.build();
    }

    /**
     * 以空路由更新指定的logic router
     *
     * @param input input
     * @return UpdateLogicRouterInput
     */
    public static UpdateLogicRouterInput build4SRUpdate(UpdateLogicRouterInput input) {
        RoutesBuilder routesBuilder = new RoutesBuilder();
        UpdateLogicRouterInputBuilder updateLogicRouterInputBuilder = new UpdateLogicRouterInputBuilder();
        // Only the id is copied from input; the routes are an empty Routes object and no context
        // is set.
        updateLogicRouterInputBuilder.setId(input.getId());
        updateLogicRouterInputBuilder.setRoutes(routesBuilder.build());
        return updateLogicRouterInputBuilder.build();
    }

    /**
     * Collects shared VRF names for the VN: gateway ids are taken from each ExternalNetwork,
     * looked up in one service call, and each returned gateway whose VRF type is SHARED and whose
     * VRF name is not _public_ adds its name, in result order.
     */
    private static List<String> shareExtWay(VirtualNetWork vn) throws BaseException {
        List<ExternalNetwork> externalNetworks = vn.getExternalNetwork();
        if (CollectionUtil.isCollectionEmpty(externalNetworks)) {
            // No external networks means no shared VRFs, which makes build4SRUpdate use the bare
            // VN id as context.
            return Collections.emptyList();
        }
        List<String> gatewayIds = externalNetworks.stream().map(extid -> extid.getExternalGateway()).collect(Collectors.toList());
        List<ExternalGatewayDto> gatewayList = SpringBeanFactory.getBean(IExternalGatewayService.class)
            .queryExternalGatewayByIds(null, gatewayIds);

        List<String> vrfList = new ArrayList<>();
        for (ExternalGatewayDto exto : gatewayList) {
            // E.g. gateways (SHARED, vrfA), (SHARED, _public_) and one whose VRF type is not
            // SHARED yield [vrfA].
            if (exto.getVrfType().equals(VrfType.SHARED) && !exto.getVrfName().equals(PUBLIC_VRF)) {
                vrfList.add(exto.getVrfName());
            }
        }
        return vrfList;
    }
}
