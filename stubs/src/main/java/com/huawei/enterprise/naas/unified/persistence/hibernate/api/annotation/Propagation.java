// Stand-in for the platform transaction propagation kinds.
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation;

public enum Propagation {
    REQUIRED,
    REQUIRED_NEW
}
