/*
 * Shared constants for IAE data reconciliation. They cover a page size and page index for paged
 * sync, the IAE object type keys, and for most types a set of add, update and delete scan
 * identifiers. A static initializer maps each of 14 type keys to its entity class in TYPE_CLASS.
 * It then builds FULL_SYNC_TYPES from that map's keys, so the full-sync list and the map always
 * hold the same set of types. Type keys that are not put in the map, such as IAE_TYPE_USER_USER
 * and IAE_TYPE_MAC_POLICY_BIND, are therefore absent from FULL_SYNC_TYPES as well.
 */
package com.huawei.campus.iaereconciliation.model;

import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.campus.accessuser.entity.PpskEntity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据同步Constants
 */
public final class IaeSyncConstants {
    /**
     * 同步时分页用
     */
    public static final int PAGE_SIZE = 1000;

    /**
     * Page index paired with PAGE_SIZE for paged sync. At 1000 rows per page, a source of 2500
     * rows takes three pages, and the last one holds 500.
     */
    public static final int PAGE_INDEX = 1;

    /**
     * IAE对象-用户
     */
    public static final String IAE_TYPE_USER_USER = "IAE_TYPE_ACCOUNT_USER_USER";

    /**
     * IAE对象-用户密码历史
     */
    public static final String IAE_TYPE_USER_PWD_HISTORY = "IAE_TYPE_ACCOUNT_USER_PWD_HISTORY";

    /**
     * IAE对象-用户组
     */
    public static final String IAE_TYPE_USER_GROUP = "IAE_TYPE_ACCOUNT_USERGROUP";

    /**
     * IAE对象-MAC
     */
    public static final String IAE_TYPE_USER_MAC = "IAE_TYPE_ACCOUNT_USER_MAC";

    /**
     * IAE对象-PPSK
     */
    public static final String IAE_TYPE_USER_PPSK = "IAE_TYPE_ACCOUNT_USER_PPSK";

    /**
     * IAE对象-用户策略绑定
     */
    public static final String IAE_TYPE_USER_POLICY_BIND = "IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND";

    /**
     * IAE对象-用户策略，不是MAC免认证策略(MacFreeAuthPolicy，IAE_TYPE_MAC_POLICY)
     */
    public static final String IAE_TYPE_USER_POLICY = "IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY";

    /**
     * IAE对象-Mac白名单策略MacFreeAuthPolicy
     */
    public static final String IAE_TYPE_MAC_POLICY = "IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC";

    /**
     * IAE对象-Mac白名单策略绑定
     */
    public static final String IAE_TYPE_MAC_POLICY_BIND = "IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC_BIND";

    /**
     * 查询IAE表
     */
    public static final String QUERY_IAEREC_ENTITY_BY_OBJECT = "QUERY_IAEREC_ENTITY_BY_OBJECT";

    /**
     * Scan identifiers come in groups of three per object type. Each value follows the pattern
     * sm.iaeReconciliation.query<Name>Entity.<add|update|delete>. The suffix of the value, not the
     * field name, tells which operation it is for. For example, IAESYNC_GUEST_FIELD_BUSINESS holds
     * the .add value and IAESYNC_GUEST_FIELD_SCLOG holds the .delete value.
     */
    public static final String SM_IAESYNC_USER_TO_ADD = "sm.iaeReconciliation.queryUserEntity.add";

    public static final String SM_IAESYNC_USER_TO_DEL = "sm.iaeReconciliation.queryUserEntity.delete";

    public static final String SM_IAESYNC_USER_TO_UPDATE = "sm.iaeReconciliation.queryUserEntity.update";

    public static final String SM_IAESYNC_USER_GROUP_TO_ADD = "sm.iaeReconciliation.queryUserGroupEntity.add";

    public static final String SM_IAESYNC_USER_GROUP_TO_DEL = "sm.iaeReconciliation.queryUserGroupEntity.delete";

    public static final String SM_IAESYNC_USER_GROUP_TO_UPDATE = "sm.iaeReconciliation.queryUserGroupEntity.update";

    public static final String SM_IAESYNC_MAC_TO_ADD = "sm.iaeReconciliation.queryMacEntity.add";

