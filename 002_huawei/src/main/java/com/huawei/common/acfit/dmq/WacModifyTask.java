/*
 * Processes device-modify messages for AC devices and for LSW switches that carry an AC. Entries
 * whose type is neither AC nor LSW are dropped. updateLswAcDeviceInfo fills two collections owned
 * by the caller: standalone LSW-with-AC device ids, and stack id to ESN pairs for stacked members.
 * modifyWacInfo reads both to build one id-to-ESN map, so that call must come first. The map then
 * drives two independent updates: the device ESN inside each device's AcfitBusiness config
 * template, and the AC ESN in the fit-AP link service; each logs its failures and does not throw.
 */
package com.huawei.common.acfit.dmq;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.networkresource.client.model.DeviceDetails;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.campuscfgservice.utils.DeviceInfoUtil;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.UpdateAcEsnInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 网管修改AC信息的dmq消息处理类
 */
public final class WacModifyTask {
    private static final Logger log = LoggerFactory.getLogger(WacModifyTask.class);

    /**
     * Matched exactly against the message's type field; only these two values survive filtering.
     */
    private static final String WAC_TYPE = "AC";
    private static final String LSW_TYPE = "LSW";
    /**
     * Compared with the sub-type from the device inventory, not from the message.
     */
    private static final String LSW_WITH_AC = "LSW with AC";

    /**
     * Only static methods, so no instances are created.
     */
    private WacModifyTask() {
    }

    /**
     * 修改AC信息
     *
     * @param deviceOperEntityList 修改设备信息
     */
    public static void modifyWacInfo(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
        List<DeviceMgrOperMsg.DeviceModifyEntity> deviceModifyEntityList = deviceOperEntityList.stream()
                .map(DeviceMgrOperMsg.DeviceOperEntity::getDeviceModifyEntity).collect(Collectors.toList());
        // An empty input list ends the work before any lookup.
        if (CollectionUtil.isCollectionEmpty(deviceModifyEntityList)) {
            return;
        }
        // For example, an entry of type "AP" or a null type is removed here.
        deviceModifyEntityList.removeIf(deviceModifyEntity -> !isWacOrLswType(deviceModifyEntity.getType()));
        if (CollectionUtil.isCollectionEmpty(deviceModifyEntityList)) {
            return;
        }
        // A set, so an LSW id repeated in the message is queried only once.
        Set<String> lswDeviceIdSet = deviceModifyEntityList.stream()
                .filter(deviceModifyEntity -> LSW_TYPE.equals(deviceModifyEntity.getType()))
                .map(DeviceMgrOperMsg.DeviceModifyEntity::getId).collect(Collectors.toSet());
        Map<String, String> lswStackId2EsnMap = new HashMap<>();
        Set<String> lswSingleDeviceIdSet = new HashSet<>();
        // Must run before the map below, whose filter reads lswSingleDeviceIdSet.
        updateLswAcDeviceInfo(lswDeviceIdSet, lswStackId2EsnMap, lswSingleDeviceIdSet);

        // Example: AC a1/E1, standalone LSW s1/E2, and stack member m1 of stack k whose ESN is E9
        // give {a1=E1, s1=E2}; k=E9 is added next. A stack member's own id never enters this map.
        // Collectors.toMap throws IllegalStateException if one id appears twice.
        Map<String, String> wacIdAndEsnMap = deviceModifyEntityList.stream()
                .filter(deviceModifyEntity -> WAC_TYPE.equals(deviceModifyEntity.getType())
                        || lswSingleDeviceIdSet.contains(deviceModifyEntity.getId()))
                .collect(Collectors.toMap(DeviceMgrOperMsg.DeviceModifyEntity::getId,
                        DeviceMgrOperMsg.DeviceModifyEntity::getEsn));
        // A stack id equal to an existing key replaces that key's ESN.
        wacIdAndEsnMap.putAll(lswStackId2EsnMap);
        if (CollectionUtil.isMapEmpty(wacIdAndEsnMap)) {
            return;
        }
        // Templates are updated before the link table, and a failure in either does not stop the
        // other.
        updateCfgTemplates(wacIdAndEsnMap);
        updateFitApLinkTable(wacIdAndEsnMap);
        log.info("modifyWacInfo end");
    }

    private static void updateCfgTemplates(Map<String, String> wacIdAndEsnMap) {
        BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Without the service no template is changed, but the link table is still updated.
        if (templateService == null) {
            log.error("get BusinessConfigTemplateService error!");
            return;
        }
        for (Map.Entry<String, String> entry : wacIdAndEsnMap.entrySet()) {
            updateCfgTemplate(entry.getKey(), entry.getValue(), templateService);
        }
    }

    private static void updateFitApLinkTable(Map<String, String> wacIdAndEsnMap) {
        // The catch wraps the whole loop, so one failed call skips all remaining entries.
        try {
            DeviceAcFitApLinkNorthbound api = InnerServiceFactory.getInstance()
                    .create(DeviceAcFitApLinkNorthbound.class);
            if (api == null) {
                log.error("updateFitApLinkTable is null!");
                return;
            }
            for (Map.Entry<String, String> entry : wacIdAndEsnMap.entrySet()) {
                UpdateAcEsnInput updateAcEsnInput = new UpdateAcEsnInput();
                updateAcEsnInput.setAcId(entry.getKey());
                updateAcEsnInput.setAcEsn(entry.getValue());
                api.updateAcEsnByAcId(updateAcEsnInput);
            }
        } catch (FrameworkException | ServiceException  e) {
            log.error("updateFitApLinkTable error: ", e);
        }
    }

