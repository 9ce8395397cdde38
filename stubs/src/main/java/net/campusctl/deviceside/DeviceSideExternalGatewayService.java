// Stand-in for the controller's external-gateway RPC service (device side): keeps the gateways it is sent, answers the
// query from them, and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.CreateExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.DeleteExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.HuaweiAcIapiSvoExternalGatewayService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.QueryExternalGatewayOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914.UpdateExternalGatewayInput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceSideExternalGatewayService implements HuaweiAcIapiSvoExternalGatewayService {
    private final Map<String, Map<String, Object>> gateways = new ConcurrentHashMap<>();

    @Override
    public ListenableFuture<RpcResult<QueryExternalGatewayOutput>> queryExternalGateway(
        QueryExternalGatewayInput input) {
        Map<String, Object> gateway = gateways.get(input.getId().getValue());
        return Futures.immediateFuture(gateway == null
            ? RpcResultBuilder.<QueryExternalGatewayOutput>failed().withError("data-missing", "no such gateway").build()
            : RpcResultBuilder.success(BindingProxy.of(QueryExternalGatewayOutput.class, gateway)).build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> createExternalGateway(CreateExternalGatewayInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoExternalGatewayService.class, "createExternalGateway", input);
        Map<String, Object> gateway = new HashMap<>();
        gateway.put("id", input.getId());
        gateway.put("name", input.getName());
        gateway.put("serviceIpPool", input.getServiceIpPool());
        gateways.put(input.getId().getValue(), gateway);
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateExternalGateway(UpdateExternalGatewayInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoExternalGatewayService.class, "updateExternalGateway", input);
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteExternalGateway(DeleteExternalGatewayInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoExternalGatewayService.class, "deleteExternalGateway", input);
        gateways.remove(input.getId().getValue());
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }
}
