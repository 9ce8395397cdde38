/*
 * Runs the device-removal work for a fabric by handing the gid, the task service id and the input
 * fabric DTO to the RemoveDeviceProcess singleton, and returns SUCCESS whenever that call does not
 * throw.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.removedevice;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.fabricoper.RemoveDeviceProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * FabricRemoveDeviceService
 *
 */
public class FabricRemoveDeviceService extends CommonSyncAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabricmanage-fabric-remove-device-srv";

    /**
     * constructor of FabricRemoveDeviceService
     */
    public FabricRemoveDeviceService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process()
            throws BaseException {
        FabricDto input = (FabricDto) getInput();
        // Any BaseException raised by the process propagates out of this step instead of being
        // turned into a result token.
        RemoveDeviceProcess.INSTANCE.removeNodeProcess(gid, getTaskServiceId(), input);
        return CommonRuleToken.SUCCESS;
    }
}
