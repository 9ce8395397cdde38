/*
 * Holds one ONU's id, name, description, tenant, terminal type and online flag for campus
 * synchronisation. convert copies these from an ONUDeviceInfo, and nothing changes them
 * afterwards. A row made with the implicit constructor keeps null strings and online false.
 */
package com.huawei.u2020.ponmgmtservice.business.gpon.model;

import com.huawei.u2020.ponmgmtservice.service.onu.model.ONUDeviceInfo;

/**
 * The ONU interface-table row that campus synchronisation takes.
 */
public class BaseOnuTable {
    private String uuid;

    private String name;

    private String description;

    private String tenantId;

    /**
     * The campus sync handler matches this against typeB, ignoring case, to count protected ONUs.
     */
    private String terminalType;

    private boolean online;

    /**
     * Row of a local ONU.
     *
     * @param onu ONU
     * @return row
     */
    public static BaseOnuTable convert(ONUDeviceInfo onu) {
        BaseOnuTable row = new BaseOnuTable();
        row.uuid = onu.getUuid();
        row.name = onu.getName();
        row.description = onu.getDescription();
        row.tenantId = onu.getTenantId();
        row.terminalType = onu.getTerminalType();
        // The flag is copied once, so later status changes do not reach this row.
        row.online = onu.isOnline();
        return row;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public boolean isOnline() {
        return online;
    }
}
