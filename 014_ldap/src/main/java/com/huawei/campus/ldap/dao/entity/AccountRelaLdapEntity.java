/*
 * Maps the table that links access accounts to the LDAP server they were synced from, keeping per
 * account the LDAP guid, a newGuid, a PKI DN and a base DN. The named native queries join this
 * table to the access-user table on accountId and return AccountRelaLdapWithUser rows filtered by
 * user group and server, by a single guid, or by server and a guid list. Other queries return only
 * account ids for a server, optionally limited to accounts present in the online-user table.
 * Instances can be rendered as JSON through the shared Gson instance and ordered by id through
 * compare.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;
import org.hibernate.annotations.TypeDef;

/**
 * LDAP Corresponding Account Information
 */
@NamedNativeQueries({
    // The user-joining queries bind their select list to AccountRelaLdapWithUser through
    // resultClass, so the column list and that class's mapping change together; the guid-list
    // query also selects A.loginType and R.id as relId. The single-guid query has no server
    // filter, so one guid can return rows from several servers. The online-user query is an
    // implicit three-way join, so an account with two online-user rows, for example, yields its
    // accountId twice.
    @NamedNativeQuery(name = "AccountRelaLdap.AccountRelaLdapWithUser",
        query = "select A.id, A.userName, A.userGroupId, A.tenantId, A.bsId, A.userType, A.accountType, "
            + "A.roleId, A.telephone, A.email, A.description, A.workPhone, A.jobPosition, "
            + "A.modifyDate, A.vaildPeriod, A.vaildPeriodLong, A.telephoneBindStatus, A.emailBindStatus, "
            + "A.effectiveType, A.effectiveDays, A.effectiveUnit, A.activeDateLong, A.maxAccessNum, "
            + "A.accountStatus, A.createDateLong, A.adRoleId, A.deviceManagerFlag, A.name, A.company, A.bindImsi, "
            + "A.bindEsn, A.bindIP, A.bindMac, A.bindDeviceInfo, A.customField1, A.customField2, A.customField3, "
            + "A.customField4, A.customField5, A.customField6, A.customField7, A.customField8, A.customField9, "
            + "A.customField10, A.BINDACCDEVICEINFO, R.ldapServerId, R.guid, R.newGuid, R.pkiDn, R.baseDn, R.syncAdRole "
            + "from t_campus_usermgr_accessuser A "
            + "inner join t_campus_thirdauth_accountrelaldap R on A.id = R.accountId "
            + "WHERE A.userGroupId = :userGroupId and R.ldapServerId = :ldapServerId",
        resultClass = AccountRelaLdapWithUser.class),
    @NamedNativeQuery(name = "AccountRelaLdap.AccountRelaLdapWithUserByGuid",
        query = "select A.id, A.userName, A.userGroupId, A.tenantId, A.bsId, A.userType, A.accountType, "
            + "A.roleId, A.telephone, A.email, A.description, A.workPhone, A.jobPosition, "
            + "A.modifyDate, A.vaildPeriod, A.vaildPeriodLong, A.telephoneBindStatus, A.emailBindStatus, "
            + "A.effectiveType, A.effectiveDays, A.effectiveUnit, A.activeDateLong, A.maxAccessNum, "
            + "A.accountStatus, A.createDateLong, A.adRoleId, A.deviceManagerFlag, A.name, A.company, A.bindImsi, "
            + "A.bindEsn, A.bindIP, A.bindMac, A.bindDeviceInfo, A.customField1, A.customField2, A.customField3, "
            + "A.customField4, A.customField5, A.customField6, A.customField7, A.customField8, A.customField9, "
            + "A.customField10, A.BINDACCDEVICEINFO, R.ldapServerId, R.guid, R.newGuid, R.pkiDn, R.baseDn, R.syncAdRole "
            + "from t_campus_usermgr_accessuser A "
            + "inner join t_campus_thirdauth_accountrelaldap R on A.id = R.accountId "
            + "WHERE R.guid = :guid",
        resultClass = AccountRelaLdapWithUser.class),
    @NamedNativeQuery(name = "AccountRelaLdap.QuerySyncedAccountIdsByLdapServerId",
        query = "select accountId from t_campus_thirdauth_accountrelaldap WHERE ldapServerId = :ldapServerId"),
    @NamedNativeQuery(name = "AccountRelLdap.AccountRelLdapWithUserByInGuid",
        query = "select A.id, A.userName, A.userGroupId, A.tenantId, A.bsid, A.userType, A.accountType, "
            + "A.roleId, A.telephone, A.email, A.description, A.workPhone, A.jobPosition, "
            + "A.modifyDate, A.vaildPeriod, A.vaildPeriodLong, A.telephoneBindStatus, A.emailBindStatus, "
            + "A.effectiveType, A.effectiveDays, A.effectiveUnit, A.activeDateLong, A.maxAccessNum, "
            + "A.accountStatus, A.createDateLong, A.adRoleId, A.deviceManagerFlag, A.name, A.company, A.bindImsi, "
            + "A.bindEsn, A.bindIP, A.bindMac, A.bindDeviceInfo, A.customField1, A.customField2, A.customField3, "
            + "A.customField4, A.customField5, A.customField6, A.customField7, A.customField8, A.customField9, "
            + "A.customField10, A.loginType,  A.BINDACCDEVICEINFO, R.id as relId, "
            + "R.ldapServerId, R.guid, R.newGuid, R.pkiDn, R.baseDn, R.syncAdRole "
            + "from t_campus_usermgr_accessuser A "
            + "inner join t_campus_thirdauth_accountrelaldap R on A.id = R.accountId "
            + "WHERE R.ldapServerId = :ldapServerId and R.guid in :guids",
        resultClass = AccountRelaLdapWithUser.class),
    @NamedNativeQuery(name = "AccountRelLdap.QueryAccountRelLdapWithOnlineUserByAccountId",
        query = "select a.accountId from t_campus_thirdauth_accountrelaldap a, "
            + "t_campus_usermgr_accessuser b, t_campus_usermgr_onlineuser c "
            + "where a.accountId = b.id and a.accountId = c.userId and a.ldapServerId = :ldapServerId")})
