/*
 * Builds and sends the removal of one network service resource device. It can also record that
 * device in the task's shared context. process casts the input to NetServiceResDeviceEntity and
 * stores the result of ResDeviceProcess.undeployResDevice in resDeviceInput. When the entity has a
 * VLANIF id, process writes the device id into the context map kept for this gid and task service
 * id. callSubRule then sends the stored payload to the vnet RPC only when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.process.netres.ResDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yangtools.yang.binding.DataObject;

import java.util.Map;

/**
 * Function description：销毁网络服务设备
 */
public class ResDeviceUndeployService extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-device-undeploy-srv";

    /**
     * Device-removal payload built in process; null means no RPC call.
     */
    private DataObject resDeviceInput;

    public ResDeviceUndeployService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDeviceEntity resDeviceEntity = (NetServiceResDeviceEntity) getInput();
        // The undeploy payload is built before the context write, so a BaseException here leaves
        // the context map unchanged.
        resDeviceInput = ResDeviceProcess.INSTANCE.undeployResDevice(gid, resDeviceEntity);
        // The context entry is written only when isTrimStrEmpty does not report the VLANIF id as
        // empty; devices without a VLANIF id add nothing to the map.
        if (!StringUtil.isTrimStrEmpty(resDeviceEntity.getVlanifId())) {
            Map<Object, Object> ctxMap = GtMapUtil.getCtxMap(gid, getTaskServiceId());
            // Map.put replaces any earlier value under this key, so the entry holds a one-element
            // array with just this device id, not an accumulated list.
            ctxMap.put("fabricmanager_all_related_dev_list",
                    new String[]{resDeviceEntity.getDeviceId()});
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != resDeviceInput) {
            // Sent to NetFabricVnetIapiService with the same 600000L last argument as the other
            // device steps.
            super.rpcRequest(NetFabricVnetIapiService.class, resDeviceInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
