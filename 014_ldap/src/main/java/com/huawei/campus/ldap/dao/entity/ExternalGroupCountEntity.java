/*
 * One result row of the grouped count query declared on ExternalGroupEntity, keyed by LDAP server
 * ID.
 */
package com.huawei.campus.ldap.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * 外部身份组的数量以ldap服务器ID去分组
 */
@Entity
@Data
public class ExternalGroupCountEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String ldapServerId;

    /**
     * Filled from the query's count(pathName) alias.
     */
    private int externalGroupCount;
}
