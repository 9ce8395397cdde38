/*
 * Drives one service step that turns secure-access link input into per-device network
 * configuration and pushes it through anyrpc, precommit, commit and rollback calls. run() arranges
 * each link into element config models and merges them into configMaps, a map keyed by device id
 * and then by model identity. It then builds one anyrpc request per device and writes the merged
 * entity records back through the DAO. The later phase methods read the same configMaps, gId and
 * deviceNeedConfig fields, so they only send anything after run() has filled them on this same
 * instance. Devices whose built parameters turn out empty are skipped by every later phase.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.create;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchArrangeService;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessAnyRpcInput;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAocFacade;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchAuthProfileModelBuilder;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange.MgrOrchNetElementConfModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetCreateInputParametersList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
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

public class CreateNetSecurityAccessService extends CommonAsynAction implements MgrOrchNetSecurityAccessIdentity {
    private static final long serialVersionUID = 1L;

    /**
     * Passed both to the superclass constructor and to each CommonTransform created for the RPC
     * calls, so all phases report under the same step name.
     */
    private static final String STEP_NAME = "step-net-security-access-crt-fabric-srv";

    private static final String DEFAULT_MODULE = "aaa";

    private static final String MGR_SERVICE_NAME = "sec_acc_mgt";

    /**
     * Set as the qName of every anyrpc parameter; it is written in the usual YANG text form, with
     * namespace and revision in parentheses followed by the local name.
     */
    private static final String MGR_QNAME = "(urn:huawei:yang:huawei-campus-iapi-dal-sec-ne-config-action?revision=2018-03-29)"
        + "deploy-security-access-management";

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateNetSecurityAccessService.class);

    /**
     * Outer key is the device id, inner key is the identity of an element config model. It is
     * filled by run() and read by precommit, commit and rollback. Nothing clears it, so a second
     * run() on the same instance adds to the earlier content.
     */
    private final Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps = new HashMap<>();

    /**
     * Only ever receives false, for devices whose parameters were empty. Devices that need
     * configuring have no entry, and Boolean.FALSE.equals(null) is false, so they are still
     * included by the phase builders.
     */
    private final Map<String, Boolean> deviceNeedConfig = new HashMap<>();

    /**
     * Assigned only after run() passes input validation; if run() returns early it stays null and
     * is passed as null to the later builders.
     */
    private String gId;

    public CreateNetSecurityAccessService() {
        super(STEP_NAME);
    }

    /**
     * run
     *
     * @return ActionRet
     * @throws BaseException BaseException
     */
    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        // The step input is cast straight to the link list type, so any other input type fails
        // here with a ClassCastException.
        MgrorchNetCreateInputParametersList links = (MgrorchNetCreateInputParametersList) super.getInput();
        LOGGER.info("start to process module network security access, inputs = {}.", links);

        // 1、输入的参数校验
        if (null == links || CollectionUtil.isCollectionEmpty(links.getMgrorchSecuAccLinks())) {
            LOGGER.error("invalid input, no link is found.");
            return new ActionRet().setToken(CommonRuleToken.FAIL);
        }
        // Set after validation so that a rejected input leaves no group id behind.
        this.gId = super.getGid();

        // 2、对Link方向进行编排
        for (MgrorchSecuAccLinks link : links.getMgrorchSecuAccLinks()) {
            // Each link is arranged independently and its models are merged right away, so later
            // links merge into entries created by earlier ones.
            List<MgrOrchNetElementConfModel> newConfigs = this.mgrOrchNetSecurityAccessLinkArrange(link);
            this.mgrOrchNetElementConfMerge(configMaps, newConfigs);
        }
        LOGGER.info("configMaps is {}", this.configMaps);

        // 3、容错处理，没有需要做的配置时
        if (this.configMaps.isEmpty()) {
            LOGGER.info("there is no config needs to be processed.");
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }

        // 4、数据构建:构造成RPC 报文，下发网络配置
        String tenantId = links.getMgrorchSecuAccLinks().get(0).getMgrorchGlobalParam().getTenantId();
        String mgrServiceId = links.getMgrorchServiceId();
        // The DAO is scoped by the group id and is used both to read existing records and to write
        // the updated ones inside buildInputForAnyrpc.
        MgrSecuAccNetConfigDao dao = new MgrSecuAccNetConfigDao(this.gId);
        List<AnyrpcInput> anyrpcinputs = this.buildInputForAnyrpc(this.configMaps, mgrServiceId, this.gId, dao,
            tenantId);

        // 5、下发配置至网络
        CommonTransform transform = new CommonTransform(STEP_NAME);
        // Requests go out one per device in configMaps iteration order, which for a HashMap has no
        // fixed sequence.
        for (AnyrpcInput input : anyrpcinputs) {
            LOGGER.info("AnyrpcInput for ext-acc is {}", input);
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input, transform,
                600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {
        // One request is built per device in configMaps except those marked false during run(), so
        // the device set matches the anyrpc requests that were sent.
        List<PrecommitInput> inputs = this.buildInputForPrecommit(this.configMaps, this.gId);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (PrecommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", input, transform,
                600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {
        // Same device selection as precommit, so commit targets exactly the devices that received
        // configuration.
        List<CommitInput> inputs = this.buildInputForCommit(this.configMaps, this.gId);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (CommitInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", input, transform,
                600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {
        // Same device selection as precommit and commit, so rollback targets only devices that
        // were sent configuration.
        List<RollbackInput> inputs = this.buildInputForRollback(this.configMaps, this.gId);

        CommonTransform transform = new CommonTransform(STEP_NAME);
        for (RollbackInput input : inputs) {
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", input, transform,
                600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    private List<MgrOrchNetElementConfModel> mgrOrchNetSecurityAccessLinkArrange(MgrorchSecuAccLinks link)
        throws BaseException {
        // The arrange service is looked up from the Spring context on every call; if no bean is
        // found, null is returned and the merge step receives no models for this link.
        MgrOrchArrangeService mgrOrchArrangeService = SpringBeanFactory.getBean(MgrOrchArrangeService.class);
        if (null == mgrOrchArrangeService) {
            LOGGER.error("get MgrOrchArrangeService failed.");
            return null;
        }
        return mgrOrchArrangeService.mgrOrchNetSecurityAccessArrange(link);
    }

    /**
     * Merges one link's models into the device map in three cases. Example: models A(dev1, x),
     * B(dev1, y), C(dev1, x) arrive in order. A creates the dev1 map holding x, B adds identity y,
     * and C finds x already present, so it is merged into A and A stays the stored entry.
     */
    private void mgrOrchNetElementConfMerge(
        Map<String, Map<String, MgrOrchNetElementConfModel>> deviceConfigMaps,
        List<MgrOrchNetElementConfModel> newConfigs) {
        LOGGER.info("start to merge data.");
        // A list with no elements ends the merge without changing the map.
        if (CollectionUtil.isCollectionEmpty(newConfigs)) {
            LOGGER.info("no data needs to be merged.");
            return;
        }
        for (MgrOrchNetElementConfModel newConfig : newConfigs) {
            if (!deviceConfigMaps.containsKey(newConfig.getDeviceId())) {
                LOGGER.info("add new device config to the whole config.");
                Map<String, MgrOrchNetElementConfModel> deviceConfig = new HashMap<>();
                deviceConfig.put(newConfig.getIdentity(), newConfig);
                deviceConfigMaps.put(newConfig.getDeviceId(), deviceConfig);
                continue;
            }
            if (!deviceConfigMaps.get(newConfig.getDeviceId()).containsKey(newConfig.getIdentity())) {
                LOGGER.info("add new identity config to the device config.");
                deviceConfigMaps.get(newConfig.getDeviceId()).put(newConfig.getIdentity(), newConfig);
                continue;
            }
            LOGGER.info("config needs to be merged.");
            this.modelConfigMerge(deviceConfigMaps, newConfig);
        }
    }

    @SuppressWarnings("LineLength")
    private void modelConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> mgrConfigMaps,
        MgrOrchNetElementConfModel newConfigs) {
        LOGGER.info("start to merge mgrorchNetElementConf.");
        // The model already stored for this device and identity is the receiver. It gets the whole
        // map and the new model, so its configs object decides how the two are combined, and the
        // map entry itself is never replaced.
        mgrConfigMaps.get(newConfigs.getDeviceId()).get(newConfigs.getIdentity()).getConfigs()
            .mgrConfigMerge(mgrConfigMaps, newConfigs);
    }

    /**
     * Loads the records already stored for this service, computes per-device VLAN sets across all
     * configs, and builds each device's request with one shared CommonInfo whose device id is
     * overwritten on each loop. The DAO update runs only after every device has been processed, so
     * records for all devices are written together.
     */
    @SuppressWarnings("LineLength")
    private List<AnyrpcInput> buildInputForAnyrpc(Map<String, Map<String, MgrOrchNetElementConfModel>> configMap,
        String serviceId, String mgrGId, MgrSecuAccNetConfigDao dao, String tenantId) throws BaseException {
        LOGGER.info("begin to build input for anyrpc.");

        List<AnyrpcInput> inputs = new ArrayList<>();

        // DAL 针对MGR的FABRIC DB 模型
        Map<String, MgrSecuAccNetConfigEntity> existConfigMap = MgrOrchHandlerTool.mgrOrchGetExistConfig(dao,
            configMap, serviceId);

        // 获取全局vlan列表
        Map<String, Set<Short>> devVlans = MgrOrchAuthProfileModelBuilder.getEscapVlans(configMap, mgrGId);
        LOGGER.info("devVlans are {}", devVlans);

        // 开始构建anyrpc报文
        CommonInfo commonInfo = new CommonInfo();
        commonInfo.setGid(mgrGId);
        commonInfo.setServiceId(serviceId);
        commonInfo.setTenantId(tenantId);
        commonInfo.setDevVlans(devVlans);

        // The device id must be set before buildAnyRpcInput, because the callees read it from
        // commonInfo rather than from the entry.
        for (Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry : configMap.entrySet()) {
            commonInfo.setDeviceId(deviceEntry.getKey());
            this.buildAnyRpcInput(inputs, deviceEntry, commonInfo, existConfigMap);
        }
        // existConfigMap now holds an entity for every device in configMap, including devices
        // marked as needing no configuration, plus any other records loaded from the DAO.
        MgrOrchHandlerTool.mgrOrchDataBaseUpdate(dao, existConfigMap);
        return inputs;
    }

    private List<PrecommitInput> buildInputForPrecommit(Map<String, Map<String, MgrOrchNetElementConfModel>> configMap,
        String gid) {
        LOGGER.info("begin to build input for precommit.");

        List<PrecommitInput> inputs = new ArrayList<>();
        for (Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry : configMap.entrySet()) {
            if (Boolean.FALSE.equals(this.deviceNeedConfig.get(deviceEntry.getKey()))) {
                continue;
            }
            PrecommitInputBuilder inputBuilder = new PrecommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(deviceEntry.getKey());
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    private List<CommitInput> buildInputForCommit(Map<String, Map<String, MgrOrchNetElementConfModel>> configMap,
        String gid) {
        LOGGER.info("begin to build input for commit.");

        List<CommitInput> inputs = new ArrayList<>();
        for (Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry : configMap.entrySet()) {
            if (Boolean.FALSE.equals(this.deviceNeedConfig.get(deviceEntry.getKey()))) {
                continue;
            }
            CommitInputBuilder inputBuilder = new CommitInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(deviceEntry.getKey());
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    private List<RollbackInput> buildInputForRollback(Map<String, Map<String, MgrOrchNetElementConfModel>> configMap,
        String gid) {
        LOGGER.info("begin to build input for rollback.");
        List<RollbackInput> inputs = new ArrayList<>();
        for (Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry : configMap.entrySet()) {
            if (Boolean.FALSE.equals(this.deviceNeedConfig.get(deviceEntry.getKey()))) {
                continue;
            }
            RollbackInputBuilder inputBuilder = new RollbackInputBuilder();
            inputBuilder.setGid(gid);
            inputBuilder.setNodeId(deviceEntry.getKey());
            inputBuilder.setServiceName(MGR_SERVICE_NAME);
            inputBuilder.setModuleClassName(DEFAULT_MODULE);
            inputs.add(inputBuilder.build());
        }
        return inputs;
    }

    private void buildAnyRpcInput(List<AnyrpcInput> inputs,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig, CommonInfo commonInfo,
        Map<String, MgrSecuAccNetConfigEntity> existConfigMap) throws BaseException {
        // The facade fills this builder and the entity together; the builder is later tested for
        // emptiness and completed with profile data.
        SecAccMgtParamBuilder secAccMgtParamBuilder = new SecAccMgtParamBuilder();

        // 此处需要从数据库中获取wac-ip信息
        MgrSecuAccNetConfigEntity existEntityInDataBase = this.getMgrSecuAccNetConfigEntity(newDeviceConfig,
            existConfigMap);

        // Populates both the RPC parameter builder and the entity that will be saved, using the
        // stored entity as the starting point for values kept in the database.
        MgrOrchAocFacade.buildAllAocAndEntityConfig(newDeviceConfig, commonInfo, secAccMgtParamBuilder,
            existEntityInDataBase);

        // 进行数据合并，准备存盘
        if (null != existConfigMap.get(newDeviceConfig.getKey())) {
            existConfigMap.remove(newDeviceConfig.getKey());
        }

        // A freshly created entity has no device id, so it is set here before the entity is stored
        // under that id for saving.
        existEntityInDataBase.setDeviceId(newDeviceConfig.getKey());
        existConfigMap.put(newDeviceConfig.getKey(), existEntityInDataBase);

        // 判断是否要写配置：当配置为空，不需要做其他操作，跳过
        if (MgrOrchNetParamValidator.checkIfParamEmpty(secAccMgtParamBuilder)) {
            // This false entry is what excludes the device from the precommit, commit and rollback
            // requests.
            this.deviceNeedConfig.put(newDeviceConfig.getKey(), false);
            LOGGER.info("no need to config this device, device id: {}", newDeviceConfig.getKey());
            return;
        }

        DeploySecurityAccessManagementInputBuilder inputBuilder = new DeploySecurityAccessManagementInputBuilder();
        MgrOrchNetSecurityAccessAnyRpcInput anyRpcInputParameter = getMgrOrchNetSecurityAccessAnyRpcInput(
            newDeviceConfig, commonInfo, inputBuilder, secAccMgtParamBuilder, existEntityInDataBase);

        // The tool combines the routing details (device, group id, qName, service) with the built
        // deploy input into one anyrpc request.
        inputs.add(MgrOrchHandlerTool.getMgrAnyrpcInput(anyRpcInputParameter, inputBuilder.build()));
    }

    private MgrOrchNetSecurityAccessAnyRpcInput getMgrOrchNetSecurityAccessAnyRpcInput(
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig, CommonInfo commonInfo,
        DeploySecurityAccessManagementInputBuilder inputBuilder, SecAccMgtParamBuilder secAccMgtParamBuilder,
        MgrSecuAccNetConfigEntity existEntityInDataBase) {
        // The profile parameters tie the device configuration to the group id, device id and
        // service id taken from commonInfo and the entry key.
        ProfileParamBuilder profileParamBuilder = new ProfileParamBuilder();
        profileParamBuilder.setGtId(commonInfo.getGid());
        profileParamBuilder.setNeId(newDeviceConfig.getKey());
        profileParamBuilder.setServiceId(commonInfo.getServiceId());
        secAccMgtParamBuilder.setProfileParam(profileParamBuilder.build());

        // 加入判断wac与非wac选项
        secAccMgtParamBuilder.setControlPoint(null != existEntityInDataBase.getCapWapController());

        // Built only after the profile and controlPoint are set, since later builder changes would
        // not reach this input.
        inputBuilder.setSecAccMgtParam(secAccMgtParamBuilder.build());
        MgrOrchNetSecurityAccessAnyRpcInput anyRpcInputParameter = new MgrOrchNetSecurityAccessAnyRpcInput();
        anyRpcInputParameter.setDeviceId(newDeviceConfig.getKey());
        anyRpcInputParameter.setRpcGId(commonInfo.getGid());
        anyRpcInputParameter.setqName(MGR_QNAME);
        anyRpcInputParameter.setService(MGR_SERVICE_NAME);
        anyRpcInputParameter.setServiceId(commonInfo.getServiceId());
        return anyRpcInputParameter;
    }

    /**
     * Returns the stored entity for the device or a new empty one. The new one is not added to the
     * map here; buildAnyRpcInput puts it after the facade has filled it.
     */
    private MgrSecuAccNetConfigEntity getMgrSecuAccNetConfigEntity(
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        Map<String, MgrSecuAccNetConfigEntity> existConfigMap) {
        MgrSecuAccNetConfigEntity existEntityInDataBase = existConfigMap.get(newDeviceConfig.getKey());
        if (null == existEntityInDataBase) {
            existEntityInDataBase = new MgrSecuAccNetConfigEntity();
        }
        return existEntityInDataBase;
    }

    /**
     * Always reports SUCCESS.
     */
    protected CommonRuleToken process() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Always reports SUCCESS without calling any sub-rule.
     */
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }
}
