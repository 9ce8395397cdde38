/*
 * Tracks PAP sessions in one process-wide concurrent map keyed by the RADIUS State attribute.
 * findPapSession creates and registers a session when a request carries no State, and looks one up
 * when it does. cleanSessionMap drops entries whose session reports itself expired. The map is
 * static, so the singleton's instance methods and the static methods all work on the same entries.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmPapSession;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusStat;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PapSessionManager {
    private static final Logger log = LoggerFactory.getLogger(PapSessionManager.class);

    private static final PapSessionManager MANAGER = new PapSessionManager();

    /**
     * Enforced only when findPapSession creates a session; put does not check it, and
     * cleanSessionMap uses it only to decide whether to log the size.
     */
    private static final int MAX_SESSION_MAP_SIZE = 6000;
    /**
     * Static and concurrent, so cleanup can iterate while request threads add or remove sessions.
     */
    private static Map<RadiusAttribute, AcmPapSession> sessionMap = new ConcurrentHashMap<>();

    private PapSessionManager() {

    }

    public static PapSessionManager getInstance() {
        return MANAGER;
    }

    public void remove(RadiusAttribute ra) {
        sessionMap.remove(ra);
    }

    public AcmPapSession get(RadiusAttribute ra) {
        return sessionMap.get(ra);
    }

    /**
     * Returns the live map itself, so changes made through it act directly on the stored sessions.
     */
    public Map<RadiusAttribute, AcmPapSession> getSessionMap() {
        return sessionMap;
    }

    public void put(RadiusAttribute ra, AcmPapSession session) {
        sessionMap.put(ra, session);
    }

    public static int getCurrentSessionNumber() {
        return sessionMap.size();
    }

    /**
     * Clean the expired sessions.
     */
    public static void cleanSessionMap() {
        if (sessionMap.size() > MAX_SESSION_MAP_SIZE) {
            log.debug("PapHandler.cleanSessionMap: before clean, map.size = {}", sessionMap.size());
        }
        // ConcurrentHashMap iterators are weakly consistent, so this loop does not throw on
        // concurrent updates and may or may not see entries added during the scan.
        Iterator<Map.Entry<RadiusAttribute, AcmPapSession>> ite = (sessionMap.entrySet()).iterator();

        while (ite.hasNext()) {
            Map.Entry<RadiusAttribute, AcmPapSession> entry = ite.next();
            AcmPapSession session = entry.getValue();
            if (session.isExpired()) {
                RadiusAttribute item = entry.getKey();
                if (log.isDebugEnabled()) {
                    log.debug("session is expired, and entry remove. state:{}", RadiusRequestBaseStaticHandler
                            .bytesToString(item.getAttributeByte()));
                }
                // Removing through the iterator deletes the entry from the shared map itself.
                ite.remove();
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("PapSessionManager.cleanSessionMap: after clean, map.size ={} ", sessionMap
                .size());
        }
    }

    /**
     * find pap session by state attribute.
     *
     * @param stateAttr state
     * @param request   request
     * @return session
     */
    public static AcmPapSession findPapSession(RadiusAttribute stateAttr, RadiusRequest request) {
        AcmPapSession session;

        // 如果没有state，为第一报文，否则，查找sessionMap表
        if (stateAttr == null) {
            // 检查sessionMap数量，如果达到上限，返回null
            if (PapSessionManager.getInstance().getSessionMap().size() >= MAX_SESSION_MAP_SIZE) {
                log.info("PapHandler.findPapSession: sessionMap.size()>=PapSessionManager.MAX_SESSION_MAP_SIZE, size={}",
                    PapSessionManager.getInstance().getSessionMap().size());
                RadiusStat.getInstance().papSessionQueueFullCount();
                return null;
            }
            session = new AcmPapSession();
            request.appendAuthProcessStep(637);
            // Keyed by the session's own State value, which the client sends back on its next
            // request; that value is what the lookup in the else branch matches.
            PapSessionManager.getInstance().put(session.getState(), session);

        } else {
            session = PapSessionManager.getInstance().get(stateAttr);

            if (session != null) {
                request.appendAuthProcessStep(638);
            } else {
                // On a miss the method returns null; this branch only logs the unknown State and
                // the keys currently stored.
                byte[] state = stateAttr.getAttributeByte();
                if (log.isDebugEnabled()) {
                    log.debug("session not found, state={}", RadiusRequestBaseStaticHandler.bytesToString(state));
                }

                // 仅debug
                Set<RadiusAttribute> keys = PapSessionManager.getInstance().getSessionMap().keySet();
                Iterator<RadiusAttribute> it = keys.iterator();
                while (it.hasNext()) {
                    RadiusAttribute item = it.next();
                    if (log.isDebugEnabled()) {
                        log.debug("papsession not found, map item:{}", RadiusRequestBaseStaticHandler
                                .bytesToString(item.getAttributeByte()));
                    }
                }
            }
        }

        return session;
    }
}
