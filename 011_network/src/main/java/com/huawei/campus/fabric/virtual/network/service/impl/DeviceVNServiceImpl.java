/*
 * Answers device-detail queries: the interfaces on a device, the VN data of one interface, the
 * subnets on a device and their count. Each device-wide query first turns the requested VN ids
 * into a filter mode. A list containing "All Resources" means ALL, any other non-empty list means
 * PART, and an empty list returns an empty result or zero at once. Interface data merges topology
 * ports, authorization info and access port rows. Subnet data comes from VN-device rows, paged in
 * memory by filterListByPage, then filled with subnet and VN names. getTotalNum repeats the row
 * query without paging to give the total.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.service.srvorch.impl.AssembleSecAccInterface;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IDeviceVNService;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryIfInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySubnetInfoDto;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySvcInfoDto;
import com.huawei.campus.fabric.virtual.network.service.integrate.devicevn.DevRelatedSubIntegrate;
import com.huawei.campus.fabric.virtual.network.service.integrate.devicevn.IfConfigIntegrate;
import com.huawei.campus.fabric.virtual.network.service.integrate.devicevn.IfRelatedVNIntegrate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 控制台设备详情查询设备下接口、子网信息
 */
@Service
public class DeviceVNServiceImpl implements IDeviceVNService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVNServiceImpl.class);

    /**
     * Mode sent to the DAOs when the VN list contains "All Resources"; PART is sent for any other
     * non-empty list.
     */
    private static final String ALL = "all";

    private static final String PART = "part";

    /**
     * 分页
     *
     * @param listNew 待分页的list
     * @param limit 每页待显示个数
     * @param pageIndex 页数
     * @return 分页的list
     */
    public static <T> List<T> filterListByPage(List<T> listNew, final int limit, final int pageIndex) {
        // A limit of zero or less turns paging off and returns the input list itself.
        if (limit <= 0) {
            return listNew;
        }

        List<T> listSub = new ArrayList<>();

        // pageIndex counts from 1: limit 10 and page 3 give skip 20; with 25 rows end is 25 and
        // five rows return, with 20 rows skip reaches the size and an empty list returns.
        int skip = limit * (pageIndex - 1);

        if (skip >= listNew.size()) {
            return listSub;
        }

        int end = Math.min(limit * pageIndex, listNew.size());

        // subList returns a view backed by listNew, not a copy.
        listSub = listNew.subList(skip, end);

        return listSub;

    }

    @Override
    public List<QueryIfInfoDto> queryIfInfo(String tenantId, String fabricId, String deviceId, List<String> vnIds)
            throws BaseException {
        LOGGER.info("Begin to query interface info.");

        String type;
        // vnIds must not be null, as contains is called before the emptiness check.
        if (vnIds.contains("All Resources")) {
            type = ALL;
        } else {
            if (CollectionUtils.isNotEmpty(vnIds)) {
                type = PART;
            } else {
                return new ArrayList<>();
            }
        }

        // 1.获取拓扑关联的接口信息
        QueryAccDevModel queryAccDevModel = new QueryAccDevModel();
        queryAccDevModel.setTenantId(tenantId);
        queryAccDevModel.setFabricId(fabricId);
        queryAccDevModel.setDeviceId(deviceId);
        List<DevPortInfo> devicePortList = AssembleSecAccInterface.queryTopoInterInfo(queryAccDevModel);

        // 2.获取授权关联的接口信息
        Map<String, ClientPortModel> portAuthInfo = AssembleSecAccInterface.queryInterAuthInfo(queryAccDevModel);

        SecuAccPortDao secuAccPortDao = new SecuAccPortDao();

        // Access port rows use the same mode and VN ids, so interfaces outside the requested VNs
        // are left out.
        List<SecuAccPortEntity> secuAccPortList = secuAccPortDao.queryAllAccPortByDeviceId(deviceId, type, vnIds);

        // IfConfigIntegrate merges the topology ports, authorization map and access port rows into
        // the console DTOs.
        return IfConfigIntegrate.convertIfConfigInfo(queryAccDevModel, devicePortList, portAuthInfo, secuAccPortList);

    }

    @Override
    public List<QuerySvcInfoDto> querySvcInfo(String deviceId, String ifId, String vnId) throws BaseException {
        LOGGER.info("Begin to query service info");

        SecuAccPortDao secuAccPortDao = new SecuAccPortDao();

        // No mode handling here: rows are looked up for one interface and one VN only.
        List<SecuAccPortEntity> secuAccPortList = secuAccPortDao.queryAccPortByVNId(deviceId, ifId, vnId);

        return IfRelatedVNIntegrate.convertIfVNInfo(vnId, secuAccPortList);

    }

    @Override
    public List<QuerySubnetInfoDto> querySubnetInfo(String tenantId, String fabricId, String deviceId,
                                                    List<String> vnIds, Map<String, Integer> filterMap)
            throws BaseException {
        LOGGER.info("begin to query subnet info");

        String type;
        if (vnIds.contains("All Resources")) {
            type = ALL;
        } else {
            if (CollectionUtils.isNotEmpty(vnIds)) {
                type = PART;
            } else {
                return new ArrayList<>();
            }
        }

        VNDeviceDao vnDeviceDao = new VNDeviceDao();

        // The whole device's rows are loaded before paging; filterMap must hold "limit" and
        // "pageIndex", since both are unboxed to int.
        List<VNDeviceEntity> list = vnDeviceDao.queryByDeviceIdGroup(deviceId, type, vnIds);

        // 控制台分页
        list = filterListByPage(list, filterMap.get("limit"), filterMap.get("pageIndex"));

        List<QuerySubnetInfoDto> result = new ArrayList<>();

        // Maps segment id to VN id for the current page; if two rows share a segment id, the later
        // row's VN id is kept instead of a duplicate-key exception.
        Map<String, String> subVnMap = list.stream().collect(Collectors.toMap(VNDeviceEntity::getSegmentId,
                VNDeviceEntity::getVirtualNetworkId, (oldValue, newValue) -> newValue));

        SecuAccPortDao secuAccPortDao = new SecuAccPortDao();

        // 1.提取vlan列表
        String removedSubnetVlan = "";
        // Removed VLANs are worked out only in ALL mode; in PART mode the empty string is passed
        // on.
        if (ALL.equals(type)) {
            List<SecuAccPortEntity> secuAccPortList = secuAccPortDao.queryAllAccPortByDeviceId(deviceId, type, vnIds);
            removedSubnetVlan = DevRelatedSubIntegrate.getRemovedVlan(secuAccPortList);
        }

        // An empty page skips the subnet and VN name lookups and returns an empty list.
        if (subVnMap != null && !subVnMap.isEmpty()) {
            Set<String> subIdSet = subVnMap.keySet();
            Set<String> vnIdSet = new HashSet<>(subVnMap.values());
            // 2.获取子网信息
            Map<String, Map<String, String>> subnetInfoMap = DevRelatedSubIntegrate.getSubnetInfo(subIdSet, tenantId);

            // 3.获取vn信息
            Map<String, String> vnsInfoMap = DevRelatedSubIntegrate.getVNNamesByVNIds(vnIdSet, tenantId);

            // 4.子网信息转化为控制台结构
            result = DevRelatedSubIntegrate.convertDeviceSubnetInfo(subVnMap, vnsInfoMap, subnetInfoMap,
                    removedSubnetVlan);
        }

        return result;
    }

    @Override
    public int getTotalNum(String deviceId, List<String> vnIds) throws BaseException {

        // Same mode rules as the list queries, with 0 returned for an empty VN list.
        String type;
        if (vnIds.contains("All Resources")) {
            type = ALL;
        } else {
            if (CollectionUtils.isNotEmpty(vnIds)) {
                type = PART;
            } else {
                return 0;
            }
        }

        VNDeviceDao vnDeviceDao = new VNDeviceDao();

        List<VNDeviceEntity> list = vnDeviceDao.queryByDeviceIdGroup(deviceId, type, vnIds);

        // Counts every matching row before paging, the same row set that querySubnetInfo pages.
        return list.size();
    }

}
