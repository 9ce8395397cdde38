/*
 * Reconciles the BGP configs and BGP peers stored in the database with those sent by the service,
 * matching each item by id. An item that is in the database but missing from the service, or sent
 * with DELETE, is marked DELETE and appended to the service list. A matched item is overwritten
 * with the service values and marked UPDATE. An item only the service has is appended to the
 * database list. For configs, devices and routes the service dropped are also queued as extra
 * DELETE copies, so the service lists end up holding what to remove. Both methods change their
 * arguments in place and share no state.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.util;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.DynamicRoutingEntityManger;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DynamicRoutingModelProcessHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicRoutingModelProcessHelper.class);

    private DynamicRoutingModelProcessHelper() {
    }

    /**
     * merge db's and service's bgp configs
     *
     * @param dbEntity db's dynamic routing config
     * @param svcEntity service refreshEntity dynamic routing config
     */
    public static void mergeBgpCfgs(DynamicRoutingEntityManger dbEntity, DynamicRoutingEntityManger svcEntity) {
        // Both sides are indexed by id; if one list holds the same id twice, the later entry wins,
        // so only that one takes part in the merge.
        Map<String, NetFabricBGPConfigEntity> id2BgpCfgDBMap = new HashMap<>();
        Map<String, NetFabricBGPConfigEntity> id2BgpCfgSvcMap = new HashMap<>();
        dbEntity.getBgpConfigs().forEach(db -> {
            NetFabricBGPConfigEntity entity =id2BgpCfgDBMap.put(db.getId(), db);
        });
        svcEntity.getBgpConfigs().forEach(svc -> {
            NetFabricBGPConfigEntity entity =id2BgpCfgSvcMap.put(svc.getId(), svc);
        });
        NetFabricBGPConfigEntity bgpCfg2Del = null;
        // id2BgpCfgSvcMap's element may not in db
        for (Entry<String, NetFabricBGPConfigEntity> entry : id2BgpCfgDBMap.entrySet()) {
            NetFabricBGPConfigEntity bgpSvcTmp = id2BgpCfgSvcMap.get(entry.getKey());
            // A db config that the service omitted or marked DELETE is itself flagged DELETE and
            // appended to the service list, so the same object is then referenced from both
            // entities.
            if (null == bgpSvcTmp || EOperType.DELETE.equals(bgpSvcTmp.getOperType())) {
                entry.getValue().setOperType(EOperType.DELETE);
                svcEntity.getBgpConfigs().add(entry.getValue());
            } else {
                //设备差集删除。差集删除也有生成一条新的bgp配置。
                List<String> dev2Del = entry.getValue().getNeId().stream()
                        .filter(dev -> !bgpSvcTmp.getNeId().contains(dev)).collect(Collectors.toList());
                // For db devices [A, B, C] and service devices [B, C, D], dev2Del is [A], so a
                // deep copy of the db config limited to device A is queued as DELETE.
                if (!CollectionUtil.isCollectionEmpty(dev2Del)) {
                    bgpCfg2Del = entry.getValue().deepCopy();
                    bgpCfg2Del.setNeId(dev2Del);
                    bgpCfg2Del.setOperType(EOperType.DELETE);
                    svcEntity.getBgpConfigs().add(bgpCfg2Del);
                }
                //bgpSvcTmp 既有删除设备，也有更新设备
                bgpCfg2Del = bgpSvcTmp.deepCopy();
                updateBgpcfg2Del(svcEntity, bgpCfg2Del, entry, bgpSvcTmp);
                // The db config is overwritten only after both delete copies are built; doing it
                // earlier would make every computed difference empty.
                entry.getValue().setNeId(bgpSvcTmp.getNeId());
                entry.getValue().setNetworkRoutes(bgpSvcTmp.getNetworkRoutes());
                entry.getValue().setAggregateRoutes(bgpSvcTmp.getAggregateRoutes());
                entry.getValue().setNetWorksIpv6(bgpSvcTmp.getNetWorksIpv6());
                entry.getValue().setAggRoutesIpv6(bgpSvcTmp.getAggRoutesIpv6());
                entry.getValue().setOperType(EOperType.UPDATE);
            }
        }
        // Service configs with an id unknown to the db are added to the db list unchanged, keeping
        // whatever operType the service gave them.
        for (Entry<String, NetFabricBGPConfigEntity> entry : id2BgpCfgSvcMap.entrySet()) {
            if (!id2BgpCfgDBMap.containsKey(entry.getKey())) {
                dbEntity.getBgpConfigs().add(entry.getValue());
            }
        }
    }

    /**
     * Narrows the copy to the devices present in both the db and service configs, and to the IPv4
     * and IPv6 network and aggregate routes found in db but not in the service config; for
     * example, db routes [r1, r2] and service routes [r2, r3] leave [r1].
     */
    private static void updateBgpcfg2Del(DynamicRoutingEntityManger svcEntity,
                                         NetFabricBGPConfigEntity bgpCfg2Del,
                                         Entry<String, NetFabricBGPConfigEntity> entry,
                                         NetFabricBGPConfigEntity bgpSvcTmp) {
        bgpCfg2Del.setNeId(entry.getValue().getNeId().stream()
                .filter(dev -> bgpSvcTmp.getNeId().contains(dev))
                .collect(Collectors.toList()));
        bgpCfg2Del.setNetworkRoutes(entry.getValue().getNetworkRoutes().stream()
                .filter(dev -> !bgpSvcTmp.getNetworkRoutes().contains(dev))
                .collect(Collectors.toList()));
        bgpCfg2Del.setAggregateRoutes(entry.getValue().getAggregateRoutes().stream()
                .filter(dev -> !bgpSvcTmp.getAggregateRoutes().contains(dev))
                .collect(Collectors.toList()));
        bgpCfg2Del.setNetWorksIpv6(entry.getValue().getNetWorksIpv6().stream()
                .filter(dev -> !bgpSvcTmp.getNetWorksIpv6().contains(dev))
                .collect(Collectors.toList()));
        bgpCfg2Del.setAggRoutesIpv6(entry.getValue().getAggRoutesIpv6().stream()
                .filter(dev -> !bgpSvcTmp.getAggRoutesIpv6().contains(dev))
                .collect(Collectors.toList()));

        LOGGER.info("update Bgpcfg 2 Del:{}", bgpCfg2Del);
        // The device list alone does not trigger the delete: the copy is queued only when at least
        // one of the four route lists is non-empty.
        if (!(CollectionUtil.isCollectionEmpty(bgpCfg2Del.getNetworkRoutes())
                && CollectionUtil.isCollectionEmpty(bgpCfg2Del.getAggregateRoutes())
                && CollectionUtil.isCollectionEmpty(bgpCfg2Del.getNetWorksIpv6())
                && CollectionUtil.isCollectionEmpty(bgpCfg2Del.getAggRoutesIpv6()))) {
            bgpCfg2Del.setOperType(EOperType.DELETE);
            svcEntity.getBgpConfigs().add(bgpCfg2Del);
        }
    }

    // merge two entities
    public static void mergeBgpPeers(DynamicRoutingEntityManger dbEntity, DynamicRoutingEntityManger svcEntity) {
        Map<String, NetFabricBGPPeerEntity> id2PeerDBMap = new HashMap<>();
        Map<String, NetFabricBGPPeerEntity> id2PeerSvcMap = new HashMap<>();
        dbEntity.getBgpPeers().forEach(db -> {
            NetFabricBGPPeerEntity entity =id2PeerDBMap.put(db.getId(), db);
        });
        svcEntity.getBgpPeers().forEach(svc -> {
            NetFabricBGPPeerEntity entity =id2PeerSvcMap.put(svc.getId(), svc);
        });
        // id2PeerSvcMap's element may not in db
        for (Entry<String, NetFabricBGPPeerEntity> entry : id2PeerDBMap.entrySet()) {
            // The same rule as for configs applies here: a peer missing on the service side or
            // marked DELETE there is flagged DELETE and appended to the service peer list.
            NetFabricBGPPeerEntity tmpPeer = id2PeerSvcMap.get(entry.getKey());
            // -: the peer to be delete does not exists in obj
            if (null == tmpPeer || EOperType.DELETE.equals(tmpPeer.getOperType())) {
                entry.getValue().setOperType(EOperType.DELETE);
                svcEntity.getBgpPeers().add(entry.getValue());
            } else {
                // *: update peer parameters
                tmpPeer = id2PeerSvcMap.get(entry.getKey());
                // Peers get no device or route differences; only the loop flag, timers,
                // authentication and route policy are copied from the service peer.
                entry.getValue().setAllowAsLoop(tmpPeer.isAllowAsLoop());
                entry.getValue().setHoldInterval(tmpPeer.getHoldInterval());
                entry.getValue().setKeepaliveInterval(tmpPeer.getKeepaliveInterval());
                entry.getValue().setAuthenticationType(tmpPeer.getAuthenticationType());
                entry.getValue().setAuthenticationValue(tmpPeer.getAuthenticationValue());
                entry.getValue().setPeerRoutePolicy(tmpPeer.getPeerRoutePolicy());
                // operType
                entry.getValue().setOperType(EOperType.UPDATE);
                // Both the db peer and its service counterpart are marked UPDATE, and the db peer
                // is not appended to the service list.
                tmpPeer.setOperType(EOperType.UPDATE);
            }
        }
        // + the peer to be add does not exists in db
        for (Entry<String, NetFabricBGPPeerEntity> entry : id2PeerSvcMap.entrySet()) {
            // New peers from the service are appended to the db list without changing their
            // operType.
            if (!id2PeerDBMap.containsKey(entry.getKey())) {
                dbEntity.getBgpPeers().add(entry.getValue());
            }
        }
    }
}
