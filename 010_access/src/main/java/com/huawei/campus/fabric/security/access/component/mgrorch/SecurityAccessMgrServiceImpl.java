/*
 * Answers three management RPCs about access devices: associated devices, a device's links and a
 * device's ports. Each method follows the same path. It looks up the IMgrOrchService bean through
 * SpringBeanFactory and passes it the input or fields taken from it. It then puts the returned
 * list into the matching output builder and returns an already completed future. A BaseException
 * from this path becomes the RpcResult that ExceptionUtil.exceptionToRpcError builds, not a thrown
 * exception. The class keeps no state beyond its logger, so calls do not depend on each other or
 * on their order.
 */
package com.huawei.campus.fabric.security.access.component.mgrorch;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDeviceLinksInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDeviceLinksOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDeviceLinksOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsOutputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activator creates this class with new rather than as a Spring bean, which is why each method
 * fetches IMgrOrchService at call time instead of having it injected.
 */
public class SecurityAccessMgrServiceImpl implements SecurityAccessMgrService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessMgrServiceImpl.class);

    @Override
    public ListenableFuture<RpcResult<QueryAccessAssociationDevsOutput>> queryAccessAssociationDevs(
        QueryAccessAssociationDevsInput input) {
        // Only BaseException is caught, so any other exception from the bean lookup or the query
        // leaves this method and reaches the RPC caller as a thrown exception.
        try {
            LOGGER.info("Start to query accessAssociation devices by input: {}", input);
            IMgrOrchService svc = SpringBeanFactory.getBean(IMgrOrchService.class);
            // This query receives the whole input object, whereas the link and port queries below
            // get only id fields unpacked from theirs.
            List<AccessDeviceInfo> modelList = svc.queryAccessDevices4Rpc(input);
            QueryAccessAssociationDevsOutputBuilder output = new QueryAccessAssociationDevsOutputBuilder();
            output.setAccessDeviceInfo(modelList);
            // RpcResultBuilder.success accepts the builder itself; the work has already run on the
            // calling thread, so Futures.immediateFuture only wraps the finished result.
            return Futures.immediateFuture(RpcResultBuilder.success(output).build());
        } catch (BaseException e) {
            LOGGER.error("Failed to query device.");
            // The log line leaves out e; what the caller learns about the failure comes from the
            // RpcResult that ExceptionUtil builds from it.
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(e));
        }
    }

    @Override
    public ListenableFuture<RpcResult<QueryAccessDeviceLinksOutput>> queryAccessDeviceLinks(
        QueryAccessDeviceLinksInput input) {
        try {
            LOGGER.info("Begin to query device links by input: {}", input);
            IMgrOrchService srv = SpringBeanFactory.getBean(IMgrOrchService.class);
            // Both the device id and the fabric id go to the service, in that order; a null input
            // would fail on the getter call here, and that exception is not one the catch below
            // handles.
            List<AccessDeviceLink> linkList = srv.queryAccessDevicesLinks(input.getAccessDeviceId(),
                input.getFabricId());
            QueryAccessDeviceLinksOutputBuilder output = new QueryAccessDeviceLinksOutputBuilder();
            output.setAccessDeviceLink(linkList);
            LOGGER.info("End to query device links.");
            return Futures.immediateFuture(RpcResultBuilder.success(output).build());
        } catch (BaseException e) {
            LOGGER.error("Failed to query device links.");
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(e));
        }
    }

    @Override
    public ListenableFuture<RpcResult<QueryAccessDevicePortsOutput>> queryAccessDevicePorts(
        QueryAccessDevicePortsInput input) {
        try {
            LOGGER.info("Begin to query device ports by input: {}", input);
            IMgrOrchService srv = SpringBeanFactory.getBean(IMgrOrchService.class);
            // Unlike the link query, ports are looked up by device id alone, with no fabric id.
            List<AccessDevicePort> portList = srv.queryAccessDevicesPorts(input.getAccessDeviceId());
            QueryAccessDevicePortsOutputBuilder output = new QueryAccessDevicePortsOutputBuilder();
            output.setAccessDevicePort(portList);
            LOGGER.info("End to query device ports.");
            return Futures.immediateFuture(RpcResultBuilder.success(output).build());
        } catch (BaseException e) {
            LOGGER.error("Failed to query device ports.");
            return Futures.immediateFuture(ExceptionUtil.exceptionToRpcError(e));
        }
    }
}
