/*
 * Runs during fabric deletion and notifies every registered fabric-delete callback. It passes each
 * one the fabric ID taken from the task's shared context map under the key
 * fabricmanager_fabric_dto_result. Beyond that fan-out it does no work and always returns SUCCESS.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.delete;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeleteCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricManagerServiceImpl;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDeleteCallbackService extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(FabricDeleteCallbackService.class);

    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-delete-callback-fabric-srv";

    public FabricDeleteCallbackService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .get("fabricmanager_fabric_dto_result");
        // Callbacks are called in the order the registry returns them. An exception thrown by one
        // propagates out of process, so the callbacks after it are not called.
        for (IFabricDeleteCallback callback : FabricManagerServiceImpl.getFabricDeleteCallbacks()) {
            callback.onFabricDelete(gid, input.getId());
        }

        return CommonRuleToken.SUCCESS;
    }
}
