package com.huawei.campus.fabric.virtual.network.framework.transcation.task;

import com.huawei.campus.fabric.virtual.network.framework.transcation.Context;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResultBroker;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;

/**
 * 用于数据存储操作的接口
 */
public interface ITransactionTask<I extends Serializable, R extends ITaskResult> {
    /**
     * 执行数据存储操作的接口
     *
     * @return R result
     * @throws BaseException baseexception
     */
    R run() throws BaseException;

    /**
     * getInput
     *
     * @return getInput
     */
    I getInput();

    /**
     * setInput
     *
     * @param input input
     */
    void setInput(I input);

    /**
     * addCallback
     *
     * @param callback callback
     */
    void addCallback(TaskCallback<R> callback);

    /**
     * getCallback
     *
     * @return TaskCallback
     */
    TaskCallback<R> getCallback();

    /**
     * getTransactionId
     *
     * @return getTransactionId
     */
    String getTransactionId();

    /**
     * setTransactionId
     *
     * @param transactionId transactionId
     */
    void setTransactionId(String transactionId);

    /**
     * getContext
     *
     * @return getContext
     */
    Context getContext();

    /**
     * setContext
     *
     * @param context context
     */
    void setContext(Context context);

    /**
     * getResultBroker
     *
     * @return TaskResultBroker
     */
    TaskResultBroker<R> getResultBroker();

    /**
     * 事务类型
     */
    enum TaskType {
        /**
         * 主事务
         */
        PRIMARY,
        /**
         * 主事务的子事务
         */
        SUB,
        /**
         * 并行事务
         */
        PARALL
    }

}
