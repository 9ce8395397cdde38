/*
 * Asynchronous GT step of the manager-layer create flow. process locks on the first edge device,
 * marks the deploy status Success and builds the RPC input into a field. callSubRule then sends
 * that input to NetSecurityAccessMgrService. callSubRule depends on process having run first,
 * because it only sends when the field has been set.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.create;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.model.common.SecuAccAdvisoryLockType;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccNetDataProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchCreateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理层接口下发数据库服务
 *
 */
public class MgrOrchCreateService extends CommonAsynAction {
    private static final long serialVersionUID = 536638544679607645L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCreateService.class);

    private static final String STEP_NAME = "step-security-access-mgrorch-crt-service";

    private static final String STATUS_SUCCESS = "Success";

    /**
     * Null until process builds it; callSubRule sends nothing while it is null.
     */
    private MgrOrchCreateNetSecurityAccessInput createInput;

    /**
     * 管理层接口下发服务
     *
     */
    public MgrOrchCreateService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        LOGGER.info("Start to create extended access.");
        CreateSecuAccModel createSecuAccModel = (CreateSecuAccModel) getInput();
        // 按第一个边缘设备加咨询锁，做设备级别的排他处理
        AccessPortDao accessPortDao = new AccessPortDao(gid);
        // Only the first edge device is used as the lock key, so two requests that share their
        // first edge device are serialized.
        String edgeId = createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getEdgeDevId();
        // The lock id is the int hash of the edge device id, under the lock type for
        // security-access manager operations.
        accessPortDao.getAdvisoryLock(SecuAccAdvisoryLockType.SECUACC_MGR.getValue(), edgeId.hashCode());
        // The deploy status is written as Success before the RPC is sent in callSubRule.
        SecuAccUpdateProcess.INSTANCE.updateDeployStatus(createSecuAccModel, getGid(), STATUS_SUCCESS, null);
        createInput = SecuAccNetDataProcess.INSTANCE
                .buildCreateSecuAcc(createSecuAccModel.getMgrOrchModel(), createSecuAccModel.getTopoModel(), getGid(),
                        createSecuAccModel);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("CreateService enter callSubRule.");
        // 下发命令
        if (null != createInput) {
            // Sends the input built in process through the common transform, with 600000L as the
            // last argument.
            super.rpcRequest(NetSecurityAccessMgrService.class, createInput, getCommonTransfrom(), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "security-access";
    }
}
