/*
 * Runs the EAP-GTC method for one session. init accepts an EAP identity response, records its
 * identifier and stores a GTC request with the next identifier as the session's last response.
 * process later checks the peer's reply and picks the authentication rule from the filter already
 * cached on the session. It then builds auth info and hands off either to multi-data-source
 * identity auth or to the failure path, depending on a blacklist check. The class keeps no fields,
 * so all state passes through the AcmEapSession and init must run before process.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.radius.authentication.authcommon.acmeap.AcmEapHandlerUtil;
import com.huawei.campus.radius.authentication.authcommon.gtc.AcmEapGtcDataSourceHelper;
import com.huawei.campus.radius.authentication.authcommon.gtc.AcmEapGtcHelper;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmAuthInfoBuilder;
import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcmEapGtcMethod extends AbstractEapMethod {
    private static final Logger log = LoggerFactory.getLogger(AcmEapGtcMethod.class);

    @Override
    public boolean init(AcmEapSession session, EapMessage attribute) {

        if (!AcmEapHandlerUtil.isEapIdentityParameter(session, attribute)) {
            // 错误包直接丢弃
            return false;
        }

        // 设置eap id
        session.setLastRecvIdentifier(attribute.getEapIdentifier());
        //加入到认证过程中
        session.appendAuthProcessStep(568);
        // The byte cast keeps only the low eight bits of identifier + 1, so identifier 5 gives a
        // request with 6, and a sum of 256 wraps to 0.
        EapMessage msg = AcmEapGtcHelper.buildGTCRequest(((byte) (attribute.getEapIdentifier() + 1)));
        session.setLastResponseEap(msg);
        return true;
    }

    @Override
    public boolean process(RadiusRequest request, EapMessage attribute) {
        // The session is the one beforeAuthProcess stored on the request. The protocol recorded
        // below is an enum ordinal, so reordering ProtocolType changes the stored number.
        AcmEapSession session = request.getAcmEapSession();

        // 标记内部认证的用户是否发生了变化，避免非必要的比对
        session.setInnerAccountInfoChange(session.isWirelessInnerAuthAccountChange());

        // 设置协议类型
        session.setAuthentiationProtocal(ProtocolType.EAP_PEAP_GTC.ordinal());

        // 判断是否为合法包，长度，类型，code等
        if (!AcmEapGtcHelper.isVerify(attribute)) {
            log.info("recv error message.");
            return false;
        }

        // 获取认证规则
        FilterRuleEntity filter = session.getFilter();
        // The filter was cached on the session by the general response handler just before this
        // method is called. The rule is set on the session before auth info is built from it.
        AuthenticationRuleEntity authenticationRule = AcmMatchRuleHelper.
                getMatchingAuthenticationRule(filter, request);
        session.setAuthenticationRule(authenticationRule);


        // 构建认证信息
        session.setAuthInfo(AcmAuthInfoBuilder.buildAuthenticationInfo(session));

        // 鉴别认证session中的需要验证的信息（上网用户名，密码及开关）.
        if (gtcAccountVerify(session)) {
            AcmEapGtcDataSourceHelper.identityAuthForMultiDataSource(request, attribute);
            return true;
        } else {
            // Both outcomes return true, so a blacklisted user gets a failure reply instead of
            // having the packet dropped by the caller.
            AcmEapGtcHelper.identityAuthFailureProcess(request, attribute);
            return true;
        }
    }

    /**
     * Nothing to release: this class holds no instance state.
     */
    @Override
    public void clean() {
    }

    /**
     * 身份认证
     *
     * @param session 会话
     * @return 认证成功或失败
     */
    private boolean gtcAccountVerify(AcmEapSession session) {
        // 加认证过程到session中
        session.appendAuthProcessStep(539);
        // 验证账号是否到最大异常次数
        if (!AcmCommonUtil.validateUserBlackList(session.getAccount(), session.getStationId(), session.getFramedIPAddress())) {
            // A blacklist hit on the account, station id or framed IP records error code 183 and
            // returns false, which sends process down the failure path.
            session.setRadiusAuthErrorCode(183);
            return false;
        }
        return true;
    }
}
