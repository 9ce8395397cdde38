/*
 * Authenticates a mobile-terminal RADIUS request through a fixed chain and answers with
 * Access-Accept plus authorization attributes, or with Access-Reject. authHandler first runs
 * beforeAuthProcess, which records PAP or CHAP and the User-Name. If User-Name is missing, it
 * drops the packet without a reply. The chain then matches an authentication rule against the
 * filter rule, checks the protocol against that rule, validates the endpoint, matches an
 * authorization rule and checks its result id; the first failing step rejects. Each path that gets
 * past beforeAuthProcess ends in one afterAuthProcess call.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolUtil;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public class AcmMobileTerminalHandler extends AbstractProtocolHandler {
    private static final Logger log = LoggerFactory.getLogger(AcmMobileTerminalHandler.class);

    @Override
    public boolean beforeAuthProcess(RadiusRequest request) {
        // Any request not detected as PAP is recorded as CHAP, so validateProtocolType only ever
        // sees these two values from this handler.
        if (RadiusRequestUtil.isPapProtocol(request)) {
            request.setAuthentiationProtocal(ProtocolType.PAP.ordinal());
        } else {
            request.setAuthentiationProtocal(ProtocolType.CHAP.ordinal());
        }
        request.appendAuthProcessStep(700);

        // attribute type 1: User-Name
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        // Without User-Name there is no account to authenticate, so the packet is dropped and
        // false stops authHandler before any rule lookup.
        if (null == userAttr) {
            log.debug("userAttr is empty, so packet drop");
            AbstractProtocolUtil.logRadiusAuthDrop(request, 518);

            dropPacketByVerifyFail(request);
            return false;
        }

        request.setAccountName(userAttr.getAttributeValue());

        RequestBaseUtil.generateAuthorizationInfoAttribute(request);

        return true;
    }

    @Override
    public void authHandler(RadiusRequest request) {
        // A false result means the packet was already dropped, so nothing more is written to the
        // request.
        if (!beforeAuthProcess(request)) {
            return;
        }
        handlerMobileTerminalAuth(request);
    }

    private void handlerMobileTerminalAuth(RadiusRequest request) {
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);

        request.setServiceType(18);

        // The rule name and rule are stored before any check, so they are also set on the request
        // on every reject path.
        AuthenticationRuleEntity authenRule = AcmMatchRuleHelper.getMatchingAuthenticationRule(filter, request);
        request.setAuthenticationRuleName(authenRule.getName());
        request.setAuthenRule(authenRule);
        if (!validateProtocolType(request, authenRule)) {
            mobileTerminalFailure(request);
            afterAuthProcess(request);
            return;
        }

        // This reject path sets no error code itself, unlike the protocol and authorization-rule
        // checks.
        boolean result = AcmMobileTerminalAuthHelper.validMobileEndpoint(request, filter, authenRule);
        if (!result) {
            mobileTerminalFailure(request);
            afterAuthProcess(request);
            return;
        }

        AuthorizationRuleEntity authorRule = AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, request);
        request.setAuthorizationRuleName(authorRule.getName());
        request.setAuthorRule(authorRule);
        if (!validateAuthorRule(request, authorRule)) {
            mobileTerminalFailure(request);
            afterAuthProcess(request);
            return;
        }

        // The endpoint entity from the filter may be null; mobileTerminalSuccess only reads it
        // after a null check.
        mobileTerminalSuccess(request, authorRule, filter.getMobileEndpointEntity());
        afterAuthProcess(request);
    }

    private void mobileTerminalSuccess(RadiusRequest request, AuthorizationRuleEntity authorRule,
            MobileEndpointEntity mobileEndpointEntity) {
        // code 2: Access-Accept
        request.setResponseCode((byte) 2);
        request.setRadiusAuthErrorCode(0);

        BigAccountEntity accountEntity = new BigAccountEntity();
        // The endpoint's IPv4 goes to the attribute builder only when an endpoint exists and the
        // value is not blank after trimming.
        if (mobileEndpointEntity != null && !StringUtil.isTrimStrEmpty(mobileEndpointEntity.getAuthorIpv4())) {
            accountEntity.setAuthIpParam(mobileEndpointEntity.getAuthorIpv4());
        }

        List<RadiusAttribute> list = new ArrayList<RadiusAttribute>();
        // For result id "000000" the list stays empty, so the Accept carries no authorization
        // attributes built from this rule.
        if (!"000000".equals(authorRule.getAuthResultId())) {
            list = RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(authorRule,
                request.getAcmRadiusClient(), new HashMap<String, String>(), accountEntity);
        }

        // The built attributes are appended to any list already on the request instead of
        // replacing it, so earlier send attributes are kept.
        if (null == request.getSendAttributeList()) {
            request.setSendAttributeList(list);
        } else {
            request.getSendAttributeList().addAll(list);
        }
    }

    private boolean validateProtocolType(RadiusRequest request, AuthenticationRuleEntity authenRule) {
        // Example: a PAP request against a rule whose isPap is false sets error 110 and returns
        // false; a rule allowing both protocols passes either.
        if ((request.getAuthentiationProtocal() == ProtocolType.CHAP.ordinal()
                && !authenRule.isChap())) {
            request.setRadiusAuthErrorCode(110);
            return false;
        }

        if ((request.getAuthentiationProtocal() == ProtocolType.PAP.ordinal()
                && !authenRule.isPap())) {
            request.setRadiusAuthErrorCode(110);
            return false;
        }
        return true;
    }

    private boolean validateAuthorRule(RadiusRequest request, AuthorizationRuleEntity authorRule) {
        // Only the exact result id "111111" fails here, with error 117; any other id, including
        // "000000", passes.
        if ("111111".equals(authorRule.getAuthResultId())) {
            request.setRadiusAuthErrorCode(117);
            return false;
        }
        return true;
    }

    /**
     * Only sets the response code; each caller still calls afterAuthProcess itself.
     */
    private void mobileTerminalFailure(RadiusRequest request) {
        // code 3: Access-Reject
        request.setResponseCode((byte) 3);
    }

    /**
     * Accounting requests are not processed by this handler; it always returns false.
     */
    @Override
    public boolean accHandler(RadiusRequest request) {
        return false;
    }
}
