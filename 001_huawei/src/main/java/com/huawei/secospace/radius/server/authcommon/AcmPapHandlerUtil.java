/*
 * Static helpers for the PAP handler. They record SAML logins on the request and the online-user
 * cache, and detect portal 2 from the client device and a vendor attribute. They also copy rule
 * data onto the request, fill an unset per-account access number from organization policy, and
 * create random 14-character state tokens for terminals. None of them keep state between calls.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.RadiusStatusServer;

import java.security.SecureRandom;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcmPapHandlerUtil {

    private static final Logger log = LoggerFactory.getLogger(AcmPapHandlerUtil.class);

    /**
     * Set as the user type on both the request and the cached online user for SAML logins.
     */
    private static final int SAML_AUTH_TYPE = 14;

    private static final int STATE_LENGTH = 14;

    /**
     * Holds 26 letters and 10 digits, so each state character is one of 36 values.
     */
    private static final char[] CHARACTER_SET = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
        'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };

    private AcmPapHandlerUtil() {}

    public static void dealSaml(RadiusRequest request, FilterRuleEntity filter) {
        request.appendAuthProcessStep(513);
        request.setDataSource("Local");
        request.setUserType(SAML_AUTH_TYPE);
        // The online-user cache entry for the request's key must exist, since it is dereferenced
        // directly.
        RadiusAuthCache authCache = RadiusStatusServer.getInstance().getRadiusOnlineUser(request.getOnlineUserKey());
        authCache.setUserType(SAML_AUTH_TYPE);
        // The request's organization is copied into the cached account and then into the filter,
        // so all three end with the same value.
        authCache.getAccount().setOrgId(request.getOrgId());
        filter.setOrgId(authCache.getAccount().getOrgId());
    }

    public static boolean judgeIsPortal2(RadiusRequest request) {
        // Clients outside the checked vendor series are always treated as portal 2.
        if (!AcaCommonDeviceSeries.isHuawei(request.getAcmRadiusClient().getDeviceVendorSeries())) {
            return true;
        }

        // vendor 2011, vendor attribute 153 (auth form)
        RadiusAttribute attribute = request.getVendorAttribute(2011, (byte) -103);

        // Without the auth-form attribute the request is also treated as portal 2. With it, only
        // the value 3 counts, so a value of 1 returns false.
        if (attribute == null) {
            return true;
        }

        return AcmCommonUtil.getIntValue(attribute) == 3;
    }

    public static void dealRequest(RadiusRequest request, AuthenticationRuleEntity authenMatchRule) {
        request.setAuthenticationRuleName(authenMatchRule.getName());
        request.setAuthenRule(authenMatchRule);
        request.setIdentityStoreId(authenMatchRule.getIdentityStoreId());
        // The two-factor flag set here is what the handler's two-factor checks read later.
        request.setTwoFactorAuth(authenMatchRule.isEnableTwoFactorAuth());
    }

    public static void updateUserAccessLimit(RadiusAuthCache authCache) {
        if (authCache == null) {
            return;
        }

        AccountEntity account = authCache.getAccount();
        int accountAccessNumber = authCache.getAccount().getAccessNumber();
        // 0 and -1 are both treated as unset and replaced by the organization's access number for
        // the account's tenant; any other stored value is kept.
        if (accountAccessNumber == 0 || accountAccessNumber == -1) {
            account.setAccessNumber(
                AccessControlPolicyUtil.getAccessNumberByOrgId(account.getTenantId(), account.getOrgId()));
        }
    }

    public static void generateState(Map<String, String> terminalMap) {
        String terminalMac = terminalMap.get("umac");
        // Without a terminal MAC under "umac", the map is left unchanged.
        if (StringUtils.isEmpty(terminalMac)) {
            return;
        }

        String state = getRandomString(STATE_LENGTH);
        // When a device status exists, it gets the same token that is put into the map under
        // "state".
        if (RadiusServer.getDeviceStatus(terminalMac) != null) {
            RadiusServer.getDeviceStatus(terminalMac).setState(state);
        }
        terminalMap.put("state", state);
    }

    private static String getRandomString(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each call uses a fresh SecureRandom, and nextInt(36) picks each of the 14 characters
        // uniformly.
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < length; i++) {
            int index = secureRandom.nextInt(CHARACTER_SET.length);
            stringBuilder.append(CHARACTER_SET[index]);
        }
        return stringBuilder.toString();
    }

}
