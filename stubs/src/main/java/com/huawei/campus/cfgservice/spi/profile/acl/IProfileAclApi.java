// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl;

public class IProfileAclApi {
    private static final IProfileAclApi INSTANCE = new IProfileAclApi();



    public static IProfileAclApi getInstance() {
        return INSTANCE;
    }

    /** The ACL templates created in the profile service, by id. */
    private final java.util.Map<String, com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity>
        templates = new java.util.concurrent.ConcurrentHashMap<>();

    /** An ACL template created in the profile service. */
    public void putAclTemplate(com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity template) {
        templates.put(template.getId(), template);
    }

    /** The ACL template with its rules, null when none has the id. */
    @SuppressWarnings("unchecked")
    public <R> R getAclTemplateDetailById(String templateId) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return templateId == null ? null : (R) templates.get(templateId);
    }

    /** The tenant's ACL templates of the type. */
    public java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> getAclTemplate(
        String tenantId, String aclType) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> found =
            new java.util.ArrayList<>();
        templates.values().stream().filter(acl -> java.util.Objects.equals(tenantId, acl.getTenantId())
            && (aclType == null || aclType.equals(acl.getAclType()))).forEach(found::add);
        return found;
    }

    /** The ACL templates that pass every filter: the template's field equals the value, or is among the values. */
    public java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> getAclTemplateByFilter(
        java.util.List<com.huawei.enterprise.naas.persistence.hibernate.filter.Filter> filters) {
        java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> found =
            new java.util.ArrayList<>();
        templates.values().stream()
            .filter(acl -> com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil.matches(acl, filters))
            .forEach(found::add);
        return found;
    }
}
