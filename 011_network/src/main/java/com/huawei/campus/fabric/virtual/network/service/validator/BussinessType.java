package com.huawei.campus.fabric.virtual.network.service.validator;

/**
 * The kinds of business object that have a validator.
 */
public enum BussinessType {
    VIR_NETWORK,
    VN_CONNECTION,
    EXT_GATEWAY,
    NET_SERVICE_RES,
    NQA,
    VLAN_POOL
}
