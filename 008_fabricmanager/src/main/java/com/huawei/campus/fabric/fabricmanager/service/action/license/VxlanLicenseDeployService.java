/*
 * Sends a license open or close request for one device over the HuaweiAcIapiAocEcsService anyrpc
 * call, then drives precommit, commit or rollback for the same node. run picks the first input
 * entry that carries a license operation type, builds a license anyrpc for CREATE (with the expiry
 * date) or a close anyrpc for DELETE, and keeps it in a field. The later phases read the node id
 * from that stored input and do nothing when it is null, so they depend on run having been called
 * first on the same instance. Every phase returns SUCCESS unless a call throws.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.license;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * licence下发aoc接口调用
 * </p>
 */
public class VxlanLicenseDeployService extends AbstractAsyncAction<CommonRuleToken> {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VxlanLicenseDeployService.class);

    private static final String STEP_NAME = "step-fabricmanage-license-config-aoc-srv";

    /**
     * State carried from run to the later phases; it stays null when run found nothing to send,
     * and then precommit, commit and rollback are no-ops.
     */
    private AnyrpcInput anyRpcInput;

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        BgpConfigration[] input = (BgpConfigration[]) getInput();
        // A null or empty input is treated as nothing to configure and returns SUCCESS.
        if (CollectionUtil.isArrayEmpty(input)) {
            LOGGER.error("input is null when configure bgp in run stage");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        List<BgpConfigration> bgpConfigrations = Arrays.asList(input);
        // Entries without a license operation type are dropped; if none remain, no request is sent
        // and the field stays null.
        List<BgpConfigration> licenseConfigList =
            bgpConfigrations.stream().filter(bgp -> bgp.getLicenseOperType() != null).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(licenseConfigList)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // Only the first license entry is sent: with three license entries, only the first one's
        // device gets a request.
        BgpConfigration licenseConfig = licenseConfigList.get(0);
        LOGGER.info("license config. gid:{},bgpConfig:{}", gid, licenseConfig);
        // A license operation type other than CREATE or DELETE sends nothing and leaves the field
        // null.
        if (BgpOperTypeEnum.CREATE.equals(licenseConfig.getLicenseOperType())) {
            anyRpcInput = LicenseProcess.INSTANCE.buildLicenseAnyrpc(getGid(), getTaskServiceId(),
                licenseConfig.getDeviceId(), licenseConfig.getServiceId(), licenseConfig.getLicenseExpireDate());
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "anyrpc", anyRpcInput, new CommonTransform(STEP_NAME), 600000L);
        } else if (BgpOperTypeEnum.DELETE.equals(licenseConfig.getLicenseOperType())) {
            anyRpcInput = LicenseProcess.INSTANCE.buildLicenseCloseAnyrpc(getGid(), getTaskServiceId(),
                licenseConfig.getDeviceId(), licenseConfig.getServiceId());
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "anyrpc", anyRpcInput, new CommonTransform(STEP_NAME), 600000L);

        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        if (anyRpcInput == null) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        LOGGER.info("gid:{}, step:{}, precommit", gid, STEP_NAME);
        // Taking the node id from the stored anyrpc input makes precommit target the same node
        // that run addressed; commit and rollback below do the same.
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
