/*
 * Builds and sends the deletion request for the logic router of a virtual network that is being
 * removed. process decides whether a router deletion applies and, if so, stores the request in
 * deleteInput. callSubRule then sends the stored request, so it does something only after process
 * has set the field. Every path returns SUCCESS, including the skipped ones.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.DeleteLogicRouterInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.HuaweiAcIapiSvoLogicRoutersService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除逻辑路由
 *
 */
public class LogicRouterDeleteServiceAction extends CommonAsynAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-logic-router-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicRouterDeleteServiceAction.class);

    /**
     * Set by process only when exactly one DELETING segment exists; it stays null otherwise, and
     * callSubRule then sends nothing.
     */
    private DeleteLogicRouterInput deleteInput;

    public LogicRouterDeleteServiceAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        VNEntity input = (VNEntity) getInput();
        // No input or L2 network, not delete logic router
        if (null == input || NetworkTypeUtil.isL2Network(input.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        List<StatusType> statusList = new ArrayList<>();
        statusList.add(StatusType.DELETING);
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(getGid());
        List<SubnetSegmentEntity> segments = segmentDao.findByStatus(input.getId(), statusList);
        // The router is deleted only when exactly one segment is in DELETING state. Zero segments,
        // or for example two deleting segments, both skip the deletion and still report success.
        if (CollectionUtil.isCollectionEmpty(segments) || segments.size() > 1) {
            LOGGER.info("deleting segment is null or size more than 1");
            return CommonRuleToken.SUCCESS;
        }

        // The request is derived from that single segment alone.
        deleteInput = LogicSwitchProcess.INSTANCE.deleteLogicRouter(segments.get(0));
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        // The log line runs before the null check, so a skipped deletion logs a null input.
        LOGGER.info("Delete logic router, input = {}" , deleteInput);
        if (null != deleteInput) {
            super.rpcRequest(HuaweiAcIapiSvoLogicRoutersService.class, deleteInput, getCommonTransfrom(), 1800000L);
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

}
