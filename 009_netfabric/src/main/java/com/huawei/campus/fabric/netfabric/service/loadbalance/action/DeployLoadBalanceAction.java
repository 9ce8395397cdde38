/*
 * Deploys a load balance service as an asynchronous workflow action whose phases are run,
 * precommit, commit and rollback. run deploys through a LoadBalanceService bound to the current
 * gid and records the returned NE ids in the shared context map for DeployLoadBalanceFinish. It
 * then builds anyrpc inputs and sends each one through HuaweiAcIapiAocEcsService. The other three
 * phases ask the same service to turn those kept inputs into their own RPC inputs, and send them
 * under the same step name. Every phase is synchronized, and the state carried between phases
 * lives in the service and inputs fields.
 */
package com.huawei.campus.fabric.netfabric.service.loadbalance.action;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.loadbalance.api.LoadBalanceService;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.LoadBalance;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.rev181020.ServiceInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeployLoadBalanceAction
 */
public class DeployLoadBalanceAction extends AbstractAsyncAction<CommonRuleToken> implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "net-deploy-load-balance";

    private static final Logger LOGGER = LoggerFactory.getLogger(DeployLoadBalanceAction.class);

    /**
     * This field is transient, so it is not serialized with the action. run assigns it, and
     * precommit, commit and rollback call it, so those phases need run to have executed on this
     * instance first.
     */
    private transient LoadBalanceService service;

    /**
     * Holds the anyrpc inputs that run builds; the later phases derive their precommit, commit and
     * rollback inputs from this list.
     */
    private List<AnyrpcInput> inputs;

    @Override
    public synchronized ActionRet<CommonRuleToken> run() throws BaseException {
        service = new LoadBalanceService(getGid());

        // The same input object is cast to both LoadBalance and ServiceInfo, so it must implement
        // both types, or a ClassCastException is thrown.
        Collection<String> neIds = service.deployLoadBalance((LoadBalance) getInput(), (ServiceInfo) getInput());

        LOGGER.info("size:{},neIdsinfo:{}", neIds.size(), neIds);
        // The NE ids are saved under the gid and task service id so DeployLoadBalanceFinish can
        // read them with the same key; three NE ids become a String[3].
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("deploy_load_balance_result",
                new ArrayList<>(neIds).toArray(new String[neIds.size()]));

        inputs = service.buildAnyRpcInput((ServiceInfo) getInput());

        LOGGER.info("{}", inputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (AnyrpcInput input : inputs) {
            // Sends one anyrpc request per input, each with the limit 30L * 60L * 1000L, which is
            // 1,800,000 computed in long arithmetic.
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input, transform, 30L * 60L * 1000L);
        }

        // The token is SUCCESS unless an earlier call has thrown BaseException.
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> precommit() throws BaseException {
        List<PrecommitInput> precommitInputs = service.precommit(inputs);

        LOGGER.info("{}", precommitInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : precommitInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, transform, 30L * 60L * 1000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> commit() throws BaseException {
        List<CommitInput> commitInputs = service.commit(inputs);

        LOGGER.info("{}", commitInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : commitInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, transform, 30L * 60L * 1000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {
        List<RollbackInput> rollbackInputs = service.rollback(inputs);

        LOGGER.info("{}", rollbackInputs);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : rollbackInputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, transform, 30L * 60L *
            1000L);
        }

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
