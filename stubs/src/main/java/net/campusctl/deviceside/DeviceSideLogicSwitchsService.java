// Stand-in for the controller's logic-switch RPC service (device side): keeps logic switches with their names, subnets,
// bridge domains and VNIs.
package net.campusctl.deviceside;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.LogicSwitchEntity;

import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.CreateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.Bd;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.Name;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.Vni;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSideLogicSwitchsService implements HuaweiAcIapiSvoLogicSwitchsService {
    private final HibernateBaseDao<LogicSwitchEntity> dao = new HibernateBaseDao<>();

    public DeviceSideLogicSwitchsService() {
        HWHibernateUtil.addAnnotatedClass(LogicSwitchEntity.class);
    }

    @Override
    public synchronized ListenableFuture<RpcResult<Void>> createLogicSwitch(CreateLogicSwitchInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicSwitchsService.class, "createLogicSwitch", input);
        try {
            LogicSwitchEntity entity = dao.findOne("from LogicSwitchEntity where id = ?0", input.getId().getValue());
            boolean isNew = entity == null;
            if (isNew) {
                entity = new LogicSwitchEntity();
                entity.setId(input.getId().getValue());
                Object max = ((List<?>) dao.find("select max(bridgeDomain) from LogicSwitchEntity")).get(0);
                entity.setBridgeDomain(max == null ? 1 : ((Number) max).intValue() + 1);
                Object maxVni = ((List<?>) dao.find("select max(vni) from LogicSwitchEntity")).get(0);
                entity.setVni(maxVni == null ? 1 : ((Number) maxVni).intValue() + 1);
            }
            entity.setAppId(input.getAppId() == null ? null : input.getAppId().getValue());
            entity.setTenantId(input.getTenantId() == null ? null : input.getTenantId().getValue());
            entity.setName(input.getName() == null ? null : input.getName().getValue());
            if (isNew) {
                dao.insert(entity);
            } else {
                dao.update(entity);
            }
        } catch (DataAccessException e) {
            return Futures.immediateFuture(RpcResultBuilder.<Void>failed().withError("operation-failed",
                e.getMessage()).build());
        }
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    /** Takes the name and the subnets (gateway CIDRs) given for a logic switch it keeps. */
    @Override
    public synchronized ListenableFuture<RpcResult<Void>> updateLogicSwitch(UpdateLogicSwitchInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicSwitchsService.class, "updateLogicSwitch", input);
        try {
            LogicSwitchEntity entity = dao.findOne("from LogicSwitchEntity where id = ?0", input.getId().getValue());
            if (entity == null) {
                return Futures.immediateFuture(RpcResultBuilder.<Void>failed().withError("data-missing",
                    "no logic switch " + input.getId().getValue()).build());
            }
            if (input.getName() != null) {
                entity.setName(input.getName().getValue());
            }
            if (input.getSubnet() != null) {
                entity.setSubnets(new ArrayList<>(input.getSubnet()));
            }
            dao.update(entity);
        } catch (DataAccessException e) {
            return Futures.immediateFuture(RpcResultBuilder.<Void>failed().withError("operation-failed",
                e.getMessage()).build());
        }
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    /** Deletes a logic switch with its subnets; an unknown one is no error. */
    @Override
    public synchronized ListenableFuture<RpcResult<Void>> deleteLogicSwitch(DeleteLogicSwitchInput input) {
        SouthboundRecorder.record(HuaweiAcIapiSvoLogicSwitchsService.class, "deleteLogicSwitch", input);
        try {
            LogicSwitchEntity entity = dao.findOne("from LogicSwitchEntity where id = ?0",
                input.getLogicSwitchId().getValue());
            if (entity != null) {
                dao.delete(entity);
            }
        } catch (DataAccessException e) {
            return Futures.immediateFuture(RpcResultBuilder.<Void>failed().withError("operation-failed",
                e.getMessage()).build());
        }
        return Futures.immediateFuture(RpcResultBuilder.<Void>success().build());
    }

    @Override
    public ListenableFuture<RpcResult<GetLogicSwitchOutput>> getLogicSwitch(GetLogicSwitchInput input) {
        List<LogicSwitch> found = new ArrayList<>();
        try {
            StringBuilder hql = new StringBuilder("from LogicSwitchEntity where 1 = 1");
            List<Object> params = new ArrayList<>();
            String[] names = {"appId", "id", "tenantId"};
            String[] given = {input.getAppId(), input.getLogicSwitchId(), input.getTenantId()};
            for (int i = 0; i < names.length; i++) {
                if (given[i] != null) {
                    hql.append(" and ").append(names[i]).append(" = ?").append(params.size());
                    params.add(given[i]);
                }
            }
            for (LogicSwitchEntity entity : dao.find(hql.toString(), params.toArray())) {
                Map<String, Object> values = new HashMap<>();
                values.put("id", new Uuid(entity.getId()));
                values.put("bd", BindingProxy.of(Bd.class, Collections.singletonMap("value", entity.getBridgeDomain())));
                values.put("vni", BindingProxy.of(Vni.class, Collections.singletonMap("value", entity.getVni())));
                if (entity.getName() != null) {
                    values.put("name", BindingProxy.of(Name.class, Collections.singletonMap("value", entity.getName())));
                }
                values.put("subnet", new ArrayList<>(entity.getSubnets()));
                found.add(BindingProxy.of(LogicSwitch.class, values));
            }
        } catch (DataAccessException e) {
            return Futures.immediateFuture(RpcResultBuilder.<GetLogicSwitchOutput>failed().withError(
                "operation-failed", e.getMessage()).build());
        }
        Map<String, Object> output = new HashMap<>();
        output.put("logicSwitch", found);
        output.put("totalNum", found.size());
        return Futures.immediateFuture(RpcResultBuilder.success(BindingProxy.of(GetLogicSwitchOutput.class, output))
            .build());
    }
}
