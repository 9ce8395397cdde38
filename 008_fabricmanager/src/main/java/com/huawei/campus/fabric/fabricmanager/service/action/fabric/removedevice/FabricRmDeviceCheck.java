/*
 * Prepares and sends the remove-nodes requests for a fabric device removal. process asks
 * RemoveDeviceProcess to check the input fabric DTO and build a list of
 * RemoveNodesFromFabricInput. It stores that list in the context map for this gid and task service
 * id, under the key getInputKey returns, which is the step name. callSubRule(DataObject) takes one
 * such object and sends it as an RPC to HuaweiAcIapiFabricUiService, with a FabricTransform built
 * on this action to handle the reply.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.fabricoper.RemoveDeviceProcess;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInput;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FabricRmDeviceCheck
 *
 */
public class FabricRmDeviceCheck extends FabricBatchAsyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanage-fabric-remove-device-check";

    private final static Logger LOGGER = LoggerFactory.getLogger(FabricRmDeviceCheck.class);

    /**
     * FabricRmDeviceCheck。
     */
    public FabricRmDeviceCheck() {
    }

    @Override
    public String getInputKey() {
        return STEP_NAME;
    }

    @Override
    protected void process()
            throws BaseException {
        FabricDto input = (FabricDto) getInput();
        List<RemoveNodesFromFabricInput> removeNodesInputs = RemoveDeviceProcess.INSTANCE
            .checkAndBuildRemoveNode(gid, getTaskServiceId(), input);
        // A null or empty result means nothing is stored in the context, so there is no entry
        // under this step's key to send.
        if (CollectionUtil.isCollectionEmpty(removeNodesInputs)) {
            return;
        }
        // The copy is needed because a List<RemoveNodesFromFabricInput> is not a List<DataObject>
        // under Java generics. The new list has the element type that the context map is read
        // with.
        ArrayList<DataObject> toDeploylist = new ArrayList<>(removeNodesInputs);
        GtMapUtil.<List<DataObject>>getCtxMap(gid, getTaskServiceId()).put(getInputKey(), toDeploylist);
    }

    @Override
    protected void callSubRule(List<DataObject> list)
            throws BaseException {
    }

    @Override
    protected void callSubRule(DataObject baseObject)
            throws BaseException {
        // A null object is skipped without a log line or a request.
        if (null == baseObject) {
            return;
        }
        LOGGER.info("Remove device, input = {}", baseObject);
        Transform<CommonRuleToken> commonTransfrom = (Transform) new FabricTransform(this);
        super.rpcRequest(HuaweiAcIapiFabricUiService.class, baseObject, commonTransfrom, 600000L);
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
