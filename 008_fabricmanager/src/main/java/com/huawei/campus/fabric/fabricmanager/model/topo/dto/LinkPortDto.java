/*
 * Holds the end node ids, display names and port names of one link for XML output, filling the
 * names from a device-name lookup when built from a LinkPortInfo. Equality and hash code use only
 * the ids and port names, so names from a failed or different lookup do not change which links
 * compare equal.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.dto;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.util.LinkMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

/**
 * Link端口数据信息
 */
@Slf4j
@Data
@EqualsAndHashCode(exclude = {"leftNodeName", "rightNodeName"})
public class LinkPortDto {
    @XmlElement
    private String leftNodeId;

    @XmlElement
    private String rightNodeId;
    @XmlElement
    private String leftNodeName;
    @XmlElement
    private String rightNodeName;
    @XmlElement
    private String leftPortName;
    @XmlElement
    private String rightPortName;

    public LinkPortDto() {
    }

    /**
     * Constructor of LinkPortDto.
     *
     * @param linkInfo link info.
     */
    public LinkPortDto(LinkPortInfo linkInfo) {
        this.leftNodeId = linkInfo.getLeftNodeId();
        this.rightNodeId = linkInfo.getRightNodeId();
        this.leftPortName = linkInfo.getLeftPortName();
        this.rightPortName = linkInfo.getRightPortName();
        // Both names come from one lookup call; if it failed, the map is empty and both names stay
        // null.
        Map<String, String> nodesName = getNodesName(leftNodeId, rightNodeId);
        this.leftNodeName = nodesName.get(this.leftNodeId);
        this.rightNodeName = nodesName.get(this.rightNodeId);
    }

    /**
     * get Nodes names.
     *
     * @param leftNodeId  node id
     * @param rightNodeId node id
     * @return names
     */
    public static Map<String, String> getNodesName(String leftNodeId, String rightNodeId) {
        Set<String> nodeIds = new HashSet<>();
        // Passing the same id for both ends gives a one-element set, and both name reads then hit
        // the same entry.
        nodeIds.add(leftNodeId);
        nodeIds.add(rightNodeId);
        try {
            return LinkMgrUtil.getFabricDevName(nodeIds);
        } catch (BaseException e) {
            log.info("Query device name failed.");
            // The failure is logged at info level and not rethrown, so constructing a LinkPortDto
            // does not fail on it; the returned empty map is immutable.
            return Collections.emptyMap();
        }
    }
}
