package com.huawei.campus.fabric.virtual.network.framework.transcation.task;

import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * 执行任务的回调函数
 */
public interface TaskCallback<V extends ITaskResult> extends Serializable {
    /**
     * serialVersionUID
     */
    long serialVersionUID = 1L;

    /**
     * onSuccess
     *
     * @param result result
     */
    void onSuccess(@Nullable V result);

    /**
     * onFailure
     *
     * @param throwable throwable
     */
    void onFailure(Throwable throwable);
}
