package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * tenantId is the last argument except in getSegmentById, where it is first, and
 * getStaticUserBind, where it is second.
 */
public interface ISegmentService {
    /**
     * 创建网段
     *
     * @param subnetDto {@link SubnetDto} 网段信息
     * @param tenantId 租户Id
     * @return {@link SubnetDto} SubnetDto
     * @throws BaseException 异常信息
     */
    SubnetDto createSegment(SubnetDto subnetDto, String tenantId) throws BaseException;

    /**
     * 获取网段列表
     *
     * @param subnetDto {@link SubnetDto} 网段信息
     * @param tenantId 租户Id
     * @return {@link SubnetDto} SubnetDto
     * @throws BaseException 异常信息
     */
    SubnetDto getSegments(SubnetDto subnetDto, String tenantId) throws BaseException;

    /**
     * 根据Id获取网段信息
     *
     * @param tenantId 租户Id
     * @param segmentId 网段ID
     * @return {@link SegmentDto} SegmentDto
     * @throws BaseException 异常信息
     */
    SegmentDto getSegmentById(String tenantId, String segmentId) throws BaseException;

    /**
     * 更新网段
     *
     * @param subnetDto {@link SubnetDto} 网段信息
     * @param tenantId 租户Id
     * @return {@link SubnetDto} SubnetDto
     * @throws BaseException 异常信息
     */
    SubnetDto updateSegment(SubnetDto subnetDto, String tenantId) throws BaseException;

    /**
     * 删除网段
     *
     * @param bindDto {@link SubnetDto} 绑定信息
     * @param tenantId 租户Id
     * @throws BaseException 异常
     */
    void deleteSegment(SubnetDto bindDto, String tenantId) throws BaseException;

    /**
     * 查询静态用户绑定列表
     *
     * @param segmentId 网段ID
     * @param tenantId 租户Id
     * @param nextPageToken 下页查询参数
     * @return {@link StaticUserBindOutputDto} 静态用户绑定列表
     * @throws BaseException 异常信息
     */
    StaticUserBindOutputDto getStaticUserBind(String segmentId, String tenantId, String nextPageToken)
            throws BaseException;
}
