/*
 * Deploys or removes a policy domain on one device through the AOC anyrpc interface, and takes
 * part in a precommit, commit and rollback cycle for that change. The input is a Serializable
 * array whose first element is a device config-state entity. run requests a per-device advisory
 * lock, builds the deploy input from the entity and wraps it in an anyrpc call tagged with the gid
 * and service id. It sends that call with a ten-minute timeout and, for removals, may clear the
 * fabric's config state. precommit, commit and rollback each send a matching RPC for the same
 * device and the policy_domain service name.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.device;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.PolicyDomainProcess;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.Serializable;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.policy.domain.action.rev191228.DeployPolicyDomainInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 策略域设备下发
 */
public class PolicyDomainAocConfigAction extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(PolicyDomainAocConfigAction.class);

    private static final long serialVersionUID = -184007973032139764L;

    /**
     * Serves as the action's step name and also labels every CommonTransform built for this
     * action's RPC replies.
     */
    private static final String STEP_NAME = "step-policy-domain-aoc-config-srv";

    /**
     * 构造
     */
    public PolicyDomainAocConfigAction() {
        super(STEP_NAME);
    }

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // Only the first element of the input array is read; an empty array throws
        // ArrayIndexOutOfBoundsException, and a first element of another type throws
        // ClassCastException.
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        log.info("fabricDeviceConfigStateEntity is {}", fabricDeviceConfigStateEntity);
        // A null entity leaves nothing to deploy, so the step succeeds without taking a lock or
        // sending any RPC.
        if (null == fabricDeviceConfigStateEntity) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        String deviceId = fabricDeviceConfigStateEntity.getDeviceId();
        FabricDeviceConfigStateDao fabricDeviceConfigStateDao = new FabricDeviceConfigStateDao();
        // The lock key is the fabric-device lock type plus deviceId.hashCode(), so two ids with
        // the same hash code share a key, and a null device id throws NullPointerException here.
        fabricDeviceConfigStateDao.getAdvisoryLock(
            AdvisoryLockType.FABRIC_DEVICE.getValue(), deviceId.hashCode());
        // 入参
        DeployPolicyDomainInputBuilder deployPolicyDomainBuilder = new DeployPolicyDomainInputBuilder();

        // An operation other than create, update, delete, delete-device or close throws
        // ValidatorException here, before any RPC is sent.
        build4fabricDeviceConfigStateEntity(deployPolicyDomainBuilder, fabricDeviceConfigStateEntity);
        log.info("deployTerminalIdentityInputBuilder is {}", deployPolicyDomainBuilder);
        // 封装anyrpc
        AnyrpcInput anyrpcInput = PolicyDomainProcess.INSTANCE.buildAnyrpc(deviceId,
                "policy_domain",
                "deployPolicyDomain",
                "(urn:huawei:yang:huawei-campus-iapi-dal-policy-domain-action?revision=2019-12-28)"
                        + "deploy-policy-domain",
                deployPolicyDomainBuilder.build());

        // The anyrpc input is copied into a builder so the workflow gid and the inherited
        // serviceId can be set before sending.
        AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder(anyrpcInput);
        anyrpcInputBuilder.setGid(getGid());
        anyrpcInputBuilder.setServiceid(serviceId);

        // The timeout is 600000 ms, that is ten minutes, and precommit, commit and rollback use
        // the same value.
        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class,
                "anyrpc",
            anyrpcInputBuilder.build(),
                (Transform) new CommonTransform(STEP_NAME),
                600000L);

        // This runs only after the RPC call returns without an exception, so config state is never
        // cleared for a request that failed to send.
        deleteConfigState(fabricDeviceConfigStateEntity);
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        // A null entity and a null device id are both handled here; either one skips the precommit
        // RPC and still reports success.
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        if (null == deviceId) {
            log.error("input is null when configure bgp in precommit stage");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // The request identifies the change by gid, device node id, the policy_domain service name
        // and the fabric-manager module name.
        PrecommitInputBuilder builder = new PrecommitInputBuilder();
        builder.setGid(gid);
        builder.setNodeId(deviceId);
        builder.setServiceName("policy_domain");
        builder.setModuleClassName("fabric-manager");

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit",
            builder.build(), (Transform) new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        if (null == deviceId) {
            log.error("input is null when configure bgp in commit stage");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        log.info("gid:{},step:{},commit:", gid, STEP_NAME);
        // Carries the same four identifying fields as the precommit request, so both refer to the
        // same device and service.
        CommitInputBuilder builder = new CommitInputBuilder();
        builder.setGid(gid);
        builder.setNodeId(deviceId);
        builder.setServiceName("policy_domain");
        builder.setModuleClassName("fabric-manager");

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit",
            builder.build(), (Transform) new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() {
        Serializable[] input = (Serializable[]) getInput();
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = (FabricDeviceConfigStateEntity) input[0];
        String deviceId = null == fabricDeviceConfigStateEntity ? null : fabricDeviceConfigStateEntity.getDeviceId();

        // A missing device id ends rollback with success and no RPC, the same as in precommit and
        // commit.
        if (null == deviceId) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        RollbackInputBuilder builder = new RollbackInputBuilder();
        builder.setGid(gid);
        builder.setNodeId(deviceId);
        builder.setServiceName("policy_domain");
        builder.setModuleClassName("fabric-manager");

        super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback",
            builder.build(), (Transform) new CommonTransform(STEP_NAME), 600000L);

        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * run is overridden here and never calls process, so this body only returns success.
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
     * The gid becomes the transaction id and the device id becomes the NE id. The service id is
     * the business type's string form directly followed by the fabric id. The policy-domain flag
     * comes from the operation, and the upstream port becomes the interface names.
     */
    private void build4fabricDeviceConfigStateEntity(DeployPolicyDomainInputBuilder inputBuilder,
        FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity) throws ValidatorException {
        inputBuilder.setTransactionId(getGid());
        inputBuilder.setNeId(fabricDeviceConfigStateEntity.getDeviceId());
        inputBuilder.setServiceId(fabricDeviceConfigStateEntity.getFabricBusinessType()
            + fabricDeviceConfigStateEntity.getFabricId());
        inputBuilder.setPolicyDomain(getPolicyDomain(fabricDeviceConfigStateEntity.getConfigOperation()));
        inputBuilder.setInterfaceNames(fabricDeviceConfigStateEntity.getUpstreamPort());
    }

    /**
     * Create and update give TRUE, meaning the policy domain is turned on. Delete, delete-device
     * and close give FALSE. Any other value, including null, falls through every equals check and
     * throws ValidatorException.
     */
    private Boolean getPolicyDomain(FabricCommonOperEnum configOperation) throws ValidatorException {
        if (FabricCommonOperEnum.CREATE.equals(configOperation)
                || FabricCommonOperEnum.UPDATE.equals(configOperation)) {
            return Boolean.TRUE;
        } else if (FabricCommonOperEnum.DELETE.equals(configOperation)
                || FabricCommonOperEnum.DELETEDEVICE.equals(configOperation)
                || FabricCommonOperEnum.CLOSE.equals(configOperation)) {
            return Boolean.FALSE;
        }
        throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
    }

    /**
     * Clears the policy-support-domain config state for the fabric only when this entity is the
     * last such record. It returns at once for any operation other than close, delete or
     * delete-device.
     */
    private void deleteConfigState(FabricDeviceConfigStateEntity entity) throws BaseException {
        if (!entity.getConfigOperation().equals(FabricCommonOperEnum.CLOSE)
            && !entity.getConfigOperation().equals(FabricCommonOperEnum.DELETE)
            && !entity.getConfigOperation().equals(FabricCommonOperEnum.DELETEDEVICE)) {
            return;
        }
        FabricDeviceConfigStateDao stateDao = new FabricDeviceConfigStateDao(getGid());

        // Example: a count of 2 means another record still needs the state, so it returns here; a
        // count of 1 or 0 continues to the query.
        int count = stateDao.countByFabricAndType(entity.getFabricId(), FabricBusinessType.POLICYSUPPORTDOMAIN);
        if (count > 1) {
            return;
        }

        List<FabricDeviceConfigStateEntity> entities = stateDao.queryByFabricIdAndBusinessType(entity.getFabricId(),
                FabricBusinessType.POLICYSUPPORTDOMAIN);
        // With at most one record left, the state is deleted only if that record is this entity.
        // If the query returns an empty list, get(0) throws IndexOutOfBoundsException.
        if (entities.get(0).getId().equals(entity.getId())) {
            ServiceStateDto statDto = new ServiceStateDto();
            // The service id uses the fixed policy-support-domain type followed by the fabric id.
            // This matches the deploy service id whenever the entity carries that business type.
            statDto.setServceId(FabricBusinessType.POLICYSUPPORTDOMAIN + entity.getFabricId());
            ConfigStateDto configStateDto = new ConfigStateDto();
            configStateDto.setGtId(gid);
            configStateDto.setServiceState(statDto);
            NeStatusServiceSpi.deleteConfigState(configStateDto);
        }
    }
}
