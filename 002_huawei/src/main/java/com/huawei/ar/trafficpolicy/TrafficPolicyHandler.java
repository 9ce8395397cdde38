/*
 * Manages traffic-policy configuration for device groups inside a configuration framework. It
 * validates the incoming TrafficPolicyEntity, records ACL references before save, and converts
 * between that entity and the TrafficPolicies data object for views, change sets, deletes and
 * stored totals. Delivery to devices is handed to a SynTrafficPolicyThread on a pooled executor.
 * ACL work for one request passes between calls through two ThreadLocal fields: doBeforeSave fills
 * the list of ACLs to add, and config fills the map of ACLs to delete (through dealDelAcl) and
 * then passes both to the thread. So doBeforeSave and config must run on the same thread, and
 * clean must run afterwards.
 */
package com.huawei.ar.trafficpolicy;

import com.huawei.ar.trafficpolicy.model.RuleEntity;
import com.huawei.ar.trafficpolicy.model.TrafficPolicyEntity;
import com.huawei.ar.trafficpolicy.util.AclUtil;
import com.huawei.ar.trafficpolicy.util.CommonUtil;
import com.huawei.ar.trafficpolicy.util.ConfigUtil;
import com.huawei.ar.trafficpolicy.util.ConvertUtil;
import com.huawei.ar.trafficpolicy.util.SynTrafficPolicyThread;
import com.huawei.ar.trafficpolicy.util.TrafficPolicyValidator;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPoliciesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.RuleBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the handler as business "arTrafficPolicy" for device-group objects of the AR NE type,
 * declared as dependent on the ACL business configuration.
 */
@Dependencies("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness")
@BusinessConfig(name = "arTrafficPolicy",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
        neTypes = BusinessConfig.NeTypeEnum.AR)
