/*
 * Closing step of the query rule that turns stored query output into the RPC reply. It reads the
 * SecurityAccessParam collection kept in GtMapUtil for this gid and task service id, keyed by the
 * class name. It then delivers either an empty success or a success carrying the first element.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.tm.query;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.netfabric.model.common.INetFabricConstants;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Collection;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * query security access function finish
 */
public class QuerySecurityAccessFinish extends CommonFinishAction implements INetFabricConstants {
    private static final long serialVersionUID = 1L;

    /**
     * .ctor
     */
    public QuerySecurityAccessFinish() {
        super();
        this.rule = "QuerySecurityAccessRule";
    }

    @Override
    protected void setDeliverRpcResult(OutputJudge outputJudge) {
        // If the collection is empty, a success with no value is delivered. Otherwise only the
        // first element in iterator order is returned, so with two stored params the second is not
        // sent back.
        Collection<SecurityAccessParam> secacc = GtMapUtil.getValue(getGid(), getTaskServiceId(),
                SecurityAccessParam.class.getName());
        if (CollectionUtil.isCollectionEmpty(secacc)) {
            LOGGER.warn("nothing to return for result ...");
            outputJudge.setDeliverRpcResult(RpcResultBuilder.success().build());
            return;
        }
        outputJudge.setDeliverRpcResult(RpcResultBuilder.success(secacc.iterator().next()).build());
    }

    @Override
    protected String getComponentName() {
        return "netfabric-cmpt";
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(QuerySecurityAccessFinish.class);
}
