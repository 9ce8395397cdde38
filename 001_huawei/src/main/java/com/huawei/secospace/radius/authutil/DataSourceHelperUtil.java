/*
 * Holds shared AD/LDAP steps: recording a found directory account and its query, and turning a
 * failed AuthResult into a RADIUS error code on the request.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.ldap.entity.QueryAdOrLdapInputObj;
import com.huawei.campuscontroller.consts.AuthResult;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

public final class DataSourceHelperUtil {

    private DataSourceHelperUtil() {

    }

    public static void addProcessStep(RadiusRequest request, BigAccountEntity bigAccount, QueryAdOrLdapInputObj input) {
        AcmEapSession sessionNew = request.getAcmEapSession();
        // The EAP session is preferred when present; otherwise the request itself gets the
        // account, the LDAP record and step 592, so exactly one of the two is updated.
        if (null != sessionNew) {
            sessionNew.setAccount(bigAccount);
            LdapRecordHelper.radiusRecord(sessionNew, input);
            sessionNew.appendAuthProcessStep(592);
        } else {
            request.setAccount(bigAccount);
            LdapRecordHelper.radiusRecord(request, input);
            request.appendAuthProcessStep(592);
        }
    }

    public static void adAndLdapAuthFailureErrorCodeProcess(RadiusRequest request, AuthResult result) {
        // With a positive param code, the process code is stored together with it; otherwise only
        // the process code is stored, which is -1 when the ordinal has none.
        if (result.getAuthenParamCode() > 0) {
            request.setRadiusAuthErrorCodeAndFillAuthenParamCode(
                AuthResult.getProcessCode(result.getResult().ordinal()), result.getAuthenParamCode());
        } else {
            // 查询结果对应的处理码，不存在时返回默认值(-1)
            request.setRadiusAuthErrorCode(
                AuthResult.getOrDefaultProcessCode(result.getResult().ordinal(), -1));
        }
    }
}
