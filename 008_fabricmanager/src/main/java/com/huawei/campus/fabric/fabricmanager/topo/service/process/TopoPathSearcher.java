/*
 * Finds device paths through a fabric topology by depth-first search from each begin device and
 * returns, per begin device, the links lying on those paths. A public entry method first loads
 * device links into the shared allDevLinks cache, then searchPath runs dfsForTopoPath for each
 * begin device. The DFS pushes devices onto pathStack and asks ifReachEnd whether to stop; on a
 * stop, the current stack is copied into pathList. Afterwards the links are either ordered along
 * the single path (unique mode) or filtered to the devices of all paths. pathStack and pathList
 * are reset per begin device, while allDevLinks and dev2RoleMap persist on the instance.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.process;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.DevLinkFilter;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 函 数 名: TopoPathSearcher
 * 功能描述: 拓扑路径查询，使用深度优先查询各个路径
 */
public final class TopoPathSearcher {
    private static final Logger log = LoggerFactory.getLogger(TopoPathSearcher.class);

    /**
     * Devices on the current DFS branch, with the begin device at the bottom; a device is skipped
     * as a peer only while it is on this stack.
     */
    private final Stack<String> pathStack = new Stack<>();

    /**
     * Snapshots of pathStack taken each time the termination condition holds; it is emptied after
     * each begin device is processed.
     */
    private final List<List<String>> pathList = new ArrayList<>();

    /**
     * Cache of device id to its links, filled by the entry methods and lazily by getLinksByDevId;
     * never cleared, so entries carry over between begin devices and between calls on one
     * instance.
     */
    private final Map<String, List<TopoLinkInfo>> allDevLinks = new HashMap<>();

    private final boolean ignoreException;

    private final int maxDepth;

    private final boolean ifPathUniq;

    /**
     * Empty by default, which disables role-based peer filtering; only searchTopoPath replaces it,
     * and the new map stays in effect for later calls on the same instance.
     */
    private Map<String, DeviceRoleEnum> dev2RoleMap = Collections.emptyMap();

    /**
     * Constructor
     *
     * @param ignoreException ignoreException
     * @param maxDepth max depth num
     */
    public TopoPathSearcher(boolean ignoreException, int maxDepth) {
        // A non-positive depth falls back to 4, e.g. 0 or -3 gives a maxDepth of 4.
        this.maxDepth = 0 >= maxDepth ? 4 : maxDepth;
        this.ifPathUniq = false;
        this.ignoreException = ignoreException;
    }

    /**
     * Constructor
     *
     * @param ignoreException ignoreException
     * @param ifPathUniq If the path is unique
     * @param maxDepth Max depth to traverse
     */
    public TopoPathSearcher(boolean ignoreException, boolean ifPathUniq, int maxDepth) {
        this.ignoreException = ignoreException;
        this.ifPathUniq = ifPathUniq;
        this.maxDepth = 0 >= maxDepth ? 4 : maxDepth;
    }

    /**
     * 从beginDevs向下查找嵌套链路，到达最大深度或对端设备均已在路径中时终止
     *
     * @param beginDevs 起始设备
     * @param allInvolvedDevs 所有参与设备
     * @return 链路Map key:起始设备id，value:该起始设备路径上的链路
     * @throws BaseException BaseException
     */
    public Map<String, List<TopoLinkInfo>> searchForNestedDownlinks(
            Collection<String> beginDevs, Set<String> allInvolvedDevs) throws BaseException {
        // The predicate runs after curDev is pushed, so the stack size includes curDev; it stops a
        // branch that holds maxDepth devices or whose every peer is already on the branch (a leaf
        // or cycle). Because it stops at exactly maxDepth, the deeper-than-maxDepth error in
        // ifReachEnd is not reached through this predicate.
        Predicate<String> qryTerminationCond = curDev -> pathStack.size() == maxDepth
                || new ArrayList<>(pathStack).containsAll(getLinkPeerDevices(curDev, allDevLinks.get(curDev)));

        // 查对端在参与设备中的链路
        allDevLinks.putAll(LinkPortBatchQuerier.getLinksFilterByPeer(beginDevs, allInvolvedDevs));
        return searchPath(beginDevs, allInvolvedDevs, qryTerminationCond);
    }

    /**
     * 获取结构拓扑中链路信息
     *
     * @param beginDevs 起始设备ids
     * @param allInvolvedDevs 所有参与设备及其角色
     * @param qryTerminationCond 终结条件
     * @return 链路Map key:起始设备id，value:该起始设备路径上的链路
     * @throws BaseException BaseException
     */
    public Map<String, List<TopoLinkInfo>> searchTopoPath(
            Collection<String> beginDevs, Map<String, DeviceRoleEnum> allInvolvedDevs,
            Predicate<String> qryTerminationCond) throws BaseException {
        // Stored before the search so that getLinkPeerDevices applies role filtering during this
        // and any later search on this instance.
        this.dev2RoleMap = allInvolvedDevs;

        // 查对端在参与设备中的链路
        allDevLinks.putAll(LinkPortBatchQuerier.getLinksFilterByPeer(beginDevs, dev2RoleMap.keySet()));
        return searchPath(beginDevs, allInvolvedDevs.keySet(), qryTerminationCond);
    }

