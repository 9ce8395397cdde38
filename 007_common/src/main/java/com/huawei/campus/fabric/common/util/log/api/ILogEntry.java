package com.huawei.campus.fabric.common.util.log.api;

/**
 * ILogEntry.java 日志条目标记接口
 * 
 */
public interface ILogEntry {
	
}
