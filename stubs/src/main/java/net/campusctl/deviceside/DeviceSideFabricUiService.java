// Stand-in for the controller's fabric node RPC service (device side): keeps the fabric nodes it is sent, records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.sdn.acdcn.fabric.repository.manager.dao.fabric.FabricNodeDao;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.fabric.FabricNodeEntity;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param.Members;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.SetNodesCapacityInput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class DeviceSideFabricUiService implements HuaweiAcIapiFabricUiService {
    @Override
    public ListenableFuture<RpcResult<Void>> addNodesToFabric(AddNodesToFabricInput input) {
        SouthboundRecorder.record(HuaweiAcIapiFabricUiService.class, "addNodesToFabric", input);
        if (input.getMembers() != null) {
            for (Members member : input.getMembers()) {
                FabricNodeEntity node = new FabricNodeEntity();
                node.setId(member.getId());
                node.setFabricId(input.getFabricId());
                FabricNodeDao.getInstance().save(node);
            }
        }
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> removeNodesFromFabric(RemoveNodesFromFabricInput input) {
        SouthboundRecorder.record(HuaweiAcIapiFabricUiService.class, "removeNodesFromFabric", input);
        if (input.getMembers() != null) {
            input.getMembers().forEach(member -> FabricNodeDao.getInstance().delete(member.getId()));
        }
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> setNodesCapacity(SetNodesCapacityInput input) {
        SouthboundRecorder.record(HuaweiAcIapiFabricUiService.class, "setNodesCapacity", input);
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }
}
