/*
 * Runs local authorization after an upstream RADIUS server accepts a proxied request.
 * authorizationDeal first merges the server's reply attributes into the request's filter
 * conditions and matches an authorization rule against them. It then records the rule on
 * preRequest, stops on no match or a reject result, and otherwise builds authorization attributes
 * for the client device. The collected attribute list goes to the subclass's dealList, which
 * decides how it is combined with the server's reply.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.radius.authentication.authutil.acmhelper.AcmMatchRuleHelper;
import com.huawei.campus.radius.util.acmhelperutil.RadiusAuthorAttrsBuilder;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.authutil.RadiusServerHelper;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.util.redirectattr.RedirectUrlUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * match Local authorization
 */
public abstract class MatchLocalAuthorization implements ProxyAuthorizationStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(MatchLocalAuthorization.class);

    /**
     * Octets taken by the RADIUS type and length fields, added to a value's length to give the
     * attribute length.
     */
    private static final int ATTR_LEN = 2;

    /**
     * Service type set on the request when a portal user name is added below.
     */
    private static final int AUTH_MODE_PORTAL_1X = 19;

    @Override
    public boolean authorizationDeal(RadiusRequest proxyResponse, RadiusRequest preRequest) {
        AuthorizationRuleEntity authorizationMatchRule = getAppendAuthorResult(proxyResponse, preRequest);
        // No rule matched: the packet is counted as dropped, and response code 3 (Access-Reject in
        // RADIUS) is set so the caller takes the reject path.
        if (null == authorizationMatchRule) {
            LOGGER.error("appendAuthorRule no match AuthorizationRule rule,drop packets.");
            RadiusStat.getInstance().dropPacketByVerifyFail();
            preRequest.setResponseCode((byte) 3);
            return false;
        }
        preRequest.setAuthorizationRuleName(authorizationMatchRule.getName());
        preRequest.setAuthorRule(authorizationMatchRule);
        // Any '&' in the rule name becomes '%', so the '&' after the step code stays the only one
        // in the entry.
        proxyResponse.appendAuthProcessStep("514&"
                + (authorizationMatchRule.getName().replace("&", "%")));
        String authorizeResult = authorizationMatchRule.getAuthResultId();
        //reject case
        if ("111111".equals(authorizeResult)) {
            LOGGER.info("match Reject authro rule.");
            preRequest.setRadiusAuthErrorCode(117);
            proxyResponse.appendAuthProcessStep(117);
            preRequest.setResponseCode((byte) 3);
            return false;
        }

        // From here the request counts as authorized; the device check below returns false without
        // setting a reject response code.
        preRequest.setRadiusAuthErrorCode(0);

        proxyResponse.appendAuthProcessStep(513);
        AcmDeviceEntity acmDevice = preRequest.getAcmRadiusClient();
        if (null == acmDevice) {
            LOGGER.error("cannot get Device error.");
            return false;
        }
        List<RadiusAttribute> list = new ArrayList<>();
        // A result ID of "000000" skips attribute building, which leaves only the user name added
        // below, if there is one.
        if (!"000000".equals(authorizeResult)) {
            Map<String, String> terminalMap = RedirectUrlUtil.buildTerminalMap(preRequest, authorizationMatchRule);
            list = RadiusAuthorAttrsBuilder
                    .buildRadiusAuthorizationAttributes(authorizationMatchRule, acmDevice, terminalMap, null);
        }
        // 添加1X Portal用户的username属性
        if (preRequest.getFilter() != null
                && preRequest.getFilter().getCwaPortalUserInfo() != null
                && preRequest.getFilter().getCwaPortalUserInfo().getUserName() != null) {
            // Example: a 5-byte user name gives a User-Name (type 1) attribute of length 7. The
            // same bytes become the account name, and the service type is set to 19.
            byte[] userName = preRequest.getFilter().getCwaPortalUserInfo().getUserName()
                    .getBytes(Charset.defaultCharset());
            RadiusAttribute userNameRadiusAttribute = new RadiusAttribute((byte) 1,
                    (byte)(userName.length + ATTR_LEN));
            userNameRadiusAttribute.setAttributeValue(userName);
            list.add(userNameRadiusAttribute);
            preRequest.setServiceType(AUTH_MODE_PORTAL_1X);
            preRequest.setAccountName(userName);
        }
        // The returned list is not used here; OverlayAuthorization passes its result on by setting
        // preRequest's send attribute list.
        dealList(list, proxyResponse, preRequest);
        return true;
    }

    public abstract List<RadiusAttribute> dealList(List<RadiusAttribute> list, RadiusRequest proxyResponse,
        RadiusRequest preRequest);

    /**
     * append authorRule
     *
     * @return 匹配到的授权规则，未匹配时为null
     */
    private AuthorizationRuleEntity getAppendAuthorResult(RadiusRequest proxyResponse, RadiusRequest preRequest) {
        // This overwrites the filter's customer conditions in place with the merged list, so the
        // filter keeps the server's attributes after matching.
        FilterRuleEntity filter = RadiusServerHelper.getFilterRule(preRequest);
        // 获取用户从mag机器获取的attribute列表
        List<RadiusAttributesEntity> reqAttrList = filter.getCustomerConditions();
        // 从proxy response中获取的attribute列表
        List<RadiusAttributesEntity> respAttrList = proxyResponse.buildRecvAttributesForMatch();
        // 将两个list合并并更新到filter中
        filter.setCustomerConditions(getTotalAttrList(reqAttrList, respAttrList));
        return AcmMatchRuleHelper.getMatchingAuthorizationRule(filter, preRequest);
    }

    /**
     * 对比两个list，获取合并后的list
     */
    private static List<RadiusAttributesEntity> getTotalAttrList(List<RadiusAttributesEntity> reqAttrList,
        List<RadiusAttributesEntity> respAttrList) {
        // Response attributes come first, then request attributes. For each response attribute,
        // the first request attribute with the same vendor ID and attribute number is removed, so
        // the server's value wins. Example: request [(0,11),(0,31)] and response [(0,11)] give
        // [(0,11) from the response, (0,31)].
        ArrayList<RadiusAttributesEntity> totalAttrList = new ArrayList<>();
        totalAttrList.addAll(respAttrList);
        totalAttrList.addAll(reqAttrList);
        for (RadiusAttributesEntity respAttr : respAttrList) {
            for (RadiusAttributesEntity reqAttr : reqAttrList) {
                if (respAttr.getVendorId() == reqAttr.getVendorId()) {
                    if (respAttr.getAttributeNo() == reqAttr.getAttributeNo()) {
                        totalAttrList.remove(reqAttr);
                        break;
                    }
                }
            }
        }
        return totalAttrList;
    }
}
