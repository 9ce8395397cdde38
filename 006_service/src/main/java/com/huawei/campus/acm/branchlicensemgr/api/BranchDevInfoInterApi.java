/*
 * Single-method contract that registers an IBranchDevInfoInterCallback implementation with whoever
 * implements it.
 */
package com.huawei.campus.acm.branchlicensemgr.api;

public interface BranchDevInfoInterApi {
    void addListener(IBranchDevInfoInterCallback arg0);
}
