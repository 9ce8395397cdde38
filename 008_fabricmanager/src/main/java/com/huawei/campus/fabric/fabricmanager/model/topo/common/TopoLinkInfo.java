/*
 * Models a layer-2 link between a left (a-end) and a right (z-end) port. It is built either from a
 * LinkModel plus a map from member ports to eth-trunk names, or from a bare LinkPortInfo. When
 * both ends carry trunk names, the link counts as a trunk member: verifyTrunkLink checks that a
 * group of members agree, and rebuildTrunkLinkInfo and convert2LinkPortInfo put the trunk name in
 * place of the port name. reverseLinkNode and getLinkDn let callers handle a link whichever end is
 * left. Equality uses only the node id, port id and port name of each end, in their stated
 * orientation.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.fabric.spi.topomgr.model.OperationStatusEnum;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Data
@NoArgsConstructor
public class TopoLinkInfo {
    /**
     * 链路唯一标识
     */
    private String l2topoLinkId;

    /**
     * 链路左侧的eth-trunk端口信息
     */
    private String leftEthtrunk;

    /**
     * a端端口唯一标识
     */
    private String leftLtpId;

    /**
     * a端端口名称
     */
    private String leftLtpName;

    /**
     * a端节点名称
     */
    private String leftNodeName;

    /**
     * a端节点唯一标识
     */
    private String leftResourceId;

    /**
     * a端节点系统描述信息
     */
    private String leftSysDescription;

    /**
     * 链路名称
     */
    private String name;

    /**
     * 链路右侧的eth-trunk端口信息
     */
    private String rightEthtrunk;

    /**
     * z端端口唯一标识
     */
    private String rightLtpId;

    /**
     * z端端口名称
     */
    private String rightLtpName;

    /**
     * z端节点IP
     */
    private String rightNodeIp;

    /**
     * z端节点MAC
     */
    private String rightNodeMac;

    /**
     * z端节点名称
     */
    private String rightNodeName;

    /**
     * z端节点唯一标识
     */
    private String rightResourceId;

    /**
     * z端节点系统描述信息
     */
    private String rightSysDescription;

    /**
     * 链路状态
     */
    private OperationStatusEnum status;

    /**
     * relationMap must be non-null. Each key is a node DN, then '#', then a port name, mapped to a
     * trunk name (for example "ne1#GE0/0/1" to "Eth-Trunk1"); an absent key leaves that side's
     * trunk name null. leftSysDescription is not filled here.
     */
    public TopoLinkInfo(LinkModel linkModel, Map<String, String> relationMap) {
        this.l2topoLinkId = linkModel.getLinkDn();
        this.name = linkModel.getLinkName();

        this.leftResourceId = linkModel.getANeDn();
        this.leftNodeName = linkModel.getANeName();
        this.leftLtpId = linkModel.getAPortDn();
        this.leftLtpName = linkModel.getAPortName();
        String leftKey = linkModel.getANeDn() + '#' + linkModel.getAPortName();
        if (relationMap.containsKey(leftKey)) {
            this.leftEthtrunk = relationMap.get(leftKey);
        }

        this.rightResourceId = linkModel.getZNeDn();
        this.rightNodeName = linkModel.getZNeName();
        this.rightNodeMac = linkModel.getZNeMac();
        this.rightNodeIp = linkModel.getZNeIp();
        this.rightLtpId = linkModel.getZPortDn();
        this.rightLtpName = linkModel.getZPortName();
        String rightKey = linkModel.getZNeDn() + '#' + linkModel.getZPortName();
        if (relationMap.containsKey(rightKey)) {
            this.rightEthtrunk = relationMap.get(rightKey);
        }
        this.rightSysDescription = linkModel.getZNeSysDesc();
        // A null status leaves status null; otherwise the code is translated before the lookup, so
        // 4 becomes 1.
        if (null != linkModel.getLinkStatus()) {
            this.status = OperationStatusEnum.forValue(transLinkStatus(linkModel.getLinkStatus()));
        }
    }

    /**
     * Copies only the node ids and port names; port ids, trunk names, names and status stay null.
     */
    public TopoLinkInfo(LinkPortInfo linkPort) {
        this.leftResourceId = linkPort.getLeftNodeId();
        this.leftLtpName = linkPort.getLeftPortName();
        this.rightResourceId = linkPort.getRightNodeId();
        this.rightLtpName = linkPort.getRightPortName();
    }

    // maps the link status reported by eSight to an operation status value
    private static int transLinkStatus(int linkStatus) {
        // 0 stays 0, 4 becomes 1, and every other value, including negatives, becomes 4.
        switch (linkStatus) {
            case 0:
                return 0;
            case 4:
                return 1;
            default:
                return 4;
        }
    }

    /**
     * Uses the first link as the reference: both of its ends need a non-blank trunk name, and each
     * later link must name the same trunk for each node id, on whichever side that node appears.
     * For example, A:Eth-Trunk1 to B:Eth-Trunk2 followed by B:Eth-Trunk2 to A:Eth-Trunk1 passes.
     * The list must be non-empty, and every later node id must be one of the first link's two;
     * otherwise get returns null and the equals call throws.
     */
    public static boolean verifyTrunkLink(List<TopoLinkInfo> memberLinks) {
        TopoLinkInfo link = memberLinks.get(0);
        if (StringUtil.isTrimStrEmpty(link.getLeftEthtrunk()) || StringUtil.isTrimStrEmpty(link.getRightEthtrunk())) {
            return false;
        }

        Map<String, String> node2TrunkPortMap = new HashMap<>();
        node2TrunkPortMap.put(link.getLeftResourceId(), link.getLeftEthtrunk());
        node2TrunkPortMap.put(link.getRightResourceId(), link.getRightEthtrunk());
        for (int i = 1; i < memberLinks.size(); i++) {
            link = memberLinks.get(i);
            if (!node2TrunkPortMap.get(link.getLeftResourceId()).equals(link.getLeftEthtrunk())
                    || !node2TrunkPortMap.get(link.getRightResourceId()).equals(link.getRightEthtrunk())) {
                return false;
            }
        }

        return true;
    }

    /**
     * When the link id is blank, each end's key is its node id plus port id, and the larger string
     * goes first, so both orientations give one key: "n1p1" and "n2p2" yield "n2p2n1p1" either
     * way. A null part appears as "null".
     */
    public String getLinkDn() {
        if (!StringUtil.isTrimStrEmpty(this.getL2topoLinkId())) {
            return this.l2topoLinkId;
        }
        String localItf = this.leftResourceId + this.leftLtpId;
        String peerItf = this.rightResourceId + this.rightLtpId;
        return 0 < localItf.compareTo(peerItf) ? (localItf + peerItf) : (peerItf + localItf);
    }

    public LinkPortInfo convert2LinkPortInfo(boolean toDelete) {
        LinkPortInfo link = new LinkPortInfo();
        link.setLeftNodeId(this.leftResourceId);
        // A non-blank trunk name replaces the member port name, so every member of a trunk maps to
        // the trunk itself.
        link.setLeftPortName(StringUtil.isTrimStrEmpty(this.leftEthtrunk) ? this.leftLtpName : this.leftEthtrunk);
        link.setRightNodeId(this.rightResourceId);
        link.setRightPortName(StringUtil.isTrimStrEmpty(this.rightEthtrunk) ? this.rightLtpName : this.rightEthtrunk);
        link.setToDelete(toDelete);
        return link;
    }

    /**
     * judge current link is physical link between two devices.
     *
     * @return true if this is physical link
     */
    public boolean isPhysicalLink() {
        return StringUtil.isTrimStrEmpty(this.leftEthtrunk) && StringUtil.isTrimStrEmpty(this.rightEthtrunk);
    }

    /**
     * judge current link is trunk link between two devices.
     *
     * @return true if this is trunk link
     */
    public boolean isTrunkLink() {
        // A link with a trunk name on only one end is neither physical nor trunk.
        return !StringUtil.isTrimStrEmpty(this.leftEthtrunk) && !StringUtil.isTrimStrEmpty(this.rightEthtrunk);
    }

    /**
     * Starts from a property copy of this link and replaces both port names with the trunk names;
     * the port ids stay those of the member ports.
     */
    public TopoLinkInfo rebuildTrunkLinkInfo() {
        TopoLinkInfo trunkLink = new TopoLinkInfo();
        BeanUtil.deepCopyProperties(this, trunkLink);
        trunkLink.setLeftLtpName(this.leftEthtrunk);
        trunkLink.setRightLtpName(this.rightEthtrunk);
        return trunkLink;
    }

    /**
     * && binds tighter than ||, so this is true when both ends or neither end has a trunk name,
     * and false when exactly one end does.
     */
    public boolean verifySingleLink() {
        return StringUtil.isTrimStrEmpty(this.leftEthtrunk) && StringUtil.isTrimStrEmpty(this.rightEthtrunk)
                || !StringUtil.isTrimStrEmpty(this.leftEthtrunk) && !StringUtil.isTrimStrEmpty(this.rightEthtrunk);
    }

    /**
     * to reverse the order of nodes at two sides of current link
     *
     * @return new link with nodes at two sides exchanged
     */
    public TopoLinkInfo reverseLinkNode() {
        // rightNodeIp and rightNodeMac have no left counterpart, so the result leaves both null.
        TopoLinkInfo topoLink = new TopoLinkInfo();
        topoLink.setL2topoLinkId(this.l2topoLinkId);
        topoLink.setName(this.name);
        topoLink.setLeftResourceId(this.rightResourceId);
        topoLink.setLeftNodeName(this.rightNodeName);
        topoLink.setLeftLtpId(this.rightLtpId);
        topoLink.setLeftLtpName(this.rightLtpName);
        topoLink.setLeftEthtrunk(this.rightEthtrunk);
        topoLink.setLeftSysDescription(this.rightSysDescription);
        topoLink.setRightResourceId(this.leftResourceId);
        topoLink.setRightNodeName(this.leftNodeName);
        topoLink.setRightLtpId(this.leftLtpId);
        topoLink.setRightLtpName(this.leftLtpName);
        topoLink.setRightEthtrunk(this.leftEthtrunk);
        topoLink.setRightSysDescription(this.leftSysDescription);
        topoLink.setStatus(this.status);
        return topoLink;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopoLinkInfo)) {
            return false;
        }
        TopoLinkInfo that = (TopoLinkInfo) obj;
        // Name, link id, trunk names and status are ignored, and left is compared only with left,
        // so a reversed copy is not equal unless both ends are identical.
        return Objects.equals(this.leftLtpId, that.leftLtpId)
                && Objects.equals(this.leftLtpName, that.leftLtpName)
                && Objects.equals(this.leftResourceId, that.leftResourceId)
                && Objects.equals(this.rightLtpId, that.rightLtpId)
                && Objects.equals(this.rightLtpName, that.rightLtpName)
                && Objects.equals(this.rightResourceId, that.rightResourceId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the six fields that equals compares, so equal links always produce the
        // same hash.
        return Objects.hash(this.leftLtpId, this.leftLtpName, this.leftResourceId, this.rightLtpId, this.rightLtpName,
                this.rightResourceId);
    }
}
