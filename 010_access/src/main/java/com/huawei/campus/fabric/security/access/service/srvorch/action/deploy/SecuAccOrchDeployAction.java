/*
 * Deploys security access for a business virtual network as one orchestration step. process loads
 * the stored entity for the VN id and ends early if the network type is Default or its status is
 * already Success. Otherwise it marks the VN ports Sending and builds RPC parameters with
 * buildRpcParam4NetSecuAcc. callSubRule sends those parameters over NetSecurityAccessIapiService
 * and sends nothing when process returned early.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.action.deploy;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.SecuAccOrchModelProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全访问 - 订单执行
 */
public class SecuAccOrchDeployAction extends CommonAsynAction {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccOrchDeployAction.class);

    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * stepName
     */
    private static final String STEP_NAME = "step-deploy-secuacc-orch";

    /**
     * 南向参数
     */
    private DataObject input;

    /**
     * 构造方法
     */
    public SecuAccOrchDeployAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DeployParam deployParam = (DeployParam) this.getInput();
        // 副作用确认是default VN还是业务VN
        SecuAccDao dao = new SecuAccDao();
        SecuAccEntity secuAccEntity = dao.queryByVirNetId(deployParam.getVnId());
        // Default networks end here; the default-VN actions in this package build their port
        // parameters with buildDefaultVnPort4NetSecuAcc instead.
        if (VirtualNetworkType.Default.equals(secuAccEntity.getVnType())) {
            LOGGER.info("Default VN Type return.");
            return CommonRuleToken.SUCCESS;
        }

        // The type check runs first, so a Default network returns even when its status is not
        // Success; a business network whose status is Success also sends nothing.
        if (DeployStatus.Success.equals(secuAccEntity.getStatus())) {
            LOGGER.info("Default VN Type return.");
            return CommonRuleToken.SUCCESS;
        }

        // 更新状态
        dao.updatePortStatusByVNId(deployParam.getVnId(), DeployStatus.Sending, "");

        // Reached only for a non-Default network whose status is not Success, after its ports were
        // set to Sending.
        SecuAccOrchModelProcess process = new SecuAccOrchModelProcess(gid);
        // 构造南向参数
        input = process.buildRpcParam4NetSecuAcc(deployParam);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // 子规则调用：等待南向反馈
        if (null != input) {
            // input is non-null only when process got past both early returns.
            super.rpcRequest(NetSecurityAccessIapiService.class, input,
                getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
