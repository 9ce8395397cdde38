package com.huawei.campus.fabric.virtual.network.model.bgp.api;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.api.TransitionModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.BgpPeersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;

/**
 * IBgpCallback
 */
public interface IBgpCallback {
    /**
     *  BGP配置从无到有或是从有到无生成对应的Policy网络驱动配置
     *
     * @param vnId  类型
     * @param item    对应vn的BGP路由参数
     * @param handlerCode 操作码
     * @return  层交换网络配置
     * @throws BaseException 异常
     */
    List<String> updateBgpAggregates(String vnId, ExternalGatewayDto item, String handlerCode)
        throws BaseException;

    /**
     * BGP配置从无到有或是从有到无生成对应的Peer Policy网络驱动配置
     *
     * @param model    类型
     * @param item     对应vn的BGP路由参数
     * @param builders 层交换网络配置
     * @throws BaseException 异常
     */
    void updatePeerPolicy(TransitionModel model, ExternalGatewayDto item,
                          BgpPeersBuilder builders) throws BaseException;

    /**
     * BGP配置从无到有或是从有到无生成对应的Distribute-list网络驱动配置
     *
     * @param transitionModel 类型
     * @param item            对应vn的BGP路由参数
     * @param devIds          应用的层交换id
     * @param routePolicies   路由策略
     * @param bgpPeers        bgp邻居列表
     * @throws BaseException 异常
     */
    void updateRoutePolicy(TransitionModel transitionModel, ExternalGatewayDto item,
                           List<String> devIds, List<RoutePolicies> routePolicies, List<BgpPeers> bgpPeers)
        throws BaseException;
}