public class TrafficPolicyHandler extends AbstractConfigHandler<TrafficPolicyEntity> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(TrafficPolicyHandler.class);

    /**
     * Holds the ACLs to remove from devices for the current request. The key is the old ACL id
     * with hyphens stripped, and the value is the list of devices to remove it from. Only
     * dealDelAcl sets it, and only when the map is non-empty. config reads it, and clean clears
     * it.
     */
    private final ThreadLocal<Map<String, List<String>>> toDelAclMap = new ThreadLocal<>();
    /**
     * Holds the ACL templates that the current device group did not yet reference. Only
     * doBeforeSave sets it, and only when the list is non-empty, so a read returns null when
     * nothing was queued on this thread.
     */
    private final ThreadLocal<List<AclTemplateSpiEntity>> toAddAclList = new ThreadLocal<>();

    /**
     * Checks for null before anything else, because the log call below dereferences body. For an
     * update, the policy id must already exist in the old config, and the policy must be
     * modifiable on the group's devices. If not, a ValidatorException carrying the policy name is
     * thrown. The general checks then run for every operation.
     */
    @Override
    public void validator(TrafficPolicyEntity body, DataObject oldConfig) throws BaseException {
        TrafficPolicyValidator.checkNull(body, "Traffic Policy");
        LOGGER.info("[TrafficPolicyHandler]Start to validate parameter, body is {}",
                CommonEncodeForLog.commonEncodeForLog(body.toString()));
        ConfigObject configObject = getConfigObject();
        String operation = configObject.getOperation();
        String tenantId = configObject.getTenantId();
        // This is null when oldConfig is not a TrafficPolicies. It is passed on unchanged to both
        // checkId and checkTrafficPolicy.
        TrafficPolicies oldTraffic = convertToTrafficPolicies(oldConfig);
        if ("update".equals(operation)) {
            TrafficPolicyValidator.checkId(oldTraffic, body.getId());
            // Uses the override below, so only AR devices of the object are considered.
            List<String> devices = getDeviceIdList(configObject.getObjectId(), configObject.getObjectType(), tenantId);
            if (!CommonUtil.isTrafficPolicyCanBeModified(body.getId(), configObject.getTenantId(), devices)) {
                throw new ValidatorException("core.validator.network.trafficpolicy.in.use.error.0x00f300d0",
                        new String[] {body.getPolicyName()});
            }
        }
        TrafficPolicyValidator.checkTrafficPolicy(body, configObject, oldTraffic);
        LOGGER.info("[TrafficPolicyHandler]Validating parameter ends!");
    }

    /**
     * For each rule that carries an ACL, it looks up the ACL's existing profile relations. It
     * queues the ACL template when no device-group relation points at objectId, and it adds an ACL
     * reference when no relation carries this rule id. Example: the ACL is bound to groups G1 and
     * G2 through rules R1 and R2, and we save rule R3 into G3; the template is queued and a
     * reference is added. Saving R1 into G1 does neither.
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, TrafficPolicyEntity config)
            throws BaseException {
        if (null == config) {
            return;
        }
        ConfigObject configObject = getConfigObject();
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<AclTemplateSpiEntity> addAclList = new ArrayList<>();
        for (RuleEntity ruleEntity : config.getRuleEntityList()) {
            if (null == ruleEntity.getAclEntity()) {
                continue;
            }
            String aclId = ruleEntity.getAclEntity().getAclId();
            AclTemplateSpiEntity aclTemplateEntity = AclUtil.getTemplateData(aclId);
            List<ProfileRelEntity> existRel = profileRel.getProfileRelByProfileId(aclId);
            List<String> objectList = new ArrayList<>();
            List<String> ruleIdList = new ArrayList<>();
            // The id is assigned before the relation checks, so that addAclReference and the saved
            // entity both use the same generated id.
            if (StringUtil.isTrimStrEmpty(ruleEntity.getId())) {
                // Removing the hyphens turns the 36-character UUID text into 32 hexadecimal
                // characters.
                ruleEntity.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            }
            // ruleIdList takes the policy id of every relation, whatever its object type.
            // objectList keeps only the ids of device-group relations.
            for (ProfileRelEntity profileRelEntity : existRel) {
                ruleIdList.add(profileRelEntity.getPolicyId());
                if (EConfigObjectType.DEVICE_GROUP.getValue().equals(profileRelEntity.getObjectType())) {
                    objectList.add(profileRelEntity.getObjectId());
                }
                LOGGER.info("[TrafficPolicyHandler]objectList is {}",
                        CommonEncodeForLog.commonEncodeForLog(objectList.toString()));
                LOGGER.info("[TrafficPolicyHandler]ruleIdList is {}",
                        CommonEncodeForLog.commonEncodeForLog(ruleIdList.toString()));
            }
            if (!objectList.contains(objectId)) {
                addAclList.add(aclTemplateEntity);
            }
            if (!ruleIdList.contains(ruleEntity.getId())) {
                LOGGER.info("[TrafficPolicyHandler]addAclReference acl is {}, rule is {}",
                        CommonEncodeForLog.commonEncodeForLog(aclId),
                        CommonEncodeForLog.commonEncodeForLog(ruleEntity.getId()));
                CommonUtil.addAclReference(ruleEntity.getId(), aclId, configObject);
            }
        }
        // The ThreadLocal is left untouched when nothing needs adding.
        if (!CollectionUtil.isCollectionEmpty(addAclList)) {
            toAddAclList.set(addAclList);
        }
    }

    /**
     * Builds a change config that holds one Remove entry for each requested id found among
     * policies that have an operation type. Ids not found are skipped without error. If any found
     * policy is still in use on the group's devices, it throws before returning anything. Category
     * handling for the deleted and remaining policies is then delegated to AclUtil.
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        if (!(oldConfig instanceof TrafficPolicies) || CollectionUtil.isCollectionEmpty(ids)) {
            return null;
        }
        TrafficPolicies oldTrafficPolicies = (TrafficPolicies) oldConfig;
        Map<String, TrafficPolicyBusiness> trafficPolicyMap = new HashMap<>();
        // Starts as a copy of trafficPolicyMap. Each deleted id is removed from it, so afterwards
        // it holds only the policies that remain.
        Map<String, TrafficPolicyBusiness> dealPolicyMap = new HashMap<>();
        for (TrafficPolicyBusiness trafficPolicy : oldTrafficPolicies.getTrafficPolicyBusiness()) {
            if (null == trafficPolicy.getOperationType()) {
                continue;
            }
            trafficPolicyMap.put(trafficPolicy.getId(), trafficPolicy);
            dealPolicyMap.put(trafficPolicy.getId(), trafficPolicy);
        }
        List<TrafficPolicyBusiness> policyBusinessListForDel = new ArrayList<>();
        // One builder is reused for every id. Each iteration sets every field it uses before
        // build(), so values do not carry over between entries.
        TrafficPolicyBusinessBuilder policyBusinessBuilderForDel = new TrafficPolicyBusinessBuilder();

        String siteId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        Set<String> delCategorys = new HashSet<>();
        List<String> devices = getDeviceIdList(siteId, getConfigObject().getObjectType(), tenantId);
        for (String id : ids) {
            // Also skips ids whose policy has a null operation type, because those were never put
            // in the map.
            if (trafficPolicyMap.containsKey(id)) {
                if (!CommonUtil.isTrafficPolicyCanBeDeleted(id, tenantId, devices)) {
                    throw new ValidatorException("core.validator.network.trafficpolicy.in.use.error.0x00f300d0",
                            new String[] {trafficPolicyMap.get(id).getPolicyName()});
                }
                TrafficPolicyBusiness oldPolicyBusiness = trafficPolicyMap.get(id);
                policyBusinessBuilderForDel.setId(id);
                policyBusinessBuilderForDel.setPolicyName(oldPolicyBusiness.getPolicyName());
                policyBusinessBuilderForDel.setDevicePolicyName(oldPolicyBusiness.getDevicePolicyName());
                policyBusinessBuilderForDel.setDescription(oldPolicyBusiness.getDescription());
                policyBusinessBuilderForDel.setOperationType(OperationBase.Remove);
                // The rules of the old policy are converted into their removal form, so the device
                // side also removes the policy's rules.
                policyBusinessBuilderForDel.setRuleBusiness(ConvertUtil.convertRuleBusinessForDel(oldPolicyBusiness));
                policyBusinessListForDel.add(policyBusinessBuilderForDel.build());

                dealPolicyMap.remove(id);
                // Collects into delCategorys the categories tied to the deleted policy, using the
                // full map so the policy can still be found.
                AclUtil.queryDelCategorys(trafficPolicyMap, delCategorys, id);
            }
        }
        TrafficPoliciesBuilder policiesBuilderForDel = new TrafficPoliciesBuilder();
        TrafficPolicyBusinessBuilder policyCategoryForDel = new TrafficPolicyBusinessBuilder();
        Set<String> policyCategorys = new HashSet<>();
        // Gathers the categories still used by the remaining policies. dealDelCategoryList then
        // receives both sets, the removal list and a spare builder, and may append entries to that
        // list before it is built.
        AclUtil.queryPolicyCategorys(dealPolicyMap, policyCategorys);
        AclUtil.dealDelCategoryList(policyCategorys, delCategorys, policyBusinessListForDel, policyCategoryForDel);
        policiesBuilderForDel.setTrafficPolicyBusiness(policyBusinessListForDel);
        TrafficPolicies buildTrafficPolicies = policiesBuilderForDel.build();
        LOGGER.info("[TrafficPolicyHandler]DeleteToChangeConfig ends, policiesBuilderForDel is {}",
                CommonEncodeForLog.commonEncodeForLog(buildTrafficPolicies.toString()));
        return buildTrafficPolicies;
    }

    /**
     * Produces the stored total after a delete. It records the deletion in configData, then keeps
     * every policy that has an operation type and whose id was not deleted. The old config is
     * returned unchanged when there is no change config or no ids. Null is returned when it is not
     * a TrafficPolicies or when nothing remains.
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.info("[TrafficPolicyHandler]Start to deleteToTotalConfig!");
        if (!(oldConfig instanceof TrafficPolicies)) {
            return null;
        }
        TrafficPolicies oldTrafficPolicies = (TrafficPolicies) oldConfig;
        LOGGER.info("[TrafficPolicyHandler]Old Data is:{}",
                CommonEncodeForLog.commonEncodeForLog(oldTrafficPolicies.toString()));
        if (null == changeConfig) {
            return oldTrafficPolicies;
        }
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return oldTrafficPolicies;
        }
        // Runs before the filtering, so configData is updated even when the result turns out to be
        // null.
        CommonUtil.setDeleteConfigData(configData, ids, oldTrafficPolicies);
        List<TrafficPolicyBusiness> dataListToSave = new ArrayList<>();
        for (TrafficPolicyBusiness trafficPolicy : oldTrafficPolicies.getTrafficPolicyBusiness()) {
            if (null == trafficPolicy.getOperationType()) {
                continue;
            }
            if (ids.contains(trafficPolicy.getId())) {
                continue;
            }
            dataListToSave.add(trafficPolicy);
        }
        // An empty remainder is returned as null rather than as an empty container.
        if (CollectionUtil.isCollectionEmpty(dataListToSave)) {
            return null;
        }
        TrafficPoliciesBuilder dataToSave = new TrafficPoliciesBuilder();
        dataToSave.setTrafficPolicyBusiness(dataListToSave);
        LOGGER.info("[TrafficPolicyHandler]deleteToTotalConfig ends!");
        return dataToSave.build();
    }

    /**
     * Maps each stored policy that has an operation type to a TrafficPolicyEntity and leaves out
     * rules marked Remove. An optional "queryValue" filters by a case-insensitive substring of the
     * policy name. Example: the query " Office " becomes "office", so "Main-Office" is kept and
     * "Guest" is dropped.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[TrafficPolicyHandler]Start to convertToView!");
        if (!(config instanceof TrafficPolicies)) {
            return null;
        }
        TrafficPolicies oldTrafficPolicies = (TrafficPolicies) config;
        LOGGER.info("[TrafficPolicyHandler]Old Data is:{}",
                CommonEncodeForLog.commonEncodeForLog(oldTrafficPolicies.toString()));
        List<TrafficPolicyEntity> trafficPolicyEntityList = new ArrayList<>();
        for (TrafficPolicyBusiness oldPolicy : oldTrafficPolicies.getTrafficPolicyBusiness()) {
            if (null == oldPolicy.getOperationType()) {
                continue;
            }
            TrafficPolicyEntity trafficPolicyEntity = new TrafficPolicyEntity();
            if (null != queryMap && queryMap.containsKey("queryValue")) {
                String policyName = StringUtil.toLowerCase(oldPolicy.getPolicyName());
                String queryName = StringUtil.toLowerCase(queryMap.getFirst("queryValue").trim());
                // Policies with a blank name are never filtered out, whatever the query.
                if (!StringUtil.isTrimStrEmpty(policyName) && !policyName.contains(queryName)) {
                    continue;
                }
            }
            trafficPolicyEntity.setId(oldPolicy.getId());
            trafficPolicyEntity.setPolicyName(oldPolicy.getPolicyName());
            trafficPolicyEntity.setDevicePolicyName(oldPolicy.getDevicePolicyName());
            trafficPolicyEntity.setDescription(oldPolicy.getDescription());
            List<RuleEntity> ruleEntityList = new ArrayList<>();
            for (RuleBusiness oldRule : oldPolicy.getRuleBusiness()) {
                LOGGER.info("[TrafficPolicyHandler]oldRule is:{}",
                        CommonEncodeForLog.commonEncodeForLog(oldRule.toString()));
                if (OperationBase.Remove.equals(oldRule.getOperationType())) {
                    continue;
                }
                RuleEntity ruleEntity = new RuleEntity();
                ruleEntity.setId(oldRule.getId());
                ruleEntity.setRuleName(oldRule.getRuleName());
                ruleEntity.setAction(oldRule.getAction());
                ruleEntity.setBandwidth(oldRule.getBandwidth());
                ruleEntity.setDscp(oldRule.getDscp());
                ruleEntity.setAclEntity(ConvertUtil.convertAclEntity(oldRule));
                // Applications are resolved within the tenant and object of the current config
                // object.
                ruleEntity.setApplicationList(
                        ConvertUtil.convertApplicationEntity(
                                oldRule.getApplicationBusiness(),
                                getConfigObject().getTenantId(),
                                getConfigObject().getObjectId()
                        )
                );
                ruleEntityList.add(ruleEntity);
            }
            trafficPolicyEntity.setRuleEntityList(ruleEntityList);
            trafficPolicyEntityList.add(trafficPolicyEntity);
        }
        LOGGER.info("[TrafficPolicyHandler]convertToView ends!");
        return trafficPolicyEntityList;
    }

    /**
     * Merges a change into the stored total. Without an old config the change is stored as it is.
     * If either side is not a TrafficPolicies, the old config is kept. For create, the new
     * policies come first, followed by every old policy. For update, the old copy with the first
     * new policy's id and old entries with a null operation type are dropped. Example: old [A, B]
     * updated with B' gives [B', A]. Any other operation builds a container with no policy list
     * set.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        if (oldConfig == null) {
            return changeConfig;
        }
        if (!(oldConfig instanceof TrafficPolicies) || !(changeConfig instanceof TrafficPolicies)) {
            return oldConfig;
        }
        LOGGER.info("[TrafficPolicyHandler]Start to convertToSaveDbConfig");
        TrafficPolicies oldPolicies = (TrafficPolicies) oldConfig;
        TrafficPoliciesBuilder dataToSave = new TrafficPoliciesBuilder();
        TrafficPolicies newPolicies = (TrafficPolicies) changeConfig;
        String operation = getConfigObject().getOperation();
        // Only the first new policy's id is compared when dropping old copies in the update
        // branch.
        String newId = getNewId(newPolicies);
        if (StringUtil.equal(operation, "create")) {
            List<TrafficPolicyBusiness> oldList = oldPolicies.getTrafficPolicyBusiness();
            List<TrafficPolicyBusiness> newList = newPolicies.getTrafficPolicyBusiness();
            List<TrafficPolicyBusiness> saveList = new ArrayList<>();
            saveList.addAll(newList);
            saveList.addAll(oldList);
            dataToSave.setTrafficPolicyBusiness(saveList);
        }
        if (StringUtil.equal(operation, "update")) {
            List<TrafficPolicyBusiness> dataListToSave = new ArrayList<>();
            for (TrafficPolicyBusiness newTraffic : newPolicies.getTrafficPolicyBusiness()) {
                dataListToSave.add(newTraffic);
            }
            for (TrafficPolicyBusiness oldTraffic : oldPolicies.getTrafficPolicyBusiness()) {
                if (null == oldTraffic.getOperationType() || StringUtil.equal(newId, oldTraffic.getId())) {
                    continue;
                }
                dataListToSave.add(oldTraffic);
            }
            dataToSave.setTrafficPolicyBusiness(dataListToSave);
        }
        LOGGER.info("[TrafficPolicyHandler]convertToSaveDbConfig ends, changeConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(newPolicies.toString()));
        TrafficPolicies buildTrafficPolicies = dataToSave.build();
        LOGGER.info("[TrafficPolicyHandler]convertToSaveDbConfig ends, totalConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(buildTrafficPolicies.toString()));
        return buildTrafficPolicies;
    }

    /**
     * Returns the id of the first policy, or "" when the list is empty or its first element is
     * null.
     */
    private String getNewId(TrafficPolicies newPolicies) {
        String newId = "";
        if (!CollectionUtil.isCollectionEmpty(newPolicies.getTrafficPolicyBusiness())
                && null != newPolicies.getTrafficPolicyBusiness().get(0)) {
            newId = newPolicies.getTrafficPolicyBusiness().get(0).getId();
        }
        return newId;
    }

    /**
     * Re-pushes the group's traffic policies to one device. It first re-applies the ACLs the
     * policies use for that device, then sends the group template to it. It returns early with a
     * warning when there is no group config, the content is of the wrong type, or the policy list
     * is empty. A BaseException is logged and not thrown.
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("[TrafficPolicyHandler]Reconfig deviceId is {}.", deviceId);
        if (null == grpConfig) {
            LOGGER.warn("[TrafficPolicyHandler]grpConfig is null.");
            return;
        }
        DataObject oldConfig = grpConfig.getConfigContent();
        if (!(oldConfig instanceof TrafficPolicies)) {
            LOGGER.warn("[TrafficPolicyHandler]oldConfig is not TrafficPolicies.");
            return;
        }
        TrafficPolicies arTrafficPolicies = (TrafficPolicies) oldConfig;
        List<TrafficPolicyBusiness> trafficPolicyList = arTrafficPolicies.getTrafficPolicyBusiness();
        if (CollectionUtil.isCollectionEmpty(trafficPolicyList)) {
            LOGGER.warn("[TrafficPolicyHandler]trafficPolicyList is empty.");
            return;
        }
        try {
            AclUtil.reconfigAcl(trafficPolicyList, grpConfig.getTenantId(), deviceId);
            configTemplate2Device(grpConfig.getObjectId(), EConfigObjectType.paserFromString(grpConfig.getObjectType()),
                    grpConfig, deviceId);
        } catch (BaseException e) {
            LOGGER.error("[TrafficPolicyHandler]reconfig has exception ", e);
        }
    }

    /**
     * Same early checks and ACL step as reconfig, but it returns the framework's batch result
     * instead of sending to the device itself. grpConfig is dereferenced without a null check.
     */
    @Override
    public DataObject batchReConfig(String deviceId, ConfigTemplate grpConfig) {
        LOGGER.info("[TrafficPolicyHandler]Reconfig deviceId is {}.", deviceId);
        DataObject oldConfig = grpConfig.getConfigContent();
        if (!(oldConfig instanceof TrafficPolicies)) {
            LOGGER.warn("[TrafficPolicyHandler]oldConfig is not TrafficPolicies.");
            return null;
        }
        TrafficPolicies arTrafficPolicies = (TrafficPolicies) oldConfig;
        List<TrafficPolicyBusiness> trafficPolicyList = arTrafficPolicies.getTrafficPolicyBusiness();
        if (CollectionUtil.isCollectionEmpty(trafficPolicyList)) {
            LOGGER.warn("[TrafficPolicyHandler]trafficPolicyList is empty.");
            return null;
        }
        AclUtil.reconfigAcl(trafficPolicyList, grpConfig.getTenantId(), deviceId);
        return super.batchReConfig(deviceId, grpConfig);
    }

    /**
     * Only logs the site details. Returning null adds no traffic-policy template when a site is
     * created.
     */
    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("onSiteCreated cfgOriginalType:{}, type:{}, typeList:{}", siteCreateEntity.getCfgOriginalType(),
                siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }

    /**
     * For any operation other than create, ACL references held by replaced or removed rules are
     * released first, unless the change is marked "updateApp". This happens before the check on
     * messageIdMap, so the release also runs when no device will be configured. Device delivery
     * then runs asynchronously, and this method returns before it finishes.
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
            String adapterParams)
            throws BaseException {
        LOGGER.info("[TrafficPolicyHandler]config start operation is {} ", getConfigObject().getOperation());
        if (!"create".equals(getConfigObject().getOperation())) {
            TrafficPolicies policies = convertToTrafficPolicies(changeConfig);
            if (null != policies && !CollectionUtil.isCollectionEmpty(policies.getTrafficPolicyBusiness())
                    && !"updateApp".equals(policies.getCondition())) {
                dealDelAcl(policies);
            }
        }
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.warn("[TrafficPolicyHandler]No device will be configed!");
            return;
        }
        SynTrafficPolicyThread policyThread = new SynTrafficPolicyThread();
        policyThread.setMessageIdMap(messageIdMap);
        policyThread.setPolicyIdentify(policyIdentify);
        policyThread.setChangeConfig(changeConfig);
        policyThread.setAdapterParams(adapterParams);
        policyThread.setConfigObject(getConfigObject());
        // Both ThreadLocals are read here, on the calling thread, because the pool thread that
        // runs the task cannot see this thread's values.
        policyThread.setToAddAclList(toAddAclList.get());
        policyThread.setToDelAclMap(toDelAclMap.get());
        LOGGER.info("[TrafficPolicyHandler]start execute policyThread.");
        // Looks up the named shared pool each time; the task is queued, not run inline.
        ExecutorService configTaskExecutor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", "configTaskExecutor");
        configTaskExecutor.execute(policyThread);
    }

    /**
     * Narrows the framework's device lookup to AR devices. validator, deleteToChangeConfig and
     * dealDelAcl all rely on this.
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        return super.getDeviceIdList(objectId, objectType, tenantId, "AR");
    }

    /**
     * Looks only at policies and rules whose operation type is not Merge; policies with a null
     * type are also skipped. For each rule with an old ACL id, it deletes the reference between
     * the rule, the ACL and the site. When the group has devices, it also works out which of them
     * should lose the ACL and stores the result in toDelAclMap.
     */
    private void dealDelAcl(TrafficPolicies policies) throws BaseException {
        ConfigObject configObject = getConfigObject();
        String objectId = configObject.getObjectId();
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        List<String> devices = getDeviceIdList(objectId, configObject.getObjectType(), configObject.getTenantId());
        Map<String, List<String>> delAclMap = new HashMap<>();
        for (TrafficPolicyBusiness policyBusiness : policies.getTrafficPolicyBusiness()) {
            if (null == policyBusiness.getOperationType() || OperationBase.Merge.equals(
                    policyBusiness.getOperationType())) {
                continue;
            }
            for (RuleBusiness ruleBusiness : policyBusiness.getRuleBusiness()) {
                LOGGER.info("[TrafficPolicyHandler]config ruleBusiness is {}", ruleBusiness.toString());
                if (OperationBase.Merge.equals(ruleBusiness.getOperationType())) {
                    continue;
                }
                String delAclId = ruleBusiness.getOldAclId();
                if (StringUtil.isTrimStrEmpty(delAclId)) {
                    continue;
                }
                // The reference is deleted even when the group has no devices; only the device
                // calculation below is skipped.
                CommonUtil.deleteAclReference(ruleBusiness.getId(), delAclId, objectId);
                if (CollectionUtil.isCollectionEmpty(devices)) {
                    continue;
                }
                List<ProfileRelEntity> existRel = profileRel.getProfileRelByProfileId(delAclId);
                List<String> delDevices = getDelIds(objectId, devices, existRel);
                // If a later rule has the same old ACL id, its device list replaces the earlier
                // entry.
                delAclMap.put(delAclId.replace("-", ""), delDevices);
            }
        }
        if (!CollectionUtil.isMapEmpty(delAclMap)) {
            toDelAclMap.set(delAclMap);
        }
    }

    /**
     * Returns nothing when the ACL still has a device-group relation to objectId, because the site
     * still uses it. Otherwise it returns every group device that has no device-level relation of
     * its own. Example: devices [D1, D2, D3], relations to group G2 and device D2, and objectId G1
     * give [D1, D3]. Object types are matched case-insensitively here, unlike in doBeforeSave.
     */
    private List<String> getDelIds(String objectId, List<String> devices, List<ProfileRelEntity> existRel) {
        List<String> siteIdList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        for (ProfileRelEntity profileRelEntity : existRel) {
            if (EConfigObjectType.DEVICE_GROUP.getValue().equalsIgnoreCase(profileRelEntity.getObjectType())) {
                siteIdList.add(profileRelEntity.getObjectId());
                LOGGER.info("[TrafficPolicyHandler]objectId is {}", CommonEncodeForLog.commonEncodeForLog(objectId));
                LOGGER.info("[TrafficPolicyHandler]siteIdList is {}",
                        CommonEncodeForLog.commonEncodeForLog(siteIdList.toString()));
            }
            if (EConfigObjectType.DEVICE.getValue().equalsIgnoreCase(profileRelEntity.getObjectType())) {
                deviceIdList.add(profileRelEntity.getObjectId());
                LOGGER.info("[TrafficPolicyHandler]deviceIdList is {}",
                        CommonEncodeForLog.commonEncodeForLog(deviceIdList.toString()));
            }
        }
        List<String> delDevices = new ArrayList<>();
        if (!siteIdList.contains(objectId)) {
            for (String device : devices) {
                LOGGER.info("[TrafficPolicyHandler]device is {}", CommonEncodeForLog.commonEncodeForLog(device));
                if (!deviceIdList.contains(device)) {
                    delDevices.add(device);
                }
            }
        }
        return delDevices;
    }

    /**
     * Delegates to ConfigUtil. The old config reaches it as null when it is not a TrafficPolicies.
     */
    @Override
    public DataObject convertToChangeConfig(TrafficPolicyEntity northData, DataObject oldConfig) throws BaseException {
        LOGGER.info("[TrafficPolicyHandler]northData:{}",
                CommonEncodeForLog.commonEncodeForLog(northData.toString()));
        return ConfigUtil.convertToChangeConfig(northData, convertToTrafficPolicies(oldConfig), getConfigObject());
    }

    @Override
    public Class<?> getUiConfigClass() {
        return TrafficPolicyEntity.class;
    }

    /**
     * Reports one state item per policy that has an operation type, using the policy id and name.
     * An empty list is returned when the config is missing, of the wrong type, or has no policies.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("[TrafficPolicyHandler] changeConfig is {}", CommonEncodeForLog.commonEncodeForLog(changeConfig));
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        TrafficPolicies business = convertToTrafficPolicies(changeConfig);
        if (null != business && !CollectionUtil.isCollectionEmpty(business.getTrafficPolicyBusiness())) {
            List<TrafficPolicyBusiness> trafficPolicyBusinessList = business.getTrafficPolicyBusiness();
            ConfigFeatureItemStateModel policyItem;
            for (TrafficPolicyBusiness trafficPolicy : trafficPolicyBusinessList) {
                if (null == trafficPolicy.getOperationType()) {
                    continue;
                }
                policyItem = new ConfigFeatureItemStateModel();
                policyItem.setId(trafficPolicy.getId());
                policyItem.setName(trafficPolicy.getPolicyName());
                // item operation codes: 0 merge, 2 replace, 1 remove
                if (OperationBase.Merge.equals(trafficPolicy.getOperationType())) {
                    policyItem.setOperation(0);
                } else if (OperationBase.Replace.equals(trafficPolicy.getOperationType())) {
                    policyItem.setOperation(2);
                } else {
                    // Any operation other than Merge and Replace, Remove included, falls to code
                    // 1.
                    policyItem.setOperation(1);
                }
                result.add(policyItem);
            }
            LOGGER.info("[TrafficPolicyHandler]result : {}", CommonEncodeForLog.commonEncodeForLog(result.toString()));
            return result;
        } else {
            LOGGER.error("[TrafficPolicyHandler]business is null,return empty item state...");
            return result;
        }
    }

    /**
     * Returns null and logs an error for any other type, including null input, so callers must
     * check for null.
     */
    private TrafficPolicies convertToTrafficPolicies(DataObject dataObject) {
        if (dataObject instanceof TrafficPolicies) {
            return (TrafficPolicies) dataObject;
        } else {
            LOGGER.error("Cannot be cast to TrafficPolicies.");
            return null;
        }
    }

    /**
     * Removes Remove-marked policies, and Remove-marked rules inside the kept policies, from the
     * stored config. Policies with a null operation type are kept. Copying the builder from the
     * original preserves the container's other fields. Null is returned for the wrong type or an
     * empty list.
     */
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (!(oldConfig instanceof TrafficPolicies)) {
            return null;
        }
        TrafficPolicies trafficPolicies = (TrafficPolicies) oldConfig;
        List<TrafficPolicyBusiness> trafficPolicyList = trafficPolicies.getTrafficPolicyBusiness();
        if (CollectionUtil.isCollectionEmpty(trafficPolicyList)) {
            return null;
        }
        TrafficPoliciesBuilder businessBuilder = new TrafficPoliciesBuilder(trafficPolicies);
        List<TrafficPolicyBusiness> newTrafficPolicies = new ArrayList<>(trafficPolicyList.size());
        for (TrafficPolicyBusiness trafficPolicy : trafficPolicyList) {
            if (!OperationBase.Remove.equals(trafficPolicy.getOperationType())) {
                newTrafficPolicies.add(filterRemoveRule(trafficPolicy));
            }
        }
        businessBuilder.setTrafficPolicyBusiness(newTrafficPolicies);
        TrafficPolicies buildTrafficPolicies = businessBuilder.build();
        LOGGER.info("filter old trafficPolicy:{}", CommonEncodeForLog.commonEncodeForLog(buildTrafficPolicies));
        return buildTrafficPolicies;
    }

    /**
     * Returns the same instance when the policy has no rules. Otherwise it builds a copy without
     * the Remove-marked rules.
     */
    private TrafficPolicyBusiness filterRemoveRule(TrafficPolicyBusiness trafficPolicy) {
        List<RuleBusiness> ruleList = trafficPolicy.getRuleBusiness();
        if (CollectionUtil.isCollectionEmpty(ruleList)) {
            return trafficPolicy;
        }
        TrafficPolicyBusinessBuilder builder = new TrafficPolicyBusinessBuilder(trafficPolicy);
        List<RuleBusiness> newRuleList = new ArrayList<>(ruleList.size());
        for (RuleBusiness rule : ruleList) {
            if (!OperationBase.Remove.equals(rule.getOperationType())) {
                newRuleList.add(rule);
            }
        }
        builder.setRuleBusiness(newRuleList);
        return builder.build();
    }

    /**
     * The ThreadLocals are set only when non-empty, so without these removals a reused pool thread
     * would hand a previous request's ACL lists to the next config call.
     */
    @Override
    public void clean() {
        super.clean();
        toAddAclList.remove();
        toDelAclMap.remove();
    }
}
