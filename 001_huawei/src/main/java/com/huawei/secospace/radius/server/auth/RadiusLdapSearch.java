package com.huawei.secospace.radius.server.auth;

import com.huawei.campus.ldap.cache.LdapUserCache;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campus.ldap.entity.SynSettingsParaObj;
import com.huawei.campus.ldap.factories.LdapUserSyncFactory;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.user.util.AccountHelper;
import com.huawei.secospace.radius.authutil.RoleHelperUtil;
import com.huawei.secospace.radius.server.authcommon.EapTlsAccountManagerUtil;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap的查询验证服务类
 */
public final class RadiusLdapSearch {

    private static final Logger LOG = LoggerFactory.getLogger(RadiusLdapSearch.class);

    private static final int NUM_0 = 0;

    /**
     * ADS_UF_ACCOUNT_DISABLE = 2
     */
    private static final String ADS_UF_ACCOUNT_DISABLE = "2";

    /**
     * Accepts an optional leading sign followed by digits, so '514' and '-3' match and 'abc' does
     * not; callers screen out empty codes before this is used.
     */
    private static final Pattern NUMERIC = Pattern.compile("^[-\\+]?[\\d]*$");

    private RadiusLdapSearch() {
    }

    /**
     * radius LdapAuthenService Ldap check user name.
     *
     * @param request 日志流程使用
     * @param userName String
     * @param localAccount LDAP与本地重名时是否使用本地用户
     * @return LdapUserEntity
     */
    public static LdapUserEntity searchLdapUserFromLdap(RadiusRequest request, AcmEapSession session,
        QueryAdOrLdapInputObj queryAdOrLdapInputObj, String userName, boolean localAccount) {
        LOG.info("search the user from ldap server");
        appendProcessStep(request, session);
        // Basic settings come from a cache keyed by the query object; without them the short
        // domain name cannot be checked, so the lookup ends with null.
        BasicParaObj basicParaObj = LdapUtil.getBasicParaFromCache(queryAdOrLdapInputObj);
        if (basicParaObj == null) {
            LOG.info("Can not get the basicParaObj");
            return null;
        }
        String domainName = "";
        String accountName = userName;
        // For 'user1@dom', lastIndexOf splits at the final '@', giving domainName 'dom' and
        // accountName 'user1'; any earlier '@' stays inside the account name.
        if (accountName.contains("@")) {
            domainName = accountName.substring(accountName.lastIndexOf('@') + 1);
            accountName = accountName.substring(NUM_0, accountName.lastIndexOf('@'));
        } else if (accountName.contains("\\")) {
            String shortDomainName = basicParaObj.getShortDomainName();
            if (basicParaObj.getType() != 1 || shortDomainName == null) {
                LOG.info("Ldap Server not support the short domain name or the shortDomain is null");
                return null;
            }

            domainName = accountName.substring(NUM_0, accountName.indexOf('\\')).toLowerCase(Locale.ENGLISH);
            accountName = accountName.substring(accountName.indexOf('\\') + 1);
            if (!domainName.equalsIgnoreCase(shortDomainName.toLowerCase(Locale.ENGLISH))) {
                return null;
            }

        }

        // 带域名时先用去掉域名的账号匹配，匹配不上或已禁用时再用完整用户名匹配
        if (!domainName.isEmpty()) {
            // The bare account name is tried first; if no user is found, or the status check marks
            // it disabled, the full login name with its domain is looked up instead and that
            // result is returned even if null.
            LdapUserEntity userEntity =
                getLdapuser(request, session, accountName, queryAdOrLdapInputObj, localAccount);
            if (userEntity == null || isLdapUserDisabled(userEntity, queryAdOrLdapInputObj.getTenantId())) {
                return getLdapuser(request, session, userName, queryAdOrLdapInputObj, localAccount);
            } else {
                return userEntity;
            }
        } else {
            // Without a domain, accountName still equals userName, so one lookup is enough.
            return getLdapuser(request, session, accountName, queryAdOrLdapInputObj, localAccount);
        }
    }

    /**
     * Reports disabled only when account status verification is on for the tenant; a missing or
     * non-numeric stop code counts as not disabled.
     */
    private static boolean isLdapUserDisabled(LdapUserEntity ldapUser, String tenantId) {
        if (EapTlsAccountManagerUtil.isEnableAdAccountStatusVerify(tenantId)) {
            if (StringUtils.isEmpty(ldapUser.getStopCode()) || !isNumeric(ldapUser.getStopCode())) {
                LOG.warn("stopCode is empty or illegal.");
                return false;
            }

            // The stop code is read as a bit mask: '514' gives 514 & 2 = 2, so the user is
            // disabled, while '512' gives 0 and the user is not.
            return (Integer.parseInt(ldapUser.getStopCode()) & Integer.parseInt(ADS_UF_ACCOUNT_DISABLE)) != 0;
        } else {
            LOG.info("not enable ad account status verification.");
            return false;
        }
    }

    private static boolean isNumeric(String str) {
        return NUMERIC.matcher(str).matches();
    }

