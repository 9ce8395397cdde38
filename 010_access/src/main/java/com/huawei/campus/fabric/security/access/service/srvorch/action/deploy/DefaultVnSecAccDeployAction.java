/*
 * Redeploys default-network security-access ports when a default network is updated or a business
 * network is created or updated, as the log line states. process reads the stored entity for the
 * VN id and stops early when its status is already Success. Otherwise it marks the VN ports as
 * Sending and builds southbound parameters with buildDefaultVnPort4NetSecuAcc. callSubRule sends
 * those parameters over NetSecurityAccessIapiService only once they exist.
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
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务VN变更时调用
 */
public class DefaultVnSecAccDeployAction extends CommonAsynAction {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultVnSecAccDeployAction.class);

    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * stepName
     */
    private static final String STEP_NAME = "step-default-vn-secuacc-update";

    /**
     * 南向参数
     */
    private DataObject input;

    /**
     * 构造方法
     */
    public DefaultVnSecAccDeployAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DeployParam deployParam = (DeployParam) this.getInput();
        LOGGER.info("Default Vn update or business vn create/update,VNid:{}", deployParam.getVnId());

        SecuAccDao dao = new SecuAccDao();
        SecuAccEntity secuAccEntity = dao.queryByVirNetId(deployParam.getVnId());
        // A Success status means nothing is resent; returning here leaves input unset, so no RPC
        // follows. process expects queryByVirNetId to return a record for the VN id.
        if (DeployStatus.Success.equals(secuAccEntity.getStatus())) {
            LOGGER.info("VN Success return.");
            return CommonRuleToken.SUCCESS;
        }

        // 更新状态
        dao.updatePortStatusByVNId(deployParam.getVnId(), DeployStatus.Sending, "");

        // By this point the ports have been marked Sending with an empty third argument, before
        // any parameters exist; the build below fills input for callSubRule.
        SecuAccOrchModelProcess process = new SecuAccOrchModelProcess(gid);
        // 构造南向参数
        input = process.buildDefaultVnPort4NetSecuAcc(deployParam);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // 子规则调用：等待南向反馈
        if (null != input) {
            // Reached with non-null input only when the stored status was not Success.
            super.rpcRequest(NetSecurityAccessIapiService.class, input, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
