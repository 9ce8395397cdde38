/*
 * Builds and sends logic-port create requests for a virtual network. process() checks the VN from
 * the CfgObj4VNDeploy input and, for networks that are not VLAN networks, gets a list of request
 * objects from LogicPortProcess keyed by gid and the task service id. callSubRule() then makes one
 * RPC to the logic-ports service for each non-null entry and reuses a single transform for all of
 * them. The deployInputs list is the only state the two methods share.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicPortProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action for creating Logic Ports
 *
 */
public class LogicPortCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-logic-port-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicPortCreateServiceAction.class);

    /**
     * logic port inputs to deploy
     */
    private List<DataObject> deployInputs;

    /**
     * Constructor
     */
    public LogicPortCreateServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        /* init from rule input obj */
        CfgObj4VNDeploy input = (CfgObj4VNDeploy) getInput();
        final VNEntity vn = input.getVn();
        // A null VN is handled like a VLAN network: no ports are built and deployInputs stays as
        // it was.
        if (null == vn || NetworkTypeUtil.isVlanNet(vn.getNetworkType())) { // VLAN网络不创建逻辑端口
            return CommonRuleToken.SUCCESS;
        }
        // Only gid and the task service id reach the builder, so the VN and its segments are not
        // passed in directly.
        this.deployInputs = LogicPortProcess.INSTANCE.createLogicPort(gid, super.getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // 没有逻辑端口需要下发，直接返回OK
        if (CollectionUtil.isCollectionEmpty(deployInputs)) {
            return CommonRuleToken.SUCCESS;
        }
        // The whole list is logged before any sending, so the log includes any null entries that
        // the loop later skips.
        LOGGER.info("Deploy last logic ports, input = {}", deployInputs);
        // The transform is fetched once and shared by every request in the loop.
        Transform<CommonRuleToken> comTrans = getCommonTransfrom();
        // Requests go out in list order, one rpcRequest call each. For example, [a, null, b]
        // produces two calls, first for a and then for b.
        for (DataObject input : deployInputs) {
            if (null == input) {
                continue;
            }
            super.rpcRequest(HuaweiAcIapiSvoLogicPortsService.class, input, comTrans,
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }
}
