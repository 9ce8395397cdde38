/*
 * Records a proxied RADIUS authentication in the online-user cache, keyed by the request's device
 * group and online-user key. record first derives the terminal MAC and stops if there is none. If
 * no cached entry exists, or its portal 1x state is not positive, a fresh entry is built from the
 * request, the proxy session and the proxy server's response. Otherwise the existing entry is
 * promoted to state 2 and its portal session is marked as authenticated. A built entry gathers
 * RADIUS attributes, authorization-rule data, a UCL group id chosen by the relay template's
 * forward type, endpoint data and, when enabled, SAVI data; record then saves the entry.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.baseservice.radiusserver.spi.util.SecureGroupUtil;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.campuscontroller.base.trans.AuthCacheTransUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.Portal1xUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProxyCacheRecord
 */
public final class ProxyCacheRecord {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyCacheRecord.class);

    /**
     * User type stored on every freshly built entry.
     */
    private static final int THIRD_PARTY_USER = 7;

    /**
     * user relay type Proxy 12
     */
    private static final int RADIUS_PROXY_SERVICE_TYPE = 12;

    /**
     * addAuthor forwardType Proxy 2
     */
    private static final int ADD_AUTHOR_FORWARD = 2;

    /**
     * ConditionVoucher forwardType Proxy 3
     */
    private static final int CONDITION_AUTHOR_FORWARD = 3;

    /**
     * Milliseconds per minute, used to turn the client's accounting period from minutes into
     * milliseconds.
     */
    private static final long ONE_MIN = 60 * 1000L;

    /**
     * Tenant parameter key read in processSavi; only a value equal to "true", ignoring case,
     * enables SAVI data.
     */
    private static final String SAVI_CFG_ENABLE = "config.savi.enable";

    private ProxyCacheRecord() {
    }

    /**
     * Save the online user information of a proxied authentication in the cache.
     *
     * @param request                request
     * @param radiusProxyAuthSession session
     * @param proxyResponse          proxyResponse
     */
    public static void record(RadiusRequest request, RadiusProxyAuthSession radiusProxyAuthSession,
            RadiusRequest proxyResponse) {
        // getMacAddress returns null for VPN or mobile authentications, so those are never
        // recorded; it also stores the MAC on the request as its station id.
        String mac = getMacAddress(request);
        if (mac == null || mac.isEmpty()) {
            return;
        }

        RadiusAuthCacheApi tmpRadiusAuthCacheApi = BeanFactory.getBean(
                RadiusAuthCacheApi.class);
        RadiusAuthCache radiusOnlineUserCache = tmpRadiusAuthCacheApi.get(request.getDeviceGroupId(),
                request.getOnlineUserKey());
        // A missing entry or a portal 1x state of zero or less leads to a new entry built from
        // scratch; a positive state means an entry already exists and is updated in place instead.
        if (radiusOnlineUserCache == null || radiusOnlineUserCache.getPortal1xState() <= 0) {
            radiusOnlineUserCache = buildRadiusOnlineUserCache(request, radiusProxyAuthSession, mac, proxyResponse);
        } else {
            // Moves the entry to state 2; a freshly built entry gets state 1 only in dealPortal1x,
            // when its rule's portal URL type is 3.
            radiusOnlineUserCache.setPortal1xState(2);
            CwaPortalUserInfo cwaPortaluserInfo = radiusOnlineUserCache.getCwaPortalUser();
            // The portal session id comes from the cached entry's portal user, so that user must
            // already be set on entries with a positive state.
            String sessionId = cwaPortaluserInfo.getSessionId();
            PortalSessionDaoApi portalSessionDaoApi =
                    BeanFactory.getBean(PortalSessionDaoApi.class);
            SessionCacheEntity sessionCacheEntity = portalSessionDaoApi.getSession(sessionId);
            // Marks the portal session as successfully authenticated with reason code 0 and a
            // login time of now, then writes it back under the same session id before the
            // online-user entry is saved.
            sessionCacheEntity.setPortalAuthResult("true");
            sessionCacheEntity.setPortalAuthReasonCode(0);
            AuthorizationRuleEntity authorRule = request.getAuthorRule();
            if (authorRule != null) {
                sessionCacheEntity.setAccessPolicyId(authorRule.getAuthResultId());
                sessionCacheEntity.setAccessPolicyName(authorRule.getName());
            }
            sessionCacheEntity.setLoginTimeLong(System.currentTimeMillis());
            portalSessionDaoApi.saveSessionCacheEntity(sessionId, sessionCacheEntity);
            // Copies the portal user's identity onto the cached account before the save below.
            dealCwaUserInfo(request, cwaPortaluserInfo, radiusOnlineUserCache);
        }
        // Saves both the new and the updated entry; nothing is stored when the MAC is missing.
        tmpRadiusAuthCacheApi.save(radiusOnlineUserCache);
    }

    /**
     * Updates the author rule id only when the request has a rule, so an earlier id survives
     * otherwise. Portal1xUtil.logAcc is given the entry before its account name, org, role and
     * user type are overwritten from the portal user record.
     */
    private static void dealCwaUserInfo(RadiusRequest request, CwaPortalUserInfo cwaPortaluserInfo,
            RadiusAuthCache radiusOnlineUserCache) {
        // radius on-screen user information update cache
        if (request.getAuthorRule() != null) {
            radiusOnlineUserCache.setAuthorRuleId(request.getAuthorRule().getId());
        }
        Portal1xUtil.logAcc(radiusOnlineUserCache.getCwaPortalUser(), radiusOnlineUserCache);
        radiusOnlineUserCache.getAccount().setAccountName(cwaPortaluserInfo.getUserName());
        radiusOnlineUserCache.getAccount().setOrgId(cwaPortaluserInfo.getUserGroupId());
        radiusOnlineUserCache.getAccount().setOrgName(cwaPortaluserInfo.getUserGroupFullName());
        radiusOnlineUserCache.setRoleName(cwaPortaluserInfo.getRoleName());
        radiusOnlineUserCache.setUserType(cwaPortaluserInfo.getUserType());
    }

    /**
     * Build the online user information of a proxied authentication.
     *
     * @param request                request
     * @param proxyAuthSession       session
     * @param mac                    mac
     * @param radiusProxyAuthSession response of the proxy server
     * @return Running user information
     */
    private static RadiusAuthCache buildRadiusOnlineUserCache(RadiusRequest request,
            RadiusProxyAuthSession proxyAuthSession, String mac, RadiusRequest radiusProxyAuthSession) {
        RadiusAuthCache radiusOnlineUserCache = new RadiusAuthCache(mac);

        radiusOnlineUserCache.setTenantId(request.getTenantId());

        // The online-user key becomes the entry id, the same key record used to look up an
        // existing entry.
        radiusOnlineUserCache.setId(request.getOnlineUserKey());

        radiusOnlineUserCache.setMac(mac);

        radiusOnlineUserCache.getDevice().setDeviceGroupId(request.getDeviceGroupId());

        radiusOnlineUserCache.setDeviceId(request.getDeviceId());

        radiusOnlineUserCache.setRemoteIp(request.getRemoteIp());

        // Records this controller's own address as the RADIUS server that handled the user.
        radiusOnlineUserCache.setRadiusIp(ControllerAddressUtil.getLocalControllerAddress());

        // Attribute 8 is Framed-IP-Address in RADIUS; without it the IPv4 field stays unset.
        RadiusAttribute recvIPAddressElement =
                request.getSingleRecvAttributeByType((byte) 8);
        if (recvIPAddressElement != null) {
            radiusOnlineUserCache.setIp(RadiusServerHelperBase.getRadiusIPAddress(recvIPAddressElement));
        }

        radiusOnlineUserCache.setIpv6(RadiusAttrHelper.getFramedIpv6Address(request));

        // Sets the service type on the request itself, not on the entry; the entry gets
        // RADIUS_PROXY_SERVICE_TYPE further down.
        request.setServiceType(1);

        // authen rule
        radiusOnlineUserCache.setAuthRuleId(proxyAuthSession.getAuthenRuleId());
        // author rule
        updateAuthorRuleInfo(request, radiusOnlineUserCache);
        radiusOnlineUserCache.setServiceType(RADIUS_PROXY_SERVICE_TYPE);

        radiusOnlineUserCache.setRelayTmp(proxyAuthSession.getRadiusRelayTemplate());
        radiusOnlineUserCache.setProxy(true);

        radiusOnlineUserCache.setUserType(THIRD_PARTY_USER);

        radiusOnlineUserCache.setLoginDt(System.currentTimeMillis());

        setAttr(request, radiusOnlineUserCache);

        int uclGrpId;
        // The ProxyCacheUtil methods below call contains on the tenant's secure group list. The
        // list is therefore loaded from SecureGroupUtil and cached per tenant on first use, before
        // any of them runs.
        if (RadiusProxyAuthSessionMgr.getInstance().getSecureGroup(request.getTenantId()) == null) {
            List<String> secureList = SecureGroupUtil.getAllId(request.getTenantId());
            RadiusProxyAuthSessionMgr.getInstance().putSecureGroup(request.getTenantId(), secureList);
        }
        // Forward type 2 merges the rule's group with the one returned by the proxy server, 3 uses
        // only the rule's group, and any other type uses only the proxy server's value; each
        // yields -1 when no listed group applies.
        if (ADD_AUTHOR_FORWARD == proxyAuthSession.getRadiusRelayTemplate().getForwardType()) {
            uclGrpId = ProxyCacheUtil.getMixUclGroupId(request, radiusProxyAuthSession);
        } else if (CONDITION_AUTHOR_FORWARD == proxyAuthSession.getRadiusRelayTemplate().getForwardType()) {
            uclGrpId = ProxyCacheUtil.getConditionUclGroupId(request);
        } else {
            uclGrpId = ProxyCacheUtil.getThirdUclGroupId(radiusProxyAuthSession, request.getTenantId());
        }
        radiusOnlineUserCache.setUclGrpId(uclGrpId);

        // EndpointGroup
        if (null != request.getFilter()) {
            LOGGER.info("request.getFilter().isEndpointGroupEnable() is {} ", request.getFilter()
                    .isEndpointGroupEnable());
            radiusOnlineUserCache.setEndpoint(request.getFilter().getEndpointEntity());
            radiusOnlineUserCache.setEndpointGrpSw(request.getFilter().isEndpointGroupEnable());
        }

        // sessionId
        RadiusAttribute sessionIDAttr = request.getSingleRecvAttributeByType((byte) 44);
        if (sessionIDAttr != null) {
            LOGGER.debug("request acct session id is not null. May be reauth or romaing scenario");
            String strSessionId = new String(sessionIDAttr.getAttributeValue(), Charset.defaultCharset());
            radiusOnlineUserCache.setSessionId(strSessionId);
        }
        // mac-->savi
        processSavi(request, radiusProxyAuthSession, radiusOnlineUserCache);
        return radiusOnlineUserCache;
    }

    /**
     * Copies Called-Station-Id (30), NAS-Port-Id (87), the SSID and User-Name (1) onto the entry;
     * any absent attribute leaves its field unset. The UTF-8 user name stored here can later be
     * replaced by dealSaviInfoFmPacket.
     */
    private static void setAttr(RadiusRequest request, RadiusAuthCache radiusOnlineUserCache) {
        RadiusAttribute calledStationIdElement =
                request.getSingleRecvAttributeByType((byte) 30);
        if (calledStationIdElement != null) {
            radiusOnlineUserCache.setCalledStationId(
                    new String(calledStationIdElement.getAttributeValue(), Charset.defaultCharset()));
        }

        RadiusAttribute nasAttribute = request.getSingleRecvAttributeByType((byte) 87);
        if (nasAttribute != null) {
            radiusOnlineUserCache.setNasPortId(new String(nasAttribute.getAttributeValue(), Charset.defaultCharset()));
        }

        radiusOnlineUserCache.setSsid(request.getSsid());

        RadiusAttribute recvRadiusUserName = request.getSingleRecvAttributeByType((byte) 1);
        // accout username
        if (recvRadiusUserName != null && radiusOnlineUserCache.getAccount() != null) {
            String acctName = CharsetUtil.bytesToString(recvRadiusUserName.getAttributeValue(), "UTF-8");
            radiusOnlineUserCache.getAccount().setAccountName(acctName);
        }
    }

    private static void processSavi(RadiusRequest request, RadiusRequest radiusProxyAuthSession,
            RadiusAuthCache radiusOnlineUserCache) {
        // SAVI data is built only when the tenant parameter is "true", ignoring case, and the
        // proxy server answered with code 2, which is Access-Accept in RADIUS. Otherwise the entry
        // carries no SAVI data.
        String saviEnable = ParameterConfigApiUtil.getParameterConfigFromCache(request.getTenantId(), SAVI_CFG_ENABLE);
        if ("true".equalsIgnoreCase(saviEnable) && radiusProxyAuthSession.getRadiusCode() == 2) {
            SaviCacheEntity saviCacheEntity = new SaviCacheEntity();
            dealSaviInfoFmPacket(request, radiusOnlineUserCache, saviCacheEntity);
            saviCacheEntity.setAuthDeviceMac(request.getDeviceMac());
            saviCacheEntity.setLoginDt(System.currentTimeMillis());
            saviCacheEntity.setSsid(request.getSsid());
            saviCacheEntity.setTenantId(request.getTenantId());
            // Attribute 32 is NAS-Identifier; its bytes, when present, are stored as the
            // access-device MAC.
            RadiusAttribute nasIdentifier = request.getSingleRecvAttributeByType((byte) 32);
            if (null != nasIdentifier && null != nasIdentifier.getAttributeByte()) {
                saviCacheEntity.setAccessDeviceMac(new String(nasIdentifier.getAttributeByte(), Charset.forName("UTF-8")));
            }
            int period = request.getAcmRadiusClient().getAccountPeriod();
            // Widens to long before multiplying, so large minute values cannot overflow int; for
            // example, a period of 15 minutes gives 900000 ms.
            long accountPeriod = ((long) period) * ONE_MIN;
            saviCacheEntity.setAccountPeriod(accountPeriod);
            radiusOnlineUserCache.setSavi(saviCacheEntity);
        }
    }

    private static void dealSaviInfoFmPacket(RadiusRequest request, RadiusAuthCache radiusOnlineUserCache,
            SaviCacheEntity saviCacheEntity) {
        // Normalizes the request's user name before attribute 1 is read, so both the SAVI entry
        // and the account get the adjusted name, replacing what setAttr stored.
        request.adjustUserName();
        RadiusAttribute recvUserNameAttr = request.getSingleRecvAttributeByType((byte) 1);
        if (recvUserNameAttr != null) {
            String userName = new String(recvUserNameAttr.getAttributeValue(), StandardCharsets.UTF_8);
            saviCacheEntity.setUserName(userName);
            radiusOnlineUserCache.getAccount().setAccountName(userName);
        }
        // Attribute 31 is Calling-Station-Id, parsed here as the terminal MAC; it is fetched
        // twice, once for the check and once for the value.
        if (request.getSingleRecvAttributeByType((byte) 31) != null) {
            saviCacheEntity.setTerminalMac(RadiusServerHelperBase.getMACAddress(
                    request.getSingleRecvAttributeByType((byte) 31)));
        } else {
            LOGGER.debug("get access device mac is blank");
        }
        // Attribute 8 again gives the terminal's IPv4 address when present.
        if (request.getSingleRecvAttributeByType((byte) 8) != null) {
            saviCacheEntity.setTerminalIpV4(RadiusServerHelperBase.getRadiusIPAddress(
                    request.getSingleRecvAttributeByType((byte) 8)));
        }
        String ipV6 = RadiusAttrHelper.getFramedIpv6Address(request);
        if (StringUtils.isNotEmpty(ipV6)) {
            // The IPv6 string may hold several addresses separated by semicolons; empty pieces are
            // skipped, so "a;;b" stores a and b.
            String[] ips = ipV6.split(";");
            Arrays.stream(ips).forEach(ip -> {
                if (StringUtils.isNotEmpty(ip)) {
                    saviCacheEntity.saveTerminalIpV6(ip);
                }
            });
        }
    }

    /**
     * With a named author rule, the entry gets the rule id, its portal 1x state, filter data and
     * protocol. With no rule or no rule name, the rule id is set to empty and the device is
     * replaced by the request's RADIUS client.
     */
    private static void updateAuthorRuleInfo(RadiusRequest request, RadiusAuthCache radiusOnlineUserCache) {
        if (request.getAuthorRule() != null && request.getAuthorRule().getName() != null) {
            LOGGER.info("request request.getAuthorRule().getName() is {}", request.getAuthorRule().getName());

            dealPortal1x(request, radiusOnlineUserCache);
            // authoriaztion
            radiusOnlineUserCache.setAuthorRuleId(request.getAuthorRule().getId());

            AuthCacheTransUtil.filterConvert(radiusOnlineUserCache, request.getFilter());

            radiusOnlineUserCache.setProtocal(request.getAuthentiationProtocal());

            radiusOnlineUserCache.setProtocal(request.getAuthentiationProtocal());

        } else {
            radiusOnlineUserCache.setAuthorRuleId(StringUtils.EMPTY);
            radiusOnlineUserCache.setDevice(request.getAcmRadiusClient());
        }
    }

    /**
     * Only rules whose result has portal URL type 3 set state 1; other rules leave the state
     * untouched.
     */
    private static void dealPortal1x(RadiusRequest request, RadiusAuthCache radiusOnlineUserCache) {
        AuthorizationRuleEntity authorRuleEntity = request.getAuthorRule();
        if (authorRuleEntity != null && authorRuleEntity.getAuthorizationResultEntity() != null
                && authorRuleEntity.getAuthorizationResultEntity().getPortalURLType() == 3) {
            radiusOnlineUserCache.setPortal1xState(1);
        }
    }

    /**
     * Returns null without reading attribute 31 when the request is a VPN or mobile
     * authentication. Otherwise the MAC parsed from Calling-Station-Id is also stored on the
     * request as its station id.
     */
    private static String getMacAddress(RadiusRequest request) {
        String mac = null;
        if (!request.isVpnAuthFlag() && !request.isMobileAuthFlag()) {
            mac = RadiusServerHelperBase.getMACAddress(
                    request.getSingleRecvAttributeByType((byte) 31));
            request.setStationId(mac);
        }
        return mac;
    }
}
