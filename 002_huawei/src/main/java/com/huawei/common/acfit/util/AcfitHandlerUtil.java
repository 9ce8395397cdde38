/*
 * Builds and converts the AC fit-AP configuration, which is held as an AcfitBusiness data object.
 * For a delete, the requested IDs are merged into the stored fit-AP list: entries that can be
 * removed get the Remove operation, and a result for each ID is recorded in the ConfigData. For a
 * view, the stored object is wrapped in an AcFit, then filtered by keyword, given a status update,
 * sorted and paged through AcfitPageUtil. The other methods get services from SpringBeanFactory to
 * load or create controller- and device-level config templates and to resolve the AC and its AP
 * devices; each throws when its service bean is missing.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigFrameException;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acfit handler 工具类
 *
 */
public final class AcfitHandlerUtil {
    private static final Logger LOG = LoggerFactory.getLogger(AcfitHandlerUtil.class);

    /**
     * Query parameter names read from the MultivaluedMap in convertToView; only the first value of
     * each is used.
     */
    private static final String QUERY_KEYWORD = "keyWord";
    private static final String QUERY_SORTFIELD = "sortField";

    private AcfitHandlerUtil() {
    }

    /**
     * 删除的话,被删除的fitAp标记为移除
     *
     * @param ids        待删除ID
     * @param oldConfig  数据库中的配置
     * @param configData 当前返回的结果集
     * @return totalConfig 底层配置
     * @throws BaseException Exception
     */
    public static DataObject deleteToTotalConfig(List<String> ids,DataObject oldConfig,ConfigData configData)
            throws BaseException {
        // Unless the stored config is an AcfitBusiness with at least one fit AP, nothing is
        // validated, configData is left alone and null is returned.
        if (oldConfig instanceof AcfitBusiness && !CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig)
                .getFitApList())) {
            // An empty or null ID list is rejected only here, once the stored list is known to be
            // non-empty.
            if (CollectionUtil.isCollectionEmpty(ids)) {
                LOG.info("[AcfitHandlerUtil] Delete esns is null!");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"ids"});
            }
            AcfitBusiness oldAcFit = (AcfitBusiness) oldConfig;
            List<FitApList> oldAcFitList = oldAcFit.getFitApList();

            // Keyed by fit-AP ID. If two stored entries share an ID, the later one overwrites the
            // earlier, so only one of them reaches the rebuilt list.
            Map<String, FitApList> acFitMap = new HashMap<>();
            for (FitApList fitAp : oldAcFitList) {
                acFitMap.put(fitAp.getId(), fitAp);
            }

            // 构建批量删除的结果
            updateConfigData(configData, acFitMap, ids);
            // The results are built from the raw ID list before it becomes a set. A repeated ID
            // therefore gets one result per occurrence but is matched only once below.
            Set<String> delIds = new HashSet<>(ids);
            AcfitBusinessBuilder acfitBusinessBuilder = new AcfitBusinessBuilder(oldAcFit);
            // The new list is rebuilt by walking the map, so its order follows HashMap iteration
            // and not the stored order.
            List<FitApList> fitApListList = new ArrayList<>();
            // 筛选待删除的fitAp
            for (Map.Entry<String, FitApList> entry : acFitMap.entrySet()) {
                FitApList delFitAp = entry.getValue();
                // A requested entry with a non-blank ESN and a real AP ID is kept as a copy marked
                // Remove. A requested entry with a blank ESN or the temporary AP ID is left out
                // entirely. Entries that were not requested are kept unchanged.
                if (delIds.contains(entry.getKey())) {
                    if (!StringUtil.isTrimStrEmpty(delFitAp.getEsn()) && !AcFitConstants.TEMP_AP_ID.equals(delFitAp
                            .getApId())) {
                        fitApListList.add(getFitApList(entry.getValue()));
                    }
                } else {
                    fitApListList.add(entry.getValue());
                }
            }
            // Example: stored IDs a, b and c, where c has no ESN, and ids [b, c]. The result holds
            // a unchanged and b marked Remove, while c is gone from the list.
            acfitBusinessBuilder.setFitApList(fitApListList);
            LOG.info("deleteToTotalConfig end.");
            return acfitBusinessBuilder.build();
        }
        return null;
    }

    /**
     * 构造批量删除的结果
     */
    private static void updateConfigData(ConfigData configData,Map<String, FitApList> acFitMap,List<String> ids) {
        // Every requested ID ends up in the success list. An ID missing from the stored map gets
        // the raw ID and a not-exist description; the fail list is always empty. The new result
        // replaces any delete result already on configData.
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        for (String id : ids) {
            tempResult = new ConfigCommonResult();
            if (acFitMap.containsKey(id)) {
                FitApList fitAp = acFitMap.get(id);
                // A found entry is reported by its AP device ID and by its ESN, or by its name
                // when the ESN is blank.
                tempResult.setId(fitAp.getApDeviceId());
                if (StringUtil.isTrimStrEmpty(fitAp.getEsn())) {
                    tempResult.setName(fitAp.getName());
                } else {
                    tempResult.setName(fitAp.getEsn());
                }
                successList.add(tempResult);
            } else {
                tempResult.setId(id);
                tempResult.setDescription("fitAp esn is not exest!");
                successList.add(tempResult);
            }
        }

        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        List<ConfigFailResult> failList = new ArrayList<>();
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);
    }

    /**
     * 创建需要删除的fitAp 用于下底层设备
     */
    private static FitApList getFitApList(FitApList fitAp) {
        // Only the listed fields are copied into the Remove entry, and a null illegal status is
        // filled with FITAP_NORMAL.
        FitApListBuilder builder = new FitApListBuilder();
        builder.setId(fitAp.getId());
        builder.setApId(fitAp.getApId());
        builder.setEsn(fitAp.getEsn());
        builder.setModel(fitAp.getModel());
        builder.setName(fitAp.getName());
        builder.setSiteName(fitAp.getSiteName());
        builder.setStatus(fitAp.getStatus());
        if (fitAp.getIllegalStatus() == null) {
            builder.setIllegalStatus(AcFitConstants.FITAP_NORMAL);
        } else {
            builder.setIllegalStatus(fitAp.getIllegalStatus());
        }
        builder.setApDeviceId(fitAp.getApDeviceId());
        builder.setOperation(OperationBase.Remove);

        return builder.build();
    }

    /**
     * 数据库中获取的配置 排序分页转换
     */
    public static Object convertToView(DataObject config,MultivaluedMap<String, String> queryMap)
            throws BaseException {
        // Null is returned when the config is not an AcfitBusiness, when it has no fit APs, or
        // when the query map is empty.
        if (!(config instanceof AcfitBusiness)) {
            return null;
        }
        AcFit acfit = new AcFit((AcfitBusiness) config);
        List<ApInfoDto> fitApInfoList = acfit.getFitApInfoList();
        if (CollectionUtil.isCollectionEmpty(fitApInfoList) || CollectionUtil.isMapEmpty(queryMap)) {
            return null;
        }

        // 关键字查询
        Iterator<ApInfoDto> iter = fitApInfoList.iterator();
        // The iterator comes from fitApInfoList, so the keyword filter removes entries from that
        // list itself before the status update, sorting and paging.
        AcfitPageUtil.charactorSearch(iter, queryMap.getFirst(QUERY_KEYWORD));

        // 更新设备状态
        AcfitCommonUtil.updateStatus(fitApInfoList);
        // 排序
        String sortField = queryMap.getFirst(QUERY_SORTFIELD);
        if (!StringUtil.isTrimStrEmpty(sortField)) {
            List<SingleComparator<ApInfoDto>> comparatorList = AcfitPageUtil.getComparatorList(sortField);
            MultiComparator<ApInfoDto> comparator = new MultiComparator<>();
            comparator.setComparatorList(comparatorList);
            // TimSort can throw when a comparator breaks the Comparator contract; the list is
            // then returned in an unspecified order instead of failing the request.
            try {
                Collections.sort(fitApInfoList, comparator);
            } catch (IllegalArgumentException e) {
                LOG.error("[AcfitHandlerUtil]Sort fitApInfoList failed, sortField comparator is inconsistent!");
            }
        }
        // The total is taken after filtering but before paging, so it counts every match and not
        // just the page.
        acfit.setTotalRecords(fitApInfoList.size());
        // Paging also clears temporary AP IDs and returns a subList view of the sorted list. A
        // page past the end gives an empty list, and so null here.
        List<ApInfoDto> pageApInfoList = AcfitPageUtil.getPageApInfoList(queryMap, fitApInfoList);
        if (CollectionUtil.isCollectionEmpty(pageApInfoList)) {
            LOG.error("[AcfitHandlerUtil]After page pageApInfoList is null!");
            return null;
        }
        acfit.setFitApInfoList(pageApInfoList);
        return acfit;
    }

    /**
     * 获取控制器级别配置
     */
    public static ConfigTemplate getAcConfig(String objectId,EConfigObjectType objectType,String policyIdentify,
            String tenantId) throws BaseException {
        // Looks up the template for the object and policy. A null result, or one that failed,
        // raises ConfigFrameException; a failed result passes on the service's own error code.
        BusinessConfigTemplateService bussinessService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null == bussinessService) {
            LOG.error("[AcfitHandlerUtil]getConfig: can not get bussinessService.");
            throw new ConfigFrameException("Can not get bussinessService.");
        }

        CommonResult<ConfigTemplate> result = bussinessService
                .getConfigTemplate(objectId,objectType.getValue(),policyIdentify,tenantId);
        if (null == result) {
            LOG.error("[AcfitHandlerUtil]Fail to getConfigTemplateByConfigTemplateId");
            throw new ConfigFrameException("core.validator.configframework.configtemplate.nosuchtemplate"
                    + ".0302020003");
        }
        if (!result.isSuccess()) {
            LOG.error("[AcfitHandlerUtil]Fail to getConfigTemplateByConfigTemplateId, something wrong!");
            throw new ConfigFrameException(result.getErrCode());
        }

        // The first post-call template is used when present and non-null. Otherwise a new
        // AUTO_CREATE template is built from the arguments and returned without being saved.
        if (!CollectionUtil.isCollectionEmpty(result.getPostCall()) && null != result.getPostCall().get(0)) {
            return result.getPostCall().get(0);
        }

        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);

        return configTemplate;

    }

    /**
     * 获取AC信息并查询关联的AP设备
     *
     * @param config biz层的对象
     * @return AP设备列表
     */
    public static List<DeviceEntity> getAcAndFitApInfo(AcFit config) throws BaseException {
        // Resolves the AC by its ID and copies the ESN, tenant and model of the first stack entry
        // onto config, so the argument is changed as a side effect.
        DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
        if (null == deviceInfoOnStackService) {
            LOG.error("Get deviceInfoOnStackService is null!");
            throw new ValidatorException("publicinfocode.service.abnormal.0x00c80012");
        }
        List<DeviceStackInfoBean> acDeviceInfo = deviceInfoOnStackService.getDeviceStackInfoByIdsFromYaml(
                Lists.newArrayList(config.getAcId()));
        if (CollectionUtil.isCollectionEmpty(acDeviceInfo)) {
            LOG.error("getDevicesInfoByIds is empty.");
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        LOG.info("getDeviceStackInfoByIds is {}",acDeviceInfo);
        config.setAcEsn(acDeviceInfo.get(0).getEsn());
        config.setTenantId(acDeviceInfo.get(0).getTenantId());
        config.setAcModel(acDeviceInfo.get(0).getModel());

        List<DeviceEntity> deviceEntityList = null;
        // With site AP info present, AP devices come from the collected AP device IDs. Otherwise
        // they are looked up by the ESNs in the fit-AP list, skipping null entries and null ESNs;
        // that lookup runs even when the ESN list ends up empty.
        if (!CollectionUtil.isCollectionEmpty(config.getSiteApInfoList())) {
            LOG.info("getSiteApInfoList is {}", CommonEncodeForLog.commonEncodeForLog(config.getSiteApInfoList()));
            Set<String> allApDeviceIds = AcfitConfigUtil.getAllApDeviceIds(config);
            deviceEntityList = AcfitConfigUtil.getApDeviceList(allApDeviceIds);
        } else {
            List<String> esnList = new ArrayList<>();
            List<ApInfoDto> fitApInfoList = config.getFitApInfoList();
            LOG.info("fitApInfoList is {}", CommonEncodeForLog.commonEncodeForLog(fitApInfoList));
            if (!CollectionUtil.isCollectionEmpty(fitApInfoList)) {
                for (ApInfoDto apInfoDto : fitApInfoList) {
                    if (null != apInfoDto && null != apInfoDto.getEsn()) {
                        esnList.add(apInfoDto.getEsn());
                    }
                }
            }
            deviceEntityList = IDeviceApi.getInstance().getDeviceByEsns(esnList);
        }

        return deviceEntityList;
    }

    /**
     * 保存设备级别的acfit配置模板
     *
     * @param tenantId 租户ID
     * @param totalConfig 全量配置
     * @param business 提供设备ID和ESN的配置
     * @throws BaseException 异常
     */
    public static void saveOtherConfig(String tenantId, AcfitBusiness totalConfig,
                                       AcfitBusiness business) throws BaseException {
        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOG.error("get BusinessConfigTemplateService error");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        ConfigTemplate configTemplate = null;
        // The device's stored AcfitBusiness templates are fetched, using the class name as the
        // policy identifier, and the first one is reused. If there is none, a device-level
        // AUTO_CREATE template keyed the same way is created.
        List<ConfigTemplate> configTemplateList = templateService.getTemplates(
                Lists.newArrayList(business.getDeviceId()), tenantId, "org.opendaylight.yang.gen.v1.com.huawei.campus" +
                        ".acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            configTemplate = configTemplateList.get(0);
        }
        if (null == configTemplate) {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(business.getDeviceId());
            configTemplate.setObjectType("device");
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
            configTemplate.setTenantId(tenantId);
        }

        // The content is the full config, with only the device ID and ESN overwritten from
        // business; it is then saved through the same template service.
        AcfitBusinessBuilder builder = new AcfitBusinessBuilder(totalConfig);
        builder.setDeviceId(business.getDeviceId()).setDeviceEsn(business.getDeviceEsn());
        configTemplate.setConfigContent(builder.build());
        templateService.saveConfigTemplate(configTemplate);
    }
}
