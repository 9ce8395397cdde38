// Stand-in for the transaction engine's step result tokens.
package com.huawei.campus.core.gt.util;

public enum CommonRuleToken {
    SUCCESS, FAIL, PROCESSING
}
