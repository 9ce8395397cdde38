/*
 * Removes nodes from a fabric as part of setting its capacity, in two phases. process reads the
 * device entity array under "fabricmanager_fabric_remove_node_list" from the context map for this
 * gid and task service id. Using DCNDeviceUtil, it converts that array and the input fabric DTO
 * into RemoveNodesFromFabricInput requests, kept in the removeNodesInputs field. callSubRule sends
 * each stored request as an RPC to HuaweiAcIapiFabricUiService, so it must run after process on
 * the same instance.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.setcapacity;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.dcnmodel.DCNDeviceUtil;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.RemoveNodesFromFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FabricRemoveDevice4SetCapacityService
 *
 */
public class FabricRemoveDevice4SetCapacityService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanage-fabric-remove-device-srv";

    private final static Logger LOGGER = LoggerFactory.getLogger(FabricRemoveDevice4SetCapacityService.class);

    /**
     * Set only when the context holds a non-empty device array. Otherwise it keeps its previous
     * value, which is null on a new instance, and no request is sent.
     */
    private List<RemoveNodesFromFabricInput> removeNodesInputs;

    /**
     * FabricRemoveDevice4SetCapacityService。
     */
    public FabricRemoveDevice4SetCapacityService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        final FabricDeviceEntity[] entities =
                GtMapUtil.<FabricDeviceEntity[]>getCtxMap(gid, getTaskServiceId()).get(
                        "fabricmanager_fabric_remove_node_list");

        if (!CollectionUtil.isArrayEmpty(entities)) {
            // Only the number of devices is logged, not their contents.
            LOGGER.info("in FabricRemoveDevice4SetCapacityService.entities={}", entities.length);
            removeNodesInputs = DCNDeviceUtil.changeDeviceEntities2RemoveNodes((FabricDto) getInput(),
                    Arrays.asList(entities));
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule()
            throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(removeNodesInputs)) {
            // One request goes out per element, in list order, each with a new CommonTransform for
            // this step. A BaseException from a request ends the loop, and the requests after it
            // are not sent.
            for (RemoveNodesFromFabricInput removeNodesInput : removeNodesInputs) {
                super.rpcRequest(
                        HuaweiAcIapiFabricUiService.class,
                        removeNodesInput,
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