    public static final String SM_IAESYNC_MAC_TO_UPDATE = "sm.iaeReconciliation.queryMacEntity.update";

    public static final String SM_IAESYNC_MAC_TO_DEL = "sm.iaeReconciliation.queryMacEntity.delete";

    public static final String SM_IAESYNC_PPSK_TO_ADD = "sm.iaeReconciliation.queryPpskEntity.add";

    public static final String SM_IAESYNC_PPSK_TO_UPDATE = "sm.iaeReconciliation.queryPpskEntity.update";

    public static final String SM_IAESYNC_PPSK_TO_DEL = "sm.iaeReconciliation.queryPpskEntity.delete";

    /**
     * Add identifier for user policies, which belong to IAE_TYPE_USER_POLICY. The matching update
     * and delete identifiers are declared further down, next to the MAC policy identifiers.
     */
    public static final String SM_IAESYNC_USER_POLICY_TO_ADD = "sm.iaeReconciliation.queryUserPolicyEntity.add";

    /**
     * IAE对象-角色
     */
    public static final String IAE_TYPE_ACCOUNT_ROLE = "IAE_TYPE_ACCOUNT_ROLE";

    /**
     * 角色新增同步扫描
     */
    public static final String SM_IAESYNC_ROLE_TO_ADD = "sm.iaeReconciliation.queryRoleEntity.add";

    /**
     * 角色修改同步扫描
     */
    public static final String SM_IAESYNC_ROLE_TO_UPDATE = "sm.iaeReconciliation.queryRoleEntity.update";

    /**
     * 角色删除同步扫描
     */
    public static final String SM_IAESYNC_ROLE_TO_DEL = "sm.iaeReconciliation.queryRoleEntity.delete";

    /**
     * IAE对象-访客策略
     */
    public static final String IAE_TYPE_GUEST_POLICY = "IAE_TYPE_ACCOUNT_GUEST_POLICY";

    /**
     * 访客策略新增同步扫描
     */
    public static final String SM_IAESYNC_GUEST_POLICY_TO_ADD = "sm.iaeReconciliation.queryGuestPolicyEntity.add";

    /**
     * 访客策略修改同步扫描
     */
    public static final String SM_IAESYNC_GUEST_POLICY_TO_UPDATE = "sm.iaeReconciliation.queryGuestPolicyEntity.update";

    /**
     * 访客策略删除同步扫描
     */
    public static final String SM_IAESYNC_GUEST_POLICY_TO_DEL = "sm.iaeReconciliation.queryGuestPolicyEntity.delete";

    /**
     * IAE对象-访客自定义字段(业务表)
     */
    public static final String IAE_TYPE_GUEST_FIELD = "IAE_TYPE_ACCOUNT_GUEST_FIELD";

    /**
     * 访客自定义字段新增同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_BUSINESS = "sm.iaeReconciliation.queryGuestFieldEntity.add";

    /**
     * 访客自定义字段修改同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_TO_UPDATE = "sm.iaeReconciliation.queryGuestFieldEntity.update";

    /**
     * 访客自定义字段删除同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_SCLOG = "sm.iaeReconciliation.queryGuestFieldEntity.delete";

    /**
     * IAE对象-访客自定义字段枚举(业务表)
     */
    public static final String IAE_TYPE_GUEST_FIELD_ENUM = "IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM";

    /**
     * 访客自定义字段枚举新增同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_ENUM_BUSINESS = "sm.iaeReconciliation.queryGuestFieldEnumEntity.add";

    /**
     * 访客自定义字段枚举修改同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_ENUM_TO_UPDATE
            = "sm.iaeReconciliation.queryGuestFieldEnumEntity.update";

    /**
     * 访客自定义字段枚举删除同步扫描(业务表)
     */
    public static final String IAESYNC_GUEST_FIELD_ENUM_SCLOG = "sm.iaeReconciliation.queryGuestFieldEnumEntity.delete";

    /**
     * IAE对象-访客管理员
     */
    public static final String IAE_TYPE_GUEST_ADMIN = "IAE_TYPE_ACCOUNT_GUEST_ADMIN";

