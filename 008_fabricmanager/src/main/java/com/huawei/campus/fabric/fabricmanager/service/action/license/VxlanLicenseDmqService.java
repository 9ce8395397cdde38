/*
 * Sends a license open or close request for the device in the first input entry over the
 * HuaweiAcIapiAocEcsService anyrpc call, then drives precommit, commit or rollback for that node.
 * run builds a license anyrpc (with the expiry date) for CREATE or a close anyrpc for DELETE and
 * keeps it in a field. The later phases read the node id from that stored input and skip when it
 * is null, so run must come first on the same instance. Each phase returns SUCCESS unless a call
 * throws.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.license;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * license下发dmq接口调用
 * </p>
 */
public class VxlanLicenseDmqService extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VxlanLicenseDmqService.class);

    private static final String STEP_NAME = "step-dmq-license-config-aoc-srv";

    /**
     * Shared by all four phases; null means run sent no request, which turns the later phases into
     * no-ops.
     */
    private AnyrpcInput anyRpcInput;

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The input must be a non-empty array whose first element is a BgpConfigration: an empty
        // array throws ArrayIndexOutOfBoundsException, and further elements are ignored.
        Serializable[] input = (Serializable[]) getInput();
        BgpConfigration bgpConfigration = (BgpConfigration) input[0];
        // A null or other license operation type sends nothing and leaves the field null, so the
        // later phases do nothing.
        if (BgpOperTypeEnum.CREATE.equals(bgpConfigration.getLicenseOperType())) {
            anyRpcInput = LicenseProcess.INSTANCE.buildLicenseAnyrpc(getGid(), getTaskServiceId(),
                bgpConfigration.getDeviceId(), bgpConfigration.getServiceId(),
                bgpConfigration.getLicenseExpireDate());
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyRpcInput, new CommonTransform(
                STEP_NAME), 600000L);
        } else if (BgpOperTypeEnum.DELETE.equals(bgpConfigration.getLicenseOperType())) {
            anyRpcInput = LicenseProcess.INSTANCE.buildLicenseCloseAnyrpc(getGid(), getTaskServiceId(),
                bgpConfigration.getDeviceId(), bgpConfigration.getServiceId());
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyRpcInput, new CommonTransform(
                STEP_NAME), 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        if (anyRpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{}, step:{}, precommit", gid, STEP_NAME);
        // The node id comes from the stored anyrpc input, so precommit addresses the same node as
        // run; commit and rollback below follow the same pattern.
        PrecommitInput precommitInput = LicenseProcess.INSTANCE.buildLicensePrecommit(getGid(), anyRpcInput.getNodeId());
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", precommitInput, new CommonTransform(
            STEP_NAME), 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        if (anyRpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{}, step:{}, commit", gid, STEP_NAME);
        CommitInput commitInput = LicenseProcess.INSTANCE.buildLicenseCommit(getGid(), anyRpcInput.getNodeId());
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", commitInput, new CommonTransform(
            STEP_NAME), 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        if (anyRpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{}, step:{}, rollback", gid, STEP_NAME);
        RollbackInput rollbackInput = LicenseProcess.INSTANCE.buildLicenseRollback(getGid(), anyRpcInput.getNodeId());
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", rollbackInput, new CommonTransform(
            STEP_NAME), 600000L);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }
}
