/*
 * Builds the default firewall ASPF template, whose content lists the single protocol ftp with a
 * Replace operation. buildFwAspfConfigTemplates fixes the object type to DEVICE_GROUP and
 * delegates to getFwAspfDefaultConfig, which also accepts other object types.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307.FwaspfBusinessBuilder;

public final class InitFwAspf {
    /**
     * This public constant holds the fully qualified name of the FwaspfBusiness type and is used
     * as the policy identify.
     */
    public static final String FWASPF_IDENTIFY_VALUE =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307"
                    + ".FwaspfBusiness";

    private InitFwAspf() {
    }

    /**
     * 构建fwAspf的默认配置
     *
     * @param objectId orgnizationId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildFwAspfConfigTemplates(String objectId, String tenantId) {
        // Note the argument order: getFwAspfDefaultConfig takes tenantId before objectId, the
        // reverse of this method's parameters.
        return getFwAspfDefaultConfig(tenantId, objectId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     * 构建群组fw-aspf默认配置
     *
     * @param tenantId tenantId
     * @param objectId objectId
     * @param objectType objectType
     * @return ConfigTemplate
     */
    public static ConfigTemplate getFwAspfDefaultConfig(String tenantId, String objectId,
            EConfigObjectType objectType) {
        FwaspfBusinessBuilder builder = new FwaspfBusinessBuilder();
        // A fresh one-element list is made on each call, so the protocol list is not shared
        // between templates.
        List<String> aspfList = new ArrayList<>();
        aspfList.add("ftp");
        builder.setProtocol(aspfList);
        builder.setOperation(OperationBase.Replace);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setPolicyIdentify(FWASPF_IDENTIFY_VALUE);
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }
}
