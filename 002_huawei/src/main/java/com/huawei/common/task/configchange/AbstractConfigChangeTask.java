/*
 * Runs one configuration-change step on an executor and reports its failure through a Guava
 * SettableFuture. run() delegates to the subclass's runTask(). A BaseException thrown there is
 * logged and passed to finishTask, which fails futureResult so that callbacks registered through
 * addCallback fire on their executors. futureResult is private, so finishTask is the only way this
 * class or a subclass can complete it. The five fields hold the affected object IDs, their type,
 * the new and old configuration JSON and a policy identifier; the constructor sets them and plain
 * accessors expose them.
 */
package com.huawei.common.task.configchange;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Config change task
 *
 */
public abstract class AbstractConfigChangeTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractConfigChangeTask.class);

    private List<String> objectIdList;
    private String objectType;
    private String newConfigJson;
    private String oldConfigJson;
    private String policyIdentify;

    /**
     * task result
     */
    private final SettableFuture<Object> futureResult = SettableFuture.create();

    /**
     * Task execution method
     */
    @Override
    public void run() {
        LOGGER.debug("start run config change task {}", this.getClass().getSimpleName());
        try {
            // Only BaseException is caught here; any other exception leaves run() without
            // completing futureResult.
            runTask();
        } catch (BaseException e) {
            LOGGER.error(e.getMessage(), e);
            finishTask(e);
        }
    }

    /**
     * Task processing process
     * @throws BaseException exception
     */
    public abstract void runTask() throws BaseException;

    /**
     * add call back
     * @param callback callback
     * @param callbackExecutor executor
     */
    void addCallback(FutureCallback<Object> callback, Executor callbackExecutor) {
        // A callback added after futureResult has already failed still runs, scheduled right away
        // on callbackExecutor.
        Futures.addCallback(futureResult, callback, callbackExecutor);
    }

    /**
     * next task
     */
    public abstract void runNextTask();

    /**
     * Finish the task with the given throwable
     *
     * @param tf throwable
     */
    protected void finishTask(Throwable tf) {
        LOGGER.debug("Config state task {} terminated.", this.getClass().getSimpleName());
        LOGGER.error("finishTask Throwable");
        // Once the future is complete, a later setException returns false and changes nothing, so
        // only the first failure reaches callbacks.
        futureResult.setException(tf);
    }

    /**
     * Stores the list reference as passed in rather than a copy, so later changes to the caller's
     * list show through getObjectIdList.
     */
    public AbstractConfigChangeTask(List<String> objectIdList, String objectType, String newConfigJson,
                                    String oldConfigJson, String policyIdentify) {
        this.objectIdList = objectIdList;
        this.objectType = objectType;
        this.newConfigJson = newConfigJson;
        this.oldConfigJson = oldConfigJson;
        this.policyIdentify = policyIdentify;
    }

    public List<String> getObjectIdList() {
        return objectIdList;
    }

    public void setObjectIdList(List<String> objectIdList) {
        this.objectIdList = objectIdList;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getNewConfigJson() {
        return newConfigJson;
    }

    public void setNewConfigJson(String newConfigJson) {
        this.newConfigJson = newConfigJson;
    }

    public String getOldConfigJson() {
        return oldConfigJson;
    }

    public void setOldConfigJson(String oldConfigJson) {
        this.oldConfigJson = oldConfigJson;
    }

    public String getPolicyIdentify() {
        return policyIdentify;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

}
