// Stand-in for the platform's persistence data types (which database a DAO works on; one database here).
package com.huawei.enterprise.naas.unified.persistence.utils;

public enum DataType {
    PERSIS_NETWORK_CFG
}
