/*
 * Stores a SecurityAccess orch model in one synchronous step through PersistSecuAccModel and
 * publishes the related devices it returns to the GT context as a String array under
 * fabricmanager_all_related_dev_list, the same key the delete orchestration action writes.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.action.persist;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.PersistSecuAccModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;

/**
 * 安全访问 - orch 模型落库
 */
public class SecuAccOrchPersistAction extends CommonSyncAction {
    /**
     * 默认生成序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * stepName
     */
    private static final String STEP_NAME = "step-persist-secuacc-orch";

    /**
     * 构造方法
     */
    public SecuAccOrchPersistAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        SecurityAccess secuAcc = (SecurityAccess) this.getInput();
        // 调用orch model侧落库方法
        Set<String> relatedDevs = new PersistSecuAccModel(gid).persistSecuAccOrchSvc(secuAcc);

        // Set<String> 转换为 String[] 存入 GT Context
        GtMapUtil.getCtxMap(gid, getTaskServiceId())
                .put("fabricmanager_all_related_dev_list", relatedDevs.toArray(new String[]{}));
        return CommonRuleToken.SUCCESS;
    }
}
