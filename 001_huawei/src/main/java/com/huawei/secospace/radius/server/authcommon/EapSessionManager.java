/*
 * Holds in-progress EAP sessions in one process-wide concurrent map keyed by RadiusAttribute and
 * reached through a singleton. put, get and remove act on that map directly, and getSessionMap
 * returns the live map itself. cleanSessionMap is the only method here that discards expired
 * sessions. It closes each one and copies its authentication step into the matching user status
 * log before removing the entry.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusUserStatus;
import com.huawei.secospace.radius.server.RadiusServer;

import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EapSessionManager {
    /**
     * Used here only to decide whether to log the size before cleaning; nothing in this class
     * limits put.
     */
    public static final int MAX_SESSION_MAP_SIZE = 6000;

    private static final Logger LOG = LoggerFactory.getLogger(EapSessionManager.class);

    private static final EapSessionManager MANAGER = new EapSessionManager();

    // key: radiusAttribute
    private static Map<RadiusAttribute, AcmEapSession> sessionMap = new ConcurrentHashMap<>();

    private EapSessionManager() {
    }

    public static EapSessionManager getInstance() {
        return MANAGER;
    }

    public static int getCurrentSessionNumber() {
        return sessionMap.size();
    }

    public static void cleanSessionMap() {
        if (sessionMap.size() > MAX_SESSION_MAP_SIZE && LOG.isDebugEnabled()) {
            LOG.debug("EapHandler.cleanSessionMap: before clean, map.size = {}", sessionMap.size());
        }

        // Walks the live ConcurrentHashMap. Its iterator does not throw on concurrent changes and
        // supports remove, but sessions added during the loop may or may not be visited.
        Set<Map.Entry<RadiusAttribute, AcmEapSession>> set = sessionMap.entrySet();
        Iterator<Map.Entry<RadiusAttribute, AcmEapSession>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<RadiusAttribute, AcmEapSession> entry = iterator.next();
            AcmEapSession session = entry.getValue();
            if (session.isExpired()) {
                RadiusAttribute item = entry.getKey();
                // The user status may be missing or have no log; the Optional chain then skips
                // copying the step.
                RadiusUserStatus rus = RadiusServer.getRadiusUserStatus(item);
                Optional.ofNullable(rus).map(RadiusUserStatus::getRadiusLog)
                    .ifPresent(radiusLoginOrLogoutLog -> radiusLoginOrLogoutLog.setProcessStep(session.getAuthProcessStep()));
                session.closeSession();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("session is expired, and entry remove. state: {}",
                        RadiusRequestBaseStaticHandler.bytesToString(item.getAttributeByte()));
                }
                // Removes through the iterator, so the entry just examined is the one deleted even
                // while other threads use the map.
                iterator.remove();
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("EapHandler.cleanSessionMap: after clean, map.size = {}", sessionMap.size());
        }
    }

    public void remove(RadiusAttribute ra) {
        sessionMap.remove(ra);
    }

    public AcmEapSession get(RadiusAttribute ra) {
        return sessionMap.get(ra);
    }

    public Map<RadiusAttribute, AcmEapSession> getSessionMap() {
        return sessionMap;
    }

    public void put(RadiusAttribute ra, AcmEapSession session) {
        sessionMap.put(ra, session);
    }
}