    /**
     * 获取指定的拓扑链路信息
     *
     * @param beginDevs 起始设备ids
     * @param allInvolvedDevs 所有参与设备
     * @param qryTerminationCond 终结条件
     * @return 链路Map key:起始设备id, value:该起始设备路径上的链路
     * @throws BaseException BaseException
     */
    public Map<String, List<TopoLinkInfo>> searchPathByUserDefined(
            Collection<String> beginDevs, Set<String> allInvolvedDevs,
            Predicate<String> qryTerminationCond) throws BaseException {
        // Preloads links for every involved device, not only the begin devices, so getLinksByDevId
        // finds each device in the cache instead of querying it.
        allDevLinks.putAll(LinkPortBatchQuerier.getLinksFilterByPeer(allInvolvedDevs, allInvolvedDevs));
        return searchPath(beginDevs, allInvolvedDevs, qryTerminationCond);
    }

    /**
     * searchPathByUserDefined
     *
     * @param beginDevs 起始设备
     * @param allInvolvedDevs 全部设备
     * @param qryTerminationCond 终止条件
     * @param allLinks 入参链路
     * @return Map
     * @throws BaseException exception
     */
    public Map<String, List<TopoLinkInfo>> searchPathByUserDefined(
            Collection<String> beginDevs, Set<String> allInvolvedDevs,
            Predicate<String> qryTerminationCond, List<TopoLinkInfo> allLinks) throws BaseException {
        // Keeps only caller links whose both ends are involved and indexes each under both of its
        // end devices.
        allDevLinks.putAll(DevLinkFilter.collectLinksByDev(allLinks.stream()
                .filter(link -> allInvolvedDevs.contains(link.getLeftResourceId()) && allInvolvedDevs.contains(
                                link.getRightResourceId()))
                .collect(Collectors.toList())));
        return searchPath(beginDevs, allInvolvedDevs, qryTerminationCond);
    }

    // 递归实现dfs路径寻找
    private void dfsForTopoPath(Set<String> fabricDevs, String begDev, Map<String, TopoLinkInfo> topoLinks,
            Predicate<String> qryTerminationCond) throws BaseException {
        pathStack.push(begDev);
        // ifReachEnd has already popped begDev when it returns true, so returning here keeps the
        // stack balanced.
        if (ifReachEnd(qryTerminationCond, begDev)) {
            return;
        }
        Set<String> peerDeviceList = getLinkPeerDevices(begDev, allDevLinks.get(begDev));

        // 递归出来是中间设备，将中间设备的所有链路存入
        for (String peerDev : peerDeviceList) {
            if (!pathStack.contains(peerDev)) {
                topoLinks.putAll(getLinksByDevId(fabricDevs, peerDev));
                dfsForTopoPath(fabricDevs, peerDev, topoLinks, qryTerminationCond);
            }
        }
        // Backtracks so that sibling branches may pass through this device again; a device can
        // therefore appear on several recorded paths.
        pathStack.pop();
    }

    private Map<String, TopoLinkInfo> getLinksByDevId(Set<String> fabricDevIds, String devId) {
        // On a cache miss, the device's valid links are queried and only those with both ends
        // among the given devices are kept and cached.
        if (!allDevLinks.containsKey(devId)) {
            List<TopoLinkInfo> links = LinkPortBatchQuerier.getValidLinks(Collections.singletonList(devId)).stream()
                    .filter(link -> fabricDevIds.contains(link.getLeftResourceId())
                            && fabricDevIds.contains(link.getRightResourceId()))
                    .collect(Collectors.toList());
            allDevLinks.put(devId, links);
        }

        // Collectors.toMap throws IllegalStateException if two links in the list share a linkDn.
        return allDevLinks.get(devId).stream().collect(Collectors.toMap(TopoLinkInfo::getLinkDn, link -> link));
    }

