/*
 * Undeploys a VLAN network as one asynchronous workflow step whose input is a VN id string.
 * process() loads the VN record by that id and passes it to genSegmentAdvisoryLock. It then has
 * VlanNetProcess build the undeploy input, which callSubRule() sends to the vnet service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.customvn.VlanNetProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.NetFabricVnetIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.iapi.rev181020.UndeployVirtualNetworkInput;

/**
 * 删除virtual-network Service层，删除VlanNet网络
 *
 */
public class VlanNetDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    /**
     * 删除VlanNet的ActionID
     */
    private static final String STEP_NAME = "step-del-vlan-net-srv";

    /**
     * Built by process() and read by callSubRule(). If it is null, no request is sent.
     */
    private UndeployVirtualNetworkInput deleteVlanNetInput;

    /**
     * constructor function
     */
    public VlanNetDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        String vnId = (String) getInput();
        // The segment advisory lock is requested before the undeploy input is built, so it is in
        // place while VlanNetProcess does its work.
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, new VNDao().queryById(vnId, null));
        deleteVlanNetInput = VlanNetProcess.INSTANCE.deleteVlanNet(gid, vnId);
        return CommonRuleToken.SUCCESS;
    }


    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // With no undeploy input, the request is skipped and the step still reports success.
        if (null != deleteVlanNetInput) {
            super.rpcRequest(NetFabricVnetIapiService.class, deleteVlanNetInput,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
