/*
 * Builds the requests sent when a network service resource gains, keeps or loses DHCP service:
 * DHCP group create, update and delete inputs, plus tenant updates that bind or unbind the
 * resource's DHCP group in the tenant's resource pool. The update paths compare the incoming DTO's
 * server types with the pre-update entity, which they read from the gid/taskId context map under
 * "netserviceres_old_entity", so that entry must be stored before any of them runs. Group create
 * and update inputs are delegated to DCNDhcpGroupUtil, with the resource's first mounted device
 * supplying VRF and route-target data. The tenant methods fetch the tenant over RPC and copy it
 * into an update builder. They then edit only the used DHCP group list and the sync flag. A null
 * result from these builders means no request needs to be sent.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtil;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtilHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120.UpdateDhcpRelayInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.DeleteDhcpInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.DeleteDhcpInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.UpdateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroupBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPoolBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源池处理工具
 *
 */
public enum DCNDhcpGroupProcess {
    /**
     * Single enum constant used as a singleton; the methods keep no instance state, so concurrent
     * callers share nothing but the logger.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(DCNDhcpGroupProcess.class);

    /**
     * 生成DHCP组更新消息
     *
     * @param gid 上下文id
     * @param input 需要更新的资源池信息
     * @param taskId 异步任务id
     * @return DHCP组更新下发对象
     * @throws BaseException basexception
     */
    public DataObject updateDhcpGroupForDcn(String gid, NetServiceResDto input, String taskId) throws BaseException {
        // Only the first mounted device is used; it stays null when the resource has none, and the
        // util reads it only for non-REMOTE connection types.
        NetServiceResDeviceDao devDao = new NetServiceResDeviceDao(gid);
        List<NetServiceResDeviceEntity> mountDevs = devDao.queryMountDevices(input.getId());
        NetServiceResDeviceEntity netServiceResDeviceEntity = null;
        if (!CollectionUtil.isCollectionEmpty(mountDevs)) {
            netServiceResDeviceEntity = mountDevs.get(0);
        }
        // 资源池更新前的旧资源数据
        NetServiceResEntity oldEntity = (NetServiceResEntity) GtMapUtil.getCtxMap(gid, taskId)
            .get("netserviceres_old_entity");
        // Decision table for new vs. old DHCP selection: new yes and old no gives create; both yes
        // with changed servers gives update; both yes and unchanged gives null; new no and old yes
        // gives delete; neither gives null.
        if (input.getServerType().contains(ServerType.DHCP)) {
            // 更新后DHCP被选中, 旧资源DHCP未选中
            if (!oldEntity.getServerType().contains(ServerType.DHCP)) {
                // DHCP was just enabled on this resource, so the group must be created rather than
                // updated.
                return DCNDhcpGroupUtil.buildDhcpGroupCreateInput(gid, input, netServiceResDeviceEntity);
            } else if (DCNDhcpGroupUtil.isDhcpChanged(
                NetServiceResUtil.changeParam2Entity(input),
                oldEntity)) {
                // 下发DHCP更新配置
                return DCNDhcpGroupUtil.buildDhcpGroupUpdateInput(gid, input, netServiceResDeviceEntity);
            }
        } else if (oldEntity.getServerType().contains(ServerType.DHCP)) {
            // DHCP was deselected, so the existing group is deleted by the resource id.
            return buildDhcpGroupDeleteInput(input);
        }
        // 无需下发
        return null;
    }

    /**
     * 生成资源池创建时的DHCP组创建消息
     *
     * @param gid 上下文id
     * @param input 新资源池信息
     * @return DHCP组下发对象
     * @throws BaseException basexception
     */
    public DataObject createDhcpGroupForDcn(String gid, NetServiceResDto input) throws BaseException {
        // Without DHCP in the server types there is no group to create, and the caller gets null.
        if (!input.getServerType().contains(ServerType.DHCP)) {
            return null;
        }
        // Same first-mounted-device lookup as the update path; a resource with no mounted device
        // passes null on to the builder.
        NetServiceResDeviceDao devDao = new NetServiceResDeviceDao(gid);
        List<NetServiceResDeviceEntity> mountDevs = devDao.queryMountDevices(input.getId());
        NetServiceResDeviceEntity netServiceResDeviceEntity = null;
        if (!CollectionUtil.isCollectionEmpty(mountDevs)) {
            netServiceResDeviceEntity = mountDevs.get(0);
        }
        // DCN创建DHCP组场景
        return DCNDhcpGroupUtil.buildDhcpGroupCreateInput(gid, input, netServiceResDeviceEntity);
    }

