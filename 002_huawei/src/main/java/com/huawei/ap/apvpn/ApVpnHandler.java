/*
 * Translates VPN settings for a device group of access points into the southbound Apvpns model and
 * back, and keeps a relation table that links each VPN policy id to its IPsec template id. A
 * northbound body is validated and turned into a one-entry change config, marked Merge for a new
 * id or Replace for one already deployed; convertToSaveDbConfig then folds it into the stored full
 * config and writes the relation row. Deletion makes two passes over the old config:
 * deleteToChangeConfig emits Remove entries and drops relation rows, while deleteToTotalConfig
 * records per-id results and keeps every old entry, with the deleted ones marked Remove. Views
 * hide Remove entries and blank the pre-shared key. A cloned site template gives each VPN a fresh
 * id and relation row, so the framework's own relation copy is turned off.
 */
package com.huawei.ap.apvpn;

import com.huawei.ap.apvpn.model.VpnConfig;
import com.huawei.ap.apvpn.validator.ApVpnValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCloneHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.ApvpnsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.Apvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.apvpns.ApvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotation binds this handler to the apvpn business and its Apvpns model, to AP network
 * elements and to device-group objects.
 */
@BusinessConfig(name = "apvpn",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apvpn.rev160824.Apvpns",
    neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class ApVpnHandler extends AbstractConfigHandler<VpnConfig> implements ISiteCloneHandler, ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnHandler.class);

    /**
     * Initial capacity of the view list built in the list branch of convertToView; the list still
     * grows past four entries.
     */
    private static final int LIST_SIZE_FOUR = 4;

    /**
     * Separator in the IPsec connection name: the text before its last occurrence is used as the
     * VPN display name.
     */
    private static final String UNDERLINE = "_";

    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, final List<String> ids, final DataObject oldConfig,
        DataObject changeConfig, ConfigData configData) throws BaseException {
        // An empty or null id list is rejected before any lookup, so no delete result is recorded.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.info("Delete id is null, remove none ipsec vpn on this object!");
            throw new ValidatorException("core.validator.network.apvpn.config.delete.id.error.0304350021");
        }

        // Any other type of old config is treated as empty, so every requested id ends up in the
        // not-exist branch.
        Apvpns apvpns = oldConfig instanceof Apvpns ? (Apvpns) oldConfig : null;
        Map<String, Apvpn> oldIdToApvpnMap = convertToApvpnMap(apvpns);

        // 初始化删除结果
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        // 存在的vpn
        List<String> existList = new ArrayList<>();

        // 查询老配置，是否有需要删除的vpn，将需要删除的vpnId，和vpnName逐一设置到结果当中
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            // Ids with no stored VPN are still reported as successes, but carry a not-exist
            // message instead of a name.
            if (oldIdToApvpnMap.containsKey(id)) {
                Apvpn tempApvpn = oldIdToApvpnMap.get(id);
                tempResult.setId(tempApvpn.getId());
                // The connection name must contain an underscore; for example "branch_2" yields
                // the name "branch".
                int index = tempApvpn.getIpsecConnectionName().lastIndexOf(UNDERLINE);
                tempResult.setName(tempApvpn.getIpsecConnectionName().substring(0, index));
                successList.add(tempResult);
                existList.add(id);
            } else {
                tempResult.setId(id);
                tempResult.setDescription(MessageUtil.getMessage("core.validator.network.apvpn.config.not.exist.error"
                    + ".0304350006"));
                successList.add(tempResult);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);

        // 设置批量删除结果
        if (null != configData) {
            configData.setDeleteResult(deleteResult);
        }
        // 将所有老配置信息加入新配置，其中存在删除的vpn，将操作设置为removed
        List<Apvpn> newApvpns = new ArrayList<>();
        // Entries come out in HashMap order rather than the stored order; entries not asked for
        // are kept unchanged, so the total config still lists every VPN.
        for (Map.Entry<String, Apvpn> entry : oldIdToApvpnMap.entrySet()) {
            if (!existList.contains(entry.getKey())) {
                newApvpns.add(entry.getValue());
            } else {
                // Deleted VPNs are kept in the total config with the Remove operation rather than
                // dropped, and convertToView and onSiteTemplateCloned later skip such entries.
                ApvpnBuilder apvpnBuilder = new ApvpnBuilder(entry.getValue());
                apvpnBuilder.setOperation(OperationBase.Remove);
                newApvpns.add(apvpnBuilder.build());
            }
        }
        ApvpnsBuilder apvpnsBuilder = new ApvpnsBuilder();
        apvpnsBuilder.setApvpn(newApvpns);
        return apvpnsBuilder.build();
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, final List<String> ids, final DataObject oldConfig)
        throws BaseException {
        ApvpnsBuilder changeBuilder = new ApvpnsBuilder();
        // Without a stored Apvpns there is nothing to remove, so an empty change config is
        // returned.
        if (!(oldConfig instanceof Apvpns)) {
            return changeBuilder.build();
        }
        Apvpns apvpns = (Apvpns) oldConfig;
        Map<String, Apvpn> oldIdToApvpnMap = convertToApvpnMap(apvpns);
        List<Apvpn> deleteList = new ArrayList<>();

        for (String id : ids) {
            // Unknown ids are skipped silently here; deleteToTotalConfig is the one that reports
            // them.
            if (oldIdToApvpnMap.containsKey(id)) {
                ApvpnBuilder builder = new ApvpnBuilder(oldIdToApvpnMap.get(id));
                builder.setOperation(OperationBase.Remove);
                deleteList.add(builder.build());
                // 同时在表ProfileRelEntity中删除对应的拿来模板id与策略的关系
                List<Filter> filters = new ArrayList<>();
                // The relation rows are removed by policy id at the same time as the Remove entry
                // is built, before the change is sent to any device.
                FilterUtil.setEqFilter("policyId", oldIdToApvpnMap.get(id).getId(), filters);
                IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
            }
        }
        changeBuilder.setApvpn(deleteList);
        return changeBuilder.build();
    }

    /**
     * Builds an id-to-VPN map from the stored list, rebuilding each entry through ApvpnBuilder;
     * with duplicate ids the later entry wins. Returns an empty map for null or empty input.
     */
    private Map<String, Apvpn> convertToApvpnMap(final Apvpns apvpns) {
        Map<String, Apvpn> idToApvpnMap = new HashMap<>();
        if (null != apvpns && !CollectionUtil.isCollectionEmpty(apvpns.getApvpn())) {
            List<Apvpn> tempList = apvpns.getApvpn();
            for (Apvpn apvpn : tempList) {
                idToApvpnMap.put(apvpn.getId(), new ApvpnBuilder(apvpn).build());
            }
        }
        return idToApvpnMap;
    }

    public Class<?> getUiConfigClass() {
        return VpnConfig.class;
    }

    @Override
    public Map<String, DataObject> batchReconfig(final String deviceId, final List<ConfigTemplate> configList,
        final String type) {
        return null;
    }

    @Override
    public void validator(VpnConfig body, final DataObject oldConfig) throws BaseException {
        // 对北向的南向配置做数据验证
        String operation = this.getConfigObject().getOperation();
        ApVpnValidator.getInstance().validateVpn(body, oldConfig, operation, this.getConfigObject().getTenantId());
    }

    /**
     * 南向配置拼装
     *
     * @param body VpnConfig 北向配置
     * @param oldConfig 已下发的配置
     * @return 南向配置
     * @throws BaseException 自定义异常
     */
    @Override
    public DataObject convertToChangeConfig(VpnConfig body, final DataObject oldConfig) throws BaseException {
        Apvpns deployedData = null;
        if (oldConfig instanceof Apvpns) {
            deployedData = (Apvpns) oldConfig;
        }
        // Only the keys of this map are used, to decide whether the body's id is already deployed.
        Map<String, Apvpn> deployedMap = listCovertToMap(deployedData);
        Apvpn apvpn = body.convertToApvpnBuilder().build();
        ApvpnBuilder apvpnBuilder = new ApvpnBuilder(apvpn);
        // Id存在，Replace
        if (deployedMap.containsKey(apvpn.getId())) {
            apvpnBuilder.setOperation(OperationBase.Replace);
        } else {
            apvpnBuilder.setOperation(OperationBase.Merge);
        }

        List<Apvpn> vpnList = new ArrayList<>();
        vpnList.add(apvpnBuilder.build());
        ApvpnsBuilder resultBuilder = new ApvpnsBuilder();
        resultBuilder.setApvpn(vpnList);
        return resultBuilder.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(final DataObject changeConfig, final DataObject oldConfig)
        throws BaseException {
        // A change config of another type leaves the stored config as it was.
        if (!(changeConfig instanceof Apvpns)) {
            LOGGER.error("convertToSaveDbConfig changeConfig is not Apvpns!");
            return oldConfig;
        }
        // Only the first entry is used, matching the single-entry list that convertToChangeConfig
        // builds.
        Apvpn apvpn = ((Apvpns) changeConfig).getApvpn().get(0);
        Apvpns oldApvpns = null;
        if (oldConfig instanceof Apvpns) {
            oldApvpns = (Apvpns) oldConfig;
        }
        List<Apvpn> newApvpns = new ArrayList<>();
        if (null != oldApvpns && !CollectionUtil.isCollectionEmpty(oldApvpns.getApvpn())) {
            for (Apvpn vpn : oldApvpns.getApvpn()) {
                // The stored entry with the same id is dropped, and the new one is appended at the
                // end, so an edited VPN moves to the end of the list.
                if (vpn.getId().equals(apvpn.getId())) {
                    continue;
                } else {
                    newApvpns.add(vpn);
                }
            }
        }
        // The relation row is written before the new full config is returned, so it is in place
        // before the framework receives the result.
        saveRelationDbConfig(apvpn);

        newApvpns.add(apvpn);
        ApvpnsBuilder apvpnsBuilder = new ApvpnsBuilder();
        apvpnsBuilder.setApvpn(newApvpns);
        return apvpnsBuilder.build();
    }

    /**
     * Creates a relation row for the policy id if none exists, with a new UUID and the tag
     * "apvpn"; otherwise updates the first row found with the current IPsec template id.
     */
    private void saveRelationDbConfig(Apvpn apvpn) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyId", apvpn.getId(), filters);
        // 数据库操作：逻辑策略UiId和拿来模板id的映射
        List<ProfileRelEntity> relEntityList = IProfileRelApi.getInstance().getProfileRelBypolicyId(apvpn.getId());
        if (null == relEntityList || relEntityList.isEmpty()) {
            ProfileRelEntity newEntity = new ProfileRelEntity();
            newEntity.setPolicyId(apvpn.getId());
            newEntity.setProfileId(apvpn.getIpsecTemplateId());
            newEntity.setId(UUIDUtil.generateUuid());
            // Without a current config object the new row gets no tenant id, while the update
            // branch at the other end keeps the row's existing tenant id.
            newEntity.setTenantId(null == this.getConfigObject() ? null : this.getConfigObject().getTenantId());
            newEntity.setPolicyIdentify("apvpn");
            IProfileRelApi.getInstance().saveProfileRel(newEntity);
        } else {
            ProfileRelEntity profileRel = relEntityList.get(0);
            profileRel.setProfileId(apvpn.getIpsecTemplateId());
            profileRel.setTenantId(
                null == this.getConfigObject() ? profileRel.getTenantId() : this.getConfigObject().getTenantId());
            profileRel.setPolicyIdentify("apvpn");
            IProfileRelApi.getInstance().updateProfileRel(profileRel);
        }
    }

    /**
     * Same id-to-VPN mapping as convertToApvpnMap, but stores the entries as they are, without
     * rebuilding them.
     */
    private Map<String, Apvpn> listCovertToMap(final Apvpns apvpns) {
        Map<String, Apvpn> idToApvpnMap = new HashMap<>();
        if (null != apvpns && !CollectionUtil.isCollectionEmpty(apvpns.getApvpn())) {
            List<Apvpn> apvpnList = apvpns.getApvpn();
            for (Apvpn apvpn : apvpnList) {
                idToApvpnMap.put(apvpn.getId(), apvpn);
            }
        }
        return idToApvpnMap;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        Apvpns apvpns = null;
        if (null != config && config instanceof Apvpns) {
            apvpns = (Apvpns) config;
            // With an "_id" query parameter a single VpnConfig is returned; otherwise the whole
            // list is returned.
            if (null != queryMap && queryMap.containsKey("_id")) {
                // 根据id查询单个需要对单个对象做判空，且该接口中presharekey为空
                if (!CollectionUtil.isCollectionEmpty(apvpns.getApvpn())) {
                    for (Apvpn apvpn : apvpns.getApvpn()) {
                        // An entry marked Remove is treated as absent, so asking for a VPN that is
                        // being deleted returns null.
                        if (OperationBase.Remove != apvpn.getOperation()) {
                            if (apvpn.getId().equals(queryMap.getFirst("_id"))) {
                                VpnConfig vpnConfig = new VpnConfig(apvpn);
                                // The pre-shared key is cleared so that it never appears in a
                                // view.
                                vpnConfig.setPreSharedKey("");
                                return vpnConfig;
                            }
                        }
                    }
                }
                // Reached when no entry that is not being removed has the requested id.
                return null;
            } else {
                // 查询列表，数据中有需要删除的vpn，不能展示给APP
                List<Apvpn> apvpnList = apvpns.getApvpn();
                if (CollectionUtil.isCollectionEmpty(apvpnList)) {
                    return null;
                }
                List<VpnConfig> vpnConfigList = new ArrayList<>(LIST_SIZE_FOUR);
                // Sorts in place the list taken from the config, by full connection name, before
                // filtering, so the view is ordered by name.
                sortApvpnByName(apvpnList);
                apvpnList.stream()
                    .filter(apvpn -> OperationBase.Remove != apvpn.getOperation())
                    .map(VpnConfig::new)
                    .forEach(vpnConfig -> {
                        vpnConfig.setPreSharedKey("");
                        vpnConfigList.add(vpnConfig);
                    });
                return vpnConfigList;
            }
        }
        LOGGER.error("converToView fail ,config is null or not ap vpn!");
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        VpnConfig body = (VpnConfig) config;
        ApvpnBuilder builder = body.convertToApvpnBuilder();
        // Rebuilds the body through the southbound builder with an empty pre-shared key, so the
        // view copy never carries the key the caller sent.
        builder.setPreSharedKey(Password.getDefaultInstance(""));
        Apvpn apvpn = builder.build();
        return new VpnConfig(apvpn);
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, VpnConfig config)
        throws BaseException {
        return;
    }

    private static void sortApvpnByName(final List<Apvpn> apvpnList) {
        // Natural string order of the connection name; for example "b_1" sorts before "b_10",
        // which sorts before "b_2".
        Collections.sort(apvpnList, Comparator.comparing(Apvpn::getIpsecConnectionName));
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(final DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof Apvpns)) {
            return result;
        }
        Apvpns apvpns = (Apvpns) changeConfig;
        if (CollectionUtil.isCollectionEmpty(apvpns.getApvpn())) {
            return result;
        }
        List<Apvpn> apvpnList = apvpns.getApvpn();
        ConfigFeatureItemStateModel apvpnItem = null;
        for (Apvpn apvpnConfig : apvpnList) {
            apvpnItem = new ConfigFeatureItemStateModel();
            apvpnItem.setId(apvpnConfig.getId());
            // Same display-name rule as in deleteToTotalConfig: the connection name must contain
            // an underscore.
            int index = apvpnConfig.getIpsecConnectionName().lastIndexOf(UNDERLINE);
            apvpnItem.setName(apvpnConfig.getIpsecConnectionName().substring(0, index));
            // Merge maps to 0 and Replace to 2; every other operation, including Remove or none,
            // maps to 1.
            if (OperationBase.Merge.equals(apvpnConfig.getOperation())) {
                apvpnItem.setOperation(0);
            } else if (OperationBase.Replace.equals(apvpnConfig.getOperation())) {
                apvpnItem.setOperation(2);
            } else {
                apvpnItem.setOperation(1);
            }
            result.add(apvpnItem);
        }
        return result;
    }

    @Override
    public ConfigFrameworkLogObject convertToLogForUI(HttpServletRequest request, String objectId, String objName,
        Object northboundObject, BaseException exception) {
        // The base log object is built first and then passed to OperationLogUtil together with the
        // request and the northbound object.
        ConfigFrameworkLogObject logObject =
            super.convertToLogForUI(request, objectId, objName, northboundObject, exception);
        return OperationLogUtil.gengrateLogObj(request, logObject, northboundObject, objName, exception);
    }

    @Override
    public List<String> getDeviceIdList(final String objectId, final EConfigObjectType objectType, String tenantId)
        throws BaseException {
        List<String> deviceIds = new ArrayList<>();
        // The group id is read from the current config object, not from the objectId parameter,
        // and only devices of type "AP" are fetched.
        List<DeviceEntity> apList = AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(
            this.getConfigObject().getObjectId(), "AP");
        if (apList != null) {
            for (DeviceEntity device : apList) {
                // Devices for which DistriCenterApUtil.isDistriAp returns true are left out of the
                // result, so they are not configured.
                if (!DistriCenterApUtil.isDistriAp(device)) {
                    deviceIds.add(device.getId());
                }
            }
        }
        LOGGER.info("Begin to config devices:{}.", deviceIds);
        return deviceIds;
    }

    @Override
    public DataObject convertToFailedConfig(final DataObject oldConfig,
        List<FeatureItemStateContent> failedConfigStates, final String operation) throws BaseException {
        // Returns null when there is no old config or no failed states; in that case there is
        // nothing to send again.
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            if (!(oldConfig instanceof Apvpns)) {
                return null;
            }
            Apvpns apvpns = (Apvpns) oldConfig;
            Map<String, Apvpn> oldIdToApvpnMap = convertToApvpnMap(apvpns);
            List<Apvpn> failedVpns = new ArrayList<>();
            // Failed states whose id has no stored VPN are skipped, so the result may hold fewer
            // entries than the failed states.
            for (FeatureItemStateContent item : failedConfigStates) {
                // 通过ID找出下发失败的vpn
                if (oldIdToApvpnMap.containsKey(item.getId())) {
                    failedVpns.add(oldIdToApvpnMap.get(item.getId()));
                }
            }
            ApvpnsBuilder retObj = new ApvpnsBuilder();
            retObj.setApvpn(failedVpns);
            Apvpns buildApvpns = retObj.build();
            LOGGER.info("Reconfig object is {}", buildApvpns);
            return buildApvpns;
        }
        return null;
    }

    public ConfigTemplate onSiteTemplateCloned(final ConfigTemplate configTemplate, final String siteId,
        final String tenantId) {
        // Only a template that has content and the AP VPN policy identify is cloned; anything else
        // returns null.
        if (null == configTemplate || null == configTemplate.getConfigContent() || !EPolicyIdentify.AP_VPN.getValue()
            .equals(configTemplate.getPolicyIdentify())) {
            LOGGER.warn("onSiteTemplateCloned object wrong.");
            return null;
        }
        LOGGER.info("onSiteTemplateCloned start.");
        DataObject dataObject = configTemplate.getConfigContent();
        if (!(dataObject instanceof Apvpns)) {
            return null;
        }
        Apvpns apvpns = (Apvpns) dataObject;
        List<Apvpn> vpnList = apvpns.getApvpn();
        if (CollectionUtil.isCollectionEmpty(vpnList)) {
            return null;
        }
        List<Apvpn> newVpnList = new ArrayList<>(vpnList.size());
        List<ProfileRelEntity> profileRel = new ArrayList<>(vpnList.size());
        for (Apvpn apvpn : vpnList) {
            // VPNs marked Remove are left out of the cloned template and get no relation row.
            if (OperationBase.Remove.equals(apvpn.getOperation())) {
                continue;
            }
            ApvpnBuilder builder = new ApvpnBuilder(apvpn);
            // Each clone gets a new policy id, and its relation row uses that id with the source
            // VPN's IPsec template id, so both copies point to the same IPsec template.
            String id = UUIDUtil.generateUuid();
            builder.setId(id);
            newVpnList.add(builder.build());
            // 克隆时同步在ProfileRelEntity表中保存新策略id与拿来模板id的关系数据
            ProfileRelEntity entity = new ProfileRelEntity();
            entity.setPolicyId(id);
            entity.setProfileId(apvpn.getIpsecTemplateId());
            entity.setId(UUIDUtil.generateUuid());
            entity.setTenantId(tenantId);
            entity.setPolicyIdentify("apvpn");
            profileRel.add(entity);
        }
        // If every entry was marked Remove there is nothing to clone, and no relation rows are
        // saved.
        if (CollectionUtil.isCollectionEmpty(newVpnList)) {
            LOGGER.warn("has no apvpn to clone.");
            return null;
        }
        try {
            // If the relations cannot be saved, the failure is logged and no template is returned.
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRel);
        } catch (BusinessException e) {
            LOGGER.error("saveProfileRelEntitys has exception ", e);
            return null;
        }
        // Starts from the source Apvpns so its other fields carry over, and replaces only the VPN
        // list.
        ApvpnsBuilder apvpnsBuilder = new ApvpnsBuilder(apvpns);
        apvpnsBuilder.setApvpn(newVpnList);
        return generateTemplate(configTemplate, siteId, apvpnsBuilder.build());
    }

    private ConfigTemplate generateTemplate(final ConfigTemplate configTemplate, final String siteId,
        final Apvpns apvpns) {
        // Looks up an existing AP VPN template on the target site; if one is found it is reused
        // and overwritten, otherwise a new template is created.
        List<ConfigTemplate> temGrp = Collections.emptyList();
        try {
            temGrp = CommonUtil.getTemplate(siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                EPolicyIdentify.AP_VPN.getValue(), configTemplate.getTenantId());
        } catch (ValidatorException e) {
            LOGGER.error("getTemplate for apvpn of site {} exception ", siteId, e);
        }
        ConfigTemplate newTemplate = CollectionUtil.isCollectionEmpty(temGrp) ? new ConfigTemplate() : temGrp.get(0);
        newTemplate.setName(configTemplate.getName());
        newTemplate.setDescription(configTemplate.getDescription());
        newTemplate.setObjectId(siteId);
        newTemplate.setObjectType(configTemplate.getObjectType());
        newTemplate.setPolicyIdentify(configTemplate.getPolicyIdentify());
        newTemplate.setTenantId(configTemplate.getTenantId());
        newTemplate.setCreateType(configTemplate.getCreateType());
        // Name, description, object type, policy identify, tenant and create type come from the
        // source template; the object id becomes the target site.
        newTemplate.setConfigContent(apvpns);
        return newTemplate;
    }

    /**
     * Returning true for any policy identify stops the framework from copying relation rows, since
     * onSiteTemplateCloned already saves rows keyed by the new policy ids.
     */
    public boolean disableProfileRelClone(final String policyIdentify) {
        // apvpn在克隆模板时自行保存拿来模板id与策略的关系，此处关闭自动拷贝ProfileRel
        return true;
    }

    /**
     * 站点创建时记录站点信息，不生成模板
     *
     * @param siteCreateEntity 站点信息实体
     * @return null
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Only logs the site-creation details; no template is produced for a new site.
        LOGGER.info("ApVpn SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}, original site:{}",
            siteCreateEntity.getCfgOriginalType(),
            siteCreateEntity.getType(),
            siteCreateEntity.getTypeList(),
            siteCreateEntity.getProfileId());
        return null;
    }
}
