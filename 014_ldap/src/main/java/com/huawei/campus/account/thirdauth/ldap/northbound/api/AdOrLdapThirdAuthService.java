/*
 * Declares the contract behind AdOrLdapThirdAuthApi, with one method per endpoint. Each method
 * takes the request body together with the caller's SecurityContext and HttpHeaders. The two
 * modify methods also take the path id. Each returns the complete JAX-RS Response, so the
 * implementation decides status and body. The resource returns that Response unchanged.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP AdOrLdapThirdAuth REST handlers
 */
public interface AdOrLdapThirdAuthService {
    Response createAdOrLdapConnectPara(CreateAdOrLdapConnectParaInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * The id comes from the URL path and is passed separately from the body.
     */
    Response modifyAdOrLdapConnectPara(String id,
        ModifyAdOrLdapConnectParaInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * This method takes the same path id as the connection modify, but its body holds only the
     * sync-type change.
     */
    Response modifyAdOrLdapSyncType(String id,
        ModifyAdOrLdapSyncTypeInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response deleteAdOrLdapConfig(DeleteAdOrLdapInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response queryAdOrLdapConfig(QueryAdOrLdapInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Returns the full Response, whose content is decided by the implementation.
     */
    Response testConnectivity(TestConnectionInput para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
