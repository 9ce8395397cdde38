/*
 * Builds LLDP default templates for device groups in two variants. buildInitLldpTemplates uses
 * LldpConstants.LLDP_DEFAULT through toBuilder, and buildARInitLldpTemplates sets
 * LldpConstants.LLDP_DEFAULT_AR inline. Both use the Replace operation, the same LldpBusiness
 * policy identify and the DEVICE_GROUP object type, so the enable value is the only difference in
 * their output.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.lldp.constants.LldpConstants;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitLldp {
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitLldp.class);

    private InitLldp() {
    }

    /**
     * 构造InitLldp的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildInitLldpTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitLldp default to configtemplate");
        // The content does not depend on tenantId or objectId, which only label the template.
        LldpBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        // The identify string is repeated as a literal in both methods; changing one without the
        // other would make the two variants register under different policies.
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    /**
     * 构造ar设备的lldp的默认值
     *
     * @param objectId organizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildARInitLldpTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitLldp default to configtemplate");
        LldpBusinessBuilder builder = new LldpBusinessBuilder();
        // The AR variant does not go through toBuilder; it sets LLDP_DEFAULT_AR here and sets the
        // Replace operation itself.
        builder.setLldpEnable(LldpConstants.LLDP_DEFAULT_AR);
        builder.setOperation(OperationBase.Replace);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    private static LldpBusinessBuilder toBuilder() {
        LldpBusinessBuilder lldpBusinessBuilder = new LldpBusinessBuilder();
        // LLDP_DEFAULT is the non-AR default; the value itself is defined in LldpConstants.
        lldpBusinessBuilder.setLldpEnable(LldpConstants.LLDP_DEFAULT);
        lldpBusinessBuilder.setOperation(OperationBase.Replace);
        return lldpBusinessBuilder;

    }
}
