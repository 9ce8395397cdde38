/*
 * Deploys one ECMP hash setting to a device through the AOC ECS RPC service as a phased step.
 * run() takes the first BgpConfigration whose ecmp hash operation type is set, builds an anyrpc
 * input from it, keeps that input in a field and sends it. precommit(), commit() and rollback()
 * each build their own request from that stored input and send it with the same step name and
 * timeout. When run() never set the field, these three phases return SUCCESS without any RPC.
 * Every phase is synchronized on the instance, so phases do not interleave on the field.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.hash;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.service.process.EcmpHashProcess;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ECMP HASH配置部署类
 *
 */
public class EcmpHashDeployService extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(EcmpHashDeployService.class);

    private static final String STEP_NAME = "step-fabricmanage-hash-config-aoc-srv";

    /**
     * Set only in run(); a non-null value tells the later phases that there is a request to
     * precommit, commit or roll back.
     */
    private AnyrpcInput anyrpcInput;

    @Override
    public synchronized ActionRet<CommonRuleToken> run() throws BaseException {
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        // An input that isArrayEmpty reports as empty is logged as an error but still ends the
        // step with SUCCESS.
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in run stage");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        List<BgpConfigration> bgpConfigrations = Arrays.asList(input);
        // Keeps only entries that carry an ecmp hash operation type; for three entries where only
        // the second has one, the list holds just that entry.
        List<BgpConfigration> ecmpHashConfigList = bgpConfigrations
            .stream()
            .filter(bgp -> bgp.getEcmpHashOperType() != null)
            .collect(Collectors.toList());

        if (CollectionUtil.isCollectionEmpty(ecmpHashConfigList)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        // Only the first matching entry is deployed, and any further entries with a type are not
        // sent by this step.
        BgpConfigration ecmpHashConfig = ecmpHashConfigList.get(0);
        LOGGER.info("ecmp hash. gid:{},bgpConfig:{}", gid, ecmpHashConfig);
        anyrpcInput = EcmpHashProcess.INSTANCE.buildRouteLoadBalanceAnyrpc(gid, getTaskServiceId(),
            ecmpHashConfig.getServiceId(), ecmpHashConfig.getDeviceId(), ecmpHashConfig.getEcmpHashOperType());
        // Sent with a 600000 ms (ten-minute) timeout and a CommonTransform tagged with this step's
        // name, the same values used in every phase.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInput,
            (Transform) new CommonTransform(STEP_NAME), 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> precommit() throws BaseException {
        if (anyrpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        // Derived from the stored anyrpc input rather than from the step input, so it needs run()
        // to have set the field.
        PrecommitInput precommitInput = EcmpHashProcess.INSTANCE.buildPrecommitInput(gid, anyrpcInput);
        LOGGER.info("{}", precommitInput);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", precommitInput,
            (Transform) transform, 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> commit() throws BaseException {
        if (anyrpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        CommitInput commitInput = EcmpHashProcess.INSTANCE.buildCommitInput(gid, anyrpcInput);
        LOGGER.info("{}", commitInput);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", commitInput,
            (Transform) transform, 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {
        if (anyrpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        RollbackInput rollbackInput = EcmpHashProcess.INSTANCE.buildRollbackInput(gid, anyrpcInput);
        LOGGER.info("{}", rollbackInput);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", rollbackInput,
            (Transform) transform, 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        // Returns null as the async RPC class, while each send here names
        // HuaweiAcIapiAocEcsService explicitly.
        return null;
    }
}
