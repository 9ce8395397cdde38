/*
 * Base consumer task whose own work does nothing; subclasses override work and call deleteFitAp
 * with AP device ids. deleteFitAp asks the northbound link service which controllers those APs are
 * linked to and collects AP, controller and tenant ids. deleteFitApTransactional then locks each
 * controller's AcfitBusiness template and loads the templates under the first tenant.
 * updateAcIdMap and putObjectIdToConfigTemplateMap map each controller to the template entry ids
 * of the APs being removed. For each controller the change and full configs are computed and
 * saved, message ids are made, and the change is pushed. A missing service, no links or no
 * templates end the call with a return, not an exception.
 */
package com.huawei.common.acfit.dmq;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinksOutput;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base task for device management messages, removes fit APs from AC fit configuration
 */
public class DeviceMgrConfigTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceMgrConfigTask.class);

    /**
     * Does nothing here; subclasses supply the real work.
     */
    public void work() {
    }

    /**
     * Only APs that have a link record are removed; for example, with ids [ap1, ap2] where only
     * ap1 links to ac1, deleteFitApDeviceIds is [ap1] and objectIdList is [ac1].
     */
    void deleteFitAp(List<String> fitApDeviceIdList) throws BaseException, FrameworkException, ServiceException {
        DeviceAcFitApLinkNorthbound fitApApi = InnerServiceFactory
            .getInstance().create(DeviceAcFitApLinkNorthbound.class);
        // If the service proxy cannot be created, the error is logged and nothing is removed.
        if (null == fitApApi) {
            LOGGER.error("[DeviceMgrConfigTask]DeviceAcFitApLinkApi is null!");
            return;
        }
        QueryFitApLinksInput queryFitApLinksInput = new QueryFitApLinksInput();
        queryFitApLinksInput.setFitApIds(fitApDeviceIdList);
        FitApLinksOutput queryLinksOutPut = fitApApi.queryLinks(queryFitApLinksInput);
        // A null result or an empty link list means no AP is linked, so nothing changes.
        if (null == queryLinksOutPut || CollectionUtil.isCollectionEmpty(queryLinksOutPut.getList())) {
            return;
        }
        List<FitApLinkCmptDto> list = queryLinksOutPut.getList();

        LOGGER.info("[DeviceMgrConfigTask] list is {}", list);
        List<String> deleteFitApDeviceIds = new ArrayList<>();
        // Controller ids go through a set so each controller is handled once; tenant ids are kept
        // per link with repeats, and only the first is used later.
        Set<String> acIdSet = new HashSet<>();
        List<String> tenanIds = new ArrayList<>();
        for (FitApLinkCmptDto fitApLinkCmptDto : list) {
            // Null link entries are skipped, so the id list can still be empty here; the check
            // below covers that case.
            if (null != fitApLinkCmptDto) {
                deleteFitApDeviceIds.add(fitApLinkCmptDto.getFitApId());
                acIdSet.add(fitApLinkCmptDto.getAcId());
                tenanIds.add(fitApLinkCmptDto.getTenantId());
            }
        }
        List<String> objectIdList = new ArrayList<>(acIdSet);
        LOGGER.info("[DeviceMgrConfigTask] deleteFitApDeviceIds is {}", deleteFitApDeviceIds);
        // Passing this check also means tenanIds has at least one element, which the get(0) calls
        // in deleteFitApTransactional depend on.
        if (CollectionUtil.isCollectionEmpty(deleteFitApDeviceIds)) {
            return;
        }
        deleteFitApTransactional(objectIdList, deleteFitApDeviceIds, tenanIds);
    }

    @HWTransactional
    private void deleteFitApTransactional(List<String> objectIdList,
        List<String> deleteFitApDeviceIds, List<String> tenanIds) throws BaseException {
        LOGGER.info("[DeviceMgrConfigTask] objectIdList is {}!", objectIdList);
        // Every controller template is locked before any template is read or rewritten.
        for (String wacDeviceId : objectIdList) {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(wacDeviceId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        }
        // 从配置模板中获取AP设备关联模板
        BusinessConfigTemplateService service = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        if (null == service) {
            LOGGER.error("[DeviceMgrConfigTask]Get service fail!");
            return ;
        }
        // The first link's tenant is used for every controller in this batch.
        List<ConfigTemplate> configTemplateList = service.getTemplates(objectIdList,
            tenanIds.get(0), "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.error("[DeviceMgrConfigTask]configTemplateList is empty!");
            return ;
        }
        // 对配置模板中的内容进行解析,找出需要删除的fitApId列表
        Map<String, List<String>> acIdToIdMap = new HashMap<>();
        Map<String, ConfigTemplate> objectIdToConfigTemplateMap = new HashMap<>();
        // Fills both maps: controller device id to the entry ids to remove, and template object id
        // to template.
        updateAcIdMap(configTemplateList, acIdToIdMap, objectIdToConfigTemplateMap, deleteFitApDeviceIds);
        // 将这部分fitAp从配置中删除并下发
        for (Map.Entry<String, List<String>> delAcFit : acIdToIdMap.entrySet()) {
            LOGGER.info("[DeviceMgrConfigTask]handel start, acId is {}", delAcFit.getKey());
            String objectId = delAcFit.getKey();
            List<String> ids = delAcFit.getValue();

            AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            // The template is looked up with the controller device id taken from the template
            // content, so this relies on that id matching the template's object id. A controller
            // whose template has fit AP entries but none being deleted still comes through with an
            // empty id list.
            ConfigTemplate configTemplate = objectIdToConfigTemplateMap.get(objectId);
            DataObject oldConfig = configTemplate.getConfigContent();
            DataObject changeConfig = configHandler.deleteToChangeConfig(configTemplate, ids, oldConfig);
            ConfigData configData = new ConfigData();
            DataObject totalConfig = configHandler.deleteToTotalConfig(configTemplate, ids,
                oldConfig, changeConfig, configData);
            // 保存删除后的全量配置
            configHandler.saveConfig(configTemplate, totalConfig, tenanIds.get(0));

            // Message ids are generated once for the controller's devices, and the same map is
            // passed to both the state update and the push.
            List<String> deviceList = configHandler.getDeviceIdList(objectId, EConfigObjectType.DEVICE, tenanIds.get(0));
            //下发配置前生成messageId
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);

            // 更新配置状态并下发配置
            configHandler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                    changeConfig, messageIdMap);
            // The push comes after the saved config and state update, and it sends only the change
            // config, not the full one.
            configHandler.config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness",
                    changeConfig, null);
        }

    }

    /**
     * Templates whose content is not AcfitBusiness are skipped and appear in neither map.
     */
    private void updateAcIdMap(List<ConfigTemplate> configTemplateList, Map<String, List<String>> acIdToIdMap,
        Map<String, ConfigTemplate> objectIdToConfigTemplateMap, List<String> deleteFitApDeviceIds) {
        for (ConfigTemplate configTemplate : configTemplateList) {
            if (configTemplate.getConfigContent() instanceof AcfitBusiness) {
                putObjectIdToConfigTemplateMap(acIdToIdMap, objectIdToConfigTemplateMap,
                    deleteFitApDeviceIds, configTemplate);
            }
        }
    }

    private void putObjectIdToConfigTemplateMap(Map<String, List<String>> acIdToIdMap,
        Map<String, ConfigTemplate> objectIdToConfigTemplateMap, List<String> deleteFitApDeviceIds,
        ConfigTemplate configTemplate) {
        // For each fit AP entry, the list for this controller is fetched or started, and the
        // entry's own id (not its AP device id) is added when its AP is being deleted. For
        // example, entries {e1, ap1} and {e2, ap2} with [ap1] being deleted give ac1 → [e1].
        AcfitBusiness acfitBusiness = (AcfitBusiness) configTemplate.getConfigContent();
        List<FitApList> fitApList = acfitBusiness.getFitApList();
        for (FitApList fitAp : fitApList) {
            List<String> delIdList = acIdToIdMap.get(acfitBusiness.getDeviceId());
            // A missing list and an existing empty list are both replaced by a new list.
            if (CollectionUtil.isCollectionEmpty(delIdList)) {
                delIdList = new ArrayList<>();
            }

            if (deleteFitApDeviceIds.contains(fitAp.getApDeviceId())) {
                delIdList.add(fitAp.getId());
            }

            acIdToIdMap.put(acfitBusiness.getDeviceId(), delIdList);
        }
        // The template is recorded under its object id even when none of its entries matched.
        objectIdToConfigTemplateMap.put(configTemplate.getObjectId(), configTemplate);
    }
}
