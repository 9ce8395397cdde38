// Stand-in for the config framework host's per-tenant CLI whitelist switch row.
package com.huawei.campus.acm.configtemplate.model;

public class CliWhiteList {
    private String tenantId;

    private String cliWhiteListContent;

    public CliWhiteList(String tenantId, String cliWhiteListContent) {
        this.tenantId = tenantId;
        this.cliWhiteListContent = cliWhiteListContent;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getCliWhiteListContent() {
        return cliWhiteListContent;
    }
}
