/*
 * Sends the link-port configuration stored in the task context under "link_port_cfg_to_deploy" to
 * the device service as RPCs, one method per workflow phase. run builds anyrpc requests from the
 * whole LinkChgDeployModel, while precommit, commit and rollback each build their requests from
 * only the model's device/port group keys plus gid. Each phase reads the context entry again, so
 * an earlier step must have stored it. When the entry is absent, the phase sends nothing and still
 * returns SUCCESS.
 */
package com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.deploy;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.topolink.model.LinkChgDeployModel;
import com.huawei.campus.fabric.netfabric.service.topolink.process.LinkChgProcessor;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 链路变更部署
 *
 */
public class LinkChangeAocDeployAction extends AbstractAsyncAction<CommonRuleToken> {
    private static final Logger log = LoggerFactory.getLogger(LinkChangeAocDeployAction.class);

    private static final long serialVersionUID = 1L;

    /**
     * Tag given to every CommonTransform built here, so all requests from this action carry the
     * same step name.
     */
    private static final String STEP_NAME = "netfabric-linkchange-aoc-deploy";

    @Override
    public ActionRet<CommonRuleToken> run() {
        // The model is stored by LinkChangeUpdateDBAction only when some port changed, so null
        // here means there is nothing to deploy.
        LinkChgDeployModel deployCfgGrpByDevAndPort = (LinkChgDeployModel) GtMapUtil.getCtxMap(gid,
            getTaskServiceId()).get("link_port_cfg_to_deploy");
        if (null != deployCfgGrpByDevAndPort) {
            // Requests are sent one at a time, in the order the list returns them.
            List<AnyrpcInput> rpcInputLst = LinkChgProcessor.buildAnyRpcInput(deployCfgGrpByDevAndPort);
            CommonTransform comTrans = new CommonTransform(STEP_NAME);
            for (AnyrpcInput rpcInput : rpcInputLst) {
                // 1800000 ms is a 30-minute timeout per request; the call's result is not
                // inspected, so the SUCCESS token below does not depend on it.
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", rpcInput, comTrans,
                    1800000L);
            }
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() {
        LinkChgDeployModel preCommitCfg = (LinkChgDeployModel) GtMapUtil.getCtxMap(gid,
            getTaskServiceId()).get("link_port_cfg_to_deploy");
        if (null != preCommitCfg) {
            // Unlike run, only the key set of the device/port grouping is used, together with gid.
            List<PrecommitInput> rpcInputLst = LinkChgProcessor.buildPreCommit(preCommitCfg
                .getDeployModelGrpByDevPort().keySet(), gid);
            CommonTransform comTrans = new CommonTransform(STEP_NAME);
            for (PrecommitInput input : rpcInputLst) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, comTrans,
                    1800000L);
            }
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() {
        LinkChgDeployModel commitCfg = (LinkChgDeployModel) GtMapUtil.getCtxMap(gid,
            getTaskServiceId()).get("link_port_cfg_to_deploy");
        if (null != commitCfg) {
            // Built from the same key set and gid as precommit, so the two phases target the same
            // groups.
            List<CommitInput> rpcInputLst = LinkChgProcessor.buildCommit(
                commitCfg.getDeployModelGrpByDevPort().keySet(), gid);
            CommonTransform comTrans = new CommonTransform(STEP_NAME);
            for (CommitInput input : rpcInputLst) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, comTrans,
                    1800000L);
            }
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() {
        LinkChgDeployModel rollbackCfg = (LinkChgDeployModel) GtMapUtil.getCtxMap(gid,
            getTaskServiceId()).get("link_port_cfg_to_deploy");
        if (null != rollbackCfg) {
            // Uses the same key set as precommit and commit, not the configuration contents.
            List<RollbackInput> rpcInputLst = LinkChgProcessor.buildRollback(
                rollbackCfg.getDeployModelGrpByDevPort().keySet(), gid);
            CommonTransform comTrans = new CommonTransform(STEP_NAME);
            for (RollbackInput input : rpcInputLst) {
                super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, comTrans,
                    1800000L);
            }
        }

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        // The same component name is returned by LinkChangeDeployFinish.
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
