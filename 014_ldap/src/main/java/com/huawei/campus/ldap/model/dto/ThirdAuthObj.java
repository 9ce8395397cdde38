/*
 * Gathers a full LDAP advanced-configuration view into one object. It holds an id, a permission
 * flag, connection parameters, the SyncTypeParaObj bundle, schema and organization mappings,
 * sync-range and role-mapping lists, a filter-DN result, a list of auth server objects and an
 * external-group flag. QueryConfigObj carries it next to a sync result. Every accessor reads or
 * writes one field directly. Getters hand back the stored references and lists themselves, so a
 * caller that modifies a returned list modifies this object. The only field with a default is
 * hasExternalGroup, which starts false; every other field starts null.
 */
package com.huawei.campus.ldap.model.dto;

import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;

import java.util.List;

/**
 * ldap前台查询-高级配置视图
 *
 *
 */
public class ThirdAuthObj {
    private String id;

    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set. Unboxing null in
     * a condition throws NullPointerException.
     */
    private Boolean hasPermission;

    private ConnectParaObj connectObj;

    /**
     * Nested bundle: reaching the sync hour takes
     * getSyncTypeParaObj().getSynSchedulerParaObj().getHour(), and any step in that chain may be
     * null.
     */
    private SyncTypeParaObj syncTypeParaObj;

    private LdapSchemaMappingObj ldapSchemaMappingObj;

    private LdapOrgMappingObj ldapOrgMappingObj;

    /**
     * Stored as given, with no copy, so the list may be null, empty, or shared with whoever set
     * it.
     */
    private List<SyncRangeInput> syncRangeInputList;

    private List<RoleMappingInput> roleMappingInputList;

    private QueryLdapFilterDNOutModel queryLdapFilterDNOutModel;

    /**
     * Same rule as the other lists: the setter keeps the caller's list reference, and null is
     * accepted.
     */
    private List<LdapAuthServerObj> ldapAuthServerObjs;

    /**
     * Primitive, unlike hasPermission, so it can never be null and defaults to false.
     */
    private boolean hasExternalGroup;

    public String getId() {
        return id;
    }

    public Boolean getHasPermission() {
        return hasPermission;
    }

    public ConnectParaObj getConnectObj() {
        return connectObj;
    }

    public SyncTypeParaObj getSyncTypeParaObj() {
        return syncTypeParaObj;
    }

    public LdapSchemaMappingObj getLdapSchemaMappingObj() {
        return ldapSchemaMappingObj;
    }

    public LdapOrgMappingObj getLdapOrgMappingObj() {
        return ldapOrgMappingObj;
    }

    public List<SyncRangeInput> getSyncRangeInputList() {
        return syncRangeInputList;
    }

    public List<RoleMappingInput> getRoleMappingInputList() {
        return roleMappingInputList;
    }

    public QueryLdapFilterDNOutModel getQueryLdapFilterDNOutModel() {
        return queryLdapFilterDNOutModel;
    }

    public List<LdapAuthServerObj> getLdapAuthServerObjs() {
        return ldapAuthServerObjs;
    }

    /**
     * Named isHasExternalGroup because boolean getters take the is prefix before the field name,
     * which already begins with has.
     */
    public boolean isHasExternalGroup() {
        return hasExternalGroup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHasPermission(Boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setConnectObj(ConnectParaObj connectObj) {
        this.connectObj = connectObj;
    }

    public void setSyncTypeParaObj(SyncTypeParaObj syncTypeParaObj) {
        this.syncTypeParaObj = syncTypeParaObj;
    }

    public void setLdapSchemaMappingObj(LdapSchemaMappingObj ldapSchemaMappingObj) {
        this.ldapSchemaMappingObj = ldapSchemaMappingObj;
    }

    public void setLdapOrgMappingObj(LdapOrgMappingObj ldapOrgMappingObj) {
        this.ldapOrgMappingObj = ldapOrgMappingObj;
    }

    public void setSyncRangeInputList(List<SyncRangeInput> syncRangeInputList) {
        this.syncRangeInputList = syncRangeInputList;
    }

    public void setRoleMappingInputList(List<RoleMappingInput> roleMappingInputList) {
        this.roleMappingInputList = roleMappingInputList;
    }

    public void setQueryLdapFilterDNOutModel(QueryLdapFilterDNOutModel queryLdapFilterDNOutModel) {
        this.queryLdapFilterDNOutModel = queryLdapFilterDNOutModel;
    }

    public void setLdapAuthServerObjs(List<LdapAuthServerObj> ldapAuthServerObjs) {
        this.ldapAuthServerObjs = ldapAuthServerObjs;
    }

    public void setHasExternalGroup(boolean hasExternalGroup) {
        this.hasExternalGroup = hasExternalGroup;
    }
}
