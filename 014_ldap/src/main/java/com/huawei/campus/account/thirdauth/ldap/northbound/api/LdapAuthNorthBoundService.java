/*
 * Contract behind the auth-server REST resource, with one method per endpoint. Each method
 * receives the deserialized body along with the caller's security context and headers. It must
 * return the finished Response itself, since the resource adds nothing. A thrown ServiceException
 * passes straight back through the resource to the JAX-RS runtime.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapAuthServerDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP LdapAuthNorthBound REST handlers
 */
public interface LdapAuthNorthBoundService {
    Response saveLdapAuthServer(LdapAuthServerDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response deleteLdapAuthServer(DeleteLdapAuthServerIdListDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Paged listing whose criteria come from the request body, not from URL parameters.
     */
    Response pageQueryLdapAuthServer(QueryLdapAuthServerDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response ldapAuthServerConnection(ConnectLdapAuthServerDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
