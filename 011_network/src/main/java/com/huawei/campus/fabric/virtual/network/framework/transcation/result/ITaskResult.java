package com.huawei.campus.fabric.virtual.network.framework.transcation.result;

import java.io.Serializable;

/**
 * 任务执行结果标识
 */
public interface ITaskResult extends Serializable {
    /**
     * serialVersionUID
     */
    long serialVersionUID = 1L;

}
