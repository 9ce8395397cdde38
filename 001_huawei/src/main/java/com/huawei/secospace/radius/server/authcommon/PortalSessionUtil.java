/*
 * Decides whether a RADIUS request is a portal authentication and copies portal session data onto
 * it. Sessions are looked up in PortalSessionDaoApi by the key framedIp_deviceIp. A session with
 * protocol 1 or 2, or either of two vendor attributes on the request, marks the request as portal.
 * processPortal2AuthInfo sets the portal auth type and service type from that decision.
 * macFirst4Portal2 later acts only when the portal auth type is 1, storing the MAC binding after a
 * successful authentication.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.AccountPolicyUtils;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides portal authentication methods.
 */
public final class PortalSessionUtil {
    private static final Logger log = LoggerFactory.getLogger(PortalSessionUtil.class);
    /**
     * Protocol values in a session that count as portal authentication in
     * isPortal2Auth(SessionCacheEntity).
     */
    private static final int CMCC_PROTOCOL = 1;
    private static final int PORTAL2_PROTOCOL = 2;

    private PortalSessionUtil() {
    }

    /**
     * Get SessionCacheEntity
     *
     * @param request RadiusRequest
     * @return value
     */
    public static SessionCacheEntity getSessionCacheEntity(RadiusRequest request) {
        // Returns null when the DAO bean is absent or when either the device IP or the framed IP
        // is empty. The private isPortal2Auth treats null as not portal.
        PortalSessionDaoApi cacheApi = BeanFactory.getBean(PortalSessionDaoApi.class);
        if (null == cacheApi) {
            log.error("PortalSessionDaoApi is null");
            return null;
        }

        String deviceIp = request.getDeviceIp();
        String userIp = request.getFramedIPAddress();
        if (StringUtil.isStringEmpty(deviceIp) || StringUtil.isStringEmpty(userIp)) {
            log.warn("deviceIp is {} or userIp is null.", deviceIp);
            return null;
        }
        String terminalKey = userIp + '_' + deviceIp;
        return cacheApi.getSessionByTerminal(terminalKey);
    }

    /**
     * Analyze by cache
     *
     * @param portalSession portal session
     * @return isPortal2Auth
     */
    private static boolean isPortal2Auth(SessionCacheEntity portalSession) {
        return null != portalSession
                && (portalSession.getProtocol() == CMCC_PROTOCOL
                || portalSession.getProtocol() == PORTAL2_PROTOCOL);
    }


    /**
     * First: Check Portal web authentication.
     * Secondly: Check the portal auth user attribute.
     * Finally: Check cache
     *
     * @param request RadiusRequest
     * @return value
     */
    public static boolean isPortal2Auth(RadiusRequest request) {
        // The request's own attributes are checked first, and the session store is queried only
        // when neither matches.
        if (isPortalWebAuth(request)) {
            return true;
        }
        if (isPortalAuthUser(request)) {
            return true;
        }

        return isPortal2Auth(getSessionCacheEntity(request));
    }

    /**
     * Check Portal web authentication.
     *
     * @param request RadiusRequest
     * @return value
     */
    public static boolean isPortalWebAuth(RadiusRequest request) {
        // Reads the vendor 2011 attribute of this type. An absent attribute gives false; otherwise
        // its integer value must equal 2.
        RadiusAttribute attr = request.getVendorAttribute(2011, (byte) -76);
        if (attr == null) {
            return false;
        }

        return AcmCommonUtil.getIntValue(attr) == 2;
    }

    /**
     * Check whether the vendor attribute of the PORTAL authentication user exists.
     *
     * @param request RadiusRequest
     * @return value
     */
    public static boolean isPortalAuthUser(RadiusRequest request) {
        // Same pattern as isPortalWebAuth, but for a different attribute type and an expected
        // value of 3.
        RadiusAttribute attr = request.getVendorAttribute(2011, (byte) -103);
        if (attr == null) {
            return false;
        }
        return AcmCommonUtil.getIntValue(attr) == 3;
    }

    /**
     * After the authentication succeeds, the Portal2.0 mac relationship is
     * stored if mac first applies.
     *
     * @param request radius request
     */
    public static void macFirst4Portal2(RadiusRequest request) {
        // Acts only on a successful request (error code 0) that processPortal2AuthInfo marked as
        // portal (auth type 1). The account MAC policy is applied before isPortalMacFirst decides
        // whether to store the binding.
        if (0 != request.getRadiusAuthErrorCode()) {
            return;
        }

        if (request.getPortalAuthType() != 1) {
            return;
        }

        AccountPolicyUtils.getInstance().setAccountMacPolicy(request, request.getAccount());

        // Portal2.0
        if (PortalMacFirstUtils.isPortalMacFirst(request)) {
            if (log.isDebugEnabled()) {
                log.debug("come chap portal2.0 Mac First Judge,terminalMac is {}",
                        CommonStrUtil.anonymousStr(request.getStationId()));
            }
            PortalMacFirstUtils.dealPortalMacStore(request, false);
        }
    }

    /**
     * Set portal2 authentication information.
     *
     * @param request      RadiusRequest
     * @param accountEntity accountEntity
     */
    public static void updatePortal2AuthInfo(RadiusRequest request, BigAccountEntity accountEntity) {
        // A null account returns early, and the account is not otherwise read. Multi-net info is
        // copied only when a portal session exists with protocol 1 or 2 and carries auth user
        // info.
        if (accountEntity == null) {
            return;
        }
        SessionCacheEntity portalSession = getSessionCacheEntity(request);
        if (isPortal2Auth(portalSession) && (portalSession.getAuthUserInfo() != null)) {
            dealMultiNetInfo(request, portalSession);
        }
    }

    /**
     * Process Portal 2.0 authentication information, that is, initialize the portal2 authentication information.
     *
     * @param request RadiusRequest
     */
    public static void processPortal2AuthInfo(RadiusRequest request) {
        // There are three outcomes. A matching session sets auth type 1 and service 11, and may
        // copy the SAML flag, org id and multi-net data. Without such a session, either portal
        // vendor attribute still gives type 1 and service 11. Otherwise the request gets type 0
        // and service 1.
        SessionCacheEntity portalSession = getSessionCacheEntity(request);
        if (isPortal2Auth(portalSession)) {
            request.setPortalAuthType(1);
            request.setServiceType(11);

            if (portalSession.isSamlAuthFlag()) {
                request.setSamlAuthEnable(true);
                // The org id is taken from the session only for SAML sessions that have auth user
                // info.
                if (null != portalSession.getAuthUserInfo()) {
                    request.setOrgId(portalSession.getAuthUserInfo().getUserGroupId());
                }
            }

            if (null != portalSession.getAuthUserInfo()) {
                dealMultiNetInfo(request, portalSession);
            }
        } else if (isPortalAuthUser(request) || isPortalWebAuth(request)) {
            request.setPortalAuthType(1);
            request.setServiceType(11);
        } else {
            request.setPortalAuthType(0);
            request.setServiceType(1);
        }
    }

    private static void dealMultiNetInfo(RadiusRequest request, SessionCacheEntity portalSession) {
        // Reads the session's auth user info without a null check; both callers check it first.
        request.setMultiNetId(portalSession.getAuthUserInfo().getMultiNetId());
        request.setMultiNetRole(portalSession.getAuthUserInfo().getMultiNetRole());
        request.setMultiNetName(portalSession.getAuthUserInfo().getMultiNetName());
        request.setMultiNetRoleName(portalSession.getAuthUserInfo().queryMultiNetRoleName());
    }
}
