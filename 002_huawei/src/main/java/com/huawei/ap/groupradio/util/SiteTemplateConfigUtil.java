/*
 * Static helpers that create, initialize and delete group radio configuration templates for sites,
 * site templates and device groups. processSiteTemplateConfig picks a path from the handler
 * function type. Recovery builds default templates for the given sites. Site deletion restores
 * device radio config once per site template, then removes the sites' templates. Template deletion
 * removes the site templates' own templates. Defaults are built from the tenant's country code and
 * saved in one batch through BusinessConfigTemplateService, fetched from Spring on each call.
 * Deletion drops profile relations before the templates, and initSiteTempConfig checks
 * isExistTemplate so a default is only made when none is found.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.common.initconfigtemplates.InitApRadio;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: ap站点指适管理配置 Util
 */
public final class SiteTemplateConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteTemplateConfigUtil.class);

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private SiteTemplateConfigUtil() {

    }

    /**
     * 指适管理解除引用，动作关联指适管理对象处理关联配置
     *
     * @param functionType the function type
     * @param tenantId the tenant id
     * @param siteTemplateIds the site template ids
     * @param siteIds the site ids
     * @throws BusinessException the business exception
     */
    public static void processSiteTemplateConfig(
        EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds, List<String> siteIds)
        throws BusinessException {
        // Function types other than these three fall through with nothing done; on the recovery
        // path the site ids are treated as DEVICE_GROUP objects and siteTemplateIds is not read.
        if (EHandlerFunctionType.RECOVER_SITE_DEFAULT_CONFIG.equals(functionType)) {
            LOGGER.info("site Template Process:enter recover site default config.");
            setTemplateDefaultConfig(tenantId, siteIds, EConfigObjectType.DEVICE_GROUP);
        } else if (EHandlerFunctionType.DELETE_SITE_CONFIG_AND_RELATION.equals(functionType)) {
            LOGGER.info("site Template Process:enter delete site config process.");
            // An empty site list is logged and returns quietly, while an empty template list below
            // throws, so a caller with no sites never hits the template check.
            if (CollectionUtil.isCollectionEmpty(siteIds)) {
                LOGGER.error("site template process: site id list is empty.");
                return;
            }
            if (CollectionUtil.isCollectionEmpty(siteTemplateIds)) {
                LOGGER.error("site template process: site template list is empty.");
                throw new BusinessException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
            // Each site template restores device config over the whole site list, and only after
            // all of them have run are the sites' own templates removed.
            for (String siteTempId : siteTemplateIds) {
                RestoreRadioConfigUtil.restoreDeviceConfig(siteTempId, tenantId, siteIds);
            }
            deleteConfigTemplate(tenantId, siteIds);
        } else if (EHandlerFunctionType.DELETE_SITE_TEMPLATE_AND_RELATION.equals(functionType)) {
            LOGGER.info("siteTemplateProcess:enter delete site template process.");
            // siteIds is not read on this path; an empty template list is tolerated because
            // deleteConfigTemplate returns on empty input.
            deleteConfigTemplate(tenantId, siteTemplateIds);
        }
    }

    /**
     * 处理指适管理创建逻辑：设置默认模板
     *
     * @param tenantId the tenant id
     * @param objectIds the object ids
     * @param objectType the object type
     * @throws BusinessException the business exception
     */
    public static void setTemplateDefaultConfig(String tenantId, List<String> objectIds, EConfigObjectType objectType)
        throws BusinessException {
        LOGGER.info("setTemplateDefaultConfig:begin.");
        // Null or empty input returns before the country lookup and before any save call.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.info("setTemplateDefaultConfig:input objectIds is empty.");
            return;
        }
        List<ConfigTemplate> configTemplateList = new ArrayList<>();
        ConfigTemplate templateConfig;
        try {
            // The country code is looked up once and shared by every object; a BaseException from
            // it or from any default build is wrapped into one BusinessException, so nothing is
            // saved if a single object fails.
            String contryCode = TenantInfoUtil.getCountryCode(tenantId);
            for (String objectId : objectIds) {
                templateConfig = InitApRadio.getApGroupRadioDefaultConfig(tenantId, contryCode, objectId, objectType);
                configTemplateList.add(templateConfig);
            }
        } catch (BaseException baseException) {
            LOGGER.error("setSitetemplateDefaultConfig:get site template ap group radio default failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", baseException);
        }
        BusinessConfigTemplateService configService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        // All defaults go to the service in one call; a null result and an unsuccessful result
        // both end in the same exception.
        CommonResult<ConfigTemplate> result = configService.saveConfigTemplates(configTemplateList);
        if (null != result && result.isSuccess()) {
            return;
        }
        LOGGER.error("setSitetemplateDefaultConfig:save template config failed.");
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    /**
     * 为siteTemplate不存在行为先初始化指适管理配置关联配置
     *
     * @param tenantId the tenantId
     * @param siteTemplateId the siteTemplateId
     * @param configSource the config source
     * @throws BusinessException bussiness exception
     */
    public static void initSiteTempConfig(String tenantId, String siteTemplateId, String configSource)
        throws BusinessException {
        // An empty source is rejected, and only the exact value "default" starts initialization;
        // any other non-empty source returns with nothing done.
        if (StringUtil.isStringEmpty(configSource)) {
            LOGGER.error("initSiteTempConfig:config source is null");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // The existence check keeps a site template that already has a group radio template from
        // getting a second default; the lookup uses the string "siteTemplate" while the save uses
        // EConfigObjectType.SITETEMPLATE.
        if ("default".equals(configSource) && !isExistTemplate(siteTemplateId, "siteTemplate", tenantId)) {
            LOGGER.info("start to init site templateconfig");
            List<String> objectIds = new ArrayList<>();
            objectIds.add(siteTemplateId);
            setTemplateDefaultConfig(tenantId, objectIds, EConfigObjectType.SITETEMPLATE);
        }
    }

    /**
     * Template ids are collected from a lookup by object ids, tenant and policy identifier, so a
     * caller passes object ids, not template ids. Finding no templates is logged and returns
     * without error, but a failed delete throws.
     */
    private static void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate[Ap group radio]:objectIds is empty.");
            return;
        }
        // 删除对象与groupradio的profile关联，失败仅记录日志
        IProfileRelApi profileRel = IProfileRelApi.getInstance();
        try {
            List<Filter> filters = new ArrayList<>();
            // Relations must match both the "groupradio" policy and one of the object ids, so
            // relations of other policies on the same objects stay; a BusinessException here is
            // only logged and template deletion still runs.
            FilterUtil.setEqFilter("policyIdentify", "groupradio", filters);
            FilterUtil.setInFilter("objectId", objectIds, filters);
            profileRel.deleteProfileRelEntityByFilter(filters);
        } catch (BusinessException ex) {
            LOGGER.error("profile is not empty or delete profile failed!", ex);
        }
        // The raw "groupradio" name is mapped through EPolicyIdentify for the template service,
        // while the relation filter above uses the raw string.
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("groupradio");
        BusinessConfigTemplateService configService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> templateConfigList = configService.getTemplates(objectIds, tenantId, policyIdentify);
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }
        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate config : templateConfigList) {
            deleteList.add(config.getId());
        }
        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        if (null != result && result.isSuccess()) {
            return;
        }
        LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
        throw new BusinessException("publicinfocode.internal.err.0x00c80018");
    }

    /**
     * Existence is judged from the post-call list alone: true only when the result is non-null,
     * the list is non-empty and its first element is non-null; every other case counts as no
     * template.
     */
    private static boolean isExistTemplate(String objectId, String objectType, String tenantId) {
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("groupradio");
        CommonResult<ConfigTemplate> result = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class)
            .getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        if (null != result && !CollectionUtil.isCollectionEmpty(result.getPostCall())
            && null != result.getPostCall().get(0)) {
            LOGGER.info("There is exist template");
            return true;
        } else {
            LOGGER.info("There is no exist template");
            return false;
        }
    }
}
