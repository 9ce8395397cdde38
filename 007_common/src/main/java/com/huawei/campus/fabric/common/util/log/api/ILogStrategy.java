package com.huawei.campus.fabric.common.util.log.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * ILogStrategy.java 日志记录接口
 * 
 */
public interface ILogStrategy {

    /**
     * 回滚
     * 
     * @param jsono json
     * @throws BaseException 业务异常
     */
    public void undo(ILogEntry jsono) throws BaseException;

    /**
     * 前滚
     * 
     * @param jsono json
     * @throws BaseException 业务异常
     */
    public void redo(ILogEntry jsono) throws BaseException;

    /**
     * 序列化为字符串
     * 
     * @param jsono json
     * @return String
     */
    public String toString(ILogEntry jsono);

    /**
     * 从字符串解析对象
     * 
     * @param value value
     * @return ILogEntry
     */
    public ILogEntry fmString(String value);
}
