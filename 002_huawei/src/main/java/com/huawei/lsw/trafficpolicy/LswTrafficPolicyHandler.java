/*
 * Turns switch traffic-policy requests from the UI model into YANG change sets for one device,
 * merges those changes into the stored configuration, pages stored policies for display, and
 * builds delete and failure sets. validator checks the request list first, and
 * convertToChangeConfig then builds one business entry per requested policy, with classifier and
 * behavior templates to add or delete. Under the cover operation, convertToChangeConfig also
 * appends Remove entries for stored policies the request leaves out. convertToSaveDbConfig merges
 * a change set with the stored one, and deleteToChangeConfig and deleteToTotalConfig mark deleted
 * policies as Remove. Every path reads the object id, operation and tenant from the shared
 * getConfigObject() context, and filterOldConfig hides entries already marked Remove.
 */
package com.huawei.lsw.trafficpolicy;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyConfig;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyListConfig;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicysConfig;
import com.huawei.lsw.trafficpolicy.model.RuleConfig;
import com.huawei.lsw.trafficpolicy.model.TrafficQueryEntity;
import com.huawei.lsw.trafficpolicy.util.HandleTemplateUtil;
import com.huawei.lsw.trafficpolicy.util.LswTrafficPolicyUtil;
import com.huawei.lsw.trafficpolicy.validator.LswTrafficPolicyValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * The annotation binds this handler to the LswtrafficPolicies YANG type for LSW network elements,
 * on both single devices and device groups.
 */
