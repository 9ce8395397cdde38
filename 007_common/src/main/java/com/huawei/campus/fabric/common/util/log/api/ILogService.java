package com.huawei.campus.fabric.common.util.log.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Log服务
 * 
 */
public interface ILogService {
    /**
     * 注册log
     * 
     * @param id String
     * @param seqId seqId
     * @param type ELogType
     * @param jsono js
     * @param gtId gtId
     * @throws BaseException BaseException
     */
    public void registerLogEntry(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) throws BaseException;
    
    /**
     * registerLogEntryNoHWT
     * 
     * @param id String
     * @param seqId seqId
     * @param type ELogType
     * @param jsono js
     * @throws BaseException BaseException
     */
    public void registerLogEntryNoHWT(String id, String seqId, ELogType type, ILogEntry jsono)
            throws BaseException;

    /**
     * 正常释放资源，相应的反注册
     * 
     * @param id id
     * @param seqId seqId
     * @param type ELogType
     * @param jsono js
     * @param gtId gtId
     * @throws BaseException BaseException
     */
    public void unRgsterLogEntry(String id, String seqId, ELogType type, ILogEntry jsono,
            String gtId) throws BaseException;
    
    /**
     * 异步前滚
     * @param id id id
     * @param seqId seqId
     * @param type type
     * @param jsono jsono
     * @param gtId gtId
     */
    public void redoLogEntryAsyn(String id, String seqId, ELogType type, ILogEntry jsono, String gtId);

    /**
     * 异步回滚
     * 
     * @param id id
     * @param seqId seqId
     * @param type ELogType
     * @param jsono js
     * @param gtId gtId
     */
    public void undoLogEntryAsyn(String id, String seqId, ELogType type, ILogEntry jsono, String gtId);

    /**
     * 前滚
     * 
     * @param id id
     * @param seqId seqId
     * @param type type
     * @param jsono jsono
     */
    public void redoLogEntry(String id, String seqId, ELogType type, ILogEntry jsono);

    /**
     * 回滚
     * 
     * @param id id
     * @param seqId seqId
     * @param type ELogType
     * @param jsono jsono
     */
    public void undoLogEntry(String id, String seqId, ELogType type, ILogEntry jsono);

    /**
     * 处理过期的记录
     * 
     * @throws BaseException BaseException
     */
    public void doExpiredLogEntry() throws BaseException;

    /**
     * 添加策略
     * 
     * @param type ELogType
     * @param strategy ILogStrategy
     */
    public void addLogStrategy(ELogType type, ILogStrategy strategy);

}
