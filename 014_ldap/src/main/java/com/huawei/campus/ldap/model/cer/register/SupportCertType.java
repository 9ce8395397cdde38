package com.huawei.campus.ldap.model.cer.register;

import lombok.Data;

import java.util.Map;

/**
 * The type Support cert type.
 */
@Data
public class SupportCertType {
    private String storeType;

    private Map<String, String> isolateType;
}
