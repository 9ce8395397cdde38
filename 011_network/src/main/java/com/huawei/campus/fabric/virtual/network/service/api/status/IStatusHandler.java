package com.huawei.campus.fabric.virtual.network.service.api.status;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * StatusHandler处理
 *
 */
public interface IStatusHandler {
    /**
     * handle
     *
     * @param gid gid
     * @param vns vns
     * @param segments segments
     * @throws BaseException BaseException
     */
    void process(String gid, List<String> vns, List<String> segments) throws BaseException;
}
