/*
 * Declares a removal keyed by a set of strings, returning Object.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import java.util.Set;

public interface IBranchLsnSeriInfoDao {
    Object removeLsnItemBySeries(Set<String> arg0);
}
