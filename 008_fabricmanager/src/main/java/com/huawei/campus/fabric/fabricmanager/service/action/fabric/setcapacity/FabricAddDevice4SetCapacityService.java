/*
 * Adds nodes to a fabric as part of setting its capacity, in two phases. process asks
 * SetCapacityProcess to build the AddNodesToFabricInput requests for the input fabric DTO and
 * keeps them in the addNodesInputs field. callSubRule then sends each one as an RPC to
 * HuaweiAcIapiFabricUiService. The field is the only link between the two methods, so callSubRule
 * sends nothing unless process has first run on the same instance.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.fabricoper.SetCapacityProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;

/**
 * FabricAddDevice4SetCapacityService
 *
 */
public class FabricAddDevice4SetCapacityService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanage-set-cap-add-device-srv";

    /**
     * Written by process and read by callSubRule; it stays null until process sets it.
     */
    private List<AddNodesToFabricInput> addNodesInputs;

    /**
     * FabricAddDevice4SetCapacityService。
     */
    public FabricAddDevice4SetCapacityService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        FabricDto input = (FabricDto) getInput();
        addNodesInputs = SetCapacityProcess.INSTANCE.buildAddNode4SetCapacity(gid, getTaskServiceId(), input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule()
            throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(addNodesInputs)) {
            // One request goes out per list element, in list order, each with its own
            // CommonTransform for this step. A BaseException from one request ends the loop, and
            // the remaining requests are not sent.
            for (AddNodesToFabricInput addNodesInput : addNodesInputs) {
                super.rpcRequest(
                        HuaweiAcIapiFabricUiService.class,
                        addNodesInput,
                        (Transform) new CommonTransform(getStep()),
                        600000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
