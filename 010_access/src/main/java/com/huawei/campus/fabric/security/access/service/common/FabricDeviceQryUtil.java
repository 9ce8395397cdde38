/*
 * Wraps fabric device queries and scans topology links for direct neighbours. queryFabricDevs
 * hides query failures by returning an empty list. queryDeviceById turns both a failure and a
 * missing device into a BusinessException. collectDirectDevices appends its results to a
 * caller-supplied list instead of returning a new one.
 */
package com.huawei.campus.fabric.security.access.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备查询接口
 */
public final class FabricDeviceQryUtil {
    private static final Logger log = LoggerFactory.getLogger(FabricDeviceQryUtil.class);


    private FabricDeviceQryUtil() {
    }

    /**
     * 查询指定网络下指定设备id和设备角色的设备
     *
     * @param fabricId 网络id
     * @param devIds 设备id List
     * @param roles 设备角色
     * @return devinfo
     */
    public static List<FabricDeviceEntity> queryFabricDevs(String fabricId,
        List<String> devIds, List<DeviceRoleEnum> roles) {
        try {
            FabricDeviceQueryDto qryInput = new FabricDeviceQueryDto();
            qryInput.setFabricId(fabricId);
            qryInput.setNodeTypeList(roles);
            qryInput.setDeviceIds(devIds);
            return FabricDeviceUtil.queryFabricDev(qryInput).getDataList();
        } catch (BaseException e) {
            log.error("Failed to query device.", e);
        }
        return new ArrayList<>();
    }

    /**
     * 查询设备详细信息
     *
     * @param deviceId 设备ID
     * @return FabricDeviceEntity
     * @throws BusinessException 业务异常
     */
    public static FabricDeviceEntity queryDeviceById(String deviceId) throws BusinessException {
        try {
            FabricDeviceQueryDto qryInput = new FabricDeviceQueryDto();
            qryInput.setDeviceIds(Arrays.asList(deviceId));
            DataTableEntity<FabricDeviceEntity> output = FabricDeviceUtil.queryFabricDev(qryInput);
            // Only the first matching device is returned.
            if (!CollectionUtil.isCollectionEmpty(output.getDataList())) {
                return output.getDataList().get(0);
            }
        } catch (BaseException e) {
            log.error("Failed to qeury fabric dev info.", e);
        }
        // Reached both when the query found no device and when it failed.
        throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
    }

    /**
     * 从查找链路上，根据指定的设备端口，找到由该端口向外的其它设备ID
     *
     * @param devId 设备ID
     * @param ports 端口信息
     * @param linkInfos 链路信息
     * @param directDevice 与该设备指定端口直连的设备ID
     */
    public static void collectDirectDevices(String devId, Set<String> ports,
        List<TopoLinkInfo> linkInfos, List<String> directDevice) {
        for (TopoLinkInfo linkInfo:linkInfos) {
            // A link end's port is its Eth-Trunk name when one is set and otherwise its physical
            // port name. If either end is the given device on one of the given ports, the device
            // at the opposite end is added. A neighbour reached over several matching links is
            // added once per link.
            if (devId.equals(linkInfo.getRightResourceId())
                && ports.contains(null == linkInfo.getRightEthtrunk() ? linkInfo.getRightLtpName()
                    : linkInfo.getRightEthtrunk())) {
                directDevice.add(linkInfo.getLeftResourceId());
            }
            if (devId.equals(linkInfo.getLeftResourceId())
                && ports.contains(null == linkInfo.getLeftEthtrunk() ? linkInfo.getLeftLtpName()
                    : linkInfo.getLeftEthtrunk())) {
                directDevice.add(linkInfo.getRightResourceId());
            }
        }
    }
}
