package com.huawei.campus.fabric.virtual.network.service.api.status;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * IStatusCollector
 *
 */
public interface IStatusCollector {
    /**
     * Aging time in milliseconds. 1_800_000 ms is 30 minutes, the same as
     * IVirtualNetworkConstants.TIME_OUT.
     */
    long AGING_TIME = 1_800_000L;
    int STATUS_DIFF = 2;

    /**
     * 采集vn的状态
     *
     * @param gid gid
     * @param vnIds vnIds
     * @return Map
     * @throws BaseException BaseException
     */
    Map<String, StatusType> collect(final String gid, final List<String> vnIds) throws BaseException;
}
