/*
 * Builds a device-group ConfigTemplate for domain names whose only content is a Remove operation,
 * with no domain name values set.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitDomainName {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitDomainName.class);

    private InitDomainName() {
    }

    /**
     * 构造InitDomainName的configtemplate默认值
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildInitDomainNameTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add InitDomainName default to configtemplate");
        // The builder is created fresh on each call and takes no tenant input, so every tenant
        // gets identical content.
        DomainnameBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        // The policy identify is the fully qualified name of the DomainnameBusiness type, written
        // as a string literal.
        configTemplate.setPolicyIdentify(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.domainname.rev180106.DomainnameBusiness");
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    private static DomainnameBusinessBuilder toBuilder() {
        DomainnameBusinessBuilder domainNameBusinessBuilder = new DomainnameBusinessBuilder();
        // Only the operation is set, so the template carries no domain name data; Remove is the
        // single instruction it holds.
        domainNameBusinessBuilder.setOperation(OperationBase.Remove);
        return domainNameBusinessBuilder;
    }
}