    /**
     * Locks, reads, then writes the AcfitBusiness template of one device. It returns without
     * writing when no template exists, when the content is not AcfitBusiness, or when the ESN
     * already matches. A BaseException is logged here, so the other devices still get processed.
     */
    @HWTransactional
    private static void updateCfgTemplate(String id, String esn,
            BusinessConfigTemplateService templateService) {
        try {
            // Locks the template before the read-modify-write that follows.
            templateService.lockTemplate(id, "org.opendaylight.yang.gen.v1.com.huawei.campus."
                    + "acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            List<ConfigTemplate<?>> configTemplateList = templateService.getConfigTemplates(id, "device",
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910"
                            + ".AcfitBusiness");
            // Only the first returned template is used.
            if (CollectionUtil.isCollectionEmpty(configTemplateList) || configTemplateList.get(0) == null) {
                return;
            }
            ConfigTemplate<AcfitBusiness> configTemplate = (ConfigTemplate<AcfitBusiness>) configTemplateList.get(0);
            if (!(configTemplate.getConfigContent() instanceof AcfitBusiness)) {
                return;
            }
            AcfitBusiness acfitBusiness = configTemplate.getConfigContent();
            // Avoids a write when the stored ESN already equals the new one.
            if (StringUtil.equal(acfitBusiness.getDeviceEsn(), esn)) {
                return;
            }
            // The builder starts from the existing content, so only the ESN field changes.
            AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder(acfitBusiness);
            acfitBusinessBuilder.setDeviceEsn(esn);
            configTemplate.setConfigContent(acfitBusinessBuilder.build());
            templateService.updateTemplateConfig(configTemplate);
        } catch (BaseException e) {
            log.error("updateCfgTemplate error: ", e);
        }
    }

    /**
     * Results go into the two collections passed in; on any early return they stay as they were.
     */
    private static void updateLswAcDeviceInfo(Set<String> lswDeviceIdSet,
            Map<String, String> lswStackId2EsnMap, Set<String> lswSingleDeviceIdSet) {
        if (CollectionUtil.isCollectionEmpty(lswDeviceIdSet)) {
            return;
        }
        List<DeviceBean> deviceBeanList = DeviceInfoUtil.getDevByDevIds(Lists.newArrayList(lswDeviceIdSet));
        if (CollectionUtil.isCollectionEmpty(deviceBeanList)) {
            log.error("getDevByDevIds deviceResponseBean is null");
            return;
        }
        List<String> lswStackMemberIds = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            // Manage type NUMBER_0 marks a standalone device and NUMBER_2 a stack member; other
            // values and other sub-types are ignored.
            if (LSW_WITH_AC.equals(deviceBean.getSubType())) {
                if (DeviceDetails.ManageTypeEnum.NUMBER_0.getValue().equals(deviceBean.getManageType().getValue())) {
                    lswSingleDeviceIdSet.add(deviceBean.getId());
                } else if (DeviceDetails.ManageTypeEnum.NUMBER_2.getValue()
                        .equals(deviceBean.getManageType().getValue())) {
                    lswStackMemberIds.add(deviceBean.getId());
                }
            }
        }
        // Standalone ids are already recorded, so returning here still lets them be processed.
        if (CollectionUtil.isCollectionEmpty(lswStackMemberIds)) {
            return;
        }
        try {
            List<DeviceStackInfoBean> deviceStackInfoBeanList = DeviceStackApiImpl.getInstance()
                    .getDeviceInfoByDevIds(lswStackMemberIds);
            if (CollectionUtil.isCollectionEmpty(deviceStackInfoBeanList)) {
                return;
            }
            // stack members are reported by the id and ESN of the stack they belong to
            Set<String> lswStackIdSet = deviceStackInfoBeanList.stream().map(DeviceStackInfoBean::getStackId)
                    .collect(Collectors.toSet());
            // A second lookup, by stack ids, returns the stack records whose id and ESN are kept.
            List<DeviceStackInfoBean> lswStackDeviceInfoList = DeviceStackApiImpl.getInstance()
                    .getDeviceInfoByDevIds(Lists.newArrayList(lswStackIdSet));

            // Duplicate ids in this result would make toMap throw IllegalStateException, which is
            // not caught here.
            Map<String, String> idEsnMap = lswStackDeviceInfoList.stream()
                    .collect(Collectors.toMap(DeviceStackInfoBean::getId, DeviceStackInfoBean::getEsn));
            lswStackId2EsnMap.putAll(idEsnMap);
        } catch (BaseException e) {
            // Only the stack pairs are lost; standalone devices found above are still updated.
            log.error("getDeviceInfoByDevIds error: ", e);
        }
    }

    /**
     * A null type is false, since equals is called on the constant.
     */
    private static boolean isWacOrLswType(String type) {
        return WAC_TYPE.equals(type) || LSW_TYPE.equals(type);
    }
}
