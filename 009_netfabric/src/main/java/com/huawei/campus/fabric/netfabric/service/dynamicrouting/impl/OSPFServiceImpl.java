/*
 * Supplies the Ospf protocol type for registration with the dispatcher. Save, delete and update
 * each return null without reading the request.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.impl;

import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.service.dynamicrouting.api.IDynamicRoutingService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.DynamicRoutingCfg;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.ProtocolType;

public class OSPFServiceImpl implements IDynamicRoutingService {
    @Override
    public DynamicRoutingEntityManger saveDynamicRoutingCfg(DynamicRoutingCfg dynamicRoutingCfg)
            throws BaseException {
        // The null result here is the same value BGPServiceImpl returns for requests it does not
        // act on.
        return null;
    }

    @Override
    public DynamicRoutingEntityManger deleteDynamicRoutingCfg(DynamicRoutingCfg dynamicRoutingCfg)
            throws BaseException {
        return null;
    }

    @Override
    public DynamicRoutingEntityManger updateDynamicRoutingCfg(DynamicRoutingCfg dynamicRoutingCfg)
            throws BaseException {
        return null;
    }

    @Override
    public ProtocolType getDynamicRoutingType() {
        // Once registered, this key sends Ospf requests to this class instead of letting them fail
        // with a BusinessException in the dispatcher.
        return ProtocolType.Ospf;
    }
}
