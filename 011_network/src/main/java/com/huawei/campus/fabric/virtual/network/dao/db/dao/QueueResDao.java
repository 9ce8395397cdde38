package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.QueueResEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TaskType;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QueueRes Db operation util
 */
public class QueueResDao extends HibernateBaseDao<QueueResEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueueResDao.class);

    /**
     * Get the original default constructor
     */
    public QueueResDao() {
    }

    /**
     * constructor
     *
     * @param gtId gtId of transaction
     */
    public QueueResDao(final String gtId) {
        super(gtId);
    }

    /**
     * Query in-process instances
     *
     * @param vnId    vn Id
     * @param status  status
     * @param timeout Query timeout
     * @return List < QueueResEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<QueueResEntity> findQueuesInTime(final String vnId, final TaskType status, final long timeout)
            throws DataAccessException {
        // The window is measured in milliseconds back from now. A timeout of 60000 keeps entries
        // created within the last minute.
        long timestamp = System.currentTimeMillis() - timeout;
        // Strictly newer than the cutoff, so an entry created exactly at the boundary is left out.
        String hql = "from QueueResEntity tf where tf.vnId = ?0 and tf.status = ?1 and tf.createTime > ?2 ";
        Object[] params = {vnId, status, timestamp};
        return super.find(hql, params);
    }

    /**
     * Query in-process instances
     *
     * @param vnId vn Id
     * @return List < QueueResEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<QueueResEntity> findQueues(final String vnId) throws DataAccessException {
        String hql = "from QueueResEntity tf where tf.vnId = ?0 ";
        Object[] params = {vnId};
        return super.find(hql, params);
    }

    /**
     * Check if there are other VN instances in a fabric
     *
     * @param fabricId fabric id
     * @return List < QueueResEntity >
     * @throws DataAccessException DataAccessException
     */
    public List<QueueResEntity> findQueuesInFabric(final String fabricId) throws DataAccessException {
        // Oldest first by createTime, so the earliest queued entry in the fabric comes first.
        String hql = "from QueueResEntity tf where tf.fabricId = ?0 order by createTime ";
        Object[] params = {fabricId};
        return super.find(hql, params);
    }

    /**
     * Update the queue status of an instance
     *
     * @param queueId queue Id
     * @param status  updated status
     * @throws DataAccessException DataAccessException
     */
    public void updateQueue(final String queueId, final TaskType status) throws DataAccessException {
        // Changing status also resets createTime to now. This restarts the entry's window for
        // findQueuesInTime and deleteTimeOuts.
        String hql = "update QueueResEntity tf set tf.createTime = ?0, tf.status = ?1 where tf.id = ?2 ";
        long curTime = System.currentTimeMillis();
        Object[] params = {curTime, status, queueId};
        super.update(hql, params);
    }

    /**
     * Delete queue instance based on id
     *
     * @param ids id
     * @throws DataAccessException DataAccessException
     */
    public void deleteByIds(final List<String> ids) throws DataAccessException {
        LOGGER.info("deleteByid: {}", ids);
        String hql = "delete from QueueResEntity tf where tf.id in ?0 ";
        Object[] params = {ids};
        super.delete(hql, params);
    }

    /**
     * Delete queue instances that have timed out
     *
     * @param timeout timeout
     * @throws DataAccessException DataAccessException
     */
    public void deleteTimeOuts(final long timeout) throws DataAccessException {
        // Removes entries with createTime strictly older than now minus timeout, in milliseconds,
        // whatever their status or VN.
        long timestamp = System.currentTimeMillis() - timeout;
        String hql = "delete from QueueResEntity tf where tf.createTime < ?0 ";
        Object[] params = {timestamp};
        super.delete(hql, params);
    }
}
