/*
 * Builds the default AR radio ConfigTemplate for a device group, whose content is an
 * ArRadiosBussiness object with only the country code filled in.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.commonutil.TenantInfoUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arradio.rev160412.ArRadiosBussinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitArRadio {
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitArRadio.class);

    private InitArRadio() {
    }

    /**
     * 构造ArRadio的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildArRadioConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add ArRadio default to configtemplate");
        ArRadiosBussinessBuilder builder = new ArRadiosBussinessBuilder();
        // The country code is the only field set, and it is taken from the tenant, so the template
        // follows the tenant's country and every other radio field is left unset in the built
        // object.
        String countryCode = TenantInfoUtil.getCountryCode(tenantId);
        builder.setCountryCode(countryCode);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        // The policy identify is resolved by the key arradio.
        configTemplate.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("arradio"));
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }
}
