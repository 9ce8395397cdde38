/*
 * Finishes the query step by reading the output list that QueryNetSecurityAccessService stored in
 * GtMapUtil under the group id, the task service id and the MgrorchNetOutputParametersList class
 * name. It hands that list back as a successful RPC result. If nothing is stored, the step's own
 * input is returned instead.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.finish;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetOutputParametersList;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Query scene security service layer fabric layer finish sub rule. <br>
 */
public class QueryNetSecurityAccessFinish extends CommonFinishAction implements MgrOrchNetSecurityAccessIdentity {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNetSecurityAccessFinish.class);

    private static final long serialVersionUID = 1L;

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // The key triple is the same one QueryNetSecurityAccessService uses when it stores its
        // result.
        Collection<MgrorchNetOutputParametersList> mgr =
            GtMapUtil.getValue(getGid(), getTaskServiceId(), MgrorchNetOutputParametersList.class.getName());
        if (CollectionUtil.isCollectionEmpty(mgr)) {
            LOGGER.warn("there is nothing to return for result ...");
            // Fallback: the input is cast to MgrorchNetOutputParametersList and wrapped as a
            // success, so the caller still gets a successful result.
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success((MgrorchNetOutputParametersList) getInput()).build());
            return;
        }
        // Only the first stored element is returned; any later entries are ignored.
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(mgr.iterator().next()).build());
    }
}
