package com.huawei.campus.fabric.virtual.network.model.vn.api;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessVlan;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

/**
 * 子网分配服务的接口定义
 *
 */
public interface ISubnetAllocateService {
    /**
     * 子网分配
     *
     * @param subnet 属分配子网的子网对象
     * @return 返回子网本身
     * @throws BaseException 异常抛出
     */
    Subnet allocateSubnet(Subnet subnet) throws BaseException;

    /**
     * 查询已分子网的分配情况
     *
     * @param vnId 虚拟网络id
     * @param ipType IP类型
     * @return 返回已分配的子网，输出信息只保留了部分子网详情
     * @throws BaseException 异常抛出
     */
    Subnet queryAllocatedSubnet(String vnId, IPType ipType) throws BaseException;

    /**
     * 查询VlanID池信息
     *
     * @param vnId 虚拟网络ID，不能为空
     * @param deviceIds 关联设备ID，可以为空表示查找所有设备
     * @return {@link List<AccessVlan>} 接入Vlan信息
     * @throws BaseException 异常信息
     */
    List<AccessVlan> queryAccessVlanInfo(String vnId, List<String> deviceIds) throws BaseException;
}
