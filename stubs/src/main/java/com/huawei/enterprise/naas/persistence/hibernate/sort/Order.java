// Stand-in for the DAO layer's sort direction.
package com.huawei.enterprise.naas.persistence.hibernate.sort;

public enum Order {
    ASC,
    DESC
}
