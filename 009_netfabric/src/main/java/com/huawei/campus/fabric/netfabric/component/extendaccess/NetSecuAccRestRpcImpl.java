/*
 * Serves the network-security-access management RPCs by mapping each operation to a rule class.
 * Create, query, profile-server update and server-profile configuration each log their input. Each
 * then passes that input, with its rule class, to the inherited createAndStartDtInstance and
 * returns the resulting future through a raw ListenableFuture cast. The class holds no instance
 * fields; the base constructor name and the component name are the only settings it supplies.
 */
package com.huawei.campus.fabric.netfabric.component.extendaccess;

import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.extendaccess.rule.ConfigServerResourceRule;
import com.huawei.campus.fabric.netfabric.service.extendaccess.rule.CreateNetSecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.extendaccess.rule.QueryNetSecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.extendaccess.rule.UpdateNetSecurityAccessProfileServerRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.ConfigServerProfileInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.ConfigServerProfileOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchCreateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchCreateNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchDeleteNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchDeleteNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchQueryNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchQueryNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.MgrOrchUpdateProfileServerOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226.NetSecurityAccessMgrService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class NetSecuAccRestRpcImpl.
 */
public class NetSecuAccRestRpcImpl extends AbstractRpcServiceWithDTPAction implements
    NetSecurityAccessMgrService,
    INetFabricConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetSecuAccRestRpcImpl.class);
    /**
     * The value only matters if instances are serialized, in which case it must stay fixed for
     * compatibility.
     */
    private static final long serialVersionUID = -638658814596895097L;

    /**
     * Constructor.
     */
    public NetSecuAccRestRpcImpl() {
        // netfabric-extendaccess is this service's name for the base class, kept apart from the
        // shared component name below.
        super("netfabric-extendaccess");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<MgrOrchCreateNetSecurityAccessOutput>> mgrOrchCreateNetSecurityAccess(
        MgrOrchCreateNetSecurityAccessInput input) {
        // This logs the full input as its toString renders it, before any rule runs.
        LOGGER.info("start to createNetSecurityAccessMgr input:{}", input);
        // Because of the raw cast, the future's result type is not checked at compile time. A
        // value of any other type would fail only when a caller reads it as
        // MgrOrchCreateNetSecurityAccessOutput.
        return (ListenableFuture) super.createAndStartDtInstance(CreateNetSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<MgrOrchQueryNetSecurityAccessOutput>> mgrOrchQueryNetSecurityAccess(
        MgrOrchQueryNetSecurityAccessInput input) {
        LOGGER.info("start to deleteNetSecurityAccessMgr input:{}", input);
        // Queries go to QueryNetSecurityAccessRule through the same hand-off as create.
        return (ListenableFuture) super.createAndStartDtInstance(QueryNetSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<MgrOrchDeleteNetSecurityAccessOutput>> mgrOrchDeleteNetSecurityAccess(
        MgrOrchDeleteNetSecurityAccessInput input) {
        return null;
    }

    @Override
    public ListenableFuture<RpcResult<MgrOrchUpdateProfileServerOutput>> mgrOrchUpdateProfileServer(
        MgrOrchUpdateProfileServerInput input) {
        LOGGER.info("start to updateNetSecurityAccessPortalServer input:{}", input);
        // Profile-server updates go to UpdateNetSecurityAccessProfileServerRule, with the input
        // passed on untouched.
        return (ListenableFuture) super.createAndStartDtInstance(UpdateNetSecurityAccessProfileServerRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<ConfigServerProfileOutput>> configServerProfile(
        ConfigServerProfileInput configServerProfileInput) {
        LOGGER.info("start to configServerProfile input is {}", configServerProfileInput);
        // Server-profile configuration goes to ConfigServerResourceRule, with the input passed on
        // unchanged.
        return (ListenableFuture) super.createAndStartDtInstance(ConfigServerResourceRule.class,
            configServerProfileInput);
    }
}
