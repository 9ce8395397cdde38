/*
 * Chooses the proxy strategy for common and dot1x requests by matching an authentication rule
 * against the request's filter. Proxy-enabled rules relay the request to a RADIUS server; all
 * others are handled locally.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;

/**
 * common and dot1x enter this function
 *
 */
public abstract class CommonFirstScenes extends RadiusProxyScenes {
    @Override
    public RadiusProxyStrategy getRadiusProxyStrategy(RadiusRequest radiusRequest) {
        AuthenticationRuleEntity authenticationRuleEntity = AcmMatchRuleHelper.getMatchingAuthenticationRule(radiusRequest.getFilter(), radiusRequest);
        // A proxy-enabled rule first builds the relay template for its proxy id. The built
        // template is not kept here: FirstRequestProxyStrategy later fetches one through
        // attainRadiusRelayTemplate, and the rule is stored on the request.
        if (authenticationRuleEntity.isRadiusProxyEnable()) {
            // proxy request
            ProxyTemplateBuilder.buildRadiusRelayTemplate(authenticationRuleEntity.getRadiusProxyId());
            radiusRequest.setAuthenRule(authenticationRuleEntity);
            return new FirstRequestProxyStrategy(radiusRequest);
        } else {
            // do local deal request
            return new LocalDealStrategy();
        }
    }
}
