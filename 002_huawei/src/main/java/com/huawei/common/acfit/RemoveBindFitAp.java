/*
 * Removes fit AP bindings from a device's stored acfit configuration and sends the change to the
 * devices. delFitApList either hands off to processRemoveAllFitAp when deleteAll is set, or
 * validates the request, gathers AP device ids and ESNs through updateAllApDeviceIdAndEsn and
 * picks the stored entries that match. Both paths then run the same handler sequence in order:
 * build the change config, build the total config, save it, update config state under freshly
 * generated message ids, and send the change config. changeToDto turns the delete outcome gathered
 * in ConfigData into a BatchDto of successes and failures.
 */
package com.huawei.common.acfit;

import com.huawei.campus.acm.configframework.api.ConfigChangeListener;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.common.util.data.BatchDto;
import com.huawei.campus.common.util.data.DataDto;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.validator.AcfitValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveBindFitAp {
    private static final Logger LOG = LoggerFactory.getLogger(RemoveBindFitAp.class);

    /**
     * The class has no fields besides this and the logger, so the one instance can be shared by
     * all callers.
     */
    private static final RemoveBindFitAp REMOVE_INSTANCE = new RemoveBindFitAp();

    public static RemoveBindFitAp getInstance() {
        return REMOVE_INSTANCE;
    }

    /**
     * delete fit ap bind list
     *
     * @param specialNorthboundData specialNorthboundData
     * @param northboundObject      fitAp
     * @param configChangeListener  configChangeListener
     * @return delete result
     * @throws BaseException
     */
    public Object delFitApList(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject,
            Map<String, Set<ConfigChangeListener>> configChangeListener) throws BaseException {
        // Also rejects null, because instanceof is false for null, so the cast below cannot fail.
        if (!(northboundObject instanceof AcFit)) {
            LOG.error("[RemoveBindFitAp] delFitApList northboundObject is not instanceof acfit!");
            throw new ValidatorException("SPECIFIED_OBJECT_NOT_EXIST");
        }
        AcFit acfit = (AcFit) northboundObject;
        // BooleanUtils.isTrue treats null as false. This check comes before the tenant id is
        // copied and before validation, so the delete-all path skips validateFitApList and never
        // sets tenantId on the request.
        if (BooleanUtils.isTrue(acfit.getDeleteAll())) {
            return processRemoveAllFitAp(specialNorthboundData);
        }
        String tenantId = specialNorthboundData.getTenantId();
        // The tenant is taken from the northbound data and written onto the request before
        // validation runs.
        acfit.setTenantId(tenantId);
        // validate fit ap list
        AcfitValidator.getInstance().validateFitApList(acfit);
        Set<String> allApDeviceIds = new HashSet<>();
        Set<String> allApEsns = new HashSet<>();
        // Fills both sets in place, or throws before any template lookup when the request names no
        // AP.
        updateAllApDeviceIdAndEsn(allApDeviceIds, allApEsns, acfit);

        String objectId = specialNorthboundData.getObjectId();

        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(AcFitConstants.BUSINESS_NAME);

        ConfigTemplate configTemplate = configHandler.getConfigTemplate(objectId, EConfigObjectType.DEVICE,
            AcFitConstants.BUSINESS_NAME, tenantId);
        DataObject oldConfig = configTemplate.getConfigContent();
        LOG.info("[RemoveBindFitAp] delFitApList oldConfig is {}", oldConfig);

        // A missing or empty stored list is an error here, whereas the delete-all path returns
        // quietly in that case. Only the raw oldConfig list is checked; the filtered config read
        // below is not checked again.
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(((AcfitBusiness) oldConfig).getFitApList())) {
            LOG.error("[RemoveBindFitAp] delFitApList oldConfig is null");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"oldConfig"});
        } else {
            AcfitHandler acfitHandler = new AcfitHandler();

            AcfitBusiness filterOldConfig = (AcfitBusiness) acfitHandler.filterOldConfig(oldConfig);

            List<FitApList> fitApList = filterOldConfig.getFitApList();
            LOG.info("[RemoveBindFitAp] delFitApList fitApList is {}", fitApList);

            List<String> delIds = new ArrayList<>();
            // An entry is chosen if either key matches. Example: a request naming device id d1 and
            // ESN E2 selects every stored entry whose apDeviceId is d1 or whose esn is E2, and
            // collects their ids.
            for (FitApList fitAp : fitApList) {
                if (allApDeviceIds.contains(fitAp.getApDeviceId()) || allApEsns.contains(fitAp.getEsn())) {
                    delIds.add(fitAp.getId());
                }
            }

            // Throws before anything is saved or sent, so a request that matches nothing leaves
            // stored config and devices untouched.
            if (CollectionUtil.isCollectionEmpty(delIds)) {
                LOG.error("[RemoveBindFitAp] delFitApList no ids to delete!");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"fitAp"});
            }

            // 构造ChangeCommand
            DataObject deleteChangeConfig = acfitHandler.deleteToChangeConfig(configTemplate, delIds, oldConfig);

            // 构造TotalConfig
            DataObject deleteTotalConfig;
            // configData is filled by deleteToTotalConfig and read afterwards by changeToDto, so
            // it must be this same object in both calls.
            ConfigData configData = new ConfigData();
            deleteTotalConfig = acfitHandler
                    .deleteToTotalConfig(configTemplate, delIds, oldConfig, deleteChangeConfig, configData);

            // 保存config到db
            acfitHandler.saveConfig(configTemplate, deleteTotalConfig, tenantId);

            // 更新configState到db
            List<String> deviceList = acfitHandler.getDeviceIdList(objectId, EConfigObjectType.DEVICE, tenantId);
            // The same message id map feeds updateConfigState and config, so the recorded state
            // and the pushed configuration carry matching ids per device.
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
            acfitHandler.updateConfigState(AcFitConstants.BUSINESS_NAME, deleteChangeConfig, messageIdMap);

            // 下发配置到device
            acfitHandler.config(messageIdMap, AcFitConstants.BUSINESS_NAME, deleteChangeConfig, null);

            // The returned batch reflects the delete result gathered in configData, not the
            // outcome of sending config to the devices.
            return changeToDto(configData);
        }
    }

    /**
     * Deletes every stored fit AP entry for the object. It returns a bare Object on every path,
     * both when there is nothing to remove and after sending the change, so callers get no
     * per-entry result, unlike the selective path. An empty, non-null list is not caught here and
     * goes through the full save and send sequence with no ids.
     */
    private Object processRemoveAllFitAp(FrameworkNorthboundCommonData specialNorthboundData) throws BaseException {
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> commonResult = businessConfigTemplateService.getConfigTemplate(
                specialNorthboundData.getObjectId(), "device", AcFitConstants.BUSINESS_NAME,
                specialNorthboundData.getTenantId());
        if (commonResult == null || CollectionUtil.isCollectionEmpty(commonResult.getPostCall())) {
            return new Object();
        }
        // Only the first template returned is used.
        ConfigTemplate configTemplate = commonResult.getPostCall().get(0);
        AcfitHandler acfitHandler = new AcfitHandler();

        // Null content ends the call quietly, before any handler call.
        if (configTemplate.getConfigContent() == null) {
            return new Object();
        }
        AcfitBusiness acfitBusiness =
                (AcfitBusiness) acfitHandler.filterOldConfig(configTemplate.getConfigContent());
        List<FitApList> fitApList = acfitBusiness.getFitApList();
        if (fitApList == null) {
            return new Object();
        }

        List<String> delIds = new ArrayList<>();
        for (FitApList fitAp : fitApList) {
            delIds.add(fitAp.getId());
        }

        // 构造ChangeCommand
        DataObject deleteChangeConfig = acfitHandler.deleteToChangeConfig(configTemplate, delIds,
                configTemplate.getConfigContent());

        // 构造TotalConfig
        ConfigData configData = new ConfigData();
        DataObject deleteTotalConfig = acfitHandler.deleteToTotalConfig(configTemplate, delIds,
                configTemplate.getConfigContent(), deleteChangeConfig, configData);

        // 保存config到db
        acfitHandler.saveConfig(configTemplate, deleteTotalConfig, specialNorthboundData.getTenantId());

        // 更新configState到db
        List<String> deviceList = acfitHandler.getDeviceIdList(specialNorthboundData.getObjectId(),
                EConfigObjectType.DEVICE, specialNorthboundData.getTenantId());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        acfitHandler.updateConfigState(AcFitConstants.BUSINESS_NAME, deleteChangeConfig, messageIdMap);

        // 下发配置到device
        acfitHandler.config(messageIdMap, AcFitConstants.BUSINESS_NAME, deleteChangeConfig, null);
        return new Object();
    }

    /**
     * Works in one of two modes. When the unbind flag is true, ids and ESNs come from
     * fitApInfoList; otherwise only device ids come from AcfitConfigUtil, and the ESN set stays
     * empty, so matching in delFitApList then uses device ids alone.
     */
    private void updateAllApDeviceIdAndEsn(Set<String> allApDeviceIds, Set<String> allApEsns, AcFit acfit)
            throws ValidatorException {
        if (acfit.getIsUnbindApFlag() != null && acfit.getIsUnbindApFlag()) {
            List<ApInfoDto> fitApInfoList = acfit.getFitApInfoList();
            for (ApInfoDto apInfoDto : fitApInfoList) {
                // Null entries and empty values are skipped rather than added to the sets.
                if (apInfoDto != null && StringUtil.isNotEmpty(apInfoDto.getApDeviceId())) {
                    allApDeviceIds.add(apInfoDto.getApDeviceId());
                }
                if (apInfoDto != null && StringUtil.isNotEmpty(apInfoDto.getEsn())) {
                    allApEsns.add(apInfoDto.getEsn());
                }
            }

            // Throws only when both sets are empty, so a single ESN with no device id is enough to
            // continue.
            if (CollectionUtil.isCollectionEmpty(allApDeviceIds) && CollectionUtil.isCollectionEmpty(allApEsns)) {
                LOG.error("[RemoveBindFitAp] delFitApList allApDeviceIds and allApEsns is null");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
            }
        } else {
            Set<String> apDeviceIdList = AcfitConfigUtil.getAllApDeviceIds(acfit);
            if (CollectionUtil.isCollectionEmpty(apDeviceIdList)) {
                LOG.error("[RemoveBindFitAp] delFitApList allApDeviceIds is null");
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                        new String[] {"apDeviceIds"});
            }
            allApDeviceIds.addAll(apDeviceIdList);
        }
    }

    /**
     * When getDeleteResult is null, both lists stay empty and an empty BatchDto is returned.
     */
    private BatchDto<ConfigCommonResult> changeToDto(ConfigData configData) {
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();

        if (null != configData.getDeleteResult()) {
            successList = configData.getDeleteResult().getSuccessList();
            failList = configData.getDeleteResult().getFailList();
        }

        BatchDto<ConfigCommonResult> batchDto = new BatchDto<>();
        List<ConfigCommonResult> successListDto = new ArrayList<>();
        List<DataDto<ConfigCommonResult>> failListDto = new ArrayList<>();
        // The setters run only for non-empty lists, so an empty side leaves that BatchDto field at
        // whatever BatchDto starts with.
        if (!CollectionUtil.isCollectionEmpty(successList)) {
            for (ConfigCommonResult configCommonResult : successList) {
                successListDto.add(configCommonResult);
            }
            batchDto.setSuccessList(successListDto);
        }
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            // Each failure gets its own DataDto carrying the failed data, error code and message.
            DataDto<ConfigCommonResult> dto = null;
            for (ConfigFailResult failListData : failList) {
                dto = new DataDto<>();
                dto.setData(failListData.getData());
                dto.setErrcode(failListData.getFailErrCode());
                dto.setErrmsg(failListData.getErrMsg());
                failListDto.add(dto);
            }
            batchDto.setFailList(failListDto);
        }
        return batchDto;
    }
}
