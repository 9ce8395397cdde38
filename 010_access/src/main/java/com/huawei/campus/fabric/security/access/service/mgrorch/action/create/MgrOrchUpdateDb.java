/*
 * Synchronous GT step of the create flow that writes the database side of a new security access.
 * It registers topology link references, updates the configuration tables, sets the deploy status
 * to Sending, and then updates profile relations link by link under the tenant id. Every step
 * reads the same CreateSecuAccModel taken from the step input.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.action.create;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.TopoLinkRefUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 更新配置表
 *
 */
public class MgrOrchUpdateDb extends CommonSyncAction {
    private static final long serialVersionUID = 6231204746765105816L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchUpdateDb.class);

    private static final String STEP_NAME = "step-security-access-mgrorch-update-status";

    private static final String STATUS_SENDING = "Sending";

    /**
     * 更新配置表
     *
     */
    public MgrOrchUpdateDb() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        LOGGER.info("Start update Db.");
        CreateSecuAccModel createSecuAccModel = (CreateSecuAccModel) getInput();
        // 注册链路关系
        TopoLinkRefUtil.registerLinkRef(gid, createSecuAccModel.getTopoModel().getLinksModels(),
                createSecuAccModel.getMgrOrchModel());
        // 配置表更新，状态更新为下发中
        SecuAccUpdateProcess.INSTANCE.updateConfig(createSecuAccModel, getGid(), getTaskServiceId());
        // The status set here is Sending; the create service step writes Success.
        SecuAccUpdateProcess.INSTANCE.updateDeployStatus(createSecuAccModel, getGid(), STATUS_SENDING, null);
        // 按链路更新profile关联关系
        if (!CollectionUtil.isCollectionEmpty(createSecuAccModel.getTopoModel().getLinksModels())) {
            for (LinksModel linksModel : createSecuAccModel.getTopoModel().getLinksModels()) {
                // Each link is updated separately with the tenant id of the manager-layer model.
                SecuAccUpdateProcess.INSTANCE
                        .updateProfileRel(linksModel, createSecuAccModel.getMgrOrchModel().getTenantId());
            }
        }
        return CommonRuleToken.SUCCESS;
    }
}
