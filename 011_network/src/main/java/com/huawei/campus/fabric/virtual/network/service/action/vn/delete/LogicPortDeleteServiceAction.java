/*
 * Prepares batched logic-port deletion requests for a subnet segment and sends them over the
 * logic-ports RPC service. process resolves the segment and its virtual network from the step
 * input. It stops early for VLAN networks or when there is nothing to delete. Otherwise it splits
 * the deletion inputs into batches of SIZE and stores the batch list in the task context map under
 * this step's input key. callSubRule(List) issues one RPC per non-null element of the list it
 * receives, while the single-object overload does nothing.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.delete;

import com.google.common.collect.Lists;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.FabricBatchAsyncAction;
import com.huawei.campus.fabric.common.util.gt.FabricTransform;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.process.LogicSwitchProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709.HuaweiAcIapiSvoLogicPortsService;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除逻辑端口
 *
 */
public class LogicPortDeleteServiceAction extends FabricBatchAsyncAction {

    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-del-logic-port-srv";

    private static final Logger LOGGER = LoggerFactory.getLogger(LogicPortDeleteServiceAction.class);

    /**
     * Maximum number of deletion inputs per batch; for example 45 inputs are partitioned into
     * batches of 20, 20 and 5.
     */
    private static final int SIZE = 20;

    @Override
    protected void process() throws BaseException {
        SubnetSegmentEntity segment;
        VNEntity vn;
        // A segment input is used directly and its virtual network is loaded by the segment's
        // network and tenant ids; any other input is cast to VNEntity, so a different type fails
        // with ClassCastException here.
        if (getInput() instanceof SubnetSegmentEntity) {
            segment = (SubnetSegmentEntity) getInput();
            vn = new VNDao().queryById(segment.getVirtualNetworkId(),
                    segment.getTenantId());
        } else {
            vn = (VNEntity) getInput();
            List<StatusType> statusList = new ArrayList<StatusType>();
            statusList.add(StatusType.DELETING);
            SubnetSegmentDao segmentDao = new SubnetSegmentDao(getGid());
            // Only segments of this network in DELETING state are considered, and only the first
            // one returned is processed even when several are deleting.
            List<SubnetSegmentEntity> segments = segmentDao.findByStatus(vn.getId(), statusList);
            if (CollectionUtil.isCollectionEmpty(segments)) {
                LOGGER.info("deleting segment is null");
                return;
            }
            segment = segments.get(0);
        }
        // Vlan net, not delete logic port
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return;
        }
        // A null or empty result means there is no port to remove, so nothing is stored for the
        // RPC step.
        List<DataObject> deleteInputs = LogicSwitchProcess.INSTANCE.deleteLogicPort(gid,
                segment);
        if (CollectionUtil.isCollectionEmpty(deleteInputs)) {
            return;
        }
        LOGGER.debug("Delete logic port, input = {}", deleteInputs);
        // Lists.partition returns consecutive sublist views of deleteInputs; the outer list is
        // then copied into an ArrayList before it goes into the shared context map.
        List<List<DataObject>> list = Lists.partition(deleteInputs, SIZE);

        ArrayList<List<DataObject>> toDeploylist = new ArrayList<List<DataObject>>(list);
        // The batches are stored under STEP_NAME in the context map selected by gid and task
        // service id; nothing else in this class reads them back.
        GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(getInputKey(),toDeploylist);
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    @Override
    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    @Override
    public String getInputKey() {
        return STEP_NAME;
    }

    @Override
    protected void callSubRule(List<DataObject> inputs) throws BaseException {
        // A null or empty batch produces no RPC at all.
        if (CollectionUtil.isCollectionEmpty(inputs)) {
            return;
        }

        LOGGER.info("Delete logic port, input = {}" , inputs);
        // One transform built around this action is shared by every RPC sent for the batch.
        Transform<CommonRuleToken> commonTransfrom = (Transform) new FabricTransform(this);
        for (DataObject input : inputs) {
            // Null elements are skipped one by one, so the rest of the batch is still sent.
            if (null == input) {
                continue;
            }
            // Requests go out in list order, one call per element.
            super.rpcRequest(HuaweiAcIapiSvoLogicPortsService.class,
                    input,
                    commonTransfrom,
                    1800000L);
        }
    }

    /**
     * Left empty: a single input sends nothing, and all deletion RPCs go through the list
     * overload.
     */
    @Override
    protected void callSubRule(DataObject input) throws BaseException { }

}
