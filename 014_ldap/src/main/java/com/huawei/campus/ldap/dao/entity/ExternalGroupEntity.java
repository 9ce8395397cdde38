/*
 * Maps external identity group rows, with tenantId and pathName both marked as IDs, and declares a
 * native query that counts those rows per LDAP server for one tenant. Lombok supplies the
 * accessors, and convertToJson serialises the instance with the shared Gson.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.campus.common.util.constants.GeneralConstants;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * 外部身份组实体类
 *
 */
@Entity
@Table(name = "t_campus_external_idebtifygroup")
@Getter
@Setter
@NamedNativeQueries({
    // Returns one ExternalGroupCountEntity per listed server that has at least one matching row,
    // so servers with none are absent.
    @NamedNativeQuery(name = "ExternalGroup.LdapServerIdAndExternalGroupCount",
        query = "select ldapServerId, count(pathName) as " + "externalGroupCount from T_CAMPUS_EXTERNAL_IDEBTIFYGROUP "
        + "where ldapServerId in (:ldapServerId) and tenantId = :tenantId group by ldapServerId",
        resultClass = ExternalGroupCountEntity.class),
})
public class ExternalGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // The Java field id is stored in column externalgroupid.
    @Column(name = "externalgroupid")
    private String id;

    private String ldapServerId;

    @Id
    private String tenantId;

    @Id
    @SerializedName("pathName")
    private String pathName;

    private String groupType;

    /**
     * 把自己转换成json字符串
     *
     * @return json字符串
     */
    public String convertToJson() {
        return GeneralConstants.GSON.toJson(this);
    }
}
