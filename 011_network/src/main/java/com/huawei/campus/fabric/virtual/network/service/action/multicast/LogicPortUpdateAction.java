/*
 * Sends the logic port requests that MulticastLogicPortProcess.updateLogicPort derives from a
 * VirtualMulticastServiceBo. process first checks the input with checkCreate and the true flag,
 * then stores the returned list in the inputs field. The list is typed only as DataObject, so one
 * list can hold requests of different kinds. callSubRule sends each non-null entry to
 * HuaweiAcIapiSvoLogicPortsService via rpcRequest. The inputs field carries the list from process
 * to callSubRule, so process must run first.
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

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create Logic Port
*/
public class LogicPortUpdateAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(LogicPortUpdateAction.class);
    private static final long serialVersionUID = 1L;

    private static final String STEP = "multicast-logic-port-create-action";

    /**
     * Held as DataObject rather than a specific input type, so rpcRequest receives whatever
     * request type updateLogicPort returned for each entry.
     */
    private List<DataObject> inputs;

    /**
     * LogicPortUpdateAction
     */
    public LogicPortUpdateAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The delete action passes false here and this one passes true. Validation must pass
        // before updateLogicPort is called.
        MulticastValidator.checkCreate((VirtualMulticastServiceBo) getInput(), true);
        MulticastLogicPortProcess service = new MulticastLogicPortProcess(gid);
        inputs = new ArrayList<>();
        inputs = service.updateLogicPort((VirtualMulticastServiceBo)getInput());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // No requests means no RPC, and the step still reports SUCCESS.
        if(CollectionUtil.isCollectionEmpty(inputs)) {
            return CommonRuleToken.SUCCESS;
        }
        
        log.info("create or delete logic ports, input = {}", inputs);
        for (DataObject input : inputs) {
            // Null entries are skipped. Each other entry gets its own rpcRequest with the shared
            // 1800000L value, in list order.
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
