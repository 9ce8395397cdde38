// Stand-in for the transaction engine's answer of one RPC sent by a step.
package com.huawei.enterprise.component.manager.api.service;

import org.opendaylight.yangtools.yang.common.RpcResult;

public class TransformEntry {
    private final RpcResult<?> result;

    public TransformEntry(RpcResult<?> result) {
        this.result = result;
    }

    public RpcResult<?> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "TransformEntry[" + result + "]";
    }
}
