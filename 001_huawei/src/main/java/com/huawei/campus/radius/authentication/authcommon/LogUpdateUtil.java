/*
 * Enriches a RadiusLoginOrLogoutLog with user details taken from the online-user cache, the
 * request's account, or the EAP session's portal user info. updateRadiusLogByOnlineUserCache is
 * the only non-private entry point. It chooses between an IMSI lookup for mobile requests and a
 * station-id-based path for the rest, and the latter may fall through to updateCwaPortalUserInfo.
 * Each path overwrites only the log fields it sets and leaves the others as they were.
 */
package com.huawei.campus.radius.authentication.authcommon;

import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志更新工具类
 */
public final class LogUpdateUtil {
    private static final Logger log = LoggerFactory.getLogger(LogUpdateUtil.class);

    private LogUpdateUtil() {
    }

    /**
     * 从上线用户的缓存表更新Radius日志对象
     */
    static void updateRadiusLogByOnlineUserCache(RadiusRequest radiusRequest, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // The mobile flag alone picks the path. A mobile request without an IMSI changes nothing
        // and does not fall back to the MAC path.
        if (radiusRequest.isMobileAuthFlag()) {
            LogUpdateUtil.updateRadiusLogByImsi(radiusRequest, radiusLoginOrLogoutLog);
        } else {
            LogUpdateUtil.updateRadiusLogByMac(radiusRequest, radiusLoginOrLogoutLog);
        }
    }

    /**
     * 根据IMSI更新Radius认证日志
     */
    private static void updateRadiusLogByImsi(RadiusRequest radiusRequest, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // Here the online-user cache is looked up by IMSI; when no entry exists, the log is left
        // unchanged.
        if (radiusLoginOrLogoutLog == null || StringUtil.isStringEmpty(radiusRequest.getImsi())) {
            return;
        }
        RadiusAuthCache cache = RadiusStatusServer.getInstance().getRadiusOnlineUser(radiusRequest.getImsi());
        if (cache != null) {
            radiusLoginOrLogoutLog.setImsi(cache.getImsi());
            radiusLoginOrLogoutLog.setImei(cache.getImei());
            radiusLoginOrLogoutLog.setMobileTerminalInfo(cache.getMtInfo());
            radiusLoginOrLogoutLog.setUserType(String.valueOf(cache.getUserType()));
        }
    }

    /**
     * 更新Radius认证日志
     */
    private static void updateRadiusLogByMac(RadiusRequest radiusRequest, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        if (null == radiusLoginOrLogoutLog) {
            return;
        }
        // The station id on the request is preferred, then the one on the EAP session. Only
        // whether a station id exists matters below; its value is never copied to the log.
        String terminaMac = null;
        if (StringUtil.isNotEmpty(radiusRequest.getStationId())) {
            terminaMac = radiusRequest.getStationId();
        } else {
            terminaMac = Optional.ofNullable(radiusRequest.getAcmEapSession())
                    .map(AcmEapSession::getStationId).orElse(null);
        }
        // Without any station id, the details come from the request. With an account set, the log
        // gets the account's role, bsid, org id and org name. Without one, it gets the request's
        // org id, an org name looked up only for a non-null org id, and a bsid derived from the
        // org id.
        if (null == terminaMac) {
            if (radiusRequest.getAccount() == null) {
                radiusLoginOrLogoutLog.setUserType(String.valueOf(radiusRequest.getUserType()));
                radiusLoginOrLogoutLog.setOrgId(radiusRequest.getOrgId());
                radiusLoginOrLogoutLog.setOrgName(Optional.ofNullable(radiusRequest.getOrgId())
                        .map(RadiusServerHelperBase::getOrgNameById).orElse(null));
                radiusLoginOrLogoutLog.setBsid(RadiusServerHelperBase.getBsidByOrgId(radiusRequest.getOrgId()));
            } else {
                radiusLoginOrLogoutLog.setUserType(String.valueOf(radiusRequest.getUserType()));
                BigAccountEntity account = radiusRequest.getAccount();
                radiusLoginOrLogoutLog.setRoleName(account.getRoleName());
                radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
                radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
                radiusLoginOrLogoutLog.setOrgName(account.getOrgName());
            }
            return;
        }

        // With a station id, a request that has no EAP session and a service type other than 13
        // gets its user type and, when an account is present, the account's org and bsid. A
        // request with an EAP session and a non-blank portal 1x user name takes the portal user
        // info instead. Any other combination leaves the log as it is.
        if (null == radiusRequest.getAcmEapSession()
                && radiusRequest.getServiceType() != 13) {
            log.debug("userType in request is {}", radiusRequest.getUserType());
            radiusLoginOrLogoutLog.setUserType(String.valueOf(radiusRequest.getUserType()));
            BigAccountEntity account = radiusRequest.getAccount();
            if (account != null) {
                radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
                radiusLoginOrLogoutLog.setOrgName(account.getOrgName());
                radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
            }
        } else if (null != radiusRequest.getAcmEapSession()
                && !StringUtil.isTrimStrEmpty(radiusRequest.getAcmEapSession().getPortal1xUserName())) {
            updateCwaPortalUserInfo(radiusRequest, radiusLoginOrLogoutLog);
        }
    }

    /**
     * 更新Portal1X用户日志
     */
    private static void updateCwaPortalUserInfo(RadiusRequest radiusRequest, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        // Nothing is copied when the session has no filter. Otherwise the log's account name, org
        // id and name, role and user type are replaced by the filter's CwaPortalUserInfo values.
        if (radiusRequest.getAcmEapSession().getFilter() == null) {
            return;
        }
        CwaPortalUserInfo cwaPortalUserInfo = radiusRequest.getAcmEapSession().getFilter().getCwaPortalUserInfo();
        radiusLoginOrLogoutLog.setAccountName(cwaPortalUserInfo.getUserName());
        radiusLoginOrLogoutLog.setOrgId(cwaPortalUserInfo.getUserGroupId());
        radiusLoginOrLogoutLog.setOrgName(cwaPortalUserInfo.getUserGroupFullName());
        radiusLoginOrLogoutLog.setRoleName(cwaPortalUserInfo.getRoleName());
        radiusLoginOrLogoutLog.setUserType(String.valueOf(cwaPortalUserInfo.getUserType()));
    }
}
