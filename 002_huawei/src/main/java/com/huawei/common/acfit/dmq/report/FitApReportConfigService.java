/*
 * Turns a merged fit-AP report for one AC into acfit configuration that is stored and pushed to
 * devices. configTask first checks the three static dependencies resolved at class load.
 * generateModifyFits then widens the AC to its WAC group, reads stack info, gets a status per AP
 * and builds one AcFit per group AC, each with the full AP list. addFitApTransactional writes each
 * AcFit: it locks the group, diffs against the AC's stored template, saves the merged result and
 * sends the change. All state is static and shared by every caller.
 */
package com.huawei.common.acfit.dmq.report;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.wac.group.model.api.IWacGroupApi;
import com.huawei.campus.wac.group.model.dto.MemberInfoDto;
import com.huawei.campus.wac.group.model.dto.WacMemberInfo;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FitApReportConfigService
 *
 */
public final class FitApReportConfigService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FitApReportConfigService.class);
    /**
     * Looked up from Spring once when the class loads. configTask refuses to run while this or the
     * other two dependencies are null.
     */
    private static BusinessConfigTemplateService templateService;
    private static AbstractConfigHandler<?> configHandler;
    private static IWacGroupApi wacGroupApi;

    static {
        templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        try {
            // A failed lookup is only logged, which leaves configHandler null. The class still
            // loads, and configTask returns early on each call.
            configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        } catch (ValidatorException e) {
            LOGGER.error("get acfit handler failed.", e);
        }
        wacGroupApi = SpringBeanFactory.getBean(IWacGroupApi.class);
    }

    private FitApReportConfigService() {

    }

    /**
     * 配置下发
     *
     * @param acId acId
     * @param fitApEsn2ModelMap fitAp的esn和model的map
     * @param fitApEsn2ApIdMap fitAp的esn和apId的map
     * @param fitApEsn2NameMap fitAp的esn和name的map
     */
    public static void configTask(String acId, Map<String, String> fitApEsn2ModelMap,
                                  Map<String, Integer> fitApEsn2ApIdMap, Map<String, String> fitApEsn2NameMap) {
        LOGGER.info("start to deal fit ap report.");
        try {
            if (null == templateService) {
                LOGGER.error("Get BusinessConfigTemplateService fail!");
                return;
            }
            if (null == wacGroupApi) {
                LOGGER.error("Get IWacGroupApi fail!");
                return;
            }
            if (null == configHandler) {
                LOGGER.error("get acfit Handler fail.");
                return;
            }
            LOGGER.info("acId is {},fitApEsn2ModelMap is {}", acId, fitApEsn2ModelMap);
            if (!CollectionUtil.isMapEmpty(fitApEsn2ApIdMap)) {
                LOGGER.info("fitApEsn2ApIdMap is {}", fitApEsn2ApIdMap);
            }
            if (!CollectionUtil.isMapEmpty(fitApEsn2NameMap)) {
                LOGGER.info("fitApEsnAndNameMap is {}", fitApEsn2NameMap);
            }
            // generateModifyFits fills this list in place. It stays empty when that method returns
            // early, and then nothing is written.
            List<AcFit> toAddFits = new ArrayList<>();
            generateModifyFits(toAddFits, acId, fitApEsn2ModelMap, fitApEsn2ApIdMap, fitApEsn2NameMap);
            // Each AcFit is written separately. A BaseException from one ends the loop, so the
            // remaining ACs are skipped for this report.
            for (AcFit addInfo : toAddFits) {
                addFitApTransactional(addInfo);
            }
        } catch (BaseException e) {
            LOGGER.error("[FitApReportConfigTask] work BaseException :", e);
        }
    }

    /**
     * 生成需要下发的配置
     *
     * @param toAddFits ap配置信息
     * @param acDeviceId acId
     * @param fitApEsn2ModelMap fitAp的esn和model的map
     * @param fitApEsn2ApIdMap fitAp的esn和apId的map
     * @param fitApEsn2NameMap fitAp的esn和name的map
     * @throws BusinessException 获取设备信息异常
     */
    private static void generateModifyFits(List<AcFit> toAddFits, String acDeviceId,
                                           Map<String, String> fitApEsn2ModelMap,
                                           Map<String, Integer> fitApEsn2ApIdMap,
                                           Map<String, String> fitApEsn2NameMap) throws BusinessException {
        try {
            // The set holds the reporting AC plus every member of its WAC group. For example, AC
            // "a" in a group with "b" gives {a, b}.
            Set<String> acIdSet = getAcIdSet(acDeviceId);
            DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
                .getBean(DeviceInfoOnStackService.class);
            List<DeviceStackInfoBean> deviceStackInfo = deviceInfoOnStackService
                .getDeviceStackInfoByIdsFromYaml(Lists.newArrayList(acIdSet));

            // Without any stack entry, no tenant or AC ESN can be read, so no AcFit is built.
            if (CollectionUtil.isCollectionEmpty(deviceStackInfo)) {
                LOGGER.error("[FitApReportConfigTask] generateModifyFits deviceStackInfo is empty!");
                return;
            }
            for (DeviceStackInfoBean deviceStackInfoBean : deviceStackInfo) {
                // The whole report is dropped if the reporting AC's own entry has a blank device
                // group id, even when other group members have one.
                if (StringUtil.equal(deviceStackInfoBean.getId(), acDeviceId)
                    && StringUtil.isTrimStrEmpty(deviceStackInfoBean.getDeviceGroupId())) {
                    LOGGER.info("FitApReportConfigService ac site is null");
                    return;
                }
            }
            // The tenant and AC ESN come from the reporting AC's stack entry, or the first entry
            // when it has none. That tenant is applied to every AcFit built below.
            DeviceStackInfoBean reportAcInfo = deviceStackInfo.stream()
                .filter(bean -> StringUtil.equal(bean.getId(), acDeviceId)).findFirst()
                .orElse(deviceStackInfo.get(0));
            String tenantId = reportAcInfo.getTenantId();
            String acEsn = reportAcInfo.getEsn();
            // Only the keys of the model map define the APs handled. apId and name are looked up
            // per ESN later, and may be missing.
            List<String> apEsnList = new ArrayList<>(fitApEsn2ModelMap.keySet());
            // The status map is computed from the reporting AC's ESN and is reused unchanged for
            // every AC in the group.
            Map<String, Integer> apEsnAndStatus = AcfitConfigUtil.validateFitAp(acEsn, apEsnList, fitApEsn2ModelMap);
            // Drops group members that the stack lookup did not return, so they get no AcFit. For
            // example, {a, b, c} with entries for a and b leaves {a, b}.
            acIdSet.retainAll(deviceStackInfo.stream().map(DeviceStackInfoBean::getId).collect(Collectors.toSet()));
            FitApInfo fitApInfo = new FitApInfo(apEsnAndStatus, fitApEsn2ModelMap,
                tenantId, fitApEsn2ApIdMap, fitApEsn2NameMap);
            toAddFits.addAll(convert2AddFits(acIdSet, apEsnList, fitApInfo));
        } catch (ServiceException | FrameworkException e) {
            LOGGER.error("generateModifyFits error ", e);
            // The checked lookup failure is logged with its cause and replaced by a
            // BusinessException carrying a fixed message key.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
    }

    private static List<AcFit> convert2AddFits(Set<String> acIdSet, List<String> apEsnList, FitApInfo fitApInfo) {
        List<AcFit> toAddFits = new ArrayList<>();
        // With no reported APs the result is empty, whatever acIdSet holds.
        if (!CollectionUtil.isCollectionEmpty(apEsnList)) {
            for (String acDeviceId : acIdSet) {
                AcFit acFit = new AcFit();
                acFit.setAcId(acDeviceId);
                acFit.setTenantId(fitApInfo.getTenantId());
                // Each AC gets its own freshly built ApInfoDto list, holding the same APs and
                // values as every other AC in the group.
                acFit.setFitApInfoList(convert2AddAps(apEsnList, fitApInfo));

                toAddFits.add(acFit);
            }
        }
        return toAddFits;
    }

    private static Set<String> getAcIdSet(String acDeviceId) {
        // Starting from the given id keeps it in the result even when the group lookup returns
        // null or no members. Ids repeated in the member list collapse in the set.
        Set<String> acIdSet = Sets.newHashSet(acDeviceId);
        WacMemberInfo out = wacGroupApi.getWacMembersInfoByDeviceId(acDeviceId);
        if (null != out && !CollectionUtil.isCollectionEmpty(out.getMembersInfoList())) {
            acIdSet.addAll(out.getMembersInfoList().stream()
                .map(MemberInfoDto::getDeviceId).collect(Collectors.toSet()));
        }
        return acIdSet;
    }

    /**
     * 修改配置事务
     *
     * @param addInfo 待下发配置
     * @throws BaseException 保存异常
     */
    @HWTransactional
    private static void addFitApTransactional(AcFit addInfo) throws BaseException {
        AcfitHandler acfitHandler = new AcfitHandler();
        LOGGER.info("addInfo is {}", addInfo);
        String tenantId = addInfo.getTenantId();

        // 上锁
        List<String> allAcMemberIds = Lists.newArrayList(getAcIdSet(addInfo.getAcId()));
        // 上锁的时候需要注意，必须先对acid 排序
        Collections.sort(allAcMemberIds);
        // Ascending id order gives every writer over the same group one fixed sequence for taking
        // these locks.
        for (String acId : allAcMemberIds) {
            ConfigFrameworkCommonUtil.getInstance()
                .lockTemplate(acId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        }

        // 查老数据
        ConfigTemplate configTemplate = null;
        // Only the first template returned for this AC, tenant and acfit policy is used.
        List<ConfigTemplate> configTemplateList = templateService.getTemplates(
            Lists.newArrayList(addInfo.getAcId()), tenantId,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            configTemplate = configTemplateList.get(0);
        }
        // With no stored template, a new auto-created device template is built in memory. It
        // reaches storage only through saveConfig below, which runs only when there is a change.
        if (null == configTemplate) {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(addInfo.getAcId());
            configTemplate.setObjectType("device");
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            configTemplate.setTenantId(tenantId);
        }

        // The stored content is the baseline that both the change and the merged total are
        // computed against.
        DataObject oldConfig = configTemplate.getConfigContent();

        // The parent argument is passed as null, so only the AC id and the AcFit inform this hook.
        acfitHandler.doBeforeSave(addInfo.getAcId(), null, addInfo);
        DataObject changeConfig = acfitHandler.convertToChangeConfig(addInfo, oldConfig);
        AcfitBusiness changeAcFits = (AcfitBusiness) changeConfig;
        // If the computed change carries no fit APs, nothing is saved, no state is updated and
        // nothing is sent to devices.
        if (!CollectionUtil.isCollectionEmpty(changeAcFits.getFitApList())) {
            // The template stores the merge of old content and change, while the devices below
            // receive only the change.
            DataObject totalConfig = acfitHandler.convertToSaveDbConfig(changeConfig, oldConfig);
            acfitHandler.saveConfig(configTemplate, totalConfig, tenantId);
            List<String> deviceList = acfitHandler
                .getDeviceIdList(addInfo.getAcId(), EConfigObjectType.DEVICE, tenantId);
            // One message id per target device links the config state update to the config push
            // that follows it.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil
                .getInstance().generateMassageId(deviceList);

            acfitHandler.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                changeConfig, messageIdMap);
            configHandler.config(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                changeConfig, null);
            LOGGER.info("end to add fit ap List.");
        }
    }

    private static List<ApInfoDto> convert2AddAps(List<String> toAddApEsns, FitApInfo fitApInfo) {
        List<ApInfoDto> apInfoDtos = new ArrayList<>();
        for (String apEsn : toAddApEsns) {
            ApInfoDto dto = convert2AddAp(apEsn, fitApInfo);
            apInfoDtos.add(dto);
        }
        return apInfoDtos;
    }

    private static ApInfoDto convert2AddAp(String apEsn, FitApInfo fitApInfo) {
        ApInfoDto apInfoDto = new ApInfoDto();
        apInfoDto.setEsn(apEsn);
        // May be null for an ESN that validateFitAp did not return a status for.
        Integer apIllegalStatus = fitApInfo.getApEsnAndStatus().get(apEsn);
        apInfoDto.setIllegalStatus(apIllegalStatus);
        apInfoDto.setDeviceModel(fitApInfo.getApEsnAndModel().get(apEsn));
        Integer apId = fitApInfo.getApEsnAndApId().get(apEsn);
        // The reported apId is used when the AP's status is normal or an apId was reported;
        // otherwise TEMP_AP_ID is used. For example, a normal AP with no reported apId gets null,
        // while a non-normal AP with no apId gets TEMP_AP_ID.
        if (AcFitConstants.FITAP_NORMAL.equals(apIllegalStatus) || apId != null) {
            apInfoDto.setApId(apId);
        } else {
            apInfoDto.setApId(AcFitConstants.TEMP_AP_ID);
        }
        apInfoDto.setName(fitApInfo.getApEsnAndName().get(apEsn));
        return apInfoDto;
    }

}
