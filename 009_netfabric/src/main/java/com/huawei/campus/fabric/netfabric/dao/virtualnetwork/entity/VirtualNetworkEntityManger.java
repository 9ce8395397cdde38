/*
 * Holds one virtual network's VPN, L3 ports, L2 ports and static routes, and reconciles a stored
 * copy (the instance the merge methods are called on) with a newly requested full copy passed as
 * svcEntity. Each merge method changes both instances. Unchanged items are dropped from both lists
 * and changed ones are marked UPDATE. Stored-only items are marked DELETE and appended to the
 * request, and request-only items are appended to the stored lists. mergeVpnInfo branches on
 * whether the request's L3 port list is empty, and mergeL3PortInfo edits that list, so the order
 * of these two calls decides the VPN outcome.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L2PortDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3PortDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.L3VPNDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.virtualnetwork.impl.StaticRouteDaoImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

import lombok.Data;

/**
 * Lombok generates the getters and setters that the merge methods call on svcEntity, as well as
 * equals, hashCode and toString.
 */
@Data
public class VirtualNetworkEntityManger implements Serializable {
    public static final String GT_MAP_KEY = "nefabric-virtualnetwork";
    private static final long serialVersionUID = -5912206151701164031L;
    private NetFabricL3VPNEntity vpn;
    private List<NetFabricL3PortEntity> l3Ports = new ArrayList<>();
    private List<NetFabricL2PortEntity> l2Ports = new ArrayList<>(1);
    private List<NetFabricStaticRouteEntity> staticRoutes = new ArrayList<>();
    @Transient
    private L2PortDaoImpl l2PortDao;
    @Transient
    private L3PortDaoImpl l3PortDao;
    @Transient
    private L3VPNDaoImpl l3VPNDao;
    @Transient
    private StaticRouteDaoImpl staticRouteDao;

    public VirtualNetworkEntityManger() {
    }

    /**
     * Builds all four DAOs against the same gtId; the no-argument constructor leaves them null.
     */
    public VirtualNetworkEntityManger(String gtId) {
        l2PortDao = new L2PortDaoImpl(gtId);
        l3PortDao = new L3PortDaoImpl(gtId);
        l3VPNDao = new L3VPNDaoImpl(gtId);
        staticRouteDao = new StaticRouteDaoImpl(gtId);
    }

    /**
     * 合并VPN信息
     *
     * @param svcEntity 新的待下发的全量vpn服务实体
     */
    public void mergeVpnInfo(VirtualNetworkEntityManger svcEntity) {
        // With no stored VPN there is nothing to reconcile, so the request's VPN is left
        // untouched.
        if (null == vpn) {
            return;
        }

        // 新vpn存在l3的端口，即：l3的vpn；
        if (!CollectionUtil.isCollectionEmpty(svcEntity.getL3Ports())) {
            // A request with L3 ports keeps the VPN: the route targets are copied from the request
            // onto the stored VPN and both copies are marked UPDATE. This branch reads
            // svcEntity.getVpn(), so the request must carry a VPN here.
            vpn.setImportRt(svcEntity.getVpn().getImportRt());
            vpn.setExportRt(svcEntity.getVpn().getExportRt());
            vpn.setEvpnImportRt(svcEntity.getVpn().getEvpnImportRt());
            vpn.setEvpnExportRt(svcEntity.getVpn().getEvpnExportRt());
            vpn.mergeAddrFamilyUpdating(svcEntity.getVpn().getAddrFamily());
            vpn.setOperType(EOperType.UPDATE);
            svcEntity.getVpn().setOperType(EOperType.UPDATE);
            // 新下发的全量vpn服务实体<其它(原vpn为l2的vpn;新vpn为空等)>
        } else {
            // Otherwise the stored VPN replaces the request's VPN, marked DELETE, and its whole
            // address family is queued for deletion.
            vpn.setOperType(EOperType.DELETE);
            svcEntity.setVpn(vpn);
            svcEntity.getVpn().setAddrFamily2Del(svcEntity.getVpn().getAddrFamily());
        }
    }

