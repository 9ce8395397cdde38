/*
 * Removes the stored orch model for the VN id of the incoming DeployParam in one synchronous step
 * through PersistSecuAccModel; it sends no southbound request and writes nothing to the GT
 * context.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.action.persist;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.PersistSecuAccModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;

/**
 * 安全访问删除 - orch 模型删除落库
 */
public class SecuAccOrchPersistDelAction extends CommonSyncAction {
    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * stepName
     */
    private static final String STEP_NAME = "step-persist-del-secuacc-orch";

    /**
     * 构造方法
     */
    public SecuAccOrchPersistDelAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // Only the VN id is used here, whereas SecuAccOrchDeleteAction passes both the VN id and
        // the device id.
        DeployParam deployParam = (DeployParam) this.getInput();
        // 调用orch model侧删除orch模型的方法
        new PersistSecuAccModel(gid).deleteSecuAccOrchSvc(deployParam.getVnId());
        // Any BaseException from the delete propagates out of process before SUCCESS is returned.
        return CommonRuleToken.SUCCESS;
    }
}
