package com.huawei.campus.fabric.virtual.network.model.vn.api;

/**
 * 子网相关业务处理完成后作出的反馈
 *
 */
public interface ISubnetCallback {
}
