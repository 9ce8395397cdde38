/*
 * Finishing step that returns the fabric result object held in the workflow context map to the
 * caller. It reads the FabricDto stored under the result key for this gid and task service id and
 * logs it. It then replaces missing success and fail counts with zero and wraps the DTO in a
 * successful RPC result.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.common;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDtoCommonFinish extends LogFinishAction {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDtoCommonFinish.class);
    private static final long serialVersionUID = 1L;

    /**
     * 组件名称
     *
     * @return 组件名称
     */
    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    /**
     * 構造返回數據
     *
     * @param outputJudge 接口调用的结果消息体
     */
    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // Expects an earlier step, such as the fabric create step, to have stored the DTO under
        // this key for the same gid and task service id.
        FabricDto fabricDto = (FabricDto) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_dto_result");
        LOGGER.info("FabricDtoCommonFinish={}:{}:{}", gid, getTaskServiceId(), fabricDto);
        // Missing counts default to 0 so the response always carries numbers, e.g. successNum null
        // and failNum 3 become 0 and 3.
        fabricDto.setSuccessNum(null == fabricDto.getSuccessNum() ? 0 : fabricDto.getSuccessNum());
        fabricDto.setFailNum(null == fabricDto.getFailNum() ? 0 : fabricDto.getFailNum());
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(fabricDto).build());
    }
}
