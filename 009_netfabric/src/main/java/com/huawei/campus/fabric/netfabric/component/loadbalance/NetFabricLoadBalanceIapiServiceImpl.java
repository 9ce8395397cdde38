/*
 * Deploys load balancing through DeployLoadBalanceRule and, unlike the plain hand-offs, reads the
 * rule's result before answering. RpcUtil.getRpcResult takes the String[] result from the future;
 * that array is turned into a list of neIds and wrapped in a successful DeployLoadBalanceOutput. A
 * BaseException from that read is logged and turned by ExceptionUtil into an error result. Either
 * way the method returns only after getRpcResult returns, and it hands back an already completed
 * future.
 */
package com.huawei.campus.fabric.netfabric.component.loadbalance;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.loadbalance.rule.DeployLoadBalanceRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.DeployLoadBalanceOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.load.balance.iapi.rev190120.NetFabricLoadBalanceIapiService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * netfabric loadbalance iapi接口原子服务.
 *
 */
public class NetFabricLoadBalanceIapiServiceImpl extends AbstractRpcServiceWithDTPAction implements
    NetFabricLoadBalanceIapiService, INetFabricConstants {
    /**
     * lookupClass() resolves to this class, so the logger gets the same name as it would from the
     * class literal.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private static final long serialVersionUID = 6188439269622247305L;

    /**
     * 构造器.
     */
    public NetFabricLoadBalanceIapiServiceImpl() {
        // netfabric-loadbalance is the name handed to the base class.
        super("netfabric-loadbalance");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<DeployLoadBalanceOutput>> deployLoadBalance(DeployLoadBalanceInput input) {
        LOGGER.info("deploy loadbalance: {}", input);
        // The future is typed with a String[] result so that getRpcResult can hand back the rule's
        // array directly.
        Future<RpcResult<String[]>> future = super.createAndStartDtInstance(DeployLoadBalanceRule.class, input);
        try {
            // Only a BaseException from this read is caught below; any other unchecked exception
            // propagates out of the method.
            String[] neIds = RpcUtil.getRpcResult(future);
            List<String> neIdList = new ArrayList<>();
            // A null array counts as no devices, so the output carries an empty list rather than
            // null. For example, null gives [] and {"a","b"} gives [a, b].
            if (null != neIds) {
                neIdList.addAll(Arrays.asList(neIds));
            }
            LOGGER.info("deploy loadbalance with nes: {}", neIdList);
            DeployLoadBalanceOutputBuilder builder = new DeployLoadBalanceOutputBuilder();
            builder.setNeIds(neIdList);
            // The work is already finished, so an immediate future keeps the ListenableFuture
            // return type.
            return Futures.immediateFuture(RpcResultBuilder.success(builder.build()).build());
        } catch (BaseException e) {
            LOGGER.error("deploy loadbalance error:", e);
            // The error path still returns normally: the caller finds an error result inside a
            // completed future instead of receiving an exception.
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(e));
        }
    }
}
