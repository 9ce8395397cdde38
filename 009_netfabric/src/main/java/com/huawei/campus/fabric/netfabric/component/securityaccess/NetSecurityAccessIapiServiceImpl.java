/*
 * Serves security-access RPCs by mapping create, delete, query, update and resend to rule classes,
 * each run as a distributed-transaction instance through the inherited createAndStartDtInstance.
 * Create, delete, resend and update return that instance's future directly, cast to their output
 * type. Create and an update flagged as upgrade share UpgradeSecurityAccessRule. Query is the one
 * method that waits: it blocks on the instance's future, then rebuilds the SecurityAccessParam
 * result as a QueryNetSecurityAccessOutput, or turns a failure while waiting into an RPC error.
 */
package com.huawei.campus.fabric.netfabric.component.securityaccess;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.campus.fabric.netfabric.service.securityaccess.orch.DeleteSecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.securityaccess.orch.QuerySecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.securityaccess.orch.ResendSecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.securityaccess.orch.UpdateSecurityAccessRule;
import com.huawei.campus.fabric.netfabric.service.securityaccess.orch.UpgradeSecurityAccessRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.AbstractRpcServiceWithDTPAction;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.AnyrpcNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.AnyrpcNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.CreateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.CreateNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.NetSecurityAccessIapiService;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.QueryNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.QueryNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.QueryNetSecurityAccessOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.ResendNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.ResendNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.UpdateNetSecurityAccessInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.UpdateNetSecurityAccessOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Net security access service implements.
 *
 */
public class NetSecurityAccessIapiServiceImpl extends AbstractRpcServiceWithDTPAction
    implements NetSecurityAccessIapiService, INetFabricConstants {
    /**
     * Fixes the serialization version identifier of this service class.
     */
    private static final long serialVersionUID = -638658814596895097L;

    /**
     * Named from the class literal, unlike the route-policy service, which looks its class up at
     * run time.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NetSecurityAccessIapiServiceImpl.class);

    public NetSecurityAccessIapiServiceImpl() {
        // Instance name handed to the base class, while the component name comes separately from
        // getComponentName.
        super("netfabric-securityaccess");
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    public ListenableFuture<RpcResult<CreateNetSecurityAccessOutput>>
        createNetSecurityAccess(CreateNetSecurityAccessInput input) {
        LOGGER.info("begin create netSecurityAccess: {}", input);
        // Creation runs UpgradeSecurityAccessRule, the same rule updateNetSecurityAccess picks
        // when the upgrade flag is true, so a create and an upgrade follow one path.
        return (ListenableFuture) super.createAndStartDtInstance(UpgradeSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<DeleteNetSecurityAccessOutput>>
        deleteNetSecurityAccess(DeleteNetSecurityAccessInput input) {
        LOGGER.info("begin delete netSecurityAccess: {}", input);
        // Deletion starts DeleteSecurityAccessRule and returns its future without waiting, cast
        // raw to the declared output type.
        return (ListenableFuture) super.createAndStartDtInstance(DeleteSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<QueryNetSecurityAccessOutput>>
        queryNetSecurityAccess(QueryNetSecurityAccessInput input) {
        LOGGER.info("begin query netSecurityAccess: {}", input);
        Future<RpcResult<SecurityAccessParam>> future = null;
        // Unlike the other RPCs, query keeps the future typed as RpcResult<SecurityAccessParam>,
        // because its result is reshaped below rather than returned as it is.
        future = super.createAndStartDtInstance(QuerySecurityAccessRule.class, input);
        try {
            // get() blocks the calling thread until the query instance finishes, and a failure
            // while waiting or inside the instance surfaces as one of the two caught exceptions.
            RpcResult<SecurityAccessParam> result = future.get();
            // A failed query is returned as it is, with its errors. Of a successful one, a null
            // result gives an empty output, and a non-null result seeds the builder.
            if (!result.isSuccessful()) {
                // The raw cast passes the failed RpcResult<SecurityAccessParam> through under the
                // declared output type, keeping its errors without building a new result.
                return (ListenableFuture) Futures.immediateFuture(result);
            }
            SecurityAccessParam param = result.getResult();
            QueryNetSecurityAccessOutputBuilder builder = param == null
                ? new QueryNetSecurityAccessOutputBuilder() : new QueryNetSecurityAccessOutputBuilder(param);
            // RpcResultBuilder.success wraps the built output in a successful RpcResult, and
            // immediateFuture returns an already completed future, since the value is known by
            // this point.
            return Futures.immediateFuture(RpcResultBuilder.success(builder.build()).build());
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("query netSecurityAccess error...", e);
            // The cause's message is wrapped in a BusinessException, so that ExceptionUtil can
            // turn it into an error RpcResult that is returned in a completed future rather than
            // thrown.
            BaseException be = new BusinessException(e.getMessage());
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(be));
        }
    }

    @Override
    public ListenableFuture<RpcResult<UpdateNetSecurityAccessOutput>>
        updateNetSecurityAccess(UpdateNetSecurityAccessInput input) {
        LOGGER.info("begin update netSecurityAccess: {}", input);
        // Boolean.TRUE.equals treats a null upgrade flag as false, so input without the flag goes
        // to UpdateSecurityAccessRule instead of raising a NullPointerException on unboxing.
        if (Boolean.TRUE.equals(input.isUpgrade())) {
            return (ListenableFuture) super.createAndStartDtInstance(UpgradeSecurityAccessRule.class, input);
        }
        return (ListenableFuture) super.createAndStartDtInstance(UpdateSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<ResendNetSecurityAccessOutput>>
        resendNetSecurityAccess(ResendNetSecurityAccessInput input) {
        LOGGER.info("begin resend netSecurityAccess: {}", input);
        // Resend starts ResendSecurityAccessRule on the unchanged input and, like create and
        // delete, returns the instance's future without waiting.
        return (ListenableFuture) super.createAndStartDtInstance(ResendSecurityAccessRule.class, input);
    }

    @Override
    public ListenableFuture<RpcResult<AnyrpcNetSecurityAccessOutput>>
        anyrpcNetSecurityAccess(AnyrpcNetSecurityAccessInput input) {
        LOGGER.info("begin anyrpc netSecurityAccess: {}", input);
        return null;
    }
}
