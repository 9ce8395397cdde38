/*
 * Resolves an account name against an LDAP/AD server's cached configuration and synchronization
 * ranges, to decide whether the user falls in a synced scope and which organization it maps to. A
 * lookup goes config, then cached user, then base-DN scope, then per-range OU suffix, group and
 * attribute-filter checks. checkFiterSyncUser writes the user's parent org as a side effect, so
 * later steps and callers read that mutated state. Object[] results use an empty array to mean not
 * found; otherwise they carry the user, an org-not-found flag and false.
 */
package com.huawei.campus.radius.accounting.util;

import com.huawei.campus.ldap.cache.LdapUserCache;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.OrgModel;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.SyncFilterConditionObj;
import com.huawei.campus.ldap.entity.SynchronizationRangeDtoObj;
import com.huawei.campus.ldap.entity.UserAndUserGroupMappingParaObj;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.user.util.AccountHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 AdAccountHelper
 */
public final class AdAccountHelper {
    private static final Logger LOG = LoggerFactory.getLogger(AdAccountHelper.class);
    private static final int NUM_0 = 0;

    private AdAccountHelper() {
        // empty constructor
    }

    /**
     * 根据同步范围获取LdapUserEntity并判断用户是否有效
     *
     * @param tenantId 租户ID
     * @param ldapServiceConfigId ldapServiceConfigId
     * @param accountName 账号名
     * @return Object[]
     */
    public static Object[] getLdapUserBySynchronizationRange(String tenantId, String ldapServiceConfigId,
        String accountName) {
        QueryAdOrLdapInputObj input = new QueryAdOrLdapInputObj(tenantId, ldapServiceConfigId);
        LdapConfigLocalCacheEntity ldapServer = LdapUtil.generateLdapConfigLocalCache(input);
        UserAndUserGroupMappingParaObj mapping = ldapServer.getUserAndUserGroupMappingParaObj();
        // Only the presence of the account-name attribute mapping is checked here; the user lookup
        // below still goes by the accountName argument.
        String attributeName = mapping.getAccountName();
        if (attributeName == null) {
            LOG.error("attributeName is null");
            return new Object[0];
        }
        return getLdapUserByCommon(ldapServer, accountName);
    }

    /**
     * 是否满足过滤条件
     *
     * @param filterList 过滤条件
     * @param ldapUser 待验证LdapUserEntity
     * @return boolean
     */
    public static boolean isInFilterCondition(List<SyncFilterConditionObj> filterList, LdapUserEntity ldapUser) {
        // Conditions combine as AND: the first failing rule returns false, and an empty condition
        // list lets every user through. A key missing from the user's filter attribute map reaches
        // matchRule as a null value.
        boolean result = true;
        if (CollectionUtil.isCollectionEmpty(filterList)) {
            return result;
        }
        Map<String, String> attrmap = ldapUser.getFilterAttrMap();
        for (SyncFilterConditionObj filterCondition : filterList) {
            String attribute = filterCondition.getAttribute();
            String attributeValue = attrmap.get(attribute);
            String relation = filterCondition.getRelation();
            String condiValue = filterCondition.getCondiValue();
            if (!LdapUtil.matchRule(attributeValue, relation, condiValue)) {
                return false;
            }
        }
        return result;
    }

    /**
     * 判断同步用户
     *
     * @param association 单个同步范围信息
     * @param ldapUser 用户
     * @return boolean
     */
    public static boolean checkFiterSyncUser(SynchronizationRangeDtoObj association, LdapUserEntity ldapUser) {
        // A true return means the user is skipped for this range, and false means included.
        // condiGroups is one String, so contains() is a substring test: with condiGroups
        // "staff,admins", a user group "admin" counts as a member.
        String condiGroups = association.getCondiGroups();
        if (condiGroups != null && !condiGroups.isEmpty()) {
            Set<String> userGroups = ldapUser.getGroups();
            // When groups are required, a user with no groups is always excluded.
            if (userGroups == null || userGroups.isEmpty()) {
                return true;
            }
            boolean noBelong = true;
            for (String userGroup : userGroups) {
                if (condiGroups.contains(userGroup)) {
                    noBelong = false;
                    break;
                }
            }
            if (noBelong) {
                return true;
            }
        }
        // Reached only for included users: the user's parent is set to this range's destination
        // org, and that change remains on the entity after the call.
        OrgModel parent = new OrgModel();
        parent.setOrgId(association.getDestUserOrganizationId());
        ldapUser.setParent(parent);
        return false;
    }

