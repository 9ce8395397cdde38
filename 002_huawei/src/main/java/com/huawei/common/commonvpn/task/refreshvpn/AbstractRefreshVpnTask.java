/*
 * Base for per-device refresh tasks that a queue runs one at a time. run logs the task class and
 * esn, then hands off to the subclass's runTask. The result future lets the queue attach a
 * callback that fires once this task's outcome is set. finishTask settles that future as a failure
 * carrying the given throwable.
 */
package com.huawei.common.commonvpn.task.refreshvpn;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 端口信息任务抽象类
 */
@SuppressWarnings("checkstyle:Indentation")
public abstract class AbstractRefreshVpnTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractRefreshVpnTask.class);
    private static final RefreshVpnTaskQueue QUEUE = null;
    /**
     * Settled separately from runTask. The queue hangs its callback on this future, not on the
     * future the executor returns, so the next task starts only when this one is settled rather
     * than as soon as run returns.
     */
    private final SettableFuture<Object> futureResult = SettableFuture.create();
    private String esn;

    /**
     * 任务执行
     */
    @Override
    public void run() {
        LOGGER.debug("start run get port info task {}. esn : {}", this.getClass().getSimpleName(), esn);
        runTask();
    }

    /**
     * 同步刷新vpn时的执行的方法
     */
    public abstract void runTask();

    void addCallback(FutureCallback<Object> futureCallback, Executor executor) {
        Futures.addCallback(futureResult, futureCallback, executor);
    }

    // 最好在子类成功或失败分别调用
    protected final void runNextTask() {
        QUEUE.runNextIfPresent();
    }

    void finishTask(Throwable tf) {
        LOGGER.debug("Config state task {} terminated. esn : {}", this.getClass().getSimpleName(), esn);
        LOGGER.error("finishTask Throwable");
        futureResult.setException(tf);
    }

    /**
     * 有参构造函数
     *
     * @param esn esn
     */
    public AbstractRefreshVpnTask(String esn) {
        this.esn = esn;
    }

    /**
     * get esn
     * @return String
     */
    public String getEsn() {
        return esn;
    }

    /**
     * set esn
     * @param esn esn
     */
    public void setEsn(String esn) {
        this.esn = esn;
    }
}
