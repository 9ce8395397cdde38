/*
 * Builds and sends the logic network delete RPC for a virtual network as an asynchronous step.
 * process() takes the segment advisory lock, skips L2_VLAN networks, fills a passthrough from
 * ExtDCNProcess, and passes its JSON form with the VN id to LogicNetworkSubProcess. callSubRule()
 * then sends the resulting input to the logic network service. The input field links the two
 * calls, and a null value means no RPC is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkSubProcess;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.DeleteLogicNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709.HuaweiAcIapiSvoLogicNetworkService;

/**
 * vn删除时下发逻辑网络删除rpc
 *
 */
public class LogicNetworkDeleteSubServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-del-logic-network-sub-srv";
    private DeleteLogicNetworkInput input;

    public LogicNetworkDeleteSubServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //构造删除逻辑网络参数
        VNEntity vNEntity = (VNEntity) getInput();
        // The lock is taken before the type check, so L2_VLAN VNs are locked too.
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vNEntity);
        // Only L2_VLAN is skipped here, so, unlike the sibling delete steps, L3_VLAN and other
        // network types still build a delete input.
        if (NetworkType.L2_VLAN.equals(vNEntity.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }
        Passthrough passthrough = new Passthrough();
        // ExtDCNProcess fills the passthrough from the VN before it is serialized with GSON.
        ExtDCNProcess.INSTANCE.buildPassthrough(vNEntity, passthrough);
        String passthroughStr = GeneralConstants.GSON.toJson(passthrough);

        input = LogicNetworkSubProcess.INSTANCE.delete(gid, vNEntity.getId(), passthroughStr);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null input, from the L2_VLAN skip or from delete returning null, means no RPC is sent.
        if (null != input) {
            super.rpcRequest(HuaweiAcIapiSvoLogicNetworkService.class, input, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
