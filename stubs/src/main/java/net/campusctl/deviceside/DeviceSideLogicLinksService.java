// Stand-in for the controller's logic-link RPC service (device side): keeps the logic links it is sent per virtual
// network (app), answers the list query from them, and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.GetLogicLinkListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.GetLogicLinkListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.logic.links.Id;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.logic.links.LogicLink;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.logic.links.PeerId;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class DeviceSideLogicLinksService implements HuaweiAcIapiSvoLogicLinksService {
    private final Map<String, CreateLogicLinkInput> links = new ConcurrentHashMap<>();

    @Override
    public ListenableFuture<RpcResult<Void>> createLogicLink(CreateLogicLinkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicLinksService.class, "createLogicLink", input);
        links.put(input.getId(), input);
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteLogicLink(DeleteLogicLinkInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicLinksService.class, "deleteLogicLink", input);
        links.remove(String.valueOf(input.getId().getValue()));
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<GetLogicLinkListOutput>> getLogicLinkList(GetLogicLinkListInput input) {
        List<LogicLink> found = links.values().stream()
            .filter(link -> input.getAppId() == null || Objects.equals(input.getAppId(), link.getAppId()))
            .map(link -> {
                Map<String, Object> values = new HashMap<>();
                values.put("id", BindingProxy.of(Id.class, Collections.singletonMap("value", link.getId())));
                values.put("peerId", BindingProxy.of(PeerId.class, Collections.singletonMap("value",
                    link.getPeerId() == null ? null : link.getPeerId().getValue())));
                return BindingProxy.of(LogicLink.class, values);
            }).collect(Collectors.toList());
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetLogicLinkListOutput.class,
            Collections.singletonMap("logicLink", found))).build());
    }
}
