/*
 * Creates the default VTY template for a device group unless one already exists.
 * buildInitVtyTemplates first asks BusinessConfigTemplateService for a VtyBusiness template for
 * the same object, type and tenant. A non-empty postCall collection in that result means data is
 * already stored, so the method returns null, which callers must handle. Otherwise it wraps the
 * content from toBuilder, which is public so other code can get the same defaults.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitVty {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitVty.class);

    /**
     * Defaults that toBuilder applies: screen length 24, time-out 10 and ACL config type 0.
     */
    private static final int DEFAULT_LINES = 24;

    private static final int DEFAULT_TIME_OUT = 10;

    private static final int DEFAULT_ACL_CONFIG_TYPE = 0;

    private InitVty() {

    }

    /**
     * build Vty business builder to save to configTemplate
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @return configTemplate, or null if vty is already initialized
     */
    public static ConfigTemplate buildInitVtyTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitVty default to configtemplate");
        BusinessConfigTemplateService businessConfigTemplateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The query uses the same object id, DEVICE_GROUP type, policy identifier and tenant the
        // new template would get, so it finds exactly the template this method would otherwise
        // create.
        CommonResult<ConfigTemplate> configTemplateCommonResult =
            businessConfigTemplateService.getConfigTemplate(objectId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness", tenantId);
        // A null result, a null postCall or an empty postCall all count as not yet initialized and
        // lead to a new template.
        if (null != configTemplateCommonResult && null != configTemplateCommonResult.getPostCall()
            && !CollectionUtil.isCollectionEmpty(configTemplateCommonResult.getPostCall())) {
            LOGGER.info("vty has initialized data to configTemplate");
            return null;
        }
        VtyBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    /**
     * build default vty business builder.
     * @return vtyBusinessBuilder
     */
    public static VtyBusinessBuilder toBuilder() {
        VtyBusinessBuilder vtyBusinessBuilder = new VtyBusinessBuilder();
        // A fresh UUID is generated on every call, so two builders from toBuilder never share an
        // id.
        vtyBusinessBuilder.setId(UUIDUtil.generateUuid());
        vtyBusinessBuilder.setVtyTimeOut(DEFAULT_TIME_OUT);
        vtyBusinessBuilder.setVtyScreenLength(DEFAULT_LINES);
        vtyBusinessBuilder.setOperation(OperationBase.Replace);
        vtyBusinessBuilder.setAclConfigType(DEFAULT_ACL_CONFIG_TYPE);
        return vtyBusinessBuilder;
    }
}
