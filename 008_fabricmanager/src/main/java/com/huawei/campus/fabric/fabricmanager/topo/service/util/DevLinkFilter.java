/*
 * Normalizes raw topology links. Links are grouped by the device pair they connect: getValidLinks
 * reduces each group to at most one usable link, while getLinksForTopoDisplay keeps more of each
 * group and marks doubtful ones as UNKNOWN. collectLinksByNodePath orders links along a device
 * path, reversing those that point the other way, and collectLinksByDev indexes links by each of
 * their end devices. The display path changes the status of the passed link objects in place.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.spi.topomgr.model.OperationStatusEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备链路过滤器
 */
public final class DevLinkFilter {
    private static final Logger log = LoggerFactory.getLogger(DevLinkFilter.class);

    private DevLinkFilter() {
    }

    /**
     * 获取同一设备对之间可用的链路，处理同一链路上有多条链路的场景
     *
     * @param oriLinkList 初始的链路
     * @return 有效的链路
     */
    public static List<TopoLinkInfo> getValidLinks(List<TopoLinkInfo> oriLinkList) {
        // A null or empty input returns an immutable empty list.
        if (CollectionUtil.isCollectionEmpty(oriLinkList)) {
            return Collections.emptyList();
        }

        List<TopoLinkInfo> avaLinkList = new ArrayList<>();
        final Map<String, List<TopoLinkInfo>> node2linkMap = combineDeviceLinks(oriLinkList);
        // Each group adds at most one link here: a lone link that is neither trunk nor physical is
        // dropped, and a multi-link group yields one rebuilt trunk link or nothing.
        for (List<TopoLinkInfo> linkList : node2linkMap.values()) {
            if (linkList.size() == 1) {
                verifySingleLink(avaLinkList, linkList.get(0));
                continue;
            }

            if (linkList.size() > 1) {
                verifyMultiLink(avaLinkList, linkList);
            }
        }

        return avaLinkList;
    }

    /**
     * 获取供拓扑显示的链路，与@see getValidLinks 的区别在于状态异常的链路也会加入，其状态置为未知
     *
     * @param oriLinkList 初始的链路
     * @return 有效的链路
     */
    public static List<TopoLinkInfo> getLinksForTopoDisplay(List<TopoLinkInfo> oriLinkList) {
        if (CollectionUtil.isCollectionEmpty(oriLinkList)) {
            return Collections.emptyList();
        }

        List<TopoLinkInfo> avaLinklist = new ArrayList<>();
        final Map<String, List<TopoLinkInfo>> node2linkMap = combineDeviceLinks(oriLinkList);
        // Unlike getValidLinks, a group can add several links, and links that fail verification
        // are kept with status UNKNOWN.
        for (List<TopoLinkInfo> linkList : node2linkMap.values()) {
            if (linkList.size() == 1) {
                addSingleLink(avaLinklist, linkList.get(0));
                continue;
            }

            if (linkList.size() > 1) {
                addMutliLinks(avaLinklist, linkList);
            }
        }

        return avaLinklist;
    }

    /**
     * 根据指定的路径获取对应的链路
     *
     * @param path 路径
     * @param links 已存在的链路
     * @return 符合路径的链路
     */
    public static List<TopoLinkInfo> collectLinksByNodePath(
            List<String> path, Collection<TopoLinkInfo> links) {
        // Example: path [A,B,C] with links A-B (left A) and C-B (left C). For A, A-B is added as
        // is; for B, A-B is already used, so C-B is added reversed; for C, all links are used. The
        // result is A-B, B-C.
        List<TopoLinkInfo> pathLinks = links
                .stream()
                .filter(link -> path.contains(link.getLeftResourceId()) && path.contains(link.getRightResourceId()))
                .collect(Collectors.toList());

        Set<String> processedLinks = new HashSet<>();
        List<TopoLinkInfo> normalizedLinks = new ArrayList<>();
        for (String dev : path) {
            // At most one link is taken per device (the first unused one touching it, in pathLinks
            // order), so the result has no more links than the path has devices.
            for (TopoLinkInfo link : pathLinks) {
                if (processedLinks.contains(link.getLinkDn())) {
                    continue;
                }

                if (dev.equals(link.getLeftResourceId())) {
                    normalizedLinks.add(link);
                    processedLinks.add(link.getLinkDn());
                    break;
                }

                if (dev.equals(link.getRightResourceId())) {
                    normalizedLinks.add(link.reverseLinkNode());
                    processedLinks.add(link.getLinkDn());
                    break;
                }
            }
        }

        return normalizedLinks;
    }

