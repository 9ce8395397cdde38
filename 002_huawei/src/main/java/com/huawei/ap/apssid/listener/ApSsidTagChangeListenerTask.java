/*
 * Handles a tag-change message for the APs of a site by redeploying or removing the SSID
 * configuration stored in the site's device-group template. work checks the message and resolves
 * the site's tenant, then branches on the operation type. An add or update redeploys each SSID
 * that is not marked Remove and carries one of the changed tags. A delete runs every SSID through
 * getOldDataObject, passing the configuration each call returns on to the next SSID. A deletion
 * either pushes a copy of the SSID marked Remove to the affected devices, or saves and redeploys a
 * rewritten SSID body, with separate paths when the first affected device is a cloud central AP or
 * a distributed AP.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.SsidSecUtil;
import com.huawei.ap.apssid.TagUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.ap.apssid.submodule.esight.VapListenerUtil;
import com.huawei.ap.apssid.util.ApSsidTagChangeListenerUtil;
import com.huawei.campus.acm.cfgservice.tag.model.dmq.TagMgrDmq;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.spi.tag.ITagApi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.AuthorizationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApSsidTagChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidTagChangeListenerTask.class);
    /**
     * Matches the fully qualified name of the imported ApSsids type; it is the key for the config
     * handler lookup and the policy key in every state map and deploy call.
     */
    private static final String POLICYIDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
            + "ssid.rev151223.ApSsids";
    /**
     * The tag-change message: site id, tag ids, device ids and a device-replace flag. It is set
     * through the builder and must be present before work runs, since checkDmq reads it first.
     */
    private TagMgrDmq.TagAddOrDeleteEntity tagAddOrDeleteEntity;
    /**
     * Only the delete value selects the removal path; any other value, including null, is handled
     * as an add or update.
     */
    private TagMgrDmq.TagMgrOper.OperType operType;

    /**
     * Returns early on an invalid message or an unknown site, and logs any BaseException instead
     * of passing it on.
     */
    @Override
    public void work() {
        if (!checkDmq(tagAddOrDeleteEntity)) {
            return;
        }
        try {
            // The message's site id also serves as the device-group id for the template lookup and
            // for config.
            String deviceGroupId = tagAddOrDeleteEntity.getSiteId();
            LOGGER.info("update ap tag, get deviceGroup id: {}", deviceGroupId);
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(deviceGroupId);
            if (null == deviceResult) {
                LOGGER.info("deviceResult is null");
                return;
            }
            String tenantId = deviceResult.getTenantId();
            handleTagChangeTask(deviceGroupId, tenantId);
        } catch (BaseException e) {
            LOGGER.error("[PortalTemplateNotificationListenerImpl] onPortalTemplateChanged BaseException :", e);
        }
    }

    /**
     * Loads the device-group SSID template and dispatches on the operation type. For a non-delete
     * with SSIDs [A marked Remove, B], only B reaches configSsid. Template content that is not
     * ApSsids gives an empty list, so the add path returns at once.
     */
    private void handleTagChangeTask(String deviceGroupId, String tenantId) throws BaseException {
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(POLICYIDENTIFY);
        EConfigObjectType objectType = EConfigObjectType.DEVICE_GROUP;
        ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, deviceGroupId, objectType, tenantId,
                "update");
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceGroupId, objectType,
                POLICYIDENTIFY, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();
        // Calling equals on the constant keeps a null operType from throwing, and null counts as
        // not-delete.
        boolean isRemoveTag = TagMgrDmq.TagMgrOper.OperType.delete.equals(operType);
        LOGGER.info("handleTagChangeTask isRemoveTag:{}", isRemoveTag);
        List<Ssid> apSsidList = oldConfig instanceof ApSsids ? ((ApSsids) oldConfig).getSsid() : new ArrayList<>();
        if (isRemoveTag) {
            handleTagDelete(configHandler, configTemplate);
        } else {
            if (CollectionUtil.isCollectionEmpty(apSsidList)) {
                return;
            }
            for (Ssid ssid : apSsidList) {
                // SSIDs already marked for removal in the template are not redeployed.
                if (OperationBase.Remove.equals(ssid.getOperation())) {
                    continue;
                }
                configSsid(configTemplate, configHandler, (ApSsids) oldConfig, ssid);
            }
        }
    }

    /**
     * Splits the message's tag ids into two disjoint groups before walking the SSIDs: delTagIds
     * from TagUtil, and the remaining ids as delSsidTagIds. Does nothing when the message has no
     * device ids.
     */
    private void handleTagDelete(AbstractConfigHandler<?> configHandler,
        ConfigTemplate configTemplate) throws BaseException {
        List<String> tagIds = tagAddOrDeleteEntity.getTagIdsList();
        List<String> addOrDeleteDevIds = tagAddOrDeleteEntity.getDeviceIdsList();
        LOGGER.info("handleTagDelete tagIds:{},addOrDeleteDevIds: {}", tagIds, addOrDeleteDevIds);
        if (CollectionUtil.isCollectionEmpty(addOrDeleteDevIds)) {
            return;
        }
        List<String> delTagIds = TagUtil.getDelTagIds(tagIds);
        List<String> delSsidTagIds = getDelSsidTagIds(tagIds, delTagIds);
        doTagSsid(configHandler, configTemplate, addOrDeleteDevIds, delTagIds, delSsidTagIds);
    }

    /**
     * Runs every SSID of the template through getOldDataObject and feeds each call the
     * configuration returned by the previous one, so a change saved for one SSID is the base for
     * the next. A single TempObject is reused, and only its ssid changes per iteration.
     */
    private void doTagSsid(AbstractConfigHandler<?> configHandler, ConfigTemplate configTemplate,
        List<String> addOrDeleteDevIds, List<String> delTagIds,
        List<String> delSsidTagIds) throws BaseException {
        DataObject oldConfig = configTemplate.getConfigContent();
        List<Ssid> apSsidList = getApSsidList(oldConfig);
        TempObject tempObject = new TempObject();
        tempObject.setIds(addOrDeleteDevIds);
        tempObject.setConfigTemplate(configTemplate);
        //获取每个绑定了tag的ssid，下发或删除
        for (Ssid ssid : apSsidList) {
            tempObject.setSsid(ssid);
            oldConfig = getOldDataObject(tempObject, delTagIds, delSsidTagIds, oldConfig, configHandler);
        }
    }

    /**
     * Processes one SSID against the deleted tags and returns the configuration the next SSID
     * should start from. For each tag on the SSID, an id in delSsidTagIds removes the SSID from
     * the devices. An id in delTagIds rewrites the SSID body, saves it, and then either redeploys
     * it or removes it from the devices. deployDel and deployUpdate limit the direct removal and
     * the rewrite to once per SSID. Because the two lists are disjoint, a tag takes at most one
     * branch.
     */
    private DataObject getOldDataObject(TempObject tempObject, List<String> delTagIds, List<String> delSsidTagIds,
        DataObject tmpConfig, AbstractConfigHandler configHandler) throws BaseException {
        boolean deployDel = false;
        boolean deployUpdate = false;
        ConfigTemplate configTemplate = tempObject.getConfigTemplate();
        DataObject oldConfig = tmpConfig;
        // A null tag list counts as empty, which leaves only the VLAN check at the end.
        for (ApTag aptag : Optional.ofNullable(tempObject.getSsid().getApTag()).orElseGet(ArrayList::new)) {
            if (!CollectionUtil.isCollectionEmpty(delSsidTagIds) && delSsidTagIds.contains(aptag.getId())) {
                // Once the SSID has been removed from the devices, later matching tags skip the
                // rest of the iteration.
                if (deployDel) {
                    continue;
                }
                //下拉给中心ap和分布式ap的特殊场景
                String deviceType = getCenterOrDistriAPType(tempObject.getIds());
                if ("cloud central AP".equalsIgnoreCase(deviceType)
                    || "distributed AP".equalsIgnoreCase(deviceType)) {
                    // This path does not set deployDel, so it can run again for a later matching
                    // tag on the same SSID.
                    doTagCenterDisApSsid(configHandler, tempObject, oldConfig);
                    continue;
                }
                deployDel = true;
                delSsidOnDevice(configTemplate.getObjectId(), configHandler, tempObject.getIds(), (ApSsids) oldConfig,
                    tempObject.getSsid());
            }
            // 加刷新db的，并且下发的tag的逻辑
            if (CollectionUtil.isCollectionEmpty(delTagIds)
                || !delTagIds.contains(aptag.getId()) || deployUpdate) {
                continue;
            }
            deployUpdate = true;
            // deployUpdate is already set at this point, so a null body means no later tag on this
            // SSID retries the rewrite.
            ApSsidConfig body = ApSsidTagChangeListenerUtil.getApSsidConfig(delTagIds, tempObject.getSsid());
            if (body == null) {
                continue;
            }
            LOGGER.info("doTagSsid body:{}", body);
            DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
            DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
            // The merged configuration is saved to the template before anything is deployed.
            configHandler.saveConfig(configTemplate, totalConfig, configTemplate.getTenantId());
            // If the rewritten SSID has no AP tags left, the change is pushed to the message
            // devices that belong to the group. Otherwise the SSID is removed from the message
            // devices, at most once per SSID.
            if (CollectionUtil.isCollectionEmpty(body.getSsidApTags())) {
                config(configTemplate, configHandler, oldConfig, changeConfig, totalConfig);
                oldConfig = totalConfig;
                continue;
            }
            if (deployDel) {
                oldConfig = totalConfig;
                continue;
            }
            deployDel = true;
            delSsidOnDevice(configTemplate.getObjectId(), configHandler, tempObject.getIds(), (ApSsids) oldConfig,
                tempObject.getSsid());
            // The saved total becomes the base for later tags and for the next SSID.
            oldConfig = totalConfig;
        }
        dealTagOnlyOnVlan(tempObject, configHandler, (ApSsids) oldConfig, delTagIds, delSsidTagIds);
        return oldConfig;
    }

    /**
     * Covers an SSID that has no AP tags and is tagged only through its VLAN entries. The first
     * VLAN tag found in either deleted list rebuilds the VLAN entries from delSsidTagIds and
     * deploys the result; the result is not saved to the template here. The built body does not
     * depend on which tag matched, so the set's iteration order does not change the outcome.
     */
    private void dealTagOnlyOnVlan(TempObject tempObject, AbstractConfigHandler<?> configHandler,
        ApSsids oldConfig, List<String> delTagIds, List<String> delSsidTagIds) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(tempObject.getSsid().getApTag())) {
            return;
        }
        Set<String> tagOnSsidVlan = ApSsidTagChangeListenerUtil.getApTagOnSsidVlan(tempObject.getSsid());
        for (String tagId : tagOnSsidVlan) {
            if ((!CollectionUtil.isCollectionEmpty(delSsidTagIds) && delSsidTagIds.contains(tagId))
                || (!CollectionUtil.isCollectionEmpty(delTagIds) && delTagIds.contains(tagId))) {
                ApSsidConfig body = ApSsidTagChangeListenerUtil.dealVlanEntrys(tempObject.getSsid(), delSsidTagIds);
                doCenterDistriApScence(tempObject.getConfigTemplate(), configHandler, oldConfig, body);
                return;
            }
        }
    }

    /**
     * Central or distributed AP case. Fetches the devices the tag API returns for the message's
     * tag ids and the site's distributed APs, and stops if either list is empty. The tagged device
     * ids tell ssidDelDeployForDisAp which distributed APs still carry a tag.
     */
    private void doTagCenterDisApSsid(AbstractConfigHandler<?> configHandler,
        TempObject tempObject, DataObject oldConfig) throws BaseException {
        List<DeviceEntity> list =
            ITagApi.getInstance().getDevicesByIds(tagAddOrDeleteEntity.getTagIdsList()).getData();
        if (CollectionUtil.isCollectionEmpty(list)) {
            return;
        }
        List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> deviceList =
            getDeviceEntities(tempObject.getConfigTemplate());
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            return;
        }
        List<String> disApEsnList = new ArrayList<>();
        for (com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity deviceEntity : deviceList) {
            // Distributed APs are collected by ESN because the mapping to central APs is looked up
            // by ESN.
            if (isDistriAp(deviceEntity)) {
                disApEsnList.add(deviceEntity.getEsn());
            }
        }
        if (CollectionUtil.isCollectionEmpty(disApEsnList)) {
            return;
        }
        List<String> alltagAp = getTagDevice(list);
        ssidDelDeployForDisAp(configHandler, tempObject, oldConfig, alltagAp, disApEsnList);
    }

    /**
     * Decides whether the SSID must come off a central AP and its distributed APs. If the first
     * message device is a cloud central AP, isDeployDel decides. If it is a distributed AP, the
     * method finds its central AP and collects every distributed AP under it. It redeploys the
     * SSID if any of them still carries a tag; otherwise it removes the SSID from all of them and
     * from the central AP.
     */
    private void ssidDelDeployForDisAp(AbstractConfigHandler<?> configHandler, TempObject tempObject, DataObject oldConfig,
        List<String> alltagAp, List<String> disApEsnList) throws BaseException {
        boolean deployDel = true;
        Map<DeviceEntity, DeviceEntity> distriAPToCenterAP = DistriCenterApUtil.getDistriToCenterByDistriEsnsFromYaml(disApEsnList);
        String objectId = tempObject.getConfigTemplate().getObjectId();
        Ssid ssid = tempObject.getSsid();
        // The device type is fetched again for each branch test, one remote lookup each.
        if ("cloud central AP".equalsIgnoreCase(getCenterOrDistriAPType(tempObject.getIds()))) {
            deployDel = isDeployDel(configHandler, oldConfig, tempObject, alltagAp, distriAPToCenterAP);
            if (deployDel) {
                delSsidOnDevice(objectId, configHandler, tempObject.getIds(), (ApSsids) oldConfig, ssid);
            }
        } else if ("distributed AP".equalsIgnoreCase(getCenterOrDistriAPType(tempObject.getIds()))) {
            String centerId = null;
            // When the message names distributed APs under different central APs, the last
            // matching entry in map iteration order wins.
            for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriAPToCenterAP.entrySet()) {
                if (tagAddOrDeleteEntity.getDeviceIdsList().contains(entry.getKey().getId())) {
                    centerId = entry.getValue().getId();
                }
            }
            if (centerId == null) {
                return;
            }
            Map<DeviceEntity, DeviceEntity> distriApToCenterApForOne = new HashMap<>();
            List<String> disAp = new ArrayList<>();
            for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriAPToCenterAP.entrySet()) {
                if (!centerId.equals(entry.getValue().getId())) {
                    continue;
                }
                distriApToCenterApForOne.put(entry.getKey(), entry.getValue());
                disAp.add(entry.getKey().getId());
                // A distributed AP that still carries a tag keeps the SSID, so the loop redeploys
                // and stops. The partly filled map and list are read only when deployDel stays
                // true, and in that case the loop has visited every entry.
                if (!alltagAp.contains(entry.getKey().getId())) {
                    continue;
                }
                deployDel = false;
                doCenterDistriApScence(tempObject.getConfigTemplate(), configHandler, oldConfig, ApSsidTagChangeListenerUtil.setBody(ssid));
                break;
            }
            // Message ids are made for the central AP alone, while VAP models are deleted for the
            // central AP and all its distributed APs.
            if (deployDel) {
                ApSsidsBuilder ssidsBuilder = getApSsidsBuilder((ApSsids) oldConfig, ssid);
                Map<DeviceEntity, ApSsidsBuilder> deviceToSsids = new HashMap<>();
                disAp.add(centerId);
                buildCenterAndDistriAp(distriApToCenterApForOne, disAp, ssidsBuilder, deviceToSsids);
                String adapterParams = configHandler.getAdapterParams(objectId,
                    tempObject.getConfigTemplate().getObjectType(), ssidsBuilder.build());
                Map<String, String> messageIdMap = getMessageIdMap(configHandler, centerId, ssidsBuilder);
                SsidSecUtil.apSsidConfigDeploy(messageIdMap, deviceToSsids, POLICYIDENTIFY, adapterParams, false);
                VapListenerUtil.deleteVapModel(ssid, disAp);
            }
        }
    }

    /**
     * Maps each fetched device, central and distributed, to the same removal builder, then lets
     * SsidSecUtil pair them using the distributed-to-central map.
     */
    private void buildCenterAndDistriAp(Map<DeviceEntity, DeviceEntity> distriApToCenterApForOne, List<String> disAp,
        ApSsidsBuilder ssidsBuilder, Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) throws BaseException {
        ServiceCommResult<List<DeviceEntity>> list = IDeviceApi.getInstance().getDeviceByIds(disAp);
        list.getData().forEach(deviceEntity -> deviceToSsids.put(deviceEntity, ssidsBuilder));
        SsidSecUtil.parseCenterAndDistriAp(deviceToSsids, distriApToCenterApForOne);
    }

    /**
     * Makes a message id for the central AP only and records the config items of the removal
     * payload against that id before the deploy.
     */
    private Map<String, String> getMessageIdMap(AbstractConfigHandler<?> configHandler, String centerId,
        ApSsidsBuilder ssidsBuilder) throws BaseException {
        List<String> centerList = new ArrayList<>();
        centerList.add(centerId);
        LOGGER.info("getMessageIdMap centerList:{}", centerList);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(centerList);
        List<ConfigFeatureItemStateModel> itemList = configHandler.getConfigItemList(ssidsBuilder.build());
        Map<String, Set<ConfigFeatureItemStateModel>> stateMap = new HashMap<>();
        stateMap.put(POLICYIDENTIFY, new HashSet<>(itemList));
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.updateConfigStateByItemId(POLICYIDENTIFY, messageIdMap, stateMap);
        return messageIdMap;
    }

    /**
     * Keeps the list order and any duplicate ids.
     */
    private List<String> getTagDevice(List<DeviceEntity> list) {
        List<String> alltagAp = new ArrayList<>();
        for (DeviceEntity deviceEntityApi : list) {
            alltagAp.add(deviceEntityApi.getId());
        }
        LOGGER.info("getTagDevice alltagAp is {}.", alltagAp);
        return alltagAp;
    }

    /**
     * Central-AP case. Returns false, after redeploying the SSID, as soon as a distributed AP
     * under a central AP named in the message still carries a tag. Returns true when none does,
     * meaning the SSID can be removed.
     */
    private boolean isDeployDel(AbstractConfigHandler<?> configHandler, DataObject oldConfig, TempObject tempObject, List<String> alltagAp, Map<DeviceEntity, DeviceEntity> distriAPToCenterAP) throws BaseException {
        boolean deployDel = true;
        for (Map.Entry<DeviceEntity, DeviceEntity> entry : distriAPToCenterAP.entrySet()) {
            if (!tagAddOrDeleteEntity.getDeviceIdsList().contains(entry.getValue().getId())) {
                continue;
            }
            if (alltagAp.contains(entry.getKey().getId())) {
                deployDel = false;
                doCenterDistriApScence(tempObject.getConfigTemplate(),
                    configHandler, oldConfig, ApSsidTagChangeListenerUtil.setBody(tempObject.getSsid()));
                break;
            }
        }
        LOGGER.info("isDeployDel deployDel:{}", deployDel);
        return deployDel;
    }

    /**
     * Looks up the devices of one site, the template's object id.
     */
    private List<com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity> getDeviceEntities(ConfigTemplate configTemplate) {
        List<String> siteIdList = new ArrayList<>();
        siteIdList.add(configTemplate.getObjectId());
        LOGGER.info("getDeviceEntities siteIdList is {}.", siteIdList);
        return IDeviceEntityApi.getInstance().getDevicesBySiteIdList(siteIdList);
    }

    /**
     * Needs both device type AP and AP type distributed AP, ignoring case; a null device does not
     * count.
     */
    private static boolean isDistriAp(com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity device) {
        if (null == device) {
            return false;
        }
        return "AP".equalsIgnoreCase(device.getType())
            && "distributed AP".equalsIgnoreCase(device.getApType());
    }


    /**
     * Returns the AP type of the first id only, or null when the lookup fails or returns no data.
     * Callers put the literal on the left, so null matches neither type and falls to the ordinary
     * path. The list must not be empty; checkDmq ensures this for the message devices.
     */
    private String getCenterOrDistriAPType(List<String> addOrDeleteDevIds) throws BaseException {
        String deviceType = null;
        ServiceCommResult<DeviceEntity> result =
            IDeviceApi.getInstance().getDeviceById(addOrDeleteDevIds.get(0));
        if (null == result || !result.isSuccessful() || null == result.getData()) {
            deviceType = null;
        } else {
            deviceType = result.getData().getApType();
        }
        LOGGER.info("getCenterOrDistriAPType deviceType is {}.", deviceType);
        return deviceType;
    }

    /**
     * Turns a body into a change set, merges it into the current configuration and hands both to
     * config for deployment, without saving to the template.
     */
    private void doCenterDistriApScence(ConfigTemplate configTemplate,
        AbstractConfigHandler configHandler, DataObject oldConfig, ApSsidConfig body) throws BaseException {
        DataObject changeConfig = configHandler.convertToChangeConfig(body, oldConfig);
        DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);
        config(configTemplate, configHandler, oldConfig, changeConfig, totalConfig);
    }

    /**
     * A null configuration gives an empty list; other content is cast to ApSsids.
     */
    private List<Ssid> getApSsidList(final DataObject oldConfig) {
        return Optional.ofNullable(oldConfig).map((buildConfig) -> (ApSsids) buildConfig).map(ApSsids::getSsid)
                .orElseGet(ArrayList::new);
    }

    /**
     * Copies tagIds and removes every entry of delTagIds: tagIds [t1, t2, t3] with delTagIds [t2]
     * gives [t1, t3]. The input list is not changed.
     */
    private List<String> getDelSsidTagIds(List<String> tagIds, List<String> delTagIds) {
        List<String> delSsidTagIds = new ArrayList<>(tagIds);
        delSsidTagIds.removeAll(delTagIds);
        LOGGER.info("handleTagDelete delTagIds:{},delSsidTagIds: {}", delTagIds, delSsidTagIds);
        return delSsidTagIds;
    }

    /**
     * Deploys a change only to devices that are both in the message and in the device group.
     * Example: message devices [d1, d2] and group devices [d2, d3] give [d2]. The config state
     * update, the post-save hook and the deploy all use the same message ids.
     */
    private void config(ConfigTemplate configTemplate, AbstractConfigHandler<?> configHandler,
        DataObject oldConfig, DataObject changeConfig, DataObject totalConfig) throws BaseException {
        String deviceGroupId = tagAddOrDeleteEntity.getSiteId();
        EConfigObjectType objectType = EConfigObjectType.paserFromString(configTemplate.getObjectType());
        LOGGER.info("config deviceGroupId:{}, objectType is {}", deviceGroupId, objectType.getValue());
        List<String> allDeviceList = configHandler.getDeviceIdList(deviceGroupId, objectType,
            configTemplate.getTenantId());
        // The collector keeps the message list's order even though the stream is parallel.
        List<String> deviceList = tagAddOrDeleteEntity.getDeviceIdsList().parallelStream()
            .filter(allDeviceList::contains)
            .collect(Collectors.toList());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        configHandler.updateConfigState(POLICYIDENTIFY, changeConfig, messageIdMap);
        configHandler.doAfterSave(deviceGroupId, objectType, null, totalConfig, oldConfig);
        String adapterParams = configHandler.getAdapterParams(deviceGroupId, objectType.getValue(), totalConfig);
        configHandler.config(messageIdMap, POLICYIDENTIFY, changeConfig, adapterParams);
    }

    /**
     * Removes one SSID from the given devices. It builds the payload marked Remove, makes one
     * message id per device and records the payload's config items under those ids. It then
     * deploys the payload to every device with the same builder and deletes the SSID's VAP models.
     * Nothing is written to the template.
     */
    private void delSsidOnDevice(String deviceGroupId, AbstractConfigHandler<?> configHandler,
        List<String> addOrDeleteDevIds, ApSsids oldConfig, Ssid ssid) throws BaseException {
        LOGGER.info("delSsidOnDevice,device is {}", addOrDeleteDevIds);
        ApSsidsBuilder ssidsBuilder = getApSsidsBuilder(oldConfig, ssid);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
            .generateMassageId(addOrDeleteDevIds);
        List<ConfigFeatureItemStateModel> itemList = configHandler.getConfigItemList(ssidsBuilder.build());
        Map<String, Set<ConfigFeatureItemStateModel>> stateMap = new HashMap<>();
        stateMap.put(POLICYIDENTIFY, new HashSet<>(itemList));
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.updateConfigStateByItemId(POLICYIDENTIFY, messageIdMap, stateMap);
        String adapterParams = configHandler.getAdapterParams(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(),
                ssidsBuilder.build());
        Map<DeviceEntity, ApSsidsBuilder> deviceToSsids = new HashMap<>();
        ServiceCommResult<List<DeviceEntity>> list = IDeviceApi.getInstance().getDeviceByIds(addOrDeleteDevIds);
        list.getData().forEach(deviceEntity -> deviceToSsids.put(deviceEntity, ssidsBuilder));
        SsidSecUtil.apSsidConfigDeploy(messageIdMap, deviceToSsids, POLICYIDENTIFY, adapterParams,
            false);
        VapListenerUtil.deleteVapModel(ssid, addOrDeleteDevIds);
    }

    /**
     * Builds a payload holding one SSID, with the SSID and each auth sub-part marked Remove. The
     * global portal, PPSK, HTTPS redirect, HTTP, WeChat and TPZ portal flags are copied from the
     * current configuration.
     */
    private ApSsidsBuilder getApSsidsBuilder(ApSsids oldConfig, Ssid ssid) {
        SsidBuilder ssidBuilder = new SsidBuilder(ssid);
        ssidBuilder.setOperation(OperationBase.Remove);
        AuthBuilder authBuilder = new AuthBuilder(ssidBuilder.getAuth());
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setPortalOperation(OperationBase.Remove);
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Remove);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        // An empty authorization is set when none exists, so the payload always carries one next
        // to its Remove operation.
        if (authBuilder.getAuthorization() == null) {
            AuthorizationBuilder authorizationBuilder = new AuthorizationBuilder();
            authBuilder.setAuthorization(authorizationBuilder.build());
        }
        authBuilder.setAuthorizationOperation(OperationBase.Remove);
        authBuilder.setPassthroughRelOperation(OperationBase.Remove);
        authBuilder.setPortalServerOperation(OperationBase.Remove);
        ApSsidsBuilder ssidsBuilder = new ApSsidsBuilder();
        ssidBuilder.setAuth(authBuilder.build());
        ssidsBuilder.setSsid(new ArrayList<>());
        ssidsBuilder.getSsid().add(ssidBuilder.build());
        ssidsBuilder.setDeleteGlobalPortal(oldConfig.isDeleteGlobalPortal());
        ssidsBuilder.setPpskGlobal(oldConfig.isPpskGlobal());
        ssidsBuilder.setGlobalHttpsRedirectEnable(oldConfig.isGlobalHttpsRedirectEnable());
        ssidsBuilder.setHttpEnable(oldConfig.isHttpEnable());
        ssidsBuilder.setGlobalWeChatEnable(oldConfig.isGlobalWeChatEnable());
        ssidsBuilder.setDeleteTpzPortal(oldConfig.isDeleteTpzPortal());
        return ssidsBuilder;
    }

    /**
     * Add or update path: redeploys the SSID once if any of its tags is among the message's tag
     * ids, and leaves it alone otherwise.
     */
    private void configSsid(ConfigTemplate configTemplate, AbstractConfigHandler<?> configHandler,
        ApSsids oldConfig, Ssid ssid) throws BaseException {
        List<String> tagIds = tagAddOrDeleteEntity.getTagIdsList();
        LOGGER.info("ssid info =  {}", ssid);
        Set<String> tagOnSsid = ApSsidTagChangeListenerUtil.getApTagOnSsid(ssid);
        for (String tagId : tagOnSsid) {
            if (CollectionUtil.isCollectionEmpty(tagIds) || !tagIds.contains(tagId)) {
                continue;
            }
            doCenterDistriApScence(configTemplate, configHandler, oldConfig, ApSsidTagChangeListenerUtil.setBody(ssid));
            break;
        }
    }

    /**
     * Rejects, in this order, messages with no tag ids, device-replace messages and messages with
     * no device ids. Later steps rely on the device list being non-empty.
     */
    private boolean checkDmq(TagMgrDmq.TagAddOrDeleteEntity tagEntity) {
        if (CollectionUtil.isCollectionEmpty(tagEntity.getTagIdsList())) {
            LOGGER.error("tempUpdatedTags is empty");
            return false;
        }
        if (tagEntity.getDeviceReplace()) {
            LOGGER.info("Receive device replace UpdatedTags");
            return false;
        }
        if (CollectionUtil.isCollectionEmpty(tagEntity.getDeviceIdsList())) {
            LOGGER.error("update ap tag, device list empty.");
            return false;
        }
        return true;
    }

    /**
     * Holds the message and the operation type until build copies them into a new task; setter
     * calls made after build do not affect tasks already built.
     */
    public static class ApSsidTagListenerTaskBuilder {
        private TagMgrDmq.TagAddOrDeleteEntity tagAddOrDeleteEntity;
        private TagMgrDmq.TagMgrOper.OperType operType;

        public ApSsidTagChangeListenerTask build() {
            ApSsidTagChangeListenerTask task = new ApSsidTagChangeListenerTask();
            task.tagAddOrDeleteEntity = this.tagAddOrDeleteEntity;
            task.operType = this.operType;
            return task;
        }

        public TagMgrDmq.TagAddOrDeleteEntity getTagAddOrDeleteEntity() {
            return this.tagAddOrDeleteEntity;
        }

        public TagMgrDmq.TagMgrOper.OperType getOperType() {
            return this.operType;
        }

        public void setTagAddOrDeleteEntity(final TagMgrDmq.TagAddOrDeleteEntity tagAddOrDeleteEntity) {
            this.tagAddOrDeleteEntity = tagAddOrDeleteEntity;
        }

        public void setOperType(final TagMgrDmq.TagMgrOper.OperType operType) {
            this.operType = operType;
        }

        /**
         * Equal when the other side's canEqual accepts this type and both fields are equal, with
         * null matching null.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof ApSsidTagListenerTaskBuilder)) {
                return false;
            } else {
                final ApSsidTagListenerTaskBuilder other = (ApSsidTagListenerTaskBuilder) o;
                if (!other.canEqual(this)) {
                    return false;
                } else {
                    final Object thisEntity = this.getTagAddOrDeleteEntity();
                    final Object otherEntity = other.getTagAddOrDeleteEntity();
                    if (thisEntity == null ? otherEntity != null : !thisEntity.equals(otherEntity)) {
                        return false;
                    } else {
                        final Object thisOperType = this.getOperType();
                        final Object otherOperType = other.getOperType();
                        if (thisOperType == null ? otherOperType != null : !thisOperType.equals(otherOperType)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }

        /**
         * Lets a subclass refuse equality with this type, which keeps equals symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof ApSsidTagListenerTaskBuilder;
        }

        /**
         * Combines the two fields with the prime 59 and uses 43 for null; with both fields null
         * the result is (1*59+43)*59+43 = 6061.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object entity = this.getTagAddOrDeleteEntity();
            result = result * PRIME + (entity == null ? 43 : entity.hashCode());
            final Object opType = this.getOperType();
            result = result * PRIME + (opType == null ? 43 : opType.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "ApSsidTagChangeListenerTask.ApSsidTagListenerTaskBuilder(tagAddOrDeleteEntity="
                    + this.getTagAddOrDeleteEntity() + ", operType=" + this.getOperType() + ")";
        }
    }
}
