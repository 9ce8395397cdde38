/*
 * Base for RADIUS attributes carrying a one-byte type that subclasses get and set.
 */
package com.huawei.secospace.radius.util;

/**
 * 抽象RADIUS属性基类
 *
 */
public abstract class AbstractRadiusAttribute {
    protected byte type;

    public abstract byte getType();

    public abstract void setType(byte type);
}
