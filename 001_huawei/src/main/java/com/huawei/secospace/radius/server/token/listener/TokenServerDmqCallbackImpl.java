/*
 * Keeps the local token-server caches in step with change messages taken from the message queue. A
 * delete message drops the server by id from two local caches. A modify message fetches the
 * current entity from the remote source and pushes it into both the local entity cache and the
 * server cache. Any other operation type is only logged.
 */
package com.huawei.secospace.radius.server.token.listener;

import com.huawei.campus.accountservice.radiustoken.model.dmq.RadiusTokenServer;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * TokenServer dmq回调实现
 */
@Component
public final class TokenServerDmqCallbackImpl implements DmqConsumerFactory.TokenServerDmqApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(TokenServerDmqCallbackImpl.class);

    /**
     * dmq消息消费回调
     *
     * @param msg TokenServer消息
     */
    @Override
    public void consumeDmq(RadiusTokenServer.RadiusTokenServerMsg msg) {
        LOGGER.info("Radius token dmq msgtype : {}.", msg.getOperType());
        switch (msg.getOperType()) {
            case delete:
                // Both removals use the message id; skipping either one would leave that cache
                // still serving the deleted server.
                TokenServerLocalCacheMgr.deleteTokenServerById(msg.getId());
                TokenServerLocalCacheMgr.deleteTokenServerCache(msg.getId());
                break;
            case modify:
                // The message carries only the id, so the current entity is fetched remotely and
                // that same entity feeds both refreshes below.
                RadiusTokenEntity tokenEntity = TokenServerLocalCacheMgr.queryTokenServerEntityFromRemote(msg.getId());
                TokenServerLocalCacheMgr.refreshTokenServerLocalCache(msg.getId(), tokenEntity);
                TokenServerLocalCacheMgr.getINSTANCE().refreshServerCache(tokenEntity);
                break;
            // Operation types other than delete and modify change nothing beyond the log line
            // above.
            default:
                break;
        }
    }
}
