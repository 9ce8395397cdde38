package com.huawei.campus.fabric.netfabric.service.virtualnetwork.api;

import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetStaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;

/**
 * VN下发处理流程类接口
 *
 */
public interface IVirtualNetworkService {
    /**
     * 保存虚拟网络，校验通过之后，保存到数据库
     *
     * @param netVirtualNetwork 虚拟网络北向下发高层配置
     * @return 保存后的数据库对象
     * @throws BaseException 该保存过程对异常的描述
     */
    VirtualNetworkEntityManger saveVirtualNetwork(NetVirtualNetwork netVirtualNetwork) throws BaseException;

    /**
     * 删除虚拟网络，删除数据库中访问逻辑实线管理表项目
     *
     * @param netVirtualNetwork 虚拟网络北向下发高层配置
     * @return 删除过程修改的表项
     * @throws BaseException 删除时遇到的异常
     */
    VirtualNetworkEntityManger deleteVirtualNetwork(NetVirtualNetwork netVirtualNetwork) throws BaseException;

    /**
     * 查询虚拟网络，根据北向下发虚拟网名称查询虚拟网数据
     *
     * @param netVirtualNetwork 北向查询虚拟网参数
     * @return 北向返回虚拟网
     * @throws BaseException 查询过程中遇到的异常
     */
    NetVirtualNetwork queryVirtualNetwork(NetVirtualNetwork netVirtualNetwork) throws BaseException;

    /**
     * 更新静态路由，添加静态路由到虚拟网实线管理表
     *
     * @param netStaticRoute 北向下发静态路由
     * @return 保存更新后的对象
     * @throws BaseException 更新静态路由失败
     */
    VirtualNetworkEntityManger updateVNStaticRoutes(NetStaticRoute netStaticRoute) throws BaseException;


    /**
     * 下发静态路由，下发静态路由到设备
     *
     * @param netStaticRoute 北向下发静态路由
     * @return 保存更新后的对象
     * @throws BaseException 下发静态路由失败
     */
    VirtualNetworkEntityManger deployStaticRoutes(NetStaticRoute netStaticRoute) throws BaseException;
}