    private Map<String, List<TopoLinkInfo>> searchPath(Collection<String> beginDevs, Set<String> allInvolvedDevs,
            Predicate<String> qryTerminationCond) throws BaseException {
        Map<String, List<TopoLinkInfo>> accLinkMap = new HashMap<>();
        for (String devId : beginDevs) {
            // The begin device's own links seed the map that the DFS then extends.
            Map<String, TopoLinkInfo> links = getLinksByDevId(allInvolvedDevs, devId);
            dfsForTopoPath(allInvolvedDevs, devId, links, qryTerminationCond);
            // Unique mode needs exactly one recorded path, whose links are then ordered along it;
            // zero or several paths go to handleTopoSearchException, and when that returns, no
            // entry is put for devId.
            if (this.ifPathUniq) {
                if (pathList.size() == 1) {
                    accLinkMap.put(devId, DevLinkFilter.collectLinksByNodePath(pathList.get(0), links.values()));
                } else {
                    handleTopoSearchException(devId);
                }
            } else {
                accLinkMap.put(devId, filterLinkByPath(links.values()));
            }

            log.debug("Path link of {} is {}.", devId, accLinkMap.get(devId));
            // Only per-search state is reset; the link cache is kept for the next begin device.
            pathList.clear();
            pathStack.clear();
        }

        return accLinkMap;
    }

    private boolean ifReachEnd(Predicate<String> qryTerminationCond, String curDev) throws BaseException {
        // A branch longer than maxDepth either is cut without recording a path (ignoreException)
        // or aborts the whole search with a business error.
        if (pathStack.size() > maxDepth) {
            log.error("Failed to search path for too deep depth: {}", pathStack);
            if (ignoreException) {
                pathStack.pop();
                return true;
            }

            throw new BusinessException("fabricmanager.topo.validator.path.depth.too.deep.0x014b1601");
        }

        if (qryTerminationCond.test(curDev)) {
            // A copy is stored because pathStack keeps changing as the DFS backtracks.
            pathList.add(new ArrayList<>(pathStack));
            pathStack.pop();
            return true;
        }

        return false;
    }

    private Set<String> getLinkPeerDevices(String begDevice, Collection<TopoLinkInfo> linkInfos) {
        // The peer is the end that is not begDevice: a link whose left end is begDevice yields its
        // right end, and any other link yields its left end; the Set merges parallel links to the
        // same peer.
        Set<String> peerDevLst = linkInfos.stream()
                .map(link -> begDevice.equals(link.getLeftResourceId()) ? link.getRightResourceId()
                        : link.getLeftResourceId())
                .collect(Collectors.toSet());

        if (!CollectionUtil.isMapEmpty(dev2RoleMap)) {
            filterInvalidPeerDev(dev2RoleMap.get(begDevice), peerDevLst);
        }

        return peerDevLst;
    }

    private void filterInvalidPeerDev(DeviceRoleEnum localDevRole, Set<String> peerDevs) {
        // Removes peers in place: an ACCESS device does not continue to BORDER or TRANS peers, and
        // an EDGE device does not continue to ACCESS peers; peers missing from the role map have a
        // null role and are kept.
        if (DeviceRoleEnum.ACCESS.equals(localDevRole)) {
            peerDevs.removeIf(dev -> DeviceRoleEnum.BORDER.equals(dev2RoleMap.get(dev))
                    || DeviceRoleEnum.TRANS.equals(dev2RoleMap.get(dev)));
        }

        if (DeviceRoleEnum.EDGE.equals(localDevRole)) {
            peerDevs.removeIf(dev -> DeviceRoleEnum.ACCESS.equals(dev2RoleMap.get(dev)));
        }
    }

    private List<TopoLinkInfo> filterLinkByPath(Collection<TopoLinkInfo> linkInfo) {
        // Union of devices over all recorded paths; a link is kept when both ends are in the
        // union, even if the two devices are never adjacent on any one path.
        Set<String> allPathDev = pathList.stream().flatMap(Collection::stream).collect(Collectors.toSet());
        List<TopoLinkInfo> pathLinks = linkInfo.stream()
                .filter(link -> allPathDev.contains(link.getLeftResourceId())
                        && allPathDev.contains(link.getRightResourceId())).collect(Collectors.toList());

        // Duplicates by linkDn are dropped, and the returned list is sorted by linkDn.
        return pathLinks.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(TopoLinkInfo::getLinkDn))),
                ArrayList::new));
    }

    private void handleTopoSearchException(String devId) throws BaseException {
        // With ignoreException the failure is silent and the caller simply gets no entry for this
        // device.
        if (ignoreException) {
            return;
        }

        String[] param = {FabricDeviceUtil.getDeviceName(devId)};
        // An empty pathList means no branch met the termination condition; otherwise more than one
        // path was found.
        if (pathList.isEmpty()) {
            log.error("query link path failed,path not exist.");
            throw new BusinessException("fabricmanager.topo.validator.path.not.exist.0x014b1401", param);
        } else {
            log.error("query link path failed,path size more than one: {}", pathList);
            throw new BusinessException("fabricmanager.topo.validator.path.exist.more.than.one.0x014b1501", param);
        }
    }
}