    private static LdapUserEntity getLdapuser(RadiusRequest request, AcmEapSession session,
        String userName, QueryAdOrLdapInputObj queryAdOrLdapInputObj, boolean localAccount) {
        // With no sync settings cached there is no lookup mode, so null is returned.
        SynSettingsParaObj synSettingsParaObj = LdapUtil.getSynSettingsFromCache(queryAdOrLdapInputObj);
        if (synSettingsParaObj == null) {
            return null;
        }

        // 异步模式
        if (synSettingsParaObj.getSynType() == 1) {
            LOG.info("Asynchrony mode");
            // In this mode the user is read through LdapUserCache by tenant, LDAP service id and
            // name rather than through quick sync.
            LdapUserEntity ldapUserEntity = LdapUserCache.getLdapUserEntityByLdapDao(queryAdOrLdapInputObj.getTenantId(),
                queryAdOrLdapInputObj.getLdapServiceId(), userName);
            if (ldapUserEntity == null) {
                LOG.info("In Asynchrony mode,ldapUserEntity is null");
                return null;
            }

            // A user found this way is still rejected if it lies outside the configured source DN
            // range.
            boolean result = AccountHelper
                .isInUserSourceDN(LdapUtil.generateLdapConfigLocalCache(queryAdOrLdapInputObj), ldapUserEntity);
            if (!result) {
                LOG.info("Not in the ou range");
                return null;
            }

            // 设置附属组
            setExternalGroup(request, session, ldapUserEntity, queryAdOrLdapInputObj);
            // Groups are set before roles are matched, so the role matcher receives the entity
            // with its group list already filled in.
            ldapUserEntity.setRoleIDList(RoleHelperUtil.matchRoleRule(ldapUserEntity,
                queryAdOrLdapInputObj.getTenantId(), queryAdOrLdapInputObj.getLdapServiceId()));
            return ldapUserEntity;
        }

        // LDAP与本地账号重名时使用本地用户
        if (localAccount) {
            // Returning null leaves the caller to use the local account; this only applies in
            // synchronous mode, since asynchronous mode has already returned above.
            return null;
        }

        // Synchronization mode,快速同步开启
        if (null != synSettingsParaObj.getQuickSynEnable() && synSettingsParaObj.getQuickSynEnable() == 1) {
            LOG.info("quickSyn open");
            return quickSynProcess(userName, queryAdOrLdapInputObj);
        }

        // Synchronization mode,快速同步关闭
        LOG.info("quickSyn close");
        return null;
    }

    private static void setExternalGroup(RadiusRequest request, AcmEapSession session,
        LdapUserEntity ldapUserEntity,
        QueryAdOrLdapInputObj queryAdOrLdapInputObj) {
        BasicParaObj basicParaObj =
            LdapUtil.getBasicParaFromCache(queryAdOrLdapInputObj);
        boolean hasExternalGroup = LdapUtil.hasExternalGroup(queryAdOrLdapInputObj);
        // Groups are only filled for server type 1 with external groups configured; otherwise the
        // entity keeps the group list it already had.
        if (basicParaObj.getType() == 1 && hasExternalGroup) {
            String dn = ldapUserEntity.getDn();
            List<String> externalGroupList =
                LdapUserSyncFactory.getExternalGroupList(basicParaObj, dn, queryAdOrLdapInputObj);

            // ad用户主用户组为513或515时，将默认用户组（/Users/Domain Users或/Users/Domain
            // Computers）添加到附属组中去
            if ("513".equals(ldapUserEntity.getPrimaryGroupID())) {
                externalGroupList.add(basicParaObj.getDomainName() + "/Users/Domain Users");
            } else if ("515".equals(ldapUserEntity.getPrimaryGroupID())) {
                externalGroupList.add(basicParaObj.getDomainName() + "/Users/Domain Computers");
            }

            // The step is recorded with the final list, including any default group added just
            // above.
            appendExtGrpProcessStep(request, session, externalGroupList);
            ldapUserEntity.setExternalGroupList(externalGroupList);
        }
    }

    private static LdapUserEntity quickSynProcess(String userName,
        QueryAdOrLdapInputObj queryAdOrLdapInputObj) {
        // Delegates to RadiusLdapAuth with tenant, service id and the account name chosen by the
        // caller.
        return RadiusLdapAuth.getLdapUserByServerAndAccount(queryAdOrLdapInputObj.getTenantId(),
            queryAdOrLdapInputObj.getLdapServiceId(), userName);
    }

    /**
     * 判断账号是否过期
     *
     * @param user LdapUserEntity
     * @return boolean
     */
    public static boolean isAccountExpired(LdapUserEntity user) {
        // A valid period of 0 means no expiry; otherwise the value is compared as epoch
        // milliseconds, so the account counts as expired from that instant onward, inclusive.
        long validPeriodLong = user.getValidPeriodLong();
        return validPeriodLong != 0 && System.currentTimeMillis() >= validPeriodLong;
    }

    private static void appendProcessStep(RadiusRequest request, AcmEapSession session) {
        // With neither request nor session there is nowhere to record the step; when both exist,
        // only the request receives it.
        if (request == null && session == null) {
            return;
        }
        if (request != null) {
            request.appendAuthProcessStep(5923);
        } else {
            session.appendAuthProcessStep(5923);
        }
    }

    private static void appendExtGrpProcessStep(RadiusRequest request, AcmEapSession session,
        List<String> externalGroupList) {
        if (request == null && session == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Each group is prefixed with '&', and any '&' inside a name becomes '%', so groups 'a&b'
        // and 'c' produce '&a%b&c' and the separator stays unambiguous.
        for (String externalGroup : externalGroupList) {
            sb.append("&").append(externalGroup.replace("&", "%"));
        }
        if (request != null) {
            request.appendAuthProcessStep(5924 + sb.toString());
        } else {
            session.appendAuthProcessStep(5924 + sb.toString());
        }
    }
}
