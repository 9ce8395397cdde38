/*
 * Base class for building a list of security-access parameters of type T for a VN. Callers set
 * fabricId, staticVlan, vnId and gid through the accessors that Lombok @Data generates, then call
 * secAccParmAssemble. The two protected helpers fill lists that the caller owns by calling the
 * security-access manager RPC service. One helper asks for the fabric's associated devices only;
 * the other also asks for those devices' ports. Results are appended to what the lists already
 * hold. An RPC that RpcUtil rejects leaves the lists unchanged, while an execution failure or an
 * interruption becomes a BusinessException.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AssociationMode;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.AccessDevicePort;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessAssociationDevsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.QueryAccessDevicePortsOutput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入参数组装抽象基类
 *
 */
@Data
public abstract class AbstractSecAccParmAssemble<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSecAccParmAssemble.class);

    /**
     * Sent as the fabric filter in every device query.
     */
    protected String fabricId;

    /**
     * May be null; ClientSecAccParamAssemble selects devices and ports only when it is set.
     */
    protected Integer staticVlan;

    /**
     * Used by ClientSecAccParamAssemble as the id of the entry it builds.
     */
    protected String vnId;

    protected String gid;

    /**
     * Builds the parameter list from the fields above; each subclass chooses the element type and
     * what goes into it.
     */
    public abstract List<T> secAccParmAssemble() throws BaseException;

    /**
     * 从安全接入微服务下获取设备信息列表 和 设备端口信息列表
     *
     * @param mode 接入姿势
     * @param devs 设备信息列表
     * @param devicePorts 端口列表
     * @throws BusinessException 方法异常
     */
    protected void queryAccessDevAndPortsFromAccMgr(AssociationMode mode, List<AccessDeviceInfo> devs,
            List<AccessDevicePort> devicePorts)
            throws BusinessException {
        try {
            LOGGER.info("Query access dev from acc mgr for client or extend AP. mode:{},fabric{}", mode, fabricId);
            SecurityAccessMgrService secAccMgrCmptService = VirtualNetworkServiceProvider
                    .getServiceForRpc(SecurityAccessMgrService.class);
            // Only the association mode and the fabric are set; the site id is explicitly null.
            QueryAccessAssociationDevsInputBuilder devsInputBuilder = new QueryAccessAssociationDevsInputBuilder();
            devsInputBuilder.setAssociationMode(mode);
            devsInputBuilder.setFabricId(fabricId);
            devsInputBuilder.setSiteId(null);
            Future<RpcResult<QueryAccessAssociationDevsOutput>> devsFuture =
                    secAccMgrCmptService.queryAccessAssociationDevs(devsInputBuilder.build());
            // The result is read only when RpcUtil.isFutureSuccess accepts the future; otherwise
            // nothing is added to devs.
            if (RpcUtil.isFutureSuccess(devsFuture)) {
                devs.addAll(devsFuture.get().getResult().getAccessDeviceInfo());
            }

            // The check covers the whole list, including entries the caller passed in. With no
            // devices there is nothing to look up ports for, so devicePorts is left as it was
            // passed in.
            if (devs.isEmpty()) {
                LOGGER.warn("Get devs from access mgr failed");
                return;
            }

            QueryAccessDevicePortsInputBuilder portsInputBuilder = new QueryAccessDevicePortsInputBuilder();
            // All device ids go into one port query. For example, devs A and B give the id list
            // [A, B].
            List<String> devIds = new ArrayList<>();
            devs.forEach(info -> devIds.add(info.getAccessDeviceId()));
            portsInputBuilder.setAccessDeviceId(devIds);

            Future<RpcResult<QueryAccessDevicePortsOutput>> portsFuture =
                    secAccMgrCmptService.queryAccessDevicePorts(portsInputBuilder.build());
            if (RpcUtil.isFutureSuccess(portsFuture)) {
                devicePorts.addAll(portsFuture.get().getResult().getAccessDevicePort());
            }

        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("Query access dev from acc mgr for client or extend AP failed1", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * 从安全接入微服务下获取设备信息列表
     *
     * @param mode 接入姿势
     * @param devs 设备信息列表
     * @throws BusinessException 方法异常
     */
    protected void queryAccessDevFromAccMgr(AssociationMode mode, List<AccessDeviceInfo> devs)
            throws BusinessException {
        // Runs the same device query as queryAccessDevAndPortsFromAccMgr but makes no port lookup,
        // and an empty result gets no warning.
        try {
            LOGGER.info("Query access dev from acc mgr for client or extend AP. mode,fabric");
            SecurityAccessMgrService secAccMgrCmptService = VirtualNetworkServiceProvider
                    .getServiceForRpc(SecurityAccessMgrService.class);
            QueryAccessAssociationDevsInputBuilder devsInputBuilder = new QueryAccessAssociationDevsInputBuilder();
            devsInputBuilder.setAssociationMode(mode);
            devsInputBuilder.setFabricId(fabricId);
            devsInputBuilder.setSiteId(null);
            Future<RpcResult<QueryAccessAssociationDevsOutput>> devsFuture =
                    secAccMgrCmptService.queryAccessAssociationDevs(devsInputBuilder.build());
            if (RpcUtil.isFutureSuccess(devsFuture)) {
                devs.addAll(devsFuture.get().getResult().getAccessDeviceInfo());

            }

        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("Query access dev from acc mgr for client or extend AP failed3", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }
}
