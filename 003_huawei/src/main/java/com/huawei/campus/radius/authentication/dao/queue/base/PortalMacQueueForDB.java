/*
 * Base for the three PortalMac write-behind queues. Subclasses put entities into dbQueue through
 * enQueue, and a later dealThread call drains everything queued and hands it to executorQueueToDB
 * in slices of at most 1000. Subclasses must assign dbQueue in their constructors, because
 * dealThread reads it without a null check. drainTo empties the queue in one step, so entities
 * offered during a flush wait for the next dealThread call.
 */
package com.huawei.campus.radius.authentication.dao.queue.base;

import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalMac队列上层基类
 *
 */
public abstract class PortalMacQueueForDB {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacQueueForDB.class);

    protected BlockingQueue<PortalMacFirstEntity> dbQueue;

    /**
     * Gives the number of 1000-item slices, rounding up: 2500 gives 2 + 1 = 3, while 2000 gives
     * exactly 2.
     */
    private int batchTimes(int size) {
        if (size % 1000 == 0) {
            return size / 1000;
        }
        return size / 1000 + 1;
    }

    private void dealQueueByPage(List<PortalMacFirstEntity> portalMacList) {
        LOGGER.info("radius {} portalmac to db start, size = {}", this.getClass(), portalMacList.size());
        int times = batchTimes(portalMacList.size());
        for (int i = 0; i < times; i++) {
            int beginNumber = i * 1000;
            int endNumber = Math.min((i + 1) * 1000,
                    portalMacList.size());
            // subList is a view over the drained list, so 2500 items are passed as index ranges
            // 0-999, 1000-1999 and finally 2000-2499.
            List<PortalMacFirstEntity> pagePortalMacList = portalMacList.subList(beginNumber, endNumber);
            executorQueueToDB(pagePortalMacList);
        }
        LOGGER.info("radius {} portalmac to db finish, size = {}", this.getClass(), portalMacList.size());
    }

    public abstract void enQueue(PortalMacFirstEntity portalMacFirstEntity);

    public void dealThread() {
        if (dbQueue.isEmpty()) {
            LOGGER.debug("radius {} portal mac queue empty.", this.getClass());
            return;
        }
        // 取出全部待操作的mac, 执行操作
        List<PortalMacFirstEntity> portalMacIdList = new ArrayList<>();
        dbQueue.drainTo(portalMacIdList);
        if (!CollectionUtil.isCollectionEmpty(portalMacIdList)) {
            dealQueueByPage(portalMacIdList);
        }
    }

    public abstract void executorQueueToDB(List<PortalMacFirstEntity> portalMacList);

    public BlockingQueue<PortalMacFirstEntity> getDbQueue() {
        return dbQueue;
    }
}
