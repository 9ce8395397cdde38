/*
 * Decides whether an incoming RADIUS request is handled as an 802.1x scene. When it accepts the
 * request, it attaches the matching local account to the request's filter rule.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius 802.1x scenes.
 */
public class Radius1xScenes extends CommonFirstScenes {
    private static final Logger log = LoggerFactory.getLogger(Radius1xScenes.class);

    @Override
    public boolean choose(RadiusRequest request) {
        // mac bypass 的radius包，只处理EAP协议的包
        if (RadiusRequestUtil.isMacBypassProtocol(request) && !RadiusRequestUtil.isEapProtocol(request)) {
            return false;
        }
        // attribute type 1: User-Name
        RadiusAttribute userNameAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (null == userNameAttr) {
            log.error("ATTR_USER_NAME is null.");
            return false;
        }
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(request);
        // The account is looked up by user name within the request's tenant, so the same name in
        // another tenant does not match.
        AccountEntity accountEntity = RadiusAccountUtil.getAccountByUserName(userNameAttr.getAttributeValue(),
            request.getTenantId());
        // A missing account does not reject the request; the filter rule is simply left without an
        // account or org id.
        if (accountEntity != null) {
            filter.setAccount(accountEntity);
            filter.setOrgId(accountEntity.getOrgId());
        }
        return true;
    }

}
