/*
 * Singleton queue of PortalMac entities waiting to be updated, bounded at 50000 and flushed
 * through PortalMacFirstDaoImpl.updatePortalMacList. enQueue folds an update into a still-pending
 * insert when one exists, and otherwise keeps a single pending update per entity.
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
 * PortalMac更新队列
 *
 */
public final class PortalMacQueueForUpDB extends PortalMacQueueForDB {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacQueueForUpDB.class);

    private static final PortalMacQueueForUpDB QUEUE_FOR_UP_DB = new PortalMacQueueForUpDB();

    private PortalMacQueueForUpDB() {
        // 待更新PortalMac队列大小5W
        dbQueue = new ArrayBlockingQueue<>(50000);
    }

    public static PortalMacQueueForUpDB getInstance() {
        return QUEUE_FOR_UP_DB;
    }

    @Override
    public void enQueue(PortalMacFirstEntity portalMacFirstEntity) {
        // 数据仍在待插入队列中时, 用更新后的数据替换待插入队列中的数据, 随插入一并入库
        if (PortalMacQueueForInDB.getInstance().getDbQueue().contains(portalMacFirstEntity)) {
            PortalMacQueueForInDB.getInstance().enQueue(portalMacFirstEntity);
            return;
        }
        // Dropping any equal queued update first keeps one update per entity, so the newest object
        // is the one written. When 50000 are pending, offer fails without blocking and the update
        // is lost with a warning.
        if (!dbQueue.remove(portalMacFirstEntity)) {
            LOGGER.error("remove portalMac entity from dbQueue error");
        }

        if (!dbQueue.offer(portalMacFirstEntity)) {
            LOGGER.warn("[updateQueue]Queue is full.");
        }
    }

    @Override
    public void executorQueueToDB(List<PortalMacFirstEntity> portalMacList) {
        BeanFactory.getBean(PortalMacFirstDaoImpl.class)
                .updatePortalMacList(portalMacList);
    }
}
