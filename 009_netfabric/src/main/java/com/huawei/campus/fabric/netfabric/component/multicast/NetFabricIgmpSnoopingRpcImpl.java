/*
 * Serves the IGMP snooping RPCs in two ways. Updating snooping, updating snooping on a VLAN and
 * deploying a multicast source each pass their input, with a rule class, to the inherited
 * createAndStartDtInstance and return that future. queryNeIdsBySubnetIds answers directly instead:
 * it looks up IgmpSnoopingInsEntity records through an IgmpSnoopingInsDao built for the input's
 * gtId, using the subnet ids as the ids to find, and returns those records' neIds. An empty subnet
 * list and a DAO BaseException are both answered with completed futures; the exception case
 * becomes an error result.
 */
package com.huawei.campus.fabric.netfabric.component.multicast;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingInsEntity;
import com.huawei.campus.fabric.netfabric.dao.multicast.impl.IgmpSnoopingInsDao;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.rule.DeployMulticastSourceRule;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.rule.UpdateIgmpSnoopingRule;
import com.huawei.campus.fabric.netfabric.service.multicast.tm.rule.UpdateIgmpSnoopingVlanRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.DeployMulticastSourceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.NetFabricIgmpSnoopingIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.QueryNeIdsBySubnetIdsOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.igmp.snooping.iapi.rev190120.UpdateIgmpSnoopingVlanInput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * rpc interface implement.
 */
public class NetFabricIgmpSnoopingRpcImpl extends AbstractRpcServiceWithDTPAction implements
    NetFabricIgmpSnoopingIapiService, INetFabricConstants {
    private static final Logger LOG = LoggerFactory.getLogger(NetFabricIgmpSnoopingRpcImpl.class);

    private static final long serialVersionUID = 6188439269622247305L;

    /**
     * 构造器.
     */
    public NetFabricIgmpSnoopingRpcImpl() {
        // netfabric-multicast is the name handed to the base class.
        super("netfabric-multicast");
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateIgmpSnooping(final UpdateIgmpSnoopingInput input) {
        LOG.info("update multicast: {}", input);
        // The input is handed to UpdateIgmpSnoopingRule through a raw ListenableFuture cast, so
        // the Void result type is unchecked.
        return (ListenableFuture) super.createAndStartDtInstance(UpdateIgmpSnoopingRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<Void>> updateIgmpSnoopingVlan(final UpdateIgmpSnoopingVlanInput input) {
        LOG.info("update l2 vlan multicast:{}", input);
        // This is the VLAN-level variant and uses the same hand-off with
        // UpdateIgmpSnoopingVlanRule.
        return (ListenableFuture) super.createAndStartDtInstance(UpdateIgmpSnoopingVlanRule.class, input);
    }

    @Override
    protected String getComponentName() {
        // This is the same component name used by the other services in this document.
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deployMulticastSource(DeployMulticastSourceInput input) {
        LOG.info("begin to deploy multicast source : {}", input);
        // Multicast source deployment uses the same hand-off, with DeployMulticastSourceRule.
        return (ListenableFuture) super.createAndStartDtInstance(DeployMulticastSourceRule.class, input);
    }

    /**
     * 根据subnet查询设备列表
     * @param input input
     * @return Future
     */
    @Override
    public ListenableFuture<RpcResult<QueryNeIdsBySubnetIdsOutput>> queryNeIdsBySubnetIds(
        QueryNeIdsBySubnetIdsInput input) {
        LOG.info("query neids by subnetids : {}", input);
        // The builder is created before the empty check so that both the early return and the
        // normal path build from it. With nothing set on it, neIds is left unset.
        QueryNeIdsBySubnetIdsOutputBuilder builder = new QueryNeIdsBySubnetIdsOutputBuilder();
        // When CollectionUtil reports the subnet id list as empty, the DAO is never created and a
        // success with no neIds is returned.
        if (CollectionUtil.isCollectionEmpty(input.getSubnetIds())) {
            return Futures.immediateFuture(RpcResultBuilder.success(builder.build())
                .build());
        }
        try {
            // A new DAO is built on every call, scoped by the input's gtId.
            IgmpSnoopingInsDao insDao = new IgmpSnoopingInsDao(input.getGtId());

            // The subnet ids are passed unchanged as the ids for findByIgmpSnoopingIds.
            List<IgmpSnoopingInsEntity> insEntities = insDao.findByIgmpSnoopingIds(input.getSubnetIds());
            //判断insEntities是否为空 否就返回neids的信息
            if (!CollectionUtil.isCollectionEmpty(insEntities)) {
                // There is one neId per matched entity, in the order the DAO returns them, and
                // duplicates are kept. For example, entities on ne1, ne1 and ne2 give [ne1, ne1,
                // ne2].
                List<String> neIds = insEntities.stream()
                    .map(IgmpSnoopingInsEntity::getNeId)
                    .collect(Collectors.toList());
                LOG.info("neIds : {}", neIds);
                // neIds is set only when there are matches, so no match leaves it unset; the
                // load-balance service, by contrast, always sets a list.
                builder.setNeIds(neIds);
            }
            return Futures.immediateFuture(RpcResultBuilder.success(builder.build())
                .build());
        } catch (BaseException e) {
            LOG.error("query neids by subnetids error:", e);
            // A BaseException from the DAO becomes an error result inside a completed future.
            // Other exceptions are not caught here.
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(e));
        }
    }

}
