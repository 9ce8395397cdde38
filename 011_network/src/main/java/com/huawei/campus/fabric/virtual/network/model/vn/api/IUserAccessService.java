package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryUserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessOutputDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

/**
 * Wired and wireless accesses have parallel methods; only the wired lookup by ID also takes
 * fabricId.
 */
public interface IUserAccessService {
    /**
     * 获取有线用户接入信息
     *
     * @param vnId 虚拟网络ID
     * @param userAccessId 用户接入ID
     * @param fabricId FabricId
     * @return {@link UserAccessDto}用户接入有线用户接入信息
     * @throws BaseException 异常信息
     */
    UserAccessDto getWiredUserAccessById(String vnId, String userAccessId, String fabricId) throws BaseException;

    /**
     * 获取用户接入信息
     *
     * @param vnId 虚拟网络ID
     * @param userAccessId 用户接入ID
     * @return {@link UserAccessDto}用户接入无线用户接入信息
     * @throws BaseException 异常信息
     */
    UserAccessDto getWirelessUserAccessById(String vnId, String userAccessId) throws BaseException;

    /**
     * 批量查询有线用户接入
     *
     * @param vnId 虚拟网络ID
     * @param queryUserAccessDto 用户批量查询dto
     * @return {@link UserAccessOutputDto}查询用户接入信息Dto列表
     * @throws BaseException 异常信息
     */
    UserAccessOutputDto getWiredUserAccesss(QueryUserAccessDto queryUserAccessDto, String vnId) throws BaseException;

    /**
     * 批量查询无线用户接入
     *
     * @param vnId 虚拟网络ID
     * @param queryUserAccessDto 用户批量查询dto
     * @return {@link UserAccessOutputDto}查询用户接入信息Dto列表
     * @throws BaseException 异常信息
     */
    UserAccessOutputDto getWirelessUserAccesss(QueryUserAccessDto queryUserAccessDto, String vnId)
            throws BaseException;

    /**
     * 有线用户接入创建
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @return {@link UserAccessDto}用户接入ID
     * @throws BaseException 异常
     */
    UserAccessDto createWiredUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;

    /**
     * 无线用户接入创建
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @return {@link UserAccessDto}用户接入ID
     * @throws BaseException 异常
     */
    UserAccessDto createWirelessUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;

    /**
     * 有线用户接入更新
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @return {@link UserAccessDto}用户接入
     * @throws BaseException 异常
     */
    UserAccessDto updateWiredUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;

    /**
     * 无线用户接入更新
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @return {@link UserAccessDto}用户接入
     * @throws BaseException 异常
     */
    UserAccessDto updateWirelessUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;

    /**
     * 有线用户接入删除
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @throws BaseException 异常
     */
    void deleteWiredUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;

    /**
     * 无线用户接入删除
     *
     * @param userAccessDto 用户接入Dto
     * @param vnId 虚拟网络ID
     * @throws BaseException 异常
     */
    void deleteWirelessUserAccess(UserAccessDto userAccessDto, String vnId) throws BaseException;
}
