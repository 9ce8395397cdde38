/*
 * Singleton delete queue for PortalMac records. enQueue withdraws matching pending inserts and
 * updates from the other two queues, then queues the entity once. The inherited flush deletes the
 * queued ids from both the database DAO and the cache DAO. cleanPortalMacData counts all stored
 * records, reads them in pages of up to 500, and queues each record that
 * PortalMacFirstUtils.isExpired reports as expired from its expiry unit, expiry value and login
 * time. Per-run totals are gathered in a map and logged as a warning when any records were found.
 */
package com.huawei.campus.radius.authentication.dao.queue.child;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radius.authentication.dao.queue.base.PortalMacQueueForDB;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortalMac删除队列
 *
 */
public final class PortalMacQueueForReDB extends PortalMacQueueForDB {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalMacQueueForReDB.class);

    private static final PortalMacQueueForReDB QUEUE_FOR_RE_DB = new PortalMacQueueForReDB();

    private PortalMacQueueForReDB() {
        // 待删除PortalMac队列大小5W
        dbQueue = new ArrayBlockingQueue<>(50000);
    }

    public static PortalMacQueueForReDB getInstance() {
        return QUEUE_FOR_RE_DB;
    }

    @Override
    public void enQueue(PortalMacFirstEntity portalMacFirstEntity) {
        // Withdrawing the entity from the insert and update queues stops a pending insert or
        // update from writing a record that is about to be deleted. Either queue may simply not
        // hold it.
        if (!PortalMacQueueForInDB.getInstance().getDbQueue().remove(portalMacFirstEntity)) {
            LOGGER.error("remove portalMac entity from dbQueue has a error in add process");
        }
        if (!PortalMacQueueForUpDB.getInstance().getDbQueue().remove(portalMacFirstEntity)) {
            LOGGER.error("remove portalMac entity from dbQueue has a error in update process");
        }
        // An entity already waiting for deletion is not queued a second time.
        if (dbQueue.contains(portalMacFirstEntity)) {
            LOGGER.info("portal mac already exists");
            return;
        }
        if (!dbQueue.offer(portalMacFirstEntity)) {
            LOGGER.warn("[updateQueue]Queue is full.");
        }
    }

    @Override
    public void executorQueueToDB(List<PortalMacFirstEntity> portalMacList) {
        // Only ids are read, so entities built with just an id are enough. The same id list is
        // removed from the database first and then from the cache.
        List<String> ids = getPortalMacIds(portalMacList);
        BeanFactory.getBean(PortalMacFirstDaoImpl.class).deleteList(ids);
        BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class).deleteList(ids);
    }

    private List<String> getPortalMacIds(List<PortalMacFirstEntity> portalMacList) {
        List<String> ids = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(portalMacList)) {
            for(PortalMacFirstEntity entity : portalMacList) {
                ids.add(entity.getId());
            }
        }
        return ids;
    }

    public void cleanPortalMacData() {
        int count = searchPortalMacSize();
        // With zero stored records no page is read.
        if (0 != count) {
            dealPage(count);
        }
    }

    private int searchPortalMacSize() {
        int portalMacSize = (int) BeanFactory.getBean(PortalMacFirstDaoImpl.class).countAllData();
        LOGGER.info("portalMac count all size is {}", portalMacSize);
        return portalMacSize;
    }

    private void dealPage(int portalMacSize) {
        int pageIndex = 0;
        int size = portalMacSize;
        boolean macCleanEndFlag = false;
        Map<String, Integer> deleteNumber = buildMapValue();
        int currentSize = 0;
        while (!macCleanEndFlag) {
            // Splits the count into pages of 500, with the remainder last. For 1200 records the
            // loop passes (page 0, 500), (page 1, 500), (page 2, 200) and then stops. An exact
            // multiple such as 1000 ends with a full second page of 500.
            if (size > 500) {
                size -= 500;
                currentSize = 500;
            } else {
                currentSize = size;
                macCleanEndFlag = true;
            }
            cleanPortalMacByPage(pageIndex, currentSize, deleteNumber);
            pageIndex++;
        }
        dealDeleteCount(deleteNumber);
    }

    private void dealDeleteCount(Map<String, Integer> deleteNumber) {
        Integer userNotExistPoralMacRecordSize = deleteNumber.get("userNotExistPoralMacRecord");
        Integer expiredPortalMacRecordSize = deleteNumber.get("expiredPortalMacRecord");
        // Both counters start at 0 in buildMapValue, so unboxing here always finds a value.
        Integer totalRecord = userNotExistPoralMacRecordSize + expiredPortalMacRecordSize;
        if (totalRecord > 0) {
            LOGGER.warn("Total record size is {}.", totalRecord);
        }
    }

    private Map<String, Integer> buildMapValue() {
        Map<String, Integer> deleteNumber = new ConcurrentHashMap<>();
        deleteNumber.put("userNotExistPoralMacRecord", 0);
        deleteNumber.put("expiredPortalMacRecord", 0);
        return deleteNumber;
    }

    private void cleanPortalMacByPage(int currentPage, int pageSize, Map<String, Integer> deleteNumber) {
        List<PortalMacFirstEntity> portalMacFirstEntities =
                BeanFactory.getBean(PortalMacFirstDaoImpl.class).findByPage(currentPage,
                        pageSize);
        int userNotExistSize = 0;
        int expiredPortalMacSize = cleanExpired(portalMacFirstEntities);
        dealMap(deleteNumber, userNotExistSize, expiredPortalMacSize);
    }

    private int cleanExpired(List<PortalMacFirstEntity> portalMacFirstEntities) {
        List<PortalMacFirstEntity> deleteList = new ArrayList<>();
        for (PortalMacFirstEntity portalMacFirstEntity : portalMacFirstEntities) {
            if (PortalMacFirstUtils.isExpired(portalMacFirstEntity.getAuthExpireUnit(),
                    portalMacFirstEntity.getAuthExpire(), portalMacFirstEntity.getLoginTime())) {
                LOGGER.info("portalMacFirstEntity Re is Expired is {} ssid is {} terminal mac is {}",
                        portalMacFirstEntity.getSsidId(), portalMacFirstEntity.getSsid(),
                        CommonStrUtil.anonymousStr(portalMacFirstEntity.getTerminalMac()));
                deleteList.add(portalMacFirstEntity);
            }
        }
        // Expired records are queued, not deleted here. The deletion waits for this queue's next
        // dealThread flush.
        removePortalMacListToQueue(deleteList);
        LOGGER.info("portal2.0 mac Delete expired portal mac record successfully, the size is {}!",
                deleteList.size());
        return deleteList.size();
    }

    private void dealMap(Map<String, Integer> deleteNumber, int userNotExistSize, int expiredPortalMacSize) {
        Integer userNotExistPoralMacRecordSize = deleteNumber.get("userNotExistPoralMacRecord");
        Integer expiredPortalMacRecordSize = deleteNumber.get("expiredPortalMacRecord");
        // Adds this page's counts to the running totals that dealDeleteCount sums after the last
        // page.
        deleteNumber.put("userNotExistPoralMacRecord", userNotExistPoralMacRecordSize + userNotExistSize);
        deleteNumber.put("expiredPortalMacRecord", expiredPortalMacRecordSize + expiredPortalMacSize);
    }

    private void removePortalMacListToQueue(List<PortalMacFirstEntity> portalMacFirstEntities) {
        if (CollectionUtil.isCollectionEmpty(portalMacFirstEntities)) {
            return;
        }
        PortalMacFirstEntity entity = null;
        for (PortalMacFirstEntity portalMacFirstEntity : portalMacFirstEntities) {
            // A fresh entity carrying only the id is queued, which is all that executorQueueToDB
            // reads.
            entity = new PortalMacFirstEntity();
            entity.setId(portalMacFirstEntity.getId());
            enQueue(entity);
        }
    }
}
