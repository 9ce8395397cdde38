/*
 * Config status for terminal identity: the constructor passes operation type and status to the
 * base class, and the overrides return a fixed template key and the string form of
 * FabricBusinessType.TERMINALIDENTITY.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;

public class TerminalConfigStatus extends AbstractServiceConfigStatus {
    public TerminalConfigStatus(String operType, String configStatus) {
        super(operType, configStatus);
    }

    @Override
    public String getTemplate() {
        return "fabricmanager.validator.terminal.identity.service.0x014b0051";
    }

    @Override
    public String getBusinessType() {
        return FabricBusinessType.TERMINALIDENTITY.toString();
    }
}