    /**
     * collectLinksByDev
     *
     * @param links 拓扑链路
     * @return Map
     */
    public static Map<String, List<TopoLinkInfo>> collectLinksByDev(List<TopoLinkInfo> links) {
        Map<String, List<TopoLinkInfo>> dev2LinkMap = new HashMap<>();
        // Each link is added under both its left and right device, so a link whose two ends match
        // is listed twice under that device.
        links.forEach(link -> {
            if (!dev2LinkMap.containsKey(link.getLeftResourceId())) {
                dev2LinkMap.put(link.getLeftResourceId(), new ArrayList<>());
            }
            dev2LinkMap.get(link.getLeftResourceId()).add(link);

            if (!dev2LinkMap.containsKey(link.getRightResourceId())) {
                dev2LinkMap.put(link.getRightResourceId(), new ArrayList<>());
            }
            dev2LinkMap.get(link.getRightResourceId()).add(link);
        });

        return dev2LinkMap;
    }

    private static void verifySingleLink(List<TopoLinkInfo> avaLinklist, TopoLinkInfo link) {
        // The trunk check comes before the physical check, so a trunk link is always replaced by
        // its rebuilt form.
        if (link.isTrunkLink()) {
            avaLinklist.add(link.rebuildTrunkLinkInfo());
        } else if (link.isPhysicalLink()) {
            avaLinklist.add(link);
        } else {
            log.warn("Invalid link info {}.", link);
        }
    }

    private static void verifyMultiLink(List<TopoLinkInfo> avaLinkList, List<TopoLinkInfo> links) {
        if (TopoLinkInfo.verifyTrunkLink(links)) {
            avaLinkList.add(links.get(0).rebuildTrunkLinkInfo());
        } else {
            // Removes down links from the internal group list only; the caller's input list is
            // untouched.
            links.removeIf(link -> OperationStatusEnum.OPERATEDOWN.equals(link.getStatus()));
            verifyMultiLinksExcludeDownStatus(avaLinkList, links);
        }
    }

    private static void addSingleLink(List<TopoLinkInfo> avaLinkList, TopoLinkInfo link) {
        // Only a failed check with a non-null status changes the status; the link is added either
        // way.
        if (!link.verifySingleLink() && null != link.getStatus()) {
            link.setStatus(OperationStatusEnum.UNKNOWN);
        }

        avaLinkList.add(link);
    }

    private static Map<String, List<TopoLinkInfo>> combineDeviceLinks(List<TopoLinkInfo> oriLinkList) {
        final Map<String, List<TopoLinkInfo>> node2LinkMap = new HashMap<>();
        oriLinkList.forEach(link -> {
            // Groups are keyed by the pair id built from both ends, so all links between the same
            // two devices land in one list.
            String linkId = LinkPortInfo.buildLinkIdFromNodes(link.getLeftResourceId(), link.getRightResourceId());
            if (!node2LinkMap.containsKey(linkId)) {
                node2LinkMap.put(linkId, new ArrayList<>());
            }

            node2LinkMap.get(linkId).add(link);
        });

        return node2LinkMap;
    }

    private static void addMutliLinks(List<TopoLinkInfo> avaLinkList, List<TopoLinkInfo> links) {
        if (TopoLinkInfo.verifyTrunkLink(links)) {
            avaLinkList.addAll(links);
            return;
        }

        List<TopoLinkInfo> downLinks = links.stream()
                .filter(link -> OperationStatusEnum.OPERATEDOWN.equals(link.getStatus()))
                .collect(Collectors.toList());
        links.removeAll(downLinks);
        // If every link in the group is down, all are still shown, with status UNKNOWN; otherwise
        // the down links are dropped.
        if (CollectionUtil.isCollectionEmpty(links)) {
            for (TopoLinkInfo link : downLinks) {
                if (null != link.getStatus()) {
                    link.setStatus(OperationStatusEnum.UNKNOWN);
                }

                avaLinkList.add(link);
            }
        } else {
            addMultiLinksExcludeDownStatus(avaLinkList, links);
        }
    }

    private static void addMultiLinksExcludeDownStatus(
            List<TopoLinkInfo> avaLinkList, List<TopoLinkInfo> links) {
        // A single remaining link goes through the same check as a lone link.
        if (links.size() == 1) {
            addSingleLink(avaLinkList, links.get(0));
            return;
        }

        if (TopoLinkInfo.verifyTrunkLink(links)) {
            avaLinkList.addAll(links);
        } else {
            // Several non-trunk links that are not down are all shown as UNKNOWN.
            for (TopoLinkInfo link : links) {
                if (null != link.getStatus()) {
                    link.setStatus(OperationStatusEnum.UNKNOWN);
                }

                avaLinkList.add(link);
            }
        }
    }

    private static void verifyMultiLinksExcludeDownStatus(
            List<TopoLinkInfo> avaLinkList, List<TopoLinkInfo> links) {
        // No link is added when none remain after dropping down links, or when several remain and
        // verifyTrunkLink rejects them.
        if (links.size() == 1) {
            verifySingleLink(avaLinkList, links.get(0));
        } else if (links.size() > 1 && TopoLinkInfo.verifyTrunkLink(links)) {
            avaLinkList.add(links.get(0).rebuildTrunkLinkInfo());
        }
    }
}
