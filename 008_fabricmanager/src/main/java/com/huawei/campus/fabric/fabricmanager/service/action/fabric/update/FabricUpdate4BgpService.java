/*
 * Asynchronous fabric-update step that reapplies the router-reflector BGP setup through
 * FabricProcess, but only when the L2 isolation or graceful-restart setting differs from its old
 * value; otherwise it just logs.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新fabric时刷新BGP配置
 *
 */
public class FabricUpdate4BgpService extends CommonAsynAction {
    // 序列化id
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricUpdate4BgpService.class);

    private static final String STEP_NAME = "step-fabricmanage-update-fabric-bgp-srv";

    /**
     * 构造函数
     */
    public FabricUpdate4BgpService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // equals is called on the old values, so getOldL2IsolateEnable() must be non-null.
        // getOldGracefulRestart() must also be non-null whenever L2 isolation is unchanged.
        FabricDto input = (FabricDto) getInput();

        // 判断L2隔离或GR是否有变化
        if (!input.getOldL2IsolateEnable().equals(input.getL2IsolateEnable())) {
            FabricProcess.INSTANCE.setRouterReflector4UpdateFabric(gid, getTaskServiceId(), input);
        } else if (!input.getOldGracefulRestart().equals(input.getGracefulRestart())) {
            // Because this is an else-if, a change to both settings still triggers a single call.
            // For example, L2 isolation false to true plus graceful restart on to off runs only
            // the first branch.
            FabricProcess.INSTANCE.setRouterReflector4UpdateFabric(gid, getTaskServiceId(), input);
        } else {
            LOGGER.info("the L2IsolateEnable in fabric no change, fabricId = {},fabricName = {}.",
                    input.getId(), input.getName());
        }
        return CommonRuleToken.SUCCESS;
    }

    /**
     * No sub-rule follows this step; it reports SUCCESS directly.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
