// Stand-in for the config framework host's error-code constants.
package com.huawei.campus.acm.configframework.model;

public interface ConfigframeworkExceptionConstants {
}
