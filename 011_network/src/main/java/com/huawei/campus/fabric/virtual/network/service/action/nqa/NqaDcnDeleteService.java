/*
 * Deletes NQA tracks through HuaweiAcIapiSvoTrackNqaService. process() asks NqaProcess for the
 * DeleteTrackNqaInput requests that match the NqaDeleteDto, and callSubRule() sends each of them.
 * The deleteInputs set is shared between the phases, so process() must run first on the same
 * instance.
 */
package com.huawei.campus.fabric.virtual.network.service.action.nqa;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.service.process.NqaProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.DeleteTrackNqaInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.track.nqa.rev171110.HuaweiAcIapiSvoTrackNqaService;

/**
 * nqa dcn 删除
 *
 */
public class NqaDcnDeleteService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-nqa-dcn-delete-srv";

    /**
     * Being a Set, it holds no two equal inputs, so an identical request is never sent twice in
     * one run.
     */
    private Set<DeleteTrackNqaInput> deleteInputs;

    public NqaDcnDeleteService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        NqaDeleteDto dto = (NqaDeleteDto) getInput();
        // 1. 调用dcn删除track
        deleteInputs = NqaProcess.INSTANCE.deleteNqaToDcn(dto);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // With no inputs the loop is skipped, and a delete with nothing to remove on the track
        // side still ends in SUCCESS.
        if (!CollectionUtil.isCollectionEmpty(deleteInputs)) {
            // Requests go out one by one in the set's iteration order, each with the ten-minute
            // timeout. A BaseException from one of them stops the loop, and the rest are not sent.
            for (DeleteTrackNqaInput deleteInput : deleteInputs) {
                super.rpcRequest(HuaweiAcIapiSvoTrackNqaService.class, deleteInput,
                    getCommonTransfrom(), 600000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
