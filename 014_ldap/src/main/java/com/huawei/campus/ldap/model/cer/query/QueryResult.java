/*
 * Result of a certificate query: a list of service certificates, an error text and a return code.
 */
package com.huawei.campus.ldap.model.cer.query;

import java.util.List;

import lombok.Data;

/**
 * QueryResult
 */
@Data
public class QueryResult {
    private List<ServiceCerts> data;
    private String error;
    private Integer returnCode;
}
