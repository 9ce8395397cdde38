/*
 * Builds a device-group template that disables IPv6 with a Replace operation; the content is the
 * same for every tenant and object.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016.Ipv6BusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitIpv6 {
    /**
     * This public constant holds the fully qualified name of the Ipv6Business type and is used as
     * the policy identify.
     */
    public static final String IPV6_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ipv6.rev181016."
                    + "Ipv6Business";
    /**
     * Boxed Boolean default passed to setIpv6Enable; false means the template disables IPv6.
     */
    public static final Boolean IPV6_DEFAULT = false;
    private static final Logger LOGGER = org.slf4j.LoggerFactory.getLogger(InitIpv6.class);

    private InitIpv6() {
    }

    /**
     * 构造InitIpv6的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildInitIpv6Templates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitIpv6 default to configtemplate");
        // The content has no tenant input, so each tenant receives the same IPv6 settings.
        Ipv6BusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        configTemplate.setPolicyIdentify(IPV6_FEATURE_PACKAGE_NAME);
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    private static Ipv6BusinessBuilder toBuilder() {
        Ipv6BusinessBuilder ipv6BusinessBuilder = new Ipv6BusinessBuilder();
        ipv6BusinessBuilder.setIpv6Enable(IPV6_DEFAULT);
        // Replace is set alongside the flag, the same operation the BootRom, FW ASPF and LLDP
        // templates use.
        ipv6BusinessBuilder.setOperation(OperationBase.Replace);
        return ipv6BusinessBuilder;

    }
}
