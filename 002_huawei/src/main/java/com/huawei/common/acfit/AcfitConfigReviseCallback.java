/*
 * Revises configuration after an AC, or a switch whose subtype is "LSW with AC", that belongs to a
 * device group comes online with a changed mode. isModeChange decides whether to act: it treats a
 * first-time online as a change, and otherwise compares the mode-change time stored in the
 * AcfitBusiness config template with the device's current one. If there is a change,
 * doFirstTimeOnline parses the fit APs from the queried document, validates them and saves them.
 * It then deploys revise config to every AC in the WAC group and raises or clears an alarm for
 * each. Last, it writes the current mode-change time back into the template. getNewModeChangeTime
 * supplies that time for both the comparison and the write, so after a successful run a later call
 * finds the two equal unless the device's time moves again.
 */
package com.huawei.common.acfit;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.campuscfgservice.utils.DeviceInfoUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDbUtil;
import com.huawei.common.acfit.util.AcfitDmqUtil;
import com.huawei.common.acfit.util.SingleComparator;
import com.huawei.common.acfit.util.WacGroupUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * AC模式切换后的配置修正回调
 */
public final class AcfitConfigReviseCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(AcfitConfigReviseCallback.class);

    /**
     * 设备子类型
     */
    private static final String LSW_WITH_AC = "LSW with AC";

    /**
     * Returned on every path of deviceConfigRevise, including skipped devices and revisions that
     * failed and were only logged, so callers cannot tell these outcomes apart.
     */
    private static final String SUCCESS = "SUCCESS";

    private AcfitConfigReviseCallback() {
    }

    /**
     * device online callback
     *
     * @param deviceEntity acfit devceEntity
     * @return device online callback
     */
    public static String deviceConfigRevise(DeviceEntity deviceEntity) {
        // A device is skipped when it is neither of type "AC" nor of subtype LSW_WITH_AC, or when
        // its group id is blank after trimming; for example, type "AC" with group id "  " returns
        // at once.
        if ((!"AC".equals(deviceEntity.getType()) && !LSW_WITH_AC.equals(deviceEntity.getSubType()))
                || StringUtil.isTrimStrEmpty(deviceEntity.getDeviceGroupId())) {
            return SUCCESS;
        }
        LOGGER.info("[AcfitConfigReviseCallback] reviseConfig deviceId is {}, esn is {}, type is {}",
                deviceEntity.getId(), deviceEntity.getEsn(), deviceEntity.getType());
        // Revision runs only when a mode change is detected; isModeChange also yields false when
        // reading the template throws, so errors there skip the revision.
        if (isModeChange(deviceEntity)) {
            doFirstTimeOnline(deviceEntity);
        }
        return SUCCESS;
    }

    /**
     * 第一次上线
     *
     * @param deviceEntity acfit devceEntity
     */
    private static void doFirstTimeOnline(DeviceEntity deviceEntity) {
        try {
            List<String> apEsns = new ArrayList<>();
            List<ApInfoDto> apInfoDtos = new ArrayList<>();
            LOGGER.info("doFirstTimeOnline device logicLinkId is {}", deviceEntity.getLogicLinkId());
            deviceEntity.setLogicLinkId(deviceEntity.getLogicLinkId());
            // The AP document may be null; convertDocToApInfoDto then leaves both lists empty, the
            // database save is skipped, and deployment and the time update still run.
            Document fitApDoc = AcfitDmqUtil.queryFitAp(deviceEntity, AcFitConstants.AP_INFO_MSG);
            // 解析ac中下挂的AP
            convertDocToApInfoDto(fitApDoc, apEsns, apInfoDtos);
            String acEsn = deviceEntity.getEsn();
            LOGGER.info("[DeviceOnlineConfigTask] doFirstTimeOnline acEsn is {} ,apEsns is {}", acEsn, apEsns);
            // apEsns and apInfoDtos are filled together and hold one entry per distinct ESN, so
            // the map below has exactly one model per AP.
            if (!CollectionUtil.isCollectionEmpty(apEsns)) {
                Map<String, String> apEsnAndModel = new HashMap<>();
                for (ApInfoDto apInfoDto : apInfoDtos) {
                    apEsnAndModel.put(apInfoDto.getEsn(), apInfoDto.getDeviceModel());
                }
                // 校验要下发的下挂ap esn是否合法
                Map<String, Integer> apEsnAndStatus = AcfitConfigUtil.validateFitAp(acEsn, apEsns, apEsnAndModel);

                // Attaches the validation result to each AP by ESN; an ESN absent from the
                // returned map yields null from get.
                for (ApInfoDto apInfoDto : apInfoDtos) {
                    apInfoDto.setIllegalStatus(apEsnAndStatus.get(apInfoDto.getEsn()));
                }
                LOGGER.info("[DeviceOnlineConfigTask] doFirstTimeOnline saveConfigToDb apInfoDtos is {}", apInfoDtos);
                AcfitDbUtil.saveConfigToDb(deviceEntity, apInfoDtos);
            }
            // Deployment comes after the AP save and before the mode-change time is written, so
            // the new time is stored only if deployment did not throw.
            doDeployConfig(deviceEntity.getId(), acEsn);
            updateModeChangeTime(deviceEntity);
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("Failed to execute doFirstTimeOnline.", e);
        }
    }

    @HWTransactional
    private static void updateModeChangeTime(DeviceEntity deviceEntity) throws BaseException {
        updateModeChangeTimeBody(deviceEntity);
    }

    /**
     * For each AC found in the WAC group, the revise config is deployed first and its status is
     * checked right after, keyed by the map key. A false status calls doAlarm with 0 and a true
     * status calls it with 1. With no group members nothing is deployed.
     */
    private static void doDeployConfig(String acId, String acEsn) throws BaseException {
        List<String> allWacIds = getAllWacIds(acId, acEsn);
        // 获取ac信息
        if (!CollectionUtil.isCollectionEmpty(allWacIds)) {
            Map<String, DeviceEntity> acInfosByIds = AcfitConfigUtil.getAcInfosByIds(allWacIds);
            for (Map.Entry<String, DeviceEntity> entry : acInfosByIds.entrySet()) {
                AcfitConfigUtil.deployReviseConfig(entry.getValue());
                boolean judgeStatus = AcfitConfigUtil.judgeStatus(entry.getKey());
                if (!judgeStatus) {
                    // 下发失败告警
                    AcfitConfigUtil.doAlarm(entry.getValue(), 0);
                } else {
                    // 清除告警
                    AcfitConfigUtil.doAlarm(entry.getValue(), 1);
                }
            }
        }
    }

    /**
     * Collects the acId of each AcFit in the group in lookup order, keeping duplicates; it returns
     * an empty list when the lookup yields no entries.
     */
    private static List<String> getAllWacIds(String acId, String acEsn) {
        LOGGER.info("[DeviceOnlineConfigTask] getAllWacIds acId is {},acEsn is {}", acId, acEsn);
        List<AcFit> allWacGroupAcFits = WacGroupUtil.getAllWacGroupAcFits(acId, acEsn);
        List<String> allWacIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(allWacGroupAcFits)) {
            for (AcFit acFit : allWacGroupAcFits) {
                allWacIds.add(acFit.getAcId());
            }
        }
        LOGGER.info("[DeviceOnlineConfigTask] getAllWacIds allWacIds is {}", allWacIds);
        return allWacIds;
    }

    /**
     * 转换fit ap
     *
     * @param fitApDoc fit Ap Doc
     * @param apEsns 下挂AP ESN
     * @param apInfoDtos 下挂AP
     */
    private static void convertDocToApInfoDto(Document fitApDoc, List<String> apEsns,
                                              List<ApInfoDto> apInfoDtos) {
        LOGGER.info("[DeviceOnlineConfigTask] convertDocToApInfoDto start.");
        if (null == fitApDoc) {
            LOGGER.error("[DeviceOnlineConfigTask] convertDocToApInfoDto fitApDoc is null!");
            return;
        }
        // Each ap-instance element becomes one ApInfoDto. Entries whose esn has no text, or whose
        // ESN was already seen, are skipped, so for two instances with ESN "A" only the first is
        // kept.
        NodeList nodeList = fitApDoc.getElementsByTagName("ap-instance");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element node = (Element) nodeList.item(i);
            String esn = null;
            // Each ap-instance must contain an esn element; only its text child may be absent.
            Node esnNode = node.getElementsByTagName("esn").item(0).getFirstChild();
            if (esnNode != null) {
                esn = esnNode.getNodeValue();
            }
            if (null != esn && !apEsns.contains(esn)) {
                String model = null;
                // The model element must be present, but its text may be missing, leaving the
                // model null.
                Node modelNode = node.getElementsByTagName("model").item(0).getFirstChild();
                if (modelNode != null) {
                    model = modelNode.getNodeValue();
                }
                String fitApName = null;
                // ap-name is fully optional: both the element and its text child are checked
                // before reading.
                NodeList apNameNode = node.getElementsByTagName("ap-name");
                if (null != apNameNode.item(0) && null != apNameNode.item(0).getFirstChild()) {
                    fitApName = apNameNode.item(0).getFirstChild().getNodeValue();
                }

                // ap-id must be present with integer text; for example "12" is stored as 12
                // through Integer.valueOf.
                String apId = node.getElementsByTagName("ap-id").item(0).getFirstChild().getNodeValue();
                LOGGER.info("[DeviceOnlineConfigTask] convertDocToApInfoDto esn is {} apId is {} model is {} name is {}",
                        esn, apId, model, fitApName);
                ApInfoDto apInfoDto = new ApInfoDto();
                apInfoDto.setApId(Integer.valueOf(apId));
                apInfoDto.setEsn(esn);
                apInfoDto.setDeviceModel(model);
                apInfoDto.setName(fitApName);
                apInfoDtos.add(apInfoDto);
                // Adding the ESN here is what makes the contains check above drop later
                // duplicates.
                apEsns.add(esn);
            }
        }
        LOGGER.info("[DeviceOnlineConfigTask] convertDocToApInfoDto apEsns is {} ,apInfoDtos is {}", apEsns, apInfoDtos);
    }

    /**
     * AC是否切换了netmode
     *
     * @param deviceEntity acfit devceEntity
     * @return boolean
     */
    private static boolean isModeChange(DeviceEntity deviceEntity) {
        try {
            // Equal register and latest-online times, as judged by issEquals, mark a first-time
            // online, which always counts as a mode change without consulting the template.
            if (deviceEntity.getRegisterTime() != null && deviceEntity.getLatestOnlineTime() != null
                && SingleComparator.issEquals(deviceEntity.getRegisterTime(), deviceEntity.getLatestOnlineTime())) {
                LOGGER.info("isModeChange first time online");
                return true;
            }
            // Loads this device's stored AcfitBusiness template for its tenant; a template with no
            // content is also treated as a change, since there is no stored time to compare.
            AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceEntity.getId(),
                    EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                    deviceEntity.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            if (oldConfig == null) {
                LOGGER.info("isModeChange getCfgTmp oldConfig is null");
                return true;
            }
            AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;
            String oldModeChangeTime = acfitBusiness.getModeChangeTime();
            String newModeChangeTime = getNewModeChangeTime(deviceEntity);
            LOGGER.info("oldModeChangeTime is {} newModeChangeTime is {}", oldModeChangeTime, newModeChangeTime);
            // A change means the stored and current time strings differ; for example, stored
            // "1000" against current "2000" returns true.
            return !StringUtil.equal(oldModeChangeTime, newModeChangeTime);
        } catch (BaseException e) {
            LOGGER.error("isModeChange exception:", e);
            // Any BaseException while reading the template counts as no change, so no revision is
            // done.
            return false;
        }
    }

    /**
     * Returns null when the DeviceInfoOnStackService bean is missing. A non-stack device gets its
     * own modeChangeTime as a decimal string; for example, 1700 becomes "1700". A stack uses the
     * member whose logicLinkId matches this device's, and returns null when no member matches.
     */
    private static String getNewModeChangeTime(DeviceEntity deviceEntity) throws BaseException {
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        if (deviceInfoOnStackService == null) {
            return null;
        }
        if (!deviceInfoOnStackService.isDeviceStack(deviceEntity.getId())) {
            LOGGER.info("{} not stack device", deviceEntity.getId());
            return Long.toString(deviceEntity.getModeChangeTime());
        }
        List<String> deviceIdListbyStackId = deviceInfoOnStackService.getDeviceIdListbyStackId(deviceEntity.getId());
        List<DeviceBean> deviceResponseBean = DeviceInfoUtil.getDevByDevIds(deviceIdListbyStackId);
        for (DeviceBean deviceMember : deviceResponseBean) {
            if (StringUtil.equal(deviceMember.getLogicLinkId(), deviceEntity.getLogicLinkId())) {
                LOGGER.info("deviceMember modeChangeTime={}", deviceMember.getModeChangeTime());
                return Long.toString(deviceMember.getModeChangeTime());
            }
        }
        return null;
    }

    private static void updateModeChangeTimeBody(DeviceEntity deviceEntity) throws BaseException {
        LOGGER.info("updateModeChangeTime esn is {}", deviceEntity.getEsn());
        String acId = deviceEntity.getId();
        // The template for this AC is locked before it is read, modified and saved.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(acId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(acId, EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                deviceEntity.getTenantId());
        DataObject oldConfig = configTemplate.getConfigContent();
        // With no stored content there is nothing to update, so the method returns without saving.
        if (null == oldConfig) {
            LOGGER.warn("getCfgTmp oldConfig is null");
            return;
        }
        AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;
        // The builder starts from a copy of the existing config, so only the mode-change time is
        // replaced and all other fields carry over.
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder(acfitBusiness);
        builder.setModeChangeTime(getNewModeChangeTime(deviceEntity));

        AcfitBusiness buildAcfitBusiness = builder.build();
        LOGGER.info("builder is {}", buildAcfitBusiness);
        configTemplate.setConfigContent(buildAcfitBusiness);
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // If the template service bean is missing, the new content set on the in-memory template
        // is never saved, and BusinessException is thrown instead.
        if (null == templateService) {
            LOGGER.error("updateModeChangeTime Get service fail!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        templateService.saveConfigTemplate(configTemplate);
    }
}
