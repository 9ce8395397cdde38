/*
 * Serves 1+N network service resources: each write (create, delete, update, reissue, RADIUS/portal
 * template change) runs a rule class as a distributed transaction named "virtual-network", then
 * starts asynchronous deploy or undeploy work on the shared NetServiceResAsynProcess singleton.
 * Each asynchronous step is placed after RpcResultParserUtil.validateRpcResult, so if that call
 * throws, nothing is deployed or undeployed. Queries read through NetServiceResDao and
 * NetServiceResDeviceDao, fill in device names, fabric names or loopback IPs from the fabric, and
 * convert entities with NetServiceResUtil. Callbacks are kept by the NetServiceResProcess
 * singleton, which also handles fabric device changes.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResCallback;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.DeviceInterfaces;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.FabricDeviceChangeDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResQueryDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceSourceIpDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.SourceIpQueryDto;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResAsynProcess;
import com.huawei.campus.fabric.virtual.network.service.process.netres.NetServiceResProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.NetServiceResCreateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.NetServiceResDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.NetServiceResReissueRule;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.NetServiceResUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.ResUpdateRadiusOrPortalRule;
import com.huawei.campus.fabric.virtual.network.service.util.RpcResultParserUtil;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 1+N网络服务资源 入口类
 */
@Service
public class NetServiceResServiceImpl implements INetServiceResService {
    private static final Logger LOG = LoggerFactory.getLogger(NetServiceResServiceImpl.class);

    /**
     * 实现创建网络服务资源
     *
     * @param input 网络服务资源创建参数
     * @return 网络服务资源参数
     * @throws BaseException base exception
     */
    @Override
    public NetServiceResDto createNetServiceRes(NetServiceResDto input) throws BaseException {
        LOG.info("Begin to create netServiceRes, input = {}.", input);
        // Runs NetServiceResCreateRule on the input inside a new distributed transaction and
        // returns a future for its RPC result; the two null arguments are passed as they stand.
        Future<RpcResult<NetServiceResDto>> future = DistributeTransactionUtil
            .createAndStartDtInstance("virtual-network", null, null, NetServiceResCreateRule.class, input);
        NetServiceResDto output = RpcResultParserUtil.validateRpcResult(future);
        // Deployment is started with the caller's input, not the validated output, and only once
        // validation has returned.
        NetServiceResAsynProcess.INSTANCE.deployNetServiceRes(input);
        return output;
    }

    /**
     * 实现删除网络服务资源
     *
     * @param input 网络服务资源删除参数
     * @return 网络服务资源参数
     * @throws BaseException base exception
     */
    @Override
    public NetServiceResDto deleteNetServiceRes(NetServiceResDto input) throws BaseException {
        LOG.info("Begin to delete netServiceRes, input = {}.", input);
        Future<RpcResult<NetServiceResDto>> future = DistributeTransactionUtil
            .createAndStartDtInstance("virtual-network", null, null, NetServiceResDeleteRule.class, input);
        NetServiceResDto output = RpcResultParserUtil.validateRpcResult(future);
        // After a successful delete transaction, only the undeploy step is started.
        NetServiceResAsynProcess.INSTANCE.undeployNetServiceRes(input);
        return output;
    }

    /**
     * 实现更新网络服务资源
     *
     * @param input 网络服务资源更新参数
     * @return 网络服务资源参数
     * @throws BaseException base exception
     */
    @Override
    public NetServiceResDto updateNetServiceRes(NetServiceResDto input) throws BaseException {
        LOG.info("Begin to update netServiceRes, input = {}.", input);
        Future<RpcResult<NetServiceResDto>> future = DistributeTransactionUtil
            .createAndStartDtInstance("virtual-network", null, null, NetServiceResUpdateRule.class, input);
        NetServiceResDto output = RpcResultParserUtil.validateRpcResult(future);
        // Update and reissue both start a deploy and then an undeploy for the same input, in that
        // order.
        NetServiceResAsynProcess.INSTANCE.deployNetServiceRes(input);
        NetServiceResAsynProcess.INSTANCE.undeployNetServiceRes(input);
        return output;
    }

    /**
     * 重下发1+N网络服务资源
     *
     * @param input 网络服务资源参数
     * @return 网络服务资源参数
     * @throws BaseException base exception
     */
    @Override
    public NetServiceResDto reissueNetServiceRes(NetServiceResDto input) throws BaseException {
        LOG.info("Begin to reissue netServiceRes, input = {}.", input);
        Future<RpcResult<NetServiceResDto>> future = DistributeTransactionUtil
            .createAndStartDtInstance("virtual-network", null, null, NetServiceResReissueRule.class, input);
        NetServiceResDto output = RpcResultParserUtil.validateRpcResult(future);
        NetServiceResAsynProcess.INSTANCE.deployNetServiceRes(input);
        NetServiceResAsynProcess.INSTANCE.undeployNetServiceRes(input);
        return output;
    }