@BusinessConfig(name = "lswTrafficPolicy",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
        + ".lswtraffic.policy.rev191114.LswtrafficPolicies",
    neTypes = BusinessConfig.NeTypeEnum.LSW,
    objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswTrafficPolicyHandler extends AbstractConfigHandler<LswTrafficPolicyListConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyHandler.class);

    // The three operation strings are compared against getConfigObject().getOperation(); COVER is
    // also the only trigger for cover removal when change sets are built.
    private static final String CREATE = "create";

    private static final String UPDATE = "update";

    private static final String COVER = "cover";

    // Returns null for a null or empty request list; otherwise returns one entry per requested
    // policy, plus, under cover, a Remove entry for each live stored policy not in the request,
    // all stamped with the current device id.
    @Override
    public DataObject convertToChangeConfig(final LswTrafficPolicyListConfig lswTrafficPolicyListConfig,
                                            final DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[LswTrafficPolicyHandler]body:{}", CommonEncodeForLog.commonEncodeForLog(lswTrafficPolicyListConfig));
        //校验参数
        if (isConfigEmpty(lswTrafficPolicyListConfig)) {
            return null;
        }
        List<LswtrafficPolicyBusiness> lswtrafficPolicyBusinessList = new ArrayList<>();
        //获取原有配置
        DataObject afterConfig = filterOldConfig(oldConfig);
        // A null stored config passes this cast and is then handled by the null checks in the
        // helpers.
        LswtrafficPolicies oldLswtrafficPolicies = (LswtrafficPolicies) afterConfig;
        // Collects every requested id; handleCoverRemove uses it afterwards to decide which stored
        // policies survive a cover.
        List<String> coverIds = new ArrayList<>();
        for (LswTrafficPolicyConfig body : lswTrafficPolicyListConfig.getLswTrafficPolicyList()) {
            doLswTrafficPolicyConfig(lswtrafficPolicyBusinessList, oldLswtrafficPolicies, coverIds, body);
        }
        // Must run after the loop, because coverIds is only complete once every requested policy
        // has been visited.
        handleCoverRemove(oldLswtrafficPolicies, coverIds, lswtrafficPolicyBusinessList);
        LswtrafficPoliciesBuilder lswtrafficPoliciesBuilder = new LswtrafficPoliciesBuilder();
        lswtrafficPoliciesBuilder.setLswtrafficPolicyBusiness(lswtrafficPolicyBusinessList);
        // The device id comes from the current config object, so the change set always targets the
        // device being configured.
        lswtrafficPoliciesBuilder.setDeviceId(getConfigObject().getObjectId());
        return lswtrafficPoliciesBuilder.build();
    }

    // Builds the change entry for one requested policy. Classifier and behavior ids used by the
    // new rules are collected. Then the stored live policy with the same id, if there is one,
    // supplies the directions to withdraw and the templates no longer referenced. For example, new
    // rules using classifiers {c1,c2} against stored rules using {c2,c3} give c3 as the only
    // classifier to delete. The add and delete sets go to HandleTemplateUtil with shared template
    // lists, and those lists are set on the builder.
    private void doLswTrafficPolicyConfig(List<LswtrafficPolicyBusiness> lswtrafficPolicyBusinessList,
        LswtrafficPolicies oldLswtrafficPolicies,List<String> ids, LswTrafficPolicyConfig body) throws BaseException{
        LOGGER.debug("doLswTrafficPolicyConfig");
        //存放所有新建的classifier/behavior
        Set<String> newClassifierList = new HashSet<>();
        Set<String> newBehaviorList = new HashSet<>();
        Set<String> oldClassifierRemoveSet = new HashSet<>();
        Set<String> oldBehaviorRemoveSet = new HashSet<>();
        // The request body provides the base entry; needRemove and the template lists are layered
        // on top of it below.
        LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder = body.convertToBuilder();
        // The id is recorded before matching, so a policy that is new to the device also counts as
        // kept when cover removal runs.
        ids.add(body.getId());
        filterTemplateId(body, newClassifierList,newBehaviorList);
        if(oldLswtrafficPolicies != null && !CollectionUtil.isCollectionEmpty(oldLswtrafficPolicies
                    .getLswtrafficPolicyBusiness())){
            for(LswtrafficPolicyBusiness lswtrafficPolicyBusiness :oldLswtrafficPolicies
                    .getLswtrafficPolicyBusiness()){
                // Only a live stored entry with the same id counts; when none matches, no
                // direction is withdrawn and no old template is deleted, so the policy is treated
                // as new.
                if(lswtrafficPolicyBusiness.getId().equals(body.getId()) && !OperationBase.Remove
                        .equals(lswtrafficPolicyBusiness.getOperationType())){
                    markNeedRemove(body,lswtrafficPolicyBusiness,lswtrafficPolicyBusinessBuilder);
                    markRemoveSet(lswtrafficPolicyBusiness,newClassifierList,oldClassifierRemoveSet,newBehaviorList
                            ,oldBehaviorRemoveSet);
                }
            }
        }
        // Both template lists are shared by the convert and delete calls that follow, so added and
        // deleted templates end up in the same list on the entry.
        List<ClassifierTemplate> classifierTemplateList = new ArrayList<>();
        List<BehaviorTemplate> behaviorTemplateList = new ArrayList<>();
        HandleTemplateUtil.convertClassifier(newClassifierList,lswtrafficPolicyBusinessBuilder,classifierTemplateList,
                getConfigObject());
        HandleTemplateUtil.convertBehavior(newBehaviorList,lswtrafficPolicyBusinessBuilder,behaviorTemplateList,
                getConfigObject());
        HandleTemplateUtil.deleteClassifier(oldClassifierRemoveSet,lswtrafficPolicyBusinessBuilder,
                classifierTemplateList,getConfigObject());
        HandleTemplateUtil.deleteBehavior(oldBehaviorRemoveSet,lswtrafficPolicyBusinessBuilder,behaviorTemplateList,
                getConfigObject());
        // These lists replace any templates the base builder from the request body carried.
        lswtrafficPolicyBusinessBuilder.setClassifierTemplate(classifierTemplateList);
        lswtrafficPolicyBusinessBuilder.setBehaviorTemplate(behaviorTemplateList);
        lswtrafficPolicyBusinessList.add(lswtrafficPolicyBusinessBuilder.build());
    }

    // Treats both a null request and one whose policy list is null or empty as empty.
    private boolean isConfigEmpty(final LswTrafficPolicyListConfig lswTrafficPolicyListConfig) {
        return lswTrafficPolicyListConfig == null || CollectionUtil.isCollectionEmpty(lswTrafficPolicyListConfig
                .getLswTrafficPolicyList());
    }

    // The sets deduplicate ids, so rules that share a classifier or behavior yield one template
    // each.
    private void filterTemplateId(LswTrafficPolicyConfig body, Set<String> newClassifierList, Set<String> newBehaviorList) {
        LOGGER.debug("filterTemplateId");
        for(RuleConfig rule : body.getRuleList()){
            newClassifierList.add(rule.getClassifierId());
            newBehaviorList.add(rule.getBehaviorId());
        }
    }

    // Runs only for the cover operation and only when live stored policies exist. Each stored
    // policy whose id was not requested is copied with operation Remove. All classifiers and
    // behaviors of its non-removed rules are queued for deletion, and the copy is appended to the
    // change list.
    private void handleCoverRemove(LswtrafficPolicies oldLswtrafficPolicies, List<String> ids
            , List<LswtrafficPolicyBusiness> lswtrafficPolicyBusinessList) throws BaseException{
        LOGGER.debug("handleCoverRemove");
        if(COVER.equals(getConfigObject().getOperation()) && oldLswtrafficPolicies != null && !CollectionUtil
                .isCollectionEmpty((oldLswtrafficPolicies.getLswtrafficPolicyBusiness()))){
            for(LswtrafficPolicyBusiness lswtrafficPolicyBusiness :oldLswtrafficPolicies
                    .getLswtrafficPolicyBusiness()){
                if(!ids.contains(lswtrafficPolicyBusiness.getId())){
                    // Copying the stored entry keeps its other fields; only the operation type and
                    // the template lists are replaced.
                    LswtrafficPolicyBusinessBuilder coverPolicyBusinessBuilder
                            = new LswtrafficPolicyBusinessBuilder(lswtrafficPolicyBusiness);
                    coverPolicyBusinessBuilder.setOperationType(OperationBase.Remove);
                    Set<String> oldClassifierRemoveSet = new HashSet<>();
                    Set<String> oldBehaviorRemoveSet = new HashSet<>();
                    markDeleteRemoveSet(lswtrafficPolicyBusiness,oldClassifierRemoveSet,oldBehaviorRemoveSet);
                    List<ClassifierTemplate> classifierTemplateList = new ArrayList<>();
                    List<BehaviorTemplate> behaviorTemplateList = new ArrayList<>();
                    HandleTemplateUtil.deleteClassifier(oldClassifierRemoveSet,coverPolicyBusinessBuilder,
                            classifierTemplateList,getConfigObject());
                    HandleTemplateUtil.deleteBehavior(oldBehaviorRemoveSet,coverPolicyBusinessBuilder,
                            behaviorTemplateList,getConfigObject());
                    coverPolicyBusinessBuilder.setClassifierTemplate(classifierTemplateList);
                    coverPolicyBusinessBuilder.setBehaviorTemplate(behaviorTemplateList);
                    lswtrafficPolicyBusinessList.add(coverPolicyBusinessBuilder.build());
                }
            }
        }
    }

    // An old rule's classifier or behavior is queued for deletion only when no new rule still
    // references it. Unlike markDeleteRemoveSet, this pass does not skip rules marked Remove.
    private void markRemoveSet(LswtrafficPolicyBusiness lswtrafficPolicyBusiness,Set<String> newClassifierList
            ,Set<String> oldClassifierRemoveSet,Set<String> newBehaviorList,Set<String> oldBehaviorRemoveSet ){
        for(RuleBusiness ruleBusiness :lswtrafficPolicyBusiness.getRuleBusiness()){
            if(!newClassifierList.contains(ruleBusiness.getClassifierId())){
                oldClassifierRemoveSet.add(ruleBusiness.getClassifierId());
            }
            if(!newBehaviorList.contains(ruleBusiness.getBehaviorId())){
                oldBehaviorRemoveSet.add(ruleBusiness.getBehaviorId());
            }

        }
    }

    // Used when a whole policy goes away: every rule not already marked Remove contributes both
    // its classifier and its behavior for deletion.
    private void markDeleteRemoveSet(LswtrafficPolicyBusiness lswtrafficPolicyBusiness,Set<String> oldClassifierRemoveSet
            ,Set<String> oldBehaviorRemoveSet){
        for(RuleBusiness ruleBusiness :lswtrafficPolicyBusiness.getRuleBusiness()){
            if(!OperationBase.Remove.equals(ruleBusiness.getOperationType())){
                oldClassifierRemoveSet.add(ruleBusiness.getClassifierId());
                oldBehaviorRemoveSet.add(ruleBusiness.getBehaviorId());
            }
        }
    }

    // Works out which globally applied directions the update must withdraw. A direction of "both"
    // expands to inbound and outbound, and a disabled or null global flag contributes no
    // directions. Example: stored global "both" and new global "inbound" give needRemove
    // [outbound]. If the new global flag is off, every stored direction is withdrawn.
    private void markNeedRemove(LswTrafficPolicyConfig body,LswtrafficPolicyBusiness lswtrafficPolicyBusiness,
                                LswtrafficPolicyBusinessBuilder lswtrafficPolicyBusinessBuilder){
        List<String> oldDirection = new ArrayList<>();
        List<String> newDirection = new ArrayList<>();
        List<String> needRemove = new ArrayList<>();
        // A null Boolean is treated the same as false.
        if(body.getGlobalEnable() != null && body.getGlobalEnable()){
            if("both".equals(body.getDirection())){
                newDirection.add("inbound");
                newDirection.add("outbound");
            }else {
                newDirection.add(body.getDirection());
            }
        }
        // The stored entry is expanded by the same rule, so both sides are compared as plain
        // direction lists.
        if(lswtrafficPolicyBusiness.isGlobalEnable() != null && lswtrafficPolicyBusiness.isGlobalEnable()){
            if("both".equals(lswtrafficPolicyBusiness.getDirection())){
                oldDirection.add("inbound");
                oldDirection.add("outbound");
            }else {
                oldDirection.add(lswtrafficPolicyBusiness.getDirection());
            }
        }
        // Only stored directions missing from the new list are collected; directions that appear
        // only in the new list need no withdrawal here.
        for(String direction : oldDirection){
            if(!newDirection.contains(direction)){
                needRemove.add(direction);
            }
        }
        // needRemove stays unset when nothing is withdrawn, leaving the builder's existing value
        // untouched.
        if(!CollectionUtil.isCollectionEmpty(needRemove)){
            lswtrafficPolicyBusinessBuilder.setNeedRemove(needRemove);
        }
    }

    // Merges a change set into the stored config for persistence. If either side is not an
    // LswtrafficPolicies, including a null stored config, the change set is saved as it is. An
    // operation other than create, update or cover yields a config holding only the device id.
    @Override
    public DataObject convertToSaveDbConfig(final DataObject changeConfig, final DataObject oldConfig)
            throws BaseException {
        if (!(changeConfig instanceof LswtrafficPolicies) || !(oldConfig instanceof LswtrafficPolicies)) {
            return changeConfig;
        }
        LOGGER.info("[TrafficPolicyHandler]Start to convertToSaveDbConfig");
        LswtrafficPolicies oldPolicies = (LswtrafficPolicies) oldConfig;
        LswtrafficPoliciesBuilder dataToSave = new LswtrafficPoliciesBuilder();
        LswtrafficPolicies newPolicies = (LswtrafficPolicies) changeConfig;
        String operation = getConfigObject().getOperation();
        // The ids of the incoming entries decide which stored entries are replaced under update
        // and cover.
        List<String> newIds = LswTrafficPolicyUtil.getNewIds(newPolicies);
        // Create
        if (StringUtil.equal(operation, CREATE)) {
            // Create simply concatenates the new and stored lists, new entries first, without
            // checking ids.
            List<LswtrafficPolicyBusiness> oldList = oldPolicies.getLswtrafficPolicyBusiness();
            List<LswtrafficPolicyBusiness> newList = newPolicies.getLswtrafficPolicyBusiness();
            List<LswtrafficPolicyBusiness> saveList = new ArrayList<>();
            saveList.addAll(newList);
            saveList.addAll(oldList);
            dataToSave.setLswtrafficPolicyBusiness(saveList);
        }
        // Update and Cover
        if (StringUtil.equal(operation, UPDATE) || StringUtil.equal(operation, COVER)) {
            // Every change entry is saved as it is, including Remove entries produced by cover
            // handling, so the Remove mark is persisted.
            List<LswtrafficPolicyBusiness> dataListToSave = new ArrayList<>();
            for (LswtrafficPolicyBusiness newTraffic : newPolicies.getLswtrafficPolicyBusiness()) {
                dataListToSave.add(newTraffic);
            }
            // A stored entry survives only when the change set has no entry with the same id. For
            // example, stored {p1,p2} with change {p2,p3} saves p2 and p3 from the change set and
            // p1 from the stored list.
            for (LswtrafficPolicyBusiness oldTraffic : oldPolicies.getLswtrafficPolicyBusiness()) {
                if (!newIds.contains(oldTraffic.getId())) {
                    dataListToSave.add(oldTraffic);
                }
            }
            dataToSave.setLswtrafficPolicyBusiness(dataListToSave);
        }
        // Whatever branch ran, the result is keyed to the current device id.
        dataToSave.setDeviceId(getConfigObject().getObjectId());
        LOGGER.info("[LswTrafficPolicyHandler]convertToSaveDbConfig ends, changeConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(newPolicies.toString()));
        LOGGER.info("[LswTrafficPolicyHandler]convertToSaveDbConfig ends, totalConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(dataToSave.build().toString()));
        return dataToSave.build();
    }

    // Builds one page of stored policies for a single device. Anything other than an
    // LswtrafficPolicies produces an empty view object with no paging fields set. An empty policy
    // list, or a device that cannot be found, produces a zero-record page.
    @Override
    public Object convertToView(final DataObject config, final MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("[LswTrafficPolicyHandler]Start to convertToView!");
        LswtrafficPolicies oldTrafficPolicies = null;
        LswTrafficPolicysConfig pageNetConfig = new LswTrafficPolicysConfig();
        if (config instanceof LswtrafficPolicies) {
            oldTrafficPolicies = (LswtrafficPolicies) config;
            LOGGER.info("[LswTrafficPolicyHandler]Old Data is:{}",
                    CommonEncodeForLog.commonEncodeForLog(oldTrafficPolicies.toString()));
            // These defaults apply only when no query map is supplied at all.
            String pageIndexStr = "1";
            String pageSizeStr = "10";
            String queryValue = null;
            // Once the map has any entry, all three values are read from it, and a missing key
            // becomes null.
            if(queryMap != null && !queryMap.isEmpty()){
                pageIndexStr = queryMap.getFirst("pageIndex");
                pageSizeStr = queryMap.getFirst("pageSize");
                queryValue = queryMap.getFirst("queryValue");
            }
            //判断入参是否为空
            if (CollectionUtil.isCollectionEmpty(oldTrafficPolicies.getLswtrafficPolicyBusiness())) {
                convertEmptyPageConfig(pageIndexStr, pageSizeStr, pageNetConfig);
                return pageNetConfig;
            }
            // The device is looked up by its own id; an empty result means it is unknown, and an
            // empty page is returned.
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(getConfigObject().getObjectId());
            DeviceInfoOnStackService deviceInfoOnStackService =
                SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<DeviceEntity> curDevices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIds);

            if (CollectionUtil.isCollectionEmpty(curDevices)) {
                LOGGER.info("[getDeviceGrpLswDhcpServer device is null.");
                // Unlike convertEmptyPageConfig, this branch parses the page values without a null
                // check.
                pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr));
                pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr));
                pageNetConfig.setTotalRecords(0);
                pageNetConfig.setLswTrafficPolicyList(new ArrayList<>());
                return pageNetConfig;
            }
            // The stored config is wrapped in a single ConfigTemplate, so the same paging helper
            // serves this path and the device-group path, which passes many templates.
            ConfigTemplate configTemplate = new ConfigTemplate();
            configTemplate.setConfigContent(oldTrafficPolicies);
            List<ConfigTemplate> configTemplates = new ArrayList<>();
            configTemplates.add(configTemplate);
            TrafficQueryEntity trafficQueryEntity = new TrafficQueryEntity(pageIndexStr,pageSizeStr,
                    queryValue);
            LswTrafficPolicyUtil.convertPageInfo(trafficQueryEntity,
                configTemplates, curDevices, pageNetConfig);
            LOGGER.info("[TrafficPolicyHandler]convertToView ends!");
            return pageNetConfig;
        }
        return pageNetConfig;
    }

    // Fills a zero-record page with an empty policy list. A null page index or size raises a
    // ValidatorException, and a non-numeric value makes Integer.valueOf throw
    // NumberFormatException.
    private void convertEmptyPageConfig(String pageIndexStr, String pageSizeStr,
                                        LswTrafficPolicysConfig pageNetConfig) throws ValidatorException {
        if (pageIndexStr != null && pageSizeStr != null) {
            pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr));
            pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr));
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setLswTrafficPolicyList(new ArrayList<>());
        } else {
            LOGGER.error("pageIndexStr or pageSizeStr is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"pageIndexStr or pageSizeStr"});
        }
    }

    // Produces one state item per entry in the change set, carrying its id and policy name. A
    // non-matching config or an empty list gives an empty result.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(final DataObject changeConfig) throws BaseException {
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
            // Operation codes: a null operation type gives 0 and Replace gives 2; any other type,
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

    /**
     * 获取设备组流量监管策略 .
     * @param objectId 对象id
     * @param objectType 对象类型，device或者devicegroup
     * @param queryMap 查询参数
     * @param tenantId 租户id
     * @return 流量监管策略分页
     * @throws BaseException 返回异常
     */
    public Object getDeviceGrpLswTrafficPolicy(final String objectId, final EConfigObjectType objectType,
            MultivaluedMap<String, String> queryMap, final String tenantId) throws BaseException {
        // Pages policies across every switch in a device group. Unlike convertToView, there are no
        // paging defaults, so a missing pageIndex or pageSize reaches convertEmptyPageConfig as
        // null and is rejected when the group is empty. A null group id is rejected before any
        // lookup.
        LOGGER.info("getDeviceGrpLswTrafficPolicy start.");
        String deviceGrpId = objectId;
        String pageIndexStr = null;
        String pageSizeStr = null;
        String queryValue = null;
        if (queryMap != null && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            queryValue = queryMap.getFirst("queryValue");
        }
        if (deviceGrpId == null) {
            LOGGER.error("getDeviceGrpLswTrafficPolicy deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"deviceGrpId"});
        }
        // 根据设备组id获取设备组下面交换机
        List<DeviceStackBean> devicesInSite = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        // The devices are looked up through the site id, and an empty group ends in an empty page.
        LswTrafficPolicysConfig pageNetConfig = new LswTrafficPolicysConfig();
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.info("[getDeviceGrpLswTrafficPolicy device is null.");
            convertEmptyPageConfig(pageIndexStr, pageSizeStr, pageNetConfig);
            return pageNetConfig;
        }
        // Stored policies are fetched for all switch ids in the group at once.
        List<String> deviceIds = LswTrafficPolicyUtil.getDeviceIds(devicesInSite);
        //根据deviceId从yang库中查询流量监管策略
        List<ConfigTemplate> configTemplateList = LswTrafficPolicyUtil.getLswTrafficPolicysByDeviceIds(deviceIds);
        // No stored policy templates for any device yields an empty page.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("[getDeviceGrpLswTrafficPolicy configTemplateList is empty.");
            convertEmptyPageConfig(pageIndexStr, pageSizeStr, pageNetConfig);
            return pageNetConfig;
        }
        TrafficQueryEntity trafficQueryEntity = new TrafficQueryEntity(pageIndexStr,pageSizeStr,queryValue);
        // The stack beans are converted into device entities with the "LSW" type, so the paging
        // helper can attach device details to each policy.
        List<DeviceEntity> devices = LswTrafficPolicyUtil.convertToDevices(devicesInSite, "LSW");
        LswTrafficPolicyUtil.convertPageInfo(trafficQueryEntity, configTemplateList, devices, pageNetConfig);
        return pageNetConfig;
    }

    // Declares the request model type this handler expects for its UI payload.
    public Class<?> getUiConfigClass() {
        return LswTrafficPolicyListConfig.class;
    }

    // Rejects a null or empty request, then checks each policy in order. Names must be unique
    // within the request; the check uses exact equality, so two null names also collide. Each
    // policy is validated against the stored live config, and its direction is checked against the
    // directions seen so far. After the loop, the complete id list is checked for cover conflicts
    // with policies in use.
    @Override
    public void validator(final LswTrafficPolicyListConfig lswTrafficPolicyListConfig, final DataObject oldConfig)
            throws BaseException {
        if (isConfigEmpty(lswTrafficPolicyListConfig)) {
            LOGGER.error("[LswTrafficPolicyHandler]Traffic Policy is null!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{
                "Lsw Traffic Policy"});
        }
        LOGGER.info("[LswTrafficPolicyHandler]Start to validate parameter, body is {}", CommonEncodeForLog
                .commonEncodeForLog(lswTrafficPolicyListConfig.toString()));
        DataObject afterConfig = filterOldConfig(oldConfig);
        List<String> names = new ArrayList<>();
        List<String> coverIds = new ArrayList<>();
        Set<String> directionSet = new HashSet<>();
        for (LswTrafficPolicyConfig body : lswTrafficPolicyListConfig.getLswTrafficPolicyList()) {
            if (names.contains(body.getName())) {
                throw new ValidatorException("core.validator.lsw.traffic.config.name.already.exist.0x04777701");
            }
            names.add(body.getName());
            // The stored config is filtered first, so policies already marked Remove do not take
            // part in validation.
            LswTrafficPolicyValidator.getInstanse().validateLswTrafficPolicy(body, afterConfig,getConfigObject());
            // directionSet is shared across the loop and accumulates state from earlier policies
            // in the same request.
            LswTrafficPolicyValidator.getInstanse().checkCoverDirection(body, directionSet);
            coverIds.add(body.getId());
        }
        // This must run after the loop, because it needs every requested id to judge what a cover
        // would remove.
        LswTrafficPolicyValidator.getInstanse().validateCoverIsInUse(coverIds, afterConfig, getConfigObject());

    }

    // Anything other than an LswtrafficPolicies, including null, is returned unchanged. Otherwise
    // the copy keeps all other fields and holds only entries not marked Remove; a null or empty
    // list becomes an empty list. Example: entries A(Replace) and B(Remove) give [A].
    @Override
    public DataObject filterOldConfig(final DataObject oldConfig) {
        LOGGER.info("filterOldConfig return old LswtrafficPolicies");
        if (!(oldConfig instanceof LswtrafficPolicies)) {
            return oldConfig;
        }
        LswtrafficPolicies oldLswtrafficPolicies = (LswtrafficPolicies) oldConfig;
        List<LswtrafficPolicyBusiness> trafficPolicies = new ArrayList<>();
        List<LswtrafficPolicyBusiness> oldtrafficPolicies = oldLswtrafficPolicies.getLswtrafficPolicyBusiness();
        if(!CollectionUtil.isCollectionEmpty(oldtrafficPolicies)){
            for (LswtrafficPolicyBusiness dhcpServerCfg : oldtrafficPolicies) {
                if (!OperationBase.Remove.equals(dhcpServerCfg.getOperationType())) {
                    trafficPolicies.add(dhcpServerCfg);
                }
            }
        }
        LswtrafficPoliciesBuilder filterLswtrafficPoliesBd = new LswtrafficPoliciesBuilder(oldLswtrafficPolicies);
        filterLswtrafficPoliesBd.setLswtrafficPolicyBusiness(trafficPolicies);
        return filterLswtrafficPoliesBd.build();
    }

    // Builds the change set for deleting policies by id. An empty id list throws. A null or empty
    // stored config returns null. Matching live policies that are not in use are copied as Remove
    // with all their templates queued for deletion. Policies in use are silently skipped here, and
    // deleteToTotalConfig reports them as failures.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("Delete id is null, please check the input!!!");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"DeleteIds"});
        }
        if(oldConfig != null && oldConfig instanceof  LswtrafficPolicies){
            if(!CollectionUtil.isCollectionEmpty(((LswtrafficPolicies)oldConfig)
                    .getLswtrafficPolicyBusiness())){
                LswtrafficPoliciesBuilder lswtrafficPoliciesBuilder = new LswtrafficPoliciesBuilder();
                lswtrafficPoliciesBuilder.setDeviceId(getConfigObject().getObjectId());
                // The device record is looked up so the change set carries the device name and ESN
                // alongside its id.
                DeviceStackBean device = LswTrafficPolicyUtil.getDeviceStackInfoById(getConfigObject().getObjectId(),
                        getConfigObject().getTenantId());
                lswtrafficPoliciesBuilder.setDeviceName(device.getName());
                lswtrafficPoliciesBuilder.setDeviceEsn(device.getEsn());
                //process delete lswtraffic policy
                List<LswtrafficPolicyBusiness> deleteTrafficPolicies = new ArrayList<>();
                for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness : ((LswtrafficPolicies)oldConfig)
                        .getLswtrafficPolicyBusiness()) {
                    // Ids that match no stored policy, or only one already marked Remove, produce
                    // nothing here.
                    if (ids.contains(lswtrafficPolicyBusiness.getId())
                            && !OperationBase.Remove.equals(lswtrafficPolicyBusiness.getOperationType())) {
                        // check lsw traffic policy if is used
                        if (LswTrafficPolicyUtil.isUsed(getConfigObject().getObjectId(),
                                lswtrafficPolicyBusiness.getPolicyName())) {
                            // A policy still in use is left out of the change set, so nothing is
                            // sent to the device for it.
                            continue;
                        }
                        LswtrafficPolicyBusinessBuilder lswtrafficPolicyCfgBd = new LswtrafficPolicyBusinessBuilder(
                                lswtrafficPolicyBusiness);
                        lswtrafficPolicyCfgBd.setOperationType(OperationBase.Remove);
                        Set<String> oldClassifierRemoveSet = new HashSet<>();
                        Set<String> oldBehaviorRemoveSet = new HashSet<>();
                        markDeleteRemoveSet(lswtrafficPolicyBusiness, oldClassifierRemoveSet, oldBehaviorRemoveSet);
                        List<ClassifierTemplate> classifierTemplateList = new ArrayList<>();
                        List<BehaviorTemplate> behaviorTemplateList = new ArrayList<>();
                        HandleTemplateUtil.deleteClassifier(oldClassifierRemoveSet, lswtrafficPolicyCfgBd,
                                classifierTemplateList, getConfigObject());
                        HandleTemplateUtil.deleteBehavior(oldBehaviorRemoveSet, lswtrafficPolicyCfgBd,
                                behaviorTemplateList, getConfigObject());
                        lswtrafficPolicyCfgBd.setClassifierTemplate(classifierTemplateList);
                        lswtrafficPolicyCfgBd.setBehaviorTemplate(behaviorTemplateList);
                        deleteTrafficPolicies.add(lswtrafficPolicyCfgBd.build());
                    }
                }
                // When nothing is deletable, the change set still carries the device fields but no
                // policy list.
                if (CollectionUtil.isCollectionEmpty(deleteTrafficPolicies)) {
                    LOGGER.info("delete lswtrafficPolicy is null");
                    return lswtrafficPoliciesBuilder.build();
                }
                lswtrafficPoliciesBuilder.setLswtrafficPolicyBusiness(deleteTrafficPolicies);
                LOGGER.info("deleteToChangeConfig end delete LswtrafficPolicyBusiness is {}",
                        CommonEncodeForLog.commonEncodeForLog(lswtrafficPoliciesBuilder.build()));
                return lswtrafficPoliciesBuilder.build();
            }
        }
        LOGGER.info("old config is null, return null!");
        return null;
    }

    // Rebuilds the full stored config after a delete and records per-id results on configData. The
    // stored list is not filtered, so entries already marked Remove are copied through unchanged.
    // A null or empty stored config returns null and sets no delete result.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig,
                                          DataObject changeConfig,ConfigData configData) throws BaseException {
        if(oldConfig != null && oldConfig instanceof LswtrafficPolicies){
            if(!CollectionUtil.isCollectionEmpty(((LswtrafficPolicies)oldConfig)
                        .getLswtrafficPolicyBusiness())){
                LswtrafficPoliciesBuilder lswtrafficPoliciesBuilder = new LswtrafficPoliciesBuilder(
                        (LswtrafficPolicies) oldConfig);
                List<LswtrafficPolicyBusiness> lswtrafficPolicyCfgs = lswtrafficPoliciesBuilder
                        .getLswtrafficPolicyBusiness();
                List<LswtrafficPolicyBusiness> tempTrafficPolicyCfgs = new ArrayList<>();
                List<ConfigCommonResult> successList = new ArrayList<>();
                List<ConfigFailResult> failList = new ArrayList<>();
                // handleDeleteResult fills the success and failure lists and the rebuilt entry
                // list in a single pass over the stored entries.
                handleDeleteResult(successList,failList,ids,lswtrafficPolicyCfgs,tempTrafficPolicyCfgs);
                DeleteResult deleteResult = new DeleteResult();
                deleteResult.setSuccessList(successList);
                deleteResult.setFailList(failList);
                // The delete result is reported through configData as a side effect, separately
                // from the returned config.
                configData.setDeleteResult(deleteResult);
                lswtrafficPoliciesBuilder.setLswtrafficPolicyBusiness(tempTrafficPolicyCfgs);
                LOGGER.info("deleteToTotalConfig LswtrafficPolicies is {}",
                        CommonEncodeForLog.commonEncodeForLog(lswtrafficPoliciesBuilder.build()));
                return lswtrafficPoliciesBuilder.build();
            }
        }
        LOGGER.info("old config is null, return null!");
        return null;
    }

    // Sorts each stored entry into one of three outcomes. Example: ids [p1,p2,p9], stored p1 in
    // use, p2 free, p3 not requested. p1 goes to failList and is kept as it is. p2 is marked
    // Remove and goes to successList. p3 is kept untouched. p9 matches nothing and is reported as
    // a success with the "unexist" description.
    private void handleDeleteResult(List<ConfigCommonResult> successList, List<ConfigFailResult> failList,
        List<String> ids, List<LswtrafficPolicyBusiness> lswtrafficPolicyCfgs,
                                    List<LswtrafficPolicyBusiness> tempTrafficPolicyCfgs) throws BaseException{
        ConfigCommonResult tempResult = null;
        // The copy starts with every requested id; each id matched below is removed, so whatever
        // remains had no live stored policy.
        List<String> allIds = new ArrayList<>(ids);
        for (LswtrafficPolicyBusiness trafficPolicyBusiness : lswtrafficPolicyCfgs) {
            // A requested id whose stored entry is already marked Remove falls to the else branch
            // and also stays in allIds, so it is reported as not existing.
            if (ids.contains(trafficPolicyBusiness.getId())
                    && !OperationBase.Remove.equals(trafficPolicyBusiness.getOperationType())) {
                allIds.remove(trafficPolicyBusiness.getId());
                tempResult = new ConfigCommonResult();
                if (LswTrafficPolicyUtil.isUsed(getConfigObject().getObjectId(),
                        trafficPolicyBusiness.getPolicyName())) {
                    tempResult.setId(trafficPolicyBusiness.getId());
                    tempResult.setName(trafficPolicyBusiness.getPolicyName());
                    ConfigFailResult configFailResult = new ConfigFailResult();
                    // The failure code matches the suffix of the message key used for the error
                    // text.
                    configFailResult.setFailErrCode("0x04777705");
                    configFailResult
                            .setErrMsg(MessageUtil.getMessage("core.validator.lsw.traffic.config.is.use" + ".0x04777705"));
                    configFailResult.setData(tempResult);
                    failList.add(configFailResult);
                    // A policy in use stays in the config exactly as stored.
                    tempTrafficPolicyCfgs.add(trafficPolicyBusiness);
                } else {
                    LswtrafficPolicyBusinessBuilder dhcpServerCfgBd = new LswtrafficPolicyBusinessBuilder(
                            trafficPolicyBusiness);
                    // The copy keeps every other field, so only the operation type changes to
                    // Remove.
                    dhcpServerCfgBd.setOperationType(OperationBase.Remove);
                    tempTrafficPolicyCfgs.add(dhcpServerCfgBd.build());
                    tempResult.setId(trafficPolicyBusiness.getId());
                    tempResult.setName(trafficPolicyBusiness.getPolicyName());
                    successList.add(tempResult);
                }
            } else {
                tempTrafficPolicyCfgs.add(trafficPolicyBusiness);
            }
        }

        // Ids left over are counted as successes rather than failures, with a description saying
        // the policy does not exist.
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription(MessageUtil
                    .getMessage("core.validator.lsw.traffic.config.unexist" + ".0x04777704"));
            successList.add(tempResult);
        }
    }

    // Returns the stored entries for the ids reported as failed. It reads the device's stored
    // template afresh rather than using oldConfig. An empty state list, or a stored config with no
    // entries, returns null.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("convertToFailedConfig lswtrafficPolicyBusiness failedConfigStates is null");
            return null;
        }
        // The lookup always uses the DEVICE object type with the current object id and tenant.
        ConfigTemplate configTemplate = super.getConfigTemplate(getConfigObject().getObjectId(),
                EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies",
                getConfigObject().getTenantId());
        LswtrafficPolicies lswtrafficPolicies = (LswtrafficPolicies) configTemplate.getConfigContent();
        if (lswtrafficPolicies == null || CollectionUtil
                .isCollectionEmpty(lswtrafficPolicies.getLswtrafficPolicyBusiness())) {
            LOGGER.info("old lswtrafficPolicyBusiness config is null!!");
            return null;
        }
        List<String> failedIds = new ArrayList<>();
        // Failed ids are collected without duplicates, and states with a null id are skipped.
        for (FeatureItemStateContent featureItliem : failedConfigStates) {
            if (featureItliem.getId() != null && !failedIds.contains(featureItliem.getId())) {
                failedIds.add(featureItliem.getId());
            }
        }
        List<LswtrafficPolicyBusiness> failedtrafficPolicies = new ArrayList<>();
        // Entries are selected by id alone, whatever their operation type, and they keep the order
        // of the stored list.
        for (LswtrafficPolicyBusiness lswtrafficPolicyBusiness : lswtrafficPolicies.getLswtrafficPolicyBusiness()) {
            if (failedIds.contains(lswtrafficPolicyBusiness.getId())) {
                failedtrafficPolicies.add(lswtrafficPolicyBusiness);
            }
        }
        LswtrafficPoliciesBuilder failTrafficPoliciesBuilder = new LswtrafficPoliciesBuilder();
        failTrafficPoliciesBuilder.setDeviceId(getConfigObject().getObjectId());
        failTrafficPoliciesBuilder.setLswtrafficPolicyBusiness(failedtrafficPolicies);
        LOGGER.info("convertToFailedConfig end failed lswtrafficPolicyBusiness config is ()",
                failTrafficPoliciesBuilder.build());
        return failTrafficPoliciesBuilder.build();

    }

}
