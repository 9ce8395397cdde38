/*
 * Static helpers for the STP protection configuration kept in config templates. They fetch the
 * first template stored for an object, rebuild an LswStpProtection without the entries of given
 * devices, write content back through the template service, and test whether a site's type list
 * holds a given type. The template service is looked up from the Spring bean factory on every
 * call. When that lookup yields null, the read returns null and the save does nothing but log. A
 * caller reads a template, strips devices from its content, then saves that same template object
 * with the new content.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfigBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StpProtectionDeviceConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(StpProtectionDeviceConfigUtil.class);

    /**
     * Private constructor, because every member of the class is static and no instance is needed.
     */
    private StpProtectionDeviceConfigUtil() {

    }

    /**
     * Returns the first template in the result's postCall list. It returns null when the service
     * bean is missing, the result is null or unsuccessful, or the list is empty, so callers must
     * check for null. Any templates after the first are ignored.
     */
    public static ConfigTemplate getConfigTemplateByObjcetIdAndType(String objectId, String objectType,
            String policyIdentify, String tenantId) {
        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.warn("Lsw stpprotection getConfig: can not get bussinessService.");
            return null;
        }
        CommonResult<ConfigTemplate> result =
                bussinessConfigTemplateService.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        if (null == result || !result.isSuccess()) {
            LOGGER.warn("Lsw stpprotection getConfig:Fail to get ConfigTemplate By object Id");
            return null;
        }

        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.warn("Lsw stpprotection getConfig: config is empty.");
            return null;
        }
        return result.getPostCall().get(0);
    }

    // Copies the configuration into a fresh builder-made instance
    private static StpProtectionConfig convertStpProtection(StpProtectionConfig protectionConfig) {
        // Only device id, interval, operation and the three flags are set, so any field not listed
        // here is left unset in the copy.
        StpProtectionConfigBuilder protectionConfigBuilder = new StpProtectionConfigBuilder();
        protectionConfigBuilder.setDeviceId(protectionConfig.getDeviceId());
        protectionConfigBuilder.setInterval(protectionConfig.getInterval());
        protectionConfigBuilder.setOperation(protectionConfig.getOperation());
        protectionConfigBuilder.setBpduProtection(protectionConfig.isBpduProtection());
        protectionConfigBuilder.setEdgedPortEnable(protectionConfig.isEdgedPortEnable());
        protectionConfigBuilder.setUpstreamEnable(protectionConfig.isUpstreamEnable());
        return protectionConfigBuilder.build();
    }

    /**
     * Keeps every entry whose device id is not in removedDeviceIdList, copies each one through
     * convertStpProtection, and wraps them in a new LswStpProtection built from scratch. A null
     * oldConfig, or a null entry list, yields an empty config. Example: entries for A, B and C
     * with removed list [B] give a config holding copies of A and C.
     */
    public static LswStpProtection removeDeviceIdsFromStpProtection(
            LswStpProtection oldConfig, List<String> removedDeviceIdList) {
        List<StpProtectionConfig> stpProtectionConfigList =
                Optional.ofNullable(oldConfig)
                        .map(LswStpProtection::getStpProtectionConfig)
                        .orElseGet(ArrayList::new)
                        .stream()
                        .filter(stpProtectionConfigs
                                -> !removedDeviceIdList.contains(stpProtectionConfigs.getDeviceId()))
                        .map(StpProtectionDeviceConfigUtil::convertStpProtection)
                        .collect(Collectors.toList());
        LswStpProtectionBuilder newConfigBuilder = new LswStpProtectionBuilder();
        newConfigBuilder.setStpProtectionConfig(stpProtectionConfigList);
        return newConfigBuilder.build();
    }

    /**
     * The content is set on the template before the service lookup, so the caller's template
     * carries the new content even when the save is skipped. The save's outcome is not returned.
     */
    public static void saveStpProtectionConfig(ConfigTemplate configTemplate, DataObject config) {
        configTemplate.setConfigContent(config);
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == configTemplateService) {
            LOGGER.error("[lsw stpprotection]get config template service fail.");
            return;
        }
        configTemplateService.saveConfigTemplate(configTemplate);
    }

    /**
     * Case-insensitive membership test that returns false for a null or empty list or an empty
     * type. Example: ["lsw", "AP"] with "LSW" gives true.
     */
    public static boolean isContainSpecialSiteType(List<String> siteType, String specailType) {
        if (CollectionUtil.isCollectionEmpty(siteType) || StringUtil.isStringEmpty(specailType)) {
            return false;
        }

        for (String type : siteType) {
            if (specailType.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

}
