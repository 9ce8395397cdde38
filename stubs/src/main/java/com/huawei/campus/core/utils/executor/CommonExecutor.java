// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.utils.executor;

public class CommonExecutor {
    private static final CommonExecutor INSTANCE = new CommonExecutor();

    private final java.util.concurrent.ExecutorService beanInitExecutors =
        java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "bean-init");
            thread.setDaemon(true);
            return thread;
        });

    public static CommonExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The pool that runs the parts' start tasks after the beans are made, one after another.
     *
     * @return the pool
     */
    public java.util.concurrent.ExecutorService getBeanInitExecutors() {
        return beanInitExecutors;
    }
}
