/*
 * Builds the logic-switch deletion request for one subnet segment and sends it over the
 * logic-switches RPC service. process resolves the segment and its virtual network from the step
 * input, requests a per-network advisory lock through VirtualNetworkProcess, then stores the
 * request in input. callSubRule sends that stored request afterwards. Unlike the logic port and
 * logic router deletion steps, process applies no network-type filter.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.VirtualNetworkProcess;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSwitchProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.DeleteLogicSwitchInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除逻辑交换机
 *
 */
public class LogicSwitchDeleteServiceAction extends CommonAsynAction {

    private static final Logger log = LoggerFactory.getLogger(LogicSwitchDeleteServiceAction.class);

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-logic-switch-srv";

    /**
     * Null until process builds it, and left null when no deleting segment is found; in that case
     * callSubRule makes no RPC.
     */
    private DeleteLogicSwitchInput input;

    public LogicSwitchDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        SubnetSegmentEntity segment;
        VNEntity vn;
        // A segment input is used as-is and its network is fetched by network and tenant id; any
        // other input is cast to VNEntity.
        if (getInput() instanceof SubnetSegmentEntity) {
            segment = (SubnetSegmentEntity) getInput();
            vn = new VNDao().queryById(segment.getVirtualNetworkId(),
                    segment.getTenantId());
        } else {
            vn = (VNEntity) getInput();
            List<StatusType> statusList = new ArrayList<StatusType>();
            statusList.add(StatusType.DELETING);
            SubnetSegmentDao segmentDao = new SubnetSegmentDao(getGid());
            // Only the first DELETING segment is used, however many are returned.
            List<SubnetSegmentEntity> segments = segmentDao.findByStatus(vn.getId(), statusList);
            if (CollectionUtil.isCollectionEmpty(segments)) {
                log.info("deleting segment is null");
                return CommonRuleToken.SUCCESS;
            }
            segment = segments.get(0);
        }
        // generate advisory lock based on different VN.
        VirtualNetworkProcess.INSTANCE.genSegmentAdvisoryLock(gid, vn);
        // The deletion request is built from the gid and the resolved segment, after the lock for
        // the segment's network has been requested.
        input = LogicSwitchProcess.INSTANCE.deleteLogicSwitch(gid,
                segment);

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // A null request means process returned early, and the step succeeds without calling the
        // service.
        if (null != input) {
            super.rpcRequest(HuaweiAcIapiSvoLogicSwitchsService.class, input, getCommonTransfrom(), 1800000L);
        }
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
