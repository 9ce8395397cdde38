/*
 * Keeps a stored record per resource id so that resource work can later be undone or redone. Each
 * record holds a seqId, its type's enum ordinal, and a payload that the strategy registered for
 * that type converts to and from a string. Strategies must be added with addLogStrategy first,
 * since registerLogEntry ignores unregistered types. Undo and redo replay and then delete every
 * record of one seqId under a lock; the async forms do the same after a one-second delay.
 */
package com.huawei.campus.fabric.common.util.log.impl;

import com.huawei.campus.fabric.common.util.log.api.ELogType;
import com.huawei.campus.fabric.common.util.log.api.ILogEntry;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.campus.fabric.common.util.log.api.ILogStrategy;
import com.huawei.campus.fabric.common.util.log.resourcereference.callable.ReferenceLog;
import com.huawei.campus.fabric.common.util.task.TaskScheduler;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.NonHWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * LogServiceImpl.java LogServiceImpl
 * 
 */
@Component("campus_fabric_LogServiceImpl")
public class LogServiceImpl implements ILogService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogServiceImpl.class);

    // 策略
    private final static Map<ELogType, ILogStrategy> LOGSTRATEGYS =
        new ConcurrentHashMap<ELogType, ILogStrategy>();

    /**
     * 注册
     * 
     * @param id 资源id
     * @param seqId seqId
     * @param type type
     * @param jsono jsono
     * @param gtId gtId
     * @throws BaseException BaseException
     */
    @Override
    public void registerLogEntry(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) throws BaseException {
        // A null type or a type with no registered strategy is only logged, and nothing is stored.
        if (null == type || !LOGSTRATEGYS.containsKey(type)) {
            LOGGER.warn("{}", type);
            return;
        }
        LogDao dao = null;
        // A null gtId uses the DAO's default constructor; otherwise gtId is handed to the DAO.
        if (gtId == null) {
            dao = new LogDao();
        } else {
            dao = new LogDao(gtId);
        }

        // The lookup uses only the id, so an existing record is updated in place and keeps its
        // stored seqId and type even when other values are passed.
        LogEntity logEntity = dao.find(id);

        if (null == logEntity) {
            logEntity = new LogEntity();
            logEntity.setId(id);
            logEntity.setSeqId(seqId);
            // The type is stored as its ordinal and read back through ELogType.values(), so
            // reordering the enum constants would mismatch records already stored.
            logEntity.setType(type.ordinal());
            logEntity.setValue(LOGSTRATEGYS.get(type).toString(jsono));
            logEntity.setTime(new Date().getTime());
            dao.insert(logEntity);
        }
        else {
            // 判断是否为引用类型资源
            if (ELogType.RESOURCE_REFERENCE.equals(type)) {
                // Reference records accumulate: the stored payload is parsed, the new entry is
                // merged in with flag true, and the result is serialized again, where other types
                // simply replace the value.
                ReferenceLog refLog = (ReferenceLog)LOGSTRATEGYS.get(type).
                    fmString(logEntity.getValue());
                refLog.mergeRefObjects(jsono, true);
                logEntity.setValue(LOGSTRATEGYS.get(type).toString(refLog));
            }
            else {
                logEntity.setValue(LOGSTRATEGYS.get(type).toString(jsono));
            }
            // findExpired selects records whose time is more than 30 * 60 * 1000 = 1,800,000 ms
            // old, so each update restarts that window.
            logEntity.setTime(new Date().getTime());
            dao.update(logEntity);
        }
    }

    /**
     * 新开事务
     * 
     * @param id id
     * @param seqId seqId
     * @param type type
     * @param jsono jsono
     * @throws BaseException BaseException
     */
    @Override
    @NonHWTransactional
    public void registerLogEntryNoHWT(String id, String seqId, ELogType type, ILogEntry jsono)
            throws BaseException {
        // Delegates with a null gtId, so the default DAO is used.
        registerLogEntry(id, seqId, type, jsono, null);
    }

    @Override
    public void unRgsterLogEntry(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) throws BaseException {
        LogDao dao = null;
        if (gtId == null) {
            dao = new LogDao();
        } else {
            dao = new LogDao(gtId);
        }

        // 判断是否为引用类型资源
        if (ELogType.RESOURCE_REFERENCE.equals(type)) {
            // Reference records are rewritten rather than deleted: the merge runs with flag false
            // and the time is left unchanged. An id with no record does nothing.
            LogEntity logEntity = dao.find(id);
            if (null != logEntity) {
                ReferenceLog refLog = (ReferenceLog)LOGSTRATEGYS.get(type).
                    fmString(logEntity.getValue());
                refLog.mergeRefObjects(jsono, false);
                logEntity.setValue(LOGSTRATEGYS.get(type).toString(refLog));
                dao.update(logEntity);
            }

        }
        else {
            // Deletes by whichever of id, seqId and type ordinal are non-empty; if all three are
            // empty, LogDao.delete returns without deleting.
            dao.delete(id, seqId, null == type ? null : type.ordinal());
        }

    }

    @Override
    public void doExpiredLogEntry() throws BaseException {
        LogDao dao = new LogDao();
        List<LogEntity> entitys = dao.findExpired();
        if (CollectionUtil.isCollectionEmpty(entitys)) {
            return;
        }

        for (LogEntity entity : entitys) {
            // A type with no strategy is skipped, but its record is still removed by the delete
            // after the loop.
            ELogType type = ELogType.values()[entity.getType()];
            ILogStrategy logEntry = LOGSTRATEGYS.get(type);
            if (null == logEntry) {
                // ignore
                LOGGER.warn("{}", type);
                continue;
            }
            // Undo runs before redo, and each call parses the stored string again. A BaseException
            // propagates and skips the final delete, so every expired record stays stored.
            logEntry.undo(logEntry.fmString(entity.getValue()));
            logEntry.redo(logEntry.fmString(entity.getValue()));
        }
        dao.delete(entitys);

    }

    @Override
    public void addLogStrategy(ELogType type, ILogStrategy strategy) {
        // The map is static, so strategies are shared by all instances, and a later call for the
        // same type replaces the earlier strategy.
        LOGSTRATEGYS.put(type, strategy);
    }

    @Override
    public void redoLogEntryAsyn(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) {
        // Only seqId is passed on, and id, type, jsono and gtId are unused. After one second the
        // task calls redoLogEntry on this service.
        TaskScheduler.addOnceTask(new RedoTask(seqId, this), 1L, TimeUnit.SECONDS);
    }

    @Override
    public void undoLogEntryAsyn(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) {
        TaskScheduler.addOnceTask(new UndoTask(seqId, this), 1L, TimeUnit.SECONDS);
    }

    /**
     * redo
     */
    public static class RedoTask implements Runnable {
        private final String seqId;

        private final ILogService service;

        /**
         * 构造
         * 
         * @param seqId String
         * @param service ILogService
         */
        public RedoTask(String seqId, ILogService service) {
            this.seqId = seqId;
            this.service = service;
        }

        @Override
        public void run() {
            this.service.redoLogEntry(null, this.seqId, null, null);
        }
    }

    /**
     * undo
     */
    public static class UndoTask implements Runnable {
        private final String seqId;

        private final ILogService service;

        /**
         * 构造
         * 
         * @param seqId String
         * @param service ILogService
         */
        public UndoTask(String seqId, ILogService service) {
            this.seqId = seqId;
            this.service = service;
        }

        @Override
        public void run() {
            this.service.undoLogEntry(null, this.seqId, null, null);
        }
    }

    @Override
    public void redoLogEntry(String id, String seqId, ELogType type, ILogEntry jsono) {
        try {
            LogDao dao = new LogDao();
            // Takes the DAO's advisory lock, keyed by the hash codes of "logentry" and seqId,
            // before reading. Calls for the same seqId therefore request the same lock.
            dao.applyLock(seqId);
            // Only seqId filters the query, which selects every record in that group whatever its
            // id or type.
            List<LogEntity> entitys = dao.find(null, seqId, null);

            LOGGER.info("redo for:{}  and size: {}", seqId, entitys.size());

            if (CollectionUtil.isCollectionEmpty(entitys)) {
                return;
            }

            for (LogEntity entity : entitys) {
                ILogStrategy logEntry = LOGSTRATEGYS.get(ELogType.values()[entity.getType()]);
                if (null == logEntry) {
                    // ignore
                    LOGGER.warn("{}", entity.getType());
                    continue;
                }
                logEntry.redo(logEntry.fmString(entity.getValue()));
            }
            // Deletes all fetched records, including those skipped for lacking a strategy. A
            // BaseException from a strategy skips the delete and is only logged, so the records
            // stay stored.
            dao.delete(entitys);
        } catch (BaseException e) {
            LOGGER.error("", e);
        }
    }

    @Override
    public void undoLogEntry(String id, String seqId, ELogType type, ILogEntry jsono) {
        try {
            LogDao dao = new LogDao();
            dao.applyLock(seqId);
            List<LogEntity> entitys = dao.find(null, seqId, null);

            LOGGER.info("undo for:{}  and size: {}", seqId, entitys.size());

            if (CollectionUtil.isCollectionEmpty(entitys)) {
                return;
            }

            for (LogEntity entity : entitys) {
                ILogStrategy logEntry = LOGSTRATEGYS.get(ELogType.values()[entity.getType()]);
                if (null == logEntry) {
                    // ignore
                    LOGGER.warn("{}", entity.getType());
                    continue;
                }
                // Same lock, query, skip rule and delete as redoLogEntry, with undo in place of
                // redo.
                logEntry.undo(logEntry.fmString(entity.getValue()));
            }
            dao.delete(entitys);
        } catch (BaseException e) {
            LOGGER.error("", e);
        }
    }

}