    /**
     * 构建DCN的DHCP组删除下发请求
     *
     * @param resDto 资源
     * @return DCN的dhcp组删除下发对象
     */
    public DeleteDhcpInput buildDhcpGroupDeleteInput(NetServiceResDto resDto) {
        // An empty id cannot form a Uuid, so no delete request is produced.
        if (StringUtil.isStringEmpty(resDto.getId())) {
            return null;
        }
        DeleteDhcpInputBuilder input = new DeleteDhcpInputBuilder();
        // The delete request carries a one-element id list holding only this resource's id.
        input.setDhcpIds(Arrays.asList(new Uuid(resDto.getId())));
        return input.build();
    }

    /**
     * 构建租户下发请求参数
     *
     * @param input 资源池信息
     * @return 绑定资源到租户的资源池对象
     * @throws BaseException 获取租户信息失败抛异常
     */
    public UpdateTenantInput buildTenantInfo4DhcpCreate(NetServiceResDto input) throws BaseException {
        // Binding is only needed when the resource offers DHCP; otherwise null tells the caller to
        // skip the tenant update.
        if (!input.getServerType().contains(ServerType.DHCP)) {
            return null;
        }
        // 获取租户详细信息
        TenantParam tenantParam = getTenantDetail(input.getTenantId());
        // Seeding the builder from the fetched tenant carries over all of its existing fields, so
        // only the resource pool and the sync flag differ in the request.
        UpdateTenantInputBuilder builder = new UpdateTenantInputBuilder(tenantParam);
        ResPoolBuilder resPoolBuilder = null;
        // A tenant may have no resource pool yet, so an empty one is started instead of copying.
        if (null == builder.getResPool()) {
            resPoolBuilder = new ResPoolBuilder();
        } else {
            resPoolBuilder = new ResPoolBuilder(builder.getResPool());
        }
        // The used DHCP group list may also be absent, so an empty list is set before the append
        // below.
        if (null == resPoolBuilder.getUsedDhcpGroup()) {
            List<UsedDhcpGroup> usedDhcpGrpList = new ArrayList<UsedDhcpGroup>();
            resPoolBuilder.setUsedDhcpGroup(usedDhcpGrpList);
        }
        UsedDhcpGroupBuilder dhcpGrpBuilder = new UsedDhcpGroupBuilder();
        dhcpGrpBuilder.setId(new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(input.getId()));
        // The resource id is appended without checking whether the same id is already listed, so
        // binding twice yields two entries.
        resPoolBuilder.getUsedDhcpGroup().add(dhcpGrpBuilder.build());
        builder.setResPool(resPoolBuilder.build());
        // The same false sync flag is set on every tenant update built in this class.
        builder.setSyncPlatformTenant(false);
        return builder.build();
    }

    /**
     * 资源更新时
     * 为服务资源删除dhcp服务器地址时添加解除租户绑定
     *
     * @param gid 上下文
     * @param input 需要更新的资源
     * @param taskId 任务ID
     * @return UpdateTenantInput
     * @throws BaseException basexception
     */
    public UpdateTenantInput resUpdateUnbindTenant(String gid, NetServiceResDto input, String taskId)
        throws BaseException {
        // 资源池更新前的旧资源数据
        NetServiceResEntity oldEntity = (NetServiceResEntity) GtMapUtil.getCtxMap(gid, taskId)
            .get("netserviceres_old_entity");
        // 当更新后的资源已取消dhcp服务器，而更新前资源已配置dhcp服务器，需要解除租户绑定
        if (!input.getServerType().contains(ServerType.DHCP)
            && oldEntity.getServerType().contains(ServerType.DHCP)) {
            // The condition is the exact reverse of the one in resUpdateBindTenant, so at most one
            // of the two methods returns a request for a given update.
            return buildTenantInfo4DhcpDelete(input);
        }
        return null;
    }

    /**
     * 为服务资源新添加dhcp服务器地址时添加绑定租户
     *
     * @param gid 上下文
     * @param input 需要更新的资源
     * @param taskId 任务ID
     * @return UpdateTenantInput
     * @throws BaseException basexception
     */
    public UpdateTenantInput resUpdateBindTenant(String gid, NetServiceResDto input, String taskId)
        throws BaseException {
        // 资源池更新前的旧资源数据
        NetServiceResEntity oldEntity = (NetServiceResEntity) GtMapUtil.getCtxMap(gid, taskId)
            .get("netserviceres_old_entity");
        // 当更新后的资源已选中dhcp服务器，而更新前资源没有配置dhcp服务器，需要绑定dhcp组
        if (input.getServerType().contains(ServerType.DHCP)
                && !oldEntity.getServerType().contains(ServerType.DHCP)) {
            // Fires only when DHCP is newly selected; an unchanged DHCP selection yields null,
            // because the tenant is already bound.
            return buildTenantInfo4DhcpCreate(input);
        }
        return null;
    }

