/*
 * Validates sync-result query and export parameters by passing each id to
 * ValidatorUtil.checkNameLength with a field-specific message key, and lets its ValidatorException
 * reach the caller.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultInDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * description: LdapSynResultCheckerUtil
 *
 */
public final class LdapSynResultCheckerUtil {
    private LdapSynResultCheckerUtil() {
    }

    /**
     * checkQuerySynResultPara
     *
     * @param para para
     * @throws ValidatorException ValidatorException
     */
    public static void checkQuerySynResultPara(QuerySynResultInDto para) throws ValidatorException {
        // Only the id is checked; the other query fields pass through unchecked.
        ValidatorUtil.checkNameLength(para.getId(), "validator.accountservice.thirdauth.ldap.id");
    }

    /**
     * checkExportSynResultDetailPara
     *
     * @param id           id
     * @param ldapServerId ldapServerId
     * @throws ValidatorException ValidatorException
     */
    public static void checkExportSynResultDetailPara(String id, String ldapServerId) throws ValidatorException {
        ValidatorUtil.checkNameLength(id, "validator.accountservice.thirdauth.ldap.syn.res.id");
        // The sync-result id is checked before the server id, so if both fail, the first one's
        // message key is reported.
        ValidatorUtil.checkNameLength(ldapServerId, "validator.accountservice.thirdauth.ldap.id");
    }
}
