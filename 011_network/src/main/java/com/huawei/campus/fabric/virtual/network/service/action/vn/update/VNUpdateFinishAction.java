/*
 * Ends a VN update by returning, as a successful RPC result, the segments the update added, read
 * from the shared task context under UpdateIssueProcessor's adding-segment tag rather than from
 * the action input.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vn更新的finish action
 */
public class VNUpdateFinishAction extends CommonFinishAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(VNUpdateFinishAction.class);

    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        Collection<Serializable> addingCollection =
            GtMapUtil.getValue(gid, getTaskServiceId(), UpdateIssueProcessor.getAddingSegTag());
        // Only the first element of the stored collection is read, and it must be an ArrayList of
        // Segment; a null or empty collection ends in an exception before any result is set.
        ArrayList<Segment> addingSegs = (ArrayList<Segment>)addingCollection.iterator().next();
        List<Segment> ret = new ArrayList<>();
        ret.addAll(addingSegs);

        LOGGER.info("set deliver rpc res:{}", addingSegs);
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(ret).build());
    }

    protected String getComponentName() {
        return "virtual-network";
    }
}
