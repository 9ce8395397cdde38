/*
 * Sends BGP configuration for one fabric device through the AOC ECS service as a staged
 * transaction. The run stage delivers the config through an "anyrpc" call, and precommit, commit
 * and rollback each send their own request. Every stage casts the action input to a
 * BgpConfigration array and returns SUCCESS without sending anything when that array is empty.
 * Message assembly is left to BgpConfigProcess.INSTANCE. The run stage also takes a per-device
 * advisory lock before sending, and every stage returns SUCCESS once its request has been passed
 * to sendRpcRequestOriginal.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.bgp;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpConfigProcess;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.UpdateBgpInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpConfigAocAction extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    /**
     * Step name logged by each stage and given to every CommonTransform built for the responses.
     */
    private static final String STEP_NAME = "step-fabricmanage-bgp-config-aoc-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(BgpConfigAocAction.class);

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // 获取输入参数
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in run stage");
            // An empty or missing input is logged as an error but still reported as SUCCESS, so
            // the workflow carries on instead of failing here.
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        List<BgpConfigration> bgpConfigrations = Arrays.asList(input);

        // 只保留有操作类型或路由策略操作的配置
        List<BgpConfigration> bgpConfigList = bgpConfigrations.stream()
                .filter(bgp -> bgp.getOperType() != null || bgp.getRoutePolicyOper() != null).collect(Collectors.toList());
        
        LOGGER.info("enter BgpConfigAocAction. gid:{},step:{},config:{},run:", gid, STEP_NAME, bgpConfigList);

        // This also covers the case where every entry was filtered out above.
        if (CollectionUtil.isCollectionEmpty(bgpConfigList)) {
            // 如果没有需要下发的数据，直接返回成功
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        FabricDeviceDao deviceDao = new FabricDeviceDao(getGid());
        // 按设备加锁，确保同一设备串行下发
        deviceDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(), bgpConfigrations.get(0).getDeviceId().hashCode());

        UpdateBgpInput buildBgpConfigRpc = BgpConfigProcess.INSTANCE.buildBgpConfigRpc(gid, bgpConfigList);

        // 组装anyrpc入参
        AnyrpcInput anyrpcInput = BgpConfigProcess.INSTANCE.buildAnyrpcInput(gid, getTaskServiceId(),
                bgpConfigrations.get(0).getDeviceId(), buildBgpConfigRpc);

        // 600000 is passed as the timeout argument, the same value used by the other three stages.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInput,
                new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // 获取输入参数
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in precommit stage");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{},step:{},precommit:", gid, STEP_NAME);

        // 组装预提交报文入参
        PrecommitInput precommitInput = BgpConfigProcess.INSTANCE.buildBgpConfigPreCommit(gid, input[0]);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", precommitInput,
                new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // 获取输入参数
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in commit stage");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{},step:{},commit:", gid, STEP_NAME);

        // 组装提交报文入参
        CommitInput commitInput = BgpConfigProcess.INSTANCE.buildBgpConfigCommit(gid, input[0]);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", commitInput,
                new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        // 获取输入参数
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in rollback stage");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{},step:{},rollback:", gid, STEP_NAME);

        // 组装回退报文
        RollbackInput rollbackInput = BgpConfigProcess.INSTANCE.buildBgpConfigRollback(gid, input[0]);

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", rollbackInput,
                new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

}
