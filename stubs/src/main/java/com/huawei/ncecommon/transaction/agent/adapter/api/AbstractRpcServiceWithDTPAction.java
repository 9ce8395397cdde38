// Stand-in for the RPC service base that runs each call as a distributed transaction.
package com.huawei.ncecommon.transaction.agent.adapter.api;

import ats.sop.view.IRule;

import java.io.Serializable;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;

public abstract class AbstractRpcServiceWithDTPAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String serviceName;

    protected AbstractRpcServiceWithDTPAction(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    protected abstract String getComponentName();

    protected <T> Future<RpcResult<T>> createAndStartDtInstance(Class<? extends IRule> rule, Object input) {
        return DistributeTransactionUtil.createAndStartDtInstance(getComponentName(), null, null, rule, input);
    }
}