    /**
     * 合并l3端口信息
     *
     * @param svcEntity 新的待下发的全量vpn服务实体
     */
    public void mergeL3PortInfo(VirtualNetworkEntityManger svcEntity) {
        // Ports are keyed by id; if two ports in a list share an id, the later one takes the map
        // slot.
        Map<String, NetFabricL3PortEntity> id2PortDBMap = new HashMap<>();
        Map<String, NetFabricL3PortEntity> id2PortSvcMap = new HashMap<>();
        l3Ports.forEach(el -> {
            NetFabricL3PortEntity entity = id2PortDBMap.put(el.getId(), el);
        });
        svcEntity.getL3Ports().forEach(el -> {
            NetFabricL3PortEntity entity = id2PortSvcMap.put(el.getId(), el);
        });

        // 1. 数据库中有，新的服务请求中有:--> 不一样:(1)update，(2)数据库中记录的删除；<--:(1)一样不需要处理，(2)记录的删除
        for (Map.Entry<String, NetFabricL3PortEntity> entry : id2PortDBMap.entrySet()) {
            if (id2PortSvcMap.containsKey(entry.getKey())) {
                // Equal descriptions mean no change, so the port leaves both lists and nothing is
                // sent for it.
                if (StringUtil.equal(entry.getValue().getDescp(), id2PortSvcMap.get(entry.getKey()).getDescp())) {
                    l3Ports.remove(entry.getValue());
                    svcEntity.getL3Ports().remove(id2PortSvcMap.get(entry.getKey()));
                } else {
                    // Example: stored a(desc x), b and requested a(desc y), c. Port a gets desc y
                    // and is UPDATE in both lists. Port b is marked DELETE and appended to the
                    // request list. Port c is appended to the stored list, which becomes [a, b,
                    // c].
                    entry.getValue().setDescp(id2PortSvcMap.get(entry.getKey()).getDescp());
                    entry.getValue().setOperType(EOperType.UPDATE);
                    id2PortSvcMap.get(entry.getKey()).setOperType(EOperType.UPDATE);
                }
                // 2. 数据库中有，新的服务请求中无:-->结论：标记删除
            } else {
                entry.getValue().setOperType(EOperType.DELETE);
                // A stored-only port also stays in the stored list, now carrying DELETE.
                svcEntity.getL3Ports().add(entry.getValue());
            }
        }

        // 3. 数据库中无，新的服务请求中有:-->结论：新的记录
        for (Map.Entry<String, NetFabricL3PortEntity> entry : id2PortSvcMap.entrySet()) {
            if (!id2PortDBMap.containsKey(entry.getKey())) {
                l3Ports.add(entry.getValue());
            }
        }
    }

    /**
     * 合并L2端口信息
     *
     * @param svcEntity 新的待下发的全量vpn服务实体
     */
    public void mergeL2PortInfo(VirtualNetworkEntityManger svcEntity) {
        // L2 ports are matched by port name, not by id as L3 ports are.
        Map<String, NetFabricL2PortEntity> peerPort2AccessVlanDBMap = new HashMap<>();
        Map<String, NetFabricL2PortEntity> peerPort2AccessVlanSvcMap = new HashMap<>();
        l2Ports.forEach(el -> {
            NetFabricL2PortEntity entity = peerPort2AccessVlanDBMap.put(el.getPortName(), el);
        });
        svcEntity.getL2Ports().forEach(el -> {
            NetFabricL2PortEntity entity = peerPort2AccessVlanSvcMap.put(el.getPortName(), el);
        });

        // 1. 数据库中有，新的服务请求中有:--> 不一样:(1)update，(2)数据库中记录的删除；<--:(1)一样不需要处理，(2)记录的删除
        for (Map.Entry<String, NetFabricL2PortEntity> entry : peerPort2AccessVlanDBMap.entrySet()) {
            if (peerPort2AccessVlanSvcMap.containsKey(entry.getKey())) {
                NetFabricL2PortEntity tmpPort = peerPort2AccessVlanSvcMap.get(entry.getKey());
                // The comparison calls equals on the request port's values, so its vlan and access
                // type must be non-null.
                if (tmpPort.getVlan().equals(entry.getValue().getVlan())
                        && tmpPort.getAccessType().equals(entry.getValue().getAccessType())) {
                    l2Ports.remove(entry.getValue());
                    svcEntity.getL2Ports().remove(tmpPort);
                } else {
                    // 被删除的vlan端口
                    tmpPort.setOperType(EOperType.CREATE);
                    // The request port becomes CREATE and carries the old vlan and access type as
                    // deleted values, while the stored port takes the new values as UPDATE; for a
                    // change from vlan 10 to 20, both end with vlan 20 and the request port
                    // records deleted vlan 10.
                    tmpPort.setDeletedVlan(entry.getValue().getVlan());
                    tmpPort.setDeletedAccessType(entry.getValue().getAccessType());
                    // 更新后的vlan端口
                    entry.getValue().setVlan(tmpPort.getVlan());
                    entry.getValue().setAccessType(tmpPort.getAccessType());
                    entry.getValue().setOperType(EOperType.UPDATE);
                }
                // 2. 数据库中有，新的服务请求中无:-->结论：标记删除
            } else {
                entry.getValue().setOperType(EOperType.DELETE);
                svcEntity.getL2Ports().add(entry.getValue());
            }
        }

        // 3. 数据库中无，新的服务请求中有:-->结论：新的记录
        for (Map.Entry<String, NetFabricL2PortEntity> entry : peerPort2AccessVlanSvcMap.entrySet()) {
            // Ports present only in the request are added to the stored list with the operation
            // type they already had.
            if (!peerPort2AccessVlanDBMap.containsKey(entry.getKey())) {
                l2Ports.add(entry.getValue());
            }
        }
    }

    /**
     * 序列化回调
     *
     * @param out ObjectOutputStream
     * @throws IOException IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Only default serialization runs here, with no custom handling of any field.
        out.defaultWriteObject();
    }

    /**
     * 反序列化回调
     *
     * @param in ObjectInputStream
     * @throws IOException            IOException
     * @throws ClassNotFoundException ClassNotFoundException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }
}
