/*
 * Holds the BGP configs and BGP peers of one transaction and regroups them by NE id for delivery.
 * mergeCfgByDev first buckets the peers by NE. If there are configs, it then loads every stored
 * config bound to the same service as the first config and gathers their routes per NE through
 * CollectDynamicRouteingCfg. Each NE then gets its own copy of each config, where DELETE copies
 * lose the routes still held on that NE and a copy with no routes left is dropped. The DAOs exist
 * only when built with a transaction id, and both refreshDBForBgpCfg and mergeCfgByDev with
 * configs present rely on them.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.impl.BgpConfigDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.impl.BgpPeerDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.RoutePolicyEntityManger;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Transient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 动态路由配置管理
 *
 */
public class DynamicRoutingEntityManger implements Serializable {
    /**
     * Device config key of the GT map.
     */
    public static final String GT_MAP_KEY_DEVICE = "device-to-config";

    /**
     * Dynamic routing key of the GT map.
     */
    public static final String GT_MAP_KEY_ROUTING = "nefabric-dynamicrouting";

    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicRoutingEntityManger.class);

    private static final long serialVersionUID = -5912206151701164031L;
    /**
     * BGP DC级别配置
     */
    private List<NetFabricBGPConfigEntity> bgpConfigs = new ArrayList<>(1);

    /**
     * 与承载动态路由承载网络的网元之间的接口信息
     */
    private List<NetFabricBGPPeerEntity> bgpPeers = new ArrayList<>(1);

    @Transient
    private BgpConfigDaoImpl bgpCfgDao;

    @Transient
    private BgpPeerDaoImpl bgpPeerDao;

    private RoutePolicyEntityManger routePolicyEntityManger;

    /**
     * Description: 构造函数
     *
     */
    public DynamicRoutingEntityManger() {
        // This constructor builds only the route policy manager, so both DAOs are null until their
        // setters are called.
        routePolicyEntityManger = new RoutePolicyEntityManger();
    }

    /**
     * Description: 构造函数
     *
     * @param gtId transaction id
     */
    public DynamicRoutingEntityManger(String gtId) {
        // Both DAOs and the route policy manager are bound to the same transaction id.
        bgpCfgDao = new BgpConfigDaoImpl(gtId);
        bgpPeerDao = new BgpPeerDaoImpl(gtId);
        routePolicyEntityManger = new RoutePolicyEntityManger(gtId);
    }

    /**
     * 获取配置按照交换机维度进行合并 <br>
     *
     * @param dev2PeerMap BGP Peer下发信息
     * @param dev2BgpCfgMap BGP DC级别信息下发信息
     * @return BGP ALL 配置下发到的设备
     * @throws BaseException BaseException
     */
    public Set<String> mergeCfgByDev(Map<String, List<NetFabricBGPPeerEntity>> dev2PeerMap,
            Map<String, List<NetFabricBGPConfigEntity>> dev2BgpCfgMap) throws BaseException {
        // Gathers every NE id that receives either a peer or a surviving config, and that set is
        // the return value.
        Set<String> neLst = new HashSet<>();

        LOGGER.info("bgpPeers info:{}", bgpPeers);
        // Peers are appended to the caller's map, so any lists already there keep their entries,
        // and two peers on NE "n" give a list of two.
        for (NetFabricBGPPeerEntity peer : bgpPeers) {
            neLst.add(peer.getNeId());
            if (!dev2PeerMap.containsKey(peer.getNeId())) {
                dev2PeerMap.put(peer.getNeId(), new ArrayList<>());
            }
            dev2PeerMap.get(peer.getNeId()).add(peer);
        }

        // Configs are handled after the peers and add their NEs to the same set.
        bgpConfigDevs(dev2BgpCfgMap, neLst);

        return neLst;
    }

    private void bgpConfigDevs(Map<String, List<NetFabricBGPConfigEntity>> dev2BgpCfgMap, Set<String> neLst)
        throws BaseException {
        LOGGER.info("bgpConfigs info:{}", bgpConfigs);
        // An empty config list skips everything, which also keeps collectAllRelatedRouteingCfg
        // from calling get(0) on an empty list.
        if (!CollectionUtil.isCollectionEmpty(bgpConfigs)) {
            Map<String, Set<String>> dev2ExportNetMap = new HashMap<>();
            Map<String, Set<String>> dev2AggregateRoutingMap = new HashMap<>();
            Map<String, Set<String>> dev2NetWorksIpv6Map = new HashMap<>();
            Map<String, Set<String>> dev2AggRoutingIpv6Map = new HashMap<>();
            // The route sets are built once from the stored configs and then shared by every NE of
            // every config in the loop below.
            collectAllRelatedRouteingCfg(dev2ExportNetMap, dev2AggregateRoutingMap, dev2NetWorksIpv6Map,
                dev2AggRoutingIpv6Map);
            DynamicRoutingMapInfo mapInfo = new DynamicRoutingMapInfo(dev2ExportNetMap, dev2AggregateRoutingMap,
                dev2NetWorksIpv6Map, dev2AggRoutingIpv6Map);

            for (NetFabricBGPConfigEntity bgp : bgpConfigs) {
                for (String neid : bgp.getNeId()) {
                    // The key is created before filtering, so an NE whose only config is filtered
                    // away still has an empty list in dev2BgpCfgMap but is not added to neLst.
                    dev2BgpCfgMap.putIfAbsent(neid, new ArrayList<>());
                    addInfo(dev2BgpCfgMap, neLst, bgp, neid, mapInfo);
                }
            }
        }
    }

    private void addInfo(Map<String, List<NetFabricBGPConfigEntity>> dev2BgpCfgMap, Set<String> neLst,
        NetFabricBGPConfigEntity bgp, String neid, DynamicRoutingMapInfo mapInfo) {
        Map<String, Set<String>> dev2ExportNetMap = mapInfo.getDev2ExportNetMap();
        Map<String, Set<String>> dev2AggregateRoutingMap = mapInfo.getDev2AggregateRoutingMap();
        Map<String, Set<String>> dev2NetWorksIpv6Map = mapInfo.getDev2NetWorksIpv6Map();
        Map<String, Set<String>> dev2AggRoutingIpv6Map = mapInfo.getDev2AggRoutingIpv6Map();
        // The four per-NE route sets come from the stored configs bound to the same service.
        // filterOutDupRoutingCfg uses them to trim a delete, on this NE's own copy of the config
        // and its route lists, so the trim for one NE leaves the other NEs of the config alone.
        NetFabricBGPConfigEntity neCfg = bgp.deepCopy();
        neCfg.setOperType(bgp.getOperType());
        NetFabricBGPConfigEntity filterCfg = filterOutDupRoutingCfg(dev2ExportNetMap.get(neid),
            dev2AggregateRoutingMap.get(neid), dev2NetWorksIpv6Map.get(neid), dev2AggRoutingIpv6Map.get(neid), neCfg);
        // A null means a DELETE copy had no routes left for this NE, so nothing is sent to it for
        // this config.
        if (null != filterCfg) {
            dev2BgpCfgMap.get(neid).add(filterCfg);
            neLst.add(neid);
        }
    }

    /**
     * Only DELETE copies are trimmed, and copies with any other operation type are returned
     * unchanged. For example, if a delete copy lists network routes [A, B] and stored configs
     * still hold A on this NE, the copy keeps only [B]. If both are held, every list ends empty
     * and null is returned.
     */
    private NetFabricBGPConfigEntity filterOutDupRoutingCfg(Set<String> expNet, Set<String> aggrRouting,
        Set<String> netWorksIpv6, Set<String> aggRoutingIpv6, NetFabricBGPConfigEntity bgpCfg) {
        //去除重复的路由配置
        if (EOperType.DELETE.equals(bgpCfg.getOperType())) {
            filterOutDupRoutingCfgIpv4(expNet, aggrRouting, bgpCfg);
            filterOutDupRoutingCfgIpv6(netWorksIpv6, aggRoutingIpv6, bgpCfg);
            //如果不剩余任何内容，视为去除该BGP配置
            if (CollectionUtil.isCollectionEmpty(bgpCfg.getNetworkRoutes()) && CollectionUtil.isCollectionEmpty(bgpCfg
                .getAggregateRoutes()) && CollectionUtil.isCollectionEmpty(bgpCfg.getNetWorksIpv6()) && CollectionUtil
                .isCollectionEmpty(bgpCfg.getAggRoutesIpv6())) {
                return null;
            }
        }
        LOGGER.info("bgpCfg handle info:{}", bgpCfg);
        return bgpCfg;
    }

    /**
     * The entity's own lists are edited in place with removeIf, so they must be mutable. addInfo
     * passes each NE's own copy, so the entity held in bgpConfigs is left as it is.
     */
    private void filterOutDupRoutingCfgIpv4(Set<String> expNet, Set<String> aggrRouting,
        NetFabricBGPConfigEntity bgpCfg) {
        // Each route set is consulted only when both it and the entity's list are non-empty.
        if (!CollectionUtil.isCollectionEmpty(bgpCfg.getNetworkRoutes()) && !CollectionUtil.isCollectionEmpty(expNet)) {
            bgpCfg.getNetworkRoutes().removeIf(expNet::contains);
        }

        if (!CollectionUtil.isCollectionEmpty(bgpCfg.getAggregateRoutes()) && !CollectionUtil.isCollectionEmpty(
            aggrRouting)) {
            bgpCfg.getAggregateRoutes().removeIf(aggrRouting::contains);
        }
    }

    /**
     * The IPv6 lists are trimmed against their own two sets in the same way as the IPv4 ones.
     */
    private void filterOutDupRoutingCfgIpv6(Set<String> netWorksIpv6, Set<String> aggRoutingIpv6,
        NetFabricBGPConfigEntity bgpCfg) {
        if (!CollectionUtil.isCollectionEmpty(bgpCfg.getNetWorksIpv6()) && !CollectionUtil.isCollectionEmpty(
            netWorksIpv6)) {
            bgpCfg.getNetWorksIpv6().removeIf(netWorksIpv6::contains);
        }

        if (!CollectionUtil.isCollectionEmpty(bgpCfg.getAggRoutesIpv6()) && !CollectionUtil.isCollectionEmpty(
            aggRoutingIpv6)) {
            bgpCfg.getAggRoutesIpv6().removeIf(aggRoutingIpv6::contains);
        }
    }

    private void collectAllRelatedRouteingCfg(Map<String, Set<String>> dev2ExportNetMap,
        Map<String, Set<String>> dev2AggregateRoutingMap, Map<String, Set<String>> dev2NetWorksIpv6Map,
        Map<String, Set<String>> dev2AggRoutingIpv6Map) throws BaseException {
        // Only the first config's id is used to find related configs, and the caller has already
        // ensured that bgpConfigs is not empty. bgpCfgDao must also have been set.
        List<NetFabricBGPConfigEntity> allRelatedCfgs =
            bgpCfgDao.queryAllBgpCfgBinding2SameService(bgpConfigs.get(0).getId());
        LOGGER.info("allRelatedCfgs info:{}", allRelatedCfgs);

        if (!CollectionUtil.isCollectionEmpty(allRelatedCfgs)) {
            for (NetFabricBGPConfigEntity entity : allRelatedCfgs) {
                // An entity bound to several NEs adds its routes to each of those NEs' sets.
                for (String neid : entity.getNeId()) {
                    CollectDynamicRouteingCfg.collectIpv4RelatedRouteingCfg(dev2ExportNetMap, dev2AggregateRoutingMap,
                        neid, entity);
                    CollectDynamicRouteingCfg.collectIpv6RelatedRouteingCfg(dev2NetWorksIpv6Map, dev2AggRoutingIpv6Map,
                        neid, entity);
                }

            }
        }
    }

    /**
     * Getter for bgpConfigs.
     *
     * @return List<NetFabricBGPConfigEntity> bgpConfigs
     */
    public List<NetFabricBGPConfigEntity> getBgpConfigs() {
        return bgpConfigs;
    }

    /**
     * Description: Setter for bgpConfigs.
     *
     * @param bgpConfigs List<NetFabricBGPConfigEntity>
     */
    public void setBgpConfigs(List<NetFabricBGPConfigEntity> bgpConfigs) {
        this.bgpConfigs = bgpConfigs;
    }

    /**
     * Getter for bgpPeers.
     *
     * @return List<NetFabricBGPPeerEntity> bgpPeers
     */
    public List<NetFabricBGPPeerEntity> getBgpPeers() {
        return bgpPeers;
    }

    /**
     * Setter for bgpPeers.
     *
     * @param bgpPeers List<NetFabricBGPPeerEntity> bgpPeers
     */
    public void setBgpPeers(List<NetFabricBGPPeerEntity> bgpPeers) {
        this.bgpPeers = bgpPeers;
    }

    /**
     * Getter for bgpCfgDao.
     *
     * @return BgpConfigDaoImpl BgpConfigDaoImpl
     */
    public BgpConfigDaoImpl getBgpCfgDao() {
        return bgpCfgDao;
    }

    /**
     * Setter for bgpCfgDao.
     *
     * @param bgpCfgDao BgpConfigDaoImpl
     */
    public void setBgpCfgDao(BgpConfigDaoImpl bgpCfgDao) {
        this.bgpCfgDao = bgpCfgDao;
    }

    /**
     * Getter for bgpPeerDao.
     *
     * @return BgpPeerDaoImpl BgpPeerDaoImpl
     */
    public BgpPeerDaoImpl getBgpPeerDao() {
        return bgpPeerDao;
    }

    /**
     * Setter for bgpPeerDao.
     *
     * @param bgpPeerDao BgpPeerDaoImpl
     */
    public void setBgpPeerDao(BgpPeerDaoImpl bgpPeerDao) {
        this.bgpPeerDao = bgpPeerDao;
    }

    /**
     * 路由策略entity管理
     *
     * @return RoutePolicyEntityManger 路由策略entity管理
     */
    public RoutePolicyEntityManger getRoutePolicyEntityManger() {
        return routePolicyEntityManger;
    }

    public void setRoutePolicyEntityManger(RoutePolicyEntityManger routePolicyEntityManger) {
        this.routePolicyEntityManger = routePolicyEntityManger;
    }

    /**
     * Description: 重新将DB的数据添加到容器
     *
     * @throws BaseException BaseException
     */
    public void refreshDBForBgpCfg() throws BaseException {
        // Reloads in a fixed order: configs first, then peers, then route policies. All of these
        // need the DAOs that the gtId constructor creates.
        bgpCfgDao.refreshDBForBgpCfg(bgpConfigs);
        bgpPeerDao.refreshDBForBgpPeer(bgpPeers);
        routePolicyEntityManger.refreshDBForBgpCfg();
    }

    /**
     * Description: 判断当前事务下的BGP配置是否为空
     *
     * @return 当前事务下的配置是否为空
     */
    public boolean isBgpCfgEmpty() {
        // Returns true only when both lists are empty, so a transaction holding peers alone counts
        // as not empty.
        return CollectionUtil.isCollectionEmpty(bgpConfigs) && CollectionUtil.isCollectionEmpty(bgpPeers);
    }

    /**
     * Writes the default serializable fields.
     *
     * @param out ObjectOutputStream
     * @exception IOException IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the default fields, so the route policy manager is serialized along with the
        // config and peer lists.
        out.defaultWriteObject();
    }

    /**
     * Reads the default serializable fields.
     *
     * @param in ObjectInputStream
     * @exception IOException IOException
     * @exception ClassNotFoundException ClassNotFoundException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    @Override
    public String toString() {
        // The DAOs and the route policy manager are left out of this text.
        return "DynamicRoutingEntityManger [bgpConfigs=" + bgpConfigs + ", bgpPeers=" + bgpPeers + "]";
    }
}
