// Stand-in for the RHM message bus's committed offset.
package com.huawei.cloudsop.sys.mq.api.consumer;

public final class OffsetAndMetadata {
    private final long offset;

    public OffsetAndMetadata(long offset) {
        this.offset = offset;
    }

    public long offset() {
        return offset;
    }
}
