/*
 * Decides whether an account read from LDAP differs from the stored user record, so that the sync
 * only updates accounts that changed. isHasUpdated checks groups of fields in a fixed order: login
 * name, description and name; email and title; phones; role; validity period; login parameters;
 * and custom fields. It returns true at the first group that reports a difference, so later groups
 * are skipped. Separate public checks cover the user's bsid against a group, the account's DN
 * against its relation record, and whether the role should be overwritten. All methods are static
 * and keep no state.
 */
package com.huawei.campus.ldap.service.synchronizer.process;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;

/**
 * 账号map的比较工具类
 *
 */
public final class AccountHasCompareUtil {
    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private AccountHasCompareUtil() {
    }

    /**
     * 判断ldap中同步的账号是否已经发生变化, 若发生变更则需要进行账号的更新, 若未变更则无需更新
     *
     * @param ldapUser    ldap侧同步的账号信息
     * @param userInfo    用户管理的账号信息
     * @param relWithUser 账号关联信息
     * @return 账号信息是否进行了变化
     */
    public static boolean isHasUpdated(LdapAccount ldapUser,
                                       UserEntity userInfo,
                                       AccountRelaLdapWithUser relWithUser) {
        // 基础登录信息比较
        if (compareBasicUserInfo(ldapUser, userInfo)) {
            return true;
        }

        // 基础用户信息比较
        if (CommonStrUtil.compareStr(ldapUser.getEmail(), userInfo.getEmail())
                || CommonStrUtil.compareStr(ldapUser.getTitle(), userInfo.getJobPosition())) {
            return true;
        }

        // The LDAP phone is paired with the user's work phone, and the LDAP mobile with the user's
        // telephone field.
        if (CommonStrUtil.compareStr(ldapUser.getPhone(), userInfo.getWorkPhone())
                || CommonStrUtil.compareStr(ldapUser.getMobile(), userInfo.getTelephone())) {
            return true;
        }

        // 绑定角色信息比较
        if (compareRole(ldapUser, userInfo, relWithUser)) {
            return true;
        }

        // 账号有效期比较
        if (userInfo.getVaildPeriodLong() != ldapUser.getVaildPeriodLong()) {
            // Only reached when the login, basic, phone and role groups all matched.
            return true;
        }

        // 登录参数比较
        if (compare4LoginPara(ldapUser, userInfo)) {
            return true;
        }

        // 扩展信息比较
        if (compareCustomField(ldapUser, userInfo)) {
            return true;
        }

        // Every group matched, so the caller can skip updating this account.
        return false;
    }

    /**
     * 基础登录信息
     *
     * @param leftUser left
     * @param rightUser right
     * @return 比较结果
     */
    private static boolean compareBasicUserInfo(LdapAccount leftUser, UserEntity rightUser) {
        // The LDAP account name is checked against the user name. A true result from any one of
        // the three compareStr calls counts as a change.
        return CommonStrUtil.compareStr(leftUser.getAccountName(), rightUser.getUserName())
                || CommonStrUtil.compareStr(leftUser.getDescription(), rightUser.getDescription())
                || CommonStrUtil.compareStr(leftUser.getName(), rightUser.getName());
    }

    /**
     * 比较角色映射
     *
     * @param leftUser left
     * @param rightUser right
     * @return 比较结果
     */
    private static boolean compareRole(LdapAccount leftUser, UserEntity rightUser, AccountRelaLdapWithUser relWithUser) {
        // With AD role sync on, the LDAP role id is matched against the user's adRoleId rather
        // than its roleId.
        if (relWithUser.isSyncAdRole()) {
            return CommonStrUtil.compareStr(leftUser.getRoleId(), rightUser.getAdRoleId());
        } else {
            // Without AD role sync, a role id present on either side reports a change even when
            // both ids are equal. Both null gives false; "r1" on either side gives true.
            // isOverrideRole uses the same condition.
            return null != leftUser.getRoleId() || null != rightUser.getRoleId();
        }
    }

    /**
     * 判断enterGroup是否更换
     *
     * @param userInfo 用户
     * @param userGroupInfo 用户组
     * @return 是否更换
     */
    public static boolean isHasUpdatedForGroup(UserEntity userInfo, UserGroupEntity userGroupInfo) {
        // A true result means the user's bsid and the group's bsid are treated as different, so
        // the user's group changed.
        return CommonStrUtil.compareStr(userInfo.getBsid(), userGroupInfo.getBsid());
    }

    /**
     * 判断ldap对应关联中ldapDn是否发生变更
     *
     * @param leftUser left
     * @param rightUser right
     * @return 是否变更
     */
    public static boolean isHasUpdatedForAccountRel(LdapAccount leftUser, AccountRelaLdapWithUser rightUser) {
        // The account's full DN from LDAP is checked against the baseDn stored on its relation
        // record.
        return CommonStrUtil.compareStr(leftUser.getFullDN(), rightUser.getBaseDn());
    }

    /**
     * 登录参数比较, 登录参数可能被变动
     *
     * @param leftUser left
     * @param rightUser right
     * @return 比较结果
     */
    private static boolean compare4LoginPara(LdapAccount leftUser, UserEntity rightUser) {
        // Login type and forced PKI auth are both compared with !=, and a difference in either
        // counts as a change.
        if (rightUser.getLoginType() != leftUser.getLoginType()) {
            return true;
        }

        if (rightUser.getForcePkiAuth() != leftUser.getForcePkiAuth()) {
            return true;
        }

        return false;
    }

    /**
     * 扩展字段比较
     *
     * @param leftUser left
     * @param rightUser right
     * @return 是否变更
     */
    private static boolean compareCustomField(LdapAccount leftUser, UserEntity rightUser) {
        // Custom fields 1 to 10 are checked in groups of three, returning at the first group with
        // a difference. Field 10 is checked alone at the end.
        if (CommonStrUtil.compareStr(leftUser.getCustomField1(), rightUser.getCustomField1())
                || CommonStrUtil.compareStr(leftUser.getCustomField2(), rightUser.getCustomField2())
                || CommonStrUtil.compareStr(leftUser.getCustomField3(), rightUser.getCustomField3())) {
            return true;
        }

        if (CommonStrUtil.compareStr(leftUser.getCustomField4(), rightUser.getCustomField4())
                || CommonStrUtil.compareStr(leftUser.getCustomField5(), rightUser.getCustomField5())
                || CommonStrUtil.compareStr(leftUser.getCustomField6(), rightUser.getCustomField6())) {
            return true;
        }

        if (CommonStrUtil.compareStr(leftUser.getCustomField7(), rightUser.getCustomField7())
                || CommonStrUtil.compareStr(leftUser.getCustomField8(), rightUser.getCustomField8())
                || CommonStrUtil.compareStr(leftUser.getCustomField9(), rightUser.getCustomField9())) {
            return true;
        }

        // With fields 1 to 9 unchanged, the result rests on field 10 alone.
        return CommonStrUtil.compareStr(leftUser.getCustomField10(), rightUser.getCustomField10());
    }

    /**
     * 判断是否覆盖角色
     *
     * @param leftUser    left
     * @param rightUser   right
     * @param relWithUser account rel ldap
     * @return 是否覆盖角色
     */
    public static boolean isOverrideRole(LdapAccount leftUser, UserEntity rightUser, AccountRelaLdapWithUser relWithUser) {
        // When AD roles are synced, the stored role is never overwritten.
        if (relWithUser.isSyncAdRole()) {
            return false;
        }

        // Otherwise the role is overwritten whenever either side has a role id.
        return null != leftUser.getRoleId() || null != rightUser.getRoleId();
    }
}
