/*
 * Pushes an update of security-access profile settings (authentication, portal, RADIUS, security
 * group, ACL, free-rule templates) to network devices as an asynchronous action with a run,
 * precommit, commit and rollback phase. run() checks that at least one profile part is present,
 * takes an advisory lock, builds one "anyrpc" request per device that already has stored config,
 * and updates the database. While run() builds those requests it records each device id in the
 * deviceIds set. precommit, commit and rollback then send one request per recorded id, so they
 * must follow run() on the same instance; before that they send nothing.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.update;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchAdvisoryLockType;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessAnyRpcInput;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchUpdateProfileTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.AaaDomainHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.AaaSchemaHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.AclTemplateHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.AclUclHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.AuthenProfileHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.GlobalFreeRuleTemplateHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.PortalAccessHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.PortalHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.ProfileHandlerChain;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.RadiusAuthorHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.RadiusHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.SecurityGroupHandler;
import com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain.ServiceSchemeHandler;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.HuaweiAcIapiAocEcsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ProfileParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.sec.ne.config.action.rev180329.DeploySecurityAccessManagementInputBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action step whose phases share the deviceIds set: run() fills it and the three transaction
 * phases read it.
 */
public class UpdateNetSecuAccProfileServerService extends CommonAsynAction
    implements MgrOrchNetSecurityAccessIdentity {
    private static final long serialVersionUID = -3931425071863720892L;

    /**
     * STEP_NAME 常量.
     */
    private static final String STEP_NAME = "update-net-secuAcc-portal-server";
    /**
     * Module class name put into every precommit, commit and rollback request.
     */
    private static final String DEFAULT_MODULE = "aaa";
    /**
     * Service name used both in the anyrpc request and in the transaction-phase requests, so all
     * phases address the same service.
     */
    private static final String MGR_SERVICE_NAME = "sec_acc_mgt";
    /**
     * Qualified name of the deploy operation that each anyrpc request invokes.
     */
    private static final String MGR_QNAME = "(urn:huawei:yang:huawei-campus-iapi-dal-sec-ne-config-action"
        + "?revision=2018-03-29)deploy-security-access-management";
    /**
     * Lock key source used only when the input carries no tenant id; its hashCode becomes the
     * advisory lock key.
     */
    private static final String FABRICID = "d113f6bc-926e-45a3-97f0-c4aa7cff8c8d";
    /**
     * LOGGER 常量.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateNetSecuAccProfileServerService.class);

    /**
     * Devices that got an anyrpc request during run(); being a set, a device appears once even if
     * added twice, so each later phase sends at most one request per device.
     */
    private final Set<String> deviceIds = new HashSet<>();

    /**
     * UpdateNetSecuAccProfileServer构造器.
     */
    public UpdateNetSecuAccProfileServerService() {
        super(STEP_NAME);
    }

    /**
     * Description: update-net-secuAcc-portal-server
     *
     * @return CommonRuleToken ActionRet
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        MgrorchUpdateProfileServerInput mgrorchUpdateProfileServerInput = (MgrorchUpdateProfileServerInput) getInput();
        LOGGER.info("start to update mgrOrchPortalServer, inputs = {}.", mgrorchUpdateProfileServerInput);

        // A missing input is reported as FAIL rather than as a no-op success.
        if (null == mgrorchUpdateProfileServerInput) {
            LOGGER.error(" no profile need to update.");
            return new ActionRet().setToken(CommonRuleToken.FAIL);
        }
        // Also FAIL when every profile part is null, so an update must change at least one kind of
        // profile.
        if (isNoProfileChanged(mgrorchUpdateProfileServerInput)) {
            LOGGER.error(" no profile need to update.");
            return new ActionRet().setToken(CommonRuleToken.FAIL);
        }
        String gId = getGid();
        MgrSecuAccNetConfigDao dao = new MgrSecuAccNetConfigDao(gId);
        // Serializes updates per tenant by locking on the tenant id's hashCode; tenants whose ids
        // hash to the same int share one lock, and inputs without a tenant all share the fabric
        // key's lock.
        if (null != mgrorchUpdateProfileServerInput.getTenantId()) {
            dao.getAdvisoryLock(MgrOrchAdvisoryLockType.MGRORCHSECUACCLOCKTYPE.getValue(),
                mgrorchUpdateProfileServerInput.getTenantId().hashCode());
        } else {
            dao.getAdvisoryLock(MgrOrchAdvisoryLockType.MGRORCHSECUACCLOCKTYPE.getValue(),
                FABRICID.hashCode());
        }
        // The lock is already taken here, yet with no device infos the step succeeds without
        // sending requests or updating the database, leaving deviceIds empty so the later phases
        // send nothing.
        if (CollectionUtil.isCollectionEmpty(mgrorchUpdateProfileServerInput.getUpdateDeviceInfos())) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        // Builds the requests and, as a side effect, fills deviceIds and writes the new profile
        // data to the database.
        List<AnyrpcInput> anyrpcinputs = buildInputForAnyrpc(mgrorchUpdateProfileServerInput, gId,dao);
        CommonTransform transform = new CommonTransform(STEP_NAME);
        // Requests are sent one at a time in list order; an exception thrown by the send
        // propagates out of run().
        for (AnyrpcInput input : anyrpcinputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input,
                transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Returns true only when all seven profile parts are null. Example: an input with only the ACL
     * template info set makes aclProfile false, so the result is false and run() proceeds.
     */
    private boolean isNoProfileChanged(MgrorchUpdateProfileServerInput mgrorchUpdateProfileServerInput) {
        boolean portalOrAuthen =
            (null == mgrorchUpdateProfileServerInput.getAuthenProfileForUpdateInfo())
                && (null == mgrorchUpdateProfileServerInput.getPortalServerTemplateInfo());
        boolean radiusSeOrCrit = (null == mgrorchUpdateProfileServerInput.getRadiusServerInfo())
            && (null == mgrorchUpdateProfileServerInput.getSecurityGroupInfo())
            && (null == mgrorchUpdateProfileServerInput.getCriticalProfileInfo());
        boolean aclProfile = (null == mgrorchUpdateProfileServerInput.getAclTemplateInfo());
        boolean globalFreeRuleTemplate = (null == mgrorchUpdateProfileServerInput.getGlobalFreeRuleTemplateInfo());

        return (portalOrAuthen && radiusSeOrCrit && aclProfile && globalFreeRuleTemplate);
    }

    /**
     * precommit.
     *
     * @return CommonRuleToken ActionRet
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // Targets only the devices recorded by run(); on a fresh instance the list is empty and
        // the step succeeds without any request.
        List<PrecommitInput> inputs = buildInputForPrecommit();
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input,
                transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * commit.
     *
     * @return CommonRuleToken ActionRet
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // Same per-device fan-out as precommit, using the commit operation on the devices recorded
        // during run().
        List<CommitInput> inputs = buildInputForCommit();
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input,
                transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * rollback.
     *
     * @return CommonRuleToken ActionRet
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        // Rolls back on the same recorded devices, so only devices that actually got an anyrpc
        // request are affected.
        List<RollbackInput> inputs = buildInputForRollback();
        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input,
                transform, 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Description: getComponentName.
     *
     * @return String componentName
     */
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    /**
     * Description: process.
     *
     * @return CommonRuleToken process
     */
    protected CommonRuleToken process() throws BaseException {
        // Does no work; the phases are driven by run, precommit, commit and rollback instead.
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Description: callSubRule.
     *
     * @return CommonRuleToken callSubRule
     */
    protected CommonRuleToken callSubRule() throws BaseException {
        // Likewise reports SUCCESS without calling any sub-rule.
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Device ids come from getUpdateDeviceIds, which is a different list from the device infos
     * checked in run(). Stored config for those ids is mapped per device, and one request is built
     * per mapped device.
     */
    private List<AnyrpcInput> buildInputForAnyrpc(MgrorchUpdateProfileServerInput profileServerInput, String mgrGId,
        MgrSecuAccNetConfigDao dao) throws BaseException {
        LOGGER.info("begin to build input for anyrpc while update portalServer.");
        List<AnyrpcInput> inputs = new ArrayList<>();
        List<String> deviceIdList = profileServerInput.getUpdateDeviceIds();
        List<MgrSecuAccNetConfigEntity> existAllConfig = dao.queryAuthProfileByDeviceIds(deviceIdList);
        Map<String, MgrSecuAccNetConfigEntity> existNetConfig =
            MgrOrchHandlerTool.mgrOrchGetExistAuthenProfile(dao, existAllConfig);
        // The log handles a null map; only the keys are logged at info level, with the full map at
        // debug.
        LOGGER.info("existNetConfig deviveIds is {}", null == existNetConfig
            ? null : existNetConfig.keySet());
        LOGGER.debug("existNetConfig is {}", existNetConfig);

        // A null map means no requests are built, but the database update below still runs.
        if (null != existNetConfig) {
            for (Map.Entry<String, MgrSecuAccNetConfigEntity> entry : existNetConfig.entrySet()) {
                inputs.addAll(buildAnyRpcInput(entry.getKey(), profileServerInput,
                    mgrGId, entry.getValue(), deviceIds));
            }
        }
        // Runs after the requests are built, so each request reflects the entity state read before
        // this update.
        MgrOrchUpdateProfileTool.mgrOrchDataBaseUpdatePortalServer(dao, existAllConfig, profileServerInput);
        return inputs;
    }

    /**
     * Builds a single deploy request for one device from the input and that device's stored
     * entity, and records the device in the given set, which is the deviceIds field when called
     * from run().
     */
    private List<AnyrpcInput> buildAnyRpcInput(String deviceId, MgrorchUpdateProfileServerInput portalServerInput,
        String mgrGId, MgrSecuAccNetConfigEntity authenPortalEntity, Set<String> devices) throws BaseException {
        LOGGER.info("begin to buildAnyRpcInput.");
        List<AnyrpcInput> result = new ArrayList<>();
        DeploySecurityAccessManagementInputBuilder inputBuilder = new DeploySecurityAccessManagementInputBuilder();
        SecAccMgtParamBuilder secAccMgtParamBuilder = new SecAccMgtParamBuilder();
        ProfileParamBuilder profileParamBuilder = new ProfileParamBuilder();
        profileParamBuilder.setGtId(mgrGId);
        profileParamBuilder.setNeId(deviceId);
        // The service id is looked up in the update device infos by device id and may be null when
        // the device is not listed there.
        profileParamBuilder.setServiceId(getServiceIdFromDevId(portalServerInput, deviceId));
        secAccMgtParamBuilder.setProfileParam(profileParamBuilder.build());
        // Marks the device as a control point exactly when its stored entity has a CAPWAP
        // controller value.
        secAccMgtParamBuilder.setControlPoint(null != authenPortalEntity.getCapWapController());

        // 组链底层RPC规则
        ProfileHandlerChain profileHandlerChain = new ProfileHandlerChain();
        // Handlers are added in a fixed order, starting with RADIUS and ending with the global
        // free-rule template, and each writes its part into secAccMgtParamBuilder. The chain is
        // also passed to handleProfile so it can continue through the handlers it holds.
        profileHandlerChain.addHandler(new RadiusHandler())
                .addHandler(new AaaSchemaHandler())
                .addHandler(new AaaDomainHandler())
                .addHandler(new PortalHandler())
                .addHandler(new PortalAccessHandler())
                .addHandler(new AuthenProfileHandler())
                .addHandler(new RadiusAuthorHandler())
                .addHandler(new SecurityGroupHandler())
                .addHandler(new ServiceSchemeHandler())
                .addHandler(new AclUclHandler())
                .addHandler(new AclTemplateHandler())
                .addHandler(new GlobalFreeRuleTemplateHandler());

        profileHandlerChain.handleProfile(portalServerInput, authenPortalEntity,
            secAccMgtParamBuilder, profileHandlerChain, deviceId);

        inputBuilder.setSecAccMgtParam(secAccMgtParamBuilder.build());
        MgrOrchNetSecurityAccessAnyRpcInput anyRpcInputParameter = new MgrOrchNetSecurityAccessAnyRpcInput();
        // The device is recorded before the request is built, so a failure while building it still
        // leaves the device in the set used by the later phases.
        devices.add(deviceId);
        anyRpcInputParameter.setDeviceId(deviceId);
        anyRpcInputParameter.setRpcGId(mgrGId);
        anyRpcInputParameter.setqName(MGR_QNAME);
        anyRpcInputParameter.setService(MGR_SERVICE_NAME);
        // The request-level service id is the inherited serviceId field, not the per-device one
        // set in the profile parameters.
        anyRpcInputParameter.setServiceId(this.serviceId);
        result.add(MgrOrchHandlerTool.getMgrAnyrpcInput(anyRpcInputParameter, inputBuilder.build()));
        return result;
    }

    /**
     * Linear search returning the first match. Example: infos [(A, s1), (B, s2)] and deviceId B
     * give s2; deviceId C, or no infos at all, gives null.
     */
    private String getServiceIdFromDevId(MgrorchUpdateProfileServerInput portalServerInput, String deviceId) {
        if (null == portalServerInput
            || CollectionUtil.isCollectionEmpty(portalServerInput.getUpdateDeviceInfos())) {
            return null;
        }
        for (UpdateDeviceInfos deviceInfo : portalServerInput.getUpdateDeviceInfos()) {
            // deviceId is the receiver, so a null deviceId here throws NullPointerException, while
            // null ids inside the infos simply never match.
            if (deviceId.equals(deviceInfo.getDeviceId())) {
                return deviceInfo.getServiceId();
            }
        }
        return null;
    }

    /**
     * Builds one precommit request per recorded device, using the inherited gid field with the
     * fixed service and module names.
     */
    private List<PrecommitInput> buildInputForPrecommit() {
        LOGGER.info("begin to build input for precommit while update portalServer.");
        List<PrecommitInput> inputs = new ArrayList<>();

        for (String deviceid : deviceIds) {
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(this.gid);
            inputBuilder.setNodeId(deviceid);
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * Builds commit requests in the same way as the precommit ones, one per recorded device.
     */
    private List<CommitInput> buildInputForCommit() {
        LOGGER.info("begin to build input for commit while update portal server.");
        List<CommitInput> inputs = new ArrayList<>();
        for (String deviceid : deviceIds) {
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(this.gid);
            inputBuilder.setNodeId(deviceid);
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    /**
     * Builds rollback requests the same way, so rollback reaches exactly the devices that
     * precommit and commit would.
     */
    private List<RollbackInput> buildInputForRollback() {
        LOGGER.info("begin to build input for rollback while update portal server.");
        List<RollbackInput> inputs = new ArrayList<>();
        for (String deviceid : deviceIds) {
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(this.gid);
            inputBuilder.setNodeId(deviceid);
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }
}
