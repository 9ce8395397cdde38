/*
 * Works out which organization an LDAP user belongs to and whether that user falls inside a
 * configured synchronization range. checkorgsign turns an organization sign into an organization
 * string through the server's mapping formula, which is picked by whether the user is external.
 * processRangeResult then matches the user's DNs and that organization against each range. A match
 * sets the user's parent organization as a side effect and returns {user, false, false}. An empty
 * array means the user is not taken, so callers must check the length before indexing.
 */
package com.huawei.campus.radius.accounting.util;

import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.RelationObj;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.LdapUserEntity;
import com.huawei.campus.ldap.entity.OrgModel;
import com.huawei.campus.ldap.entity.SynchronizationRangeDtoObj;
import com.huawei.campus.ldap.util.LdapFormulaFuncUtil;
import com.huawei.campus.ldap.util.LdapUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.ThirdAuthInternalUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public final class AdUtils {
    private static final Logger LOG = LoggerFactory.getLogger(AdUtils.class);

    private AdUtils() {
    }

    /**
     * 根据组信息计算用户所属组织
     *
     * @param ldapServer ldap服务
     * @param ldapUser ldap用户
     * @param orgSign 组信息
     * @return 所属组织，组信息为空或未计算出组织时返回null
     */
    public static String checkorgsign(LdapConfigLocalCacheEntity ldapServer, LdapUserEntity ldapUser,
        String orgSign) {
        String belongOrg;
        // An empty sign returns before any formula is evaluated, so getBelongOrg only sees
        // non-empty signs; for those the result is whatever getBelongOrg returns, null included.
        if (StringUtil.isStringEmpty(orgSign)) {
            return null;
        } else {
            belongOrg = getBelongOrg(ldapServer, ldapUser, orgSign);
            if (belongOrg == null) {
                return null;
            }
        }
        return belongOrg;
    }

    /**
     * 根据同步范围配置及用户所属组织，判断当前用户是否应被拉取
     *
     * @param ldapServer ldap服务
     * @param orgAssociations 同步范围列表
     * @param ldapUser ldap用户
     * @param belongOrg 组信息
     * @return 拉取的信息
     */
    public static Object[] processRangeResult(LdapConfigLocalCacheEntity ldapServer,
        List<SynchronizationRangeDtoObj> orgAssociations, LdapUserEntity ldapUser,
        String belongOrg) {
        // Computed once, outside the loop, because the organization is the same for every range;
        // equalSourceDn compares it with each range's source OU DN.
        String removeBaseDnStr = LdapUtil.removeBaseDn(belongOrg, ldapServer);
        boolean isInrange = false;
        for (SynchronizationRangeDtoObj orga : orgAssociations) {
            String dnStringValue = LdapUtil.removeBaseDn(ldapUser.getDn(), ldapServer);
            String fullDN = LdapUtil.removeBaseDn(ldapUser.getFullDN(), ldapServer);
            // Suffix tests ignore case, so a DN ending in "OU=Sales" matches a source user DN of
            // "ou=sales".
            boolean isNotDnEnd = !dnStringValue.toLowerCase(Locale.ENGLISH)
                .endsWith(orga.getSourceUserDn().toLowerCase(Locale.ENGLISH));
            boolean isNotFullDnEnd = !fullDN.toLowerCase(Locale.ENGLISH)
                .endsWith(orga.getSourceUserDn().toLowerCase(Locale.ENGLISH));
            // When neither base-DN-stripped DN matches, the raw DN and full DN get a second
            // chance; the range is skipped only if all four suffix tests fail.
            if (isNotDnEnd && isNotFullDnEnd) {
                isNotDnEnd = !ldapUser.getDn().toLowerCase(Locale.ENGLISH)
                    .endsWith(orga.getSourceUserDn().toLowerCase(Locale.ENGLISH));
                isNotFullDnEnd = !ldapUser.getFullDN().toLowerCase(Locale.ENGLISH)
                    .endsWith(orga.getSourceUserDn().toLowerCase(Locale.ENGLISH));
                if (isNotDnEnd && isNotFullDnEnd) {
                    continue;
                }
            }
            // The first range whose source OU also matches wins: the parent is already set to that
            // range's destination organization, and later ranges are not looked at.
            if (equalSourceDn(ldapUser, belongOrg, removeBaseDnStr, orga)) {
                return new Object[]{ldapUser, false, false};
            }
            // A user-DN match without an OU match only marks the user as in range, and the loop
            // keeps looking for an OU match.
            isInrange = true;
        }
        LOG.info("++++++++++++++++---------------------belong org {}", belongOrg);
        if (!isInrange) {
            LOG.info("not in range");
            return new Object[0];
        }

        // In range but with no OU match, the parent comes from a lookup by the organization string
        // and the LDAP service id; a null result means the user is not taken.
        RelationObj org = ThirdAuthInternalUtil.getLdapUserExistBelongGroup(belongOrg,
            ldapServer.getLdapServiceId());
        LOG.info("the org info of the ldpa user in the controller,{}", org);
        if (null != org) {
            OrgModel orgModel = new OrgModel();
            orgModel.setOrgId(org.getRelatedId());
            ldapUser.setParent(orgModel);
            return new Object[]{ldapUser, false, false};
        }
        return new Object[0];
    }

    private static boolean equalSourceDn(LdapUserEntity ldapUser, String belongOrg, String removeBaseDnStr,
        SynchronizationRangeDtoObj orga) {
        // True when the stripped organization equals the source OU DN ignoring case, or when
        // stripping left an empty string and the unstripped organization equals it; e.g. stripped
        // "" with organization "DC=X" and source OU "dc=x" matches.
        if (!removeBaseDnStr.toLowerCase(Locale.ENGLISH).equals(orga.getSourceOuDn()
            .toLowerCase(Locale.ENGLISH)) && (!"".equals(removeBaseDnStr)
            || !belongOrg.toLowerCase(Locale.ENGLISH).equals(orga.getSourceOuDn().toLowerCase(Locale.ENGLISH)))) {
            return false;
        }
        // The parent is set here, before returning, because processRangeResult hands the user back
        // right after a true result.
        OrgModel orgModel = new OrgModel();
        orgModel.setOrgId(orga.getDestUserOrganizationId());
        ldapUser.setParent(orgModel);
        return true;
    }

    /**
     * 获取所属组织
     *
     * @param ldapServer ldap服务
     * @param ldapUser ldap用户
     * @param orgSign 组信息
     * @return 所属组织
     */
    private static String getBelongOrg(LdapConfigLocalCacheEntity ldapServer, LdapUserEntity ldapUser,
        String orgSign) {
        String belongOrg;
        // External users use the external-user formula and all others the user formula; both are
        // evaluated with the connection's basic type.
        if (ldapUser.isExtUser()) {
            belongOrg = LdapFormulaFuncUtil.callFormulaFunc(orgSign, ldapServer.getOrgMappingParaObj()
                    .getExtUserOrgFormula(),
                ldapServer.getConnectParaEntity().getBasicParaObj().getType());
        } else {
            belongOrg = LdapFormulaFuncUtil.callFormulaFunc(orgSign, ldapServer.getOrgMappingParaObj()
                    .getUserOrgFormula(),
                ldapServer.getConnectParaEntity().getBasicParaObj().getType());
        }
        LOG.info("belongOrg is {} ", belongOrg);
        return belongOrg;
    }
}