    /**
     * 访客管理员新增同步扫描
     */
    public static final String SM_IAESYNC_GUEST_ADMIN_TO_ADD = "sm.iaeReconciliation.queryGuestAdminEntity.add";

    /**
     * 访客管理员修改同步扫描
     */
    public static final String SM_IAESYNC_GUEST_ADMIN_TO_UPDATE = "sm.iaeReconciliation.queryGuestAdminEntity.update";

    /**
     * 访客管理员删除同步扫描
     */
    public static final String SM_IAESYNC_GUEST_ADMIN_TO_DEL = "sm.iaeReconciliation.queryGuestAdminEntity.delete";

    /**
     * IAE对象-用户调度
     */
    public static final String IAE_TYPE_TIME_FLOW_POLICY = "IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY";

    /**
     * Add, update and delete identifiers for the object type IAE_TYPE_TIME_FLOW_POLICY. That type
     * maps to TimeFlowEntity in TYPE_CLASS.
     */
    public static final String SM_IAESYNC_TIME_FLOW_POLICY_TO_ADD
            = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.add";

    public static final String SM_IAESYNC_TIME_FLOW_POLICY_TO_UPDATE
            = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.update";

    public static final String SM_IAESYNC_TIME_FLOW_POLICY_TO_DEL
            = "sm.iaeReconciliation.queryTimeFlowPolicyEntity.delete";

    /**
     * Update and delete identifiers for user policies, completing the set begun by
     * SM_IAESYNC_USER_POLICY_TO_ADD. They use the queryUserPolicyEntity prefix, which is separate
     * from the queryMacPolicyEntity prefix.
     */
    public static final String SM_IAESYNC_USER_POLICY_TO_UPDATE = "sm.iaeReconciliation.queryUserPolicyEntity.update";

    public static final String SM_IAESYNC_USER_POLICY_TO_DEL = "sm.iaeReconciliation.queryUserPolicyEntity.delete";

    /**
     * Identifiers for MAC free-auth policies, which belong to IAE_TYPE_MAC_POLICY and map to
     * MacFreeAuthPolicyEntity. These are kept apart from the user policy identifiers, because the
     * two types map to different entity classes.
     */
    public static final String SM_IAESYNC_MAC_POLICY_TO_ADD = "sm.iaeReconciliation.queryMacPolicyEntity.add";

    public static final String SM_IAESYNC_MAC_POLICY_TO_UPDATE = "sm.iaeReconciliation.queryMacPolicyEntity.update";

    public static final String SM_IAESYNC_MAC_POLICY_TO_DEL = "sm.iaeReconciliation.queryMacPolicyEntity.delete";

    /**
     * Identifiers for user policy bindings, which belong to IAE_TYPE_USER_POLICY_BIND and map to
     * AccessUserBindingEntity. This class declares no such set for IAE_TYPE_MAC_POLICY_BIND.
     */
    public static final String SM_IAESYNC_USER_POLICY_BIND_TO_ADD
            = "sm.iaeReconciliation.queryUserPolicyBindEntity.add";

    public static final String SM_IAESYNC_USER_POLICY_BIND_TO_UPDATE
            = "sm.iaeReconciliation.queryUserPolicyBindEntity.update";

    public static final String SM_IAESYNC_USER_POLICY_BIND_TO_DEL
            = "sm.iaeReconciliation.queryUserPolicyBindEntity.delete";

    /**
     * Identifiers for password history records, which belong to IAE_TYPE_USER_PWD_HISTORY and map
     * to UserPwdHistoryEntity.
     */
    public static final String SM_IAESYNC_PWD_HISTORY_TO_ADD = "sm.iaeReconciliation.queryPwdHistoryEntity.add";

    public static final String SM_IAESYNC_PWD_HISTORY_TO_UPDATE = "sm.iaeReconciliation.queryPwdHistoryEntity.update";

    public static final String SM_IAESYNC_PWD_HISTORY_TO_DEL = "sm.iaeReconciliation.queryPwdHistoryEntity.delete";

    /**
     * IAE对象-LDAP外部组
     */
    public static final String IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP = "IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP";

