/*
 * Keeps the links between fit APs and ACs consistent when an AP device changes, using the
 * northbound services reached through InnerServiceFactory and the ACFIT configuration templates.
 * The two query methods fetch an AP's links by device ID or by ESN and tenant, and return null
 * when there are none. doOtherFitApLinkByEsn fetches links by ESN and groups them by AC ID. It
 * passes those maps to AcfitDbUtil, then deploys configuration and sets the alarm flag for each AC
 * group. updateCfgTmp first rewrites the AP's entry in the other ACs' templates and saves them,
 * then marks the entry Remove in the listed ACs' templates and saves those in a second batch. The
 * class holds no state beyond its logger.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceModifyEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksInfo;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.FitApLinksRetInfo;
import com.huawei.campus.networkresource.client.model.GetFitApLinksDto;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the wrapper class for North bound external interface.
 *
 */
public final class FitApLinkUtil {
    /**
     * The only static field; every method here is static and stateless apart from logging.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(FitApLinkUtil.class);

    /**
     * Private so the class is never instantiated; it is used only through its static methods.
     */
    private FitApLinkUtil() {
    }

    /**
     * 根据AP设备ID查询FitAP链路
     *
     * @param apDeviceId AP设备ID
     * @return FitAP链路列表
     * @throws FrameworkException 权限校验异常
     * @throws BusinessException  内外服务失败异常
     * @throws ServiceException   服务异常
     */
    public static List<FitApLinkCmptDto> getFitApLinksByApDeviceId(String apDeviceId)
        throws FrameworkException, BusinessException, ServiceException {
        if (StringUtil.isStringEmpty(apDeviceId)) {
            return null;
        }
        // A new service proxy is requested on every call; a null proxy is treated as the service
        // being unavailable and becomes a BusinessException.
        DeviceAcFitApLinkNorthbound api =
            InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
        if (null == api) {
            LOGGER.error("[getFitApLinksByApDeviceId]DeviceAcFitApLinkApi is null!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        QueryFitApLinksInput queryfitaplinksinput = new QueryFitApLinksInput();
        // The query carries a one-element ID list, so only this AP's links come back.
        queryfitaplinksinput.setFitApIds(Lists.newArrayList(apDeviceId));
        FitApLinksOutput queryLinks = api.queryLinks(queryfitaplinksinput);

        // A null output and an empty list are handled alike: both log an error and return null.
        if (null != queryLinks && !CollectionUtil.isCollectionEmpty(queryLinks.getList())) {
            LOGGER.info("[getFitApLinksByApDeviceId] queryLinks.getList() is {}", queryLinks.getList());
            return queryLinks.getList();
        } else {
            LOGGER.error("[getFitApLinksByApDeviceId] queryLinks is null!");
            return null;
        }
    }

    /**
     * 根据AP的ESN查询其与各AC的链路
     *
     * @param deviceModifyEntity 接口DTO
     * @return acId与链路的映射
     * @throws FrameworkException 权限校验异常
     * @throws BusinessException  内外服务失败异常
     * @throws ServiceException   服务异常
     */
    public static Map<String, FitApLinkCmptDto> getOtherAcFitApLink(DeviceModifyEntity deviceModifyEntity)
        throws FrameworkException, BusinessException, ServiceException {
        // deviceModifyEntity is dereferenced at once, so it must not be null; only its ESN and
        // tenant ID are used.
        String apDeviceEsn = deviceModifyEntity.getEsn();

        // When the ESN is empty, no service is contacted and the method falls through to return
        // null at the end.
        if (StringUtil.isNotEmpty(apDeviceEsn)) {
            DeviceAcFitApLinkNorthbound api =
                InnerServiceFactory.getInstance().create(DeviceAcFitApLinkNorthbound.class);
            if (null == api) {
                LOGGER.error("[getFitApLinksByApDeviceId]DeviceAcFitApLinkApi is null!");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            QueryFitApLinksInput queryfitaplinksinput = new QueryFitApLinksInput();
            queryfitaplinksinput.setFitApEsn(apDeviceEsn);
            queryfitaplinksinput.setTenantId(deviceModifyEntity.getTenantId());
            FitApLinksOutput queryLinks = api.queryLinks(queryfitaplinksinput);

            if (null != queryLinks && !CollectionUtil.isCollectionEmpty(queryLinks.getList())) {
                List<FitApLinkCmptDto> list = queryLinks.getList();
                // The map is keyed by AC ID, and a later link overwrites an earlier one for the
                // same AC. For example, links (ac1,L1), (ac1,L2), (ac2,L3) give {ac1:L2, ac2:L3}.
                Map<String, FitApLinkCmptDto> acIdFitApLinkMap = new HashMap<>();
                for (FitApLinkCmptDto fitApLinkCmptDto : list) {
                    acIdFitApLinkMap.put(fitApLinkCmptDto.getAcId(), fitApLinkCmptDto);
                }
                return acIdFitApLinkMap;
            } else {
                LOGGER.error("[getFitApLinksByApDeviceId] queryLinks is null!");
                return null;
            }
        }
        // An empty ESN yields null, the same result as finding no links.
        return null;
    }

    /**
     * 根据AP的ESN更新FitAP状态并向关联的AC下发配置
     *
     * @param deviceModifyEntity 接口DTO
     * @throws FrameworkException 权限校验异常
     * @throws BaseException      内外服务失败异常
     * @throws ServiceException   服务异常
     */

    public static void doOtherFitApLinkByEsn(DeviceModifyEntity deviceModifyEntity)
        throws FrameworkException, BaseException, ServiceException {
        // deviceModifyEntity must be non-null; only its ESN drives the rest of the method.
        String esn = deviceModifyEntity.getEsn();
        LOGGER.info("doOtherFitApLinkByEsn esn is {}", esn);
        // esn为空时不处理
        if (!StringUtil.isTrimStrEmpty(esn)) {
            DeviceMgrNorthbound deviceMgrNorthbound = InnerServiceFactory.getInstance().create(
                DeviceMgrNorthbound.class);
            GetFitApLinksDto getFitApLinksDto = new GetFitApLinksDto();
            getFitApLinksDto.setFitApEsnList(Lists.newArrayList(esn));
            // The request holds just this ESN, so only links of this one fit AP are returned.
            FitApLinksRetInfo fitApLinkInfo = deviceMgrNorthbound.getFitApLinks(getFitApLinksDto);
            // With no links, nothing is updated in the database and nothing is deployed.
            if (null == fitApLinkInfo || CollectionUtil.isCollectionEmpty(fitApLinkInfo.getFitApLinks())) {
                LOGGER.error("fitApLinkInfo is null by esn");
                return;
            }
            List<FitApLinksInfo> fitApLinks = fitApLinkInfo.getFitApLinks();
            LOGGER.info("doOtherFitApLinkByEsn fitApLinks is {}", fitApLinks);
            // All three maps are keyed by AC ID. The first two keep the last AC ESN and tenant
            // seen for each AC, while the third gathers every fit AP ESN, so links (ac1,apA),
            // (ac1,apB) give {ac1:[apA, apB]}.
            Map<String, String> acIdAndEsnMap = new HashMap<>();
            Map<String, String> acIdAndTenantIdMap = new HashMap<>();
            Map<String, List<String>> acIdAndFitApEsn = new HashMap<>();
            for (FitApLinksInfo fitApLink : fitApLinks) {
                acIdAndEsnMap.put(fitApLink.getAcId(), fitApLink.getAcEsn());
                acIdAndTenantIdMap.put(fitApLink.getAcId(), fitApLink.getTenantId());
                // The containsKey check lets the mutable list created on first sight of an AC ID
                // collect each later ESN for that AC.
                if (acIdAndFitApEsn.containsKey(fitApLink.getAcId())) {
                    acIdAndFitApEsn.get(fitApLink.getAcId()).add(fitApLink.getFitApEsn());
                } else {
                    acIdAndFitApEsn.put(fitApLink.getAcId(), Lists.newArrayList(fitApLink.getFitApEsn()));
                }
            }
            // 更新FitAP状态
            AcfitDbUtil.updateFitApStatus(acIdAndEsnMap, acIdAndTenantIdMap, acIdAndFitApEsn);

            // Only the values of this grouping are used below; each value is a list of AC IDs that
            // is deployed together.
            Map<String, List<String>> acIdAndAllAcIdsMap = AcfitConfigUtil.getAcIdAndAllAcIdsMap(acIdAndEsnMap);
            if (CollectionUtil.isMapEmpty(acIdAndAllAcIdsMap)) {
                LOGGER.error("acIdAndAllAcIdsMap is empty!");
                return;
            }
            // 执行下发任务
            for (List<String> acIds : acIdAndAllAcIdsMap.values()) {
                // Every group receives only the triggering ESN, not the per-AC lists built above.
                deployRepairedFitAp(acIds, Lists.newArrayList(esn));
            }
        }
    }

    /**
     * 下发修复后的fitap
     *
     * @param acIds      AcId
     * @param fitApEsnList Ap esn 集合
     */
    private static void deployRepairedFitAp(List<String> acIds, List<String> fitApEsnList) {
        // A BaseException from lookup, deploy or alarm is caught and logged here. It stops the
        // remaining ACs of this group, but the caller's loop still goes on to the next group.
        try {
            // 查询AC设备信息
            Map<String, DeviceEntity> acIdAndDeviceEntityMap = AcfitConfigUtil.getAcInfosByIds(acIds);
            // 下发配置
            for (String acId : acIds) {
                // A null entity is passed on unchanged when getAcInfosByIds did not return this AC
                // ID.
                DeviceEntity deviceEntity = acIdAndDeviceEntityMap.get(acId);
                // After deploying, judgeStatus on the AC ID picks the doAlarm flag: false gives 0
                // and true gives 1.
                AcfitConfigUtil.deployAcFitConfig(deviceEntity, fitApEsnList);
                // 处理告警
                if (!AcfitConfigUtil.judgeStatus(acId)) {
                    // 上报告警
                    AcfitConfigUtil.doAlarm(deviceEntity, 0);
                } else {
                    // 清除告警
                    AcfitConfigUtil.doAlarm(deviceEntity, 1);
                }
            }
        } catch (BaseException e) {
            // The exception is logged with its stack trace and not rethrown, so
            // doOtherFitApLinkByEsn completes normally.
            LOGGER.error("deployRepairedFitAp error:", e);
        }
    }

    /**
     * For each AC in the map, the AC's ACFIT template is loaded and the entry whose ESN equals the
     * link's fit AP ESN is rebuilt from the DTO. Every template is then saved in one batch. A
     * missing or empty template for any AC throws before anything is saved.
     */
    private static void updateOtherCfgTmp(DeviceModifyEntity deviceModifyEntity,
        Map<String, FitApLinkCmptDto> otherAcFitApLink) throws ServiceException, FrameworkException, BaseException {
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        for (Map.Entry<String, FitApLinkCmptDto> entry : otherAcFitApLink.entrySet()) {
            String acId = entry.getKey();
            // The handler is looked up on every iteration with the same business-class key.
            AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler(AcfitBusiness.class.getName());
            ConfigTemplate configTemplate = configHandler
                .getConfigTemplate(acId, EConfigObjectType.DEVICE, AcfitBusiness.class.getName(),
                    deviceModifyEntity.getTenantId());
            DataObject oldConfig = configTemplate.getConfigContent();
            LOGGER.info("[AcfitHandler] updateCfgTmpTabWithEsn oldConfig is {}", oldConfig);
            // The content is cast to AcfitBusiness without a type check; a null content or an
            // empty fit AP list is rejected as data not found.
            if ((null == oldConfig) || CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
                LOGGER.error("[AcfitHandler] updateCfgTmpTabWithEsn oldConfig is null");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"oldConfig"});
            }
            AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;
            List<FitApList> oldfitApList = acfitBusiness.getFitApList();
            // Entries with an empty ESN are skipped, and for duplicate ESNs the last entry wins.
            Map<String, FitApList> apEsnFitApMap = new HashMap<>();
            for (FitApList fitAp : oldfitApList) {
                if (StringUtil.isNotEmpty(fitAp.getEsn())) {
                    apEsnFitApMap.put(fitAp.getEsn(), fitAp);
                }
            }
            LOGGER.info("[AcfitHandler] updateCfgTmpTabWithEsn apEsnFitApMap is {}", apEsnFitApMap);
            FitApList fitApList = apEsnFitApMap.get(entry.getValue().getFitApEsn());
            LOGGER.info("[AcfitHandler] updateCfgTmpTabWithEsn fitApList is {}", fitApList);
            if (fitApList != null) {
                // replaceAll swaps, in place, every element of oldfitApList that equals the
                // matched entry; nothing else is written back to configTemplate before it is
                // queued.
                Collections.replaceAll(oldfitApList, fitApList, convertToFitApList(fitApList, deviceModifyEntity));
            }

            LOGGER.info("[AcfitHandler] updateCfgTmpTabWithEsn after oldConfig is {}", oldConfig);
            // The template is queued even when no entry matched, so it is saved as it was loaded.
            configTemplates.add(configTemplate);
        }
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The service is fetched only after every template has been built, so a missing service
        // throws after that work is done.
        if (null == templateService) {
            LOGGER.error("[DeviceAddToGroupConfigTask]Get service fail!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // An empty otherAcFitApLink leaves the list empty, and the save is skipped.
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            templateService.saveConfigTemplates(configTemplates);
        }
    }

    /**
     * The id, apId, ESN and operation are kept from the old entry. Model, name, status and
     * apDeviceId come from the DTO, and site name and illegal status are looked up from the DTO's
     * site ID.
     */
    private static FitApList convertToFitApList(FitApList fitApList, DeviceModifyEntity deviceModifyEntity)
        throws ValidatorException, FrameworkException, ServiceException {
        FitApListBuilder builder = new FitApListBuilder();
        builder.setId(fitApList.getId());
        builder.setApId(fitApList.getApId());
        builder.setEsn(fitApList.getEsn());
        builder.setModel(deviceModifyEntity.getModel());
        builder.setName(deviceModifyEntity.getName());
        builder.setSiteName(AcfitDmqUtil.getSiteName(deviceModifyEntity.getSiteId()));
        builder.setStatus(deviceModifyEntity.getStatus());
        builder.setIllegalStatus(AcfitDmqUtil.getIllegaleStatus(deviceModifyEntity.getSiteId()));
        builder.setApDeviceId(deviceModifyEntity.getId());
        builder.setOperation(fitApList.getOperation());
        return builder.build();
    }
    /**
     * 更新相关AC的config_template表
     *
     * @param acIdList        需删除该AP的AC设备ID
     * @param deviceModifyEntity 接口DTO
     * @param otherAcFitApLink 另外一台AC的acId与链路的映射
     * @throws FrameworkException 权限校验异常
     * @throws BaseException      内外服务失败异常
     * @throws ServiceException   服务异常
     */

    public static void updateCfgTmp(List<String> acIdList, DeviceModifyEntity deviceModifyEntity,
        Map<String, FitApLinkCmptDto> otherAcFitApLink) throws ServiceException, FrameworkException, BaseException {
        // 更新另外一台ac的config_template表中的Ap信息
        updateOtherCfgTmp(deviceModifyEntity, otherAcFitApLink);
        // The other ACs' templates were already saved by updateOtherCfgTmp, so an exception from
        // getDelCfgTmp leaves them saved while none of these are.
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        for (String acId : acIdList) {
            // 获取acIds中每一个ac的Ap删除模型
            ConfigTemplate configTemplate = getDelCfgTmp(acId, deviceModifyEntity);
            // A template is added for every AC ID even when it contains no matching entry; an
            // empty acIdList saves nothing in this batch.
            configTemplates.add(configTemplate);
        }

        // 更新主动推的ac的config_template表
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // This check runs after all delete templates have been built, mirroring updateOtherCfgTmp.
        if (null == templateService) {
            LOGGER.error("[DeviceAddToGroupConfigTask]Get service fail!");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        if (!CollectionUtil.isCollectionEmpty(configTemplates)) {
            templateService.saveConfigTemplates(configTemplates);
        }
    }

    /**
     * 获取主动推ac的AP删除模型
     *
     * @param acId               ac的deviceId
     * @param deviceModifyEntity 接口DTO
     * @return configTemplate
     * @throws BaseException              资源异常
     */

    private static ConfigTemplate getDelCfgTmp(String acId, DeviceModifyEntity deviceModifyEntity)
        throws BaseException {
        // The handler and template lookup is the same as in updateOtherCfgTmp, but here the AP is
        // matched by device ID rather than by ESN.
        AbstractConfigHandler<?> configHandler =
            ConfigHandlerFactory.getConfigHandler(AcfitBusiness.class.getName());
        ConfigTemplate configTemplate = configHandler
            .getConfigTemplate(acId, EConfigObjectType.DEVICE, AcfitBusiness.class.getName(),
                deviceModifyEntity.getTenantId());
        DataObject oldConfig = configTemplate.getConfigContent();
        // A missing template content or an empty fit AP list aborts the whole updateCfgTmp batch
        // with a ValidatorException.
        if ((null == oldConfig) || CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            LOGGER.error("getDelCfgTmp oldConfig is null");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"oldConfig"});
        }
        AcfitBusiness acfitBusiness = (AcfitBusiness) oldConfig;
        List<FitApList> oldfitApList = acfitBusiness.getFitApList();
        // Entries without an apDeviceId are ignored, and duplicate device IDs keep the last entry.
        Map<String, FitApList> apIdFitApMap = new HashMap<>();
        for (FitApList fitAp : oldfitApList) {
            if (StringUtil.isNotEmpty(fitAp.getApDeviceId())) {
                apIdFitApMap.put(fitAp.getApDeviceId(), fitAp);
            }
        }
        // When the device ID has no entry, the template is returned unchanged, and the caller
        // still saves it.
        FitApList fitApList = apIdFitApMap.get(deviceModifyEntity.getId());
        LOGGER.info("getDelCfgTmp fitApList is {}", fitApList);
        if (fitApList != null) {
            FitApListBuilder builder = new FitApListBuilder();
            builder.setId(fitApList.getId());
            builder.setApId(fitApList.getApId());
            builder.setEsn(fitApList.getEsn());
            builder.setModel(fitApList.getModel());
            builder.setName(fitApList.getName());
            builder.setSiteName(fitApList.getSiteName());
            builder.setStatus(fitApList.getStatus());
            builder.setIllegalStatus(fitApList.getIllegalStatus());
            builder.setApDeviceId(fitApList.getApDeviceId());
            // Every field is copied from the old entry, and only the operation is changed, to
            // Remove.
            builder.setOperation(OperationBase.Remove);

            // The matched entry is replaced in place in the list from getFitApList, the same way
            // as in updateOtherCfgTmp.
            Collections.replaceAll(oldfitApList, fitApList, builder.build());
        }
        // The caller collects the returned template and saves it in the second batch.
        return configTemplate;
    }
}
