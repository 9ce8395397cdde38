package com.huawei.common.timezone.model;

/**
 * define TimeSynchConfig class
 */
public class TimeSynchConfig {
}
