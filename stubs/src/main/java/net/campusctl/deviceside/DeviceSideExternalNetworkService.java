// Stand-in for the controller's external-network RPC service (device side): keeps the external networks it is sent per
// virtual network (app), answers the list query from them, and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.DeleteExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.GetExternalNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.HuaweiAcIapiSvoExternalNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.network.rev160918.external.network.param.list.ExternalNetworkParam;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class DeviceSideExternalNetworkService implements HuaweiAcIapiSvoExternalNetworkService {
    private final Map<String, CreateExternalNetworkInput> networks = new ConcurrentHashMap<>();

    @Override
    public ListenableFuture<RpcResult<Void>> createExternalNetwork(CreateExternalNetworkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoExternalNetworkService.class, "createExternalNetwork", input);
        networks.put(input.getId().getValue(), input);
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteExternalNetwork(DeleteExternalNetworkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoExternalNetworkService.class, "deleteExternalNetwork", input);
        networks.remove(input.getId().getValue());
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<GetExternalNetworkListOutput>> getExternalNetworkList(
        GetExternalNetworkListInput input) {
        List<ExternalNetworkParam> found = networks.values().stream()
            .filter(network -> input.getAppId() == null || Objects.equals(input.getAppId(), network.getAppId()))
            .map(network -> {
                Map<String, Object> values = new HashMap<>();
                values.put("id", network.getId());
                values.put("name", network.getName());
                values.put("externalGatewayId", network.getExternalGatewayId());
                return BindingProxy.of(ExternalNetworkParam.class, values);
            }).collect(Collectors.toList());
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetExternalNetworkListOutput.class,
            Collections.singletonMap("externalNetworkParam", found))).build());
    }
}
