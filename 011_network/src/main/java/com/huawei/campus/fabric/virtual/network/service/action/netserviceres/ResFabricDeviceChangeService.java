/*
 * Synchronous step that handles a fabric device change in one call: it casts the input to
 * FabricDeviceChangeDto and passes it to NetServiceResProcess.fabricDeviceChangeService, which,
 * unlike the other process calls here, receives neither gid nor a task service id.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.FabricDeviceChangeDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Function description：Fabric设备变更同步处理
 */
public class ResFabricDeviceChangeService extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-dev-change-srv";

    public ResFabricDeviceChangeService() {
        super(STEP_NAME);

    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDeviceChangeDto fabricDeviceChangeDto = (FabricDeviceChangeDto) getInput();
        // A BaseException from the change handler propagates, so SUCCESS is returned only after
        // the change handler returns.
        NetServiceResProcess.INSTANCE.fabricDeviceChangeService(fabricDeviceChangeDto);
        return CommonRuleToken.SUCCESS;
    }
}
