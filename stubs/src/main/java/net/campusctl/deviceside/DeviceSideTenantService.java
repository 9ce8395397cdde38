// Stand-in for the controller's tenant RPC service (device side): keeps the tenants it is sent and records each call.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.DeleteTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParamBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceSideTenantService implements HuaweiAcIapiSvoTenantService {
    private final Map<Uuid, TenantParam> tenants = new ConcurrentHashMap<>();

    @Override
    public ListenableFuture<RpcResult<Void>> createTenant(CreateTenantInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoTenantService.class, "createTenant", input);
        tenants.put(input.getId(), new TenantParamBuilder(input).build());
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateTenant(UpdateTenantInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoTenantService.class, "updateTenant", input);
        tenants.put(input.getId(), new TenantParamBuilder(input).build());
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deleteTenant(DeleteTenantInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoTenantService.class, "deleteTenant", input);
        tenants.remove(input.getId());
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<GetTenantListOutput>> getTenantList(GetTenantListInput input) {
        List<TenantParam> found = new ArrayList<>();
        if (input.getId() == null) {
            found.addAll(tenants.values());
        } else if (tenants.containsKey(input.getId())) {
            found.add(tenants.get(input.getId()));
        }
        return Futures.immediateFuture(
            RpcResultBuilder.success(new GetTenantListOutputBuilder().setTenantParam(found).build()).build());
    }
}
