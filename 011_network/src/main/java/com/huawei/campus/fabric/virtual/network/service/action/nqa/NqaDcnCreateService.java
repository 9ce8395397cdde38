/*
 * Creates an NQA track through HuaweiAcIapiSvoTrackNqaService in two phases. process() has
 * NqaProcess turn the NqaDto into a CreateTrackNqaInput held in createInput, and callSubRule()
 * sends it. The field links the phases, so both must run on the same instance with process()
 * first.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.CreateTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.HuaweiAcIapiSvoTrackNqaService;

/**
 * nqa dcn下发
 *
 */
public class NqaDcnCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-dcn-create-srv";

    /**
     * Null means there is nothing to send, and the step still succeeds.
     */
    private CreateTrackNqaInput createInput;

    public NqaDcnCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDto dto = (NqaDto) getInput();
        // 1. 调用dcn下发track
        createInput = NqaProcess.INSTANCE.createNqaToDcn(dto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != createInput) {
            // 600000 is ten minutes when read as milliseconds, a third of the 1,800,000 used by
            // the anyrpc steps.
            super.rpcRequest(HuaweiAcIapiSvoTrackNqaService.class, createInput,
                getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
