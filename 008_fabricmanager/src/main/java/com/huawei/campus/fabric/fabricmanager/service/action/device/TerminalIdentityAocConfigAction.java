/*
 * Sends a terminal-identity setting for one fabric device through the ECS RPC service, split into
 * the phases that the base asynchronous action drives. run() builds a deploy-terminal-identity
 * payload from the FabricDeviceConfigStateEntity in the first slot of the input array and sends it
 * as an "anyrpc" call. precommit(), commit() and rollback() each send the matching ECS call for
 * that same device. All four calls use service name "terminalidentity" and module
 * "fabric-manager". process() and callSubRule() do no work, because the calls already happen in
 * the phase methods.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricDeviceStateProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.Serializable;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.terminal.identity.action.rev191228.DeployTerminalIdentityInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发终端识别
 *
 */
public class TerminalIdentityAocConfigAction extends CommonAsynAction {

    private static final long serialVersionUID = -1840079730384399764L;

    /**
     * Passed to the base constructor and to every CommonTransform built here, so each RPC result
     * is tied to this step.
     */
    private static final String STEP_NAME = "step-terminal-identity-aoc-config-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(TerminalIdentityAocConfigAction.class);

    public TerminalIdentityAocConfigAction() {
        super(STEP_NAME);
    }

    /**
     * Sends only the deploy request. A null entity in slot 0 ends the step with SUCCESS, without
     * locking or sending anything.
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {

        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        LOGGER.info("fabricDeviceConfigStateEntity is {}", fabricDeviceConfigStateEntity);
        if (null == fabricDeviceConfigStateEntity) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        String deviceId = fabricDeviceConfigStateEntity.getDeviceId();
        // 加锁，下发配置
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // Takes the FABRIC_DEVICE advisory lock keyed on deviceId.hashCode() before the payload is
        // built and sent, so it orders this step with other holders of the same key.
        fabricDeviceConfigStateDao.getAdvisoryLock(AdvisoryLockType.FABRIC_DEVICE.getValue(), deviceId.hashCode());
        DeployTerminalIdentityInputBuilder deployTerminalIdentityInputBuilder =
            new DeployTerminalIdentityInputBuilder();
        build4fabricDeviceConfigStateEntity(deployTerminalIdentityInputBuilder, fabricDeviceConfigStateEntity);
        LOGGER.info("deployTerminalIdentityInputBuilder is {}", deployTerminalIdentityInputBuilder);
        // The qualified YANG name must match the module revision of
        // DeployTerminalIdentityInputBuilder (rev191228), because that builder's built object is
        // what gets wrapped here.
        AnyrpcInput anyrpcInput = FabricDeviceStateProcess.INSTANCE.buildTIAnyrpc(deviceId, "terminalidentity",
            "deployTerminalIdentity",
            "(urn:huawei:yang:huawei-campus-iapi-dal-terminal-identity-action?revision=2019-12-28)deploy-terminal-identity",
            deployTerminalIdentityInputBuilder.build());

        // Copies the wrapped request, then overwrites gid and serviceid with this action's values,
        // so whatever buildTIAnyrpc put there is replaced.
        AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder(anyrpcInput);
        anyrpcInputBuilder.setGid(getGid());
        anyrpcInputBuilder.setServiceid(serviceId);
        // Uses the same 600000L timeout argument as the precommit, commit and rollback calls.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", anyrpcInputBuilder.build(),
            new CommonTransform(STEP_NAME), 600000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Reads the same slot-0 entity as run(). A null entity or null device id is logged and treated
     * as SUCCESS, with no precommit sent.
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        if (null == deviceId) {
            LOGGER.error("input is null when configure bgp in precommit stage");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder
            precommitInputBuilder =
            new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder();
        // Uses the gid field directly, while run() calls getGid().
        precommitInputBuilder.setGid(gid);
        precommitInputBuilder.setNodeId(deviceId);
        precommitInputBuilder.setServiceName("terminalidentity");
        precommitInputBuilder.setModuleClassName("fabric-manager");
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", precommitInputBuilder.build(),
            new CommonTransform(STEP_NAME), 600000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Same guard as precommit(). It sends commit with the same node, service and module values, so
     * ECS commits what run() and precommit() staged for this device.
     */
    @Override
    public ActionRet<CommonRuleToken> commit() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        if (null == deviceId) {
            LOGGER.error("input is null when configure bgp in commit stage");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        LOGGER.info("gid:{},step:{},commit:", gid, STEP_NAME);
        CommitInputBuilder commitInputBuilder = new CommitInputBuilder();
        commitInputBuilder.setGid(gid);
        commitInputBuilder.setNodeId(deviceId);
        commitInputBuilder.setServiceName("terminalidentity");
        commitInputBuilder.setModuleClassName("fabric-manager");
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", commitInputBuilder.build(),
            new CommonTransform(STEP_NAME), 600000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Reverses the staged terminal-identity change for the device. A missing entity or device id
     * returns SUCCESS silently, without logging.
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        if (null == deviceId) {
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder
            rollbackInputBuilder =
            new org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder();
        rollbackInputBuilder.setGid(gid);
        rollbackInputBuilder.setNodeId(deviceId);
        rollbackInputBuilder.setServiceName("terminalidentity");
        rollbackInputBuilder.setModuleClassName("fabric-manager");
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", rollbackInputBuilder.build(),
            new CommonTransform(STEP_NAME), 600000L);
        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Returns SUCCESS without work, because the deploy is sent from run().
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    /**
     * Fills the deploy payload: the transaction id is the gid, and the NE id is the device id.
     */
    private void build4fabricDeviceConfigStateEntity(
        DeployTerminalIdentityInputBuilder deployTerminalIdentityInputBuilder,
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity) throws ValidatorException {
        deployTerminalIdentityInputBuilder.setTransactionId(getGid());
        deployTerminalIdentityInputBuilder.setNeId(fabricDeviceConfigStateEntity.getDeviceId());
        // The service id is the fabric business type with the fabric id appended, with no
        // separator.
        deployTerminalIdentityInputBuilder.setServiceId(fabricDeviceConfigStateEntity.getFabricBusinessType() + fabricDeviceConfigStateEntity.getFabricId());
        // The operation decides the flag. For example, CREATE gives true and CLOSE gives false.
        deployTerminalIdentityInputBuilder.setTerminalIdentity(getTermicalIdentity(fabricDeviceConfigStateEntity.getConfigOperation()));
    }

    /**
     * Maps the config operation to the terminal-identity flag. CREATE gives TRUE. DELETE,
     * DELETEDEVICE and CLOSE give FALSE.
     */
    private Boolean getTermicalIdentity(FabricCommonOperEnum configOperation) throws ValidatorException {
        if (FabricCommonOperEnum.CREATE.equals(configOperation)) {
            return Boolean.TRUE;
        } else if (FabricCommonOperEnum.DELETE.equals(configOperation)
            || FabricCommonOperEnum.DELETEDEVICE.equals(configOperation)
            || FabricCommonOperEnum.CLOSE.equals(configOperation)) {
            return Boolean.FALSE;
        } else {
            // Any other operation, null included (CREATE.equals(null) is false), fails the step
            // with this ValidatorException before any RPC is sent.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }
}
