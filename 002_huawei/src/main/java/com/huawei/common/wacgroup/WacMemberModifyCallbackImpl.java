/*
 * Rebuilds the fit-AP (AcfitBusiness) configuration of devices whose membership in a WAC group has
 * changed. On removal, each member's template is locked, its fit-AP data is deleted, and whatever
 * AcfitBusiness template is left is pushed to the device as a full Replace. On addition, members
 * are split into devices already holding the group configuration and new ones. The new members'
 * fit-AP entries are deduplicated, checked against the AP capacity of the first existing device,
 * merged with the existing list, and written into the template of every existing member. Existing
 * and new members are then deployed together; templates are always locked before they are read or
 * written.
 */
package com.huawei.common.wacgroup;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.wac.group.model.api.WacGroupModifyCallback;
import com.huawei.campus.wac.group.model.dto.WacMemberModifyData;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.AcfitUtil;
import com.huawei.common.acfit.GenerateApIdUtil;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.EAc2FitApNum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean and reached through the WacGroupModifyCallback interface.
 */
@Component
public class WacMemberModifyCallbackImpl implements WacGroupModifyCallback {
    private static final Logger LOGGER = LoggerFactory.getLogger(WacMemberModifyCallbackImpl.class);

    /**
     * Object type stamped on templates that getConfigTemplate creates for existing members that
     * have no AcfitBusiness template yet.
     */
    private static final String DEVICE_OBJECT_TYPE = "device";

    /**
     * Dispatches on the operation type; any type other than ADD or REMOVE is only logged, so no
     * template is changed and no exception reaches the caller.
     */
    @HWTransactional
    @Override
    public void onWacMemberModify(WacMemberModifyData wacMemberModifyData) throws BaseException {
        LOGGER.info("onWacMemberModify start!");
        switch (wacMemberModifyData.getOperationType()) {
            case ADD:
                LOGGER.info("[WacMemberModifyCallbackImpl]onMirrorMemberChange Add member!");
                initAddedMemberConfig(wacMemberModifyData.getMemberList(), wacMemberModifyData.getTenantId());
                break;
            case REMOVE:
                LOGGER.info("[WacMemberModifyCallbackImpl]onMirrorMemberChange Remove member!");
                initRemovedMemberConfig(wacMemberModifyData.getMemberList(), wacMemberModifyData.getTenantId());
                break;
            default:
                LOGGER.error("operationType error {}", wacMemberModifyData.getOperationType());
                break;
        }
    }

