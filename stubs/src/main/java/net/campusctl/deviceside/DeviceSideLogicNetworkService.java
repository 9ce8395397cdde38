// Stand-in for the controller's logic-network RPC service (device side): keeps the logic networks it is sent, answers
// the list query from them, and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.CreateLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.DeleteLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.GetLogicNetworkListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.GetLogicNetworkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.HuaweiAcIapiSvoLogicNetworkService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.Id;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.logic.networks.LogicNetwork;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class DeviceSideLogicNetworkService implements HuaweiAcIapiSvoLogicNetworkService {
    private final Map<String, LogicNetwork> networks = new ConcurrentHashMap<>();

    @Override
    public ListenableFuture<RpcResult<Void>> createLogicNetwork(CreateLogicNetworkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicNetworkService.class, "createLogicNetwork", input);
        String id = input.getId().getValue();
        networks.put(id, BindingProxy.of(LogicNetwork.class,
            Collections.singletonMap("id", BindingProxy.of(Id.class, Collections.singletonMap("value", id)))));
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteLogicNetwork(DeleteLogicNetworkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicNetworkService.class, "deleteLogicNetwork", input);
        networks.remove(String.valueOf(input.getId().getValue()));
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<GetLogicNetworkListOutput>> getLogicNetworkList(GetLogicNetworkListInput input) {
        List<LogicNetwork> found = networks.entrySet().stream()
            .filter(entry -> input.getId() == null || entry.getKey().equals(input.getId().getValue()))
            .map(Map.Entry::getValue).collect(Collectors.toList());
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetLogicNetworkListOutput.class,
            Collections.singletonMap("logicNetwork", found))).build());
    }
}
