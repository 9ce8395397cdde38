package com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * INetResStatusHandler
 *
 */
public interface INetResStatusHandler {
    /**
     * handle
     *
     * @param gid gid
     * @param resServices resServices
     * @param resDevs resDevs
     * @throws BaseException BaseException
     */
    void process(String gid, List<String> resServices, List<String> resDevs) throws BaseException;
}
