/*
 * Describes a link by its two end nodes and port names in a canonical form. The node-based
 * constructors store the node that sorts higher by String.compareTo as left, and build the link ID
 * as that node, an underscore, then the other. Both orientations of one link therefore give the
 * same ID and the same field layout, and getNodesFromLinkId splits the ID back into its ends.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Data;

import java.util.Arrays;
import java.util.List;

/**
 * 链路端口信息
 *
 */
@Data
public class LinkPortInfo {
    private String linkId;

    private String leftNodeId;

    private String rightNodeId;

    private String leftPortName;

    private String rightPortName;

    /**
     * Only the boolean constructor or the generated setter sets this; every other constructor
     * leaves it false.
     */
    private boolean toDelete;

    public LinkPortInfo() {
    }

    public LinkPortInfo(boolean toDelete) {
        this.toDelete = toDelete;
    }

    /**
     * 构建端口信息，按照字典序将节点进行排序
     *
     * @param leftNodeId 左结点ID
     * @param rightNodeId 右结点ID
     * @param leftPortName 左端口名称
     * @param rightPortName 右端口名称
     */
    public LinkPortInfo(String leftNodeId, String rightNodeId, String leftPortName, String rightPortName) {
        this.linkId = buildLinkIdFromNodes(leftNodeId, rightNodeId);
        // Example: nodes SN1 and SN2 give a negative compareTo, so SN2 and its port go to the left
        // fields and linkId is SN2_SN1. Equal node IDs also take the else branch, which swaps the
        // ports.
        if (0 < leftNodeId.compareTo(rightNodeId)) {
            this.leftNodeId = leftNodeId;
            this.rightNodeId = rightNodeId;
            this.leftPortName = leftPortName;
            this.rightPortName = rightPortName;
        } else {
            this.leftNodeId = rightNodeId;
            this.rightNodeId = leftNodeId;
            this.leftPortName = rightPortName;
            this.rightPortName = leftPortName;
        }
    }

    /**
     * 构建端口信息，按照字典序将节点进行排序
     *
     * @param origLink 原始的端口链路信息
     */
    public LinkPortInfo(TopoLinkInfo origLink) {
        this.linkId = buildLinkIdFromNodes(origLink.getLeftResourceId(), origLink.getRightResourceId());
        if (0 < origLink.getLeftResourceId().compareTo(origLink.getRightResourceId())) {
            this.leftNodeId = origLink.getLeftResourceId();
            this.rightNodeId = origLink.getRightResourceId();
            // Each end's port is its Eth-Trunk name when that is non-blank, else its ltp name.
            this.leftPortName = StringUtil.isTrimStrEmpty(origLink.getLeftEthtrunk())
                ? origLink.getLeftLtpName() : origLink.getLeftEthtrunk();
            this.rightPortName = StringUtil.isTrimStrEmpty(origLink.getRightEthtrunk())
                ? origLink.getRightLtpName() : origLink.getRightEthtrunk();
        } else {
            this.leftNodeId = origLink.getRightResourceId();
            this.rightNodeId = origLink.getLeftResourceId();
            this.leftPortName = StringUtil.isTrimStrEmpty(origLink.getRightEthtrunk())
                ? origLink.getRightLtpName() : origLink.getRightEthtrunk();
            this.rightPortName = StringUtil.isTrimStrEmpty(origLink.getLeftEthtrunk())
                ? origLink.getLeftLtpName() : origLink.getLeftEthtrunk();
        }
    }

    public String buildLinkId() {
        // Recomputes the ID only when both nodes are non-empty; otherwise it returns the stored
        // linkId, which stays null for objects built without nodes.
        if (StringUtil.isNotEmpty(leftNodeId) && StringUtil.isNotEmpty(rightNodeId)) {
            this.linkId = buildLinkIdFromNodes(leftNodeId, rightNodeId);
        }
        return this.linkId;
    }

    public static String buildLinkIdFromNodes(String leafNode, String rightNode) {
        return 0 < leafNode.compareTo(rightNode) ? (leafNode + "_" + rightNode) : (rightNode + "_" + leafNode);
    }

    /**
     * 从链路ID获取端点的信息
     *
     * @param linkId 链路ID
     * @return 左右端点列表: 字典序较大的端点在前
     */
    public static List<String> getNodesFromLinkId(String linkId) {
        // Splitting on every underscore gives exactly two entries, larger node first, only when
        // neither node ID contains an underscore.
        return Arrays.asList(linkId.split("_"));
    }
}
