/*
 * Collects southbound authentication configuration objects of ten kinds into separate lists, plus
 * a DTLS flag, so they can be assembled in one place and handed on together. The lists start out
 * null. init gives each one a fresh empty list, callers fill them through the getters or replace
 * them through the setters, and distinct then drops repeated entries. The fields are
 * package-private, so classes in the same package can also reach them directly.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.create;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.MacAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.authentication.profile.AuthenticationProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;

/**
 * Instances are mutable and unsynchronized; each getter returns the stored list itself, not a
 * copy, so adding to a returned list changes this holder.
 */
public class SouthConfigLists {
    List<AaaPortalServers> aaaPortalServers;
    List<RadiusServerTemplates> radiusServerTemplates;
    List<AccountingScheme> accountingSchemes;
    List<AuthenticationScheme> authenticationSchemes;
    List<ServiceScheme> serviceSchemes;
    List<AaaDomains> aaaDomains;
    List<AuthenticationProfiles> authenticationProfiles;
    List<RadiusAuthorizationServers> radiusAuthorizationServers;
    List<PortalAccessProfiles> portalAccessProfiles;
    List<MacAccessProfiles> macAccessProfiles;
    /**
     * Left untouched by init and distinct, so it stays false until setEnableDtls is called.
     */
    boolean enableDtls;

    /**
     * Must run, or every list must be set, before distinct or any add through a getter, since the
     * fields are otherwise null. Calling it again discards whatever the lists held.
     */
    public void init() {
        this.aaaPortalServers = new ArrayList<>();
        this.radiusServerTemplates = new ArrayList<>();
        this.accountingSchemes = new ArrayList<>();
        this.authenticationSchemes = new ArrayList<>();
        this.serviceSchemes = new ArrayList<>();
        this.aaaDomains = new ArrayList<>();
        this.authenticationProfiles = new ArrayList<>();
        this.radiusAuthorizationServers = new ArrayList<>();
        this.portalAccessProfiles = new ArrayList<>();
        this.macAccessProfiles = new ArrayList<>();
    }

    /**
     * Replaces each list with a new list that keeps the first occurrence of every element in its
     * original order, judged by equals; for example [A, B, A] becomes [A, B]. Every field is
     * dereferenced, so any null list throws NullPointerException.
     */
    public void distinct() {
        // A fresh list is assigned, so references fetched from a getter before this call still
        // point at the old list with its repeats.
        this.aaaPortalServers = aaaPortalServers.stream().distinct().collect(Collectors.toList());
        this.radiusServerTemplates = radiusServerTemplates.stream().distinct().collect(Collectors.toList());
        this.accountingSchemes = accountingSchemes.stream().distinct().collect(Collectors.toList());
        this.authenticationSchemes = authenticationSchemes.stream().distinct().collect(Collectors.toList());
        this.serviceSchemes = serviceSchemes.stream().distinct().collect(Collectors.toList());
        this.aaaDomains = aaaDomains.stream().distinct().collect(Collectors.toList());
        this.authenticationProfiles = authenticationProfiles.stream().distinct().collect(Collectors.toList());
        this.radiusAuthorizationServers = radiusAuthorizationServers.stream().distinct().collect(Collectors.toList());
        this.portalAccessProfiles = portalAccessProfiles.stream().distinct().collect(Collectors.toList());
        this.macAccessProfiles = macAccessProfiles.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns the live list, so appending to it fills this holder directly.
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

    public List<ServiceScheme> getServiceSchemes() {
        return serviceSchemes;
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

    public List<PortalAccessProfiles> getPortalAccessProfiles() {
        return portalAccessProfiles;
    }

    public List<MacAccessProfiles> getMacAccessProfiles() {
        return macAccessProfiles;
    }

    /**
     * Reports the flag as last set, false by default.
     */
    public boolean isEnableDtls() {
        return enableDtls;
    }

    /**
     * Stores the given list as is, with no copy, so later changes made by the caller show through
     * here; passing null makes distinct fail.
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

    public void setServiceSchemes(List<ServiceScheme> serviceSchemes) {
        this.serviceSchemes = serviceSchemes;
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

    public void setPortalAccessProfiles(List<PortalAccessProfiles> portalAccessProfiles) {
        this.portalAccessProfiles = portalAccessProfiles;
    }

    public void setMacAccessProfiles(List<MacAccessProfiles> macAccessProfiles) {
        this.macAccessProfiles = macAccessProfiles;
    }

    public void setEnableDtls(boolean enableDtls) {
        this.enableDtls = enableDtls;
    }
}
