/*
 * Produces logic switch create, update, unbind and delete inputs for the subnet segments of a
 * virtual network. Most methods choose what to build from the logic subnet operation type that
 * LogicSubnetProcess reads for the gid and service id. createLogicSwitch calls
 * LogicPortProcess.catagLogicSubnetOper before reading that type. For batch deletion, the first
 * delete input is taken out of the returned list and stored in the per-transaction map, and
 * deleteLogicSwitch(gid, serviceId) reads it back from there. A null return means there is nothing
 * to send.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vnsubnet;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.UpdateLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.UpdateLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * logic switch process
 *
 */
public enum LogicSwitchProcess {
    /**
     * INSTANCE
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSwitchProcess.class);

    /**
     * Delete logic switch cfg generate
     *
     * @param gid gid
     * @param segment Segment entity object
     * @return Delete logic switch object
     * @throws BaseException exception
     */
    public DeleteLogicSwitchInput deleteLogicSwitch(String gid, SubnetSegmentEntity segment) throws BaseException {
        // Looks up the existing logic switch by segment id. If none exists, null is returned and
        // no delete input is built.
        LogicSwitch logicSwitch = LogicModelUtil.queryLogicSwitch(segment.getId());
        if (null == logicSwitch) {
            LOGGER.warn("Logic switch to delete is null.");
            return null;
        }
        return LogicModelUtil.build4SwitchDelete(segment);
    }

    /**
     * get delete logic switch cfg
     *
     * @param gid gid
     * @param serviceId serviceId
     * @return Delete logic switch
     */
    public DeleteLogicSwitchInput deleteLogicSwitch(String gid, String serviceId) {
        // Reads the delete input that deleteLogicSwitchs stored under this key. Returns its first
        // element, or null when nothing is stored.
        Collection<DeleteLogicSwitchInput> collection =
            GtMapUtil.getValue(gid, serviceId, "virtual_network_last_logic_switch_to_delete");
        if (CollectionUtil.isCollectionEmpty(collection)) {
            return null;
        }

        for (DeleteLogicSwitchInput deleteInput : collection) {
            return deleteInput;
        }

        return null;
    }

    /**
     * Create logic switch
     *
     * @param gid gid
     * @param serviceId Service ID
     * @param vn VN Entity
     * @param  input Configuration object for VN deployment
     * @return update data object
     * @throws BaseException exception
     */
    public DataObject createLogicSwitch(String gid, String serviceId,
        VNEntity vn, CfgObj4VNDeploy input) throws BaseException {
        // vn and the segment must be present. input itself must be non-null, since getSegment is
        // called on it.
        if (null == vn || null == input.getSegment()) {
            LOGGER.error("Create logic network error for segment is null.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Runs before the operation type is read, so the switch below sees whatever this call
        // leaves stored for this gid and service.
        LogicPortProcess.INSTANCE.catagLogicSubnetOper(gid, serviceId, vn, input);
        // SUB_CRT builds a create with the passthrough and SUB_DEL a delete of the segment.
        // SUB_UPDT and NO_OPER give null.
        switch (LogicSubnetProcess.INSTANCE.getSubOperType(gid, serviceId)) {
        case SUB_CRT:
            return LogicModelUtil.build4SwitchCreate(input.getSegment(), input.getPassthrough());
        case SUB_DEL:
            return LogicModelUtil.build4SwitchDelete(input.getSegment());
        case SUB_UPDT:
            return null;
        default:
            return null;
        }
    }

    /**
     * Update logic switch to unbind subnet
     *
     * @param updateLogicRouter logic router update of the subnet
     * @param segment segment
     * @param passStr passthrough
     * @return update input
     * @throws BaseException exception
     */
    public UpdateLogicSwitchInput updateLogicSwitch4UnBindSubnet(
        UpdateLogicRouterInput updateLogicRouter,
        SubnetSegmentEntity segment,
        String passStr) throws BaseException {
        // The segment is checked before the router update, so a missing segment throws even when
        // there is no router update.
        if (null == segment) {
            LOGGER.error("Create logic network error for segment is null.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Without a logic router update for the subnet there is nothing to unbind, so null is
        // returned instead of an input.
        if (null == updateLogicRouter) {
            LOGGER.warn("There is no logic router update for subnet. no need to unbind switch.");
            return null;
        }
        return LogicModelUtil.build4SwitchUnBindUpdate(segment, passStr);
    }

    /**
     * 创建/更新逻辑交换机信息
     *
     * @param gid gid
     * @param serviceId serviceId
     * @param segment segment信息
     * @param passStr passthrough
     * @return UpdateLogicSwitchInput
     * @throws BaseException 异常
     */
    public UpdateLogicSwitchInput updateLogicSwitch(String gid, String serviceId,
        SubnetSegmentEntity segment, String passStr) throws BaseException {
        if (null == segment) {
            LOGGER.error("Create logic network error for segment is null.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Both a subnet create and a subnet update yield the same switch update input; delete and
        // no operation return null.
        switch (LogicSubnetProcess.INSTANCE.getSubOperType(gid, serviceId)) {
            case SUB_CRT:
            case SUB_UPDT:
                return LogicModelUtil.build4SwitchUpdate(segment, passStr);
            case SUB_DEL:
            default:
                return null;
        }
    }

    /**
     * 删除Switch
     *
     * @param gid gid
     * @param serviceId 服务Id
     * @param deletingSegs 待删除的segment信息
     * @param vnId vnID
     * @return 删除逻辑交换机的输入列表（第一个已保存到缓存中）
     * @throws BaseException exception
     */
    public List<DeleteLogicSwitchInput> deleteLogicSwitchs(String gid, String serviceId,
        List<Segment> deletingSegs, String vnId) throws BaseException {
        // A null or empty list returns null, not an empty list.
        if (CollectionUtil.isCollectionEmpty(deletingSegs)) {
            return null;
        }
        // Null segments and VLAN-type networks are skipped, and only the other segments' ids are
        // looked up. Ids are deduplicated, e.g. [s1 non-VLAN, s1 non-VLAN, s2 VLAN] becomes [s1].
        List<String>  deletingIds = deletingSegs.stream()
            .filter(sl -> null != sl && !NetworkTypeUtil.isVlanNet(sl.getNetworkType()))
            .map(sl -> sl.getId()).distinct().collect(Collectors.toList());
        // Queries the switches by VN id and the collected ids. An empty result returns null, even
        // though the log message mentions a port.
        List<LogicSwitch> queryLogicSwitches = LogicModelUtil.queryLogicSwitches(vnId, deletingIds);
        if (CollectionUtil.isCollectionEmpty(queryLogicSwitches)) {
            LOGGER.warn("Logic port to delete is null.");
            return null;
        }
        // Each delete input uses the vnId as context and the found switch's id.
        List<DeleteLogicSwitchInput> collects = queryLogicSwitches.stream().map(val -> new
            DeleteLogicSwitchInputBuilder().setContext(vnId).setLogicSwitchId(val.getId()).build())
            .collect(Collectors.toList());
        // The first input is removed from the list and stored under the key that
        // deleteLogicSwitch(gid, serviceId) reads, so the returned list lacks it. For example,
        // three switches found means one is stored and two are returned. The cast requires the
        // removed element to be Serializable at runtime.
        if (!CollectionUtil.isCollectionEmpty(collects)) {
            GtMapUtil.putValue(gid, serviceId, "virtual_network_last_logic_switch_to_delete",
                (Serializable) collects.remove(0));
        }

        return collects;
    }
}
