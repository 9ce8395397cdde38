// Stand-in for the controller's device side (NETCONF delivery, fabric/tenant RPC services that no part implements):
// records each RPC it is sent and answers as a device that took it.
package com.huawei.enterprise.component.manager.api.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SouthboundRecorder {
    private static final Logger LOGGER = LoggerFactory.getLogger(SouthboundRecorder.class);

    private static final List<Call> CALLS = new CopyOnWriteArrayList<>();

    private SouthboundRecorder() {
    }

    public static RpcResult<?> record(Class<?> service, String method, Object input) {
        LOGGER.info("device side takes {}.{}: {}", service.getSimpleName(), method, input);
        CALLS.add(new Call(service, method, input));
        return RpcResultBuilder.success().build();
    }

    /** The calls sent so far, oldest first. */
    public static List<Call> getCalls() {
        return new ArrayList<>(CALLS);
    }

    public static void clear() {
        CALLS.clear();
    }

    /**
     * One RPC as the device side took it.
     */
    public static final class Call {
        private final Class<?> service;

        private final String method;

        private final Object input;

        Call(Class<?> service, String method, Object input) {
            this.service = service;
            this.method = method;
            this.input = input;
        }

        public Class<?> getService() {
            return service;
        }

        public String getMethod() {
            return method;
        }

        public Object getInput() {
            return input;
        }

        @Override
        public String toString() {
            return service.getSimpleName() + "." + method + "(" + input + ")";
        }
    }
}
