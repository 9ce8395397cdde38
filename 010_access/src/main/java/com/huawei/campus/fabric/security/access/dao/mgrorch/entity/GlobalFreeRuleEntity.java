/*
 * Maps one row of table t_campus_security_access_global_free_rule to a Hibernate entity keyed by
 * its id column. It holds a tenant, a rule name, a per-site enable flag, IPv4 and IPv6 ACL
 * template references and a list of site ids. The class-level @TypeDef binds the name jsonb to
 * HWJsonbType, and the @Type on the site list uses that name, so the list is stored in a single
 * JSON column rather than a join table. There is no validation: the persistence layer and callers
 * read and write the fields directly through the getters and setters.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Global Free Rule Table Entity.
 *
 */
@Entity
@Table(name = "t_campus_security_access_global_free_rule")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class GlobalFreeRuleEntity implements Serializable {
    /**
     * ID.
     */
    @Id
    @Column(name = "id")
    private String globalFreeRuleId;

    /**
     * Tenant ID.
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * Global free rule name.
     */
    @Column(name = "name")
    private String globalFreeRuleName;

    /**
     * Enable site global free rule or not.
     */
    @Column(name = "enable_site_global_free_rule")
    private Boolean enableSiteGlobalFreeRule;

    /**
     * IPv4 acl template id.
     */
    @Column(name = "ipv4_acl_template_id")
    private String ipv4AclTemplateId;

    /**
     * IPv4 acl template name.
     */
    @Column(name = "ipv4_acl_template_name")
    private String ipv4AclTemplateName;

    /**
     * IPv6 acl template id.
     */
    @Column(name = "ipv6_acl_template_id")
    private String ipv6AclTemplateId;

    /**
     * IPv6 acl template name.
     */
    @Column(name = "ipv6_acl_template_name")
    private String ipv6AclTemplateName;

    /**
     * Site id list.
     */
    @Column(name = "site_ids")
    @Type(type = "jsonb")
    private List<String> siteIds;

    /**
     * The class implements Serializable, so the fixed version id keeps serialized instances
     * compatible while the field layout stays the same.
     */
    private static final long serialVersionUID = 1L;

    public String getGlobalFreeRuleId() {
        return globalFreeRuleId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getGlobalFreeRuleName() {
        return globalFreeRuleName;
    }

    /**
     * Returns the boxed Boolean, so callers must allow for null when the column holds no value,
     * rather than unboxing it directly.
     */
    public Boolean getEnableSiteGlobalFreeRule() {
        return enableSiteGlobalFreeRule;
    }

    public String getIpv4AclTemplateId() {
        return ipv4AclTemplateId;
    }

    public String getIpv4AclTemplateName() {
        return ipv4AclTemplateName;
    }

    public String getIpv6AclTemplateId() {
        return ipv6AclTemplateId;
    }

    public String getIpv6AclTemplateName() {
        return ipv6AclTemplateName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes the
     * entity's state.
     */
    public List<String> getSiteIds() {
        return siteIds;
    }

    public void setGlobalFreeRuleId(String globalFreeRuleId) {
        this.globalFreeRuleId = globalFreeRuleId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setGlobalFreeRuleName(String globalFreeRuleName) {
        this.globalFreeRuleName = globalFreeRuleName;
    }

    public void setEnableSiteGlobalFreeRule(Boolean enableSiteGlobalFreeRule) {
        this.enableSiteGlobalFreeRule = enableSiteGlobalFreeRule;
    }

    public void setIpv4AclTemplateId(String ipv4AclTemplateId) {
        this.ipv4AclTemplateId = ipv4AclTemplateId;
    }

    public void setIpv4AclTemplateName(String ipv4AclTemplateName) {
        this.ipv4AclTemplateName = ipv4AclTemplateName;
    }

    public void setIpv6AclTemplateId(String ipv6AclTemplateId) {
        this.ipv6AclTemplateId = ipv6AclTemplateId;
    }

    public void setIpv6AclTemplateName(String ipv6AclTemplateName) {
        this.ipv6AclTemplateName = ipv6AclTemplateName;
    }

    /**
     * Stores the given list reference as-is; a null list is kept as null and persisted through the
     * jsonb type.
     */
    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }
}
