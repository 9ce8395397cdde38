/*
 * Reports the outcome of a virtual multicast deletion. It reads the collection stored under
 * delete_virtual_multicast_result for this gid and task, and takes its first element. It turns
 * that element into a list of strings and hands the list to the output judge as a successful RPC
 * result.
 */
package com.huawei.campus.fabric.virtual.network.service.action.multicast;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.common.util.gt.LogFinishAction;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public class DeleteVirtualMulticastFinish extends LogFinishAction {
    private static final long serialVersionUID = 1L;

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        Collection<Serializable> value = GtMapUtil.getValue(gid, getTaskServiceId(),
            "delete_virtual_multicast_result");
        // Only the first element is used, so the collection needs at least one; any further
        // elements are ignored.
        List<String> segementNames = serializable2List(value.iterator().next());
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(segementNames).build());
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }

    private List<String> serializable2List(Serializable serializable) {
        if (serializable == null) {
            return null;
        }
        // A null or non-list value yields null. Each list element is cast to String, so a
        // non-string element throws ClassCastException.
        if (serializable instanceof List<?>) {
            List<?> lists = (List<?>) serializable;
            return lists.stream().map(va -> (String) va).collect(Collectors.toList());
        }
        return null;
    }
}
