/*
 * Config status for the policy domain business: operation type and status go to the base
 * constructor, and the overrides return a fixed template key and the string form of
 * FabricBusinessType.POLICYSUPPORTDOMAIN.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;

public class PolicyDomainDeviceConfigStatus extends AbstractServiceConfigStatus {

    public PolicyDomainDeviceConfigStatus(String operType, String configStatus) {
        super(operType, configStatus);
    }

    @Override
    public String getTemplate() {
        return "fabricmanager.validator.policy.domain.service.0x014b0052";
    }

    @Override
    public String getBusinessType() {
        return FabricBusinessType.POLICYSUPPORTDOMAIN.toString();
    }
}
