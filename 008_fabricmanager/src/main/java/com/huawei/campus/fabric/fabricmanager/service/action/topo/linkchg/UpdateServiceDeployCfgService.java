/*
 * Sends the fabric link-change deployment as a two-phase asynchronous step. process reads the
 * LinkChgTaskInfo array stored in the GT context map under LINK_CHANGE_TASK. When that array is
 * not empty, LinkChgModelHelper builds a DeployLinkChangeInput from the GT id, the task service id
 * and the tasks. callSubRule sends that input to the link-change service, with deployInput holding
 * the state between the two calls.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkChgModelHelper;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.NetFabricLinkChangeIapiService;

/**
 * UpdateServiceDeployCfgService
 *
 */
public class UpdateServiceDeployCfgService extends CommonAsynAction {
    private static final long serialVersionUID = -2543493647797564467L;

    private static final String STEP_NAME = "step-fabricmanage-linkchg-update-deploy-cfg";

    private DeployLinkChangeInput deployInput;

    public UpdateServiceDeployCfgService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The cast expects an array under this key, and a value of any other type throws
        // ClassCastException; an empty array leaves deployInput unset.
        LinkChgTaskInfo[] linkChgTask =
                (LinkChgTaskInfo[]) this.getGtCtxMap().get(ILinkChgActionProperty.LINK_CHANGE_TASK);
        if (!CollectionUtil.isArrayEmpty(linkChgTask)) {
            deployInput = LinkChgModelHelper.buildDeployInput(this.gid, this.getTaskServiceId(),
                    Arrays.asList(linkChgTask));
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // Nothing is sent when no input was built or when the input lists no changing links; the
        // step still returns SUCCESS.
        if (null != this.deployInput && !CollectionUtil.isCollectionEmpty(this.deployInput.getChangingLinks())) {
            super.rpcRequest(NetFabricLinkChangeIapiService.class, this.deployInput,
                    (Transform) new CommonTransform(getStep()), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
