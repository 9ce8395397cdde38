/*
 * Turns ACL profile requests into AclBusiness data objects for devices and device groups, and
 * turns those objects back into per-item config state records. convertToChangeConfig builds an
 * AclBusiness holding one Acl from an AclProfile. convertToSaveDbConfig merges that Acl into the
 * stored list by business id, and the two delete methods mark stored entries with Remove.
 * validator stores a formatted ACL id in a per-thread field that getDeviceIdList reads for device
 * groups, and clean clears it. convertToFailedConfig rebuilds failed items from the tenant's ACL
 * templates and reports items with no template to the config state service as removed.
 */
package com.huawei.common.aclprofile;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.aclprofile.model.AclProfile;
import com.huawei.common.aclprofile.model.Rule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.AclBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl.RuleListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify value is the same string as POLICYIDENTIFY below. The objectTypes are
 * device and device group, the two object types that getDeviceIdList routes.
 */
@BusinessConfig(name = "aclprofile", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420"
        + ".AclBusiness", neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
        BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class AclprofileHandler extends AbstractConfigHandler<AclProfile> implements IDeviceAddToSiteConfigGenerator {

    private static final Logger LOGGER = LoggerFactory.getLogger(AclprofileHandler.class);

    // The two template types that getAclTemplateMap queries and concatenates, so failed items can
    // match templates of either kind.
    private static final String USER_ACL_TYPE = "common";
    private static final String ADVANCE_ACL_TYPE = "advance";
    // Key under which updateDeleteAclConfigState files its removed items in the config state map.
    private static final String POLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420"
            + ".AclBusiness";

    // ACL id kept per thread so that concurrent requests never see each other's id. validator sets
    // it, getDeviceIdList reads it for device groups, and clean removes it. Until it is set on a
    // thread, get() returns null.
    private final ThreadLocal<String> curAclId = new ThreadLocal<String>();

    /**
     * get ui assign config class
     * @return Class
     */
    public Class<?> getUiConfigClass() {
        return AclProfile.class;
    }

    /**
     * Delete to change config.
     * @param template ConfigTmplate
     * @param ids list
     * @param oldConfig oldconfig
     * @return Data object
     * @throws BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig) throws BaseException {
        // With no stored AclBusiness there is nothing to remove, so the result is null rather than
        // an empty change.
        if (!(oldConfig instanceof AclBusiness)) {
            return null;
        }
        Acl aclDel = null;
        // Indexes stored ACLs by business id. If two entries share an id, the later one wins.
        Map<String, Acl> oldAclMap = new HashMap<>();
        for (Acl acl : ((AclBusiness) oldConfig).getAcl()) {
            oldAclMap.put(acl.getBusinessId(), acl);
        }

        AclBusinessBuilder builder = new AclBusinessBuilder();
        List<Acl> acls = new ArrayList<>();
        AclBuilder aclBuilder = null;
        // Ids with no stored ACL are skipped. Each removal copies only the business id, number and
        // template name, without rules. Example: stored A and B with ids [B, C] gives one Remove
        // entry for B.
        for (String id : ids) {
            aclDel = oldAclMap.get(id);
            if (null == aclDel) {
                continue;
            }
            aclBuilder = new AclBuilder();
            aclBuilder.setBusinessId(aclDel.getBusinessId());
            aclBuilder.setAclNumber(aclDel.getAclNumber());
            aclBuilder.setTemplateName(aclDel.getTemplateName());
            aclBuilder.setOperation(OperationBase.Remove);
            acls.add(aclBuilder.build());
        }
        // If no id matches, the result is an AclBusiness with an empty list, not null.
        builder.setAcl(acls);

        return builder.build();
    }

    /**
     * Before save the data object.
     * @param objectId objectId
     * @param configObjectType configObjectType
     * @param config config
     * @throws BaseException  baseException
     */
    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, AclProfile config) throws BaseException {
    }

    /**
     * After save acl profile.
     * @param objectId objectId
     * @param configObjectType configObjectType
     * @param config config
     * @param newConfig new config
     * @param oldConfig oldconfig
     * @throws BaseException BaseException
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, AclProfile config, DataObject newConfig,
                            DataObject oldConfig) throws BaseException {
    }

    /**
     * convert To save db config.
     * @param changeConfig changeconfig
     * @param oldConfig oldconfig
     * @return Data object
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // With no stored AclBusiness, or an empty one, the change alone becomes the saved config.
        if (!(oldConfig instanceof AclBusiness)) {
            return changeConfig;
        }
        AclBusiness oldAcls = (AclBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(oldAcls.getAcl())) {
            return changeConfig;
        }

        AclBusinessBuilder builder = new AclBusinessBuilder();
        // Copies the stored entries into a new ArrayList so that the edits below do not touch the
        // stored config's own list.
        builder.setAcl(new ArrayList<>(oldAcls.getAcl()));
        if (changeConfig instanceof AclBusiness) {
            // convertToChangeConfig转换结果放入一个链表中，取第0个
            Acl newAcl = ((AclBusiness) changeConfig).getAcl().get(0);
            // An entry with the same business id is dropped and the new one appended. An update
            // therefore moves that ACL to the end. Example: [A, B, C] with a new B gives [A, C,
            // B'].
            builder.getAcl().removeIf(acl -> StringUtil.equal(acl.getBusinessId(), newAcl.getBusinessId()));
            builder.getAcl().add(newAcl);
        }
        return builder.build();
    }

    /**
     * Convert to change config data object.
     * @param body body
     * @param oldConfig oldconfig
     * @return Data object
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToChangeConfig(AclProfile body, DataObject oldConfig) throws BaseException {
        // A null body still yields an AclBusiness with one Acl that has no fields set.
        AclBusinessBuilder builder = new AclBusinessBuilder();
        RuleListBuilder ruleListBuilder = null;
        AclBuilder aclBuilder = new AclBuilder();

        if (null != body) {
            aclBuilder.setBusinessId(body.getId());
            // 操作类型，增删改
            if (OperationBase.Replace == body.getOperation()) {
                // Only an explicit Replace is kept. Any other operation, including Remove or null,
                // is sent as Merge.
                aclBuilder.setOperation(OperationBase.Replace);
            } else {
                aclBuilder.setOperation(OperationBase.Merge);
            }
            aclBuilder.setTemplateName(body.getTemplateName());
            aclBuilder.setAclNumber(body.getAclNumber());
            aclBuilder.setAclDescription(body.getAclDescription());
            aclBuilder.setTenantId(body.getTenantId());
            // A blank ipType is left unset on the Acl, so no empty value is written.
            if(!StringUtil.isTrimStrEmpty(body.getIpType())){
                aclBuilder.setIpType(body.getIpType());
            }

            List<RuleList> ruleList = new ArrayList<>();
            // Needs a non-null rule list, or the loop throws. Each Rule maps field for field to a
            // RuleList entry, and list order is kept.
            for (Rule rule : body.getRuleList()) {
                ruleListBuilder = new RuleListBuilder();
                ruleListBuilder.setPriority(rule.getPriority());
                ruleListBuilder.setProtocol(rule.getProtocol());
                ruleListBuilder.setAction(rule.getAction());
                ruleListBuilder.setDescription(rule.getDescription());
                ruleListBuilder.setSrcIp(rule.getSrcIp());
                ruleListBuilder.setSrcPort(rule.getSrcPort());
                ruleListBuilder.setDstIp(rule.getDstIp());
                ruleListBuilder.setDstPort(rule.getDstPort());

                ruleList.add(ruleListBuilder.build());
            }

            aclBuilder.setRuleList(ruleList);
        }

        List<Acl> aclLst = new ArrayList<>();
        aclLst.add(aclBuilder.build());
        builder.setAcl(aclLst);

        return builder.build();
    }

    /**
     * Get the config item list.
     * @param changeConfig changeConfig
     * @return List of ConfigImtemStateModel
     * @throws BaseException BaseException
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // A change that is not an AclBusiness, or has no ACLs, yields an empty list.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof AclBusiness)) {
            return result;
        }

        AclBusiness business = (AclBusiness) changeConfig;
        if (CollectionUtil.isCollectionEmpty(business.getAcl())) {
            return result;
        }

        ConfigFeatureItemStateModel state = null;
        for (Acl acl : business.getAcl()) {
            state = new ConfigFeatureItemStateModel();
            // The item id is the ACL number when it is non-blank and has no hyphen, and the
            // business id otherwise. Example: number "3001" gives id "3001"; a blank number falls
            // back to the business id.
            state.setId(isAclNumValue(acl.getAclNumber()) ? acl.getAclNumber() : acl.getBusinessId());
            state.setName(acl.getTemplateName());

            // 0: merge, 2: replace, 1: remove
            if (OperationBase.Merge == acl.getOperation()) {
                // Anything that is neither Merge nor Replace, null included, is recorded as 1
                // (remove). setOperation maps these codes back to operations.
                state.setOperation(0);
            } else if (OperationBase.Replace == acl.getOperation()) {
                state.setOperation(2);
            } else {
                state.setOperation(1);
            }
            result.add(state);
        }

        return result;
    }

    //判断acl id是否由AclNum组装的
    private boolean isAclNumValue(String aclNum) {
        // A blank value is not an ACL number. Otherwise any hyphen rules it out: "3001" is true
        // and "3001-a" is false.
        if (StringUtil.isTrimStrEmpty(aclNum)) {
            return false;
        }
        return aclNum.contains("-") ? false : true;
    }

    /**
     * Delete the total config.
     * @param template template
     * @param ids list
     * @param oldConfig oldconfig
     * @param changeConfig changeConfig
     * @param configData configData
     * @return Data object
     * @throws BaseException  baseException
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig, DataObject changeConfig,
                                          ConfigData configData) throws BaseException {
        // Returns null when there are no stored ACLs to mark.
        if (!(oldConfig instanceof AclBusiness)) {
            return null;
        }
        AclBusiness existAcls = (AclBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(existAcls.getAcl())) {
            return null;
        }
        // Takes the stored list itself rather than a copy. The Remove marks made below therefore
        // show up in the returned oldConfig object.
        List<Acl> acls = existAcls.getAcl();
        Map<String, Acl> id2AclMap = new HashMap();
        for (Acl acl : acls) {
            id2AclMap.put(acl.getBusinessId(), acl);
        }
        AclBuilder acl = null;
        for (String id : ids) {
            if (id2AclMap.containsKey(id)) {
                // The builder is seeded from the stored Acl, so number, name and rules are kept
                // and only the operation changes. replaceAll swaps that entry in place, keeping
                // list order.
                acl = new AclBuilder(id2AclMap.get(id));
                acl.setOperation(OperationBase.Remove);
                Collections.replaceAll(acls, id2AclMap.get(id), acl.build());
            }
        }
        return oldConfig;
    }

    /**
     * validator AclProfile
     * @param body body
     * @param oldConfig oldconfig
     * @throws BaseException BaseException
     */
    @Override
    public void validator(AclProfile body, DataObject oldConfig) throws BaseException {
        // Sets the id only when the body has a non-blank id. Otherwise any id set earlier on this
        // thread stays until clean.
        if (null != body && !StringUtil.isTrimStrEmpty(body.getId())) {
            String porfileId = AclProfileHandlerUtil.formatAclId(body.getId());
            LOGGER.info("set curAclId:{}.", porfileId);
            this.curAclId.set(porfileId);
        }
        return;
    }

    /**
     * convert To view
     * @param config config
     * @param queryMap queryMap
     * @return null
     * @throws BaseException BaseException
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // No view is built for this handler; the result is always null.
        return null;
    }


    /**
     * reconfig AclProfile
     * @param deviceId deviceId
     * @param groupConfig groupconfig
     * @param devConfig configTemplate
     */
    @Override
    public void reconfig(String deviceId, ConfigTemplate groupConfig, ConfigTemplate devConfig) {
        // The group template is applied before the device template. A BaseException from either is
        // logged and not rethrown, so a group failure also skips the device template.
        LOGGER.info("acl reconfig , deviceId is : {}", deviceId);
        try {
            if (groupConfig != null) {
                LOGGER.info("acl reconfig , group config template is : {}", groupConfig);
                reConfigAcl(deviceId, groupConfig);
            }

            if (devConfig != null) {
                LOGGER.info("acl reconfig , device config template is : {}", devConfig);
                reConfigAcl(deviceId, devConfig);
            }
        } catch (BaseException e) {
            LOGGER.error("Reconfig device {} error:.", deviceId, e);
        }
    }

    /**
     * batch reconfig AclProfile
     * @param deviceId deviceId
     * @param configList List<ConfigTemplate>
     * @param type type
     * @return null
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Batch reconfiguration returns null here.
        return null;
    }

    private void reConfigAcl(String deviceId, ConfigTemplate config) throws BaseException {
        // The template content must be a non-empty AclBusiness, or nothing is pushed.
        DataObject oldConfig = config.getConfigContent();
        if (!(oldConfig instanceof AclBusiness)) {
            LOGGER.warn("acl reconfig , oldConfig is not instanceof acl: {}", oldConfig);
            return;
        }
        AclBusiness oldAcls = (AclBusiness) oldConfig;

        LOGGER.info("acl reconfig , acl content   : {}", oldAcls);

        if (CollectionUtil.isCollectionEmpty(oldAcls.getAcl())) {
            LOGGER.error("acl reconfig , acl is null");
            return;
        }

        String deviceGroupId = "";
        // The device's group id stays an empty string when no device entity is found.
        List<DeviceEntity> allDevices = getDevicesInConfigObject(Collections.singleton(deviceId));
        if (!CollectionUtil.isCollectionEmpty(allDevices)) {
            deviceGroupId = allDevices.get(0).getDeviceGroupId();
        }
        LOGGER.info("acl reconfig, deviceGroupId {}", deviceGroupId);

        List<Acl> newAclList = new ArrayList<>();
        List<Acl> oldAclList = oldAcls.getAcl();
        // convertNewAclList fills newAclList from the stored ACLs for the first device found and
        // its group id.
        AclProfileHandlerUtil.convertNewAclList(allDevices.get(0), deviceGroupId, newAclList, oldAclList);

        LOGGER.info("acl reconfig ,new acl list  {}", newAclList);
        // Only a non-empty result replaces the template content. The passed-in ConfigTemplate is
        // changed in place before it is pushed to this device.
        if (!CollectionUtil.isCollectionEmpty(newAclList)) {
            AclBusinessBuilder builder = new AclBusinessBuilder();
            builder.setAcl(newAclList);
            config.setConfigContent(builder.build());
            configTemplate2Device(config.getObjectId(), EConfigObjectType.paserFromString(config.getObjectType()), config, deviceId);
        }
    }

    /**
     * Convert to the fail config.
     * @param oldConfig oldconfig
     * @param failedConfigStates list
     * @param operation operation
     * @return Data object
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates, String operation)
            throws BaseException {
        // Returns null when there are no failed items, so there is nothing to redeploy.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("No failed config needs to be redeployed.");
            return null;
        }
        List<Acl> acls = new ArrayList<>();

        AclBuilder aclBuilder = null;

        AclTemplateSpiEntity aclEntity = null;
        List profileRelEntityList = null;
        List newProfileRelEntityList = null;

        Map<String, FeatureItemStateContent> itemMap = new HashMap<>();
        // Indexes the failed items by id. A repeated id keeps the last item.
        for (FeatureItemStateContent item : failedConfigStates) {
            itemMap.put(item.getId(), item);
        }

        // The map has a key for every failed id, and the value is null where no template matched.
        Map<String, AclTemplateSpiEntity> aclMap = getAclTemplateMap(itemMap);

        List<String> deleteAclIds = new ArrayList<>();

        // A matched item is rebuilt from its template with the failed item's operation. Its
        // operation is forced to Remove if no profile relation remains for this config object and
        // tenant. An unmatched id is queued for a removed state instead. Example: ids X (template,
        // no relation) and Y (no template) give an Acl X with Remove plus Y in deleteAclIds.
        for (Map.Entry<String, FeatureItemStateContent> entry : itemMap.entrySet()) {
            String aclId = entry.getKey();
            aclEntity = aclMap.get(aclId);
            if (null != aclEntity) {
                //查询每个模板的关联关系，如果没有关联，则删除
                profileRelEntityList = IProfileRelApi.getInstance().getProfileRelByProfileId(aclEntity.getId());
                newProfileRelEntityList = AclProfileHandlerUtil.processProfileRelEntityList(profileRelEntityList,
                        getConfigObject().getObjectId(), getConfigObject().getTenantId());
                aclBuilder = convertToAclBuilder(aclEntity);
                setOperation(aclBuilder, itemMap.get(aclId));
                if (CollectionUtil.isCollectionEmpty(newProfileRelEntityList)) {
                    aclBuilder.setOperation(OperationBase.Remove);
                }

                acls.add(aclBuilder.build());
                continue;
            }
            deleteAclIds.add(aclId);
        }
        LOGGER.info("convertToFailedConfig acls: {} , delete acls: {}", acls, deleteAclIds);

        //更新被删除配置的配置状态
        updateDeleteAclConfigState(itemMap, deleteAclIds);

        // Null when every failed item lacked a template.
        if (CollectionUtil.isCollectionEmpty(acls)) {
            return null;
        }

        AclBusinessBuilder builder = new AclBusinessBuilder();
        builder.setAcl(acls);

        return builder.build();
    }

    private void updateDeleteAclConfigState(Map<String, FeatureItemStateContent> itemMap, List<String> deleteAclIds)
            throws BaseException {
        // Nothing is written when no ids were queued.
        if (CollectionUtil.isCollectionEmpty(deleteAclIds)) {
            return;
        }

        ConfigFeatureItemStateModel aclItem = null;
        Set<ConfigFeatureItemStateModel> aclItemSet = new HashSet<>();
        // Each queued id becomes a state item with operation 1 (remove), named after its failed
        // item. itemMap holds every queued id because the ids came from its keys.
        for (String deleteAclId : deleteAclIds) {
            aclItem = new ConfigFeatureItemStateModel();
            aclItem.setId(deleteAclId);
            aclItem.setName(itemMap.get(deleteAclId).getName());
            aclItem.setOperation(1);
            aclItemSet.add(aclItem);
        }

        String deviceId = getConfigObject().getObjectId();
        Map<String, Set<ConfigFeatureItemStateModel>> configStateItemMap = new HashMap<>();
        configStateItemMap.put(POLICYIDENTIFY, aclItemSet);
        // The state is built for the current config object's id with status 0, holding only the
        // POLICYIDENTIFY entry.
        ConfigStateModel configState = buildConfigStateModel(deviceId, 0);
        configState.setConfigState(configStateItemMap);
        List<ConfigStateModel> configStateList = new ArrayList<>();
        configStateList.add(configState);

        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        // The service bean is looked up at call time, and states are merged by item id.
        configStateService.mergeConfigStatesByItemId(configStateList);
    }

    /**
     * build the config state model.
     * @param deviceId deviceId
     * @param status status
     * @return config state model
     * @throws BaseException BaseException
     */
    public static ConfigStateModel buildConfigStateModel(String deviceId, int status) throws BaseException {
        LOGGER.debug("build config state model.");
        ConfigStateModel configState = new ConfigStateModel();
        // The device id string is parsed by UUIDUtil.fromString, so it must be in the format that
        // method accepts.
        configState.setDeviceId(UUIDUtil.fromString(deviceId));
        configState.setStatus(status);
        return configState;
    }

    // A null builder or state is logged and left unchanged.
    private void setOperation(AclBuilder aclBuilder, FeatureItemStateContent state) {
        if (null == aclBuilder || null == state) {
            LOGGER.error("aclBuilder or state is null");
            return;
        }
        // 0: merge, 2: replace, 1: remove
        if (0 == state.getOperation()) {
            aclBuilder.setOperation(OperationBase.Merge);
        } else if (2 == state.getOperation()) {
            aclBuilder.setOperation(OperationBase.Replace);
        } else if (1 == state.getOperation()) {
            aclBuilder.setOperation(OperationBase.Remove);
        } else {
            aclBuilder.setOperation(OperationBase.Replace);
        }
    }

    private AclBuilder convertToAclBuilder(AclTemplateSpiEntity aclEntity) {
        AclBuilder aclBuilder = new AclBuilder();
        // A null template yields an empty builder rather than null.
        if (null == aclEntity) {
            LOGGER.error("convertToAclBuilder: aclEntity is null");
            return aclBuilder;
        }

        aclBuilder.setAclNumber(aclEntity.getAclNumber());
        aclBuilder.setIpType(aclEntity.getIpType());
        aclBuilder.setTemplateName(aclEntity.getName());
        aclBuilder.setTenantId(getConfigObject().getTenantId());
        // The business id is the template id with hyphens removed, which is the same key form that
        // getAclTemplateMap matches. Example: "ab-12" becomes "ab12".
        aclBuilder.setBusinessId(aclEntity.getId().replaceAll("-", ""));
        if (null != aclEntity.getRules()) {
            List<RuleList> ruleList = new ArrayList<>();
            // One builder serves every rule. All eight fields are set before each build(), so no
            // value carries over from the previous rule.
            RuleListBuilder ruleBuilder = new RuleListBuilder();
            for (AclRuleSpiEntity rule : aclEntity.getRules()) {
                ruleBuilder.setAction(rule.getAction());
                ruleBuilder.setDescription(rule.getDescription());
                ruleBuilder.setDstIp(rule.getDstIp());
                ruleBuilder.setDstPort(rule.getDstPort());
                ruleBuilder.setPriority(rule.getPriority());
                ruleBuilder.setProtocol(rule.getProtocol());
                ruleBuilder.setSrcIp(rule.getSrcIp());
                ruleBuilder.setSrcPort(rule.getSrcPort());

                ruleList.add(ruleBuilder.build());
            }

            aclBuilder.setRuleList(ruleList);
        }
        return aclBuilder;
    }

    private Map<String, AclTemplateSpiEntity> getAclTemplateMap(Map<String, FeatureItemStateContent> itemMap) {
        // 根据id或aclFulNum.
        Map<String, AclTemplateSpiEntity> aclMap = new HashMap<String, AclTemplateSpiEntity>();
        // Prefilling every requested id with null lets containsKey below accept only those ids,
        // and it leaves unmatched ids present with a null value.
        for (String aclId : itemMap.keySet()) {
            aclMap.put(aclId, null);
        }
        try {
            List<AclTemplateSpiEntity> aclTpList = IProfileAclApi.getInstance().getAclTemplate(getConfigObject().getTenantId(),
                    USER_ACL_TYPE);
            List<AclTemplateSpiEntity> aclTpList2 = IProfileAclApi.getInstance().getAclTemplate(getConfigObject().getTenantId(),
                    ADVANCE_ACL_TYPE);
            aclTpList.addAll(aclTpList2);

            // With no templates, every requested id stays mapped to null.
            if (CollectionUtil.isCollectionEmpty(aclTpList)) {
                return aclMap;
            }

            for (AclTemplateSpiEntity entity : aclTpList) {
                // 按去掉"-"的id或aclNumber匹配
                String aclId = entity.getId().replaceAll("-", "");
                if (aclMap.containsKey(aclId)) {
                    aclMap.put(aclId, entity);
                }

                if (aclMap.containsKey(entity.getAclNumber())) {
                    aclMap.put(entity.getAclNumber(), entity);
                }
            }
        } catch (BaseException e) {
            // On failure the error is only logged and the partly filled map is returned. Ids left
            // null are then treated by convertToFailedConfig as having no template.
            LOGGER.error("getAclTemplateMap: getAclTemplate failed");
        }

        return aclMap;
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId) throws BaseException {
        LOGGER.info("[AclprofileHandler] getDeviceIdList, objectId:{}, objectType:{}, tenantId:{}", objectId, objectType, tenantId);

        List<String> deviceIds = new ArrayList<>();
        // A "device" object yields just its own id. A "deviceGroup" is resolved with this thread's
        // ACL id from validator. Any other type yields an empty list.
        switch (objectType.getValue()) {
            case "device":
                deviceIds.add(objectId);
                break;
            case "deviceGroup":
                AclProfileHandlerUtil.setDeviceIdList(deviceIds, objectId, objectType, tenantId, this.curAclId.get());
                break;
            default:
                LOGGER.error("Fail to router for:{};objectType:{}", objectId, objectType.getValue());
                break;
        }
        return deviceIds;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdToMessageId)
            throws BaseException {
        LOGGER.info("[AclprofileHandler]updateConfigState do.");
        // A null map returns early, and the base class is not called.
        if (null == deviceIdToMessageId) {
            return;
        }

        // Devices for which DistriCenterApUtil.isDistriAp is true are taken out of the caller's
        // map, so the base update skips them and the caller sees the smaller map.
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        if (!CollectionUtil.isCollectionEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                if (DistriCenterApUtil.isDistriAp(device)) {
                    if (deviceIdToMessageId.containsKey(device.getId())) {
                        deviceIdToMessageId.remove(device.getId());
                    }
                }
            }
        }

        // Only the remaining devices reach the base class's state update.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    @Override
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel deviceAddToSiteConfigModel) {
        LOGGER.info("[aclProfile]Device add to site config: {}", deviceAddToSiteConfigModel);
        String deviceId = deviceAddToSiteConfigModel.getDeviceId();
        String tenantId = deviceAddToSiteConfigModel.getTenantId();
        // Cleanup runs only when the device had an old site id, that is, when it moved from
        // another site.
        if (!StringUtil.isStringEmpty(deviceAddToSiteConfigModel.getOldSiteId())) {
            cleanOldDeivceAclConfig(deviceId, tenantId);
        }
        LOGGER.info("[aclProfile]End cleanOldDeivceAclConfig.");
    }

    @HWTransactional
    private void cleanOldDeivceAclConfig(String deviceId, String tenantId) {
        // If the bean is missing, the error is logged and nothing is deleted.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("[aclProfile]Get BusinessConfigTemplateService failed");
            return;
        }

        try {
            // Locks the device's template for this policy before deleting that device's ACL
            // templates for the tenant. A BaseException from either call is logged and not
            // rethrown.
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(deviceId, this.policyIdentify);
            businessConfigTemplateService.deleteByObjectIdsTypePolicyIdentify(tenantId, Collections.singletonList(deviceId),
                    "device", EPolicyIdentify.ACL.getValue());
        } catch (BaseException e) {
            LOGGER.error("[aclProfile]cleanOldDeivceAclConfig failed", e);
        }
    }

    @Override
    public void clean() {
        // Removing the thread-local value after the base cleanup keeps a reused thread from
        // passing a stale ACL id to its next request.
        super.clean();
        this.curAclId.remove();
    }
}
