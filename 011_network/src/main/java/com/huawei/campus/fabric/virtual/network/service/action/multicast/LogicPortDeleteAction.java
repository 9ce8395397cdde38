/*
 * Deletes multicast logic ports in two phases. process checks the VirtualMulticastServiceBo input
 * with checkCreate and the false flag. It then gets a list of DeleteLogicPortInput requests from
 * MulticastLogicPortProcess and keeps it in the inputs field. callSubRule sends each non-null
 * request to HuaweiAcIapiSvoLogicPortsService through rpcRequest. The inputs field is the only
 * state the two methods share, so callSubRule depends on process having run first on the same
 * instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.MulticastLogicPortProcess;
import com.huawei.campus.fabric.virtual.network.service.validator.multicast.MulticastValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.DeleteLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delete Logic Port
*/
public class LogicPortDeleteAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(LogicPortDeleteAction.class);
    private static final long serialVersionUID = 1L;

    private static final String STEP = "multicast-logic-port-delete-action";

    /**
     * Filled by process and read by callSubRule; it is null until process assigns it.
     */
    private List<DeleteLogicPortInput> inputs;

    /**
     * LogicPortDeleteAction
     */
    public LogicPortDeleteAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The check runs before any request is built, so a BaseException thrown here stops process
        // before inputs is assigned.
        MulticastValidator.checkCreate((VirtualMulticastServiceBo) getInput(), false);
        MulticastLogicPortProcess service = new MulticastLogicPortProcess(gid);

        inputs = new ArrayList<>();
        inputs = service.deleteLogicPort((VirtualMulticastServiceBo)getInput());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // An empty request list means there is nothing to delete, so the step succeeds without any
        // RPC.
        if(CollectionUtil.isCollectionEmpty(inputs)) {
            return CommonRuleToken.SUCCESS;
        }

        log.info("delete logic ports, input = {}", inputs);
        for (DeleteLogicPortInput input : inputs) {
            // Null entries are skipped. Each other request gets its own rpcRequest call, in list
            // order, with the same 1800000L value the other actions here pass.
            if (null != input) {
                super.rpcRequest(HuaweiAcIapiSvoLogicPortsService.class, input, getCommonTransfrom(), 1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
