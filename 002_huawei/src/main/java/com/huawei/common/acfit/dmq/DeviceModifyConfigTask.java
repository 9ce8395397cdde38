/*
 * Keeps fit-AP configuration in step with device changes, for a list of modified devices. work
 * first passes the whole list to the AC-side update, then handles each entity. A cleared ESN on an
 * AC or LSW sends a request to delete its fit-AP list. An AP is matched against its fit-AP link
 * rows, which decides between rewriting its entry in the existing AC templates and relinking it
 * across ACs. Template updates lock each AC's template, rewrite the AP's entry, save, push Remove
 * configs for old ESNs and then push a Merge of only the changed entries. The oldName field
 * carries the AP's previous name from getCfgTmp to updateChangeFitAp, so those steps must run in
 * that order on one task instance.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDmqUtil;
import com.huawei.common.acfit.util.FitApLinkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device modify config task
 */
public class DeviceModifyConfigTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceModifyConfigTask.class);

    /**
     * Fully qualified name of the AcfitBusiness binding. It serves as the policy identifier, the
     * template lock key and the config handler lookup key, so every step addresses the same
     * business.
     */
    private static final String BUSINESS_IDENTIFY =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness";

    /**
     * Set by getCfgTmp to the name the AP had in the template before it was rewritten, and read by
     * updateChangeFitAp. When several ACs are processed, the last one wins. It starts null and is
     * not reset between entities.
     */
    private String oldName;

    /**
     * Set only by the builder, which rejects an empty list; the builder's list reference is
     * shared, not copied.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * Entry point run by the consumer framework. Only ServiceException and FrameworkException are
     * caught, and only outside the loop, so one such failure stops processing of every remaining
     * entity.
     */
    @Override
    public void work() {
        try {
            LOGGER.info("start to work with modify fitap.");
            if (CollectionUtil.isCollectionEmpty(getDeviceOperEntityList())) {
                LOGGER.error("input param list is empty.");
                return;
            }

            // 修改的AC更新config模板
            WacModifyTask.modifyWacInfo(getDeviceOperEntityList());

            // 修改的AP更新FITAP关联表，和影响AC下发的FITAP信息
            for (DeviceMgrOperMsg.DeviceOperEntity deviceOperEntity : getDeviceOperEntityList()) {
                DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity = deviceOperEntity.getDeviceModifyEntity();
                // An empty new ESN with a non-empty old ESN means the ESN was cleared. This check
                // runs before the type check, so it applies to any type, but processClearEsnEvent
                // acts only for AC and LSW.
                if (StringUtil.isStringEmpty(deviceModifyEntity.getEsn()) &&
                    StringUtil.isNotEmpty(deviceModifyEntity.getOldEsn())) {
                    processClearEsnEvent(deviceModifyEntity);
                    continue;
                }
                // Case-sensitive match, unlike the case-insensitive AC/LSW check in
                // processClearEsnEvent.
                if (!"AP".equals(deviceModifyEntity.getType())) {
                    LOGGER.info("device is {} not ap", deviceModifyEntity.getType());
                    continue;
                }

                String apDeviceId = deviceModifyEntity.getId();
                LOGGER.info("apDeviceId is {}", apDeviceId);

                // 查询FITAP关联表
                List<FitApLinkCmptDto> fitApLinks = FitApLinkUtil.getFitApLinksByApDeviceId(apDeviceId);
                LOGGER.info("fitApLinks is {}", fitApLinks);
                // With no link row for this AP id, the entity goes to the ESN-based link handling
                // and no template is touched here.
                if (CollectionUtil.isCollectionEmpty(fitApLinks)) {
                    LOGGER.info("fitApLinks is null by apDeviceId");
                    FitApLinkUtil.doOtherFitApLinkByEsn(deviceModifyEntity);
                    continue;
                } else if (null == fitApLinks.get(0)) {
                    LOGGER.error("fitApLinks is null");
                    continue;
                }

                // One AC id per link row, in link order; duplicates are kept.
                List<String> acIdList = new ArrayList<>();
                for (FitApLinkCmptDto fitApLinkCmptDto : fitApLinks) {
                    acIdList.add(fitApLinkCmptDto.getAcId());
                }

                String apDeviceEsn = deviceModifyEntity.getEsn();
                LOGGER.info("apDeviceEsn is {}", apDeviceEsn);

                // A new ESN equal to the stored link ESN sends the AP down the in-place path: its
                // entry is rewritten in the linked ACs' templates and the link rows are refreshed.
                // Otherwise it goes to doOtherConfig. Example: link ESN "E1" and new ESN "E1" take
                // this branch; new ESN "E2" takes doOtherConfig.
                if (StringUtil.equal(apDeviceEsn, fitApLinks.get(0).getFitApEsn())) {
                    LOGGER.info("name is change {}", deviceModifyEntity.getName());
                    updateCfgTmpTab(acIdList, deviceModifyEntity);
                    AcfitDmqUtil.updateFitApLinkWithEsn(deviceModifyEntity);
                } else {
                    doOtherConfig(deviceModifyEntity, acIdList, fitApLinks);
                }
            }
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("[DeviceModifyConfigTask] work error is ", e);
        }
    }

    /**
     * Builds a northbound "update" request addressed to the device as object. Its body is the JSON
     * of an AcFit with deleteAll set, and it is sent to the config service under the
     * "delFitApList" action. Returns without doing anything for types other than AC or LSW,
     * compared case-insensitively.
     */
    private void processClearEsnEvent(DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity) throws BaseException {
        LOGGER.info("start clear esn.");
        if (!deviceModifyEntity.getType().equalsIgnoreCase("AC")
            && !deviceModifyEntity.getType().equalsIgnoreCase("LSW")) {
            return;
        }
        FrameworkNorthboundCommonData inputData = new FrameworkNorthboundCommonData();
        inputData.setObjectId(deviceModifyEntity.getId());
        inputData.setObjectType(EConfigObjectType.DEVICE);
        inputData.setPolicyIdentify(BUSINESS_IDENTIFY);
        AcFit deleteWacFitDto = new AcFit();
        deleteWacFitDto.setDeleteAll(true);
        inputData.setNorthboundBody(GeneralConstants.GSON.toJson(deleteWacFitDto));
        inputData.setTenantId(deviceModifyEntity.getTenantId());
        inputData.setOperation("update");
        BusinessConfigService configService = SpringBeanFactory.getBean(BusinessConfigService.class);
        configService.config(inputData, "delFitApList");
    }

    /**
     * Handles an AP whose ESN differs from its link rows. It first locks the template of every
     * linked AC. If the lookup of other AC links returns an empty map, it takes the same steps as
     * the same-ESN path. Otherwise it rewrites templates with the other links, deletes the old
     * link rows, writes new ones and deploys both groups of ACs.
     */
    @HWTransactional
    private void doOtherConfig(DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity,
                               List<String> acIdList,
                               List<FitApLinkCmptDto> fitApLinks) throws BaseException, FrameworkException,
            ServiceException {
        // 如果ap esn变化，查询之前关联的wac，修改配置模板，下发删除旧ap，关联表中删除数据
        Map<String, FitApLinkCmptDto> otherAcFitApLink = FitApLinkUtil.getOtherAcFitApLink(deviceModifyEntity);
        LOGGER.info("work otherAcFitApLink is {}", otherAcFitApLink);
        for (String wacDeviceId : acIdList) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(wacDeviceId, BUSINESS_IDENTIFY);
        }
        if (CollectionUtil.isMapEmpty(otherAcFitApLink)) {
            // 查询ap下wac，修改配置模板
            updateCfgTmpTab(acIdList, deviceModifyEntity);
            // 修改关联数据的esn
            AcfitDmqUtil.updateFitApLinkWithEsn(deviceModifyEntity);
        } else {
            FitApLinkUtil.updateCfgTmp(acIdList, deviceModifyEntity, otherAcFitApLink);

            AcfitDmqUtil.deleteFitApLink(fitApLinks);

            AcfitDmqUtil.updateFitApLink(deviceModifyEntity);

            List<String> otherAcIdList = new ArrayList<>();
            // Map keys are used as AC ids. wacIdList puts them before the current ACs and keeps an
            // id twice if it appears in both.
            for (Map.Entry<String, FitApLinkCmptDto> entry : otherAcFitApLink.entrySet()) {
                otherAcIdList.add(entry.getKey());
            }

            List<String> wacIdList = new ArrayList<>(otherAcIdList);
            wacIdList.addAll(acIdList);

            AcfitConfigUtil.deploy(wacIdList);
        }
    }

    /**
     * Locks each AC's template, then rewrites the AP entry in each through getCfgTmp, which also
     * collects Remove configs for changed ESNs. It then saves the changed templates and deploys.
     * ACs whose template had nothing to change are left out of configTemplates but stay in
     * acIdList, which later sizes the message id map.
     */
    @HWTransactional
    private void updateCfgTmpTab(List<String> acIdList,
                                 DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity)
            throws BaseException {
        for (String wacDeviceId : acIdList) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(wacDeviceId, BUSINESS_IDENTIFY);
        }

        // 查询当前wac下的配置模板，并修改其中name和esn，同时从新组织去除need delete的数据
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        // wacId，需要删除的ap的配置
        List<AcfitBusiness> delAcfitBusinessList = new ArrayList<>();
        for (String acId: acIdList) {
            ConfigTemplate cfgTmp = getCfgTmp(acId, deviceModifyEntity, delAcfitBusinessList);
            if (null != cfgTmp) {
                configTemplates.add(cfgTmp);
            }
        }

        // 修改配置模板
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // This check runs even when no template changed, so a missing bean fails the call either
        // way.
        if (null == templateService) {
            LOGGER.error("updateCfgTmpTab Get service fail!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            templateService.saveConfigTemplates(configTemplates);
            // 先下发删除的ap配置
            deployDeleteOldConfig(delAcfitBusinessList);
            deployConfig(configTemplates, deviceModifyEntity, acIdList);
        }
    }

    /**
     * Each Remove config gets its own message id map, generated for its single AC. Its config
     * state is updated before it is sent.
     */
    private void deployDeleteOldConfig(List<AcfitBusiness> delAcfitBusinessList) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(delAcfitBusinessList)) {
            return;
        }

        for (AcfitBusiness acfitBusiness : delAcfitBusinessList) {
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Lists.newArrayList(acfitBusiness.getDeviceId()));
            AcfitHandler acfitHandler = new AcfitHandler();
            acfitHandler.updateConfigState(BUSINESS_IDENTIFY, acfitBusiness, messageIdMap);
            acfitHandler.config(messageIdMap, BUSINESS_IDENTIFY, acfitBusiness, null);
        }
    }

    /**
     * Decides which fit-AP entries to push by reading only the first template, then applies that
     * same entry list to every template. Entries marked remove or delete are dropped from the list
     * object held by that first template, after the templates were already saved. Returns without
     * deploying if the first template has no entries.
     */
    private void deployConfig(List<ConfigTemplate> configTemplates,
                              DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity,
                              List<String> acIdList) throws BaseException {
        ConfigTemplate configTemplate = configTemplates.get(0);
        if (null == configTemplate || null == (AcfitBusiness) configTemplate.getConfigContent() ||
                CollectionUtil.isCollectionEmpty(((AcfitBusiness) configTemplate.getConfigContent()).getFitApList())) {
            return;
        }
        AcfitBusiness totalConfig = (AcfitBusiness) configTemplate.getConfigContent();

        // 先将需要删除的数据从配置模板中给删除
        List<FitApList> fitApList = totalConfig.getFitApList();
        fitApList.removeIf(fitAp -> AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation()));
        List<FitApList> changeFitAp = new ArrayList<>();

        // 找出需要变更的AP信息
        for (FitApList fitAp : fitApList) {
            // Picks the modified AP's entry, which getCfgTmp has already rewritten with the new
            // ESN and name.
            if (StringUtil.equal(fitAp.getApDeviceId(), deviceModifyEntity.getId())) {
                changeFitAp.add(fitAp);
            }
        }

        // 查找与旧名称同名的其他AP，只有一条时一并下发
        updateChangeFitAp(changeFitAp, fitApList, deviceModifyEntity);

        // 只下发变更的fitAp数据
        updateConfigStateAndDeploy(acIdList, changeFitAp, configTemplates);
    }

    /**
     * Works in two passes. First it updates the config state of each template's Merge config,
     * using one message id map generated for all ACs. Then it sends the configs, recording the id
     * set that AcfitDmqUtil.getAcIdSet returns for each sent AC and skipping later templates whose
     * AC is in a recorded set. Example: for templates of AC1 and AC2, where getAcIdSet(AC1)
     * returns {AC1, AC2}, state is updated for both but only AC1's config is sent.
     */
    private void updateConfigStateAndDeploy(List<String> acIdList,
                                            List<FitApList> changeFitAp,
                                            List<ConfigTemplate> configTemplates) throws BaseException {
        // 更新待下发数据配置状态
        AcfitHandler acfitHandler = new AcfitHandler();
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(acIdList);
        for (ConfigTemplate config: configTemplates) {
            if (null == config || null == (AcfitBusiness) config.getConfigContent()) {
                continue;
            }
            AcfitBusiness acfit = (AcfitBusiness) config.getConfigContent();
            acfitHandler.updateConfigState(BUSINESS_IDENTIFY, getChangeConfig(acfit, changeFitAp), messageIdMap);
        }

        // 依次下发
        Set<String> allWacIds = new HashSet<>();
        for (ConfigTemplate config: configTemplates) {
            if (null == config || null == (AcfitBusiness) config.getConfigContent()) {
                continue;
            }
            AcfitBusiness acfit = (AcfitBusiness) config.getConfigContent();
            if (!CollectionUtil.isCollectionEmpty(allWacIds) &&
                allWacIds.contains(acfit.getDeviceId())) {
                continue;
            }
            allWacIds.addAll(AcfitDmqUtil.getAcIdSet(acfit.getDeviceId()));
            acfitHandler.config(messageIdMap, BUSINESS_IDENTIFY, getChangeConfig(acfit, changeFitAp), null);
        }
    }

    /**
     * Adds one more entry to changeFitAp: the entry of another AP that still carries the modified
     * AP's old name, but only when exactly one such AP exists. Example: if oldName "ap-a" matches
     * one other AP id, that entry is pushed too; if it matches two, neither is added. Depends on
     * getCfgTmp having set oldName earlier in the same run.
     */
    private void updateChangeFitAp(List<FitApList> changeFitAp,
                                   List<FitApList> fitApList,
                                   DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity) {
        // 如果有两条数据，再添加一条
        List<FitApList> otherFitApList = new ArrayList<>();
        int count = 0;
        for (FitApList fitAp : fitApList) {
            if (StringUtil.equal(fitAp.getName(), oldName) &&
                !StringUtil.equal(fitAp.getApDeviceId(), deviceModifyEntity.getId())) {
                count++;
                otherFitApList.add(fitAp);
            }
        }
        if (count == 1) {
            changeFitAp.addAll(otherFitApList);
        }
        LOGGER.info("oldName is {}", oldName);
    }

    /**
     * Builds a Merge config that copies the AC's ESN, id and tenant but carries only the given
     * entries. Every config built in one deploy shares the same entry list object.
     */
    private AcfitBusiness getChangeConfig(AcfitBusiness totalConfig, List<FitApList> changeFitAp) {
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder();
        builder.setDeviceEsn(totalConfig.getDeviceEsn());
        builder.setDeviceId(totalConfig.getDeviceId());
        builder.setTenantId(totalConfig.getTenantId());
        builder.setFitApList(changeFitAp);
        builder.setOperation(OperationBase.Merge);

        return builder.build();
    }

    /**
     * Loads the AC's template and finds the first entry for the modified AP that is not marked
     * remove or delete. Returns null, so the AC is skipped, when the content is not an
     * AcfitBusiness with entries, when no such entry exists, or when neither ESN nor name changed.
     * Otherwise it stores the old name in oldName, swaps the entry inside the template's own list
     * and returns that template for saving.
     */
    private ConfigTemplate getCfgTmp(String acId,
                                     DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity,
                                     List<AcfitBusiness> delAcfitBusinessList)
            throws BaseException {
        AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(BUSINESS_IDENTIFY);
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(acId, EConfigObjectType.DEVICE, BUSINESS_IDENTIFY,
                deviceModifyEntity.getTenantId());
        DataObject oldConfig = configTemplate.getConfigContent();
        if (null == oldConfig || !(oldConfig instanceof AcfitBusiness) ||
            CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            LOGGER.error("getCfgTmp oldConfig is null");
            return null;
        }
        AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;

        List<FitApList> oldfitApList = acfitBusiness.getFitApList();
        FitApList fitApList = null;
        for (FitApList fitAp : oldfitApList) {
            if (StringUtil.equal(fitAp.getApDeviceId(), deviceModifyEntity.getId())
                && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                fitApList = fitAp;
                break;
            }
        }

        // Example: with stored ESN "E1" and name "ap-a", a new ESN "E2" with the same name yields
        // a Remove config for E1 plus a rewritten entry. A change of name alone yields only the
        // rewritten entry.
        if (null != fitApList &&
                (!StringUtil.equal(fitApList.getEsn(), deviceModifyEntity.getEsn()) ||
                !StringUtil.equal(fitApList.getName(), deviceModifyEntity.getName()))) {
            // esn改变时，记录需要下发删除的旧AP配置
            AcfitBusiness delOldConfig = getDelOldConfig(fitApList, deviceModifyEntity, acfitBusiness);
            if (null != delOldConfig) {
                delAcfitBusinessList.add(delOldConfig);
            }
        } else {
            return null;
        }

        LOGGER.info("getCfgTmp fitApList is {}", fitApList);
        oldName = fitApList.getName();
        // 从新组装fitApList
        FitApListBuilder builder = new FitApListBuilder(fitApList);
        builder.setEsn(deviceModifyEntity.getEsn());
        builder.setName(deviceModifyEntity.getName());
        // Collections.replaceAll swaps every element equal to the found entry, not just the first.
        Collections.replaceAll(oldfitApList, fitApList, builder.build());

        return configTemplate;
    }

    /**
     * Returns null when the ESN is unchanged, so a rename alone sends no Remove. Otherwise it
     * wraps the old entry, which still carries the old ESN, in a Remove config for the AC
     * described by acfitBusiness.
     */
    private AcfitBusiness getDelOldConfig(FitApList fitApList,
                                          DeviceMgrOperMsg.DeviceModifyEntity deviceModifyEntity,
                                          AcfitBusiness acfitBusiness) {
        if (StringUtil.equal(fitApList.getEsn(), deviceModifyEntity.getEsn())) {
            return null;
        }
        List<FitApList> fitApLists = new ArrayList<>();
        fitApLists.add(fitApList);
        AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder();
        acfitBusinessBuilder.setTenantId(acfitBusiness.getTenantId());
        acfitBusinessBuilder.setDeviceEsn(acfitBusiness.getDeviceEsn());
        acfitBusinessBuilder.setDeviceId(acfitBusiness.getDeviceId());
        acfitBusinessBuilder.setOperation(OperationBase.Remove);
        acfitBusinessBuilder.setFitApList(fitApLists);
        return acfitBusinessBuilder.build();
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * build
     */
    public static final class DeviceModifyConfigTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Throws ValidatorException when CollectionUtil reports the list empty. Otherwise it
         * returns a task holding the same list reference, with oldName left unset.
         */
        public DeviceModifyConfigTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("modify fitap info list is empty.");
            }
            DeviceModifyConfigTask task = new DeviceModifyConfigTask();
            task.deviceOperEntityList = this.deviceOperEntityList;
            return task;
        }

        /**
         * build reads this list, so it must be set first.
         */
        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
