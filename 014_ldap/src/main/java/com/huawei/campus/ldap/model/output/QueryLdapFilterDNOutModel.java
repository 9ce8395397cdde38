/*
 * Filter-DN query reply: server name, filter type, type, source DN strings, and error code and
 * message.
 */
package com.huawei.campus.ldap.model.output;

import java.util.List;

import lombok.Data;

/**
 * QueryLdapFilterDNOutModel
 */
@Data
public class QueryLdapFilterDNOutModel {
    private String errCode;
    private String errMsg;
    private Integer filterType;
    private String serverName;
    private List<String> sourceDn;
    private Integer type;
}
