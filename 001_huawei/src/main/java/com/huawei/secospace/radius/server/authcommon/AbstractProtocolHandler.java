/*
 * Base RADIUS protocol handler: subclasses implement authentication and accounting, and this class
 * supplies the shared steps around them. beforeAuthProcess lets every request through.
 * dropPacketByVerifyFail counts a dropped packet and records step 506. afterAuthProcess runs the
 * post-authentication chain: license check, reply message, inner-account log update, then either
 * sending the response or logging a drop, and last the password-error counting. On response code
 * 2, VPN requests get a cache entry built by buildVpnCacheInfo, while other requests get
 * online-user processing; doVpnProcess4Proxy builds the same entry for proxied requests from
 * attribute 1.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolAccountUtil;
import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolLogUtil;
import com.huawei.campus.radius.authentication.authcommon.AbstractProtocolUtil;
import com.huawei.campus.radius.authentication.authcommon.ReplyMsgUtil;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.api.VpnAuthCacheApi;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyAuthSession;
import com.huawei.campuscontroller.base.accountlock.AccountLockHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractProtocolHandler implements ProtocolHandler {
    private static final Logger log = LoggerFactory.getLogger(AbstractProtocolHandler.class);

    /**
     * Only doVpnProcess4Proxy uses these two values. It writes them after buildVpnCacheInfo, so
     * user type 7 replaces the request's user type that was stored there.
     */
    private static final int THIRD_PARTY_USER = 7;
    private static final int RADIUS_PROXY_SERVICE_TYPE = 12;

    @Override
    public abstract void authHandler(RadiusRequest request);

    @Override
    public abstract boolean accHandler(RadiusRequest request);

    /**
     * 校验header之前预处理
     *
     * @param request
     */
    @Override
    public boolean beforeAuthProcess(RadiusRequest request) {
        // Every request is accepted by default; a subclass overrides this to reject a request
        // before its header is verified.
        return true;
    }

    /**
     * 校验header失败处理
     *
     * @param request
     */
    @Override
    public void dropPacketByVerifyFail(RadiusRequest request) {
        if (log.isDebugEnabled()) {
            log.debug("RadiusHandler.handleAuthRequest: protocol return fail.");
        }
        RadiusStat.getInstance().dropPacketByVerifyFail();

        // With an EAP session, the step is stored there as the text "506&" followed by this
        // millisecond time. Without a session, the request records the bare step 506 with no time.
        long recvTime = System.currentTimeMillis();

        /* 验证失败丢包时 记录流程 */
        if (null != request.getAcmEapSession()) {
            request.getAcmEapSession().appendAuthProcessStep("506&" + recvTime);
        } else {
            request.appendAuthProcessStep(506);
        }
    }

    /**
     * 认证后处理
     *
     * @param request
     */
    @Override
    public void afterAuthProcess(RadiusRequest request) {
        // An exception in any step skips the steps after it, including sending the response.
        try {
            AbstractProtocolUtil.checkLicense(request);
            ReplyMsgUtil.addReplyMessage(request);
            processInnerAccountInfoChange(request);

            // A policy value of 1 drops the packet: no response is built or sent, and the drop is
            // logged with code 139.
            if (1 != request.getAuthenProcessPolicy()) {
                dealAccessAccept(request);
            } else {
                log.info(" drop packet");
                AbstractProtocolUtil.logRadiusAuthDrop(request, 139);
            }

            AbstractProtocolUtil.afterSendResponseProcess(request);

        } catch (Exception e) {
            // Removing the online-user entry keeps a request whose chain failed from staying
            // listed as online.
            log.error("", e);
            RadiusStatusServer.getInstance().removeOnlineUser(request.getOnlineUserKey());
        }
        // This call sits outside the try, so password errors are counted whether or not the chain
        // threw.
        processUserNamePwdError(request);
    }

    /**
     * A password error is counted when the request code is 101 or 307, or when the EAP session
     * code is 101 or 2106. With a session, only the first call counts against the account: it sets
     * isCountPassword, and later calls pass a null account. Without a session, the request's own
     * account is used.
     */
    private static void processUserNamePwdError(RadiusRequest request) {
        AcmEapSession eapSession = request.getAcmEapSession();
        boolean isPwdError =
                (101 == request.getRadiusAuthErrorCode())
                        || (307 == request.getRadiusAuthErrorCode())
                        || isEapPasswordError(eapSession);
        if (isPwdError) {
            AccountEntity account = null;
            if (null != eapSession) {
                if (!eapSession.isCountPassword()) {
                    eapSession.setCountPassword(true);
                    account = eapSession.getAccount();
                }
            } else {
                account = request.getAccount();
            }
            AccountLockHelper.countPasswordError(account);
        }
    }

    /**
     * Reads the session's own error code, which is separate from the request's; a null session
     * gives false.
     */
    private static boolean isEapPasswordError(AcmEapSession eapSession) {
        return null != eapSession
                && (101 == eapSession.getRadiusAuthErrorCode()
                        || 2106 == eapSession.getRadiusAuthErrorCode());
    }

    /**
     * VPN and online-user work happens only for response code 2, but the response is built, sent
     * and logged for every code. VPN requests skip online-user and computer processing. A thrown
     * InvalidKeyException goes to the catch in afterAuthProcess.
     */
    private void dealAccessAccept(RadiusRequest request) throws InvalidKeyException {
        if (request.getResponseCode() == 2) {
            if (request.isVpnAuthFlag()) {
                log.info("vpn auth, mac all f or null");
                doVpnProcess(request);
            } else {
                AbstractProtocolAccountUtil.dealOnlineUserInfo(request);
                AbstractProtocolUtil.dealAdComputer(request);
            }
        }
        RequestBaseUtil.buildRadiusResponse(request);
        RadiusHandler.sendRadiusResponse(request);
        AbstractProtocolLogUtil.logRadiusAuth(request);
    }

    /**
     * Nothing is cached when the built account name is blank. Any existing entry is read first, so
     * buildVpnCacheInfo updates it and its auth count carries over.
     */
    private void doVpnProcess(RadiusRequest request) {
        // 认证成功的时候,如果是vpn认证,需要组装vpn认证需要的缓存数据
        String accountName = AbstractProtocolAccountUtil.buildAccountName(request);
        if (StringUtil.isTrimStrEmpty(accountName)) {
            return;
        }
        // When no cache bean is available, nothing is saved and the request's service type is left
        // unchanged.
        VpnAuthCacheApi vpnAuthCacheApi = BeanFactory.getBean(VpnAuthCacheApi.class);
        if (null != vpnAuthCacheApi) {
            VpnAuthExtraInfoCache vpnCache = vpnAuthCacheApi.get(accountName);
            vpnAuthCacheApi.save(buildVpnCacheInfo(request, accountName, vpnCache));
            // The request's service type is rewritten from 1 to 15 only after the cache has stored
            // auth mode 15 for that case.
            if (1 == request.getServiceType()) {
                request.setServiceType(15);
            }
        } else {
            log.error("vpncache is null. pls check the cache config.");
        }
    }

    /**
     * vpn proxy 设置缓存 radius Proxy vpnauth缓存信息
     *
     * @param request        请求信息
     * @param sessionKey     proxysession
     */
    public static void doVpnProcess4Proxy(RadiusRequest request, RadiusProxyAuthSession sessionKey) {
        // 获取用户名
        RadiusAttribute radiusAttributetmp = request.getSingleRecvAttributeByType((byte) 1);
        if (null == radiusAttributetmp) {
            return;
        }
        // The raw name bytes are converted for the tenant and then decoded as UTF-8. A blank
        // result ends the method with no cache write.
        byte[] username = radiusAttributetmp.getAttributeValue();
        String accountName = CharsetUtil.bytesToString(RadiusAccountUtil.convertUserName(username,
                request.getTenantId()), "UTF-8");
        if (StringUtil.isTrimStrEmpty(accountName)) {
            return;
        }

        VpnAuthCacheApi vpnAuthCacheApi = BeanFactory.getBean(VpnAuthCacheApi.class);

        if (null != vpnAuthCacheApi) {
            VpnAuthExtraInfoCache vpnCache = vpnAuthCacheApi.get(accountName);
            // The proxy values below are set after buildVpnCacheInfo, so they replace what it
            // copied from the request.
            vpnCache = buildVpnCacheInfo(request, accountName, vpnCache);
            vpnCache.setServiceType(RADIUS_PROXY_SERVICE_TYPE);
            // sessionKey is dereferenced here, so it must be non-null whenever a cache bean exists
            // and the name is not blank.
            vpnCache.setRadiusRelayTemplate(sessionKey.getRadiusRelayTemplate());
            vpnCache.setProxy(true);
            vpnCache.setUserType(THIRD_PARTY_USER); // 第三方用户
            vpnAuthCacheApi.save(vpnCache);
            if (1 == request.getServiceType()) {
                request.setServiceType(15);
            }
        } else {
            log.error("vpncache is null. pls check the cache config.");
        }
    }

    /**
     * Reuses the passed entry, or creates one when it is null, then overwrites its fields from the
     * request; a non-null entry comes back as the same object. The filter is written twice:
     * saveVpnAuthCache writes it only when it is non-null, and the later setFilter writes the
     * request's filter unconditionally, so that second write sets the final value, null included.
     */
    private static VpnAuthExtraInfoCache buildVpnCacheInfo(RadiusRequest request, String accountName,
                                                         VpnAuthExtraInfoCache vpnAuthExtraInfoCache) {
        // cache对象
        VpnAuthExtraInfoCache vpnCache = vpnAuthExtraInfoCache;
        if (null == vpnCache) {
            vpnCache = new VpnAuthExtraInfoCache();
        }
        // 更新cache
        saveVpnAuthCache(vpnCache, accountName, request);

        // 把构造的id存入到cache里面
        AbstractProtocolLogUtil.buildIdForVpnCache(request, vpnCache);

        vpnCache.setTenantId(request.getTenantId());

        // 设置ssid入缓存
        vpnCache.setSsid(request.getSsid());

        vpnCache.setType(request.getType());

        // 设置filter到缓存
        vpnCache.setFilter(request.getFilter());

        // Org and role fields are refreshed only when the request has an account; otherwise a
        // reused entry keeps its earlier values.
        BigAccountEntity account = request.getAccount();
        if (account != null) {
            vpnCache.setOrgId(account.getOrgId());
            vpnCache.setOrgName(account.getOrgName());
            vpnCache.setRoleName(account.getRoleName());
            vpnCache.setUserGroupBsid(account.getUserGroupBsid());
        }
        vpnCache.setStationId(request.getDeviceGroupId());

        // Service type 1 is stored as auth mode 15, in line with the callers' request rewrite; any
        // other type is stored unchanged, for example 12 stays 12.
        if (1 == request.getServiceType()) {
            vpnCache.setAuthMode(15);
        } else {
            vpnCache.setAuthMode(request.getServiceType());
        }

        vpnCache.setUserType(request.getUserType());
        return vpnCache;
    }

    /**
     * The author rule is copied when present. Its user group id becomes the UCL group id only when
     * an authorization result exists and the id is at least 1, so an id of 0 keeps the earlier
     * value. Rule id and name are copied only when an authentication rule is present.
     */
    private static void saveVpnAuthCache(VpnAuthExtraInfoCache vpnAuthExtraInfoCache, String accountName,
                                         RadiusRequest request) {
        vpnAuthExtraInfoCache.setAccountName(accountName);
        if (null != request.getFilter()) {
            vpnAuthExtraInfoCache.setFilter(request.getFilter());
        }
        if (null != request.getAuthorRule()) {
            vpnAuthExtraInfoCache.setAuthorRule(request.getAuthorRule());
            if (null != request.getAuthorRule().getAuthorizationResultEntity()
                    && request.getAuthorRule().getAuthorizationResultEntity().getUserGroupId() >= 1) {
                vpnAuthExtraInfoCache
                        .setUclGroupId(request.getAuthorRule().getAuthorizationResultEntity().getUserGroupId());
            }
        }

        if (null != request.getAuthenRule()) {
            vpnAuthExtraInfoCache.setAuthenRuleId(request.getAuthenRule().getId());
            vpnAuthExtraInfoCache.setAuthenRuleName(request.getAuthenRule().getName());
        }

        // A new entry starts its auth count at 1, and a reused entry is incremented in place, for
        // example from 2 to 3. The last auth time is refreshed on every call.
        if (null == vpnAuthExtraInfoCache.getAuthCount()) {
            vpnAuthExtraInfoCache.setAuthCount(new AtomicInteger(1));
        } else {
            vpnAuthExtraInfoCache.getAuthCount().incrementAndGet();
        }
        vpnAuthExtraInfoCache.setLastAuthTime(System.currentTimeMillis());

    }

    /**
     * Acts only when the EAP session is flagged with an inner account change; the user status is
     * found through the session's State attribute, and its log record is updated.
     */
    private void processInnerAccountInfoChange(RadiusRequest request) {
        AcmEapSession session = request.getAcmEapSession();
        if (null == session) {
            log.debug("AcmEapSession is null");
            return;
        }

        if (!session.isInnerAccountInfoChange()) {
            return;
        }
        log.debug(" -------------+++");
        RadiusAttribute key = session.getState();
        RadiusUserStatus status = AbstractProtocolUtil.getUserStatus(key);

        // 处理内嵌session的账户变化情况
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = status.getRadiusLog();

        if (null == radiusLoginOrLogoutLog) {
            return;
        }

        // With an account, name, id, org, bsid and validity period are copied. Without one, the
        // name is decoded from the session's bytes as UTF-8, or left empty, and the id is cleared.
        AccountEntity account = session.getAccount();
        if (null != account) {
            radiusLoginOrLogoutLog.setAccountName(account.getAccountName());
            radiusLoginOrLogoutLog.setAccountId(account.getAccountId());
            radiusLoginOrLogoutLog.setOrgId(account.getOrgId());
            radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(account.getOrgId()));
            radiusLoginOrLogoutLog.setBsid(account.getUserGroupBsid());
            radiusLoginOrLogoutLog.setValidPeriod(account.getValidPeriod());
            radiusLoginOrLogoutLog.setValidBeginPeriod(account.getValidBeginPeriod());
        } else {
            if (null == session.getAccountName()) {
                radiusLoginOrLogoutLog.setAccountName("");
            } else {
                radiusLoginOrLogoutLog.setAccountName(new String(session.getAccountName(), StandardCharsets.UTF_8));
            }
            radiusLoginOrLogoutLog.setAccountId("");
        }

        // This runs in both branches, so the session's org id and name replace any org values
        // copied from the account.
        radiusLoginOrLogoutLog.setOrgId(session.getOrgId());
        radiusLoginOrLogoutLog.setOrgName(RadiusServerHelperBase.getOrgNameById(session.getOrgId()));
        radiusLoginOrLogoutLog.setAutoAccess(request.isAutoAccess());

        // The online user is initialised only on response code 2, using the MAC read from
        // attribute 31.
        if (2 == request.getResponseCode()) {
            String mac = RadiusServerHelperBase.getMACAddress(request
                    .getSingleRecvAttributeByType((byte) 31));
            AbstractProtocolAccountUtil.initOnlineUser(request, radiusLoginOrLogoutLog, mac);
        }
    }
}