    /**
     * getLdapUserByCommon
     *
     * @param ldapServer ldapServer
     * @param accountName accountName
     * @return Object[]
     */
    public static Object[] getLdapUserByCommon(LdapConfigLocalCacheEntity ldapServer, String accountName) {
        List<SynchronizationRangeDtoObj> orgAssociations = ldapServer.getSynchronizationRangeDtoObjList();
        LdapUserEntity ldapUser = getMatchingLdapUser(orgAssociations, ldapServer, accountName);
        if (null == ldapUser) {
            return new Object[0];
        }

        // 有选择只同步UO的情况
        boolean ldapSynOrg = false;
        List<String> organizationSignList = genOrganizationList(ldapUser);
        for (String orgSign : organizationSignList) {
            // The flag is reset at the top of every pass, even ones that skip with continue, so
            // the returned value reflects only the last org sign. For signs ["a","b"], if "a" sets
            // it true and "b" has no belonging org, the result carries false.
            ldapSynOrg = false;
            String belongOrg = AdUtils.checkorgsign(ldapServer, ldapUser, orgSign);
            if (belongOrg == null) {
                continue;
            }

            Object[] syncRangeResult = AdUtils.processRangeResult(ldapServer, orgAssociations, ldapUser, belongOrg);
            // The first org sign giving a non-empty range result wins, and the remaining signs are
            // not tried.
            if (syncRangeResult.length > 0) {
                return syncRangeResult;
            }

            if (ldapUser.getParent() == null) {
                LOG.info("user group not exist in the controller");
                ldapSynOrg = true;
            }
        }

        // Fallback triple: the user, the org-not-found flag from the last pass, and a fixed false.
        return new Object[] {ldapUser, ldapSynOrg, false};
    }

    /**
     * getLdapUserByFilter
     *
     * @param ldapServer ldapServer
     * @param accountName accountName
     * @return LdapUserEntity
     */
    public static LdapUserEntity getLdapUserByFilter(LdapConfigLocalCacheEntity ldapServer, String accountName) {
        List<SynchronizationRangeDtoObj> orgAssociations = ldapServer.getSynchronizationRangeDtoObjList();
        LdapUserEntity ldapUser = getMatchingLdapUser(orgAssociations, ldapServer, accountName);
        // The user is returned only if at least one range accepts it on OU, group and filter
        // checks; otherwise null.
        if (null != ldapUser && isMatchingOrganization(ldapServer, orgAssociations, ldapUser)) {
            return ldapUser;
        }
        return null;
    }

    private static LdapUserEntity getMatchingLdapUser(List<SynchronizationRangeDtoObj> orgAssociations,
        LdapConfigLocalCacheEntity ldapServer, String accountName) {
        // A missing or empty range list rejects the account before any cache lookup.
        if (orgAssociations == null || orgAssociations.isEmpty()) {
            LOG.error("The orgAssociations is empty");
            return null;
        }
        LdapUserEntity ldapUser =
            LdapUserCache.getLdapUserEntityByLdapDao(ldapServer.getTenantId(), ldapServer.getLdapServiceId(),
                accountName);
        // A user must exist in the cache and also sit under the configured user source DN.
        if (ldapUser == null || !AccountHelper.isInUserSourceDN(ldapServer, ldapUser)) {
            LOG.info("ldap user is empty or not accord with the ou config");
            return null;
        }
        return ldapUser;
    }

