package com.huawei.campus.fabric.netfabric.service.virtualnetwork.api;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.NetDhcpRelay;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.UpdateDhcpRelayInput;

/**
 * DHCP中继对外接口
 *
 */
public interface IDhcpRelayService {

    /**
     * 修改DHCP中继组信息
     *
     * @param netDhcpRelay Fabric侧DHCP请求参数
     * @param vnName 虚拟网络名称
     * @exception BaseException 业务异常
     */
    void updateDhcpGroup(NetDhcpRelay netDhcpRelay, String vnName) throws BaseException;

    /**
     * 构造anyRpc参数
     *
     * @param input 回写入参
     * @param vnName 虚拟网络名称
     * @return AnyrpcInput
     */
    AnyrpcInput buildAnyRpcInput(UpdateDhcpRelayInput input, String vnName);
}
