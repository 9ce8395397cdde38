/*
 * Two-phase asynchronous step for the DCN side of route monitor group creation. `process` converts
 * the group DTO into a track NQA create request and keeps it in `createInput`. `callSubRule` then
 * sends that request through `HuaweiAcIapiSvoTrackNqaService`. Because `callSubRule` reads the
 * field that `process` set, `process` has to run first on the same instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.routemonitorgrp.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto.RouteMonitorGrpDto;
import com.huawei.campus.fabric.virtual.network.service.process.RouteMonitorGrpProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.HuaweiAcIapiSvoTrackNqaService;

public class RouteMonitorGrpDcnCreateService extends CommonAsynAction {

    private static final String STEP_NAME = "step-route-monitor-group-dcn-create-srv";

    private static final long serialVersionUID = -5658033231552538222L;

    /**
     * Request prepared by `process`; a null value means there is nothing to send.
     */
    private CreateTrackNqaInput createInput;

    /**
     * Constructor
     */
    public RouteMonitorGrpDcnCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        RouteMonitorGrpDto routeMonitorGrpDto = (RouteMonitorGrpDto) getInput();
        // The returned request may be null, and `callSubRule` treats null as nothing to create.
        this.createInput = RouteMonitorGrpProcess.INSTANCE.createRoutMonitorGrp4Dcn(routeMonitorGrpDto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // With no prepared request, no RPC is sent and the step still reports success.
        if (null != this.createInput) {
            super.rpcRequest(HuaweiAcIapiSvoTrackNqaService.class, this.createInput, this.getCommonTransfrom(),
                    600000L);
        }
        return CommonRuleToken.SUCCESS;
    }
}
