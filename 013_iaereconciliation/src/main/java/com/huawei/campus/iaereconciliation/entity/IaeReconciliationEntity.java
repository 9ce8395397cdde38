/*
 * Maps a temporary table that records, one row per object, which objects a full sync has already
 * captured, together with an integer hash, time and data source for each. The same class declares
 * the named queries that compare that table against each source table. For every source type there
 * are three queries. The update query loads all source rows. The add query returns source rows
 * that have no temp-table row yet. The delete query returns temp-table rows of a given type whose
 * source object no longer exists. Delete results come back as instances of this class; add and
 * update results come back as the source entity types.
 */
package com.huawei.campus.iaereconciliation.entity;

import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.campus.accessuser.entity.PpskEntity;
import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.entity.UserPwdHistoryEntity;
import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.campus.accessuser.policy.entity.PolicyEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAdminEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;
import com.huawei.campus.acm.timeflowpolicy.dao.entity.TimeFlowEntity;
import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;

/**
 * Each persisted row carries the seven columns below, and every delete query selects exactly those
 * seven columns so the rows can be mapped back onto this class. The named queries have to sit on a
 * mapped entity. Their names follow the pattern
 * "sm.iaeReconciliation.query<X>Entity.<update|add|delete>", which groups the three queries for
 * each source type. QUERY_IAEREC_ENTITY_BY_OBJECT is the exception to that pattern. It binds a
 * collection to ":objectId" in an IN clause and returns only objectId and hash for each matching
 * temp row, mapped to IaeRecInfoByObjectIdsEntity; an object with no temp row is simply absent
 * from the result.
 */
