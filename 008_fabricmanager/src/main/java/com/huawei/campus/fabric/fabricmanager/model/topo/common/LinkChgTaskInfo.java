/*
 * Carries one reported link change (update or delete): the nodes and ports at both ends, the ports
 * held before the change, and which services reference the link. createLinkChgTask builds a task
 * from a change record and the current topology link, aligning the ports to the record's left
 * node. filterPortChangedRef then compares a stored link reference with those ports and fills the
 * orig port fields when they differ, so the port names must be set before it is called.
 */
package com.huawei.campus.fabric.fabricmanager.model.topo.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkChangeMsgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 捞虫上报的链路信息变更处理（更新&删除）
 *
 */
@Data
public class LinkChgTaskInfo implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8793250980024480671L;

    private String operId;

    private String tenantId;

    /** Fabric资源池ID */
    private String fabricId;

    /** 左节点设备SN */
    private String leftNodeId;

    /** 右节点设备SN */
    private String rightNodeId;

    /** 左节点端口名称 */
    private String leftPortName;

    /** 右节点端口名称 */
    private String rightPortName;

    /** 左节点旧端口名称 */
    private String origLeftPortName;

    /** 右节点旧端口名称 */
    private String origRightPortName;

    /** 更新链路被哪些零信任引用 */
    private List<String> refSecuAccSvcLst;

    /** 更新链路被哪些接入管理（有线）引用 */
    private List<String> refAccMgrSvcLst;

    /** 左端口ID */
    private String leftPortId;

    /** 右端口ID */
    private String rightPortId;

    /**
     * 判断指定链路记录，在上报信息中，链路的端口信息是否发生变化
     *
     * @param linkRefInfo 指定链路实体信息
     * @return true：端口信息已变化；false：无变化
     */
    public boolean filterPortChangedRef(FabricLinkRefEntity linkRefInfo) {
        // The result stays false, and the orig fields keep their earlier values, when both port
        // names match. The reference's node and port names must be non-null, because equals is
        // called on them.
        boolean isLinkPortChanged = false;
        // Matching left nodes mean the reference has the same orientation as this task; otherwise
        // it is treated as reversed and compared crosswise. Example: reference A/GE1–B/GE2 against
        // task B/GE2–A/GE3 takes the else branch. GE1 differs from GE3, so origLeftPortName
        // becomes GE2 and origRightPortName becomes GE1, both seen from B.
        if (linkRefInfo.getLeftNodeId().equals(this.leftNodeId)) {
            if (!linkRefInfo.getLeftPortName().equals(this.leftPortName)
                    || !linkRefInfo.getRightPortName().equals(this.rightPortName)) {
                isLinkPortChanged = true;
                this.origLeftPortName = linkRefInfo.getLeftPortName();
                this.origRightPortName = linkRefInfo.getRightPortName();
            }
        } else {
            if (!linkRefInfo.getRightPortName().equals(this.leftPortName)
                    || !linkRefInfo.getLeftPortName().equals(this.rightPortName)) {
                isLinkPortChanged = true;
                this.origLeftPortName = linkRefInfo.getRightPortName();
                this.origRightPortName = linkRefInfo.getLeftPortName();
            }
        }
        return isLinkPortChanged;
    }

    /**
     * 创建端口变更链路工单
     *
     * @param entity 变更记录
     * @param topoLink 链路信息
     * @return LinkChgTaskInfo
     */
    public static LinkChgTaskInfo createLinkChgTask(FabricLinkChangeMsgEntity entity, TopoLinkInfo topoLink) {
        LinkChgTaskInfo task = entity.convertToTaskInfo();
        // A non-blank Eth-Trunk name takes priority over the physical port name, while the port
        // IDs set below always come from the ltp IDs.
        String leftPortName = StringUtil.isTrimStrEmpty(topoLink.getLeftEthtrunk())
            ? topoLink.getLeftLtpName() : topoLink.getLeftEthtrunk();
        String rightPortName = StringUtil.isTrimStrEmpty(topoLink.getRightEthtrunk())
            ? topoLink.getRightLtpName() : topoLink.getRightEthtrunk();
        // The topology link may list its ends in either order. Ports and IDs are swapped when the
        // record's left node is not the link's left resource, so the task's left fields always
        // describe the record's left node.
        if (entity.getLeftNodeId().equals(topoLink.getLeftResourceId())) {
            task.setLeftPortName(leftPortName);
            task.setLeftPortId(topoLink.getLeftLtpId());
            task.setRightPortName(rightPortName);
            task.setRightPortId(topoLink.getRightLtpId());
        } else {
            task.setLeftPortName(rightPortName);
            task.setLeftPortId(topoLink.getRightLtpId());
            task.setRightPortName(leftPortName);
            task.setRightPortId(topoLink.getLeftLtpId());
        }
        return task;
    }
}
