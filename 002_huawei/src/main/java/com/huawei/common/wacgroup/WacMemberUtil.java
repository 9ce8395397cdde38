/*
 * Copies a source device's fit-AP business configuration (AcfitBusiness templates) onto a list of
 * devices being initialized, and removes fit-AP entries from access controllers when there is
 * nothing valid to copy. initDeviceConfig reads the source's templates, rewrites each
 * AcfitBusiness copy with a target device's id and ESN, merges it into that target's existing
 * template or a new one, saves them all and then notifies the device manager. The removal path
 * (deleteByAcIdList, deleteFitAp, getIds) computes a delta and a full config through the config
 * handler, saves the full config, marks state, syncs the delta to the device and sends an alarm.
 * deployConfig and getNewFitApList serve separate deploy and merge steps. Every service is looked
 * up from Spring on each call, and the class keeps no state of its own.
 */
package com.huawei.common.wacgroup;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.common.acfit.AcfitUtil;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.util.AcfitConfigUtil;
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
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wac成员初始化处理工具类
 */
public final class WacMemberUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(WacMemberUtil.class);

    /**
     * Object type passed with the source device id when reading its templates.
     */
    private static final String DEVICE_OBJECT_TYPE = "device";

    private WacMemberUtil() {
    }

    /**
     * 初始化成员设备配置
     *
     * @param configDefaultDeviceId configDefaultDeviceId
     * @param deviceIdList          deviceIdList
     * @param tenantId              tenantId
     * @throws BaseException BaseException
     */
    public static void initDeviceConfig(String configDefaultDeviceId, List<String> deviceIdList, String tenantId)
            throws BaseException {
        LOGGER.info("[WacMemberUtil]#initDeviceConfig start : initSourceDeviceId is {}, pendingList is {}",
                configDefaultDeviceId, deviceIdList);
        // An empty target list does nothing, not even the device-manager notification.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return;
        }
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplateList =
                templateService.getTemplates(configDefaultDeviceId, DEVICE_OBJECT_TYPE, tenantId);
        LOGGER.info("[WacMemberUtil]#initDeviceConfig get initSourceDevice configTemplateList are{}",
                configTemplateList);
        // With no source templates, any fit-AP config left on the targets is stale, so it is
        // removed and the device manager is not notified.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            // 脏数据清理
            deleteByAcIdList(deviceIdList);
            return;
        }

        List<ConfigTemplate> newConfigTemplateList =
                getNewConfigTemplateList(configTemplateList, templateService, deviceIdList, tenantId,
                        configDefaultDeviceId);

        LOGGER.info("[WacMemberUtil]#initDeviceConfig get pendingSourceDevice newConfigTemplateList are{}",
                newConfigTemplateList);
        // Saving is skipped when no AcfitBusiness template produced copies, but the notification
        // below still runs whenever the source had templates.
        if (!CollectionUtil.isCollectionEmpty(newConfigTemplateList)) {
            templateService.saveConfigTemplates(newConfigTemplateList);
        }

        WacMemberDbUtil.notifyDeviceManager(configDefaultDeviceId, deviceIdList);
    }

    private static List<ConfigTemplate> getNewConfigTemplateList(List<ConfigTemplate> configTemplateList,
            BusinessConfigTemplateService templateService, List<String> deviceIdList, String tenantId,
            String configDefaultDeviceId) throws BaseException {
        List<ConfigTemplate> newConfigTemplateList = new ArrayList<>();
        // Only templates whose policy identify is the AcfitBusiness class name are copied; all
        // others are ignored.
        for (ConfigTemplate configTemplate : configTemplateList) {
            if (!"org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness"
                    .equals(configTemplate.getPolicyIdentify())) {
                continue;
            }
            DataObject oldConfig = configTemplate.getConfigContent();
            // A source with no fit APs, or with every fit AP already marked for removal or
            // deletion, has nothing to hand down, so the targets' fit-AP config is cleared instead
            // of copied.
            if (!(oldConfig instanceof AcfitBusiness)
                    || CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())
                    || ((AcfitBusiness) oldConfig).getFitApList().stream().allMatch(
                    val -> AcfitConfigUtil.isRemoveOrDeleteFitAp(val.getOperation()))) {
                // 脏数据清理
                deleteByAcIdList(deviceIdList);
                continue;
            }
            Map<String, ConfigTemplate> acId2TemplateMap = new HashMap<>();
            // Existing AcfitBusiness templates of the targets are loaded so that each target's
            // current template is updated rather than duplicated.
            List<ConfigTemplate> deviceTemplates = templateService.getTemplates(deviceIdList, tenantId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            if (!CollectionUtil.isCollectionEmpty(deviceTemplates)) {
                // Keyed by object id, which is the device id each template belongs to.
                acId2TemplateMap = deviceTemplates.stream().collect(
                        Collectors.toMap(ConfigTemplate::getObjectId, val -> val));
            }
            for (String deviceId : deviceIdList) {
                // Rewrites the shared source template in place for this device; because the
                // builder makes a new object on each pass, every target gets its own content
                // instance with its own device id and ESN.
                convertDefaultDeviceId2PendingDeviceId(configTemplate, deviceId, configDefaultDeviceId);
                // Must run after the rewrite above, since getTemplate copies whatever content the
                // source template holds at that moment.
                ConfigTemplate template = getTemplate(acId2TemplateMap, deviceId, configTemplate);
                newConfigTemplateList.add(template);
            }
        }
        return newConfigTemplateList;
    }

    /**
     * Returns the target's existing template when there is one, so its id is kept and saving
     * updates it; otherwise a new template with a random UUID id is created. Either way all
     * content fields are taken from the source and only the object id is set to the target device.
     */
    private static ConfigTemplate getTemplate(Map<String, ConfigTemplate> acId2TemplateMap, String deviceId,
            ConfigTemplate configTemplate) {
        ConfigTemplate template;
        if (acId2TemplateMap.containsKey(deviceId)) {
            template = acId2TemplateMap.get(deviceId);
        } else {
            template = new ConfigTemplate();
            template.setId(UUID.randomUUID().toString());
        }
        template.setConfigContent(configTemplate.getConfigContent());
        template.setTenantId(configTemplate.getTenantId());
        template.setPolicyIdentify(configTemplate.getPolicyIdentify());
        template.setObjectType(configTemplate.getObjectType());
        template.setName(configTemplate.getName());
        template.setDescription(configTemplate.getDescription());
        template.setCreateType(configTemplate.getCreateType());
        template.setConfigContentStr(configTemplate.getConfigContentStr());
        template.setObjectId(deviceId);
        return template;
    }

    /**
     * 根据acId批量清理配置
     *
     * @param acIdList acIdList
     * @throws BaseException e
     */
    public static void deleteByAcIdList(List<String> acIdList) throws BaseException {
        // Empty input or no AC-to-fit-AP links found means nothing to clean.
        if (CollectionUtil.isCollectionEmpty(acIdList)) {
            return;
        }
        Map<String, List<FitApLinkCmptDto>> dataMap = AcfitConfigUtil.findAcIdAndFitApLinksMap(acIdList);
        if (CollectionUtil.isMapEmpty(dataMap)) {
            return;
        }
        for (Map.Entry<String, List<FitApLinkCmptDto>> data : dataMap.entrySet()) {
            String dataAcId = data.getKey();
            List<FitApLinkCmptDto> acFitList = data.getValue();
            // ACs with no linked fit APs are skipped; each other AC is cleaned on its own.
            if (!CollectionUtil.isCollectionEmpty(acFitList)) {
                deleteFitAp(dataAcId, acFitList);
            }
        }
    }

    /**
     * 删除Fit AP配置
     *
     * @param acId acId
     * @param fitApLinks fitApLinks
     * @throws BaseException e
     */
    private static void deleteFitAp(String acId, List<FitApLinkCmptDto> fitApLinks) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(fitApLinks)) {
            LOGGER.error("[WacMemberUtil] deleteFitAp fitApLinks is empty.");
            return;
        }
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        if (null == service || null == businessConfigService) {
            LOGGER.error("[WacMemberUtil] deleteFitAp Get service fail!");
            return;
        }
        // The tenant is taken from the first link, so all links of one AC are treated as belonging
        // to one tenant.
        String tenantId = fitApLinks.get(0).getTenantId();
        List<ConfigTemplate> configTemplateList = service.getTemplates(Lists.newArrayList(acId), tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.error("[WacMemberUtil] deleteFitAp ConfigTemplate for acfit {} is null.", acId);
            return;
        }
        // Only the first AcfitBusiness template of the AC is cleaned.
        ConfigTemplate configTemplate = configTemplateList.get(0);
        DataObject oldConfig = configTemplate.getConfigContent();
        // Ids of fit-AP entries in the stored config to delete; if none match, nothing is saved or
        // sent.
        List<String> ids = getIds(fitApLinks, oldConfig);
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("toDelete ids is empty.");
            return;
        }
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        // Change config is the delta holding only the deleted entries; total config is the full
        // config after deletion, and it is what gets saved.
        DataObject changeConfig = configHandler.deleteToChangeConfig(configTemplate, ids, oldConfig);
        ConfigData configData = new ConfigData();
        DataObject totalConfig =
                configHandler.deleteToTotalConfig(configTemplate, ids, oldConfig, changeConfig, configData);
        configHandler.saveConfig(configTemplate, totalConfig, tenantId);

        // One message id per AC id, shared by the state update and the sync below so both refer to
        // the same delivery.
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(Lists.newArrayList(acId));
        // 下发前更新配置状态
        configHandler.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                changeConfig, messageIdMap);
        // Without an AcfitBusiness delta, the state is already updated but nothing is synced and
        // no alarm is sent.
        if (!(changeConfig instanceof AcfitBusiness)) {
            return;
        }
        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder((AcfitBusiness) changeConfig);
        // The delta's fit-AP list is reduced before it is sent to the device.
        acfitBusinessBuilder.setFitApList(AcfitUtil.reduceFitApConfig(acfitBusinessBuilder.getFitApList()));
        businessConfigService.synconfig(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                acfitBusinessBuilder.build(), null);
        // 告警清理
        String acEsn = fitApLinks.get(0).getAcEsn();
        List<String> esnsList = new ArrayList<>();
        esnsList.add(acEsn);
        Map<String, DeviceEntity> acInfos = AcfitConfigUtil.getAcInfos(esnsList);
        AcfitConfigUtil.doAlarm(acInfos.get(acEsn), 1);
    }

    /**
     * Collects fit-AP device ids and ESNs from the links (null links and empty values skipped),
     * then picks the ids of stored fit-AP entries matching either one. Entries marked
     * BOUND_OTHER_WAC that are not already removed or deleted are picked too, even when no link
     * names them. For example, links with ESN "E1" select the stored entry with ESN "E1" plus
     * every active BOUND_OTHER_WAC entry.
     */
    private static List<String> getIds(List<FitApLinkCmptDto> fitApLinks, DataObject oldConfig) {
        // Sets drop duplicate ESNs and device ids coming from several links.
        Set<String> apEsnList = new HashSet<>();
        Set<String> apDeviceIdList = new HashSet<>();
        for (FitApLinkCmptDto fitApLinkCmptDto : fitApLinks) {
            if (fitApLinkCmptDto != null && StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApId())) {
                apDeviceIdList.add(fitApLinkCmptDto.getFitApId());
            }
            if (fitApLinkCmptDto != null && StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApEsn())) {
                apEsnList.add(fitApLinkCmptDto.getFitApEsn());
            }
        }
        LOGGER.info("apDeviceIdList is {} apEsnList is {}", apDeviceIdList, apEsnList);
        List<String> ids = ((AcfitBusiness) oldConfig).getFitApList().stream().filter(
                fitAp -> apEsnList.contains(fitAp.getEsn()) || apDeviceIdList.contains(fitAp.getApDeviceId())
                        || (AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())
                        && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())))
                .map(FitApList::getId).collect(Collectors.toList());
        return ids;
    }

    /*
     * 将设备上旧配置模板中deviceId替换为新设备
     */
    private static void convertDefaultDeviceId2PendingDeviceId(ConfigTemplate configTemplate,
            String pendingInitDeviceId, String configDefaultDeviceId) throws BaseException {
        // Logged on every call, before any checks.
        LOGGER.info("[WacMemberUtil]initDeviceConfig profileRelEntityList is empty ######");
        // A null argument makes this a silent no-op, leaving the template unchanged.
        if (null == configTemplate || null == pendingInitDeviceId || null == configDefaultDeviceId) {
            return;
        }
        DeviceInfoOnStackService service = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);

        List<DeviceEntity> deviceInfos =
                service.getDevicesInfoByIdsFromYaml(Lists.newArrayList(pendingInitDeviceId));
        // The target device must be known; otherwise a ValidatorException carrying its id stops
        // the whole initialization.
        if (CollectionUtil.isCollectionEmpty(deviceInfos)) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c", new String[] {pendingInitDeviceId});
        }

        // The cast holds because the caller only passes templates whose content passed the
        // AcfitBusiness instanceof check.
        AcfitBusiness acfitBusiness = (AcfitBusiness) configTemplate.getConfigContent();
        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder(acfitBusiness);
        // Only device id and device ESN change; the fit-AP list and other fields are copied as
        // they are.
        acfitBusinessBuilder.setDeviceId(pendingInitDeviceId).setDeviceEsn(deviceInfos.get(0).getEsn());
        configTemplate.setConfigContent(acfitBusinessBuilder.build());
    }

    /**
     * 根据设备列表查找对应的ac，然后再算出成员列表进行下发
     *
     * @param need2Deploy 设备id列表;
     * @throws BaseException BaseException;
     */
    public static void deployConfig(List<String> need2Deploy) throws BaseException {
        LOGGER.debug("deployConfig start");
        Map<String, DeviceEntity> acInfosByIds = AcfitConfigUtil.getAcInfosByIds(need2Deploy);
        // Each AC found for the given device ids gets all of its config deployed, then an alarm
        // whose flag depends on judgeStatus for that AC id: 0 when it returns false, 1 when true.
        for (Map.Entry<String, DeviceEntity> entry : acInfosByIds.entrySet()) {
            AcfitConfigUtil.deployAllConfig(entry.getValue());
            boolean judgeStatus = AcfitConfigUtil.judgeStatus(entry.getKey());
            if (!judgeStatus) {
                AcfitConfigUtil.doAlarm(entry.getValue(), 0);
            } else {
                AcfitConfigUtil.doAlarm(entry.getValue(), 1);
            }
        }
    }

    /**
     * 获取新的FitAP列表，如果新加入FitAp是被其他ac绑定，则需要替换一个一样的状态
     *
     * @param newWacApEsnList 新wac管理的ap列表
     * @param oldFitApList 当前ap配置
     * @return 新的FitAP列表
     */
    public static List<FitApList> getNewFitApList(List<FitApList> newWacApEsnList, List<FitApList> oldFitApList) {
        // With no current config there is nothing to carry over, so the given list itself is
        // returned.
        if (CollectionUtil.isCollectionEmpty(oldFitApList)) {
            return newWacApEsnList;
        }
        LOGGER.debug("getNewFitApList start");
        // Maps an AP key to its current illegal status; the key is the AP device id, or the ESN
        // when the device id is empty. Entries already marked BOUND_OTHER_WAC are left out, so
        // that status is never carried over.
        Map<String, Integer> idEsnAndIllegalStatusMap = new HashMap<>();
        for (FitApList oldFitAp : oldFitApList) {
            Integer illegalStatus = oldFitAp.getIllegalStatus();
            if (AcFitConstants.BOUND_OTHER_WAC.equals(illegalStatus)) {
                continue;
            }
            if (StringUtil.isNotEmpty(oldFitAp.getApDeviceId())) {
                idEsnAndIllegalStatusMap.put(oldFitAp.getApDeviceId(), illegalStatus);
            } else {
                if (StringUtil.isNotEmpty(oldFitAp.getEsn())) {
                    idEsnAndIllegalStatusMap.put(oldFitAp.getEsn(), illegalStatus);
                }
            }
        }
        List<FitApList> newFitApList = new ArrayList<>();
        // Keeps the order of the new list; only entries marked BOUND_OTHER_WAC may be rebuilt with
        // another status.
        for (FitApList newFitAp : newWacApEsnList) {
            if (!AcFitConstants.BOUND_OTHER_WAC.equals(newFitAp.getIllegalStatus())) {
                newFitApList.add(newFitAp);
                continue;
            }
            String apDeviceId = newFitAp.getApDeviceId();
            String esn = newFitAp.getEsn();
            // Device id is matched first and ESN second. For example, a new entry with device id
            // "d1" marked BOUND_OTHER_WAC, where the current config has "d1" with status S, is
            // copied with status S; if neither key matches, the entry is kept unchanged.
            if (StringUtil.isNotEmpty(apDeviceId) && idEsnAndIllegalStatusMap.containsKey(apDeviceId)) {
                FitApListBuilder builder = new FitApListBuilder(newFitAp);
                builder.setIllegalStatus(idEsnAndIllegalStatusMap.get(apDeviceId));
                newFitApList.add(builder.build());
            } else {
                if (StringUtil.isNotEmpty(esn) && idEsnAndIllegalStatusMap.containsKey(esn)) {
                    FitApListBuilder builder = new FitApListBuilder(newFitAp);
                    builder.setIllegalStatus(idEsnAndIllegalStatusMap.get(esn));
                    newFitApList.add(builder.build());
                } else {
                    newFitApList.add(newFitAp);
                }
            }
        }
        return newFitApList;
    }
}
