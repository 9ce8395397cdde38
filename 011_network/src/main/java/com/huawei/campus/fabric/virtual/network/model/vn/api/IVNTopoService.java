package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVNTopoElementDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * fabricId comes before vnId in both methods.
 */
public interface IVNTopoService {
    /**
     * 根据虚拟网络查询虚拟网络元素拓扑
     *
     * @param fabricId {@link String} fabricId
     * @param vnId {@link String} 虚拟网络Id
     * @return {@link QueryVNTopoDto} 虚拟网络拓扑对象
     * @throws BaseException 异常
     */
    QueryVNTopoDto getVNTopo(String fabricId, String vnId) throws BaseException;

    /**
     * 根据虚拟网络元素Id查询虚拟网络元素内容详情
     *
     * @param fabricId {@link String} fabricId
     * @param vnId {@link String} 虚拟网络Id
     * @param type {@link String} 元素类型
     * @param vnTopoElementId {@link String} 虚拟网络元素Id
     * @return {@link QueryVNTopoElementDto} 虚拟网络元素拓扑详情
     * @throws BaseException 异常
     */
    QueryVNTopoElementDto getVNTopoElementById(String fabricId, String vnId, String type, String vnTopoElementId)
            throws BaseException;
}