@Entity
@Table(name = "T_CAMPUS_ACCOUNT_IAE_FULL_SYNC_TEMP")
@NamedQueries({
    // These HQL queries read every persisted instance of each source entity, with no join against
    // the temp table, so their result size grows with the whole source table. The user group query
    // is the only one with a filter. It drops groups whose tenantId equals a fixed literal, and
    // the native add query for user groups filters on the same literal, so both queries work on
    // the same set of groups. The remaining update queries have no WHERE clause at all.
    @NamedQuery(name = "sm.iaeReconciliation.queryUserEntity.update",
        query = "from  UserEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryUserGroupEntity.update",
        query = "from  UserGroupEntity where tenantId != '00000000-0000-0000-0000-000000000000'"),
    @NamedQuery(name = "sm.iaeReconciliation.queryMacEntity.update",
        query = "from  MacEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryPpskEntity.update",
        query = "from  PpskEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryPwdHistoryEntity.update",
        query = "from  UserPwdHistoryEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryUserPolicyEntity.update",
        query = "from  PolicyEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryUserPolicyBindEntity.update",
        query = "from  AccessUserBindingEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryMacPolicyEntity.update",
        query = "from  MacFreeAuthPolicyEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryRoleEntity.update",
        query = "from  UserRoleEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryGuestAdminEntity.update",
        query = "from  GuestAdminEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryGuestPolicyEntity.update",
        query = "from  GuestPolicyEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryGuestFieldEntity.update",
        query = "from  GuestAccountFieldEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryGuestFieldEnumEntity.update",
        query = "from  GuestAccountFieldEnumEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.update",
        query = "from  TimeFlowEntity"),
    @NamedQuery(name = "sm.iaeReconciliation.queryExternalGroupEntity.update",
        query = "from  ExternalGroupEntity")
})
@NamedNativeQueries({
    // Add queries left join source table a to the temp table on a.id = b.objectId and keep rows
    // where b.objectId is null, which leaves the source objects not yet recorded. Delete queries
    // right join the same pair and keep rows where a.id is null and b.type = :type, which leaves
    // recorded objects that are gone from the source. For example, with source ids {A,B,C} and
    // temp rows {B,C,D}, all of type T, add returns A and delete with :type = T returns the row
    // for D. Add ignores b.type, so a temp row of any type with a matching objectId hides the
    // source row. External groups join on externalgroupid instead of id.
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserEntity.add",
        query = "select a.ID, a.TENANTID, a.USERGROUPID, a.BSID, a.USERNAME, a.PASSWORD, a.USERTYPE, a.MODIFYDATE, "
            + "a.VAILDPERIOD, a.EMAIL, a.TELEPHONE, a.NEXTUPDATEUSERPASS, a.VAILDPERIODLONG, a.PASSWORDMODIFYTIME, "
            + "a.DESCRIPTION, a.ISSSLVPN, a.EFFECTIVETYPE, a.EFFECTIVEDAYS, a.EFFECTIVEUNIT, a.ACCOUNTTYPE, "
            + "a.ACCOUNTSTATUS, a.CREATEDATELONG, a.ACTIVEDATELONG, a.MAXACCESSNUM, a.DEVICEMANAGERFLAG, "
            + "a.CREATEDMANUALLY, a.NAME, a.REGISTERPOLICYID, a.RECEPTIONIST, a.RECEPTIONISTID, a.RECEPTIONISTEMAIL, "
            + "a.RECEPTIONISTGROUPID, a.APPROVER, a.APPROVERID, a.APPROVEROPINION, a.APPROVETIME, a.COMPANY, "
            + "a.APPLYREASON, a.WORKPHONE, a.JOBPOSITION, a.BINDIP, a.BINDMAC, a.BINDIMSI, a.BINDESN, a.ROLEID, "
            + "a.BINDDEVICEINFO, a.CUSTOMFIELD1, a.CUSTOMFIELD2, a.CUSTOMFIELD3, a.CUSTOMFIELD4, a.CUSTOMFIELD5, "
            + "a.CUSTOMFIELD6, a.CUSTOMFIELD7, a.CUSTOMFIELD8, a.CUSTOMFIELD9, a.CUSTOMFIELD10, "
            + "a.TELEPHONEBINDSTATUS, a.EMAILBINDSTATUS, a.APPROVERROLEID, a.DISABLETIME, a.LOGINTYPE, "
            + "a.FORCEPKIAUTH, a.LASTLOGINTIME, a.AUTHIPPARAM, a.AUTHMASKPARAM, a.AUTHIPRANGEPARAM, "
            + "a.CUSTOMRADIUSATTRIBUTES, a.MODIFYTIMELONG, a.BINDACCDEVICEINFO from t_campus_usermgr_accessuser a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = UserEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_accessuser a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryMacEntity.add",
        query = "select a.ID, a.TENANTID, a.NAME, a.DESCRIPTION, a.TERMINALMACS, a.DEVMAC, a.DEVPORT, a.USERGROUPID,"
            + " a.CREATTIME, a.BINDIP, a.BINDIMSI, a.BINDESN, a.ROLEID, a.ACCOUNTSTATUS, a.BINDDEVICEINFO, "
            + "a.DISABLETIME, a.VALIDPERIODLONG, a.EMAIL, a.TELEPHONE, a.CUSTOMFIELD1, a.CUSTOMFIELD2, "
            + "a.CUSTOMFIELD3, a.CUSTOMFIELD4, a.CUSTOMFIELD5, a.CUSTOMFIELD6, a.CUSTOMFIELD7, a.CUSTOMFIELD8, "
            + "a.CUSTOMFIELD9, a.CUSTOMFIELD10, a.BINDACCDEVICEINFO from t_campus_usermgr_macuser a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = MacEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryMacEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_macuser a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryPpskEntity.add",
        query = "select a.ID, a.TENANTID, a.DEVICEGROUPID, a.USERGROUPID, a.PPSKACCOUNT, a.PPSKPWD, a.PPSKHASH,"
            + " a.EMAIL, a.TELEPHONE, a.ACCESSNUMBER, a.MAC, a.VLAN, a.UPDATETIME, a.SSIDNAME, a.SSIDID, "
            + "a.DESCRIPTION from t_campus_usermgr_ppskaccount a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = PpskEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryPpskEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_ppskaccount a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryPwdHistoryEntity.add",
        query = "select a.ID, a.TENANTID, a.USERID, a.PWD, a.PWDMODIFYTIME from t_campus_usermgr_userpwdhistory a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = UserPwdHistoryEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryPwdHistoryEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_userpwdhistory a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserGroupEntity.add",
        query = "select a.ID, a.TENANTID, a.TENANTNAME, a.BSID, a.NAME, a.ADDRESS, a.POSTALCODE, a.ADMINEMAIL,"
            + " a.DESCRIPTION, a.ORDERID, a.PARENTID, a.FULLNAME, a.DATASOURCE from t_campus_usermgr_usergroup a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
            + "where b.objectId is null and a.tenantId != '00000000-0000-0000-0000-000000000000'",
        resultClass = UserGroupEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserGroupEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_usergroup a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserPolicyEntity.add",
        query = "select a.ID, a.TENANTID, a.NAME, a.DESCRIPTION, a.MAXACCESSNUM from t_campus_usermgr_userpolicy a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = PolicyEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserPolicyEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_userpolicy a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserPolicyBindEntity.add",
        query = "select a.ID, a.POLICYID, a.BINDINGTYPE, a.BINDINGID from t_campus_usermgr_userpolicy_bind a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = AccessUserBindingEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryUserPolicyBindEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_userpolicy_bind a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryMacPolicyEntity.add",
        query = "select a.ID, a.TENANTID, a.NAME, a.DESCRIPTION, a.FREEAUTHPERIOD, a.FREEAUTHPERIODUNIT, "
            + "a.ENABLEDEFER, a.DEFERPERIOD, a.DEFERPERIODUNIT, a.ENABLEFREEAUTH "
            + "from t_campus_usermgr_macfreeauth_policy a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = MacFreeAuthPolicyEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryMacPolicyEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_macfreeauth_policy a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryRoleEntity.add",
        query = "select a.ID, a.TENANTID, a.NAME, a.DESCRIPTION from t_campus_userrole_role a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = UserRoleEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryRoleEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_userrole_role a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestPolicyEntity.add",
        query = "select a.ID, a.TENANTID, a.NAME, a.DESCRIPTION, a.ACCOUNTCREATETYPE, a.GUESTACCOUNTTYPE, "
            + "a.USERGROUPID, a.GUESTROLEIDS, a.PASSWORDTYPE, a.PASSWORDCOMPLEXITY, a.PASSWORDLENGTH, "
            + "a.RANDOMPASSWORDSTRATEGY, a.RANDOMPASSWORDTIME, a.ACTIVATETYPE, a.VALIDTIMECALCTYPE, a.VALIDTIME, "
            + "a.VALIDTIMEUNIT, a.APPROVEMODE, a.ENABLEAPPROVERNOTIFYEMAIL, a.ENABLEAPPROVERNOTIFYSMS, "
            + "a.ENABLEGUESTNOTIFYEMAIL, a.ENABLEGUESTNOTIFYSMS, a.ENABLEGUESTNOTIFYWEB, a.APPROVERNOTIFYEMAILID, "
            + "a.APPROVERNOTIFYSMSID, a.GUESTNOTIFYEMAILID, a.GUESTNOTIFYSMSID, a.RECEIVEREMAILFORMAT, "
            + "a.EMAILURLINVALIDTIME, a.EMAILURLINVALIDTIMEUNIT, a.ACCOUNTINFORECIPIENT, a.FIRSTTIMECHANGEPASSWORD, "
            + "a.ALLOWREPEATREGISTER, a.REPEATREGISTERMODE, a.REGISTERFREQUENCY, a.REGISTERFREQUENCYCYCLE, "
            + "a.REGISTERFREQUENCYCYCLEUNIT, a.REGISTERMAXNUMBER, a.DEFAULTPOLICY, a.SMSCODEVALIDTIME, "
            + "a.SMSCODEVALIDTIMEUNIT, a.MAXACCESSNUM, a.GUESTADMINAPPROVEMODE, a.DEFAULTADMINAPPROVER, "
            + "a.REGISTERCODE, a.ENABLEREGISTERCODE, a.RECEIVEREMAILROLEID "
            + "from t_campus_usermgr_guestpolicy a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = GuestPolicyEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestPolicyEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_guestpolicy a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestAdminEntity.add",
        query = "select a.ID, a.TENANT_ID, a.ACCOUNT_ID, a.ROLE_ID, a.NAME, a.LDAP_SERVER_ID, a.GUEST_MANAGEABLE, "
            + "a.PWD_VISIBLE, a.DESCRIPTION from t_campus_guestmgr_guestadmin a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = GuestAdminEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestAdminEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_guestmgr_guestadmin a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),    
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.add",
        query = "select a.ID, a.OBJECTID, a.TEMPLATEID, a.TENANTID, a.NAME, a.DESCRIPTION, a.TIMEUNIT, a.TIMEVALUE, "
            + "a.FLOWUNIT, a.FLOWVALUE, a.RECOUNTENABLE, a.ANONYMOUSENABLE, a.POLICYIDENTIFICATION, a.POLICYID, "
            + "a.ONETIMEVALUE, a.SITEENABLE, a.POLICYTYPE, a.TERMINALTIMEUNIT, a.TERMINALTIMEVALUE, "
            + "a.TERMINALFLOWUNIT, a.TERMINALFLOWVALUE, a.TERMINALRECOUNTENABLE, a.NOTINDEVICEGROUPENABLE, "
            + "a.PARAMETERCONFIGS from t_campus_accscfg_timeflow a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = TimeFlowEntity.class
    ),   
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryExternalGroupEntity.add",
        query = "select a.EXTERNALGROUPID, a.TENANTID, a.LDAPSERVERID, a.PATHNAME, a.GROUPTYPE "
            + "from t_campus_external_idebtifygroup a "
            + "left join t_campus_account_iae_full_sync_temp b on a.externalgroupid = b.objectId "
            + "where b.objectId is null",
            resultClass = ExternalGroupEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryExternalGroupEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_external_idebtifygroup a "
                + "right join t_campus_account_iae_full_sync_temp b on a.externalgroupid = b.objectId "
                + "where a.externalgroupid is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_accscfg_timeflow a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),
    @NamedNativeQuery(
        name = "QUERY_IAEREC_ENTITY_BY_OBJECT",
        query = "select objectId, hash from t_campus_account_iae_full_sync_temp where objectId in :objectId",
        resultClass = IaeRecInfoByObjectIdsEntity.class
    ),
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestFieldEntity.add",
        query = "select a.ID, a.TENANTID, a.POLICYID, a.ATTRID, a.DISPLAYNAME, a.DEFAULTNAME, a.DEFAULTMANDATORY, "
            + "a.DEFAULTDISPLAY, a.ATTRTYPE, a.DEFAULTVALUE, a.CUSTOM, a.ATTRORDER, a.GLOBAL, a.SENSITIVEFLAG "
            +"from t_campus_usermgr_guestpolicy_field a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = GuestAccountFieldEntity.class
    ),  
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestFieldEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_guestpolicy_field a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),  
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestFieldEnumEntity.add",
        query = "select a.ID, a.FIELDID, a.VALUENAME, a.VALUEDISPLAY "
            + "from t_campus_usermgr_guestpolicy_fieldenum a "
            + "left join t_campus_account_iae_full_sync_temp b on a.id = b.objectId where b.objectId is null",
        resultClass = GuestAccountFieldEnumEntity.class
    ),  
    @NamedNativeQuery(
        name = "sm.iaeReconciliation.queryGuestFieldEnumEntity.delete",
        query = "select b.id,b.tenantId,b.type,b.objectId,b.time,b.dataSource,b.hash "
                + "from t_campus_usermgr_guestpolicy_fieldenum a "
                + "right join t_campus_account_iae_full_sync_temp b on a.id = b.objectId "
                + "where a.id is null and b.type = :type",
        resultClass = IaeReconciliationEntity.class
    ),  
    
})
public class IaeReconciliationEntity implements Serializable {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -6200782402215362622L;

