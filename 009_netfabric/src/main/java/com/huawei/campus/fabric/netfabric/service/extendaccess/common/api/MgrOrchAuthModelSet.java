/*
 * Mutable collector for the AAA objects (portal servers, RADIUS templates and authorization
 * servers, schemes, domains, authentication profiles) and the ACL and UCL group builders that are
 * common to devices under an authentication mode. Every list starts empty and every builder starts
 * fresh, so a new instance can be filled without null checks. Getters hand out the stored objects
 * themselves and setters store the given reference, so callers build up the set by adding to the
 * returned lists or builders in place.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV4Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AclV6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.UclGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;

/**
 * 认证模式下设备相交的配置信息
 */
public class MgrOrchAuthModelSet {
    /**
     * Fields are package-private, so classes in this package can read or replace them without the
     * accessors; each list starts as an empty ArrayList.
     */
    List<AaaPortalServers> aaaPortalServers = new ArrayList<>();
    List<RadiusServerTemplates> radiusServerTemplates = new ArrayList<>();
    List<AccountingScheme> accountingSchemes = new ArrayList<>();
    List<AuthenticationScheme> authenticationSchemes = new ArrayList<>();
    List<AaaDomains> aaaDomains = new ArrayList<>();
    List<AuthenticationProfiles> authenticationProfiles = new ArrayList<>();
    List<RadiusAuthorizationServers> radiusAuthorizationServers = new ArrayList<>();
    List<ServiceScheme> serviceSchemes = new ArrayList<>();
    /**
     * Each instance gets its own fresh builders, so two sets never share builder state unless a
     * setter passes the same builder to both.
     */
    AclV4Builder aclV4Builder = new AclV4Builder();
    AclV6Builder aclV6Builder = new AclV6Builder();
    UclGroupBuilder uclGroupBuilder = new UclGroupBuilder();

    /**
     * Returns the live list, not a copy: adding to it changes this set, and it is null only if a
     * setter stored null.
     */
    public List<AaaPortalServers> getAaaPortalServers() {
        return aaaPortalServers;
    }

    public List<RadiusServerTemplates> getRadiusServerTemplates() {
        return radiusServerTemplates;
    }

    public List<AccountingScheme> getAccountingSchemes() {
        return accountingSchemes;
    }

    public List<AuthenticationScheme> getAuthenticationSchemes() {
        return authenticationSchemes;
    }

    public List<AaaDomains> getAaaDomains() {
        return aaaDomains;
    }

    public List<AuthenticationProfiles> getAuthenticationProfiles() {
        return authenticationProfiles;
    }

    public List<RadiusAuthorizationServers> getRadiusAuthorizationServers() {
        return radiusAuthorizationServers;
    }

    public List<ServiceScheme> getServiceSchemes() {
        return serviceSchemes;
    }

    /**
     * Returns the builder held here, so settings applied to it remain part of this set.
     */
    public AclV4Builder getAclV4Builder() {
        return aclV4Builder;
    }

    public AclV6Builder getAclV6Builder() {
        return aclV6Builder;
    }

    public UclGroupBuilder getUclGroupBuilder() {
        return uclGroupBuilder;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show up here,
     * and passing null makes the getter return null.
     */
    public void setAaaPortalServers(List<AaaPortalServers> aaaPortalServers) {
        this.aaaPortalServers = aaaPortalServers;
    }

    public void setRadiusServerTemplates(List<RadiusServerTemplates> radiusServerTemplates) {
        this.radiusServerTemplates = radiusServerTemplates;
    }

    public void setAccountingSchemes(List<AccountingScheme> accountingSchemes) {
        this.accountingSchemes = accountingSchemes;
    }

    public void setAuthenticationSchemes(List<AuthenticationScheme> authenticationSchemes) {
        this.authenticationSchemes = authenticationSchemes;
    }

    public void setAaaDomains(List<AaaDomains> aaaDomains) {
        this.aaaDomains = aaaDomains;
    }

    public void setAuthenticationProfiles(List<AuthenticationProfiles> authenticationProfiles) {
        this.authenticationProfiles = authenticationProfiles;
    }

    public void setRadiusAuthorizationServers(List<RadiusAuthorizationServers> radiusAuthorizationServers) {
        this.radiusAuthorizationServers = radiusAuthorizationServers;
    }

    public void setServiceSchemes(List<ServiceScheme> serviceSchemes) {
        this.serviceSchemes = serviceSchemes;
    }

    /**
     * Swaps in another builder; this set no longer sees whatever the previous builder had
     * accumulated.
     */
    public void setAclV4Builder(AclV4Builder aclV4Builder) {
        this.aclV4Builder = aclV4Builder;
    }

    public void setAclV6Builder(AclV6Builder aclV6Builder) {
        this.aclV6Builder = aclV6Builder;
    }

    public void setUclGroupBuilder(UclGroupBuilder uclGroupBuilder) {
        this.uclGroupBuilder = uclGroupBuilder;
    }
}
