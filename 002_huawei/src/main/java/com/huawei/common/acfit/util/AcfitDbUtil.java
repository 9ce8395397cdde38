/*
 * Keeps the stored AC-to-fit-AP configuration and the device manager's AC/fit AP link records in
 * step. updateFitApStatus and saveConfigToDb fetch every AC in the WAC group and lock each one's
 * AcfitBusiness template in acId order. updateFitApStatus then rebuilds and saves the fit AP lists
 * of all the group's ACs, while saveConfigToDb merges new AP data into the one given AC's config.
 * updateFitApStatus also pushes each AP's validated exception reason to the link table.
 * notifyDeviceManager turns changed AcfitBusiness objects into link inserts and reason updates, or
 * into link deletions plus offline notices, sending large lists in fixed-size batches.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeleteLinkDto;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinkDtos;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto;
import com.huawei.campus.networkresource.client.model.UpdateExceptionReasonsDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.AcfitHandler;
import com.huawei.common.acfit.AcfitUtil;
import com.huawei.common.acfit.GenerateApIdUtil;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AcfitDbUtil 操作数据库相关
 *
 **/
public final class AcfitDbUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitDbUtil.class);

    /**
     * Error code thrown when a needed service bean or remote API cannot be obtained, and for an
     * unsupported operation in notifyDeviceManager.
     */
    private static final String SERVICE_ABNORMAL = "publicinfocode.service.abnormal.0x00c80012";

    /**
     * Error code reported by notifyDeviceManager when a link API call fails with ServiceException
     * or FrameworkException.
     */
    private static final String API_OPERATION_FAILED = "core.validator.acfit.api.operation.error.0304030079";

    /**
     * Fully qualified name of the AcfitBusiness binding class; it is the business type key for
     * template locking, handler lookup and template reads.
     */
    private static final String ACFIT_BUSINESS_TYPE =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness";

    /**
     * Only static helpers, so instances are blocked.
     */
    private AcfitDbUtil() {
    }

    /**
     * 更新acfit物理AP状态
     *
     * @param acIdEsnMap acId与esn的映射
     * @param acIdAndTenantIdMap acId与tenantId的映射
     * @param acIdAndFitApEsn acId与物理AP的esn映射
     * @throws FrameworkException filework异常
     * @throws ServiceException RPC调用失败
     */
    @HWTransactional
    public static void updateFitApStatus(Map<String, String> acIdEsnMap, Map<String, String> acIdAndTenantIdMap,
                                         Map<String, List<String>> acIdAndFitApEsn)
        throws ServiceException, FrameworkException {
        LOG.info("updateFitApStatus acIdEsnMap is {}", acIdEsnMap);
        // Each AC is processed on its own: its fit APs are validated, their link-table reasons are
        // updated, and then the stored configs of its whole WAC group are rebuilt.
        for (Map.Entry<String, String> acIdEsnEntry : acIdEsnMap.entrySet()) {
            String deviceId = acIdEsnEntry.getKey();
            String deviceEsn = acIdEsnEntry.getValue();
            // Null when the map has no entry for this AC; the value is passed on unchanged.
            List<String> fitApEsns = acIdAndFitApEsn.get(deviceId);

            // 1、校验物理AP合法性
            Map<String, Integer> apEsnAndStatus = AcfitConfigUtil.validateFitAp(deviceEsn, fitApEsns, null);
            // Inventory data for the same AP ESNs; updateToFitApLinkTable looks it up by the ESN
            // keys of apEsnAndStatus.
            Map<String, DeviceEntity> apInfos = AcfitConfigUtil.getAcInfos(fitApEsns);

            // 2、更新物理AP链接表的异常原因
            updateToFitApLinkTable(apEsnAndStatus, apInfos);

            List<AcFit> allWacGroupAcFits = WacGroupUtil.getAllWacGroupAcFits(deviceId, deviceEsn);
            if (CollectionUtil.isCollectionEmpty(allWacGroupAcFits)) {
                // With no group ACs there is no template to lock or rebuild, so only the
                // link-table update above happens for this AC.
                continue;
            }

            // Sorting by acId makes every caller take the group's template locks in the same
            // order, which keeps two callers with overlapping groups from each holding a lock the
            // other waits for.
            allWacGroupAcFits.sort(Comparator.comparing(AcFit::getAcId));
            for (AcFit acFit : allWacGroupAcFits) {
                ConfigFrameworkCommonUtil.getInstance()
                    .lockTemplate(acFit.getAcId(), ACFIT_BUSINESS_TYPE);
            }

            BusinessConfigTemplateService templateService = SpringBeanFactory
                                                                .getBean(BusinessConfigTemplateService.class);
            // Checked after the locks are taken, so a missing bean still leaves the group locked
            // when the exception leaves the method.
            if (null == templateService) {
                LOG.error("[AcfitDbUtil]Get service fail!");
                throw new BusinessException(SERVICE_ABNORMAL);
            }
            // May be null when the map lacks this AC; it is then written into each rebuilt config
            // as is.
            String tenantId = acIdAndTenantIdMap.get(deviceId);

            // 2.1.1、处理老的配置
            List<ConfigTemplate> configTemplates = getConfigTemplates(allWacGroupAcFits, tenantId);

            // 2.2、保存配置
            if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
                templateService.saveConfigTemplates(configTemplates);
            }
        }
    }

    /**
     * 构造配置入库数据
     *
     * @param allWacGroupAcFits 编排AC数据
     * @param tenantId 租户id
     * @return 配置数据列表
     * @throws BaseException 通用异常
     * @throws ServiceException RPC调用失败
     * @throws FrameworkException filework异常
     */
    private static List<ConfigTemplate> getConfigTemplates(List<AcFit> allWacGroupAcFits, String tenantId)
        throws BaseException, ServiceException, FrameworkException {
        // Builds one rewritten template per group AC whose stored config already holds a non-empty
        // fit AP list; the others are only logged and left out, so the save step never changes
        // them.
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        for (AcFit acFit : allWacGroupAcFits) {
            String acId = acFit.getAcId();
            String acEsn = acFit.getAcEsn();
            // The handler is looked up on every pass of the loop with the same business type.
            AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(ACFIT_BUSINESS_TYPE);
            ConfigTemplate configTemplate = configHandler
                .getConfigTemplate(acId, EConfigObjectType.DEVICE, ACFIT_BUSINESS_TYPE, tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();
            // The instanceof test also rejects a null content, so ACs with no stored config fall
            // into the error branch.
            if (oldConfig instanceof AcfitBusiness
                && !CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
                AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;
                AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder();
                // The fit AP list is rechecked against this AC's ESN; the rest of the config is
                // rebuilt from the AcFit identity plus the old operation and mode change time.
                acfitBusinessBuilder.setFitApList(getTotalFitApList(acfitBusiness, acEsn));
                acfitBusinessBuilder.setTenantId(tenantId);
                acfitBusinessBuilder.setDeviceEsn(acEsn);
                acfitBusinessBuilder.setDeviceId(acId);
                acfitBusinessBuilder.setOperation(acfitBusiness.getOperation());
                acfitBusinessBuilder.setModeChangeTime(acfitBusiness.getModeChangeTime());
                LOG.info("updateFitApStatus changeConfig is {}", acfitBusinessBuilder.build());
                configTemplate.setConfigContent(acfitBusinessBuilder.build());
                configTemplates.add(configTemplate);
            } else {
                LOG.error("updateFitApStatus oldConfig is null!");
            }
        }
        return configTemplates;
    }

    /**
     * Rechecks the stored APs of one AC. First pass: collect ESNs of entries that have a non-blank
     * ESN and are not marked remove/delete. Those ESNs are validated and looked up in the
     * inventory. Second pass: rebuild every non-removed entry, including blank-ESN ones, which
     * then find no validated status. Example: entries A (merge), B (remove) and a blank-ESN C give
     * validated ESNs [A] and rebuilt entries [A, C].
     */
    private static List<FitApList> getTotalFitApList(AcfitBusiness acfitBusiness, String acEsn)
        throws ServiceException, FrameworkException {
        List<FitApList> fitApLists = acfitBusiness.getFitApList();
        List<String> fitApEsnLists = new ArrayList<>();
        for (FitApList fitAp : fitApLists) {
            if (StringUtil.isTrimStrEmpty(fitAp.getEsn()) || AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                continue;
            }

            fitApEsnLists.add(fitAp.getEsn());
        }

        // Same validation call as in updateFitApStatus, but with the AC ESN taken from the group
        // member being rebuilt.
        Map<String, Integer> apEsnAndApStatus = AcfitConfigUtil.validateFitAp(acEsn, fitApEsnLists, null);
        Map<String, DeviceEntity> fitApInfos = AcfitConfigUtil.getAcInfos(fitApEsnLists);

        LOG.info("getTotalFitApList apEsnAndApStatus is {}", apEsnAndApStatus);

        List<FitApList> newFitApLists = new ArrayList<>();
        for (FitApList fitAp : fitApLists) {
            if (AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                continue;
            }
            newFitApLists.add(getFitApList(fitAp, apEsnAndApStatus, fitApInfos));
        }

        // AP ids are assigned over the rebuilt list with the full old list and the AC id as
        // context.
        List<FitApList> assignedApIdFitApList = GenerateApIdUtil
            .generateApId(newFitApLists, fitApLists, acfitBusiness.getDeviceId());
        if (CollectionUtil.isCollectionEmpty(assignedApIdFitApList)) {
            // With no assignment result the stored list, removed entries included, is kept
            // unchanged.
            return fitApLists;
        }

        // Called with both the old list and the assigned list before the assigned list replaces
        // the stored one.
        AcfitUtil.filterOldFitApList(fitApLists, assignedApIdFitApList);

        return assignedApIdFitApList;
    }

    /**
     * Copies one stored entry while refreshing its status and inventory data. Model-unsupported
     * and bound-to-other-WAC statuses are kept as stored; any other status is replaced by the
     * freshly validated one, which is null for an ESN that was not validated.
     */
    private static FitApList getFitApList(FitApList fitAp, Map<String, Integer> apEsnAndApStatus,
                                   Map<String, DeviceEntity> fitApInfos) {
        FitApListBuilder builder = new FitApListBuilder();
        builder.setEsn(fitAp.getEsn());
        builder.setId(fitAp.getId());
        if (AcFitConstants.FITAP_MODEL_UNSUPPORTED.equals(fitAp.getIllegalStatus())
            || AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
            builder.setIllegalStatus(fitAp.getIllegalStatus());
        } else {
            builder.setIllegalStatus(apEsnAndApStatus.get(fitAp.getEsn()));
        }
        // A temporary AP id is cleared once validation reports the AP as normal; for any other
        // status, or a real id, the stored id is kept. Example: TEMP_AP_ID with FITAP_NORMAL gives
        // a null apId, while TEMP_AP_ID with an abnormal status stays TEMP_AP_ID.
        if (AcFitConstants.TEMP_AP_ID.equals(fitAp.getApId())
            && AcFitConstants.FITAP_NORMAL.equals(apEsnAndApStatus.get(fitAp.getEsn()))) {
            builder.setApId(null);
        } else {
            builder.setApId(fitAp.getApId());
        }

        // An AP found in the inventory takes its model, device id and name from there; otherwise
        // the stored values are kept.
        if (null == fitApInfos.get(fitAp.getEsn())) {
            builder.setModel(fitAp.getModel());
            builder.setApDeviceId(fitAp.getApDeviceId());
            builder.setName(fitAp.getName());
        } else {
            builder.setModel(fitApInfos.get(fitAp.getEsn()).getModel());
            builder.setApDeviceId(fitApInfos.get(fitAp.getEsn()).getId());
            builder.setName(fitApInfos.get(fitAp.getEsn()).getName());
        }
        // Site name, status and operation always come from the stored entry, so a merge or other
        // operation tag survives the rebuild.
        builder.setSiteName(fitAp.getSiteName());
        builder.setStatus(fitAp.getStatus());
        builder.setOperation(fitAp.getOperation());
        return builder.build();
    }

    /**
     * Sends one exception-reason record per validated ESN to the device manager in a single call,
     * with no batching. Model, id and name are filled only when the inventory knows the ESN. An
     * empty status map still sends one request with an empty list.
     */
    private static void updateToFitApLinkTable(Map<String, Integer> apEsnAndStatus,
                                               Map<String, DeviceEntity> apInfos)
        throws BusinessException, FrameworkException, ValidatorException, ServiceException {
        LOG.info("[AcfitDbUtil] updateToFitApLinkTable start");
        DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance()
            .create(DeviceMgrNorthbound.class);
        // A missing proxy is reported as a ValidatorException with the service-abnormal code.
        if (null == deviceMgrNorthbound) {
            LOG.info("[AcfitDbUtil] updateToFitApLinkTable deviceMgrNorthbound is null!");
            throw new ValidatorException(SERVICE_ABNORMAL);
        }
        List<UpdateExceptionReasonDto> dtoLists = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : apEsnAndStatus.entrySet()) {
            LOG.info("updateToFitApLinkTable esn is {} exception is {}!", entry.getKey(), entry.getValue());
            UpdateExceptionReasonDto dto = new UpdateExceptionReasonDto();
            dto.setFitapEsn(entry.getKey());
            dto.setExceptionReason(entry.getValue());
            if (null != apInfos.get(entry.getKey())) {
                dto.setModel(apInfos.get(entry.getKey()).getModel());
                dto.setFitApId(apInfos.get(entry.getKey()).getId());
                dto.setFitApName(apInfos.get(entry.getKey()).getName());
            }
            dtoLists.add(dto);
        }
        UpdateExceptionReasonsDto dtos = new UpdateExceptionReasonsDto();
        dtos.setUpdateExceptionReasonDtoList(dtoLists);
        deviceMgrNorthbound.updateFitApExceptionReason(dtos);
    }

    /**
     * 保存物理AP和AC绑定数据到配置库
     *
     * @param deviceEntity AC信息
     * @param apInfoDtos 物理AP信息
     * @throws BaseException 通用异常
     */
    @HWTransactional
    public static void saveConfigToDb(DeviceEntity deviceEntity, List<ApInfoDto> apInfoDtos)
        throws BaseException {
        // The group lookup uses the given AC's id and ESN; a group that is empty ends the method
        // before any lock or save.
        List<AcFit> allWacGroupAcFits = WacGroupUtil
            .getAllWacGroupAcFits(deviceEntity.getId(), deviceEntity.getEsn());

        if (CollectionUtil.isCollectionEmpty(allWacGroupAcFits)) {
            LOG.error("[AcfitDbUtil] saveConfigToDb allWacGroupAcFits is empty");
            return;
        }

        allWacGroupAcFits.sort(Comparator.comparing(AcFit::getAcId));
        // Every group AC is locked in acId order, as in updateFitApStatus, though only the given
        // AC's template is read and saved below.
        for (AcFit acFit : allWacGroupAcFits) {
            ConfigFrameworkCommonUtil.getInstance()
                .lockTemplate(acFit.getAcId(), ACFIT_BUSINESS_TYPE);
        }

        AcfitHandler configHandler = new AcfitHandler();
        ConfigObject configObject = new ConfigObject();
        // The merge operation is set on the handler's config object before any conversion runs.
        configObject.setOperation("merge");
        configHandler.setConfigObject(configObject);

        String objectId = deviceEntity.getId();
        String tenantId = deviceEntity.getTenantId();
        String deviceEsn = deviceEntity.getEsn();
        // Parses the same DEVICE object type that getConfigTemplates passes directly.
        EConfigObjectType objectType = EConfigObjectType
            .paserFromString("device");
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, objectType,
            ACFIT_BUSINESS_TYPE, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();

        // The incoming AP data is wrapped in an AcFit carrying the AC's ESN, id and tenant, which
        // the handler steps below take as input.
        AcFit acFit = new AcFit();
        acFit.setAcEsn(deviceEsn);
        acFit.setAcId(objectId);
        acFit.setTenantId(tenantId);
        acFit.setFitApInfoList(apInfoDtos);

        // Runs the handler's pre-save step on the new data before any conversion.
        configHandler.doBeforeSave(objectId, objectType, acFit);

        // 2、设置新的配置、最终配置
        DataObject changeConfig = configHandler.convertToChangeConfig(acFit, oldConfig);
        DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, oldConfig);

        // 3、保存配置到表
        configHandler.saveConfig(configTemplate, totalConfig, tenantId);
        LOG.info("[AcfitDbUtil] saveConfigToDb end.");
    }

    /**
     * 通知设备中心物理AP和AC关系
     *
     * @param allModifyAcFitInfos 物理AP信息
     * @throws BaseException  通用异常
     */
    public static void notifyDeviceManager(List<AcfitBusiness> allModifyAcFitInfos)
        throws BaseException {
        // Only ServiceException and FrameworkException are turned into ValidatorException;
        // BusinessException from the checks below passes through unchanged.
        try {
            // A null or empty list does nothing and never creates the API proxy.
            if (!CollectionUtil.isCollectionEmpty(allModifyAcFitInfos)) {
                DeviceAcFitApLinkNorthbound api =
                    InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
                if (null == api) {
                    LOG.error("[AcfitDbUtil]DeviceAcFitApLinkApi is null!");
                    throw new BusinessException(SERVICE_ABNORMAL);
                }
                // The first element's operation decides the action for the whole list, so callers
                // must group entries by operation. Example: [Merge, Remove] is handled entirely as
                // a merge.
                OperationBase operation = allModifyAcFitInfos.get(0).getOperation();
                switch (operation) {
                    case Merge:
                        doConfigMerge(api, allModifyAcFitInfos);
                        break;
                    case Remove:
                        doConfigRemove(api, allModifyAcFitInfos);
                        break;
                    default:
                        LOG.error("Undefined operation {}", operation);
                        throw new BusinessException(SERVICE_ABNORMAL);
                }
            }
        } catch (ServiceException | FrameworkException e) {
            LOG.error("notifyDeviceManager DeviceAcFitApLinkNorthbound api error", e);
            throw new ValidatorException(API_OPERATION_FAILED);
        }
    }

    /**
     * Deletes the link records of removed fit APs and tells the device manager about APs that were
     * online under a master AC. Device ids must be unique in the list, since Collectors.toMap
     * throws IllegalStateException on a duplicate key.
     */
    private static void doConfigRemove(DeviceAcFitApLinkNorthbound api,
                                       List<AcfitBusiness> allModifyAcFitInfos)
        throws ServiceException, BusinessException {
        Map<String, AcfitBusiness> device2FitInfoMap = allModifyAcFitInfos.stream()
            .collect(Collectors.toMap(AcfitBusiness::getDeviceId, fitAp -> fitAp));
        LOG.info("acIdSet is {}", device2FitInfoMap.keySet());
        // Loads the existing links of all affected ACs at once; no links means nothing to delete
        // or report.
        Map<String, List<FitApLinkCmptDto>> acIdAndFitApLinksMap = AcfitConfigUtil.
            findAcIdAndFitApLinksMap(Lists.newArrayList(device2FitInfoMap.keySet()));
        if (CollectionUtil.isMapEmpty(acIdAndFitApLinksMap)) {
            return;
        }

        // Sets gather link ids and AP device ids across all ACs, so a record reached twice is sent
        // only once.
        Set<String> idList = new HashSet<>();
        Set<String> apDeviceIdList =  new HashSet<>();
        for (Map.Entry<String, List<FitApLinkCmptDto>> dto : acIdAndFitApLinksMap.entrySet()) {
            List<FitApLinkCmptDto> fitApLinks = dto.getValue();
            if (CollectionUtil.isCollectionEmpty(fitApLinks)) {
                LOG.error("fitApLinks is null");
                continue;
            }

            String acId = dto.getKey();
            Set<String>  deleteApDeviceIdList = new HashSet<>();
            Set<String>  deleteApDeviceEsnList = new HashSet<>();
            updateDeleteApIdAndEsnList(deleteApDeviceIdList, deleteApDeviceEsnList, acId, device2FitInfoMap);

            // A link is removed when it belongs to this AC and matches the removed AP by device id
            // or, for APs without a device id, by ESN.
            for (FitApLinkCmptDto cmptDto : fitApLinks) {
                if (StringUtil.equal(cmptDto.getAcId(), acId)
                    && (deleteApDeviceIdList.contains(cmptDto.getFitApId())
                    || deleteApDeviceEsnList.contains(cmptDto.getFitApEsn()))) {
                    idList.add(cmptDto.getId());
                    updateToOfflineApList(apDeviceIdList, cmptDto);
                }
            }
        }
        // Deletion runs before the offline notice and takes all ACs' link ids in one batched call
        // sequence.
        deleteLinksByIds(Lists.newArrayList(idList), api);
        WacGroupUtil.notifyApDeviceOffline(Lists.newArrayList(apDeviceIdList), api);
    }

    /**
     * 收集与master AC关联且状态正常的物理AP
     * @param apDeviceIdList apDeviceId列表
     * @param cmptDto 链接信息
     */
    public static void updateToOfflineApList(Set<String> apDeviceIdList, FitApLinkCmptDto cmptDto) {
        // An AP is reported offline only when it has a device id, its link reason is FITAP_NORMAL
        // and the AC status text contains "master"; an AP already in an abnormal state or linked
        // to a non-master AC is skipped.
        if (StringUtil.isNotEmpty(cmptDto.getFitApId())
            && AcFitConstants.FITAP_NORMAL.equals(cmptDto.getApExceptionReason())
            && StringUtil.isNotEmpty(cmptDto.getAcStatus()) && cmptDto.getAcStatus().contains("master")) {
            apDeviceIdList.add(cmptDto.getFitApId());
        }
    }


    /**
     * Splits the removed APs of one AC into device-id and ESN match sets: an AP with a device id
     * is matched by id only, otherwise by ESN. An AC with no entry or an empty fit AP list adds
     * nothing, so none of its links match.
     */
    private static void updateDeleteApIdAndEsnList(Set<String> deleteApDeviceIdList,
                                                   Set<String> deleteApDeviceEsnList,
                                                   String acId,
                                                   Map<String, AcfitBusiness> device2FitInfoMap) {
        if (CollectionUtil.isMapEmpty(device2FitInfoMap)
            || device2FitInfoMap.get(acId) == null
            || CollectionUtil.isCollectionEmpty(device2FitInfoMap.get(acId).getFitApList())) {
            return;
        }
        List<FitApList> fitApList = device2FitInfoMap.get(acId).getFitApList();
        for (FitApList fitAp : fitApList) {
            if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                deleteApDeviceIdList.add(fitAp.getApDeviceId());
            } else {
                deleteApDeviceEsnList.add(fitAp.getEsn());
            }
        }
    }

    /**
     * 批量删除链接
     * @param idList 要删除的list
     * @param api  删除链接的api
     * @throws ServiceException RPC调用失败
     */
    public static void deleteLinksByIds(List<String> idList, DeviceAcFitApLinkNorthbound api)
        throws ServiceException {
        // A null or empty id list is logged and skipped, so no empty delete request is sent.
        if (CollectionUtil.isCollectionEmpty(idList)) {
            LOG.error("deleteLinksByIds idList is null");
            return;
        }

        // Ids go to the delete API in sublists built with a size of 1000 instead of in one
        // request.
        List<List<String>> totalList = AcfitConfigUtil.getSubList(idList, 1000);
        if (!CollectionUtil.isCollectionEmpty(totalList)) {
            for (List<String> subList : totalList) {
                if (!CollectionUtil.isCollectionEmpty(subList)) {
                    DeleteLinkDto deletelinkdto = new DeleteLinkDto();
                    deletelinkdto.setIds(subList);
                    api.delete(deletelinkdto);
                }
            }
        }
        LOG.info("delete links size is {}", idList.size());
    }

    /**
     * Adds link records for APs new to each AC and refreshes the reasons of APs already linked.
     * Every new record from all ACs is gathered first and inserted in one batched pass at the end.
     * An AC with an empty fit AP list is skipped after its stack check.
     */
    private static void doConfigMerge(DeviceAcFitApLinkNorthbound api, List<AcfitBusiness> allModifyAcFitInfos)
        throws BaseException, ServiceException, FrameworkException {
        List<FitApLinkCmptDto> fitApLinkCmptDtoList = new ArrayList<>();
        for (AcfitBusiness acfitBusiness : allModifyAcFitInfos) {
            String acId = acfitBusiness.getDeviceId();
            boolean isStack = AcfitCommonUtil.isDeviceStack(acId);
            // Link AC type is 1 for a stacked device and 0 otherwise.
            int acType = isStack ? 1 : 0;
            if (CollectionUtil.isCollectionEmpty(acfitBusiness.getFitApList())) {
                LOG.info("fitaplist is empty!");
                continue;
            }
            List<String> exEsn = new ArrayList<>();
            List<String> exApDeviceId = new ArrayList<>();
            // Existing links of this AC are loaded so that already-linked APs are updated rather
            // than inserted a second time.
            updateExistAp(exEsn, exApDeviceId, acId);

            // Must run before the insert loop; it updates reasons only for ESNs already linked,
            // which the loop below then skips.
            updateFitApLinks(acfitBusiness, exEsn);
            for (FitApList fitAp : acfitBusiness.getFitApList()) {
                // An AP counts as linked when its ESN or its device id matches an existing link; a
                // null device id never matches, since only non-empty ids were collected.
                if (exEsn.contains(fitAp.getEsn()) || exApDeviceId.contains(fitAp.getApDeviceId())) {
                    LOG.info("esn is {} apDeviecId is {} has added", fitAp.getEsn(), fitAp.getApDeviceId());
                    continue;
                }

                // APs bound to another WAC get no link record under this AC.
                if (AcFitConstants.BOUND_OTHER_WAC.equals(fitAp.getIllegalStatus())) {
                    continue;
                }
                FitApLinkCmptDto dto = new FitApLinkCmptDto();
                dto.setAcId(acfitBusiness.getDeviceId());
                dto.setAcEsn(acfitBusiness.getDeviceEsn());
                dto.setAcType(acType);
                dto.setTenantId(acfitBusiness.getTenantId());
                dto.setFitApEsn(fitAp.getEsn());
                dto.setFitApModel(fitAp.getModel());
                dto.setFitApId(fitAp.getApDeviceId());
                // A missing AP status is stored as 4 on the new link.
                if (null == fitAp.getStatus()) {
                    dto.setFitApStatus(4);
                } else {
                    dto.setFitApStatus(fitAp.getStatus());
                }
                dto.setApExceptionReason(fitAp.getIllegalStatus());
                dto.setFitApName(fitAp.getName());
                fitApLinkCmptDtoList.add(dto);
            }
        }
        addLinksWithFitAp(fitApLinkCmptDtoList, api);
    }

    /**
     * 加入链接数据
     * @param fitApLinkCmptDtoList 链接list
     * @param api                  新增链接api
     * @throws ServiceException rpc异常
     */
    @ServiceMetric(metricName = "SaveFitApWacLink")
    private static void addLinksWithFitAp(List<FitApLinkCmptDto> fitApLinkCmptDtoList,
                                          DeviceAcFitApLinkNorthbound api)
        throws ServiceException {
        if (CollectionUtil.isCollectionEmpty(fitApLinkCmptDtoList)) {
            return;
        }

        List<List<FitApLinkCmptDto>> totalList = AcfitConfigUtil.getSubList(fitApLinkCmptDtoList,
            2000);
        if (CollectionUtil.isCollectionEmpty(totalList)) {
            return;
        }
        for (List<FitApLinkCmptDto> subList : totalList) {
            if (CollectionUtil.isCollectionEmpty(subList)) {
                continue;
            }
            FitApLinkDtos fitaplinkdtos = new FitApLinkDtos();
            fitaplinkdtos.setList(subList);
            api.insert(fitaplinkdtos);
        }
        LOG.info("insert links size is {}", fitApLinkCmptDtoList.size());
    }

    /**
     * Fills the two caller lists with the ESNs and AP device ids of this AC's existing links,
     * skipping empty values; with no links both lists stay empty.
     */
    private static void updateExistAp(List<String> exEsn, List<String> exApDeviceId,
                                      String acId) throws BusinessException {
        Map<String, List<FitApLinkCmptDto>> acIdAndFitApLinksMap =
            AcfitConfigUtil.findAcIdAndFitApLinksMap(Lists.newArrayList(acId));
        if (CollectionUtil.isMapEmpty(acIdAndFitApLinksMap)
            || CollectionUtil.isCollectionEmpty(acIdAndFitApLinksMap.get(acId))) {
            LOG.info("updateExistAp findAcIdAndFitApLinksMap is null");
            return;
        }

        for (FitApLinkCmptDto fitApLinkCmptDto : acIdAndFitApLinksMap.get(acId)) {
            if (StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApEsn())) {
                exEsn.add(fitApLinkCmptDto.getFitApEsn());
            }

            if (StringUtil.isNotEmpty(fitApLinkCmptDto.getFitApId())) {
                exApDeviceId.add(fitApLinkCmptDto.getFitApId());
            }
        }

        LOG.info("updateExistAp exEsn is {} exApDeviceId is {}", exEsn.size(), exApDeviceId.size());
    }

    /**
     * Sends reason updates for already-linked APs whose status is neither FITAP_NORMAL nor
     * FITAP_NOTIN_ACSITE, in sublists built with a size of 1000. Unlinked ESNs are left for the
     * insert path.
     */
    private static void updateFitApLinks(AcfitBusiness acfitBusiness, List<String> exEsn)
        throws FrameworkException, ValidatorException, ServiceException {

        List<UpdateExceptionReasonDto> dtoLists = new ArrayList<>();
        for (FitApList fitAp : acfitBusiness.getFitApList()) {
            if (!exEsn.contains(fitAp.getEsn()) || AcFitConstants.FITAP_NORMAL.equals(fitAp.getIllegalStatus())
                    || AcFitConstants.FITAP_NOTIN_ACSITE.equals(fitAp.getIllegalStatus())) {
                continue;
            }
            UpdateExceptionReasonDto dto = new UpdateExceptionReasonDto();
            dto.setFitapEsn(fitAp.getEsn());
            dto.setFitApName(fitAp.getName());
            dto.setModel(fitAp.getModel());
            dto.setFitApId(fitAp.getApDeviceId());
            dto.setExceptionReason(fitAp.getIllegalStatus());
            dtoLists.add(dto);
        }

        // The proxy is obtained and checked even when there are no updates, so a missing service
        // fails the merge anyway.
        DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
        if (null == deviceMgrNorthbound) {
            LOG.info("[AcfitDbUtil] updateToFitApLinkTable deviceMgrNorthbound is null!");
            throw new ValidatorException(SERVICE_ABNORMAL);
        }

        List<List<UpdateExceptionReasonDto>> totalList = AcfitConfigUtil.getSubList(dtoLists,
            1000);
        if (!CollectionUtil.isCollectionEmpty(totalList)) {
            for (List<UpdateExceptionReasonDto> subList : totalList) {
                if (CollectionUtil.isCollectionEmpty(subList)) {
                    continue;
                }

                UpdateExceptionReasonsDto dtos = new UpdateExceptionReasonsDto();
                dtos.setUpdateExceptionReasonDtoList(subList);
                deviceMgrNorthbound.updateFitApExceptionReason(dtos);
            }
        }
        LOG.info("update links size is {}", dtoLists.size());
    }
}
