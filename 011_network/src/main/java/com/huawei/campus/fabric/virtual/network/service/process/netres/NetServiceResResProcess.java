/*
 * Handles the per-device resources of a network service: interconnect VLANs, loop back numbers and
 * loop back IPv4/IPv6 addresses, plus the VRF, RD, RT, AS and L3 VNI values copied onto each
 * device row. allocateLoopBackNumAndIp fills fresh device rows on creation. reAllocateLoopBackIp
 * revisits existing rows, keeping numbers and IPs already held and releasing loop back numbers no
 * longer needed. IPv4 loop backs come from the management CIDR only when the server type includes
 * RADIUS or Portal, and IPv6 ones only when DHCPv6 servers are set. VLAN and number pools are
 * reached through the resource manager singletons, and a failed VLAN occupy throws a
 * ValidatorException.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetServiceResResProcess description:业务逻辑-网络服务，资源申请和释放， <br>
 * LoopBack IP，AS号，RT，RD
 */
public enum  NetServiceResResProcess {
    /**
     * 实例
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResResProcess.class);

    /**
     * Resource type passed to the loop back number pool on allocate, occupy and release.
     */
    private static final String NETRES_SERVICE_TYPE = "NetServiceRes";

    /**
     * Base of the RD prefix: the device at position n (from 0) in the list gets prefix 1000 + n.
     */
    private static final int RD_PREFIX_BASE = 1000;

