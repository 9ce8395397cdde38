/*
 * Builds the default firewall radio template for a device group; the FwRadiosBusiness content has
 * only the tenant's country code set.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.commonutil.TenantInfoUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121.FwRadiosBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitFwRadio {

    /**
     * This public constant holds the fully qualified name of the FwRadiosBusiness type and is used
     * as the policy identify.
     */
    public static final String RADIO_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwradio.rev171121"
                    + ".FwRadiosBusiness";
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitFwRadio.class);

    private InitFwRadio() {
    }

    /**
     * 构造FwRadio的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildFwRadioConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add FwRadio default to configtemplate");
        FwRadiosBusinessBuilder builder = new FwRadiosBusinessBuilder();
        // The country code is read from the tenant and is the only tenant-dependent value in the
        // content; all other radio fields stay unset.
        String countryCode = TenantInfoUtil.getCountryCode(tenantId);
        builder.setCountryCode(countryCode);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        // The object type is fixed to DEVICE_GROUP, and no overload takes another type.
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(RADIO_FEATURE_PACKAGE_NAME);
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }
}
