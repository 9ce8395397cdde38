/*
 * Gives log strategies a common serialization that writes any log entry as JSON through a shared
 * Gson instance.
 */
package com.huawei.campus.fabric.common.util.log.api;

import com.huawei.campus.common.util.constants.GeneralConstants;

/**
 * AbstractLogStrategy.java 日志抽象类
 * 
 */
public abstract class AbstractLogStrategy implements ILogStrategy {

    @Override
    public String toString(ILogEntry ob) {
        return GeneralConstants.GSON.toJson(ob);
    }
}
