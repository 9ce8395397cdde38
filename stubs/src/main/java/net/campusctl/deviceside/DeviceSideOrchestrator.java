// Stand-in for the logical-network orchestrator that no part holds: registers the device side's stand-ins of its RPC
// services (logic networks, routers, links, external networks and gateways) on a component, as the controller's RPC
// registry offers them.
package net.campusctl.deviceside;

import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.HuaweiAcIapiSvoLogicNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;

public final class DeviceSideOrchestrator {
    private DeviceSideOrchestrator() {
    }

    public static void register(ComponentService component) {
        component.registerRpcService(HuaweiAcIapiSvoLogicNetworkService.class, new DeviceSideLogicNetworkService());
        component.registerRpcService(HuaweiAcIapiSvoLogicRoutersService.class, new DeviceSideLogicRoutersService());
        component.registerRpcService(HuaweiAcIapiSvoExternalNetworkService.class,
            new DeviceSideExternalNetworkService());
        component.registerRpcService(HuaweiAcIapiSvoLogicLinksService.class, new DeviceSideLogicLinksService());
        component.registerRpcService(HuaweiAcIapiSvoExternalGatewayService.class,
            new DeviceSideExternalGatewayService());
        // its logic-port table, which 011 reads for the logic ports of a segment (no stand-in here writes it)
        HWHibernateUtil.addAnnotatedClass(LogicPortDBEntity.class);
    }
}
