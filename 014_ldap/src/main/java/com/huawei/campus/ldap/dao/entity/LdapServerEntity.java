/*
 * Maps one row of t_campus_thirdauth_ldapserver to an object that holds a directory server's
 * connection, TLS and certificate, sync, domain and encryption settings, read and written through
 * plain getters and setters that do no checks. The class annotation also declares named native
 * queries. Most of them bulk-delete rows in related tables whose ldapServerId, or
 * LDAPORGASSOCIATIONID for the sync-condition table, is in a bound ldapServerIds collection. Two
 * delete sync results and their details by an ldapSyncResultIds collection, two update columns of
 * this table, and one selects every id. These are native SQL, so they change the table without
 * touching entity instances already loaded, and such an instance can still show the old
 * connectionStatus or certificate fields.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * ldapserver对象定义
 *
 */
@NamedNativeQueries({@NamedNativeQuery(name = "LdapMgr.deleteNoSynLdapOrgByLdapServerId",
        query = "delete from t_campus_thirdauth_nosynldaporg where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynchronizeSchedulerByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapsynchronizescheduler where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynchronizeStatusByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapsynchronizestatus where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSchemaMappingByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapschemamapping where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapCertificateByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapcertificate where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapOrgMappingByLdapServerId",
                query = "delete from t_campus_thirdauth_ldaporgmapping where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynResultByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapsynresult where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynResultByResultId",
                query = "delete from t_campus_thirdauth_ldapsynresult where id in (:ldapSyncResultIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynResultDetailByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapsynresultdetail where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynResultDetailByResultId",
                query = "delete from t_campus_thirdauth_ldapsynresultdetail where syncResultId in (:ldapSyncResultIds)"),
        @NamedNativeQuery(name = "LdapMgr.updateConnectionStatusByLdapServerId",
                query = "update t_campus_thirdauth_ldapserver set connectionStatus =:connectionStatus where id =:ldapServerId"),
        @NamedNativeQuery(name = "LdapMgr.updateCertContentByTenantId",
                query = "update t_campus_thirdauth_ldapserver set cerContent =:cerContent, crlContent =:crlContent, cerLastLabel =:cerLastLabel where tenantId =:tenantId"),
        @NamedNativeQuery(name = "LdapMgr.deleteSyncRangeByLdapServerIds",
                query = "delete from t_campus_thirdauth_ldaporgassociation where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteRoleMappingByLdapServerId",
                query = "delete from t_campus_thirdauth_ldaprolemapping where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteFilterDnByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapfilterdn where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapSynCondiByLdapServerId",
                query = "delete from t_campus_thirdauth_ldapsyncondi where LDAPORGASSOCIATIONID in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteLdapAuthServerByLdapServerId",
                query = "delete from t_campus_thirdauth_ldap_sc_relation where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteRoleRelaLdapByLdapServerId",
                query = "delete from t_campus_thirdauth_rolerelaldap where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteExternalGroupByLdapServerId",
                query = "delete from t_campus_external_idebtifygroup where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteAccountRelaLdapByLdapServerId",
                query = "delete from t_campus_thirdauth_accountrelaldap where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.deleteOrgRelaLdapByLdapServerId",
                query = "delete from t_campus_thirdauth_orgrelaldap where ldapServerId in (:ldapServerIds)"),
        @NamedNativeQuery(name = "LdapMgr.queryAllId",
                query = "select id from t_campus_thirdauth_ldapserver")})
