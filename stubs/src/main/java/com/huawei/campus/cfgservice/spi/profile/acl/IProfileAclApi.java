// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.acl;

public class IProfileAclApi {
    private static final IProfileAclApi INSTANCE = new IProfileAclApi();



    public static IProfileAclApi getInstance() {
        return INSTANCE;
    }

    public <R> R getAclTemplateDetailById(String arg0) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return null;
    }

    /** The tenant's ACL templates of the type; the profile service here holds none. */
    public java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> getAclTemplate(
        String tenantId, String aclType) throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return new java.util.ArrayList<>();
    }

    /** The ACL templates that pass the filters; the profile service here holds none. */
    public java.util.List<com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity> getAclTemplateByFilter(
        java.util.List<com.huawei.enterprise.naas.persistence.hibernate.filter.Filter> filters) {
        return new java.util.ArrayList<>();
    }
}
