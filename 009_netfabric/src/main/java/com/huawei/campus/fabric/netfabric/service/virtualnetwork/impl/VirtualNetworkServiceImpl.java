/*
 * Stores virtual-network and static-route configuration for the orchestration flows and returns
 * the entity that the later device steps deploy. saveVirtualNetwork loads the stored entity by
 * service id and gt id, either fills it from the entity generated from the request or merges the
 * two, then writes each part through the entity's own DAOs. deleteVirtualNetwork loads the entity
 * before removing it, so the caller still holds what was deleted. updateVNStaticRoutes merges
 * route changes for a single source, and deployStaticRoutes checks its input and hands the work to
 * VNModelProcess.
 */
package com.huawei.campus.fabric.netfabric.service.virtualnetwork.impl;

import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity.VirtualNetworkEntityManger;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.api.IVirtualNetworkService;
import com.huawei.campus.fabric.netfabric.service.virtualnetwork.util.VNModelProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetStaticRoute;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.NetVirtualNetwork;
import org.springframework.stereotype.Service;

@Service
public class VirtualNetworkServiceImpl implements IVirtualNetworkService {
    @Override
    public VirtualNetworkEntityManger saveVirtualNetwork(NetVirtualNetwork vn) throws BaseException {
        // A null request or one without L3 VPN info returns null, and DeployVirtualNetworkDBAction
        // then stores nothing for the AOC step.
        if (null == vn || null == vn.getL3VpnInfo()) {
            return null;
        }

        VirtualNetworkEntityManger dbEntity = VNModelProcess.queryVNEntityByServiceId(vn.getServiceId(), vn.getGtId());
        // With no stored VPN and no L3 ports in the request there is nothing to create, so nothing
        // is written.
        if (null == dbEntity.getVpn() && CollectionUtil.isCollectionEmpty(vn.getL3Port())) {
            return null;
        }
        VirtualNetworkEntityManger vn2Deploy = VNModelProcess.generateVNEntity(vn);
        // On first deployment the stored entity takes the VPN, ports and routes straight from the
        // generated one; otherwise mergeVNInfo combines them.
        if (null == dbEntity.getVpn()) {
            dbEntity.setVpn(vn2Deploy.getVpn());
            dbEntity.setL3Ports(vn2Deploy.getL3Ports());
            dbEntity.setL2Ports(vn2Deploy.getL2Ports());
            dbEntity.setStaticRoutes(vn2Deploy.getStaticRoutes());
        } else {
            VNModelProcess.mergeVNInfo(dbEntity, vn2Deploy);
        }
        // The database receives the stored, possibly merged state, while the return value is
        // vn2Deploy, built only from this request.
        dbEntity.getL3VPNDao().refreshDBForL3VPN(dbEntity.getVpn());
        dbEntity.getL3PortDao().refreshDBForL3Port(dbEntity.getL3Ports());
        dbEntity.getL2PortDao().refreshDBForL2Port(dbEntity.getL2Ports());
        dbEntity.getStaticRouteDao().refreshDBForStaticRoute(dbEntity.getStaticRoutes());
        return vn2Deploy;
    }

    @Override
    public VirtualNetworkEntityManger deleteVirtualNetwork(NetVirtualNetwork vn) throws BaseException {
        if (StringUtil.isTrimStrEmpty(vn.getServiceId())) {
            return null;
        }
        VirtualNetworkEntityManger vnEntity = VNModelProcess.queryVNEntityByServiceId(vn.getServiceId(), vn.getGtId());
        // The query runs before the delete so that its result can still be returned.
        VNModelProcess.deleteVNEntityByServiceId(vn.getServiceId(), vnEntity);
        return vnEntity;
    }

    @Override
    public NetVirtualNetwork queryVirtualNetwork(NetVirtualNetwork input) throws BaseException {
        return null;
    }

    @Override
    public VirtualNetworkEntityManger updateVNStaticRoutes(NetStaticRoute netStaticRoute) throws BaseException {
        // A blank service id, a blank source id or an empty route list each return null without
        // touching the database.
        if (StringUtil.isTrimStrEmpty(netStaticRoute.getServiceId())
            || StringUtil.isTrimStrEmpty(netStaticRoute.getSourceId())
            || CollectionUtil.isCollectionEmpty(netStaticRoute.getStaticRoute())) {
            return null;
        }
        VirtualNetworkEntityManger dbEntity = VNModelProcess.queryVNRoutesBySourceID(netStaticRoute.getSourceId(),
                netStaticRoute.getServiceId(), netStaticRoute.getGtId());
        if (null == dbEntity) {
            return null;
        }
        // Only the static-route DAO is refreshed here; VPN and port rows stay as they are.
        VirtualNetworkEntityManger vn2Deploy = VNModelProcess.mergeRouteChanging(dbEntity, netStaticRoute);
        dbEntity.getStaticRouteDao().refreshDBForStaticRoute(dbEntity.getStaticRoutes());
        return vn2Deploy;
    }

    @Override
    public VirtualNetworkEntityManger deployStaticRoutes(NetStaticRoute netStaticRoute) throws BaseException {
        // Unlike the other methods, a blank service id throws a validator exception instead of
        // returning null.
        if (StringUtil.isTrimStrEmpty(netStaticRoute.getServiceId())) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        return VNModelProcess.processStaticRoutes(netStaticRoute);
    }
}
