/*
 * An asynchronous step that updates a fabric in two phases. In process, it validates config state
 * when the terminal-identity flag changes, then builds the update RPC input. It also puts the
 * fabric as currently stored, converted to a DTO, into the task context map. In callSubRule, it
 * sends that input through the fabric RPC service. The updateInput field carries state between the
 * phases, so process must run first; if it left the field null, no RPC is sent.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.HuaweiAcIapiFabricRpcService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.UpdateFabricInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implement Update fabric.
 */
public class FabricUpdateService extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(FabricUpdateService.class);

    private static final String STEP_NAME = "step-fabricmanage-update-fabric-srv";

    /**
     * Set by process and read by callSubRule. It stays null if process threw before building the
     * input.
     */
    private UpdateFabricInput updateInput;

    /**
     * constructor.
     */
    public FabricUpdateService() {
        super(FabricUpdateService.STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) this.getInput();
        // 检查是否修改了 terminalIdentity，如果是，校验fabric的配置状态。
        checkTerminalIdentityChanged(input);
        updateInput = FabricProcess.INSTANCE.buildUpdateFabric(gid, getTaskServiceId(), input);

        // The fabric is read before the RPC is sent, so the context entry reflects the stored
        // state at that point. If the fabric is absent, nothing is put.
        FabricManagerEntity fabric = new FabricManagerDao(gid).queryById(input.getId());
        if (fabric != null) {
            GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("fabricmanager_fabric_dto_result",
                fabric.convertEntity2Dto());
        }

        LOGGER.info("in FabricUpdateService.updateInput={}", updateInput);

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Returns without checks when the fabric is not stored or the terminal-identity flag is
     * unchanged. Otherwise it runs the device config-state validator. It runs the policy-domain
     * validator too only when the policy-support-domain flag also differs.
     */
    private void checkTerminalIdentityChanged(FabricDto input) throws BaseException {
        FabricManagerEntity fabricManagerEntity = new FabricManagerDao().queryById(input.getId());
        if (null == fabricManagerEntity || fabricManagerEntity.isTerminalIdentity() == input.isTerminalIdentity()) {
            // 不影响
            return;
        }
        FabricDeviceStateProcess.INSTANCE.validatorFabricConfigState(input);

        if (!fabricManagerEntity.getPolicySupportDomain().equals(input.getPolicySupportDomain())) {
            FabricPolicyDomainProcess.INSTANCE.validatorFabricConfigState(input);
        }
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        if (null != updateInput) {
            // Passes the built input, a CommonTransform bound to this step and the fixed timeout
            // value 600000L to the inherited RPC helper.
            super.rpcRequest(HuaweiAcIapiFabricRpcService.class, updateInput,
                new CommonTransform(this.getStep()), 600000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
