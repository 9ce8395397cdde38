// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.tenantcommon.util;

public class TenantEntity {
    /** Extra tenant info kept by the tenant service: the tenant's country code. */
    public static class TenantExtranlExtraInfo {
        private String countryCode;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    private TenantExtranlExtraInfo tenantExtranlExtraInfo;


    public TenantExtranlExtraInfo getTenantExtranlExtraInfo() {
        return tenantExtranlExtraInfo;
    }

    public void setTenantExtranlExtraInfo(TenantExtranlExtraInfo tenantExtranlExtraInfo) {
        this.tenantExtranlExtraInfo = tenantExtranlExtraInfo;
    }
    // members the licence manager (006) calls
    private String tenantId;

    private String tenantName;

    private String parentId;

    private String type;

    private String mode;

    private final java.util.Map<String, String> tags = new java.util.HashMap<>();

    public TenantEntity() {
    }

    /**
     * The tenant a domain of the domain service stands for.
     *
     * @param domain domain
     */
    public TenantEntity(com.huawei.campus.security.api.domainservice.model.DomainBean domain) {
        this.tenantId = domain.getId();
        this.tenantName = domain.getName();
        this.parentId = domain.getParentId();
        this.type = domain.getType();
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public java.util.Map<String, String> getTags() {
        return tags;
    }
    // end of members the licence manager (006) calls
}