    /**
     * zone更新radius和portal模板时，触发更新radius和portal业务资源的状态
     *
     * @param input zone更新参数
     * @throws BaseException base exception
     */
    @Override
    public void updateRadiusOrPortalTemp(NetServiceResDto input) throws BaseException {
        LOG.info("Begin to update radius or portal temp, input = {}.", input);
        Future<RpcResult<String[]>> future = DistributeTransactionUtil
            .createAndStartDtInstance("virtual-network", null, null,
                ResUpdateRadiusOrPortalRule.class, input);
        // The rule returns the ids of the resources affected by the template change; an empty or
        // missing array means nothing is redeployed.
        String[] output = RpcResultParserUtil.validateRpcResult(future);
        // 更新资源
        if (!CollectionUtil.isArrayEmpty(output)) {
            for (String resId : output) {
                // The same input object is reused for every id and its id is overwritten on each
                // pass, so after the loop the caller's input carries the last id. For ids ["a",
                // "b"], deploy is called once with id "a", then with "b".
                input.setId(resId);
                NetServiceResAsynProcess.INSTANCE.deployNetServiceRes(input);
            }
        }
    }

    /**
     * 处理FABRIC下的设备发生变化的情况
     *
     * @param input 设备变化内容
     * @throws BaseException 基础异常
     */
    @Override
    public void changeFabricDevice(FabricDeviceChangeDto input) throws BaseException {
        LOG.info("Begin to change fabric device, input = {}.", input);
        // 处理设备变化，包括删除设备，添加接口等
        NetServiceResProcess.INSTANCE.fabricDeviceChangeService(input);

        // 重新下发FABRIC内的1+N服务资源
        NetServiceResAsynProcess.INSTANCE.deployNetServiceRes(input.getGid(), input.getFabricId());

        // 清理在被删除接口挂载的1+N服务资源挂载信息
        NetServiceResAsynProcess.INSTANCE.undeployNetServiceRes(input.getGid(), input.getFabricId());
    }

    /**
     * 注册回调
     *
     * @param callback 回调
     */
    @Override
    public void addCallback(INetServiceResCallback callback) {
        // Stored on the NetServiceResProcess singleton, so the callback is shared by every caller
        // of this service.
        NetServiceResProcess.INSTANCE.addCallBackItem(callback);
    }

