/*
 * Builds and sends the create request for the first logic port of a virtual network, as one
 * request rather than a list. process() skips a null VN and VLAN networks. Otherwise it asks
 * LogicPortProcess.create1stLogicPort for an input keyed by gid and the task service id and stores
 * it in createinput. callSubRule() logs that field and sends it to the logic-ports service only
 * when it is non-null.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicPortProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action for creating the first Logic Port
 *
 */
public class LogicPortFirstCreateServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-crt-1st-logic-port-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicPortFirstCreateServiceAction.class);

    /**
     * A single request shared between process() and callSubRule(); null means there is nothing to
     * send.
     */
    private CreateLogicPortInput createinput;

    /**
     * Constructor
     */
    public LogicPortFirstCreateServiceAction() {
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
        if (null == vn || NetworkTypeUtil.isVlanNet(vn.getNetworkType())) { // VLAN网络不创建逻辑端口
            return CommonRuleToken.SUCCESS;
        }
        this.createinput = LogicPortProcess.INSTANCE.create1stLogicPort(gid, super.getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Logging runs before the null check, so skipped networks still log an input of null.
        LOGGER.info("Deploy 1st logic port, input = {}", createinput);
        if (null != this.createinput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicPortsService.class, this.createinput, this.getCommonTransfrom(),
                1800000L);
        }
        // SUCCESS is returned whether or not a request was sent.
        return CommonRuleToken.SUCCESS;
    }
}
