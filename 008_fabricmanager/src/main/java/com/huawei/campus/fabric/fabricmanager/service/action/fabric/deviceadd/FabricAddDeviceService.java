/*
 * Prepares batch input for adding devices to a fabric. process validates the fabric in the step
 * input, then builds add-nodes requests through AddDeviceProcess. It stores them in the task's
 * context map under the key returned by getInputKey. callSubRule(DataObject) sends one request to
 * the fabric UI RPC service, using a FabricTransform bound to this action.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.deviceadd;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.fabricoper.AddDeviceProcess;
import com.huawei.campus.fabric.fabricmanager.service.validator.fabric.FabricValidator;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.AddNodesToFabricInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricAddDeviceService extends FabricBatchAsyncAction {
    private static final long serialVersionUID = 1L;
    /**
     * Serves as the context-map key for this step's batch input; it is not passed to a
     * constructor.
     */
    private static final String STEP_NAME = "step-fabricmanage-fabric-add-device-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricAddDeviceService.class);

    @Override
    protected void process() throws BaseException {
        FabricDto input = (FabricDto) getInput();

        FabricValidator.checkFabricCanOper(gid, input);

        List<AddNodesToFabricInput> addNodesInputs =
                AddDeviceProcess.INSTANCE.buildAddNode(gid, getTaskServiceId(), input);

        // When no requests are built, nothing is written under the input key.
        if (CollectionUtil.isCollectionEmpty(addNodesInputs)) {
            return;
        }

        // Copying into an ArrayList of DataObject widens the element type to what is stored for
        // the batch. The copy holds the same request objects.
        ArrayList<DataObject> toDeploylist = new ArrayList<>(addNodesInputs);

        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(getInputKey(), toDeploylist);
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    public String getInputKey() {
        return STEP_NAME;
    }

    @Override
    protected void callSubRule(List<DataObject> inputs) throws BaseException {

    }

    protected void callSubRule(DataObject input) throws BaseException {
        // A null input is skipped without sending an RPC.
        if (null == input) {
            return;
        }
        LOGGER.info("Add device, input = {}", input);

        // The transform is given this action itself, unlike the step-based CommonTransform used by
        // the delete steps.
        Transform<CommonRuleToken> commonTransfrom = (Transform) new FabricTransform(this);
        super.rpcRequest(HuaweiAcIapiFabricUiService.class, input, commonTransfrom, 600000L);

    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
