/*
 * Re-deploys policy-domain interface settings on edge devices after a link change. run reads the
 * fabric and goes on only when its policy-support-domain flag is true. It then compares the
 * upstream ports saved in SUCCESS rows of the device config state table with the fabric's current
 * ports; devices whose ports changed are updated in the table, and devices whose ports are gone
 * are closed and get a NOTICE row. For each affected device one anyrpc is sent under a service
 * state id, either reused from the shared GT map or newly created. The affected list is kept in
 * deviceConfigEntities, which precommit, commit and rollback walk to send one ECS call per device.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonTransform;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.PolicyDomainProcess;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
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
 * link change policy support domain service
 *
 */
public class LinkChgPolicyDomainUpdateService extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(LinkChgPolicyDomainUpdateService.class);

    private static final long serialVersionUID = -2543493647797564467L;

    private static final String STEP_NAME = "step-linkchg-update-policy-suport-domain";

    private static final String LINK_CHANGE = "LinkChange";

    /**
     * Set by run only after the comparison. The precommit, commit and rollback phases iterate it,
     * and each returns SUCCESS without any RPC when the list is empty or was never set because run
     * exited early.
     */
    private List<FabricDeviceConfigStateEntity> deviceConfigEntities;

    public LinkChgPolicyDomainUpdateService() {
        super(STEP_NAME);
    }

    /**
     * All of this step's work happens here rather than in process or callSubRule. Every exit path
     * returns SUCCESS, including the cases where the feature is off or nothing changed; only an
     * exception from a DAO, the comparison or an RPC stops the step.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> run() throws BaseException {
        String fabricId = (String) getInput();
        FabricManagerDao fabricDao = new FabricManagerDao();
        FabricManagerEntity fabricEntity = fabricDao.queryById(fabricId);
        // 判断是否开启策略域
        if (null != fabricEntity.getPolicySupportDomain() && fabricEntity.getPolicySupportDomain()) {
            FabricDeviceConfigStateDao deviceStateDao = new FabricDeviceConfigStateDao(getGid());
            List<FabricDeviceConfigStateEntity> deviceStateEntities =
                    deviceStateDao.queryByFabricIdAndBusinessType(fabricId,
                            FabricBusinessType.POLICYSUPPORTDOMAIN);

            // No policy-domain rows for this fabric means nothing was ever deployed, so there is
            // nothing to update.
            if (CollectionUtil.isCollectionEmpty(deviceStateEntities)) {
                log.info("step-linkchg-update-policy-suport-domain run, pd in db is null");
                return new ActionRet().setToken(CommonRuleToken.SUCCESS);
            }

            // 获取下联口配置没有错误的设备
            Map<String, List<String>> dbUpStreamPortMap = deviceStateEntities.stream()
                    .filter(entity -> entity.getConfigState().equals(FabricCommonStateEnum.SUCCESS))
                    .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId,
                            FabricDeviceConfigStateEntity::getUpstreamPort));
            // The map above keeps only SUCCESS rows, keyed by device id and holding their saved
            // upstream ports. Its toMap has no merge function, so two SUCCESS rows for one device
            // make it throw IllegalStateException. With no SUCCESS rows there is no baseline to
            // compare, and the step ends.
            if (CollectionUtil.isMapEmpty(dbUpStreamPortMap)) {
                log.info("step-linkchg-update-policy-suport-domain run, pd in db no success");
                return new ActionRet().setToken(CommonRuleToken.SUCCESS);
            }

            // 获取当前的下联口信息
            Map<String, List<String>> newUpStreamPortMap =
                    FabricPolicyDomainProcess.INSTANCE.getEdgeUpStreamPort(fabricId, getGid());
            // 比较数据
            deviceConfigEntities = compareConfigEntity(deviceStateEntities, dbUpStreamPortMap, newUpStreamPortMap);
            // By this point compareConfigEntity has already written the updated and NOTICE rows to
            // the table. An empty result means no device's port set differs, so neither an RPC nor
            // a service state is needed.
            if (CollectionUtil.isCollectionEmpty(deviceConfigEntities)) {
                log.info("step-linkchg-update-policy-suport-domain run, no different, return");
                return new ActionRet().setToken(CommonRuleToken.SUCCESS);
            }

            // 创建服务配置状态表
            String serviceStateId = getServiceStateId();
            // An id already stored in the GT map under LINK_CHANGE_SERVICE_ID is reused; otherwise
            // a new service state record is created for this fabric and tenant.
            if (StringUtil.isStringEmpty(serviceStateId)) {
                serviceStateId = createConfigState(fabricId, fabricEntity.getTenantId());
            }
            log.info("Link change service state id :{}", serviceStateId);
            // 构建anyrpc
            List<AnyrpcInput> anyRpcInputs = buildAnyRpc(deviceConfigEntities, serviceStateId);
            // Sends one anyrpc per changed device, in list order, each with a fresh
            // CommonTransform for this step name.
            if (!CollectionUtil.isCollectionEmpty(anyRpcInputs)) {
                for (AnyrpcInput input : anyRpcInputs) {
                    super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "anyrpc", input,
                            new CommonTransform(STEP_NAME), 600000L);
                }
            }
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        log.info("step-linkchg-update-policy-suport-domain run pd is false");
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * precommit, commit and rollback share one pattern: for each device collected by run, send the
     * matching ECS operation keyed by gid and node id under the policy_domain service and the
     * fabric-manager module.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> commit() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(deviceConfigEntities)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        for (FabricDeviceConfigStateEntity entity : deviceConfigEntities) {
            CommitInputBuilder builder = new CommitInputBuilder();
            builder.setGid(this.gid);
            builder.setNodeId(entity.getDeviceId());
            builder.setServiceName("policy_domain");
            builder.setModuleClassName("fabric-manager");
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "commit", builder.build(),
                    new CommonTransform(STEP_NAME), 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    public synchronized ActionRet<CommonRuleToken> precommit() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(deviceConfigEntities)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        for (FabricDeviceConfigStateEntity entity : deviceConfigEntities) {
            PrecommitInputBuilder builder = new PrecommitInputBuilder();
            builder.setGid(this.gid);
            builder.setNodeId(entity.getDeviceId());
            builder.setServiceName("policy_domain");
            builder.setModuleClassName("fabric-manager");
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "precommit", builder.build(),
                    new CommonTransform(STEP_NAME), 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    /**
     * Rollback only sends the ECS rollback for the same devices; it leaves the table rows that
     * compareConfigEntity changed as they are.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {
        if (CollectionUtil.isCollectionEmpty(deviceConfigEntities)) {
            return new ActionRet().setToken(CommonRuleToken.SUCCESS);
        }
        for (FabricDeviceConfigStateEntity entity : deviceConfigEntities) {
            RollbackInputBuilder builder = new RollbackInputBuilder();
            builder.setGid(this.gid);
            builder.setNodeId(entity.getDeviceId());
            builder.setServiceName("policy_domain");
            builder.setModuleClassName("fabric-manager");
            super.sendRpcRequestOriginal(HuaweiAcIapiAocEcsService.class, "rollback", builder.build(),
                    new CommonTransform(STEP_NAME), 600000L);
        }
        return new ActionRet().setToken(CommonRuleToken.SUCCESS);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Wraps one DeployPolicyDomainInput per entity into an anyrpc through PolicyDomainProcess. The
     * inner input carries the GT id as the transaction id, serviceStateId, the device's new
     * upstream ports and the ports to delete. The policy domain flag is true for UPDATE and false
     * for CLOSE, so a device whose ports are gone has its whole old port list removed with the
     * domain turned off.
     */
    private List<AnyrpcInput> buildAnyRpc(List<FabricDeviceConfigStateEntity> updateEntities, String serviceStateId)
            throws BaseException {
        List<AnyrpcInput> result = new ArrayList<>();
        for (FabricDeviceConfigStateEntity entity : updateEntities) {
            DeployPolicyDomainInputBuilder builder = new DeployPolicyDomainInputBuilder();
            builder.setTransactionId(getGid());
            builder.setServiceId(serviceStateId);
            builder.setNeId(entity.getDeviceId());
            builder.setInterfaceNames(entity.getUpstreamPort());
            builder.setPolicyDomain(getPolicyDomain(entity.getConfigOperation()));
            builder.setDeleteInterfaces(entity.getDeletePorts());

            AnyrpcInput anyrpcInput = PolicyDomainProcess.INSTANCE.buildAnyrpc(entity.getDeviceId(),
                    "policy_domain", "deployPolicyDomain",
                    "(urn:huawei:yang:huawei-campus-iapi-dal-policy-domain-action?revision=2019-12-28)deploy-policy"
                            + "-domain",
                    builder.build());
            AnyrpcInputBuilder anyrpcInputBuilder = new AnyrpcInputBuilder(anyrpcInput);
            anyrpcInputBuilder.setGid(getGid());
            // The outer wrapper's service id comes from the inherited serviceId field, while
            // serviceStateId goes only into the inner input.
            anyrpcInputBuilder.setServiceid(serviceId);
            result.add(anyrpcInputBuilder.build());
        }
        return result;
    }

    /**
     * Decides for each device what changed and saves the result before returning. Only devices in
     * dbUpStreamPortMap are checked, so ports on devices that appear only in the new map are not
     * deployed here. The returned entities are the objects taken from deviceStateEntities, changed
     * in place.
     */
    private List<FabricDeviceConfigStateEntity> compareConfigEntity(
            List<FabricDeviceConfigStateEntity> deviceStateEntities, Map<String, List<String>> dbUpStreamPortMap,
            Map<String, List<String>> newUpStreamPortMap) throws DataAccessException {
        List<FabricDeviceConfigStateEntity> updateEntity = new ArrayList<>();
        List<FabricDeviceConfigStateEntity> noticeEntity = new ArrayList<>();
        // Maps each device id to its SUCCESS row; on duplicate ids the later row wins, so this map
        // cannot throw the way the one built in run can.
        Map<String, FabricDeviceConfigStateEntity> deviceEntityMap =
                deviceStateEntities.stream()
                        .filter(entity -> FabricCommonStateEnum.SUCCESS.equals(entity.getConfigState()))
                        .collect(Collectors.toMap(FabricDeviceConfigStateEntity::getDeviceId,
                        Function.identity(), (oldV, newV) -> newV));

        dbUpStreamPortMap.forEach((key, value) -> {
            // isEqualCollection ignores order but counts repeats, so [GE1, GE2] and [GE2, GE1]
            // count as unchanged and no update is made.
            if (newUpStreamPortMap.containsKey(key)) {
                // 有变化，则更新
                if (!CollectionUtils.isEqualCollection(value, newUpStreamPortMap.get(key))) {
                    FabricDeviceConfigStateEntity temp = deviceEntityMap.get(key);
                    temp.setConfigTime(new Date().getTime());
                    temp.setConfigOperation(FabricCommonOperEnum.UPDATE);
                    // subtract gives the old ports missing from the new set. Example: saved [GE1,
                    // GE2] and current [GE2, GE3] give deletePorts [GE1] and upstream [GE2, GE3];
                    // saved [GE1] and current [GE1, GE2] give an UPDATE with no ports to delete.
                    Collection<?> deletePorts =
                            CollectionUtils.subtract(temp.getUpstreamPort(), newUpStreamPortMap.get(key));
                    temp.setDeletePorts(deletePorts.stream().map(String.class::cast).collect(Collectors.toList()));
                    temp.setUpstreamPort(newUpStreamPortMap.get(key));
                    updateEntity.add(temp);
                }
            } else {
                // 删除策略域，CLOSE操作为删除整个下联口
                FabricDeviceConfigStateEntity temp = deviceEntityMap.get(key);
                // A device whose upstream ports are gone entirely is closed: all its saved ports
                // are queued for deletion, and a separate NOTICE row records the missing link.
                temp.setConfigTime(new Date().getTime());
                temp.setConfigOperation(FabricCommonOperEnum.CLOSE);
                temp.setDeletePorts(temp.getUpstreamPort());
                updateEntity.add(temp);
                noticeEntity.add(buildNoticeEntity(temp));
            }
        });

        FabricDeviceConfigStateDao dao = new FabricDeviceConfigStateDao(getGid());
        // The changed rows are updated and the NOTICE rows inserted through one DAO under this GT
        // id, before run sends any RPC.
        if (!CollectionUtil.isCollectionEmpty(updateEntity)) {
            dao.update(updateEntity);
        }
        if (!CollectionUtil.isCollectionEmpty(noticeEntity)) {
            dao.insert(noticeEntity);
        }

        return updateEntity;
    }

    /**
     * Creates a new row with a random UUID for the same device and fabric, with a CREATE
     * operation, NOTICE state and a fixed error message key, marking the policy-domain link as
     * missing.
     */
    private FabricDeviceConfigStateEntity buildNoticeEntity(FabricDeviceConfigStateEntity fabricDeviceEntity) {
        FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setDeviceId(fabricDeviceEntity.getDeviceId());
        entity.setFabricId(fabricDeviceEntity.getFabricId());
        entity.setConfigOperation(FabricCommonOperEnum.CREATE);
        entity.setConfigTime(new Date().getTime());
        entity.setFabricBusinessType(FabricBusinessType.POLICYSUPPORTDOMAIN);
        entity.setConfigState(FabricCommonStateEnum.NOTICE);
        entity.setErrorMassage("fabricmanager.validator.policy.support.domain.link.doesnot.exist.0x014b004a");
        return entity;
    }

    /**
     * Returns the first id found under LINK_CHANGE_SERVICE_ID for this GT id and task service id,
     * or null when none is stored; when several exist, iteration order decides which one is
     * returned.
     */
    private String getServiceStateId() {
        Collection<String> serviceStateIds =
                GtMapUtil.getValue(this.getGid(), this.getTaskServiceId(), ILinkChgActionProperty.LINK_CHANGE_SERVICE_ID);
        if (CollectionUtil.isCollectionEmpty(serviceStateIds)) {
            return null;
        }
        for (String temp : serviceStateIds) {
            return temp;
        }
        return null;
    }

    /**
     * Maps the operation to the deploy flag: CREATE and UPDATE turn the policy domain on, DELETE
     * and CLOSE turn it off, and any other value, including null, throws ValidatorException.
     * Entities from compareConfigEntity carry only UPDATE or CLOSE.
     */
    private Boolean getPolicyDomain(FabricCommonOperEnum configOperation) throws ValidatorException {
        if (FabricCommonOperEnum.CREATE.equals(configOperation) || FabricCommonOperEnum.UPDATE.equals(configOperation)) {
            return Boolean.TRUE;
        } else if (FabricCommonOperEnum.DELETE.equals(configOperation) || FabricCommonOperEnum.CLOSE.equals(
                configOperation)) {
            return Boolean.FALSE;
        }
        throw new ValidatorException("publicinfocode.internal.err.0x00c80018");

    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Registers a LinkChange service state record through NeStatusServiceSpi. The record uses a
     * new UUID as its id and a name made of LinkChange_ plus the current local time in yyyy-MM-dd
     * HH:mm:ss form. The method returns the locally generated UUID; configResult is only logged.
     */
    private String createConfigState(String fabricId, String tenantId) throws BaseException {
        ServiceStateDto stateDto = new ServiceStateDto();
        stateDto.setServceId(UUID.randomUUID().toString());
        stateDto.setTenantId(tenantId);
        stateDto.setFabricId(fabricId);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        stateDto.setServceName(LINK_CHANGE + '_' + df.format(new Date()));
        stateDto.setServceType(LINK_CHANGE);

        ConfigStateDto configStateDto = new ConfigStateDto();
        configStateDto.setServiceState(stateDto);
        configStateDto.setGtId(getGid());
        ServiceStateDto configResult = NeStatusServiceSpi.createConfigState(configStateDto);
        log.info("ServiceStateDto is {}", configResult);
        return stateDto.getServceId();
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }
}
