/*
 * Prepares the device rows of an L2 virtual network before the network is updated. Rows whose
 * segment is the vn itself, or which carry a port name, are removed. New rows are then built, one
 * per remaining segment, for the switch of the vn's first external network, which is resolved
 * through the external gateway service. The three-argument updateL2VNExtNetwork puts these rows
 * back into the caller's list only for L2_NETWORK. The five-argument form acts only on L2_NETWORK:
 * it also reuses ids and end-port ids from matching old rows, then deletes the vn's L2 rows
 * through the DAO and saves the new ones. Both forms change the passed list and the vn's first
 * ExternalNetwork in place.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * L2ExtNetUtil
 *
 */
public enum L2ExtNetUtil {
    /**
     * single instance.
     */
    INSTANCE;

    /**
     * 更新或创建L2 external网络。
     * vxlan类型的网络总是有且仅有一个external网络，
     * 一个交换机上存在多个中段共用l3接口。所以vxlan
     * vn活动docker vn再更新下发资源之前首先在vnDevice表
     * 中新增这张vn的l2相关设备信息和端口信息。
     *
     * @param gid    租户id
     * @param vn    vxlan vn或者docker vn
     * @param vnDevices  原始设备信息
     * @throws BaseException BaseException
     */
    public void updateL2VNExtNetwork(String gid, VirtualNetWork vn,
        List<VNDeviceEntity> vnDevices) throws BaseException {
        // The caller's list is changed in place. For L2 types other than L2_NETWORK, the filtered
        // rows stay removed and the newly built rows are dropped.
        if (CollectionUtil.isCollectionEmpty(vnDevices) ||
            !NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            // No devices, or not an L2 network.
            return;
        }

        List<VNDeviceEntity> extDevices = updateL2ExtDevice(gid, vn, vnDevices);
        if (NetworkType.L2_NETWORK.equals(vn.getNetworkType())) {
            // Only L2_NETWORK type vn keeps the external devices in the device list.
            vnDevices.addAll(extDevices);
        }
    }

