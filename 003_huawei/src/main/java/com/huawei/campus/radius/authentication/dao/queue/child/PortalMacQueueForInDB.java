/*
 * Singleton queue of PortalMac entities waiting to be inserted, bounded at 50000 and flushed
 * through the inherited dealThread into PortalMacFirstDaoImpl.insertPortalMacList. The update and
 * delete queues reach it through getInstance to replace or withdraw pending inserts.
 */
package com.huawei.campus.radius.authentication.dao.queue.child;

import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radius.authentication.dao.queue.base.PortalMacQueueForDB;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalMac插入队列
 *
 */
public final class PortalMacQueueForInDB extends PortalMacQueueForDB {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacQueueForInDB.class);

    private static final PortalMacQueueForInDB QUEUE_FOR_IN_DB = new PortalMacQueueForInDB();

    private PortalMacQueueForInDB() {
        // 待插入PortalMac队列大小5W
        dbQueue = new ArrayBlockingQueue<>(50000);
    }

    public static PortalMacQueueForInDB getInstance() {
        return QUEUE_FOR_IN_DB;
    }

    @Override
    public void enQueue(PortalMacFirstEntity portalMacFirstEntity) {
        // Removing an equal entity first keeps one pending insert per entity and makes the newest
        // object the one written. A false return only means it was not queued yet.
        if (!dbQueue.remove(portalMacFirstEntity)) {
            LOGGER.debug("remove portalMac entity from dbQueue error");
        }

        // When 50000 entries are already pending, offer fails without blocking and the entity is
        // dropped with a warning.
        if (!dbQueue.offer(portalMacFirstEntity)) {
            LOGGER.warn("[addQueue]Queue is full.");
        }
    }

    @Override
    public void executorQueueToDB(List<PortalMacFirstEntity> portalMacList) {
        BeanFactory.getBean(PortalMacFirstDaoImpl.class)
                .insertPortalMacList(portalMacList);
    }
}
