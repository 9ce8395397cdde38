package com.huawei.campus.fabric.virtual.network.service.api.status.netserviceres;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * IResDevStatusCollector
 *
 */
public interface IResDevStatusCollector {
    /**
     * Aging time for resource devices in milliseconds. 600_000 ms is 10 minutes, a third of
     * IStatusCollector's 30.
     */
    long AGING_TIME = 600_000L;
    int STATUS_DIFF = 2;

    /**
     * collect
     *
     * @param gid gid
     * @param resDevIds resDevIds
     * @return map
     * @throws BaseException BaseException
     */
    Map<String, StatusType> collect(final String gid, final List<String> resDevIds) throws BaseException;
}
