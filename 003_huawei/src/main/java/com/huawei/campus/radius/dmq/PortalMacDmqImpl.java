/*
 * Handles a portal MAC message by deleting the stored first-stage portal MAC records that match
 * the message's user IDs and source IDs, first through the database DAO and then through the cache
 * DAO. consumeDmq checks the table count and stops early when it is empty. Otherwise
 * getPortalMacIds looks up matching entities in batches and reduces them to a set of record IDs.
 * Both delete calls receive that same ID set. The DAOs are looked up from BeanFactory on each call
 * rather than held in fields.
 */
package com.huawei.campus.radius.dmq;

import com.huawei.campus.accountservice.portalmac.model.dmq.PortalMacDmq;
import com.huawei.campus.common.util.algorithm.SplitUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * portal cloud mac消息消费
 *
 */
@Component
public class PortalMacDmqImpl implements DmqConsumerFactory.PortalMacDmqApi {
    private static final Logger log = LoggerFactory.getLogger(PortalMacDmqImpl.class);
    /**
     * Chunk size for the ID lookups: user and source ID lists are split into lists of this size,
     * and each one is queried separately.
     */
    private static final int BATCH_SIZE = 100;

    @Override
    public void consumeDmq(PortalMacDmq.PortalMacMsg portalMacMsg) {
        PortalMacFirstDaoImpl portalMacFirstDao = BeanFactory.getBean(PortalMacFirstDaoImpl.class);
        long count = portalMacFirstDao.countAllData();
        // With an empty table, no lookups run and the cache DAO is never fetched, so neither store
        // is touched.
        if (count == 0) {
            log.info("PortalMacEntity is empty.");
            return;
        }
        Set<String> ids = getPortalMacIds(portalMacMsg);
        // The database rows are removed before the cache entries, and both use the same ID set.
        portalMacFirstDao.deleteList(ids);
        PortalMacFirstCacheDaoImpl portalMacFirstCacheDao = BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class);
        portalMacFirstCacheDao.deleteSet(ids);
    }

    private Set<String> getPortalMacIds(PortalMacDmq.PortalMacMsg portalMacMsg) {
        final List<PortalMacFirstEntity> result = new ArrayList<>();
        // Each chunk produces one DAO query, and its entities are appended to result.
        for (List<String> userIds : SplitUtil.splitListWithPadding(portalMacMsg.getUserIdsList(), BATCH_SIZE, "1")) {
            result.addAll(BeanFactory.getBean(PortalMacFirstDaoImpl.class).getPortalMacListByUserIds(userIds));
        }
        log.info("userIds size = {}, portalMacId size = {}", portalMacMsg.getUserIdsCount(), result.size());
        for (List<String> sourceIds : SplitUtil.splitListWithPadding(portalMacMsg.getSourceIdsList(), BATCH_SIZE, "1")) {
            result.addAll(BeanFactory.getBean(PortalMacFirstDaoImpl.class).getPortalMacListBySourceIds(sourceIds));
        }
        // result already holds the user-ID matches, so the size logged here is the combined total
        // of both lookups.
        log.info("userIds size = {}, portalMacId size = {}", portalMacMsg.getSourceIdsCount(), result.size());
        // Collecting to a Set collapses duplicates, so a record matched by both a user ID and a
        // source ID yields one ID.
        return result.stream().map(PortalMacFirstEntity::getId).collect(Collectors.toSet());
    }
}
