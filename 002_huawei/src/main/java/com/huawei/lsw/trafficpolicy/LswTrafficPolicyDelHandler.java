/*
 * Deletes Lsw traffic policies from the devices of a device group, where each incoming id has the
 * form deviceId,policyId. deleteConfigIdsValidate first checks that every referenced device
 * belongs to the site of the current config object. deleteToChangeConfig then groups the ids by
 * device and loads each device's stored LswtrafficPolicies template. It marks the chosen policies
 * and their classifiers and behaviors for removal, saves the rewritten templates, records config
 * state and sends the per-device delete configs through BusinessConfigService. deleteToTotalConfig
 * groups the same ids but only collects per-device success and failure results into the
 * ConfigData. Apart from getConfigItemList, the remaining callbacks only log or return null or an
 * empty template.
 */
package com.huawei.lsw.trafficpolicy;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyListConfig;
import com.huawei.lsw.trafficpolicy.util.HandleTemplateUtil;
import com.huawei.lsw.trafficpolicy.util.LswTrafficPolicyBatchUtil;
import com.huawei.lsw.trafficpolicy.util.LswTrafficPolicyUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPoliciesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.BehaviorTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.ClassifierTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business.RuleBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lsw traffic policy del handler
 *
 */
@BusinessConfig(name = "lswTrafficPolicyDel",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy."
                + "rev191114.LswDeltrafficPolicies",
        neTypes = {BusinessConfig.NeTypeEnum.LSW},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswTrafficPolicyDelHandler extends AbstractConfigHandler<LswTrafficPolicyListConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyDelHandler.class);

    // Returns null, so the handler supplies no UI config class.
    public Class<?> getUiConfigClass() {
        return null;
    }

    // Performs no checks; the delete input is checked in deleteConfigIdsValidate.
    @Override
    public void validator(LswTrafficPolicyListConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("validator");
    }

    // Returns null; the delete change config is built per device in deleteToChangeConfig.
    @Override
    public DataObject convertToChangeConfig(LswTrafficPolicyListConfig body, DataObject oldConfig)
            throws BaseException {
        return null;
    }

    // Returns null, so no view is produced from stored config.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        return null;
    }

    // Turns each LswtrafficPolicyBusiness entry of a LswtrafficPolicies change config into one
    // state item with its id, policy name and an operation code. Any other DataObject type, or an
    // empty policy list, yields an empty list.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof LswtrafficPolicies)) {
            return result;
        }
        LswtrafficPolicies lswtrafficPolicies = (LswtrafficPolicies) changeConfig;
        if (CollectionUtil.isCollectionEmpty(lswtrafficPolicies.getLswtrafficPolicyBusiness())) {
            return result;
        }
        List<LswtrafficPolicyBusiness> lswtrafficPolicyList = lswtrafficPolicies.getLswtrafficPolicyBusiness();
        ConfigFeatureItemStateModel lswtrafficPolicyItem = null;
        for (LswtrafficPolicyBusiness lswtrafficPolicy : lswtrafficPolicyList) {
            lswtrafficPolicyItem = new ConfigFeatureItemStateModel();
            lswtrafficPolicyItem.setId(lswtrafficPolicy.getId());
            lswtrafficPolicyItem.setName(lswtrafficPolicy.getPolicyName());
            // Operation codes: no operation type gives 0, Replace gives 2, and every other type,
            // Remove included, gives 1.
            if (lswtrafficPolicy.getOperationType() == null) {
                lswtrafficPolicyItem.setOperation(0);
            } else if (OperationBase.Replace.equals(lswtrafficPolicy.getOperationType())) {
                lswtrafficPolicyItem.setOperation(2);
            } else {
                lswtrafficPolicyItem.setOperation(1);
            }
            result.add(lswtrafficPolicyItem);
        }
        return result;
    }

    @Override
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, String tenantId) throws BaseException {
        // do nothing
        LOGGER.info("saveConfig");
    }

    // Overridden to only log. doUpdateResult calls the base class version through super, so
    // per-device state is still recorded.
    @Override
    public void updateConfigState(String policyIdentifyStr, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        // do nothing
        LOGGER.info("updateConfigState");
    }

    // Builds the delete result rather than a new total config. Ids are grouped per device, and
    // each device known to CommonUtil is paired with its stored LswtrafficPolicies template.
    // LswTrafficPolicyBatchUtil.convertDeleteResult then fills the success and failure lists that
    // end up in configData. The method always returns null.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        Map<String, List<String>> deleteProcess = new HashMap<>();
        // Each id must be deviceId,policyId. Text after a second comma is ignored, and an id with
        // no comma throws ArrayIndexOutOfBoundsException at eveIdArr[1]. For example, ids d1,p1
        // and d1,p2 and d2,p3 give {d1=[p1, p2], d2=[p3]}.
        for (String eveIds : ids) {
            String[] eveIdArr = eveIds.split(",");
            if (deleteProcess.containsKey(eveIdArr[0])) {
                deleteProcess.get(eveIdArr[0]).add(eveIdArr[1]);
            } else {
                // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, and a
                // later id for the same device is appended to it.
                deleteProcess.put(eveIdArr[0], new ArrayList<>(Arrays.asList(eveIdArr[1])));
            }
        }
        List<DeviceEntity> devices = CommonUtil.getDevicesByDeviceIdList(new ArrayList<>(deleteProcess.keySet()));
        // If none of the devices is found, no delete result is set on configData and null is
        // returned.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return null;
        }
        String tenantId = getConfigObject().getTenantId();
        // Templates are fetched by device id because the policy config is stored per device.
        List<ConfigTemplate> oldConfigs = getConfigTemplateService()
                .getTemplates(new ArrayList(deleteProcess.keySet()), tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies");
        // Keyed by template object id, which is matched against the device ids used in the lookup
        // above.
        Map<String, ConfigTemplate> oldConfigMap = getConfigMap(oldConfigs);
        StringBuilder resultString = new StringBuilder();
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        // Each device is handled against its own template and id list, and the results accumulate
        // in the shared successList and failList.
        for (DeviceEntity device : devices) {
            LswTrafficPolicyBatchUtil
                    .convertDeleteResult(oldConfigMap, device, deleteProcess, successList, failList);
        }
        LOGGER.info("result string is :{}", resultString.toString());
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        // The result reaches the framework through configData, not through the return value.
        configData.setDeleteResult(deleteResult);
        return null;
    }

    // Indexes templates by object id. On duplicate ids the later template replaces the earlier
    // one, and a null or empty input gives an empty map.
    private Map<String, ConfigTemplate> getConfigMap(List<ConfigTemplate> configs) {
        Map<String, ConfigTemplate> oldConfigMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return oldConfigMap;
        }
        for (ConfigTemplate configTemplate : configs) {
            oldConfigMap.put(configTemplate.getObjectId(), configTemplate);
        }
        return oldConfigMap;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Returns null; device ids come from the ids passed to the delete methods.
        return null;
    }

    @Override
    public ConfigTemplate getConfigTemplate(String objectId, EConfigObjectType objectType, String policyIdentifyStr,
            String tenantId) throws BaseException {
        // Returns a fresh empty ConfigTemplate rather than null.
        return new ConfigTemplate();
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentifyStr, DataObject changeConfig,
            String adapterParams) throws BaseException {
        // Only logs; delivery happens in doConfig, which calls BusinessConfigService.config
        // directly.
        LOGGER.info("config");
    }

    /**
     * reconfig
     *
     * @param deviceId String
     * @param configList List
     * @param type String
     */
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Only logs; no reconfiguration is done here.
        LOGGER.info("reconfig");
    }

    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // Rejects an empty id list. LswTrafficPolicyBatchUtil.checkBatchDeleteIds then fills
        // tempIds and deviceIds from the input. Every collected device id must then be among the
        // devices of the site named by the config object's object id. The returned tempIds are the
        // ids the framework continues with.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            throw new ValidatorException("core.process.com.huawei.campus.configframework.delete.id.error"
                    + ".0302000017");
        }
        List<String> tempIds = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        LswTrafficPolicyBatchUtil.checkBatchDeleteIds(tempIds, deviceIds, ids);
        String siteId = getConfigObject().getObjectId();
        LOGGER.info("deleteConfigIdsValidate siteId is {},deviceIds is {}", siteId, deviceIds);
        List<DeviceEntity> devices = getDeviceEntitysByGroupIdFromYaml(siteId);
        // If the site has no devices the set stays empty, so any non-empty deviceIds list fails
        // the check below.
        Set<String> deviceIdUnderSites = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(devices)) {
            deviceIdUnderSites = devices.stream().map(device -> device.getId()).collect(Collectors.toSet());
        }
        // containsAll on an empty deviceIds list is true, so the check passes when no device ids
        // were collected.
        if (!deviceIdUnderSites.containsAll(deviceIds)) {
            LOGGER.error("Dele deviceIds is not in the site");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        return tempIds;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("begin to del process deleteToChangeConfig");
        // 把ids转成Map<deviceId, List<id>>格式
        Map<String, List<String>> deleteProcess = new HashMap<>();
        for (String eveIds : ids) {
            // ids的结构deviceId,id
            String[] eveIdArr = eveIds.split(",");
            if (deleteProcess.containsKey(eveIdArr[0])) {
                deleteProcess.get(eveIdArr[0]).add(eveIdArr[1]);
            } else {
                deleteProcess.put(eveIdArr[0], new ArrayList<>(Arrays.asList(eveIdArr[1])));
            }
        }
        String tenantId = getConfigObject().getTenantId();
        List<ConfigTemplate> oldConfigs = getConfigTemplateService()
                .getTemplates(new ArrayList(deleteProcess.keySet()), tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies");
        LOGGER.info("deleteToChangeConfig oldConfigs size is {}", oldConfigs.size());
        processOldConfigs(deleteProcess, oldConfigs);
        return null;
    }

    // For each stored template, builds the delete-only change config and rewrites the template's
    // content in place. Devices with nothing to delete get no entry in devCfgMap.
    private void processOldConfigs(Map<String, List<String>> deleteProcess, List<ConfigTemplate> oldConfigs)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(oldConfigs)) {
            return;
        }
        List<ConfigTemplate> newTemplates = new ArrayList<>();
        // 以deviceId为key，要下发删除的流策略配置为value
        Map<String, DataObject> devCfgMap = new HashMap<>();
        for (ConfigTemplate configTemplate : oldConfigs) {
            String deviceId = configTemplate.getObjectId();
            List<String> policyList = deleteProcess.get(deviceId);
            LswtrafficPoliciesBuilder changeBuilder =
                convertSingleChangeConfig(configTemplate, policyList, configTemplate.getObjectId());
            // Every template is added even when nothing changed, so processConfig saves them all.
            // A template whose conversion returned null keeps its old content.
            newTemplates.add(configTemplate);
            if (changeBuilder == null) {
                continue;
            }
            devCfgMap.put(deviceId, changeBuilder.build());
        }
        processConfig(newTemplates, devCfgMap);
        LOGGER.info("end to del process deleteToChangeConfig");
    }

    // Does nothing when no device has a policy to delete. Otherwise it saves the templates before
    // generating message ids, recording config state and sending, so the stored total config
    // already holds the removals when the device configs go out.
    private void processConfig(List<ConfigTemplate> newTemplates, Map<String, DataObject> devCfgMap)
            throws BaseException {
        if (!devCfgMap.isEmpty()) {
            // 更新configtemplate
            getConfigTemplateService().saveConfigTemplates(newTemplates);
            // 发送命令下发
            // 设备列表
            List<String> deviceIds = new ArrayList<>(devCfgMap.keySet());
            // 每个设备对应的messageId
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIds);
            // State records use the same message ids that doConfig sends, one per device.
            doUpdateResult(devCfgMap, messageIdMap);
            doConfig(messageIdMap, devCfgMap);
        }
    }

    // Calls the base class updateConfigState once per device with a single-entry map, pairing that
    // device's delete config with its own message id.
    private void doUpdateResult(Map<String, DataObject> devCfgMap, Map<String, String> messageIdMap)
            throws BaseException {
        for (Map.Entry<String, DataObject> entry: devCfgMap.entrySet()) {
            String deviceId = entry.getKey();
            String msgId = messageIdMap.get(deviceId);
            Map<String, String> everyDevice = new HashMap<>(1);
            everyDevice.put(deviceId, msgId);
            super.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                    entry.getValue(), everyDevice);
        }
    }

    // Looks up BusinessConfigService from the Spring context and hands it all device configs and
    // message ids in one call. A missing bean raises BusinessException.
    private void doConfig(Map<String, String> messageIdMap, Map<String, DataObject> devCfgMap) throws BaseException {
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == businessConfigService) {
            LOGGER.error("Failed to get service BusinessConfigService");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        businessConfigService.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                devCfgMap, null);
    }

    // Returns the delete-only config for one device, or null when there are no ids, when the
    // stored content is not a non-empty LswtrafficPolicies, or when no listed policy can be
    // deleted. Only when it returns non-null is the template content replaced by the full policy
    // list, with the deleted policies marked Remove.
    private LswtrafficPoliciesBuilder convertSingleChangeConfig(ConfigTemplate template,
            List<String> ids, String deviceId) throws BaseException {
        // 要删除的id为空的话，则不需要下发，直接返回
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            return null;
        }
        // 获取该设备原始的流策略配置
        DataObject oldConfig = template.getConfigContent();
        if (!(oldConfig instanceof LswtrafficPolicies)
                || CollectionUtil.isCollectionEmpty(((LswtrafficPolicies) oldConfig).getLswtrafficPolicyBusiness())) {
            LOGGER.info("old config is null, return null!");
            return null;
        }
        // 新建配置存储的对象
        LswtrafficPoliciesBuilder lswtrafficPoliciesBuilder = new LswtrafficPoliciesBuilder();
        lswtrafficPoliciesBuilder.setDeviceId(deviceId);
        // 加入设备名称、ESN
        DeviceStackBean device = LswTrafficPolicyUtil.getDeviceStackInfoById(deviceId,
                getConfigObject().getTenantId());
        lswtrafficPoliciesBuilder.setDeviceName(device.getName());
        lswtrafficPoliciesBuilder.setDeviceEsn(device.getEsn());
        // 定义要下发配置的配置对象
        List<LswtrafficPolicyBusiness> deleteTrafficPolicies = new ArrayList<>();
        List<LswtrafficPolicyBusiness> totalTrafficPolicies = new ArrayList<>();
        // 遍历原数据
        for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness:
            ((LswtrafficPolicies) oldConfig).getLswtrafficPolicyBusiness()) {
            convertPolicyList(ids, lswtrafficPolicyBusiness, deleteTrafficPolicies, totalTrafficPolicies, deviceId);
        }
        // Reached when every listed id is absent, already removed or still in use, so the device
        // is skipped and its template stays as it was.
        if (CollectionUtil.isCollectionEmpty(deleteTrafficPolicies)) {
            LOGGER.info("delete lswtrafficPolicy is null");
            return null;
        }
        lswtrafficPoliciesBuilder.setLswtrafficPolicyBusiness(deleteTrafficPolicies);
        // 定义新的total-config存储的对象
        LswtrafficPoliciesBuilder newtrafficPoliciesBuilder = new LswtrafficPoliciesBuilder();
        newtrafficPoliciesBuilder.setLswtrafficPolicyBusiness(totalTrafficPolicies);
        newtrafficPoliciesBuilder.setDeviceId(deviceId);
        newtrafficPoliciesBuilder.setDeviceName(device.getName());
        newtrafficPoliciesBuilder.setDeviceEsn(device.getEsn());
        // Replaces the template content; processConfig later persists this template.
        template.setConfigContent(newtrafficPoliciesBuilder.build());
        LOGGER.info("convertSingleChangeConfig end delete LswtrafficPolicyBusiness is {}",
                lswtrafficPoliciesBuilder.build());
        return lswtrafficPoliciesBuilder;
    }

    // Sorts one stored policy. It stays unchanged in the total list if it is not requested,
    // already marked Remove, or still used on the device according to LswTrafficPolicyUtil.isUsed.
    // Otherwise a copy marked Remove, with its classifier and behavior templates rebuilt for
    // deletion, goes into both lists.
    private void convertPolicyList(List<String> ids, LswtrafficPolicyBusiness lswtrafficPolicyBusiness,
        List<LswtrafficPolicyBusiness> deleteTrafficPolicies, List<LswtrafficPolicyBusiness> totalTrafficPolicies,
        String deviceId) throws BaseException {
        // 不在删除列表中、已删除或被使用的流策略保持不变
        if (!ids.contains(lswtrafficPolicyBusiness.getId())
            || OperationBase.Remove.equals(lswtrafficPolicyBusiness.getOperationType())
            || LswTrafficPolicyUtil.isUsed(deviceId, lswtrafficPolicyBusiness.getPolicyName())) {
            totalTrafficPolicies.add(lswtrafficPolicyBusiness);
        } else {
            LswtrafficPolicyBusinessBuilder lswtrafficPolicyCfgBd =
                    new LswtrafficPolicyBusinessBuilder(lswtrafficPolicyBusiness);
            lswtrafficPolicyCfgBd.setOperationType(OperationBase.Remove);
            // 删除流策略底下的流分类和流行为
            Set<String> oldClassifierRemoveSet = new HashSet<>();
            Set<String> oldBehaviorRemoveSet = new HashSet<>();
            // Only classifier and behavior ids from rules not already marked Remove are collected.
            markDeleteRemoveSet(lswtrafficPolicyBusiness, oldClassifierRemoveSet, oldBehaviorRemoveSet);
            List<ClassifierTemplate> classifierTemplateList = new ArrayList<>();
            // 子模板删除时使用的设备配置对象
            ConfigObject deviceConfigObject = new ConfigObject();
            // Scoped to the single device and the tenant, unlike the group-level
            // getConfigObject().
            deviceConfigObject.setObjectId(deviceId);
            deviceConfigObject.setTenantId(getConfigObject().getTenantId());
            HandleTemplateUtil.deleteClassifier(oldClassifierRemoveSet, lswtrafficPolicyCfgBd,
                    classifierTemplateList, deviceConfigObject);
            List<BehaviorTemplate> behaviorTemplateList = new ArrayList<>();
            HandleTemplateUtil.deleteBehavior(oldBehaviorRemoveSet, lswtrafficPolicyCfgBd,
                    behaviorTemplateList, deviceConfigObject);
            // The lists filled by HandleTemplateUtil replace the classifier and behavior templates
            // copied from the original policy.
            lswtrafficPolicyCfgBd.setClassifierTemplate(classifierTemplateList);
            lswtrafficPolicyCfgBd.setBehaviorTemplate(behaviorTemplateList);
            // build() is called twice, giving two objects with the same content: one for the
            // change config and one for the total config.
            deleteTrafficPolicies.add(lswtrafficPolicyCfgBd.build());
            totalTrafficPolicies.add(lswtrafficPolicyCfgBd.build());
        }
    }

    // Adds the classifier id and behavior id of each rule whose operation type is not Remove to
    // the two sets. Sets drop duplicates, so rules (c1,b1) and (c1,b2) plus a removed rule (c3,b3)
    // give {c1} and {b1, b2}.
    private void markDeleteRemoveSet(LswtrafficPolicyBusiness lswtrafficPolicyBusiness,
            Set<String> oldClassifierRemoveSet, Set<String> oldBehaviorRemoveSet) {
        // 保存未删除的rule中的classifierId和behaviorId
        for (RuleBusiness ruleBusiness: lswtrafficPolicyBusiness.getRuleBusiness()) {
            if (!OperationBase.Remove.equals(ruleBusiness.getOperationType())) {
                oldClassifierRemoveSet.add(ruleBusiness.getClassifierId());
                oldBehaviorRemoveSet.add(ruleBusiness.getBehaviorId());
            }
        }
    }

    // Returns null; no batch reconfiguration is done for deletes.
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList,
                                                 String type) {
        return null;
    }
}
