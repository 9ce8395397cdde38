/*
 * Forwards routing configuration requests to the protocol handler registered for the request's
 * route type. Handlers are added through registerImpl and kept in a map keyed by ProtocolType.
 * Save, delete and update each look up the handler and pass the request on unchanged. A null
 * request, or a route type with no registered handler, raises a BusinessException before any
 * handler runs.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl;

import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.HashMap;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;
import org.springframework.stereotype.Service;

/**
 * 动态路由配置总入口
 * 类型的分发，为不同的类型 配置做好分法功能
 */
@Service
public class DynamicRoutingServiceImpl implements IDynamicRoutingService {
    /**
     * 动态路由具体实现集合
     */
    private final Map<ProtocolType, IDynamicRoutingService> dynamicRoutingImplMap = new HashMap<>();

    /**
     * 注册实现类
     *
     * @param svc 实际服务实现类
     */
    public void registerImpl(IDynamicRoutingService svc) {
        // A later handler that reports the same protocol type replaces the earlier one.
        dynamicRoutingImplMap.put(svc.getDynamicRoutingType(), svc);
    }

    @Override
    public DynamicRoutingEntityManger saveDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        return getDynamicRoutingImpl(input).saveDynamicRoutingCfg(input);
    }

    @Override
    public DynamicRoutingEntityManger deleteDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        return getDynamicRoutingImpl(input).deleteDynamicRoutingCfg(input);
    }

    @Override
    public DynamicRoutingEntityManger updateDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException {
        return getDynamicRoutingImpl(input).updateDynamicRoutingCfg(input);
    }

    private IDynamicRoutingService getDynamicRoutingImpl(DynamicRoutingCfg input) throws BusinessException {
        // The null check comes first so that getRouteType is never called on a null request. For
        // example, an Ospf request fails here when only the Bgp handler is registered.
        if (null == input || !dynamicRoutingImplMap.containsKey(input.getRouteType())) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return dynamicRoutingImplMap.get(input.getRouteType());
    }

    @Override
    public ProtocolType getDynamicRoutingType() {
        // Returns no protocol type, because this class serves every registered type rather than a
        // single one.
        return null;
    }
}