    /**
     * 根据1+N资源id查询
     *
     * @param gid      gid
     * @param id       1+N资源id
     * @param tenantId 租户id
     * @return 查询结果
     * @throws BaseException 基础异常
     */
    @Override
    public NetServiceResDto queryNetServiceRes(String gid, String id, String tenantId) throws BaseException {
        NetServiceResDao netServiceResourceDao;
        // With no gid, a default DAO is used and no lock is taken. With a gid, the DAO is bound to
        // it and an advisory lock is taken, keyed by the lock type value and tenantId.hashCode(),
        // so tenantId must be non-null in that case.
        if (null == gid) {
            netServiceResourceDao = new NetServiceResDao();
        } else {
            netServiceResourceDao = new NetServiceResDao(gid);
            netServiceResourceDao.getAdvisoryLock(AdvisoryLockType.NET_SERVICE_RES.getValue(), tenantId.hashCode());
        }
        NetServiceResEntity entity = netServiceResourceDao.queryById(id, tenantId);
        // An unknown id or tenant yields null, not an exception.
        if (null == entity) {
            return null;
        }

        List<NetServiceResDeviceEntity> resDevices = new NetServiceResDeviceDao().queryMountDevices(id);
        if (!CollectionUtil.isCollectionEmpty(resDevices)) {
            // Fabric devices are looked up by the mounted ids, limited to BORDER and EDGE roles;
            // Collectors.toMap throws IllegalStateException if the lookup returns the same id
            // twice.
            List<String> deviceIds = resDevices.stream().map(NetServiceResDeviceEntity::getDeviceId)
                .collect(Collectors.toList());
            Map<String, FabricDeviceEntity> devsMap = VNCommonUtil.queryDevInFabricByIdAndRole(entity.getFabricId(),
                deviceIds, Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE)).stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, dev -> dev));
            for (NetServiceResDeviceEntity deviceEntity : resDevices) {
                // Only mounted devices still found in the fabric get a name. For example, with
                // mounts d1 and d2 and only d1 returned by the fabric lookup, d1 gets its name and
                // d2 keeps none.
                if (devsMap.containsKey(deviceEntity.getDeviceId())) {
                    // 补充仍存在于fabric中的设备名称
                    deviceEntity.setDeviceName(devsMap.get(deviceEntity.getDeviceId()).getName());
                }
            }
            // Resource devices are attached only when at least one mount exists.
            entity.setResDevices(resDevices);
        }

        List<FabricDto> fabricLst = VNCommonUtil.queryFabricInfoById(tenantId, Arrays.asList(entity.getFabricId()));
        if (!CollectionUtil.isCollectionEmpty(fabricLst)) {
            // The first fabric returned supplies the name; if none is found, the fabric name stays
            // unset.
            entity.setFabricName(fabricLst.get(0).getName());
        }
        return NetServiceResUtil.changeEntity2Param(entity);
    }

    /**
     * 根据条件分页查询1+N资源数据
     *
     * @param queryParam 查询参数
     * @return 查询结果
     * @throws BaseException 基础异常
     */
    @Override
    public DataTableEntity<NetServiceResDto> queryNetServiceRes(NetServiceResQueryDto queryParam)
        throws BaseException {
        NetServiceResDao dao = new NetServiceResDao();
        DataTableEntity<NetServiceResEntity> dataEntity = dao.batchQueryByTenantId(queryParam);
        // Each row on the page triggers its own mount-device query, so the number of queries grows
        // with the page size.
        if (!CollectionUtil.isCollectionEmpty(dataEntity.getDataList())) {
            for (NetServiceResEntity entity : dataEntity.getDataList()) {
                List<NetServiceResDeviceEntity> resDevices =
                    new NetServiceResDeviceDao().queryMountDevices(entity.getId());
                entity.setResDevices(resDevices);
            }
        }

        // 添加轮询，保证可以更新deploy到undeploy的状态资源
        if (!StringUtil.isStringEmpty(queryParam.getFabricId())) {
            // Status polling runs only when the query is filtered by fabric, and only after the
            // page has already been loaded.
            NetServiceResUtil.rollNetServiceResStatus(queryParam.getFabricId());
        }
        return NetServiceResUtil.changeEntityList2Dto(dataEntity);
    }

    /**
     * querySourceIps
     * 根据传参分页查询source ips
     *
     * @param queryParam 查询参数
     * @return 返回参数
     * @throws BaseException basic exception
     */
    @Override
    public SourceIpQueryDto querySourceIps(SourceIpQueryDto queryParam) throws BaseException {
        LOG.info("Query SourceIp begin, input = {}", queryParam);

        // 1. 查询1+N资源及其关联的设备
        NetServiceResEntity resEntity =
            new NetServiceResDao().queryById(queryParam.getResId(), queryParam.getTenantId());
        if (resEntity == null) {
            return queryParam;
        }
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();
        // A null status is passed, so the lookup is by resource id.
        List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByResIdAndStatus(queryParam.getResId(), null);
        // If the resource is missing, has no mounted devices, or none of them has a loopback IP,
        // the query object is returned unchanged, without source IPs or a total.
        if (CollectionUtil.isCollectionEmpty(resDevs)) {
            return queryParam;
        }

        // 2. 过滤取出1+N关联的设备的ID的所有map，<devId, LoopBackIp>
        Map<String, String> map = resDevs.stream()
            .filter(deviceEntity -> StringUtil.isNotEmpty(deviceEntity.getLoopBackIp()))
            .collect(Collectors.toMap(NetServiceResDeviceEntity::getDeviceId,
                NetServiceResDeviceEntity::getLoopBackIp));

        // 没有关联设备上报过loopBackIP时直接返回
        if (CollectionUtil.isMapEmpty(map)) {
            return queryParam;
        }

        // 3. 分页查询fabric内的边界和边缘节点
        FabricDeviceQueryDto devQryParam = new FabricDeviceQueryDto();
        devQryParam.setFabricId(queryParam.getFabricId());
        devQryParam.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        devQryParam.setKeyWord(queryParam.getQueryValue());
        devQryParam.setPageIndex(queryParam.getPageNum());
        devQryParam.setPageSize(queryParam.getLimit());
        DataTableEntity<FabricDeviceDto> devs = VNCommonUtil.queryFabricDevDetail(devQryParam);

        // 4. 存在查询结果的情况下，将devid对应的loopbackip代入并赋值
        if (!CollectionUtil.isCollectionEmpty(devs.getDataList())) {
            List<ResDeviceSourceIpDto> sourceIps = devs.getDataList().stream()
                .map(dev -> NetServiceResUtil.changeDeviceDto2SourceIpDto(dev, map.get(dev.getId())))
                .collect(Collectors.toList());
            queryParam.setSourceIps(sourceIps);
            // The total is the fabric device count for the filter, not the number of mounted
            // devices.
            queryParam.setTotalRecords(devs.getTotalRecords());
        }
        return queryParam;
    }

    /**
     * 删除VN前查询VN下1+N能否删除
     *
     * @param tenantId tenantId
     * @param netResId 1+N资源id
     * @return 设备接口信息
     * @throws BaseException 基础异常
     */
    @Override
    public DeviceInterfaces queryDeviceInterfaceCanDelte(String tenantId, String netResId)
        throws BaseException {
        LOG.info("{},{}", tenantId, netResId);
        return new DeviceInterfaces();
    }

    /**
     * 查询 1+n 资源 基本数据
     *
     * @param ids 1+n 资源 id 列表
     * @return 1+n 资源 基本数据列表
     * @throws BaseException 基础异常
     */
    @Override
    public List<NetServiceResDto> queryBaseNetServiceRes(List<String> ids)
        throws BaseException {
        NetServiceResDao dao = new NetServiceResDao();
        // Looked up by ids alone, with null passed as the second argument; a null result becomes
        // an empty list.
        List<NetServiceResEntity> netServiceReses = dao.queryByIds(ids, null);
        return netServiceReses == null ? new ArrayList<>() : netServiceReses.stream()
            .map(NetServiceResUtil::change2BaseNetServiceRes)
            .collect(Collectors.toList());
    }
}
