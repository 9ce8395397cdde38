/*
 * Provides static SNMP helpers: a thin entry point for building the SNMP operation log, and a
 * routine that disables SNMP on a batch of sites. The disable routine builds one Remove-operation
 * SNMP payload and wraps it in an auto-created config template for each site id. It then saves all
 * templates in a single call through a Spring-managed service.
 */
package com.huawei.common.snmp.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SNMP工具类
 *
 */
public final class SnmpHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnmpHandlerUtil.class);

    private SnmpHandlerUtil() {

    }

    /**
     * ConvertToSegmentLogObject
     *
     * @param configFrameworkLogObject configFrameworkLogObject
     * @param northboundObject         northboundObject
     * @param exception                exception
     * @return the filled log object
     */
    public static ConfigFrameworkLogObject convertToSegmentLogObject(
            ConfigFrameworkLogObject configFrameworkLogObject, Object northboundObject, BaseException exception) {
        LOGGER.debug("Snmp convertToSegmentLogObject start.");
        // Pure delegation with no extra handling; the log object is filled in place and returned.
        return ConvertToSegmentLogObjectUtil.convertToSegmentLogObject(configFrameworkLogObject, northboundObject,
                exception);
    }

    /**
     * add disable config
     *
     * @param tenantId   tenantId
     * @param siteIds    siteIds
     * @param objectType objectType
     * @throws BusinessException BusinessException
     */
    public static void addDisableConfig(String tenantId, List<String> siteIds, EConfigObjectType objectType)
            throws BusinessException {
        // A null or empty site list is only logged; nothing is saved and no exception is thrown.
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            LOGGER.error("empty siteIds");
            return;
        }
        LOGGER.info("start to addDisableConfig, siteIds:{}", siteIds);
        String snmpIdentify = EPolicyIdentify.getPolicyIdentifyValue("snmp");
        SnmpBusinessBuilder snmpBusinessBuilder = new SnmpBusinessBuilder();
        // The payload marks a removal with SNMP turned off, which the template service then
        // persists per site.
        snmpBusinessBuilder.setOperation(OperationBase.Remove);
        snmpBusinessBuilder.setSnmpEnable(false);
        // Built once outside the loop, so every template below carries the same payload instance.
        SnmpBusiness snmpBusiness = snmpBusinessBuilder.build();
        List<ConfigTemplate> disableConfigs = new ArrayList<>();
        // Example: siteIds ["s1","s2"] produce two templates with object ids s1 and s2 and
        // identical content.
        for (String siteId : siteIds) {
            ConfigTemplate configTemplate = buildConfigTemplate(siteId, objectType, snmpIdentify, tenantId);
            configTemplate.setConfigContent(snmpBusiness);
            disableConfigs.add(configTemplate);
        }

        // The service is looked up at call time, so the Spring context must already be running;
        // any save failure propagates to the caller.
        BusinessConfigTemplateService configTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        configTemplateService.saveConfigTemplates(disableConfigs);
        LOGGER.info("end to deal addDisableConfig, siteIds:{}", siteIds);
    }

    /**
     * Sets only identity fields; the caller must set the config content afterward.
     */
    private static ConfigTemplate buildConfigTemplate(String objectId, EConfigObjectType objectType,
            String policyIdentify, String tenantId) {
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        // Marks the template as created automatically rather than by a user request.
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }
}
