/*
 * One entry of a delete outcome: the config id, its service name and result text.
 */
package com.huawei.campus.ldap.model.dto;

import lombok.Data;

/**
 * DeleteConfigObj
 */
@Data
public class DeleteConfigObj {
    private String id;
    private String result;
    private String serviceName;
}