    /**
     * LDAP外部组新增同步扫描
     */
    public static final String SM_IAESYNC_LDAP_EXTERNAL_GROUP_TO_ADD = "sm.iaeReconciliation.queryExternalGroupEntity.add";

    /**
     * LDAP外部组修改同步扫描
     */
    public static final String SM_IAESYNC_LDAP_EXTERNAL_GROUP_TO_UPDATE
            = "sm.iaeReconciliation.queryExternalGroupEntity.update";

    /**
     * LDAP外部组删除同步扫描
     */
    public static final String SM_IAESYNC_LDAP_EXTERNAL_GROUP_TO_DELETE
            = "sm.iaeReconciliation.queryExternalGroupEntity.delete";

    /**
     * 全量扫描所有类型集合
     */
    public static final List<String> FULL_SYNC_TYPES;

    /**
     * Maps each IAE type key to the entity class used for that type. It holds 14 entries, all with
     * distinct keys. Map.get returns null for any type key not listed in the static block below,
     * including IAE_TYPE_USER_USER.
     */
    public static final Map<String, Class<?>> TYPE_CLASS;

    static {
        // The map is filled through a local mutable HashMap and then wrapped. No reference to the
        // mutable map survives the static block, so nothing can change the mapping after class
        // initialization.
        Map<String, Class<?>> tmpTypeClass = new HashMap<>();
        tmpTypeClass.put(IAE_TYPE_USER_GROUP, UserGroupEntity.class);
        tmpTypeClass.put(IAE_TYPE_USER_PWD_HISTORY, UserPwdHistoryEntity.class);
        tmpTypeClass.put(IAE_TYPE_USER_MAC, MacEntity.class);
        tmpTypeClass.put(IAE_TYPE_USER_PPSK, PpskEntity.class);
        tmpTypeClass.put(IAE_TYPE_ACCOUNT_ROLE, UserRoleEntity.class);
        tmpTypeClass.put(IAE_TYPE_GUEST_POLICY, GuestPolicyEntity.class);
        tmpTypeClass.put(IAE_TYPE_GUEST_FIELD, GuestAccountFieldEntity.class);
        tmpTypeClass.put(IAE_TYPE_GUEST_FIELD_ENUM, GuestAccountFieldEnumEntity.class);
        tmpTypeClass.put(IAE_TYPE_GUEST_ADMIN, GuestAdminEntity.class);
        // The qualified IaeSyncConstants.X references resolve to the same fields as the
        // unqualified names used above. Both styles therefore add entries to the same map.
        tmpTypeClass.put(IaeSyncConstants.IAE_TYPE_USER_POLICY, PolicyEntity.class);
        tmpTypeClass.put(IaeSyncConstants.IAE_TYPE_USER_POLICY_BIND, AccessUserBindingEntity.class);
        tmpTypeClass.put(IaeSyncConstants.IAE_TYPE_MAC_POLICY, MacFreeAuthPolicyEntity.class);
        tmpTypeClass.put(IaeSyncConstants.IAE_TYPE_TIME_FLOW_POLICY, TimeFlowEntity.class);
        tmpTypeClass.put(IaeSyncConstants.IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP, ExternalGroupEntity.class);
        // The read-only wrapper makes put, remove and clear on TYPE_CLASS throw
        // UnsupportedOperationException. Any new type must therefore be added in this block,
        // before the wrap.
        TYPE_CLASS = Collections.unmodifiableMap(tmpTypeClass);

        // This line must run after TYPE_CLASS is assigned; if the two steps were swapped, class
        // initialization would fail with a NullPointerException. The keys are copied into a new
        // ArrayList, so the list is a fixed snapshot of the 14 types. Its order follows HashMap
        // iteration, not the put order above, so callers should not depend on the position of any
        // type.
        FULL_SYNC_TYPES = Collections.unmodifiableList(new ArrayList<>(TYPE_CLASS.keySet()));
    }

    /**
     * The private constructor, together with the final class, keeps this a holder of static
     * constants that cannot be instantiated or extended.
     */
    private IaeSyncConstants() {
    }
}
