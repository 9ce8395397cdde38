/*
 * Contract behind the filter-DN resource. Both methods receive the server id taken from the URL
 * path and return the complete Response that the resource sends back.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP LdapFilterDNNorthBound REST handlers
 */
public interface LdapFilterDNNorthBoundService {
    Response updateLdapFilterDN(String id,
        UpdateLdapFilterDNInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Has no body parameter, so the id alone selects what to read.
     */
    Response queryLdapFilterDN(String id,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