    private static boolean isMatchingOrganization(LdapConfigLocalCacheEntity ldapServer,
        List<SynchronizationRangeDtoObj> orgAssociations, LdapUserEntity ldapUser) {
        // Ranges are tried in order and the first full match returns true. checkFiterSyncUser has
        // already set the parent for any range passing the group check, so if range A passes
        // groups but fails filters and B matches, the parent ends up from B. If no range matches,
        // the parent is left from the last range that passed the group check.
        for (SynchronizationRangeDtoObj element : orgAssociations) {
            if (null == element || !isMatchingOu(ldapServer, element, ldapUser)
                || checkFiterSyncUser(element, ldapUser)) {
                continue;
            }
            if (!isInFilterCondition(element.getSyncFilterCondition(), ldapUser)) {
                LOG.info("do not satisfy the filter condition");
                continue;
            }
            return true;
        }
        return false;
    }

    private static boolean isMatchingOu(LdapConfigLocalCacheEntity ldapServer,
        SynchronizationRangeDtoObj orgAssociation, LdapUserEntity ldapUser) {
        String sourceUserDn = getSourceUserDNOfCond(ldapServer, orgAssociation);
        // An empty scope DN means the range places no OU limit.
        if (StringUtils.isEmpty(sourceUserDn)) {
            return true;
        }
        // Locale.ENGLISH keeps lowercasing independent of the JVM default locale, so characters
        // such as 'I' fold the same way everywhere.
        sourceUserDn = sourceUserDn.toLowerCase(Locale.ENGLISH);
        String dnOfUser = LdapUtil.removeBaseDn(ldapUser.getDn(), ldapServer).toLowerCase(Locale.ENGLISH);
        String fullDNOfUser = LdapUtil.removeBaseDn(ldapUser.getFullDN(), ldapServer).toLowerCase(Locale.ENGLISH);
        LOG.debug("dn: {}, fullDN: {}, sourceUserDN: {}", dnOfUser, fullDNOfUser, sourceUserDn);
        // A suffix match on the base-stripped DN or full DN: scope "ou=sales" matches
        // "cn=bob,ou=sales".
        boolean isMatchOfDN = dnOfUser.endsWith(sourceUserDn);
        boolean isMatchOfFullDN = fullDNOfUser.endsWith(sourceUserDn);
        if (!isMatchOfDN && !isMatchOfFullDN) {
            // A second try compares against the unstripped DNs, for cases where removing the base
            // DN changed the user's DN but not the scope.
            isMatchOfDN = ldapUser.getDn().toLowerCase(Locale.ENGLISH).endsWith(sourceUserDn);
            isMatchOfFullDN = ldapUser.getFullDN().toLowerCase(Locale.ENGLISH).endsWith(sourceUserDn);
            if (!isMatchOfDN && !isMatchOfFullDN) {
                return false;
            }
        }
        return true;
    }

    private static String getSourceUserDNOfCond(LdapConfigLocalCacheEntity ldapServer,
        SynchronizationRangeDtoObj association) {
        String condOu = association.getCondiOu();
        // The range's own OU takes priority, and the server base DN is used only when none is set.
        if (StringUtils.isNotEmpty(condOu)) {
            return LdapUtil.removeBaseDn(condOu, ldapServer);
        }
        return LdapUtil.removeBaseDn(ldapServer.getConnectParaEntity().getBasicParaObj().getBaseDn(), ldapServer);
    }

    private static List<String> genOrganizationList(LdapUserEntity ldapUser) {
        String[] organizationSign = ldapUser.getOrganizationSign();
        List<String> organizationSignList = new ArrayList<>();
        // Entries joined by ';' are split apart: ["a;b","c"] becomes ["a","b","c"]. String.split
        // drops trailing empty pieces, so "a;" yields only "a".
        for (String orgSign : organizationSign) {
            if (orgSign.contains(";")) {
                Collections.addAll(organizationSignList, orgSign.split(";"));
            } else {
                organizationSignList.add(orgSign);
            }
        }
        return organizationSignList;
    }
}
