/*
 * Reads and writes portal session entries in the session cache, and finds a terminal's session
 * through a second terminal-to-session cache; both caches come from PortalAuthenticationDaoUtils.
 * The single lookups return null for an empty key, a missing entry, a CacheTransportException or
 * an IllegalArgumentException, so callers must check for null. The batch read and both writes have
 * no such guard, so any exception reaches the caller.
 */
package com.huawei.campus.portal.dao.impl;

import com.huawei.campus.cache.exception.CacheTransportException;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.cache.entity.TerminalToSessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campus.radius.authentication.dao.util.PortalAuthenticationDaoUtils;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class PortalSessionDaoImpl implements PortalSessionDaoApi {
    private static final Logger log = LoggerFactory.getLogger(PortalSessionDaoImpl.class);

    /**
     * 获取用户会话缓存数据，key:sessionId
     *
     * @param sessionId 会话id，主键
     * @return SessionCacheEntity
     */
    @Override
    public SessionCacheEntity getSession(String sessionId) {
        try {
            // An empty id returns null without a cache call.
            if (StringUtil.isStringEmpty(sessionId)) {
                return null;
            }
            return PortalAuthenticationDaoUtils.getSessionCache().get(sessionId);
        } catch (CacheTransportException | IllegalArgumentException e) {
            log.error("[getSession] Get cache wih exception {}", e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, SessionCacheEntity> getAllSession(Set<String> sessionIds) {
        // There is no empty check or catch here. The whole key set goes to the cache in one getAll
        // call, and any cache exception reaches the caller.
        return PortalAuthenticationDaoUtils.getSessionCache().getAll(sessionIds);
    }

    /**
     * 根据终端ID获取会话ID
     *
     * @param terminalIdentify 用户会话信息同步缓存key
     * @return 会话id
     */
    @Override
    public String getSessionIdByTerminal(String terminalIdentify) {
        try {
            if (StringUtil.isStringEmpty(terminalIdentify)) {
                return null;
            }
            // The lookup takes two steps. The terminal cache maps the terminal identifier to an
            // entry holding the session id, and that id is then the key into the session cache.
            TerminalToSessionCacheEntity entity =
                PortalAuthenticationDaoUtils.getTerminalMapCache().get(terminalIdentify);
            if (entity == null) {
                return null;
            } else {
                return entity.getSessionId();
            }
        } catch (CacheTransportException | IllegalArgumentException e) {
            log.error("[getSessionIdByTerminal] Get cache wih exception {}", e.getMessage());
            return null;
        }
    }

    @Override
    public SessionCacheEntity getSessionByTerminal(String terminalIdentify) {
        try {
            // Chains the two lookups. A terminal with no mapping gives a null id, which then goes
            // through getSession's own emptiness check and catch.
            return this.getSession(this.getSessionIdByTerminal(terminalIdentify));
        } catch (CacheTransportException | IllegalArgumentException e) {
            log.error("[getSessionByTerminal] Get cache wih exception {}", e.getMessage());
            return null;
        }
    }

    @Override
    public void saveSessionCacheEntity(String sessionId, SessionCacheEntity sessionCacheEntity) {
        // Writes with putKv under the given id, which is the key getSession reads with.
        PortalAuthenticationDaoUtils.getSessionCache().putKv(sessionId, sessionCacheEntity);
    }

    @Override
    public void saveAllSessionCacheEntity(Map<String, SessionCacheEntity> map) {
        PortalAuthenticationDaoUtils.getSessionCache().putAll(map);
    }
}
