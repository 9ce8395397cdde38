// Stand-in for the controller's logic-router RPC service (device side): keeps the logic routers it is sent, with the
// subnets their updates set, answers the queries from them, and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L3InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.NodeL3InstanceEntity;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.CreateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.DeleteLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.VrfName;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic.routers.Id;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic.routers.LogicRouter;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.Subnets;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class DeviceSideLogicRoutersService implements HuaweiAcIapiSvoLogicRoutersService {
    private static final String PASS = "_pass_";

    private final Map<String, Router> routers = new ConcurrentHashMap<>();

    public DeviceSideLogicRoutersService() {
        // the routers' L3 instances per device, which 009's load balance reads
        HWHibernateUtil.addAnnotatedClass(L3InstanceEntity.class, NodeL3InstanceEntity.class);
    }

    /** A logic router as the device side keeps it: its virtual network (app), VRF and subnets. */
    private static final class Router {
        private final String id;

        private final String appId;

        private final String vrfName;

        private volatile Subnets subnets;

        private Router(String id, String appId, String vrfName) {
            this.id = id;
            this.appId = appId;
            this.vrfName = vrfName;
        }
    }

    private static ListenableFuture<RpcResult<Void>> done() {
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    /** The virtual network a context names: the context up to its pass-through part. */
    private static String appOf(String context) {
        return context == null || !context.contains(PASS) ? context : context.substring(0, context.indexOf(PASS));
    }

    @Override
    public ListenableFuture<RpcResult<Void>> createLogicRouter(CreateLogicRouterInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicRoutersService.class, "createLogicRouter", input);
        String appId = input.getAppId() == null ? appOf(input.getContext()) : input.getAppId().getValue();
        String vrf = input.getVrfName() != null ? input.getVrfName().getValue()
            : input.getName() == null ? null : input.getName().getValue();
        routers.put(input.getId().getValue(), new Router(input.getId().getValue(), appId, vrf));
        return done();
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateLogicRouter(UpdateLogicRouterInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicRoutersService.class, "updateLogicRouter", input);
        String app = appOf(input.getContext());
        for (Router router : routers.values()) {
            if (input.getId() != null ? router.id.equals(input.getId().getValue()) : router.appId.equals(app)) {
                // an update merges: what it leaves out stays as it was
                router.subnets = input.getSubnets() == null ? router.subnets : input.getSubnets();
            }
        }
        return done();
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteLogicRouter(DeleteLogicRouterInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicRoutersService.class, "deleteLogicRouter", input);
        routers.remove(input.getLogicRouterId().getValue());
        return done();
    }

    @Override
    public ListenableFuture<RpcResult<GetLogicRouterOutput>> getLogicRouter(GetLogicRouterInput input) {
        Router router = routers.get(String.valueOf(input.getLogicRouterId()));
        if (router == null) {
            return Futures.immediateFuture(RpcResultBuilder.<GetLogicRouterOutput>failed()
                .withError("data-missing", "logic router " + input.getLogicRouterId() + " does not exist").build());
        }
        // the subnet list is handed out as a copy its caller may change
        List<Object> subnets = new ArrayList<>();
        if (router.subnets != null && router.subnets.getSubnet() != null) {
            subnets.addAll(router.subnets.getSubnet());
        }
        Map<String, Object> values = new java.util.HashMap<>();
        values.put("subnets", BindingProxy.of(Subnets.class, Collections.singletonMap("subnet", subnets)));
        values.put("vrfName", BindingProxy.of(VrfName.class, Collections.singletonMap("value", router.vrfName)));
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetLogicRouterOutput.class, values))
            .build());
    }

    @Override
    public ListenableFuture<RpcResult<GetLogicRouterListOutput>> getLogicRouterList(GetLogicRouterListInput input) {
        List<LogicRouter> found = routers.values().stream()
            .filter(router -> input.getAppId() == null || input.getAppId().equals(router.appId))
            .map(router -> {
                Map<String, Object> values = new java.util.HashMap<>();
                values.put("id", BindingProxy.of(Id.class, Collections.singletonMap("value", router.id)));
                values.put("vrfName", BindingProxy.of(
                    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.logic
                        .routers.VrfName.class, Collections.singletonMap("value", router.vrfName)));
                return BindingProxy.of(LogicRouter.class, values);
            }).collect(Collectors.toList());
        Map<String, Object> values = new java.util.HashMap<>();
        values.put("logicRouter", found);
        values.put("totalNum", found.size());
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetLogicRouterListOutput.class, values))
            .build());
    }
}