    /**
     * A null or empty member list returns before any template is locked.
     */
    @HWTransactional
    private void initRemovedMemberConfig(List<WacMemberModifyData.WacMember> memberList, String tenantId)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(memberList)) {
            return;
        }
        List<String> deviceIdList =
            memberList.stream().map(WacMemberModifyData.WacMember::getDeviceId).collect(Collectors.toList());
        for (String deviceId : deviceIdList) {
            ConfigFrameworkCommonUtil.getInstance()
                .lockTemplate(deviceId, AcfitBusiness.class.getCanonicalName());
        }
        // Deletion must run before the redeploy, because wholeConfigDeploy reads each device's
        // template afresh and sends what is left as the complete configuration.
        emptyDeviceConfig(deviceIdList);
        wholeConfigDeploy(deviceIdList,tenantId);
    }

    /**
     * memberList is iterated without a null check, so callers must pass a non-null list; a member
     * flagged as configDefault counts as existing even if it is also flagged new, and a member
     * with neither flag is only locked.
     */
    @HWTransactional
    private void initAddedMemberConfig(List<WacMemberModifyData.WacMember> memberList, String tenantId)
        throws BaseException {
        List<String> wholeMemberDeviceIdList = new ArrayList<>();
        List<String> existWacDeviceIdList = new ArrayList<>();
        List<String> newMemberDeviceList = new ArrayList<>();
        for (WacMemberModifyData.WacMember member : memberList) {
            wholeMemberDeviceIdList.add(member.getDeviceId());
            if (member.isConfigDefault()) {
                existWacDeviceIdList.add(member.getDeviceId());
            } else if (member.isNewMember()) {
                newMemberDeviceList.add(member.getDeviceId());
            }
        }
        // Without new members the method returns before locking, so nothing is merged or deployed.
        if (CollectionUtil.isCollectionEmpty(newMemberDeviceList)) {
            return;
        }
        // 没有已有配置的成员时，取第一个新成员作为已有配置的设备
        if (CollectionUtil.isCollectionEmpty(existWacDeviceIdList) && 1 < newMemberDeviceList.size()) {
            String tempExistDeviceId = newMemberDeviceList.get(0);
            existWacDeviceIdList.add(tempExistDeviceId);
            newMemberDeviceList.removeIf(val -> Objects.equals(tempExistDeviceId, val));
        }
        // Every member is locked, including those that are neither configured nor new, before any
        // template is read.
        for (String deviceId : wholeMemberDeviceIdList) {
            ConfigFrameworkCommonUtil.getInstance()
                .lockTemplate(deviceId, AcfitBusiness.class.getCanonicalName());
        }
        if (!CollectionUtil.isCollectionEmpty(existWacDeviceIdList)) {
            // need2Deploy is null only when a list passed in is empty; otherwise it holds at least
            // the new member ids, so the first existing device's configuration is copied onto the
            // new members and all returned devices are deployed.
            List<String> need2Deploy = initExistWacDeviceConfig(existWacDeviceIdList, newMemberDeviceList, tenantId);
            if (!CollectionUtil.isCollectionEmpty(need2Deploy)) {
                WacMemberUtil.initDeviceConfig(existWacDeviceIdList.get(0), newMemberDeviceList, tenantId);
                WacMemberUtil.deployConfig(need2Deploy);
            }
        }
    }

    /**
     * Sends one full-replace AcfitBusiness configuration per device, built from its current
     * template.
     */
    private void wholeConfigDeploy(List<String> deviceIdList, String tenantId) throws BaseException {
        BusinessConfigService businessConfigservice = SpringBeanFactory.getBean(BusinessConfigService.class);
        AcfitHandler acfitHandler = new AcfitHandler();
        for (String deviceId : deviceIdList) {
            // A fresh map per device means each config call carries exactly one device and its own
            // DEVICECONFIG_ message id.
            Map<String, String> messageIdMap = new HashMap<>();
            messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
            ConfigTemplate changeConfig = acfitHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                AcfitBusiness.class.getCanonicalName(), tenantId);
            // A device without a template, or whose template has no fit-AP entries, is skipped and
            // nothing is sent to it.
            if (null == changeConfig) {
                continue;
            }
            AcfitBusiness dataObject = (AcfitBusiness) changeConfig.getConfigContent();
            if (null == dataObject || CollectionUtil.isCollectionEmpty(dataObject.getFitApList())) {
                LOGGER.info("to replace data is empty.");
                continue;
            }
            // Entries whose operation marks them as removed or deleted are dropped, so the Replace
            // payload lists only the APs that should remain.
            dataObject.getFitApList()
                .removeIf(val -> AcfitConfigUtil.isRemoveOrDeleteFitAp(val.getOperation()));
            AcfitBusinessBuilder acfitBuilder = new AcfitBusinessBuilder(dataObject);
            // Replace makes the sent list the device's complete fit-AP set; reduceFitApConfig is
            // applied to that list before sending.
            acfitBuilder.setOperation(OperationBase.Replace);
            acfitBuilder.setFitApList(AcfitUtil.reduceFitApConfig(acfitBuilder.getFitApList()));
            businessConfigservice.config(messageIdMap, AcfitBusiness.class.getCanonicalName(), acfitBuilder.build(),
                null);
            LOGGER.info("config whole success.");
        }
    }

    /**
     * Removing the fit-AP data stored for these device ids is delegated entirely to WacMemberUtil.
     */
    private void emptyDeviceConfig(List<String> deviceIdList) throws BaseException {
        WacMemberUtil.deleteByAcIdList(deviceIdList);
    }

    /**
     * 将新成员的FitAp配置合并到已有配置的设备上
     * @param existWacDeviceIdList
     * @param newMemberDeviceList
     * @param tenantId
     * @return 需要部署的设备ID列表
     * @throws BaseException
     */
    private List<String> initExistWacDeviceConfig(List<String> existWacDeviceIdList, List<String> newMemberDeviceList,
        String tenantId) throws BaseException {
        // Returns null only when either list is empty; the caller treats null like an empty list
        // and deploys nothing.
        if (CollectionUtil.isCollectionEmpty(existWacDeviceIdList)
            || CollectionUtil.isCollectionEmpty(newMemberDeviceList)) {
            LOGGER.error("WacDeviceIdList is empty.");
            return null;
        }
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> newConfigTemplateList =
            templateService.getTemplates(newMemberDeviceList, tenantId, AcfitBusiness.class.getCanonicalName());
        // When the new members have no templates or no usable entries, only the new member ids are
        // returned, so existing members' templates stay untouched while the caller still
        // initializes and deploys the new members.
        if (CollectionUtil.isCollectionEmpty(newConfigTemplateList)) {
            LOGGER.error("newConfigTemplateList is empty.");
            return newMemberDeviceList;
        }
        List<FitApList> newWacApEsnList = combineNewApEsnList(newConfigTemplateList);
        LOGGER.info("newWacApEsnList is {}", newWacApEsnList);
        if (CollectionUtil.isCollectionEmpty(newWacApEsnList)) {
            return newMemberDeviceList;
        }
        List<FitApList> oldFitApList = null;
        List<ConfigTemplate> existConfigTemplateList =
            templateService.getTemplates(existWacDeviceIdList, tenantId, AcfitBusiness.class.getCanonicalName());
        Map<String, ConfigTemplate> acId2TemplateMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(existConfigTemplateList)) {
            // Only the first existing template supplies the old list and the capacity check;
            // saveConfigTemplate below writes the same list to every existing member, so they are
            // expected to match.
            AcfitBusiness existConfig = (AcfitBusiness) existConfigTemplateList.get(0).getConfigContent();
            oldFitApList = existConfig.getFitApList();
            // validateSupSize removes removed or deleted entries from oldFitApList in place when
            // it is non-empty, so the later merge works on the filtered list.
            validateSupSize(newWacApEsnList, existConfig,
                CollectionUtil.isCollectionEmpty(oldFitApList) ? new ArrayList<FitApList>() : oldFitApList);
            // Collectors.toMap throws IllegalStateException if two templates share the same object
            // id.
            acId2TemplateMap = existConfigTemplateList.stream()
                .collect(Collectors.toMap(ConfigTemplate::getObjectId, val -> val));
        }
        List<FitApList> newFitApList = WacMemberUtil.getNewFitApList(newWacApEsnList, oldFitApList);
        // newFitApList holds only the entries to add, while generateApId returns the full merged
        // list; the full list is saved, and the device manager is notified with just the added
        // entries.
        List<FitApList> afterFitApList = generateApId(newFitApList, oldFitApList);
        saveConfigTemplate(existWacDeviceIdList, templateService, acId2TemplateMap, afterFitApList, tenantId);
        WacMemberDbUtil.notifyDeviceMgr2AddFitAp(existWacDeviceIdList, newFitApList);
        // Existing device ids come first in the returned list, followed by the new member ids.
        List<String> needDeployDeviceIds = new ArrayList<>();
        needDeployDeviceIds.addAll(existWacDeviceIdList);
        needDeployDeviceIds.addAll(newMemberDeviceList);
        return needDeployDeviceIds;
    }

    /**
     * Builds one template per existing device, each carrying the same merged fit-AP list, and
     * saves them all in a single call.
     */
    private void saveConfigTemplate(List<String> existWacDeviceIdList, BusinessConfigTemplateService templateService,
        Map<String, ConfigTemplate> acId2TemplateMap, List<FitApList> afterFitApList, String tenantId)
        throws BaseException {
        List<ConfigTemplate> toSaveTemplate = new ArrayList<>();
        for (String existDeviceId : existWacDeviceIdList) {
            toSaveTemplate.add(getConfigTemplate(existDeviceId, acId2TemplateMap, afterFitApList, tenantId));
        }
        if (!CollectionUtil.isCollectionEmpty(toSaveTemplate)) {
            templateService.saveConfigTemplates(toSaveTemplate);
        }
    }

    /**
     * Reuses the device's loaded template and content when there is one; otherwise a new
     * auto-created device template is built for it.
     */
    private ConfigTemplate getConfigTemplate(String existDeviceId, Map<String, ConfigTemplate> acId2TemplateMap,
        List<FitApList> afterFitApList, String tenantId) throws BaseException {
        ConfigTemplate template;
        AcfitBusinessBuilder builder;
        if (acId2TemplateMap.containsKey(existDeviceId)) {
            template = acId2TemplateMap.get(existDeviceId);
            builder = new AcfitBusinessBuilder((AcfitBusiness) template.getConfigContent());
        } else {
            template = new ConfigTemplate();
            template.setId(UUID.randomUUID().toString());
            builder = new AcfitBusinessBuilder();
            DeviceInfoOnStackService service = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            List<DeviceEntity> deviceInfos =
                service.getDevicesInfoByIdsFromYaml(com.google.common.collect.Lists.newArrayList(existDeviceId));
            // A device missing from the inventory lookup aborts the whole save with a
            // ValidatorException naming that device id.
            if (CollectionUtil.isCollectionEmpty(deviceInfos)) {
                throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c",
                    new String[] {existDeviceId});
            }
            // Newly created content is marked Merge and carries the device's id, ESN from
            // inventory, and tenant.
            builder.setDeviceId(existDeviceId).setDeviceEsn(deviceInfos.get(0).getEsn())
                .setOperation(OperationBase.Merge).setTenantId(tenantId);
            template.setTenantId(tenantId);
            template.setPolicyIdentify(AcfitBusiness.class.getCanonicalName());
            template.setObjectType(DEVICE_OBJECT_TYPE);
            template.setCreateType(CreateType.AUTO_CREATE);
            template.setObjectId(existDeviceId);
        }
        // In both branches the fit-AP list is overwritten with the merged list rather than
        // appended to.
        builder.setFitApList(afterFitApList);
        template.setConfigContent(builder.build());
        return template;
    }

    /**
     * Chooses the base list: new entries alone when there is no old list, the old list itself when
     * there are no new entries, otherwise the result of GenerateApIdUtil.mergeNewApId;
     * convert2Total then appends the surviving old entries.
     */
    private List<FitApList> generateApId(List<FitApList> newWacApEsnList, List<FitApList> oldFitApList) {
        List<FitApList> fitApList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(oldFitApList)) {
            if (!CollectionUtil.isCollectionEmpty(newWacApEsnList)) {
                fitApList.addAll(newWacApEsnList);
            }
        } else if (CollectionUtil.isCollectionEmpty(newWacApEsnList)) {
            // Here fitApList and oldFitApList are the same list; in convert2Total every old entry
            // matches its own key and is removed from it, so the result is a copy of the old
            // entries.
            fitApList = oldFitApList;
        } else {
            GenerateApIdUtil.mergeNewApId(newWacApEsnList, oldFitApList, fitApList);
        }
        return convert2Total(fitApList, oldFitApList);
    }

    /**
     * Example: new [A(id d1)] and old [A2(id d1), B(esn e2, no id)] give [A, B], because A2 shares
     * d1 with a new entry and is dropped.
     */
    private List<FitApList> convert2Total(List<FitApList> newFitApList, List<FitApList> oldFitApList) {
        List<FitApList> totalApList = new ArrayList<>(newFitApList);
        if (CollectionUtil.isCollectionEmpty(oldFitApList)) {
            return totalApList;
        }
        List<String> esnList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(newFitApList)) {
            for (FitApList fitAp : newFitApList) {
                // An entry is keyed by apDeviceId when that is non-empty and by ESN otherwise, the
                // same rule updateApDeviceIdAndEsnSet uses.
                if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                    idList.add(fitAp.getApDeviceId());
                } else {
                    esnList.add(fitAp.getEsn());
                }
            }
        }
        // This mutates the caller's old list: removed or deleted entries and entries already
        // present in the new list are taken out of it.
        oldFitApList.removeIf(fitAp -> AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())
            || idList.contains(fitAp.getApDeviceId()) || esnList.contains(fitAp.getEsn()));
        if (!CollectionUtil.isCollectionEmpty(oldFitApList)) {
            totalApList.addAll(oldFitApList);
        }
        LOGGER.info("totalApList is {}", totalApList);
        return totalApList;
    }

    /**
     * Rejects the merge when the AP count would exceed the limit for the existing device's model
     * and type.
     */
    private void validateSupSize(List<FitApList> newWacApEsnList, AcfitBusiness existConfig,
        List<FitApList> oldFitApList) throws BaseException {
        oldFitApList.removeIf(val -> AcfitConfigUtil.isRemoveOrDeleteFitAp(val.getOperation()));
        // Example: limit 128, 100 old and 30 new entries gives 130 and throws with 128 as
        // argument; the sum is taken before overlaps between the two lists are merged.
        int allSize = oldFitApList.size() + newWacApEsnList.size();
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        List<DeviceEntity> deviceInfo =
            deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(Lists.newArrayList(existConfig.getDeviceId()));
        // If the device cannot be found in inventory, no limit is checked and the merge goes
        // ahead.
        if (!CollectionUtil.isCollectionEmpty(deviceInfo)) {
            int maxFitApNum = EAc2FitApNum.getValue(deviceInfo.get(0).getModel(), deviceInfo.get(0).getType());
            // A value of -1 from EAc2FitApNum is rejected as an unsupported operation before any
            // size comparison.
            if (-1 == maxFitApNum) {
                LOGGER.error(" Fit Ap List is out of the range!");
                throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
            } else if (maxFitApNum < allSize) {
                throw new ValidatorException("core.validator.acfit.bind.fitap.number.error.0304030080",
                    new String[] {String.valueOf(maxFitApNum)});
            }
        }
    }

    /**
     * Collects the fit-AP entries of all new members into one list, keeping the first occurrence
     * of each AP across templates.
     */
    private List<FitApList> combineNewApEsnList(List<ConfigTemplate> newConfigTemplateList) {
        List<FitApList> newFitApList = new ArrayList<>();
        Set<String> apEsnSet = new HashSet<>();
        Set<String> apDeviceIdSet = new HashSet<>();
        newConfigTemplateList.forEach(newConfig -> {
            AcfitBusiness configContent = (AcfitBusiness) newConfig.getConfigContent();
            // Templates with null content or no fit-AP entries add nothing.
            if (null == configContent || CollectionUtil.isCollectionEmpty(configContent.getFitApList())) {
                return;
            }
            configContent.getFitApList()
                .forEach(fitAp -> updateApDeviceIdAndEsnSet(fitAp, apEsnSet, apDeviceIdSet, newFitApList));
        });
        return newFitApList;
    }

    private void updateApDeviceIdAndEsnSet(FitApList fitAp, Set<String> apEsnSet, Set<String> apDeviceIdSet,
        List<FitApList> newFitApList) {
        // An entry is kept only if neither its ESN nor its apDeviceId has been recorded and it is
        // not marked removed or deleted; only one key is recorded, the apDeviceId when non-empty,
        // else the ESN.
        if (!apEsnSet.contains(fitAp.getEsn()) && !apDeviceIdSet.contains(fitAp.getApDeviceId())
            && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
            if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                apDeviceIdSet.add(fitAp.getApDeviceId());
            } else {
                apEsnSet.add(fitAp.getEsn());
            }
            // The entry is rebuilt through FitApListBuilder, so the returned list holds new
            // objects rather than the template's own entries.
            FitApListBuilder fitApList = new FitApListBuilder(fitAp);
            newFitApList.add(fitApList.build());
        }
        LOGGER.info("apDeviceIdSet is {},apEsnSet is {}", apDeviceIdSet, apEsnSet);
    }
}
