/*
 * Declares the two operations that LdapSynResultNorthBoundApi forwards to, exportSynResultDetail
 * and querySynResult. Each takes the servlet request and response, the JSON body as a DTO, the
 * JAX-RS security context and the headers. Each returns a JAX-RS Response and may throw
 * ServiceException. The API resource reaches the implementation through
 * LdapSynResultNorthBoundServiceFactory.
 */
package com.huawei.campus.account.thirdauth.ldap.stream.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.ExportSynResultDetailInDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultInDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP LdapSynResultNorthBound REST handlers
 */
public interface LdapSynResultNorthBoundService {
    Response exportSynResultDetail(HttpServletRequest httpRequest,
        HttpServletResponse httpResponse,
        ExportSynResultDetailInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response querySynResult(HttpServletRequest httpRequest,
        HttpServletResponse httpResponse,
        QuerySynResultInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
