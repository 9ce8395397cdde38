/*
 * Tracks in-flight RADIUS proxy authentications and drives their retry, failover and timeout
 * handling. Sessions live in a static map keyed by the caller's key. registerSession creates them,
 * and updateRequestSession and updateResponseSession refresh them; each of these three resets the
 * retry counter and the timestamp. After start, a task runs every second over the sessions. It
 * resends those whose interval has passed, switches to another server in the template's list once
 * retries run out, and finally answers the client with an Access-Reject, logs the failure and
 * drops the session. Two slower tasks prune the balancing cache daily and clear the current-server
 * and secure-group caches every 30 seconds.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.compoent.aaa.min.util.ProxyHandlerHelper;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.proxy.RadiusRelayServer;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campus.radius.util.RadiusServerLogHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One eagerly created instance is exposed through getInstance. Every cache is a static
 * ConcurrentHashMap because the scheduled tasks and the public methods reach them from different
 * threads.
 */
public final class RadiusProxyAuthSessionMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusProxyAuthSessionMgr.class);

    /**
     * Written as the user type of the log entry that buildLog produces.
     */
    private static final int THIRD_PARTY_USER = 7;

    /**
     * Delay and period, in seconds, of the task that empties CURRENT_SERVER_CACHE and
     * SECURE_GROUP.
     */
    private static final int TIME_DIS = 30;

    /**
     * Service type recorded in the log entry that buildLog produces.
     */
    private static final int RADIUS_PROXY_SERVICE_TYPE = 12;

    /**
     * Error code embedded in the Reply-Message text of the generated Access-Reject.
     */
    private static final int RADIUS_PROXY_FAIL_CODE = 4135;

    /**
     * Header octets of a RADIUS attribute (type and length), added to the value length.
     */
    private static final int NUMBER_TWO = 2;

    /**
     * Period of both the session check and the balance cleanup; each schedule call supplies the
     * unit, seconds for the first and days for the second.
     */
    private static final int TIMER_PERIOD = 1;

    /**
     * Error code stored in the log entry written when every server has been tried without a usable
     * answer.
     */
    private static final int NO_RESPONSE = 159;

    private static RadiusProxyAuthSessionMgr instance = new RadiusProxyAuthSessionMgr();

    /**
     * Live proxy sessions by key; entries leave through unRegisterSession or when CheckAuthCache
     * gives up on them.
     */
    private static final ConcurrentHashMap<String, RadiusProxyAuthSession> AUTH_CACHE = new ConcurrentHashMap<>();

    /**
     * Relay server per key for load balancing; CheckAuthBalanceCache treats the keys as template
     * ids and drops those whose template is gone.
     */
    private static final ConcurrentHashMap<String, RadiusRelayServer> AUTH_BALANCING_CACHE
            = new ConcurrentHashMap<>();

    /**
     * Server currently in use per template id; changeAuthServerResend writes it on failover and
     * CheckAuthBackUpCache wipes it every 30 seconds.
     */
    private static final ConcurrentHashMap<String, RadiusRelayServer> CURRENT_SERVER_CACHE
            = new ConcurrentHashMap<>();

    /**
     * Secure group id lists by tenant id, also wiped every 30 seconds.
     */
    private static final ConcurrentHashMap<String, List<String>> SECURE_GROUP = new ConcurrentHashMap<>();

    /**
     * The three executors are null until start and are set back to null by stop; start uses null
     * to mean the task is not scheduled.
     */
    private ScheduledThreadPoolExecutor authCacheScheduled;

    private ScheduledThreadPoolExecutor authBalanceCacheScheduled;

    private ScheduledThreadPoolExecutor authBackUpScheduled;

    private RadiusProxyAuthSessionMgr() {
    }

    public static RadiusProxyAuthSessionMgr getInstance() {
        return instance;
    }

    /**
     * description: remove of sessionCache.
     *
     * @param key key of sessionCache
     */
    public void unRegisterSession(String key) {
        // A key with no session leaves the map unchanged.
        AUTH_CACHE.remove(key);
    }

    /**
     * description: get balance relay server of auth.
     *
     * @param key key of cache
     * @return relay server of auth
     */
    public RadiusRelayServer getBalanceRadiusRelayServer(String key) {
        // Returns null when no server is cached for the key.
        return AUTH_BALANCING_CACHE.get(key);
    }

    /**
     * description: put balance relay server of auth.
     *
     * @param key key of cache
     * @param radiusRelayServer relay server to put
     */
    public void putBalanceRadiusRelayServer(String key, RadiusRelayServer radiusRelayServer) {
        // Replaces any server already cached under the key; ConcurrentHashMap rejects null keys
        // and values with NullPointerException.
        AUTH_BALANCING_CACHE.put(key, radiusRelayServer);
    }

    /**
     * description: put secure group.
     *
     * @param tenantId tenant id
     * @param ids id list of secure group
     */
    public void putSecureGroup(String tenantId, List<String> ids) {
        // The list reference is stored as given, so readers see any later changes the caller makes
        // to it.
        SECURE_GROUP.put(tenantId, ids);
    }

    /**
     * description: get secure group.
     *
     * @param tenantId tenant id
     * @return id list of secure group
     */
    public List<String> getSecureGroup(String tenantId) {
        // Returns null for an unknown tenant and after the 30-second clear.
        return SECURE_GROUP.get(tenantId);
    }

    /**
     * description: get current relay server of auth.
     *
     * @param key key of cache
     * @return relay server of auth
     */
    public RadiusRelayServer getCurrentRadiusRelayServer(String key) {
        // Returns null until a server is put and again after the 30-second clear empties the map.
        return CURRENT_SERVER_CACHE.get(key);
    }

    /**
     * description: put current relay server of auth.
     *
     * @param key key of cache
     * @param radiusRelayServer relay server to put
     */
    public void putCurrentRadiusRelayServer(String key, RadiusRelayServer radiusRelayServer) {
        CURRENT_SERVER_CACHE.put(key, radiusRelayServer);
    }

    /**
     * description: get radiusProxy sessionCache.
     *
     * @param key key of sessionCache
     * @return radiusProxy sessionCache
     */
    public RadiusProxyAuthSession getRadiusProxySession(String key) {
        // Returns null when the key has no live session; RadiusProxyFacade and RadiusProxyFactory
        // use this to test whether an attribute value names one of these sessions.
        return AUTH_CACHE.get(key);
    }

    /**
     * description: register radiusProxy session to cache & schedule.
     *
     * @param key key of sessionCache
     * @param request radius request
     * @param datagramPacket datagram packet
     * @param radiusRelayTemplate template of radius relay
     * @param pEntity Portal Mac First Cache
     */
    public void registerSession(String key, RadiusRequest request, DatagramPacket datagramPacket,
        RadiusRelayTemplate radiusRelayTemplate, PortalMacFirstCacheEntity pEntity) {
        RadiusProxyAuthSession session = new RadiusProxyAuthSession();
        session.setRadiusRequest(request);
        // Copies the payload bytes into a new unpooled buffer so the session owns a copy separate
        // from the caller's packet; the expiry path in CheckAuthCache later releases it.
        DatagramPacket newDatagramPacket = new DatagramPacket(
            Unpooled.copiedBuffer(ByteBufUtil.getBytes(datagramPacket.content())),
            datagramPacket.recipient());
        session.setPacket(newDatagramPacket);
        // The same copy serves as both the current and the first packet.
        session.setFirstPacket(newDatagramPacket);
        session.setSessionTime(System.currentTimeMillis());
        // Zero retries and a switch count of 1 count the first server as already in use;
        // chooseResendPlan compares this count with the server list size.
        session.setCurrentRetryTimes(0);
        session.setSwitchCount(1);
        session.setRadiusRelayTemplate(radiusRelayTemplate);
        // Rule id and name stay unset when the request has no authentication rule; buildLog later
        // reads the name.
        if (request.getAuthenRule() != null) {
            session.setAuthenRuleId(request.getAuthenRule().getId());
            session.setAuthenRuleName(request.getAuthenRule().getName());
        }
        session.setCurrentServer(radiusRelayTemplate.getCurrentServer());
        session.setPortalMacFirstCacheEntity(pEntity);
        // Steps accumulate in one string, each followed by "&&".
        session.setProcessStep(session.getProcessStep() + request.getAuthProcessStep() + "&&");
        // Auth type 0 marks the sidemac service and 1 every other request.
        if (request.isSidemacService()) {
            session.setAuthType(0);
        } else {
            session.setAuthType(1);
        }
        // A session already stored under the same key is replaced.
        AUTH_CACHE.put(key, session);
    }

    /**
     * description: register radiusProxy request to session.
     *
     * @param key key of sessionCache
     * @param request radius request
     * @param packet datagram packet
     */
    public void updateRequestSession(String key, RadiusRequest request, DatagramPacket packet) {
        RadiusProxyAuthSession session = AUTH_CACHE.get(key);
        // Resetting the timestamp and the retry count restarts the resend countdown for the new
        // request; an unknown key is only logged.
        if (null != session) {
            session.setRadiusRequest(request);
            session.setPacket(packet);
            session.setSessionTime(System.currentTimeMillis());
            session.setCurrentRetryTimes(0);
            session.setProcessStep(session.getProcessStep() + request.getAuthProcessStep() + "&&");
        } else {
            LOGGER.error("Radius Proxy Session is null");
        }
    }

    /**
     * description: register radiusProxy response to session.
     *
     * @param key key of sessionCache
     * @param externState extern state
     * @param packet datagram packet
     * @param request radius request
     */
    public void updateResponseSession(String key, byte[] externState, DatagramPacket packet,
        RadiusRequest request) {
        RadiusProxyAuthSession session = AUTH_CACHE.get(key);
        // Stores the extern state and the new packet; like updateRequestSession, it restarts the
        // resend countdown.
        if (null != session) {
            session.setExternState(externState);
            session.setPacket(packet);
            session.setSessionTime(System.currentTimeMillis());
            session.setCurrentRetryTimes(0);
            session.setProcessStep(session.getProcessStep() + request.getAuthProcessStep() + "&&");
        } else {
            LOGGER.error("Radius Proxy Session is null");
        }
    }

    /**
     * description: schedule start.
     */
    public synchronized void start() {
        // Each executor is created only when it is null, so calling start again does not schedule
        // a task twice; synchronized keeps start and stop from interleaving.
        if (null == authCacheScheduled) {
            authCacheScheduled = ManagedExecutors
                .getInstance()
                .getScheduledThreadPool("ac_campus",
                "radiusAuth-proxyAuthScheduledThreadPool");
            LOGGER.info("the radius auth schedule start");
            // Checks sessions every second after a one-second delay; with a fixed delay, a slow
            // run pushes the next one back instead of overlapping it.
            authCacheScheduled.scheduleWithFixedDelay(new CheckAuthCache(), TIMER_PERIOD,
                TIMER_PERIOD, TimeUnit.SECONDS);
        }
        if (null == authBalanceCacheScheduled) {
            authBalanceCacheScheduled = ManagedExecutors
                .getInstance()
                .getScheduledThreadPool(
                "ac_campus", "radiusAuth-proxyAuthBalanceScheduledThreadPool");
            LOGGER.info("the radius auth balance schedule start");
            // The balance cleanup runs once a day.
            authBalanceCacheScheduled.scheduleWithFixedDelay(new CheckAuthBalanceCache(),
                TIMER_PERIOD, TIMER_PERIOD, TimeUnit.DAYS);
        }
        if (null == authBackUpScheduled) {
            authBackUpScheduled = ManagedExecutors
                .getInstance()
                .getScheduledThreadPool("ac_campus",
                "radiusAuth-proxyAuthBUScheduledThreadPool");
            LOGGER.info("the radius auth back up schedule start");
            // The server and secure-group caches are cleared every 30 seconds.
            authBackUpScheduled.scheduleWithFixedDelay(new CheckAuthBackUpCache(), TIME_DIS, TIME_DIS,
                TimeUnit.SECONDS);
            LOGGER.info("the radius auth back up schedule start success");
        }
    }

    /**
     * description: schedule stop.
     */
    public synchronized void stop() {
        // Shutting down and nulling each executor lets a later start create and schedule fresh
        // ones.
        authCacheScheduled.shutdown();
        LOGGER.info("the radius auth schedule stop");
        authCacheScheduled = null;
        authBalanceCacheScheduled.shutdown();
        LOGGER.info("the radius auth balance schedule stop");
        authBalanceCacheScheduled = null;
        authBackUpScheduled.shutdown();
        LOGGER.info("the radius auth back up schedule stop");
        authBackUpScheduled = null;
    }

    /**
     * Runs every second and moves each due session one step through its retry sequence: resend to
     * the current server, then fail over to another server, then reject.
     */
    static class CheckAuthCache implements Runnable {
        @Override
        public void run() {
            // Exceptions are caught so the sweep keeps running, because a periodic task that
            // throws is not run again by its executor.
            try {
                // dealResend can remove entries during this loop; ConcurrentHashMap iterators are
                // weakly consistent and allow that.
                for (Map.Entry<String, RadiusProxyAuthSession> radiusProxyAuthSessionEntry
                    : AUTH_CACHE.entrySet()) {
                    RadiusProxyAuthSession radiusProxyAuthSession = radiusProxyAuthSessionEntry.getValue();
                    RadiusRelayTemplate radiusRelayTemplate = radiusProxyAuthSession.getRadiusRelayTemplate();
                    // A session is due when more milliseconds have passed since its last send or
                    // update than the template's resend interval; for example, with an interval of
                    // 3000, a session stamped 3500 ms ago is handled on this pass.
                    if (System.currentTimeMillis() - radiusProxyAuthSession.getSessionTime()
                            > radiusRelayTemplate.getRadiusSendPolicy().getReSendInterval()) {
                        dealResend(radiusProxyAuthSession, radiusRelayTemplate, radiusProxyAuthSessionEntry.getKey());
                    }
                }
            } catch (Exception e) {
                LOGGER.error("clean radius proxy auth cache fail", e);
            }
        }

        private void resend(RadiusProxyAuthSession radiusProxyAuthSession) {
            // Counts the attempt before sending it.
            radiusProxyAuthSession.setCurrentRetryTimes(
                radiusProxyAuthSession.getCurrentRetryTimes() + 1);
            ProxyHandlerHelper.resend(radiusProxyAuthSession, radiusProxyAuthSession.getRadiusRequest());
        }

        private void dealResend(RadiusProxyAuthSession radiusProxyAuthSession,
            RadiusRelayTemplate radiusRelayTemplate, String key) {
            // Example: with reSendTimes 2, the counter goes from 0 to 1 to 2 over two resends; on
            // the next due check it equals 2 and the session moves to the else branch.
            if (radiusProxyAuthSession.getCurrentRetryTimes()
                    < radiusRelayTemplate.getRadiusSendPolicy().getReSendTimes()) {
                resend(radiusProxyAuthSession);
            } else {
                // Status 0 leads to failover or a reject; any other status drops the session
                // without a reply and releases its packet buffer.
                if (0 == radiusProxyAuthSession.getStatus().get()) {
                    chooseResendPlan(radiusProxyAuthSession, key);
                } else {
                    // remove returns null if the key was already removed, and then nothing is
                    // released.
                    RadiusProxyAuthSession removeRadiusProxyAuthSession = AUTH_CACHE.remove(key);
                    if (removeRadiusProxyAuthSession != null) {
                        removeRadiusProxyAuthSession.getPacket().release();
                    }
                }
            }
        }

        private void chooseResendPlan(RadiusProxyAuthSession radiusProxyAuthSession, String key) {
            // switchCount starts at 1, so with three servers the session fails over twice (count
            // 2, then 3), and the next exhaustion ends in a reject.
            if (radiusProxyAuthSession.getSwitchCount()
                    < radiusProxyAuthSession.getRadiusRelayTemplate().getAuthServerList().size()) {
                changeAuthServerResend(radiusProxyAuthSession);
            } else {
                // The reject is sent and the log built while the session still holds its request;
                // only then is the entry removed and its packet released.
                buildRejectPacket(radiusProxyAuthSession);
                buildLog(radiusProxyAuthSession);
                RadiusProxyAuthSession removeRadiusProxyAuthSession = AUTH_CACHE.remove(key);
                if (removeRadiusProxyAuthSession != null) {
                    removeRadiusProxyAuthSession.getPacket().release();
                }
            }
        }

        private void changeAuthServerResend(RadiusProxyAuthSession radiusProxyAuthSession) {
            // The current server's priority is used directly as the list index of the next server
            // and wraps to 0 once it reaches the list size; with three servers, priority 1 picks
            // index 1 and priority 3 picks index 0.
            int priority = radiusProxyAuthSession.getCurrentServer().getPriority();
            priority = priority >= radiusProxyAuthSession.getRadiusRelayTemplate().getAuthServerList().size() ? 0 :
                priority;
            radiusProxyAuthSession.setCurrentServer(
                radiusProxyAuthSession.getRadiusRelayTemplate().getAuthServerList().get(priority));
            // Publishes the new server under the template id, so getCurrentRadiusRelayServer
            // returns it until the 30-second clear.
            CURRENT_SERVER_CACHE.put(radiusProxyAuthSession.getRadiusRelayTemplate().getId(),
                radiusProxyAuthSession.getRadiusRelayTemplate().getAuthServerList().get(priority));
            radiusProxyAuthSession.setSwitchCount(radiusProxyAuthSession.getSwitchCount() + 1);
            // Resetting retries and the timestamp gives the new server the full number of resends
            // and a full interval before the next check.
            radiusProxyAuthSession.setCurrentRetryTimes(0);
            radiusProxyAuthSession.setSessionTime(System.currentTimeMillis());
            ProxyHandlerHelper.resend(radiusProxyAuthSession, radiusProxyAuthSession.getRadiusRequest());
        }

        private void buildRejectPacket(RadiusProxyAuthSession radiusProxyAuthSession) {
            RadiusRequest radiusRequest = buildSendRequest(radiusProxyAuthSession);
            // The reject goes to the request's remote address over the request's own channel
            // context.
            DatagramPacket packet = buildPacket(radiusRequest, radiusRequest.getRemoteAddress());
            ProxyHandlerHelper.sendPacket(radiusRequest.getChannelHandlerContext(), packet);
        }

        private RadiusRequest buildSendRequest(RadiusProxyAuthSession radiusProxyAuthSession) {
            // Reuses and changes the stored request rather than building a new one.
            RadiusRequest radiusRequest = radiusProxyAuthSession.getRadiusRequest();
            // Access-Reject
            radiusRequest.setResponseCode((byte) 3);
            radiusRequest.setRadiusAuthErrorCode(135);

            RadiusAttribute replyMessageAttr = buildReplyMessage();

            List<RadiusAttribute> attributeList = new ArrayList<>();
            // The Reply-Message is always added; Message-Authenticator (type 80) is copied from
            // the received attributes only when present.
            Optional.ofNullable(replyMessageAttr).ifPresent(attributeList::add);
            Optional.ofNullable(radiusRequest.getSingleRecvAttributeByType((byte) 80))
                .ifPresent(attributeList::add);

            radiusRequest.setSendAttributeList(attributeList);
            // The Message-Authenticator is recomputed after the attribute list is final, since its
            // value covers the whole packet.
            ProxyHandlerHelper.modifyMessageAuthenticator(radiusRequest, radiusRequest.getPsk(),
                    radiusRequest.getRadiusCode());

            return radiusRequest;
        }

        private RadiusAttribute buildReplyMessage() {
            String errorReason = "ErrorReason is NoResponse from Radius Third Party Server."
                + "ErrorCode:" + RADIUS_PROXY_FAIL_CODE;
            // Reply-Message attribute
            RadiusAttribute replyMessageAttr = new RadiusAttribute((byte) 18,
                (byte) (errorReason.getBytes(StandardCharsets.UTF_8).length + NUMBER_TWO));
            replyMessageAttr.setAttributeValue(errorReason.getBytes(StandardCharsets.UTF_8));
            return replyMessageAttr;
        }

        private DatagramPacket buildPacket(RadiusRequest radiusRequest, InetSocketAddress address) {
            byte[] respMsg = ProxyHandlerHelper.buildSendMsgByRadiusRequest(radiusRequest);
            // The Response Authenticator is written into the finished bytes, so this step must
            // follow building the message.
            ProxyHandlerHelper.modifyResponseAuthenticator(respMsg, radiusRequest.getPsk());
            return new DatagramPacket(Unpooled.copiedBuffer(respMsg), address);
        }
    }

    /**
     * Builds one failed-authentication log entry for a session that ran out of servers and queues
     * it on RadiusLogStoreSchedule.
     */
    private static void buildLog(RadiusProxyAuthSession radiusProxyAuthSession) {
        RadiusLoginOrLogoutLog radiusLoginOrLogoutLog = RadiusServerLogHelper
            .getRadiusLoginOrLogoutLog(radiusProxyAuthSession.getRadiusRequest(), 0);
        radiusLoginOrLogoutLog.setErrorCode(NO_RESPONSE);
        radiusLoginOrLogoutLog.setAuthenticationRuleName(radiusProxyAuthSession.getAuthenRuleName());
        radiusLoginOrLogoutLog.setAuthOrAccountingResult(1);
        radiusLoginOrLogoutLog.setUserType(String.valueOf(THIRD_PARTY_USER));
        radiusLoginOrLogoutLog.setServiceType(RADIUS_PROXY_SERVICE_TYPE);

        // User-Name attribute
        RadiusAttribute radiusAttribute = radiusProxyAuthSession.getRadiusRequest()
            .getSingleRecvAttributeByType((byte) 1);
        // The account name is the User-Name value decoded as UTF-8.
        byte[] username;
        username = radiusAttribute.getAttributeValue();
        String userNameStr = CharsetUtil.bytesToString(username, "UTF-8");
        radiusLoginOrLogoutLog.setAccountName(userNameStr);

        // Appends the closing steps and the current time in milliseconds, then copies the whole
        // step string into the log entry.
        radiusProxyAuthSession.setProcessStep(radiusProxyAuthSession.getProcessStep()
            + 199 + "&" + "##"
            + 651 + "&"
            + System.currentTimeMillis());
        radiusLoginOrLogoutLog.setProcessStep(radiusProxyAuthSession.getProcessStep());

        RadiusLogStoreSchedule.add(radiusLoginOrLogoutLog);
    }

    /**
     * Daily cleanup of AUTH_BALANCING_CACHE, whose keys are checked as template ids.
     */
    static class CheckAuthBalanceCache implements Runnable {
        @Override
        public void run() {
            try {
                for (Map.Entry<String, RadiusRelayServer> radiusRelayServer
                    : AUTH_BALANCING_CACHE.entrySet()) {
                    String templateId = radiusRelayServer.getKey();
                    // Entries whose template RadiusProxyAuthHandler no longer reports are removed
                    // while iterating, which ConcurrentHashMap allows.
                    if (!checkTemplateExist(templateId)) {
                        AUTH_BALANCING_CACHE.remove(templateId);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("clean radius proxy balance cache fail", e);
            }
        }

        private boolean checkTemplateExist(String templateId) {
            return RadiusProxyAuthHandler.checkTemplateExist(templateId);
        }
    }

    /**
     * description: backUp Cache.
     */
    static class CheckAuthBackUpCache implements Runnable {
        @Override
        public void run() {
            try {
                // After clearing, both getters return null until callers put values again, so a
                // failover choice or a group list lasts at most about 30 seconds.
                CURRENT_SERVER_CACHE.clear();
                LOGGER.debug("CURRENT_SERVER_CACHE clear success");
                SECURE_GROUP.clear();
                LOGGER.debug("SECURE_GROUP_CACHE clear success");
            } catch (Exception e) {
                LOGGER.error("CURRENT_SERVER_CACHE clear or SECURE_GROUP_CACHE fail", e);
            }
        }
    }
}
