package com.huawei.campus.portal.dao.api;

import com.huawei.campus.portal.cache.entity.SessionCacheEntity;

import java.util.Map;
import java.util.Set;

/**
 * PortalSession缓存接口
 *
 */
public interface PortalSessionDaoApi {
    /**
     * 获取用户会话缓存数据，key:sessionId
     *
     * @param sessionId 会话id，主键
     * @return SessionCacheEntity
     */
    SessionCacheEntity getSession(String sessionId);

    /**
     * 获取多个会话数据
     *
     * @param keys 多个sessionId
     * @return map
     */
    Map<String, SessionCacheEntity> getAllSession(Set<String> keys);

    /**
     * 根据终端ID获取会话ID
     *
     * @param terminalIdentify 用户会话信息同步缓存key
     * @return 会话id
     */
    String getSessionIdByTerminal(String terminalIdentify);

    /**
     * Looks up the session bound to a terminal by going through the terminal-to-session mapping
     * first.
     */
    SessionCacheEntity getSessionByTerminal(String terminalIdentify);

    /**
     * 保存相关缓存
     *
     * @param sessionId           sessionid
     * @param sessionCacheEntity sessionentity
     */
    void saveSessionCacheEntity(String sessionId, SessionCacheEntity sessionCacheEntity);

    /**
     * Saves several sessions in one call. Each map key is the session id that its entity is stored
     * under.
     */
    void saveAllSessionCacheEntity(Map<String, SessionCacheEntity> sessionCacheEntities);
}
