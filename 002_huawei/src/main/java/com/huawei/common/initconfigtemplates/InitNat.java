/*
 * Builds a fixed device-group NAT template: NAT enabled in "simple" mode with the Merge operation.
 * The content is the same for every tenant and object; objectId and tenantId are only copied into
 * the template's identity fields.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitNat {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitNat.class);

    private InitNat() {

    }

    /**
     * build nat business builder to save to configTemplate
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @return configTemplate
     */
    public static ConfigTemplate buildNatConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add FwNat default to configtemplate");
        FwnatBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    /**
     * Returns a new builder on each call, so templates never share a content object.
     */
    private static FwnatBusinessBuilder toBuilder() {
        FwnatBusinessBuilder builder = new FwnatBusinessBuilder();
        builder.setNatEnable(true);
        builder.setNatMode("simple");
        // Merge is used here, while the time-zone and VTY templates in this package use Replace.
        builder.setOperation(OperationBase.Merge);
        return builder;
    }
}
