/*
 * Starts the logical-network creation for a virtual network as a distributed-transaction sub rule.
 * process reads an UptObjVNDeploy, requests the segment advisory lock for the network's fabric,
 * and builds a CfgObj4VNDeploy with LogicNetworkProcess. callSubRule passes that object to
 * callSubApi through asyncCallRequest. callSubApi then starts LogicNetworkCreateSubRule with the
 * object in the "virtual-network" component.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.LogicNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicNetworkCreateSubRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发虚拟网络资源创建
 */
public class LogicNetworkCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-crt-logic-network-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicNetworkCreateServiceAction.class);
    /**
     * Deploy object built by process; it is the argument that callSubApi receives.
     */
    private CfgObj4VNDeploy createInput;

    /**
     * 构造函数
     */
    public LogicNetworkCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The input of this step is an UptObjVNDeploy, not the CfgObj4VNDeploy that the other
        // create steps cast to.
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        VNEntity vnEntity = new VNEntity();
        // Requires the deploy network and its fabric to be non-null; neither is checked, so a
        // missing value throws at this line.
        vnEntity.setFabricId(vn.getFabric().getFabricId());
        // 获取网段锁
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vnEntity);
        createInput = LogicNetworkProcess.INSTANCE.create(gid, vn);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != createInput) {
            LOGGER.info("Create logic network, subrule begin. gid = {}, input = {}", gid, createInput);
            // The target method is named by the string "callSubApi", so renaming callSubApi breaks
            // this call without any compile error.
            super.asyncCallRequest(this, "callSubApi", createInput, getCommonTransfrom(),
                    1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    /**
     * 异步调用，启动子规则（虚拟网络资源创建SubRule）
     *
     * @param cfgObjVNDeploy 下发的虚拟网络实例
     * @return RpcResult<Void>
     * @throws BaseException 业务异常
     */
    public Future<RpcResult<Void>> callSubApi(CfgObj4VNDeploy cfgObjVNDeploy) throws BaseException {
        // Creates and starts a distributed transaction instance for the "virtual-network"
        // component. LogicNetworkCreateSubRule is passed for both rule class arguments, and the
        // deploy object is passed as the input.
        return DistributeTransactionUtil.createAndStartDtInstanceInApi("virtual-network", null,
                LogicNetworkCreateSubRule.class, LogicNetworkCreateSubRule.class, cfgObjVNDeploy);
    }
}
