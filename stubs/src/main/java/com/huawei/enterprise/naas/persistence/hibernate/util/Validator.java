// Stand-in for the DAO layer's argument check.
package com.huawei.enterprise.naas.persistence.hibernate.util;

public class Validator {
    public static void checkParmIsNull(Object param) {
        if (param == null) {
            throw new IllegalArgumentException("parameter is null");
        }
    }
}
