/*
 * Declares what each dynamic routing protocol handler provides: save, delete and update operations
 * on a DynamicRoutingCfg request that return a DynamicRoutingEntityManger, plus the protocol type
 * the handler serves.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.api;

import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;

public interface IDynamicRoutingService {
    DynamicRoutingEntityManger saveDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException;
    DynamicRoutingEntityManger deleteDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException;
    DynamicRoutingEntityManger updateDynamicRoutingCfg(DynamicRoutingCfg input) throws BaseException;
    /**
     * DynamicRoutingServiceImpl.registerImpl uses this value as the map key that routes requests
     * to the handler.
     */
    ProtocolType getDynamicRoutingType();
}
