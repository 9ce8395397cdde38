// Stand-in for the platform's query criterion factory.
package com.huawei.esight.dbutil.criterion;

public final class CriterionFactory {
    private CriterionFactory() {
    }

    public static Criterion createCriterion() {
        return new Criterion();
    }
}
