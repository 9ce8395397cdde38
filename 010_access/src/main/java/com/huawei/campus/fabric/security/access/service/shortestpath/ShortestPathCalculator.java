/*
 * Computes hop-count paths from one edge device over an undirected list of links, then returns,
 * for a given access device, the links along its recorded path. computeShortestPathFromDev must
 * run first. Its initData step seeds distances and node sets, and the recursive computePath marks
 * devices finished and relaxes the links around them. The three fields hold that state and are
 * never cleared, so a later call on the same instance starts from what the earlier one left.
 */
package com.huawei.campus.fabric.security.access.service.shortestpath;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 最短路径计算器
 */
public class ShortestPathCalculator {
    /**
     * Devices whose distance is final; a finished device is not updated again by the relaxing
     * step.
     */
    private final Set<String> completeNode = new HashSet<>();

    /**
     * Hop count from the edge device; Integer.MAX_VALUE marks a device not yet reached.
     */
    private final Map<String, Integer> pathDistance = new HashMap<>();

    /**
     * For each device, the ids on its current best path, including the start, and the device
     * itself once reached.
     */
    private final Map<String, Set<String>> paths = new HashMap<>();

    /**
     * 计算路径
     *
     * @param edgeId 接入层边缘id
     * @param linkInfos 链路信息
     * @throws ValidatorException ValidatorException
     */
    public void computeShortestPathFromDev(String edgeId, List<TopoLinkInfo> linkInfos) throws ValidatorException {
        if (null == edgeId || CollectionUtil.isCollectionEmpty(linkInfos)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        initData(edgeId, linkInfos);
        computePath(edgeId, linkInfos);
    }

    /**
     * 获取最短路径
     *
     * @param accId 接入层设备id
     * @param linkInfos 链路信息
     * @return List<TopoLinkInfo>
     */
    public List<TopoLinkInfo> getShortestPath(String accId, List<TopoLinkInfo> linkInfos) {
        // A device that is in no link has no entry, and one still at MAX_VALUE is unreachable;
        // both give an empty list.
        if (null == pathDistance.get(accId)) {
            return Collections.emptyList();
        }
        List<TopoLinkInfo> devlink = new ArrayList<>();
        if (pathDistance.get(accId) < Integer.MAX_VALUE) {
            // Keeps each link whose two ends both lie in the device's path set, in linkInfos
            // order.
            devlink.addAll(linkInfos.stream()
                    .filter(val -> paths.get(accId).contains(val.getLeftResourceId()) && paths.get(accId)
                            .contains(val.getRightResourceId()))
                    .collect(Collectors.toList()));
        }
        return devlink;
    }

    /**
     * Example with links A-B and B-C, starting from A: initData sets B=1 with {A,B} and C=MAX with
     * {A}. This call finishes B and relaxes B-C, giving C=2 with {A,B,C}. The call from A then
     * finds no unfinished neighbour, and the call from B finishes C. Asking for C afterwards
     * returns both links.
     */
    private void computePath(String startDevId, List<TopoLinkInfo> linkInfos) {
        // 取一个未完成的相邻设备，标记完成并更新其链路另一端的距离，然后递归继续
        String deviceId = getNeBrDevice(startDevId, linkInfos);
        if (null == deviceId) {
            return;
        }
        completeNode.add(deviceId);
        linkInfos.stream()
                .filter(val -> val.getRightResourceId().equals(deviceId) || val.getLeftResourceId().equals(deviceId))
                .forEach(val -> {
                    computePath(deviceId, val);
                });
        // Recursing from the start again picks its next unfinished neighbour; the call after it
        // continues outward from the device just finished.
        computePath(startDevId, linkInfos);
        computePath(deviceId, linkInfos);
    }

    /**
     * Relaxes one link touching deviceId. If the opposite end is not finished, it takes deviceId's
     * distance plus one and a copy of deviceId's path set with itself added, but only when the new
     * distance is strictly smaller.
     */
    private void computePath(String deviceId, TopoLinkInfo val) {
        if (val.getRightResourceId().equals(deviceId)) {
            if (!completeNode.contains(val.getLeftResourceId())) {
                Integer newPathDistance = pathDistance.get(deviceId) + 1;
                if (pathDistance.get(val.getLeftResourceId()) > newPathDistance) {
                    pathDistance.put(val.getLeftResourceId(), newPathDistance);
                    Set<String> devIds = new HashSet<>();
                    devIds.addAll(paths.get(deviceId));
                    devIds.add(val.getLeftResourceId());
                    paths.put(val.getLeftResourceId(), devIds);
                }
            }
        } else {
            if (!completeNode.contains(val.getRightResourceId())) {
                Integer newPathDistance = pathDistance.get(deviceId) + 1;
                if (pathDistance.get(val.getRightResourceId()) > newPathDistance) {
                    pathDistance.put(val.getRightResourceId(), newPathDistance);
                    Set<String> devIds = new HashSet<>();
                    devIds.addAll(paths.get(deviceId));
                    devIds.add(val.getRightResourceId());
                    paths.put(val.getRightResourceId(), devIds);
                }
            }
        }
    }

    /**
     * Scans all links and returns the unfinished device at the other end of the last link touching
     * startDevId, or null when none is left.
     */
    private String getNeBrDevice(String startDevId, List<TopoLinkInfo> linkInfos) {
        String devId = null;
        for (TopoLinkInfo linkInfo : linkInfos) {
            if (linkInfo.getLeftResourceId().equals(startDevId) && !completeNode
                    .contains(linkInfo.getRightResourceId())) {
                devId = linkInfo.getRightResourceId();
            }
            if (linkInfo.getRightResourceId().equals(startDevId) && !completeNode
                    .contains(linkInfo.getLeftResourceId())) {
                devId = linkInfo.getLeftResourceId();
            }
        }
        return devId;
    }

    /**
     * The start is marked finished, and its direct neighbours get distance 1 and the set {start,
     * neighbour}. Every other device gets MAX_VALUE and {start} unless it already has an entry.
     */
    private void initData(String startDeviceId, List<TopoLinkInfo> linkInfos) {
        completeNode.add(startDeviceId);
        for (TopoLinkInfo linkInfo : linkInfos) {
            if (linkInfo.getLeftResourceId().equals(startDeviceId)) {
                pathDistance.put(linkInfo.getRightResourceId(), 1);
                Set<String> devIds = new HashSet<>();
                devIds.add(startDeviceId);
                devIds.add(linkInfo.getRightResourceId());
                paths.put(linkInfo.getRightResourceId(), devIds);
            } else if (linkInfo.getRightResourceId().equals(startDeviceId)) {
                pathDistance.put(linkInfo.getLeftResourceId(), 1);
                Set<String> devIds = new HashSet<>();
                devIds.add(startDeviceId);
                devIds.add(linkInfo.getLeftResourceId());
                paths.put(linkInfo.getLeftResourceId(), devIds);
            } else {
                if (!pathDistance.containsKey(linkInfo.getRightResourceId())) {
                    pathDistance.put(linkInfo.getRightResourceId(), Integer.MAX_VALUE);
                    Set<String> devIds = new HashSet<>();
                    devIds.add(startDeviceId);
                    paths.put(linkInfo.getRightResourceId(), devIds);
                }
                if (!pathDistance.containsKey(linkInfo.getLeftResourceId())) {
                    pathDistance.put(linkInfo.getLeftResourceId(), Integer.MAX_VALUE);
                    Set<String> devs = new HashSet<>();
                    devs.add(startDeviceId);
                    paths.put(linkInfo.getLeftResourceId(), devs);
                }
            }
        }
    }
}
