/*
 * Carries out the orchestration part of deleting security access for one virtual network and
 * device. process deletes the orch model through SecuAccOrchModelProcess, which returns the set of
 * related devices. When that set is non-null, process publishes it to the GT context map under
 * fabricmanager_all_related_dev_list. It then builds a DeleteNetSecurityAccessInput from the VN
 * id, device id and gid. callSubRule sends that input over NetSecurityAccessIapiService only when
 * it was built.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.action.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.SecuAccOrchModelProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;

/**
 * 安全访问删除 - 订单执行
 */
public class SecuAccOrchDeleteAction extends CommonAsynAction {
    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * aciton名
     */
    private static final String STEP_NAME = "step-delete-secuacc-orch";

    /**
     * 南向参数
     */
    private DeleteNetSecurityAccessInput input;

    /**
     * 构造方法
     */
    public SecuAccOrchDeleteAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DeployParam deployParam = (DeployParam) this.getInput();
        SecuAccOrchModelProcess modelProcess = new SecuAccOrchModelProcess(gid);
        // 调用orch model侧，实现了删除orch 模型的作用，同时返回value：所有关联设备List
        Set<String> relatedDevs = modelProcess.deleteSecuAccOrchSvc(
            deployParam.getVnId(), deployParam.getDeviceId());

        // 如果返回的关联设备List不为空，构造南向参数
        if (null != relatedDevs) {
            // Set<String> 转换为 String[] 存入 GT Context
            GtMapUtil.getCtxMap(gid, getTaskServiceId())
                    .put("fabricmanager_all_related_dev_list", relatedDevs.toArray(new String[]{}));
            // 构造南向参数
            input = new DeleteNetSecurityAccessInputBuilder()
                .setServiceId(deployParam.getVnId())
                .setDeviceId(deployParam.getDeviceId())
                .setGtId(gid).build();
        }

        // SUCCESS is returned whether or not a request was built.
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // 子规则调用：等待南向反馈
        if (null != input) {
            super.rpcRequest(NetSecurityAccessIapiService.class, input, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
