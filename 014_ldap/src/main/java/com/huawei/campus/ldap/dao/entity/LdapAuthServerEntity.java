/*
 * Stores, per tenant, which comp server an LDAP server is linked to, along with the primary and
 * secondary addresses in actual use and a test result. Lombok generates the getters and setters,
 * and toString renders every field on one line.
 */
package com.huawei.campus.ldap.dao.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.TypeDef;

/**
 * ldap server 与compserver关系实体类
 *
 */
@Entity
@Getter
@Setter
@Table(name = "t_campus_thirdauth_ldap_sc_relation")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapAuthServerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Row primary key, separate from ldapServerId and compServerId.
     */
    @Id
    private String id;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * ldap server 的id
     */
    private String ldapServerId;

    /**
     * ldap server所使用的compserver的id
     */
    private String compServerId;

    /**
     * ldap server所使用的compserver的ip
     */
    private String compServerIp;

    /**
     * ldap server实际所使用的Compserver ip
     */
    private String ldapAuthServerIp;

    /**
     * ldap server实际所使用的第二个Compserver ip
     */
    private String ldapAuthSecondaryIp;

    /**
     * 测试结果
     */
    private Integer testResult;

    @Override
    public String toString() {
        // Each value is quoted, including the Integer testResult, and a null field prints as the
        // text null, for example testResult='null'.
        return "LdapAuthServerEntity{" + "id='" + id + '\'' + ", tenantId='" + tenantId + '\'' + ", ldapServerId='"
                + ldapServerId + '\'' + ", compServerId='" + compServerId + '\'' + ", compServerIp='" + compServerIp
                + '\'' + ", ldapAuthServerIp='" + ldapAuthServerIp + '\'' + ", ldapAuthSecondaryIp='"
                + ldapAuthSecondaryIp + '\'' + ", testResult='" + testResult + '\'' + '}';
    }

}
