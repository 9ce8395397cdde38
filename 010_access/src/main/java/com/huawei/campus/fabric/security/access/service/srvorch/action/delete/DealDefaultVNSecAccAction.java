/*
 * Handles the security-access step when a virtual network is deleted: process looks up the network
 * by its VN id and, for a default network, finishes at once with no southbound message. For a
 * business network it builds the southbound parameters through SecuAccOrchModelProcess and keeps
 * them in the input field. callSubRule then sends that input over NetSecurityAccessIapiService, so
 * a request is made only when process has filled the field.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.action.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.SecuAccOrchModelProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认vn 删除时不下发南向。业务VN需要重新下发南向，南向下发做成异步的。
 */
public class DealDefaultVNSecAccAction extends CommonAsynAction {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DealDefaultVNSecAccAction.class);

    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * stepName
     */
    private static final String STEP_NAME = "step-default-vn-secuacc-deploy-for-vndelete";

    /**
     * 南向参数
     */
    private DataObject input;

    /**
     * 构造方法
     */
    public DealDefaultVNSecAccAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        DeployParam deployParam = (DeployParam) this.getInput();
        // 副作用确认是default VN还是业务VN
        SecuAccDao dao = new SecuAccDao();
        // Returning SUCCESS here leaves input unset, so callSubRule makes no RPC for a default
        // network.
        if (dao.isDefaultVnType(deployParam.getVnId())) {
            // 是default VN，直接return，不再下发南向
            LOGGER.info("Default vn delete，Vnid:{}", deployParam.getVnId());
            return CommonRuleToken.SUCCESS;
        } else {
            // 业务VN，走正常渲染下发流程。
            LOGGER.info("Business vn delete，Vnid:{}", deployParam.getVnId());
        }

        try {
            SecuAccOrchModelProcess modelProcess = new SecuAccOrchModelProcess(gid);
            // 构造南向参数
            input = modelProcess.buildDefaultVnPort4NetSecuAcc(deployParam);
        } catch (BaseException e) {
            // Only the error code is logged; the same exception is rethrown, so the failure still
            // leaves process and input stays unset.
            LOGGER.info("secacc exception code, {}", e.getErrorCode());
            throw e;
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // 子规则调用：等待南向反馈
        if (null != input) {
            // The request is sent only when process built input, and it uses the same transform
            // and timeout value as the other asynchronous actions in this package.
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
