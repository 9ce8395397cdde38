/*
 * Builds a device-group ConfigTemplate that turns HTTP on, using a CommonHttpBusiness object whose
 * only field is the enable flag.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitEnableHttp {
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitEnableHttp.class);
    /**
     * This public constant holds the fully qualified name of the CommonHttpBusiness type and is
     * used as this template's policy identify.
     */
    public static final String ENABLEHTTP_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124."
                    + "CommonHttpBusiness";
    /**
     * Named boolean used as the enable value in toBuilder.
     */
    private static final boolean TRUE = true;

    private InitEnableHttp() {
    }

    /**
     * 构造InitEnableHttp的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildInitEnableHttpTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitEnableHttp default to configtemplate");
        // The content does not depend on tenantId or objectId; those only label the template.
        CommonHttpBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(ENABLEHTTP_FEATURE_PACKAGE_NAME);
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    private static CommonHttpBusinessBuilder toBuilder() {
        CommonHttpBusinessBuilder enableHttpBusinessBuilder = new CommonHttpBusinessBuilder();
        // Only enableHttp is set, to true; unlike the BootRom, FW ASPF, IPv6 and LLDP templates,
        // no operation is set.
        enableHttpBusinessBuilder.setEnableHttp(TRUE);
        return enableHttpBusinessBuilder;

    }
}