    /**
     * 更新或创建L2 external网络。vxlan类型的网络总是有且仅有一个external网络，并且
     * 一个交换机上存在多个中段共用l3接口。所以vxlan vn活动docker vn在更新下发资源
     * 之前首先在vnDevice表中新增这张vn的l2相关设备信息和端口信息。
     *
     * @param gid    租户id
     * @param vn    vxlan vn或者docker vn
     * @param vNDeviceDao  VNDeviceDao
     * @param oldVnDevices  旧数据库中的vnDevice数据
     * @param vnDevices  updateVirtualNet方法从数据库中查询的vnDevices
     * @throws BaseException BaseException
     */
    public void updateL2VNExtNetwork(String gid, VirtualNetWork vn,
        VNDeviceDao vNDeviceDao, List<VNDeviceEntity> oldVnDevices, List<VNDeviceEntity> vnDevices)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vnDevices) ||
            !NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            // No devices, or not an L2 network.
            return;
        }
        // Types other than L2_NETWORK return before anything is changed, so the list and the DAO
        // are left untouched.
        if (!NetworkType.L2_NETWORK.equals(vn.getNetworkType())) {
            return;
        }

        // 更新或创建external网络对象和device对象
        List<VNDeviceEntity> extDevices = updateL2ExtDevice(gid, vn, vnDevices);
        // 将交换机末端端口信息添加至update方法查询的vnDevices中
        vnDevices.addAll(extDevices);
        // 将旧的id和末端端口id添加至新数据中
        updateOriginId(oldVnDevices, extDevices);
        // updateOriginId runs before save so that the saved rows carry the old ids. The delete
        // runs before save so the new rows replace the ones the DAO removes for this vn instead of
        // being added beside them.
        vNDeviceDao.deleteL2ByVnId(vn.getVnId());
        vNDeviceDao.save(extDevices);
    }

    /**
     * 对与旧数据相同的device，将旧数据的id和末端端口id设置到新的device对象中。
     *
     * @param oldDevices  旧数据库中的vnDevice数据
     * @param vnDevices  接口出入的vn的端口信息
     */
    private void updateOriginId(List<VNDeviceEntity> oldDevices, List<VNDeviceEntity> vnDevices) {
        if (CollectionUtil.isCollectionEmpty(vnDevices) || CollectionUtil.isCollectionEmpty(oldDevices)) {
            return;
        }
        for (VNDeviceEntity device : vnDevices) {
            for (VNDeviceEntity oldDev : oldDevices) {
                // Matching relies on VNDeviceEntity.equals; if several old rows match, the last
                // one's ids win.
                if (oldDev.equals(device)) {
                    device.setId(oldDev.getId());
                    device.setEndPortId(oldDev.getEndPortId());
                }
            }
        }
    }

    /**
     * 从vnDevices中移除网段为vn本身或带端口名的设备，并为external网络的交换机
     * 生成尚未存在的各网段device对象。
     *
     * @param gid  租户name
     * @param vn   预申请内容中的VirtualNetWork对象
     * @param vnDevices 原始设备信息
     * @return 新增的external设备
     * @throws BaseException 异常
     */
    private List<VNDeviceEntity> updateL2ExtDevice(String gid, VirtualNetWork vn,
        List<VNDeviceEntity> vnDevices) throws BaseException {
        List<VNDeviceEntity> extDevices = new ArrayList<>();
        Set<String> segments = new HashSet<>();
        // Keys are "deviceId segmentId" joined by a space; they let the loop below skip segments
        // the external switch already has a row for.
        Set<String> deviceSeg = new HashSet<>();
        for (Iterator<VNDeviceEntity> it = vnDevices.iterator(); it.hasNext();) {
            VNDeviceEntity device = it.next();
            // Removing through the iterator avoids ConcurrentModificationException. Every row is
            // expected to have a non-null segment id.
            if (device.getSegmentId().equals(vn.getVnId())
                || StringUtil.isNotEmpty(device.getPortName())) {
                it.remove();
            } else {
                segments.add(device.getSegmentId());
                deviceSeg.add(device.getDeviceId() + " " + device.getSegmentId());
            }
        }
        if (!CollectionUtil.isCollectionEmpty(vn.getExternalNetwork())) {
            // Only the first external network is used.
            List<Integer> usedVlans = new ArrayList<>();
            ExternalNetwork externalNetwork = vn.getExternalNetwork().get(0);
            ExternalGatewayDto externalGatewayDto = new ExternalGatewayDto();
            externalGatewayDto.setId(externalNetwork.getExternalGateway());
            // The gateway service is fetched from the Spring context on each call, and the gateway
            // is looked up by the external network's gateway id.
            IExternalGatewayService externalService =
                SpringBeanFactory.getBean(IExternalGatewayService.class);
            ExternalGatewayDto gateway = externalService.queryExternalGatewayById(gid,
                externalGatewayDto);
            fillExternalNetworkInfo(externalNetwork, gateway);
            // Example: segments s1 (vlan 10) and s2 (vlan 20), with a row for switch plus s1
            // already present. Only an s2 row is created, on the first port, while usedVlans still
            // gets both 10 and 20. The order is that of a HashSet.
            for (String segmentId : segments) {
                Segment segment = vn.getSubnet().getSegments().get(segmentId);
                usedVlans.add(Integer.valueOf(segment.getVlan()));
                if (deviceSeg.contains(externalNetwork.getDeviceId() + " " + segmentId)) {
                    continue;
                }
                extDevices.add(new VNDeviceEntity(externalNetwork.getDeviceId(),
                    externalNetwork.getPortNames().get(0), segmentId, Integer.valueOf(segment.getVlan()),
                    vn.getVnId()));
            }
            // The vlans of every remaining segment are written back, including those whose row was
            // skipped.
            externalNetwork.setVlans(usedVlans);
        }
        return extDevices;
    }

    /**
     * 填充L2 vn，交换机有哪些端口
     *
     * @param network  外网对象
     * @param gateway  gateway
     * @throws BaseException 异常
     */
    private void fillExternalNetworkInfo(ExternalNetwork network,
        ExternalGatewayDto gateway) throws BaseException {
        // A non-L2 gateway leaves the network's device id and port names as they were.
        if (!NetworkTypeUtil.isL2Network(gateway.getNetworkType())) {
            return;
        }
        List<String> portNames = new ArrayList<>();
        for (DeviceDto deviceDto : gateway.getFabric().getDeviceList()) {
            // The device id is overwritten by each device until one contributes ports. If the
            // first device has no local ports and the second has some, the second device's id is
            // kept.
            if (portNames.isEmpty()) {
                network.setDeviceId(deviceDto.getDeviceId());
            }
            portNames.addAll(deviceDto.getLocalPorts());
        }
        // A gateway whose devices have no local ports at all is rejected, with "external gateway"
        // as the invalid parameter.
        if (portNames.isEmpty()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"external gateway"});
        }
        network.setPortNames(portNames);
    }
}
