/*
 * Reworks the connection interfaces of an external gateway and prepares the matching
 * logic-interface update. process loads the gateway's current device entities and compares them
 * with the requested ones through ExtConnInterfaceProcess. It publishes the outcome to the task
 * context, including the update_external_gateway_result that ExternalGatewayUpdateFinish reads.
 * Only when the interfaces differ does it replace the stored devices and build an
 * UpdateMultiLogicInterfacesInput, which callSubRule then sends to the logic-interface service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.ext.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.action.ext.common.ConnInterfaceInfo;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtConnInterfaceProcess;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.HuaweiAcIapiSvoLogicInterfacesService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709.UpdateMultiLogicInterfacesInput;

/**
 * 更新外部Gateway的逻辑接口.
 */
public class LogicInterfaceUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-logic-upt-srv";
    /**
     * On a fresh instance this stays null when the interfaces are unchanged, so callSubRule sends
     * nothing.
     */
    private UpdateMultiLogicInterfacesInput updateInput;

    public LogicInterfaceUpdateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        ExternalGatewayDto input = (ExternalGatewayDto) super.getInput();
        ExternalGatewayDeviceDao deviceDao = new ExternalGatewayDeviceDao(super.gid);
        List<ExternalGatewayDeviceEntity> extDeviceList = deviceDao.queryByGatewayId(input.getId());
        // The old device list is saved as an array under update_external_gateway_vlandesc before
        // the table is rewritten below, so the previous entries stay readable from the context.
        GtMapUtil.getCtxMap(super.gid, super.getTaskServiceId())
            .put("update_external_gateway_vlandesc",
                extDeviceList.toArray(new ExternalGatewayDeviceEntity[0]));
        input.setOldExtDevEntity(extDeviceList);
        ConnInterfaceInfo connInterfaceInfo = new ConnInterfaceInfo();
        boolean isEqual = false;
        // Boolean.TRUE.equals treats a null flag as false. On a mode change the old devices' VLANs
        // are kept only as strings, e.g. VLANs 10 and 20 give ["10", "20"], and the comparison
        // runs against an empty list instead of the stored devices.
        if (Boolean.TRUE.equals(input.getIsExtModeChange())) {
            connInterfaceInfo.setOldVlans(
                extDeviceList.stream().map(extDev -> String.valueOf(extDev.getVlan()))
                    .collect(Collectors.toList()));
            isEqual = ExtConnInterfaceProcess.INSTANCE
                .isAllConnIntEqual(new ArrayList<>(), input, connInterfaceInfo);
        } else {
            isEqual = ExtConnInterfaceProcess.INSTANCE
                .isAllConnIntEqual(extDeviceList, input, connInterfaceInfo);
        }
        ExternalGatewayDao gatewayDao = new ExternalGatewayDao(super.gid);
        ExternalGatewayEntity extGwEntity =
            gatewayDao.queryById(input.getId(), input.getTenantId());
        // The result is stored before the equality check, so ExternalGatewayUpdateFinish finds a
        // value whether or not anything changed. It pairs the gateway entity with the new device
        // entities taken from connInterfaceInfo.
        GtMapUtil.putValue(super.gid, super.getTaskServiceId(),
            "update_external_gateway_result", ExternalGatewayUtil
                .changeEntity2Param(super.gid, extGwEntity, connInterfaceInfo.getSaveEntity()));
        input.setNewExtDevEntity(connInterfaceInfo.getSaveEntity());
        // When everything matches, the method returns before setting the update_logic_interface
        // flag, rewriting the database or building the RPC input.
        if (isEqual) {
            return CommonRuleToken.SUCCESS;
        }

        // 连接接口变更时
        GtMapUtil.putValue(super.gid, super.getTaskServiceId(), "update_logic_interface",
            Boolean.TRUE);

        // 更新connInterfaceList的状态
        ExtConnInterfaceProcess.INSTANCE
            .updateExternalGatewayRes(super.gid, input, connInterfaceInfo);

        // 先删除gateway中的所有连接接口
        deviceDao.deleteByGatewayId(extGwEntity.getId());

        // 保存新连接接口
        deviceDao.saveDeviceList(connInterfaceInfo.getSaveEntity());

        // The old devices are deleted by gateway id before the new list is saved. Saving first
        // would let that delete remove the rows just written.
        updateInput = ExtConnInterfaceProcess.INSTANCE.updateLogicInterfaces(super.gid,
            super.getTaskServiceId(), input.getVirtualNetWork(), extGwEntity, connInterfaceInfo);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicInterfacesService.class, updateInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
