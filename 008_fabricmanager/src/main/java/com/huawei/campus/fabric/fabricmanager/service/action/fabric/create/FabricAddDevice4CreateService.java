/*
 * Workflow step used during fabric creation that adds devices to the fabric through the fabric UI
 * RPC service. process validates the FabricDto input and asks the add-device process to build a
 * list of add-node requests, which it keeps in a field. callSubRule then sends each request in
 * list order. process must run first, since the list is filled only there.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.fabricoper.AddDeviceProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 创建fabric时添加设备
 *
 */
public class FabricAddDevice4CreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    /**
     * 该组在GT配置的步骤名称
     */
    private static final String STEP_NAME = "step-fabricmanage-fabric-add-device-create-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricAddDevice4CreateService.class);

    /**
     * Built in process and read in callSubRule; when null or empty, no RPC is sent and the step
     * still returns SUCCESS.
     */
    private List<AddNodesToFabricInput> addNodesInputs;

    public FabricAddDevice4CreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();
        // A null input is rejected with a validation error that names the parameter, before any
        // request is built.
        if (null == input) {
            LOGGER.error("input is null in buildAddNode");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"input"});
        }
        //初始化device列表
        addNodesInputs = AddDeviceProcess.INSTANCE.buildAddNode(gid, getTaskServiceId(), input);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(addNodesInputs)) {
            for (AddNodesToFabricInput addNodesInput : addNodesInputs) {
                // One RPC per input, each with a 600000 ms (ten minute) timeout and a transform
                // tied to this step.
                super.rpcRequest(
                        HuaweiAcIapiFabricUiService.class,
                        addNodesInput,
                        new CommonTransform(getStep()),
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
