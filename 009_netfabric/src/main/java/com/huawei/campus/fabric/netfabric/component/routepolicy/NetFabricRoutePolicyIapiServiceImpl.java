/*
 * Exposes three external route-policy RPCs (deploy, delete and update) and turns each into a
 * distributed-transaction instance, started through the inherited createAndStartDtInstance with a
 * rule class chosen per operation. Each method logs its input, hands the rule class and the
 * unchanged input to the base class, and returns the resulting future cast to the RPC's declared
 * result type. The instance name passed to the base constructor and the component name are fixed
 * strings.
 */
package com.huawei.campus.fabric.netfabric.component.routepolicy;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.routepolicy.rule.ExtUpdateRoutePolicyRule;
import com.huawei.campus.fabric.netfabric.service.routepolicy.rule.VnDelRoutePolicyRule;
import com.huawei.campus.fabric.netfabric.service.routepolicy.rule.VnDeployRoutePolicyRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import java.lang.invoke.MethodHandles;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeleteExtRoutePolicyOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.DeployExtRoutePolicyOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.NetFabricRoutePolicyIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020.UpdateExtRoutePolicyOutput;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn ip prefix service impl.
 *
 */
public class NetFabricRoutePolicyIapiServiceImpl extends AbstractRpcServiceWithDTPAction
        implements NetFabricRoutePolicyIapiService, INetFabricConstants {
    /**
     * lookupClass() yields the class in which this line sits, so the logger is named after
     * NetFabricRoutePolicyIapiServiceImpl without spelling out the class literal.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    /**
     * Fixes the serialization version identifier, so serialized forms stay compatible while this
     * value is unchanged.
     */
    private static final long serialVersionUID = 6188439269622247305L;

    public NetFabricRoutePolicyIapiServiceImpl() {
        // The name handed to the base class differs per service in this component:
        // netfabric-routepolicy here, and netfabric-securityaccess and netfabric-linkchange in the
        // sibling services.
        super("netfabric-routepolicy");
    }

    @Override
    protected String getComponentName() {
        // Same component name as the other two RPC services shown, so all three report under
        // netfabric-cmpt.
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<DeployExtRoutePolicyOutput>> deployExtRoutePolicy(
        DeployExtRoutePolicyInput vnIpPrefixInput) {
        LOGGER.info("all vn ip prefix info: {}", vnIpPrefixInput);
        // The raw cast converts the base class's future to the declared
        // ListenableFuture<RpcResult<DeployExtRoutePolicyOutput>>, and the compiler cannot check
        // that the instance really yields that output type.
        return (ListenableFuture) super.createAndStartDtInstance(VnDeployRoutePolicyRule.class, vnIpPrefixInput);
    }

    @Override
    public ListenableFuture<RpcResult<DeleteExtRoutePolicyOutput>> deleteExtRoutePolicy(
        DeleteExtRoutePolicyInput delVnIpPrefixInput) {
        LOGGER.info("del vn ip prefix info: {}", delVnIpPrefixInput);
        // Deletion runs VnDelRoutePolicyRule on the unchanged input and returns the instance's
        // future with the same raw cast as deploy.
        return (ListenableFuture) super.createAndStartDtInstance(VnDelRoutePolicyRule.class, delVnIpPrefixInput);
    }

    @Override
    public ListenableFuture<RpcResult<UpdateExtRoutePolicyOutput>> updateExtRoutePolicy(
        UpdateExtRoutePolicyInput updatExtIpPrefixInput) {
        LOGGER.info("del vn ip prefix info: {}", updatExtIpPrefixInput);
        // Update is handled by ExtUpdateRoutePolicyRule, a rule from the same package as the two
        // Vn rules above.
        return (ListenableFuture) super.createAndStartDtInstance(ExtUpdateRoutePolicyRule.class,
            updatExtIpPrefixInput);
    }
}