    /**
     * 构建租户下发请求参数
     *
     * @param input 资源池信息
     * @return 从租户解绑资源后的资源池对象
     * @throws BaseException 获取租户信息失败抛异常
     */
    public UpdateTenantInput buildTenantInfo4DhcpDelete(NetServiceResDto input) throws BaseException {
        // 获取租户详细信息
        TenantParam tenantParam = getTenantDetail(input.getTenantId());
        UpdateTenantInputBuilder builder = new UpdateTenantInputBuilder(tenantParam);
        // A tenant with no pool or an empty DHCP group list has nothing to unbind, so null is
        // returned after logging.
        if (null == builder.getResPool() || CollectionUtil.isCollectionEmpty(builder.getResPool().getUsedDhcpGroup())) {
            log.info("No DHCP group binded to current tenant.");
            return null;
        }
        ResPoolBuilder resPoolBuilder = new ResPoolBuilder(builder.getResPool());
        //删除dhcp组
        Iterator<UsedDhcpGroup> it = resPoolBuilder.getUsedDhcpGroup().iterator();
        UsedDhcpGroup dhcpGrp = null;
        while (it.hasNext()) {
            dhcpGrp = it.next();
            // Every entry whose Uuid value equals the resource id is removed, not just the first;
            // for example, [A, B, A] with id A becomes [B].
            if (input.getId().equals(dhcpGrp.getId().getValue())) {
                it.remove();
            }
        }
        log.info("UsedDhcpGroup is {}", resPoolBuilder.getUsedDhcpGroup());
        builder.setResPool(resPoolBuilder.build());
        builder.setSyncPlatformTenant(false);
        // If no entry matched, the request is still built, with the group list unchanged.
        return builder.build();
    }

    /**
     * 构建Dcn的DHCP修改请求
     *
     * @param resDto 资源参数
     * @param gid 上下文id
     * @return dcn组修改请求
     */
    public UpdateDhcpRelayInput buildDhcpGroupUpdateInput(NetServiceResDto resDto, String gid) {
        // Builds a relay update in which the server addresses are sent as plain strings, and the
        // gid is set as the gt id.
        UpdateDhcpRelayInputBuilder input = new UpdateDhcpRelayInputBuilder();
        List<String> ipAddrLst = new ArrayList<>();
        // Both lists come from the same dhcpServer field; IPv4 entries are added before IPv6 ones,
        // so [v6a, v4a] is sent as [v4a, v6a].
        List<String> v4Lst = NetServiceResUtilHelper.getIpV4(resDto.getDhcpServer());
        List<String> v6Lst = NetServiceResUtilHelper.getIpV6(resDto.getDhcpServer());
        if (!CollectionUtil.isCollectionEmpty(v4Lst)) {
            ipAddrLst.addAll(v4Lst);
        }
        if (!CollectionUtil.isCollectionEmpty(v6Lst)) {
            ipAddrLst.addAll(v6Lst);
        }
        input.setServiceIps(ipAddrLst);
        input.setDhcpGroupId(resDto.getId());
        input.setGtId(gid);
        return input.build();
    }

    /**
     * 根据租户id获取租户详细信息
     *
     * @param tenantId 租户id
     * @return 租户详细信息
     * @throws BaseException 获取租户信息失败抛异常
     */
    private TenantParam getTenantDetail(String tenantId) throws BaseException {
        TenantParam tenantParam = null;
        try {
            // The tenant id is converted by CommonUuidUtil before it is wrapped as a Uuid for the
            // query.
            GetTenantListInputBuilder inputBuilder = new GetTenantListInputBuilder();
            inputBuilder.setId(
                org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid.getDefaultInstance(
                    CommonUuidUtil.convertToUuidStr(tenantId)));
            RpcResult<GetTenantListOutput> rpcResult
                = VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoTenantService.class)
                .getTenantList(inputBuilder.build()).get();
            // Only a successful result with a non-empty tenant list counts; the first tenant entry
            // is taken.
            if (null != rpcResult && rpcResult.isSuccessful() && (null != rpcResult.getResult())
                && !CollectionUtil.isCollectionEmpty(rpcResult.getResult().getTenantParam())) {
                tenantParam = rpcResult.getResult().getTenantParam().get(0);
            }
        } catch (InterruptedException | ExecutionException e) {
            // RPC exceptions are logged only here; they then fall through to the null check below.
            log.error("Rpc exception occurs when querying tenant info.");
        }
        if (null == tenantParam) {
            // Any failure (an unsuccessful or empty result, an interruption or an execution error)
            // ends in this single BusinessException, so callers never receive a null tenant.
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return tenantParam;
    }
}
