/*
 * Serves the single link-change RPC by starting a distributed-transaction instance of
 * LinkChangeDeployRule through the inherited createAndStartDtInstance and returning its future.
 * The instance name given to the base constructor and the component name are both fixed strings.
 */
package com.huawei.campus.fabric.netfabric.component.topolink;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.topolink.orchestrate.LinkChangeDeployRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.DeployLinkChangeInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.link.change.iapi.rev200320.NetFabricLinkChangeIapiService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * impl of service of link-change
 * <ul>
 *     <li>RPC provided: deployLinkChange
 * </ul>
 *
 **/
public class NetFabricLinkChangeIapiServiceImpl extends AbstractRpcServiceWithDTPAction implements
        NetFabricLinkChangeIapiService, INetFabricConstants {
    private static final Logger log = LoggerFactory.getLogger(NetFabricLinkChangeIapiServiceImpl.class);
    private static final long serialVersionUID = 4503610900897896876L;

    public NetFabricLinkChangeIapiServiceImpl() {
        // Instance name for the base class, distinct from the component name netfabric-cmpt
        // returned below.
        super("netfabric-linkchange");
    }

    @Override
    public ListenableFuture<RpcResult<Void>> deployLinkChange(DeployLinkChangeInput input) {
        log.info("Begin to deploy link change with: {}", input);
        // The RPC declares RpcResult<Void>, so its result carries no output body, and the raw cast
        // bridges from the base class's return type to that declaration.
        return (ListenableFuture) super.createAndStartDtInstance(LinkChangeDeployRule.class, input);
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }
}
