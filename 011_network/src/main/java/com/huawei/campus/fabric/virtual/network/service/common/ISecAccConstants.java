/*
 * Holds a single String constant, inlined into callers at compile time.
 */
package com.huawei.campus.fabric.virtual.network.service.common;

/**
 * ISecAccConstants
 *
 */
public interface ISecAccConstants {
    String PERSISTSECUACC_GT_PARAM = "SecurityAccessSvcOrchParam";
}
