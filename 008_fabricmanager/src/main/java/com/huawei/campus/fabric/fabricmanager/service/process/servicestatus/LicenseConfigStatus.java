/*
 * Gives the license business its service config status: the constructor hands operation type and
 * status to AbstractServiceConfigStatus, and the overrides return a fixed message template key and
 * the string form of FabricBusinessType.LICENSE.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseConfigStatus extends AbstractServiceConfigStatus {

    private static final Logger log = LoggerFactory.getLogger(LicenseConfigStatus.class);

    public LicenseConfigStatus(String operType, String configStatus) {
        super(operType, configStatus);
    }

    @Override
    public String getTemplate() {
        return "fabricmanager.validator.license.service.0x014b0056";
    }

    @Override
    public String getBusinessType() {
        return FabricBusinessType.LICENSE.toString();
    }
}
