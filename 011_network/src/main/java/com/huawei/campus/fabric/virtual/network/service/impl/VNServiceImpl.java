/*
 * Exposes virtual network operations: create, update, delete, reissue, a multicast segment query
 * and a paged device listing for one virtual network. Create, update and delete first run a
 * synchronous step (a task or a rule-driven distributed process), then hand off to
 * VirtualNetworkProcess for asynchronous southbound or cache work. Reissue blocks until a
 * distributed transaction finishes. The two queries chain DAO lookups, and each lookup narrows the
 * id set for the next one. An empty intermediate result returns an empty output object.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDevDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNService;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vn.VNRpc7TaskProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirtualNetworkDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirtualNetworkReissueRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirutalNetworkUpdateRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicSubnetCreateTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VirtualNetworkCreateTask;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.L2type;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.MulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.MulticastInfoOutputDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceDtoDeviceList;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceRequestDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VNServiceImpl implements IVNService {
    private static final Logger log = LoggerFactory.getLogger(VNServiceImpl.class);

    /**
     * Column positions in each Object[] row that SubnetSegmentDao.queryMulticastInfo returns.
     * Position 0 holds the L2 type flag and is read directly.
     */
    public static final int L2_VALUE_INDEX = 1;
    public static final int SEGMENT_NAME_INDEX = 2;

    @Override
    public VirtualNetWork createVN(VirtualNetWork vn) throws BaseException {
        log.info("Create Virtual NetWork begin, vn = {}", vn);

        // The create task runs in the caller's thread and must finish before the asynchronous
        // southbound task starts. An exception from it stops the method before anything is sent
        // south.
        VirtualNetworkCreateTask virtualNetworkCreateTask = new VirtualNetworkCreateTask(vn);
        virtualNetworkCreateTask.run();

        VirtualNetworkProcess.INSTANCE.executeVNToSouthAsyncTask(vn);
        return vn;
    }

    @Override
    public VirtualNetWork updateVN(VirtualNetWork vn) throws BaseException {
        log.info("Update virtual netWork begin. vnId = {}", vn.getVnId());
        // The rule-driven update process runs first, so the cache task and the logic subnet task
        // only start after it has returned without throwing.
        VNRpc7TaskProcess.INSTANCE.dtRpcUpdateProcess(vn, VirutalNetworkUpdateRule.class);
        VirtualNetworkProcess.INSTANCE.executeUpdateVNToCacheAsyncTask(vn);

        // The entity carries only the VN id, and the task's second argument is null. The logic
        // subnet task gets nothing else from this method.
        VNEntity vnEntity = new VNEntity();
        vnEntity.setId(vn.getVnId());
        LogicSubnetCreateTask resourceCreateTask = new LogicSubnetCreateTask(vnEntity, null);
        resourceCreateTask.run();
        return vn;
    }

    @Override
    public void deleteVN(VirtualNetWork vn) throws BaseException {
        log.info("Delete virtual network begin. vnId = {}", vn.getVnId());
        // The steps run in a fixed order: the rule-driven delete process, then the delete task,
        // then the asynchronous southbound delete. An exception in an earlier step skips the later
        // ones.
        VNRpc7TaskProcess.INSTANCE.dtRpcDeleteProcess(vn, VirtualNetworkDeleteRule.class);
        VNRpc7TaskProcess.INSTANCE.vnDeleteTask(vn);
        VirtualNetworkProcess.INSTANCE.executeDeleteSouthVnTask(vn);
    }

    @Override
    public void reissueVN(VirtualNetWork vn) throws BaseException {
        log.info("Reissue virtual netWork begin. vn = {}", vn);
        try {
            // get() blocks until the distributed transaction completes. Its failure surfaces as an
            // ExecutionException, and an interrupted wait as an InterruptedException. Both are
            // converted to a BaseException for the caller.
            DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null
                , null, VirtualNetworkReissueRule.class, vn).get();
        } catch (InterruptedException | ExecutionException e) {
            log.error("Reissue virtual netWork fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    @Override
    public MulticastInfoOutputDto getMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto)
        throws DataAccessException {
        MulticastInfoOutputDto multicastInfoOutputDto = new MulticastInfoOutputDto();
        List<String> vnIds = queryMulticastInfoDto.getVnIds();
        // A null or empty id list returns an empty output with no paging fields set, and no DAO is
        // queried.
        if (CollectionUtil.isCollectionEmpty(vnIds)) {
            return multicastInfoOutputDto;
        }
        List<String> assignedVns = new ArrayList<>();
        // When the marker "All Resources" appears anywhere in the list, no ids are passed on. For
        // example, ["vn1", "All Resources"] becomes an empty list. How an empty list is treated is
        // left to VNDao.
        if (!vnIds.contains("All Resources")) {
            assignedVns.addAll(vnIds);
        }
        return getMulticastInfoOutputResult(queryMulticastInfoDto, assignedVns);
    }

    /**
     * 获取多播信息输出结果
     *
     * @param queryMulticastInfoDto 查询条件
     * @param vnIds                 指定的vn id列表
     * @throws DataAccessException
     */
    public static MulticastInfoOutputDto getMulticastInfoOutputResult(QueryMulticastInfoDto queryMulticastInfoDto,
        List<String> vnIds) throws DataAccessException {
        MulticastInfoOutputDto multicastInfoOutputDto = new MulticastInfoOutputDto();
        // A null query returns an empty output instead of failing.
        if (queryMulticastInfoDto == null) {
            return multicastInfoOutputDto;
        }

        VNDao vnDao = new VNDao();
        // Keeps only the given ids that belong to the query's fabric and tenant. An empty result
        // ends the query early.
        List<String> validVnIds = vnDao.queryByFabricIdTenantIdAndVnIds(queryMulticastInfoDto.getFabricId(),
            queryMulticastInfoDto.getTenantId(), vnIds);
        if (CollectionUtil.isCollectionEmpty(validVnIds)) {
            return multicastInfoOutputDto;
        }
        // Overwrites the ids on the caller's query object, so the segment query covers only the
        // validated VNs. The caller sees this change afterwards.
        queryMulticastInfoDto.setVnIds(validVnIds);
        log.info("validVnIds is {}", validVnIds);
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();
        List<Object[]> resultList = subnetSegmentDao.queryMulticastInfo(queryMulticastInfoDto);
        multicastInfoOutputDto = changeResultListToMulticastOutputDto(resultList);
        // Page size and index are copied from the query, not computed from the result.
        multicastInfoOutputDto.setPageSize(queryMulticastInfoDto.getPageSize());
        multicastInfoOutputDto.setPageIndex(queryMulticastInfoDto.getPageIndex());
        return multicastInfoOutputDto;
    }

    @Override
    public VirtualNetworkDeviceDto getDeviceListByVnId(VirtualNetworkDeviceRequestDto requestDto)
        throws BaseException {
        // 从vn服务表中查询VN数据
        VNDao vnDao = new VNDao();
        // The lookup is scoped by tenant. A VN id that exists under another tenant is treated as
        // missing, and a ValidatorException is thrown.
        VNEntity vnEntity = vnDao.queryById(requestDto.getVnId(), requestDto.getTenantId());
        if (vnEntity == null) {
            log.error("VirtualNetwork does not exist!");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VirtualNetwork"});
        }
        // Built before any device lookup, so every early return below still yields a well-formed
        // reply with zero records.
        VirtualNetworkDeviceDto deviceDto = initResultDto(requestDto, vnEntity);

        // 从access-device-vn表中查询接入设备id
        SecuAccDevDao secuAccDevDao = new SecuAccDevDao();
        // Finds the access device links for this VN. The same device can appear in several links,
        // which is why the ids are made distinct below.
        List<SecuAccDevEntity> devEntities = secuAccDevDao.queryByVirNetId(0, 0, requestDto.getVnId(), true);
        if (CollectionUtil.isCollectionEmpty(devEntities)) {
            log.error("devEntities is empty!");
            return deviceDto;
        }
        List<String> accDevIdList = devEntities.stream()
            .map(SecuAccDevEntity::getDevId)
            // 去除重复的接入设备id
            .distinct()
            .collect(Collectors.toList());

        // 遍历接入设备
        AccessDevDao accessDevDao = new AccessDevDao();
        // Edge device ids are added only when not already present among the access ids. Because
        // addAll runs after the stream has been collected, the check compares against the access
        // ids alone.
        List<AccessDevEntity> accessDevEntities = accessDevDao.queryByIds(accDevIdList);
        if (CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            log.error("Access device list is null!");
            return deviceDto;
        }
        // 获取上联设备id
        List<String> edgeDevIdList = accessDevEntities.stream()
            .map(AccessDevEntity::getEdgeDevId)
            .filter(edgeDevId -> !accDevIdList.contains(edgeDevId))
            .collect(Collectors.toList());
        accDevIdList.addAll(edgeDevIdList);
        // 从fabric-device表中查询数据库中所有设备数据
        FabricDeviceDao fabricDeviceDao = new FabricDeviceDao();
        // 根据接入设备id过滤查询结果
        FabricDeviceQueryDto queryDto = new FabricDeviceQueryDto();
        // The fabric device query is limited to the access and edge ids and is narrowed further by
        // the caller's keyword.
        queryDto.setDeviceIds(accDevIdList);
        queryDto.setKeyWord(requestDto.getKeyWord());
        DataTableEntity<FabricDeviceEntity> dataTableEntity = fabricDeviceDao.queryDevices(queryDto);
        List<FabricDeviceEntity> fabricDeviceEntities = dataTableEntity.getDataList();
        if (CollectionUtil.isCollectionEmpty(fabricDeviceEntities)) {
            log.error("fabricDeviceEntities is empty!");
            return deviceDto;
        }
        // 只保留状态为0或1的设备
        List<FabricDeviceEntity> filteredEntities = fabricDeviceEntities.stream()
            .filter(entity -> entity.getStatus() == 0 || entity.getStatus() == 1)
            .collect(Collectors.toList());
        // The total counts every device with status 0 or 1 before paging. The page itself may hold
        // fewer entries.
        deviceDto.setTotalRecords(filteredEntities.size());
        // Paging is applied only when both page size and page index are given. Otherwise all
        // filtered devices are returned.
        if (requestDto.getPageSize() != null && requestDto.getPageIndex() != null) {
            filteredEntities = VNCommonUtil.filterListByPage(filteredEntities, requestDto.getPageSize(),
                requestDto.getPageIndex());
        }
        // 设置返回值
        deviceDto.setDeviceList(filteredEntities.stream()
            .map(this::convert2VNDeviceDto)
            .collect(Collectors.toList()));
        return deviceDto;
    }

    /**
     * Sets success defaults: error code "0", empty message, zero records and an empty device list.
     * A caller gets a valid empty reply when nothing is found.
     */
    private VirtualNetworkDeviceDto initResultDto(VirtualNetworkDeviceRequestDto requestDto, VNEntity vnEntity) {
        VirtualNetworkDeviceDto deviceDto = new VirtualNetworkDeviceDto();
        deviceDto.setErrorcode("0");
        deviceDto.setErrmsg("");
        deviceDto.totalRecords(0);
        deviceDto.setVnId(requestDto.getVnId());
        deviceDto.setVnName(vnEntity.getName());
        deviceDto.setTenantId(requestDto.getTenantId());
        deviceDto.setDeviceList(new ArrayList<>());
        return deviceDto;
    }

    /**
     * Copies fabric device fields one to one, except that the site id becomes the device group id.
     * The role is sent as its enum constant name, so a null role would throw.
     */
    private VirtualNetworkDeviceDtoDeviceList convert2VNDeviceDto(FabricDeviceEntity entity) {
        VirtualNetworkDeviceDtoDeviceList resultDeviceList = new VirtualNetworkDeviceDtoDeviceList();
        resultDeviceList.setDeviceId(entity.getId());
        resultDeviceList.setDeviceName(entity.getName());
        resultDeviceList.setDeviceGroupId(entity.getSiteId());
        resultDeviceList.setEsn(entity.getEsn());
        resultDeviceList.setModel(entity.getModel());
        resultDeviceList.setType(entity.getType());
        resultDeviceList.setStatus(entity.getStatus());
        resultDeviceList.setRole(entity.getRole().name());
        return resultDeviceList;
    }

    /**
     * Each row is read positionally, and the casts require Integer values at positions 0 and 1.
     */
    private static MulticastInfoOutputDto changeResultListToMulticastOutputDto(List<Object[]> resultList) {
        MulticastInfoOutputDto multicastInfoOutputDto = new MulticastInfoOutputDto();
        log.info("multicastinfo get input {}", resultList);
        if (CollectionUtil.isCollectionEmpty(resultList)) {
            return multicastInfoOutputDto;
        }
        // The L2 type is taken from the first row only and applied to the whole result. A flag of
        // 0 maps to BRIDGEDOMAIN, and any other value maps to VLAN.
        int l2TypeFlag = (int) resultList.get(0)[0];
        multicastInfoOutputDto.setL2type(l2TypeFlag == 0
            ? L2type.BRIDGEDOMAIN : L2type.VLAN);
        List<MulticastInfoDto> multicastInfoDtos = new ArrayList<>();
        // Each row becomes one entry. For example, row {0, 100, "segA"} yields l2value 100 and
        // name "segA", and its flag already set the type to BRIDGEDOMAIN.
        resultList.forEach(item -> {
            int l2Value = (int) item[L2_VALUE_INDEX];
            String segmentName = item[SEGMENT_NAME_INDEX].toString();
            MulticastInfoDto multicastInfoDto = new MulticastInfoDto();
            multicastInfoDto.setL2value(l2Value);
            multicastInfoDto.setName(segmentName);
            multicastInfoDtos.add(multicastInfoDto);
        });
        multicastInfoOutputDto.setIgmpSnoopings(multicastInfoDtos);
        // The total is the number of rows the DAO returned, not a separate count query.
        multicastInfoOutputDto.setTotalRecords(multicastInfoDtos.size());
        log.info("multicastinfo get result is {}", multicastInfoOutputDto);
        return multicastInfoOutputDto;
    }
}