    /**
     * 初始化占用VLAN
     *
     * @param gid 上下文
     * @param tenantId 租户id
     * @param resDevs 互联设备
     * @throws BaseException BaseException
     */
    public void occupyIntconVlans(String gid, String tenantId, List<NetServiceResDeviceEntity> resDevs)
        throws BaseException {
        // Each VLAN is occupied in its own call. A failure throws out of the loop, and VLANs
        // already occupied for earlier devices are not released here.
        for (NetServiceResDeviceEntity resDev : resDevs) {
            if (Boolean.FALSE.equals(NetResourceManager.INSTANCE.occupyVlans(gid,
                Arrays.asList(new MultiValue().value(String.valueOf(resDev.getIntconVlan()))), tenantId))) {
                LOGGER.error("Create net service resource failed on occupy vlan, vlan = {}", resDev.getIntconVlan());
                throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                    new String[] {String.valueOf(resDev.getIntconVlan())});
            }
        }
    }

    /**
     * 更新互联VLAN的占用关系
     *
     * @param gid 上下文
     * @param newMountDevs 新接口的互联设备
     * @param oldMountDevs 原接口的互联设备
     * @param tenantId 租户id
     * @throws BaseException BaseException
     */
    public void updateIntconVlansOccupy(String gid, String tenantId, List<NetServiceResDeviceEntity> newMountDevs,
        List<NetServiceResDeviceEntity> oldMountDevs) throws BaseException {
        // 互联的两个设备互联VLAN号不能一样
        if (newMountDevs.size() > 1
            && newMountDevs.get(0).getIntconVlan().equals(newMountDevs.get(1).getIntconVlan())) {
            throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                new String[] {String.valueOf(newMountDevs.get(0).getIntconVlan())});
        }
        List<Integer> newVlans = newMountDevs.stream()
            .map(NetServiceResDeviceEntity::getIntconVlan)
            .collect(Collectors.toList());
        List<Integer> oldVlans = oldMountDevs.stream()
            .map(NetServiceResDeviceEntity::getIntconVlan)
            .collect(Collectors.toList());
        LOGGER.info("newVlans : {}, oldVlans : {}.", newVlans, oldVlans);
        // Set difference. Example: new [10,20] and old [20,30] give tmp [20], so 10 is occupied,
        // 30 is released and 20 is left alone.
        List<Integer> tmp = new ArrayList<>(newVlans);
        tmp.retainAll(oldVlans);
        newVlans.removeAll(tmp);
        oldVlans.removeAll(tmp);
        // Occupying runs before releasing, so a failed occupy throws while the old VLANs are still
        // held.
        if (!CollectionUtil.isCollectionEmpty(newVlans)) {
            for (Integer vlan : newVlans) {
                if (Boolean.FALSE.equals(NetResourceManager.INSTANCE.occupyVlans(gid,
                    Arrays.asList(new MultiValue().value(String.valueOf(vlan))), tenantId))) {
                    LOGGER.error("Occupy vlan failed, vlan = {}.", vlan);
                    throw new ValidatorException("virtualnetwork.validator.vlan.obtain.fail.0x014d0100",
                        new String[] {String.valueOf(vlan)});
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(oldVlans)) {
            List<MultiValue> multiValues = oldVlans.stream()
                .map(ni -> new MultiValue().value(String.valueOf(ni)))
                .collect(Collectors.toList());
            // The old VLANs go back in one batch call, unlike occupies, which are made one VLAN
            // per call.
            NetResourceManager.INSTANCE.releaseVlans(gid, multiValues, tenantId);
        }
    }

    /**
     * 为网络服务分配 LoopBack 的 Num 号和 IP <br> 1、Num 号以设备为维度分配管理 <br> 2、IP 号分配要求：服务器类型包含Radius或Portal、
     * 或配置了DHCPv6服务器时才分配 IP 号，IP号必须从管理 cidr 中取 <br>
     * <p>
     * 给每台设备分配 vrf_name,rd,rt,as,l3vni
     *
     * @param gid 上下文
     * @param resEntity 网络服务
     * @param resDevs 关联设备
     * @throws BaseException BaseException
     */
    public void allocateLoopBackNumAndIp(String gid, NetServiceResEntity resEntity,
        List<NetServiceResDeviceEntity> resDevs) throws BaseException {
        // Stays null when no IPv4 loop back is needed; later steps test for null, not for an empty
        // list.
        List<String> ipV4s = null;
        if (resEntity.getServerType().contains(ServerType.RADIUS)
            || resEntity.getServerType().contains(ServerType.PORTAL)) {
            ipV4s = CommonIpUtil.splitCidrV4(resEntity.getManageIp());
        }
        List<String> ipV6s = null;
        if (!CollectionUtil.isCollectionEmpty(resEntity.getDhcpServerV6())) {
            ipV6s = CommonIpv6Util.splitCidrV6(resEntity.getManageIpV6());
        }
        int index = 0;
        for (NetServiceResDeviceEntity resDev : resDevs) {
            resDev.setResId(resEntity.getId());
            resDev.setTenantId(resEntity.getTenantId());
            resDev.setVrfName(resEntity.getVrfName());
            resDev.setL3Vni(resEntity.getL3Vni());
            // Example: the third device (index 2) with L3 VNI 5000 gets RD 1002:5000.
            resDev.setRd(RD_PREFIX_BASE + index + ":" + resEntity.getL3Vni());
            resDev.setVrfRtImport(resEntity.getVrfRtImport());
            resDev.setVrfRtExport(resEntity.getVrfRtExport());
            resDev.setAsNum(resEntity.getAsNum());
            // 分配 loopBackId， loopBackNum
            if (ipV4s != null || ipV6s != null) {
                resDev.setLoopBackId(UUID.randomUUID().toString());
                // A number is taken whenever either address family is needed. A loopBackNum set on
                // the resource is occupied on every device; otherwise each device gets one
                // allocated.
                resDev.setLoopBackNum(obtainLoopBackNum(gid, resDev.getDeviceId(), resEntity.getLoopBackNum()));
            }
            // 分配 loopBackIP， loopBackIPV6
            if (ipV4s != null && ipV4s.size() >= resDevs.size()) {
                // Addresses are handed out by position only when the pool holds at least one per
                // device. With 3 devices and a 2-address pool, no device gets an IPv4 loop back.
                resDev.setLoopBackIp(ipV4s.get(index));
            }
            if (ipV6s != null && ipV6s.size() >= resDevs.size()) {
                resDev.setLoopBackIpV6(ipV6s.get(index));
            }
            index++;
            // Every row is marked in fabric and DEPLOYING, with the to-deploy reason key.
            resDev.setInFabric(true);
            resDev.setLastTime(new Date());
            resDev.setStatus(StatusType.DEPLOYING); // 下发中
            resDev.setReason("virtualnetwork.validator.service.to.deploy.0x024d0a12"); // 原因：下发中
        }

    }

    /**
     * 重新分配 loopBackNum、loopBackIPV4和loopBackIPV6
     *
     * @param gid 上下文
     * @param resEntity 网络服务
     * @param resDevs 网络服务和设备关系
     * @throws BaseException BaseException
     */
    public void reAllocateLoopBackIp(String gid, NetServiceResEntity resEntity, List<NetServiceResDeviceEntity> resDevs)
        throws BaseException {
        List<String> ipV4s = null;
        if (resEntity.getServerType().contains(ServerType.RADIUS)
            || resEntity.getServerType().contains(ServerType.PORTAL)) {
            ipV4s = CommonIpUtil.splitCidrV4(resEntity.getManageIp());
        }
        List<String> ipV6s = null;
        if (!CollectionUtil.isCollectionEmpty(resEntity.getDhcpServerV6())) {
            ipV6s = CommonIpv6Util.splitCidrV6(resEntity.getManageIpV6());
        }
        // Unlike allocateLoopBackNumAndIp, only loop back fields, time and status change here; the
        // VRF, RD and other values already on the rows stay.
        boolean needDeployLoopback = (ipV4s != null || ipV6s != null);
        LOGGER.info("Begin to allocate rollback ip {}", resDevs);
        for (NetServiceResDeviceEntity resDev : resDevs) {
            fillLoopBackNum(gid, resDev, needDeployLoopback, resEntity.getLoopBackNum());
            fillLoopBackIp(resDev, ipV4s, ipV6s);
            resDev.setLastTime(new Date());
            resDev.setStatus(StatusType.DEPLOYING); // 下发中
            resDev.setReason("virtualnetwork.validator.service.to.deploy.0x024d0a12"); // 原因：下发中
        }
    }

    /**
     * fillLoopBackNum
     *
     * @param gid 上下文
     * @param resDev 资源设备表
     * @param needDeployLoopback 需要下发loopback
     * @param loopBackNum loopbacknum
     * @throws BaseException baseexception
     */
    private void fillLoopBackNum(String gid, NetServiceResDeviceEntity resDev, boolean needDeployLoopback,
        Integer loopBackNum) throws BaseException {
        // A new loop back id is generated each time. A number already held is kept, and only a row
        // without one gets a number occupied or allocated.
        if (needDeployLoopback) {
            resDev.setLoopBackId(UUID.randomUUID().toString());
            if (resDev.getLoopBackNum() == null) {
                resDev.setLoopBackNum(obtainLoopBackNum(gid, resDev.getDeviceId(), loopBackNum));
            }
        } else {
            // When no loop back is needed, a held number is returned to the device's pool before
            // the fields are cleared.
            if (resDev.getLoopBackNum() != null) {
                CommonResourceManager.INSTANCE.releaseLoopBackNum(gid, resDev.getDeviceId(), NETRES_SERVICE_TYPE,
                    Arrays.asList(new MultiValue().value(String.valueOf(resDev.getLoopBackNum()))));
            }
            resDev.setLoopBackId(null);
            resDev.setLoopBackNum(null);
        }
    }

    /**
     * fillLoopBackIp
     *
     * @param resDev 资源设备表
     * @param ipV4s ipv4
     * @param ipV6s ipv6
     */
    private void fillLoopBackIp(NetServiceResDeviceEntity resDev, List<String> ipV4s, List<String> ipV6s) {
        // The same pool lists are passed for every device, and allocMgrIIp removes what it hands
        // out, so successive rows draw successive free addresses.
        resDev.setLoopBackIp(allocMgrIIp(resDev.getLoopBackIp(), ipV4s));
        resDev.setLoopBackIpV6(allocMgrIIp(resDev.getLoopBackIpV6(), ipV6s));
    }

    /**
     * allocMgrIIp
     *
     * @param origIp origIp
     * @param ipPool ipPool
     * @return String
     */
    private String allocMgrIIp(String origIp, List<String> ipPool) {
        // A null pool means this family is not needed, so any address the row had is dropped.
        if (null == ipPool) {
            return null;
        }
        String mgrIp;
        // Example: pool [a,b,c] and origIp b keeps b and leaves [a,c], so a later row without an
        // IP gets a. With an empty pool and no origIp, the result is an empty string.
        if (!StringUtil.isTrimStrEmpty(origIp)) {
            mgrIp = origIp;
        } else {
            mgrIp = CollectionUtil.isCollectionEmpty(ipPool) ? "" : ipPool.get(0);
        }
        ipPool.remove(mgrIp);
        return mgrIp;
    }

    /**
     * getUnUsedLoopbackIpv4
     *
     * @param cidrV4 ipv4
     * @param resDevs 分配之前的资源 -> 设备表
     * @return List
     */
    public List<String> getUnUsedLoopbackIpv4(String cidrV4, List<NetServiceResDeviceEntity> resDevs) {
        // Returns the CIDR's addresses minus those already recorded on the given rows.
        List<String> ipV4s = CommonIpUtil.splitCidrV4(cidrV4);
        List<String> loopBackIps = resDevs.stream()
            .map(NetServiceResDeviceEntity::getLoopBackIp)
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(loopBackIps)) {
            ipV4s.removeAll(loopBackIps);
        }
        return ipV4s;
    }

    /**
     * getUnUsedLoopbackIpv6
     *
     * @param cidrV6 ipv6
     * @param resDevs 源设备表
     * @return List<String>
     */
    public List<String> getUnUsedLoopbackIpv6(String cidrV6, List<NetServiceResDeviceEntity> resDevs) {
        // IPv6 counterpart of getUnUsedLoopbackIpv4, subtracting each row's loopBackIpV6.
        List<String> ipV6s = CommonIpv6Util.splitCidrV6(cidrV6);
        List<String> loopBackIpV6s = resDevs.stream()
            .map(NetServiceResDeviceEntity::getLoopBackIpV6)
            .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(loopBackIpV6s)) {
            ipV6s.removeAll(loopBackIpV6s);
        }
        return ipV6s;
    }

    /**
     * getMaxRdPrefix
     *
     * @param resDevs 分配之前资源：设备表
     * @return int
     */
    public int getMaxRdPrefix(List<NetServiceResDeviceEntity> resDevs) {
        // RDs are compared as strings. Example: 1000:5000 and 1001:5000 sort with 1001:5000 last,
        // giving 1001. The list must be non-empty, since get(size - 1) throws otherwise, and the
        // last RD must contain a colon.
        List<String> rds = resDevs.stream().map(NetServiceResDeviceEntity::getRd).collect(Collectors.toList());
        Collections.sort(rds);
        String maxRd = rds.get(rds.size() - 1);
        return Integer.parseInt(maxRd.substring(0, maxRd.indexOf(':')));
    }

    /**
     * obtainLoopBackNum
     *
     * @param gid 上下文
     * @param deviceId 设备
     * @param num loopbacknum
     * @return int
     * @throws BaseException BaseException
     */
    public int obtainLoopBackNum(String gid, String deviceId, Integer num) throws BaseException {
        // 没传，自动分配
        if (num == null) {
            return CommonResourceManager.INSTANCE.allocateLoopBackNum(gid, deviceId, NETRES_SERVICE_TYPE);
        }

        // 传了，向资源池占用
        CommonResourceManager.INSTANCE.occupyLoopBackNum(gid, deviceId, NETRES_SERVICE_TYPE, Arrays.asList(num));
        // The requested number is returned unchanged after being occupied on this device, so every
        // device asked with the same num gets the same value.
        return num;
    }
}
