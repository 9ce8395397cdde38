/*
 * Holds a group of generated configuration builders together with a list of finished
 * MacAccessProfiles entries in one mutable object, so they can be passed around as a single value.
 * Every field starts as null and is filled only through its setter. Nothing here creates,
 * validates or links the builders to each other. Getters return the very instances the setters
 * stored, so setting a value on a returned builder changes what every other holder of this object
 * later sees. No call order is enforced, and a getter called before its setter returns null.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.create;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaDomainBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAuthenticationProfileBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ServiceSchemeVlanBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;

/**
 * Fields are neither synchronized nor volatile, so sharing one instance across threads needs
 * coordination outside this class.
 */
public class AuthProfileBuilder {
    /**
     * These fields hold builders rather than finished objects, so whoever reads them can still
     * change their contents before the final values are produced.
     */
    private AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder;

    private AcAaaConfigBuilder acAaaConfigBuilder;

    private AcAaaDomainBuilder acAaaDomainBuilder;

    private AcAaaPortalServerBuilder acAaaPortalServerBuilder;

    private AcPortalAccessProfileTempBuilder accessProfileTempBuilder;

    private AcAuthenticationProfileBuilder acAuthenticationProfileBuilder;

    private AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder;

    /**
     * aclv4AuthBuilder and aclv6AuthBuilder are independent fields, so setting one leaves the
     * other unchanged and possibly null.
     */
    private AclV4Builder aclv4AuthBuilder;

    private AclV6Builder aclv6AuthBuilder;

    private UclGroupBuilder uclGroupBuilder;

    private ServiceSchemeVlanBuilder vlanBuilder;

    /**
     * Unlike the other fields, this holds finished MacAccessProfiles values rather than a builder;
     * the list reference is kept exactly as passed in, so later changes to the caller's list show
     * up here.
     */
    private List<MacAccessProfiles> macAccessProfilesList;

    /**
     * Each getter returns the stored reference directly, with no copy and no null check, so
     * callers must handle null for anything not yet set.
     */
    public AcRadiusServerTemplateBuilder getAcRadiusServerTemplateBuilder() {
        return acRadiusServerTemplateBuilder;
    }

    public AcAaaConfigBuilder getAcAaaConfigBuilder() {
        return acAaaConfigBuilder;
    }

    public AcAaaDomainBuilder getAcAaaDomainBuilder() {
        return acAaaDomainBuilder;
    }

    public AcAaaPortalServerBuilder getAcAaaPortalServerBuilder() {
        return acAaaPortalServerBuilder;
    }

    public AcPortalAccessProfileTempBuilder getAccessProfileTempBuilder() {
        return accessProfileTempBuilder;
    }

    public AcAuthenticationProfileBuilder getAcAuthenticationProfileBuilder() {
        return acAuthenticationProfileBuilder;
    }

    public AcRadiusAuthorizationServerBuilder getAcRadiusAuthorizationServerBuilder() {
        return acRadiusAuthorizationServerBuilder;
    }

    public AclV4Builder getAclv4AuthBuilder() {
        return aclv4AuthBuilder;
    }

    public AclV6Builder getAclv6AuthBuilder() {
        return aclv6AuthBuilder;
    }

    public UclGroupBuilder getUclGroupBuilder() {
        return uclGroupBuilder;
    }

    public ServiceSchemeVlanBuilder getVlanBuilder() {
        return vlanBuilder;
    }

    /**
     * Returns the same list object given to setMacAccessProfilesList; if that list is modifiable,
     * adding or removing entries through it edits this holder's contents.
     */
    public List<MacAccessProfiles> getMacAccessProfilesList() {
        return macAccessProfilesList;
    }

    /**
     * Each setter overwrites the earlier reference, and passing null clears the field, after which
     * the previous builder can no longer be reached through this object.
     */
    public void setAcRadiusServerTemplateBuilder(AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder) {
        this.acRadiusServerTemplateBuilder = acRadiusServerTemplateBuilder;
    }

    public void setAcAaaConfigBuilder(AcAaaConfigBuilder acAaaConfigBuilder) {
        this.acAaaConfigBuilder = acAaaConfigBuilder;
    }

    public void setAcAaaDomainBuilder(AcAaaDomainBuilder acAaaDomainBuilder) {
        this.acAaaDomainBuilder = acAaaDomainBuilder;
    }

    public void setAcAaaPortalServerBuilder(AcAaaPortalServerBuilder acAaaPortalServerBuilder) {
        this.acAaaPortalServerBuilder = acAaaPortalServerBuilder;
    }

    public void setAccessProfileTempBuilder(AcPortalAccessProfileTempBuilder accessProfileTempBuilder) {
        this.accessProfileTempBuilder = accessProfileTempBuilder;
    }

    public void setAcAuthenticationProfileBuilder(AcAuthenticationProfileBuilder acAuthenticationProfileBuilder) {
        this.acAuthenticationProfileBuilder = acAuthenticationProfileBuilder;
    }

    public void setAcRadiusAuthorizationServerBuilder(AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder) {
        this.acRadiusAuthorizationServerBuilder = acRadiusAuthorizationServerBuilder;
    }

    public void setAclv4AuthBuilder(AclV4Builder aclv4AuthBuilder) {
        this.aclv4AuthBuilder = aclv4AuthBuilder;
    }

    public void setAclv6AuthBuilder(AclV6Builder aclv6AuthBuilder) {
        this.aclv6AuthBuilder = aclv6AuthBuilder;
    }

    public void setUclGroupBuilder(UclGroupBuilder uclGroupBuilder) {
        this.uclGroupBuilder = uclGroupBuilder;
    }

    public void setVlanBuilder(ServiceSchemeVlanBuilder vlanBuilder) {
        this.vlanBuilder = vlanBuilder;
    }

    /**
     * Stores the caller's list itself rather than a copy, and accepts null.
     */
    public void setMacAccessProfilesList(List<MacAccessProfiles> macAccessProfilesList) {
        this.macAccessProfilesList = macAccessProfilesList;
    }
}
