// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl.model;

public class AclTemplateSpiEntity {
    private Object aclDescription;
    private Object aclNumber;
    private Object aclType;
    private String id;
    private Object ipType;
    private Object name;
    private Object rules;
    private Object tenantId;


    @SuppressWarnings("unchecked")
    public String getAclNumber() {
        return (String) aclNumber;
    }

    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public java.util.List<AclRuleSpiEntity> getRules() {
        return (java.util.List) rules;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAclDescription() {
        return (R) aclDescription;
    }

    @SuppressWarnings("unchecked")
    public String getTenantId() {
        return (String) tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpType() {
        return (R) ipType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getAclType() {
        return (R) aclType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAclType(String aclType) {
        this.aclType = aclType;
    }

    public void setAclNumber(String aclNumber) {
        this.aclNumber = aclNumber;
    }

    public void setRules(java.util.List<AclRuleSpiEntity> rules) {
        this.rules = rules;
    }
}
