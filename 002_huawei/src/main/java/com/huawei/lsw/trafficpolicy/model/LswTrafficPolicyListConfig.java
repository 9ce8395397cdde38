/*
 * Wraps a list of LswTrafficPolicyConfig in a single object without paging fields; the setter
 * stores the given list itself.
 */
package com.huawei.lsw.trafficpolicy.model;

import java.util.List;

/**
 * LswTrafficPolicyConfig的集合
 *
 */
public class LswTrafficPolicyListConfig {

    private List<LswTrafficPolicyConfig> lswTrafficPolicyList;

    public List<LswTrafficPolicyConfig> getLswTrafficPolicyList() {
        return lswTrafficPolicyList;
    }

    public void setLswTrafficPolicyList(List<LswTrafficPolicyConfig> lswTrafficPolicyList) {
        this.lswTrafficPolicyList = lswTrafficPolicyList;
    }

}