@NamedQueries({
    // JPQL twin of the native account-id query: it names the entity and its fields rather than
    // table columns, so it follows the entity mapping instead of the raw schema.
    @NamedQuery(name = "AccountRelLdap.NamedQuery.QuerySyncedAccountIdsByLdapServerId",
        query = "select accountId from AccountRelaLdapEntity where ldapServerId = :ldapServerId")})
@Entity
@Table(name = "t_campus_thirdauth_accountrelaldap")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class AccountRelaLdapEntity implements Serializable, Comparator<AccountRelaLdapEntity> {
    private static final long serialVersionUID = 1L;

    // Primary key, and the only field compare reads; Gson writes it under the key "id".
    @Id
    @SerializedName("id")
    private String id;

    // Server the link belongs to; most queries above filter on this column.
    private String ldapServerId;

    private String accountId;

    // LDAP-side identifier matched by the guid and guid-list queries.
    private String guid;

    private String newGuid;

    private String pkiDn;

    private String baseDn;

    // Primitive, so an entity built in code reads false until set; the joined queries return it as
    // R.syncAdRole.
    private boolean syncAdRole;

    /**
     * convertToJson
     *
     * @return String
     */
    public String convertToJson() {
        // Serializes every non-transient field using whatever configuration the shared
        // GeneralConstants.GSON instance carries, so output format changes if that instance
        // changes.
        return GeneralConstants.GSON.toJson(this);
    }

    @Override
    public int compare(AccountRelaLdapEntity o1, AccountRelaLdapEntity o2) {
        // Orders by String.compareTo on ids, which is lexicographic: "a10" sorts before "a9". A
        // null id on either side throws NullPointerException, so sort only persisted or
        // id-assigned entities.
        return o1.getId().compareTo(o2.getId());
    }

    @Override
    public String toString() {
        // Covers every field except syncAdRole; the labels are concatenated as written, so the
        // output is meant for logs, not for parsing.
        return "id:" + this.id + ",ldapServerId" + this.ldapServerId + ",accountId" + this.accountId + ",guid"
            + this.guid + "newGuid:" + this.newGuid + ",pkiDn" + this.pkiDn + ",baseDn" + this.baseDn;
    }

    /**
     * get id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * get ldap id
     *
     * @return ldap id
     */
    public String getLdapServerId() {
        return ldapServerId;
    }

    /**
     * get account
     *
     * @return id
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * get guid
     *
     * @return guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * get new guid
     *
     * @return guid
     */
    public String getNewGuid() {
        return newGuid;
    }

    /**
     * pki dn
     *
     * @return pki dn
     */
    public String getPkiDn() {
        return pkiDn;
    }

    /**
     * basedn
     *
     * @return basedn
     */
    public String getBaseDn() {
        return baseDn;
    }

    /**
     * isSyncAdRole
     *
     * @return boolean
     */
    public boolean isSyncAdRole() {
        return syncAdRole;
    }

    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setLdapServerId
     *
     * @param ldapServerId ldapid
     */
    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    /**
     * setaccountid
     *
     * @param accountId accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * setGuid
     *
     * @param guid guid
     */
    public void setGuid(String guid) {
        // Changing guid moves this row out of, or into, the results of the guid-based lookups on
        // their next run.
        this.guid = guid;
    }

    /**
     * setNewGuid
     *
     * @param newGuid newGuid
     */
    public void setNewGuid(String newGuid) {
        this.newGuid = newGuid;
    }

    /**
     * setPkiDn
     *
     * @param pkiDn pkiDn
     */
    public void setPkiDn(String pkiDn) {
        this.pkiDn = pkiDn;
    }

    /**
     * setBaseDn
     *
     * @param baseDn baseDn
     */
    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    /**
     * setSyncAdRole
     *
     * @param syncAdRole syncAdRole
     */
    public void setSyncAdRole(boolean syncAdRole) {
        // Stored in the syncAdRole column that the joined user queries read back alongside the
        // account data.
        this.syncAdRole = syncAdRole;
    }
}
