/*
 * An asynchronous step that takes a FabricDto as input and passes it to the device-state process
 * singleton. That singleton first validates the fabric's configuration state and then reconfigures
 * the device state under the workflow gid. If validation throws, reconfiguration is skipped
 * because the exception leaves process early. The sub-rule hook does nothing beyond returning
 * success, and the component name is fabric-manager.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * 预配置设备状态
 */
public class FabricSetConfigStateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabri-set-config-state-srv";

    /**
     * 构造函数
     */
    public FabricSetConfigStateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto fabricDto = (FabricDto) getInput();
        FabricDeviceStateProcess.INSTANCE.validatorFabricConfigState(fabricDto);
        FabricDeviceStateProcess.INSTANCE.reconfig(getGid(), fabricDto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
