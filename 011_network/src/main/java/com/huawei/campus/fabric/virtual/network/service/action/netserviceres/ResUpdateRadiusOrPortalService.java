/*
 * Synchronous step that updates the RADIUS or Portal addresses linked to a network service
 * resource: it passes the NetServiceResDto, gid and task service id to
 * NetServiceResAuthProfileProcess.updateRadiusOrPortalIp and keeps no state of its own.
 */
package com.huawei.campus.fabric.virtual.network.service.action.netserviceres;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResAuthProfileProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Function description：更新资源关联radius，portal信息
 */
public class ResUpdateRadiusOrPortalService extends CommonSyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-res-update-radius-portal-srv";

    public ResUpdateRadiusOrPortalService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NetServiceResDto resDto = (NetServiceResDto) getInput();
        // ResUpdateRadiusOrPortalFinish reads "netserviceres_list" from the context map keyed by
        // this same gid and task service id, and this call gets both ids.
        NetServiceResAuthProfileProcess.INSTANCE.updateRadiusOrPortalIp(gid, resDto, getTaskServiceId());
        return CommonRuleToken.SUCCESS;
    }
}
