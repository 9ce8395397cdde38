/*
 * Creates the logic ports that a virtual multicast service needs. process first validates the
 * VirtualMulticastServiceBo input with MulticastValidator.checkCreate, passing false. Only then
 * does MulticastLogicPortProcess, built from the gid, derive a list of CreateLogicPortInput.
 * callSubRule sends each entry to the logic-port service, one request at a time.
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

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.CreateLogicPortInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicPortCreateAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(LogicPortCreateAction.class);
    private static final long serialVersionUID = 1L;

    private static final String STEP = "multicast-logic-port-create-action";

    /**
     * A null or empty list means there is nothing to deploy, and callSubRule returns SUCCESS
     * without any request.
     */
    private List<CreateLogicPortInput> inputs;

    public LogicPortCreateAction() {
        super(STEP);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Validation runs before any port input is built, so a thrown BaseException leaves inputs
        // untouched by this call.
        MulticastValidator.checkCreate((VirtualMulticastServiceBo) getInput(), false);
        MulticastLogicPortProcess service = new MulticastLogicPortProcess(gid);
        inputs = new ArrayList<>();
        inputs = service.createLogicPort((VirtualMulticastServiceBo) getInput());
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(inputs)) {
            return CommonRuleToken.SUCCESS;
        }
        log.info("Deploy last logic ports, input = {}", inputs);
        // Entries are sent in list order and null entries are skipped, e.g. [a, null, b] gives two
        // requests, first for a, then for b.
        for (CreateLogicPortInput input : inputs) {
            if (null != input) {
                super.rpcRequest(HuaweiAcIapiSvoLogicPortsService.class, input, getCommonTransfrom(),
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