    // Primary key of the temp row itself, separate from objectId. Delete queries select b.id, so
    // each returned entity carries its own key.
    @Id
    private String id;

    // Tenant of the recorded object, read back by the delete queries. Nothing in these queries
    // filters on it.
    @Column(name = "tenantId")
    private String tenantId;

    // Source type of the recorded object. Every delete query binds this column as ":type", so a
    // caller sees only the missing objects of the type it passes. The add queries never look at
    // this column.
    @Column(name = "type")
    private String type;

    // Identifier of the source object. The add and delete queries join it against the source
    // table's id column, or against externalgroupid for external groups.
    // QUERY_IAEREC_ENTITY_BY_OBJECT filters on it with an IN list. Several rows may share one
    // objectId under different types.
    @Column(name = "objectId")
    private String objectId;

    // Integer hash stored for the object. QUERY_IAEREC_ENTITY_BY_OBJECT returns it paired with
    // objectId. Being a primitive int, it reads as 0 on a new instance until set.
    @Column(name = "hash")
    private int hash;

    // Stored as a primitive int rather than a wrapper, so a row loaded through this entity needs a
    // non-null value in this column. A new instance holds 0 until set.
    @Column(name = "time")
    private int time;

    // Primitive int like time and hash, so it defaults to 0 on a fresh instance. The delete
    // queries select it, so it comes back with each missing-object row.
    @Column(name = "dataSource")
    private int dataSource;

