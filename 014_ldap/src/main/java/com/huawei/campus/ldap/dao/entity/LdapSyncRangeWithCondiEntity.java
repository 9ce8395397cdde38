/*
 * Carries one synchronization scope for an LDAP server: its priority, source DNs, OU and group
 * conditions, and list of condition entities. Lombok @Data generates accessors, equals, hashCode
 * and toString; without @Entity, JPA does not map this class.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Id;

import lombok.Data;

/**
 * Description: LDAP Server Synchronization Scope and Criteria
 */
@Data
public class LdapSyncRangeWithCondiEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @SerializedName("id")
    private String id;
    private String ldapServerId;
    private String priorityName;
    private String organizationId;
    private int priority;
    private String sourceUserDn;
    private String sourceRootDn;
    private String sourceDn;
    private String condiOu;
    private String condiGroups;
    private Integer localSourceDn;
    private List<LdapSynCondiEntity> ldapSynCondiEntityList;
}
