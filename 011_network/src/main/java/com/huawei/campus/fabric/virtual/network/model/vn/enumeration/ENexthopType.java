/*
 * Defines three next-hop kinds, each holding a fixed integer code that getValue returns.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.enumeration;

public enum ENexthopType
{
    IPADDRESS(0), PORT(1), INSTANCE(2);

    private int value;

    ENexthopType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