    // Sets the temp-row key. Delete-query results already carry it from b.id, and a new row needs
    // a value before it is persisted, because this field is the identifier.
    public void setId(String id) {
        this.id = id;
    }

    // Stores the tenant as given. No query here checks it against the tenant of the source object.
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    // The value stored here must match the string that callers later bind to ":type" in the delete
    // queries. Otherwise the row is never reported as missing.
    public void setType(String type) {
        this.type = type;
    }

    // The value has to equal the source table's join key, id or externalgroupid, for the add query
    // to treat that source object as already recorded.
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    // Replaces the stored hash. The by-object query then returns the new value for this objectId
    // once the row is saved.
    public void setHash(int hash) {
        this.hash = hash;
    }

    // Plain int assignment, with no range check or unit conversion applied.
    public void setTime(int time) {
        this.time = time;
    }

    // Plain int assignment. Nothing in these queries reads this value back by itself; it only
    // comes back as part of each delete-query row.
    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    // For entities returned by a delete query, this is the b.id of the orphaned temp row.
    public String getId() {
        return id;
    }

    // Returns the tenant exactly as stored, which may be null if it was never set.
    public String getTenantId() {
        return tenantId;
    }

    // Returns the type string. On a delete-query result it always equals the ":type" value bound
    // for that query, because of the WHERE clause.
    public String getType() {
        return type;
    }

    // On a delete-query result, this is the identifier of a source object that no longer exists in
    // its table.
    public String getObjectId() {
        return objectId;
    }

    // Returns the stored int hash, or 0 if it was never set or the row was created without one.
    public int getHash() {
        return hash;
    }

    // Returns the primitive time value, or 0 on an instance whose time was never set.
    public int getTime() {
        return time;
    }

    // Returns the primitive data-source value, or 0 on an instance whose data source was never
    // set.
    public int getDataSource() {
        return dataSource;
    }
}
