/*
 * Deletes the logic link of a virtual network as an asynchronous step. process() resolves a VN and
 * one segment from the step input, skips L2 and L3_VLAN networks, takes the segment advisory lock,
 * and asks LogicSwitchProcess for the delete input. callSubRule() sends that input to the logic
 * links service. The deleteInput field links the two calls, and a null value means no RPC is sent.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.DeleteLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除vn的逻辑链接
 *
 */
public class L3LinkDeleteServiceAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-del-logic-link-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(L3LinkDeleteServiceAction.class);
    private DeleteLogicLinkInput deleteInput;

    public L3LinkDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        //删除逻辑链接参数构造
        VNEntity vn;
        SubnetSegmentEntity segment;
        // The input is either a segment, whose VN is then loaded, or a VN, whose segment is then
        // looked up among those in DELETING status.
        if (getInput() instanceof SubnetSegmentEntity) {
            segment = (SubnetSegmentEntity) getInput();
            // The VN is looked up by the segment's virtual network id and tenant id.
            vn = new VNDao().queryById(segment.getVirtualNetworkId(), segment.getTenantId());
        } else {
            vn = (VNEntity) getInput();
            List<StatusType> statusList = new ArrayList<>();
            statusList.add(StatusType.DELETING);
            SubnetSegmentDao segmentDao = new SubnetSegmentDao(getGid());
            // Only segments of this VN in DELETING status are returned, and an empty result ends
            // the step without an RPC.
            List<SubnetSegmentEntity> segments = segmentDao.findByStatus(vn.getId(), statusList);
            if (CollectionUtil.isCollectionEmpty(segments)) {
                LOGGER.info("deleting segment is null");
                return CommonRuleToken.SUCCESS;
            }
            // When several segments are deleting, only the first one returned is used for this
            // link deletion.
            segment = segments.get(0);
        }
        LOGGER.info("L3LinkDeleteServiceAction, vn = {} segment = {}", vn, segment);

        // The type check comes after the segment lookup, so L2 and L3_VLAN VNs still cost a
        // database query before they are skipped.
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType())
            || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The lock is taken only for VNs that pass the type filter.
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vn);
        deleteInput = LogicSwitchProcess.INSTANCE.deleteL3Link(vn, segment);
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("Delete L3 link, input = {}", deleteInput);
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicLinksService.class, deleteInput, getCommonTransfrom(),
                1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
