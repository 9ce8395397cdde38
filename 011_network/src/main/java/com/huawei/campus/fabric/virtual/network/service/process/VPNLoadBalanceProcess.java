/*
 * Gathers the virtual networks and network service resources of one fabric that the DAOs return as
 * load-balance candidates. It runs a batch update on each set, then builds the deploy input
 * carrying their ids. Both DAOs are bound to the given gid. When neither query finds anything,
 * null is returned instead of an input.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInputBuilder;

/**
 * 类的描述信息 VPN负载均衡的枚举类
 *
 */
public enum VPNLoadBalanceProcess {
    /**
     * VPN负载均衡的枚举类
     */
    INSTANCE;

    /**
     * 部署或删除虚拟子网的vpn负载均衡信息
     *
     * @param gid gid
     * @param tenantId 租户id
     * @param fabricId fabric id
     * @return 负载均衡下发参数，无待处理数据时返回null
     * @throws BaseException 异常
     */
    public DeployLoadBalanceInput deployLoadBalance(String gid, String tenantId,
        String fabricId) throws BaseException {
        // Starts empty, so a fabric with no matching networks still hands a non-null list to the
        // builder.
        List<String> subnetIds = new ArrayList<>();
        VNDao vnDao = new VNDao(gid);

        List<VNEntity> vnEntities = vnDao.queryByLoadBalance(fabricId);
        if (!CollectionUtil.isCollectionEmpty(vnEntities)) {
            // Networks add their subnet ids to the request, while the batch update below is keyed
            // by network id.
            subnetIds = vnEntities.stream().map(vnEntity -> vnEntity.getSubnetId()).collect(Collectors.toList());

            // vn的id列表
            List<String> vnIds = vnEntities.stream().map(VNEntity::getId).collect(Collectors.toList());
            // The batch update runs here, before the input is built, so it has already been
            // applied whatever the caller later does with the result.
            vnDao.batchUpdateLoadBalance(vnIds);
        }

        List<String> netResIds = new ArrayList<>();
        NetServiceResDao netServiceResDao = new NetServiceResDao(gid);
        List<NetServiceResEntity> netServiceResEntities = netServiceResDao.queryByLoadBalance(fabricId);
        if (!CollectionUtil.isCollectionEmpty(netServiceResEntities)) {
            netResIds = netServiceResEntities.stream().map(NetServiceResEntity::getId).collect(Collectors.toList());

            // The DAO receives a fresh copy of the ids, not the list that is later set on the
            // builder.
            netServiceResDao.batchUpdateLoadBalance(new ArrayList<>(netResIds));
        }

        // Null, not an empty input, is what signals that nothing needs deploying, so callers must
        // check for it.
        if (netResIds.isEmpty() && subnetIds.isEmpty()) {
            return null;
        }
        DeployLoadBalanceInputBuilder builder = new DeployLoadBalanceInputBuilder();
        builder.setSubnetIds(subnetIds);
        builder.setNetresIds(netResIds);
        builder.setGtId(gid);
        // The service id is derived from the fabric; fabric f1 gives f1_loadbalance.
        builder.setServiceId(fabricId + "_loadbalance");
        builder.setTenantId(tenantId);
        return builder.build();
    }
}
