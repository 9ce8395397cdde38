/*
 * Stores each device's loopback address and then pushes it to the fabric UI service as the
 * device's VTEP settings. process() must run first: it saves each LoopbackDetail through
 * FabricDeviceDao and builds one SetNodesCapacityInput per device into the setNodesCapacityInputs
 * field. callSubRule() later reads that field and sends one RPC per entry. The field is the only
 * state shared between the two methods.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.LoopbackDetail;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.NodeTypeEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.SetNodesCapacityInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.SetNodesCapacityInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricSetVtepIpService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricSetVtepIpService.class);

    private static final String STEP_NAME = "step-fabricmanage-set-vtepip-srv";

    /**
     * Filled by process() and read by callSubRule(). It stays null if process() has not built it,
     * and callSubRule() then sends nothing.
     */
    private List<SetNodesCapacityInput> setNodesCapacityInputs;

    public FabricSetVtepIpService() {
        super(STEP_NAME);
    }

    /**
     * EDGE maps to L2enable and BORDER to L2enableandl3enable. Any other role is logged and sent
     * as None instead of failing the step.
     */
    private static NodeTypeEnum convertNodeType(DeviceRoleEnum deviceRole) {
        switch (deviceRole) {
            case EDGE:
                return NodeTypeEnum.L2enable;
            case BORDER:
                return NodeTypeEnum.L2enableandl3enable;
            default:
                LOGGER.error("deviceRole error={}", deviceRole);
                return NodeTypeEnum.None;
        }
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        LoopbackDetail[] inputs = (LoopbackDetail[]) getInput();
        // An empty input array returns before the list is rebuilt, so no device is saved and no
        // node is sent.
        if (CollectionUtil.isArrayEmpty(inputs)) {
            LOGGER.error("inputs is null in FabricSetVtepIpService");
            return CommonRuleToken.SUCCESS;
        }

        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        setNodesCapacityInputs = new ArrayList<>();
        for (LoopbackDetail loopbackDetail : inputs) {
            LOGGER.info("enter FabricSetVtepIpService.loopbackDetail={}", loopbackDetail);
            // The database update runs per device before its RPC input is built. All rows are
            // written in process(), before callSubRule() sends anything.
            deviceDao.updateLoopback(loopbackDetail.getDeviceId(), loopbackDetail.getIp(), loopbackDetail.getMask());

            SetNodesCapacityInputBuilder builder = new SetNodesCapacityInputBuilder();
            builder.setNodeIds(loopbackDetail.getDeviceId());
            builder.setVtepIp(loopbackDetail.getIp());
            // DCI is always disabled. The VTEP IP comes from the same loopback IP that was just
            // saved.
            builder.setDciEnable(false);
            builder.setNodeType(convertNodeType(loopbackDetail.getRole()));
            builder.setAsNumber(loopbackDetail.getAsNumber());
            setNodesCapacityInputs.add(builder.build());
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Each device gets its own rpcRequest with the 600000L timeout argument. A device with a
        // BORDER role, for example, is sent as node type L2enableandl3enable.
        if (!CollectionUtil.isCollectionEmpty(setNodesCapacityInputs)) {
            for (SetNodesCapacityInput input : setNodesCapacityInputs) {
                super.rpcRequest(HuaweiAcIapiFabricUiService.class, input, new CommonTransform(getStep()), 600000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
