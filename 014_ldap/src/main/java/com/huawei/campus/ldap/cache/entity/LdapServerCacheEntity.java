/*
 * Holds one LDAP server's database row together with the related configuration records, the
 * sync-range and role-mapping lists with their filter conditions, the auth servers and an
 * external-group flag, keyed by the server id. LdapServerCacheHelper.convertToCache creates it,
 * fills every field through the setters and returns it only if all lookups succeeded. The class
 * does no work of its own: setters store the given reference as is, and getters return that same
 * reference, so lists handed in or out are shared with the caller rather than copied.
 */
package com.huawei.campus.ldap.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingWithCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSyncRangeWithCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Id;

@CacheEntity(cacheName = LdapServerCacheEntity.CACHE_NAME)
public class LdapServerCacheEntity implements ICacheEntity {
    public static final String CACHE_NAME = "ac_campus_ldap_mgr_ldapserver";

    private static final long serialVersionUID = 1L;

    /**
     * The value serves as both the cache key and the JPA identifier; the helper copies it from
     * LdapServerEntity.getId() and reuses it as the server id for every related lookup.
     */
    @CacheKeyField
    @Id
    private String id;

    /**
     * Copied from the server row; the helper passes the same tenant id to the external-group count
     * query.
     */
    private String tenantId;

    // LDAP SERVER
    private LdapServerEntity ldapServerEntity;

    // LDAP CERT
    private LdapCertificateEntity ldapCertificateEntity;

    // LDAP NoSynOrg
    private NoSynLdapOrgEntity noSynLdapOrgEntity;

    // LDAP OrgMapping
    private LdapOrgMappingEntity ldapOrgMappingEntity;

    // LDAP Synchronize
    private LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity;

    // LDAP schemaMapping
    private LdapSchemaMappingEntity ldapSchemaMappingEntity;

    // LDAP SynRangeWithCondiEntity
    private ArrayList<LdapSyncRangeWithCondiEntity> ldapSyncRangeWithCondiEntitys;

    // LDAP roleMappingWithCondiEntity
    private ArrayList<LdapRoleMappingWithCondiEntity> ldapRoleMappingWithCondiEntitys;

    // LDAP FILTERDN
    private LdapFilterDnEntity ldapFilterDnEntity;

    // LDAP AUTH SERVER
    private List<LdapAuthServerEntity> ldapAuthServerEntityList;

    // hasExternalGroup
    private boolean hasExternalGroup;

    /**
     * No validation; the helper calls this before reading the id back with getId for its lookups,
     * so that order must hold there.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setLdapServerEntity(LdapServerEntity ldapServerEntity) {
        this.ldapServerEntity = ldapServerEntity;
    }

    public void setLdapCertificateEntity(LdapCertificateEntity ldapCertificateEntity) {
        this.ldapCertificateEntity = ldapCertificateEntity;
    }

    public void setNoSynLdapOrgEntity(NoSynLdapOrgEntity noSynLdapOrgEntity) {
        this.noSynLdapOrgEntity = noSynLdapOrgEntity;
    }

    public void setLdapOrgMappingEntity(LdapOrgMappingEntity ldapOrgMappingEntity) {
        this.ldapOrgMappingEntity = ldapOrgMappingEntity;
    }

    public void setLdapSynchronizeSchedulerEntity(LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity) {
        this.ldapSynchronizeSchedulerEntity = ldapSynchronizeSchedulerEntity;
    }

    public void setLdapSchemaMappingEntity(LdapSchemaMappingEntity ldapSchemaMappingEntity) {
        this.ldapSchemaMappingEntity = ldapSchemaMappingEntity;
    }

    /**
     * The helper passes a list sorted ascending by priority, with each entry's filter conditions
     * attached; the list is stored without copying.
     */
    public void setLdapSyncRangeWithCondiEntitys(ArrayList<LdapSyncRangeWithCondiEntity> ldapSyncRangeWithCondiEntitys) {
        this.ldapSyncRangeWithCondiEntitys = ldapSyncRangeWithCondiEntitys;
    }

    /**
     * Receives role mappings in ascending priority order with their conditions attached, stored as
     * given.
     */
    public void setLdapRoleMappingWithCondiEntitys(
            ArrayList<LdapRoleMappingWithCondiEntity> ldapRoleMappingWithCondiEntitys) {
        this.ldapRoleMappingWithCondiEntitys = ldapRoleMappingWithCondiEntitys;
    }

    /**
     * The helper passes either null when there are no filter-DN rows, or the first row with its
     * sourceDn replaced by all rows' source DNs joined with ";".
     */
    public void setLdapFilterDnEntity(LdapFilterDnEntity ldapFilterDnEntity) {
        this.ldapFilterDnEntity = ldapFilterDnEntity;
    }

    /**
     * Stores the DAO result for the server id unchanged.
     */
    public void setLdapAuthServerEntityList(List<LdapAuthServerEntity> ldapAuthServerEntityList) {
        this.ldapAuthServerEntityList = ldapAuthServerEntityList;
    }

    /**
     * Only called when the server's external group count was found, with true for a count above
     * zero.
     */
    public void setHasExternalGroup(boolean hasExternalGroup) {
        this.hasExternalGroup = hasExternalGroup;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public LdapServerEntity getLdapServerEntity() {
        return ldapServerEntity;
    }

    public LdapCertificateEntity getLdapCertificateEntity() {
        return ldapCertificateEntity;
    }

    public NoSynLdapOrgEntity getNoSynLdapOrgEntity() {
        return noSynLdapOrgEntity;
    }

    public LdapOrgMappingEntity getLdapOrgMappingEntity() {
        return ldapOrgMappingEntity;
    }

    public LdapSynchronizeSchedulerEntity getLdapSynchronizeSchedulerEntity() {
        return ldapSynchronizeSchedulerEntity;
    }

    public LdapSchemaMappingEntity getLdapSchemaMappingEntity() {
        return ldapSchemaMappingEntity;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this entity's content.
     */
    public ArrayList<LdapSyncRangeWithCondiEntity> getLdapSyncRangeWithCondiEntitys() {
        return ldapSyncRangeWithCondiEntitys;
    }

    public ArrayList<LdapRoleMappingWithCondiEntity> getLdapRoleMappingWithCondiEntitys() {
        return ldapRoleMappingWithCondiEntitys;
    }

    public LdapFilterDnEntity getLdapFilterDnEntity() {
        return ldapFilterDnEntity;
    }

    public List<LdapAuthServerEntity> getLdapAuthServerEntityList() {
        return ldapAuthServerEntityList;
    }

    /**
     * Stays false when the helper found no count row for this server.
     */
    public boolean isHasExternalGroup() {
        return hasExternalGroup;
    }
}
