package com.huawei.campus.fabric.fabricmanager.model.service.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * Fabric堆叠成员设备接口.
 *
 */
public interface IFabricStackDeviceService {
    /**
     * 刷新数据库中栈成员信息至指定Fabric
     *
     * @param memberIds 指定栈成员deviceId列表
     * @param fabricId  栈设备所属的Fabric
     * @throws BaseException 基础异常抛出
     */
    void updateStackMemberRefInfo(List<String> memberIds, String fabricId) throws BaseException;
}
