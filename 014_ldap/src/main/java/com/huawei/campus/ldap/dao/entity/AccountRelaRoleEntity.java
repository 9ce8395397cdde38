package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * 账号角色关系实体
 *
 */
@Entity
@Table(name = "t_campus_thirdauth_accountrelarole")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class AccountRelaRoleEntity implements Serializable, Comparator<AccountRelaRoleEntity> {
    private static final long serialVersionUID = 8868037873262385892L;

    /**
     * The Gson key stays "id" even if the field is renamed.
     */
    @Id
    @SerializedName("id")
    private String id;

    private String roleId;

    private String accountId;

    /**
     * Orders by id with String.compareTo, which is lexicographic and case-sensitive, so "a10"
     * sorts before "a9". A null id on either side throws NullPointerException.
     */
    @Override
    public int compare(AccountRelaRoleEntity o1, AccountRelaRoleEntity o2) {
        return o1.getId().compareTo(o2.getId());
    }

    @Override
    public String toString() {
        return "id:" + id + ",roleId" + roleId + ",accountId" + accountId;
    }

    /**
     * getter function of id
     *
     * @return return value of id
     */
    public String getId() {
        return id;
    }

    /**
     * getter function of roleId
     *
     * @return return value of roleId
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * getter function of accountId
     *
     * @return return value of accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * setter function of id
     *
     * @param id value to which id needs to be set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setter function of roleId
     *
     * @param roleId value to which roleId needs to be set
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * setter function of accountId
     *
     * @param accountId value to which accountId needs to be set
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
