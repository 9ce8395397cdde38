/*
 * Deletes the logic switches of the segments that an update task removes from a non-VLAN virtual
 * network. process first calls genSegmentAdvisoryLock for the network's fabric. It then reads the
 * deleting segment list from the GtMapUtil context under the gid and task service id.
 * LogicSwitchProcess turns that list into DeleteLogicSwitchInput requests. callSubRule then sends
 * the requests one by one to the logic-switch service.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除逻辑交换机
 *
 */
public class LogicSWBatchDeleteAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSWBatchDeleteAction.class);

    /**
     * Set by process and consumed by callSubRule. It stays null when the network is a VLAN
     * network, and callSubRule then sends nothing.
     */
    private List<DeleteLogicSwitchInput> deleteLogicSwitchs;

    /**
     * 构造函数
     */
    public LogicSWBatchDeleteAction() {
        super(LogicSWBatchDeleteAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy)getInput();
        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // Only the fabric id is set on this entity. It is passed to genSegmentAdvisoryLock before
        // the deleting segments are read or turned into delete inputs.
        VNEntity vNEntity = new VNEntity();
        vNEntity.setFabricId(vn.getFabric().getFabricId());
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vNEntity);

        // Only the first value stored under the deleting-segment tag is used. The tag must hold at
        // least one value, or next() throws NoSuchElementException.
        Collection<Serializable> serializables = GtMapUtil.getValue(gid, getTaskServiceId(),
            UpdateIssueProcessor.getDeletingSegTag());
        List<Segment> segs = serializable2List(serializables.iterator().next());
        deleteLogicSwitchs = LogicSwitchProcess.INSTANCE.deleteLogicSwitchs(gid, getTaskServiceId(), segs,
            vn.getVnId());
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Element-wise cast to Segment. A null value yields null, which is passed on to
     * deleteLogicSwitchs unchanged.
     */
    private List<Segment> serializable2List(Serializable obj) {
        if (obj == null) {
            return null;
        }
        List<Segment> segs = ((List<?>)obj).stream().map(val -> (Segment)val).collect(Collectors.toList());
        return segs;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("begin to delelte logic sw {}",deleteLogicSwitchs);
        Transform<CommonRuleToken> commonTransfrom = getCommonTransfrom();
        if (deleteLogicSwitchs != null) {
            // Sends one RPC per input, in list order, each with the same transform and timeout
            // value.
            for (DeleteLogicSwitchInput input : deleteLogicSwitchs) {
                super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, input, commonTransfrom,
                    1800000L);
            }
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