@Entity
@Table(name = "t_campus_thirdauth_ldapserver")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapServerEntity implements Serializable, Comparator<LdapServerEntity>
{
    // Fixed serialization version; changing it makes previously serialized instances unreadable by
    // this class.
    private static final long serialVersionUID = 1L;

    // Primary key with no generated-value annotation, so the caller must assign it before
    // persisting; updateConnectionStatusByLdapServerId matches this column, and compare needs it
    // non-null.
    @Id
    @SerializedName("id")
    private String id;

    // Owning tenant; updateCertContentByTenantId rewrites the certificate columns of every server
    // row with the same tenantId in one statement, not just one server.
    @Column(name = "tenantId")
    private String tenantId;

    @Column(name = "serviceName")
    private String serviceName;

    // Integer rather than int, so a NULL column stays null here; unboxing such a value into an int
    // throws NullPointerException, which holds for every Integer field below.
    @Column(name = "type")
    private Integer type;

    @Column(name = "ip")
    private String ip;

    @Column(name = "port")
    private Integer port;

    @Column(name = "baseDn")
    private String baseDn;

    @Column(name = "secondaryIp")
    private String secondaryIp;

    // The field is userName but the column is username; toString prints it under the userName
    // label.
    @Column(name = "username")
    private String userName;

    // toString leaves this field out, as it does spnPassword and passwordKey, so none of the three
    // reaches text built from this entity.
    @Column(name = "password")
    private String password;

    @Column(name = "tlsEnable")
    private Integer tlsEnable;

    @Column(name = "tlsVersion")
    private Integer tlsVersion;

    @Column(name = "cerCheckEnable")
    private Integer cerCheckEnable;

    // cerLastLabel, cerContent and crlContent are written together by updateCertContentByTenantId,
    // and none of the three is printed by toString.
    @Column(name = "cerLastLabel")
    private String cerLastLabel;

    @Column(name = "cerContent")
    private String cerContent;

    @Column(name = "crlContent")
    private String crlContent;

    // connectionSize and timeout are stored as given; nothing in this class bounds them or applies
    // a default when they are null.
    @Column(name = "connectionSize")
    private Integer connectionSize;

    @Column(name = "timeout")
    private Integer timeout;

    @Column(name = "domainName")
    private String domainName;

    @Column(name = "shortDomainName")
    private String shortDomainName;

    @Column(name = "spnName")
    private String spnName;

    @Column(name = "spnPassword")
    private String spnPassword;

    @Column(name = "accountNameCode")
    private String accountNameCode;

    @Column(name = "authPassOnLdapMalfunction")
    private Integer authPassOnLdapMalfunction;

    @Column(name = "synType")
    private Integer synType;

    @Column(name = "quickSynEnable")
    private Integer quickSynEnable;

    @Column(name = "accountFilterType")
    private Integer accountFilterType;

    @Column(name = "roleMatchType")
    private Integer roleMatchType;

    @Column(name = "ldapMSCHAPv2Enable")
    private Integer ldapMSCHAPv2Enable;

    // The column name is spelled ldapPwdEncryptioMode, unlike the field; the mapping and the
    // toString label both depend on that exact spelling.
    @Column(name = "ldapPwdEncryptioMode")
    private Integer ldapPwdEncryptionMode;

    @Column(name = "userPwKey")
    private String userPwKey;

    @Column(name = "domainEnable")
    private Integer domainEnable;

    @Column(name = "domain")
    private String domain;

    @Column(name = "syncOrg")
    private Integer syncOrg;

    @Column(name = "syncAccount")
    private Integer syncAccount;

    // Not printed by toString, as is shortDomainName, so these values do not show in logged text.
    @Column(name = "noSyncAccCacheTime")
    private Integer noSyncAccCacheTime;

    @Column(name = "encryptionEnable")
    private Integer encryptionEnable;

    @Column(name = "encryptionModeType")
    private String encryptionModeType;

    @Column(name = "passwordKey")
    private String passwordKey;

    @Column(name = "encodeType")
    private Integer encodeType;
    
    // Written directly in the database for one server id by updateConnectionStatusByLdapServerId,
    // and not printed by toString.
    @Column(name = "connectionStatus")
    private Integer connectionStatus;

    // Orders two servers by id with String.compareTo and ignores this instance's own fields, so
    // any instance can act as the comparator. The order is lexicographic, not numeric: for ids
    // "10" and "9" the first chars are '1' (49) and '9' (57), the result is negative, and "10"
    // sorts first.
    @Override
    public int compare(LdapServerEntity o1, LdapServerEntity o2)
    {
        // A null argument or a null id on either side throws NullPointerException here.
        return o1.getId().compareTo(o2.getId());
    }

    // Builds one line of most settings in field order for logging; fields not listed in the chain
    // never appear.
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append prints a null field as the text null and an Integer as its decimal
        // digits, so an unset port shows as "null".
        sb.append("id:").append(this.id)
                .append(",tenantId").append(this.tenantId)
                .append(",serviceName").append(this.serviceName)
                .append(",type").append(this.type)
                .append("ip:").append(this.ip)
                .append(",port").append(this.port)
                .append(",baseDn").append(this.baseDn)
                .append("secondaryIp:").append(this.secondaryIp)
                .append(",userName").append(this.userName)
                .append(",domainName").append(this.domainName)
                .append(",spnName").append(this.spnName)
                .append("accountNameCode:").append(this.accountNameCode)
                .append(",quickSynEnable").append(this.quickSynEnable)
                .append(",authPassOnLdapMalfunction").append(this.authPassOnLdapMalfunction)
                .append(",tlsEnable:").append(this.tlsEnable).append("tlsVersion:").append(this.tlsVersion)
                .append(",accountFilterType").append(this.accountFilterType)
                .append(",roleMatchType").append(this.roleMatchType)
                .append(",ldapMSCHAPv2Enable").append(this.ldapMSCHAPv2Enable)
                .append(",ldapPwdEncryptioMode").append(this.ldapPwdEncryptionMode)
                .append("userPwKey:").append(this.userPwKey)
                .append(",domainEnable").append(this.domainEnable)
                .append(",domain").append(this.domain)
                .append(",syncOrg").append(this.syncOrg)
                .append(",syncAccount:").append(this.syncAccount)
                .append(",encryptionEnable").append(this.encryptionEnable)
                .append(",encryptionModeType").append(this.encryptionModeType)
                .append(",encodeType").append(this.encodeType)
                .append(",synType").append(this.synType);
        return sb.toString();
    }

    // compare calls this getter on both arguments, so the value returned here decides sort order.
    public String getId()
    {
        return this.id;
    }

    public String getTenantId()
    {
        return this.tenantId;
    }

    public String getServiceName()
    {
        return this.serviceName;
    }

    public Integer getType()
    {
        return this.type;
    }

    public String getIp()
    {
        return this.ip;
    }

    public Integer getPort()
    {
        return this.port;
    }

    public String getBaseDn()
    {
        return this.baseDn;
    }

    public String getSecondaryIp()
    {
        return this.secondaryIp;
    }

    public String getUserName()
    {
        return this.userName;
    }

    // Returns the stored text as it is; nothing in this class decodes or transforms it.
    public String getPassword()
    {
        return this.password;
    }

    public Integer getTlsEnable()
    {
        return this.tlsEnable;
    }

    public Integer getTlsVersion()
    {
        return this.tlsVersion;
    }

    public Integer getCerCheckEnable()
    {
        return this.cerCheckEnable;
    }

    public String getCerLastLabel()
    {
        return this.cerLastLabel;
    }

    // On an instance loaded before updateCertContentByTenantId ran, this still returns the earlier
    // value.
    public String getCerContent()
    {
        return this.cerContent;
    }

    public String getCrlContent()
    {
        return this.crlContent;
    }

    public Integer getConnectionSize()
    {
        return this.connectionSize;
    }

    public Integer getTimeout()
    {
        return this.timeout;
    }

    public String getDomainName()
    {
        return this.domainName;
    }

    public String getShortDomainName()
    {
        return this.shortDomainName;
    }

    public String getSpnName()
    {
        return this.spnName;
    }

    public String getSpnPassword()
    {
        return this.spnPassword;
    }

    public String getAccountNameCode()
    {
        return this.accountNameCode;
    }

    public Integer getAuthPassOnLdapMalfunction()
    {
        return this.authPassOnLdapMalfunction;
    }

    public Integer getSynType()
    {
        return this.synType;
    }

    public Integer getQuickSynEnable()
    {
        return this.quickSynEnable;
    }

    public Integer getAccountFilterType()
    {
        return this.accountFilterType;
    }

    public Integer getRoleMatchType()
    {
        return this.roleMatchType;
    }

    public Integer getLdapMSCHAPv2Enable()
    {
        return ldapMSCHAPv2Enable;
    }

    // Backed by the column spelled ldapPwdEncryptioMode.
    public Integer getLdapPwdEncryptionMode()
    {
        return this.ldapPwdEncryptionMode;
    }

    public String getUserPwKey()
    {
        return this.userPwKey;
    }

    public Integer getDomainEnable()
    {
        return domainEnable;
    }

    public String getDomain()
    {
        return domain;
    }

    public Integer getSyncOrg()
    {
        return syncOrg;
    }

    public Integer getSyncAccount()
    {
        return syncAccount;
    }

    public Integer getNoSyncAccCacheTime()
    {
        return noSyncAccCacheTime;
    }

    public Integer getEncryptionEnable()
    {
        return encryptionEnable;
    }

    public String getEncryptionModeType()
    {
        return encryptionModeType;
    }

    public String getPasswordKey()
    {
        return passwordKey;
    }

    public Integer getEncodeType()
    {
        return encodeType;
    }
    
    // Can lag behind the table after updateConnectionStatusByLdapServerId runs for this id.
    public Integer getConnectionStatus()
    {
        return this.connectionStatus;
    }

    // Like every setter here, stores the value exactly as given, with no null, range or format
    // checks; validation must happen before the call.
    public void setId(String id)
    {
        this.id = id;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setPort(Integer port)
    {
        this.port = port;
    }

    public void setBaseDn(String baseDn)
    {
        this.baseDn = baseDn;
    }

    public void setSecondaryIp(String secondaryIp)
    {
        this.secondaryIp = secondaryIp;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    // Stores the value as passed; nothing in this class encrypts or encodes it.
    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setTlsEnable(Integer tlsEnable)
    {
        this.tlsEnable = tlsEnable;
    }

    public void setTlsVersion(Integer tlsVersion)
    {
        this.tlsVersion = tlsVersion;
    }

    public void setCerCheckEnable(Integer cerCheckEnable)
    {
        this.cerCheckEnable = cerCheckEnable;
    }

    public void setCerLastLabel(String cerLastLabel)
    {
        this.cerLastLabel = cerLastLabel;
    }

    // Sets only this field on this instance, while updateCertContentByTenantId sets cerContent,
    // crlContent and cerLastLabel together for all of a tenant's servers.
    public void setCerContent(String cerContent)
    {
        this.cerContent = cerContent;
    }

    public void setCrlContent(String crlContent)
    {
        this.crlContent = crlContent;
    }

    public void setConnectionSize(Integer connectionSize)
    {
        this.connectionSize = connectionSize;
    }

    public void setTimeout(Integer timeout)
    {
        this.timeout = timeout;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public void setShortDomainName(String shortDomainName)
    {
        this.shortDomainName = shortDomainName;
    }

    public void setSpnName(String spnName)
    {
        this.spnName = spnName;
    }

    public void setSpnPassword(String spnPassword)
    {
        this.spnPassword = spnPassword;
    }

    public void setAccountNameCode(String accountNameCode)
    {
        this.accountNameCode = accountNameCode;
    }

    public void setAuthPassOnLdapMalfunction(Integer authPassOnLdapMalfunction)
    {
        this.authPassOnLdapMalfunction = authPassOnLdapMalfunction;
    }

    public void setSynType(Integer synType)
    {
        this.synType = synType;
    }

    public void setQuickSynEnable(Integer quickSynEnable)
    {
        this.quickSynEnable = quickSynEnable;
    }

    public void setAccountFilterType(Integer accountFilterType)
    {
        this.accountFilterType = accountFilterType;
    }

    public void setRoleMatchType(Integer roleMatchType)
    {
        this.roleMatchType = roleMatchType;
    }

    public void setLdapMSCHAPv2Enable(Integer ldapMSCHAPv2Enable)
    {
        this.ldapMSCHAPv2Enable = ldapMSCHAPv2Enable;
    }

    // Persists to the ldapPwdEncryptioMode column.
    public void setLdapPwdEncryptionMode(Integer ldapPwdEncryptionMode)
    {
        this.ldapPwdEncryptionMode = ldapPwdEncryptionMode;
    }

    public void setUserPwKey(String userPwKey)
    {
        this.userPwKey = userPwKey;
    }

    public void setDomainEnable(Integer domainEnable)
    {
        this.domainEnable = domainEnable;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setSyncOrg(Integer syncOrg)
    {
        this.syncOrg = syncOrg;
    }

    public void setSyncAccount(Integer syncAccount)
    {
        this.syncAccount = syncAccount;
    }

    public void setNoSyncAccCacheTime(Integer noSyncAccCacheTime)
    {
        this.noSyncAccCacheTime = noSyncAccCacheTime;
    }

    public void setEncryptionEnable(Integer encryptionEnable)
    {
        this.encryptionEnable = encryptionEnable;
    }

    public void setEncryptionModeType(String encryptionModeType)
    {
        this.encryptionModeType = encryptionModeType;
    }

    public void setPasswordKey(String passwordKey)
    {
        this.passwordKey = passwordKey;
    }

    public void setEncodeType(Integer encodeType)
    {
        this.encodeType = encodeType;
    }
    
    // Changes only this instance; the named update query writes the column directly for a given
    // server id.
    public void setConnectionStatus(Integer connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }
}
