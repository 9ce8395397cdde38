/*
 * Contract behind the account existence check. The implementation reads the server id and account
 * names from the body and builds the whole Response itself.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CheckExistAccountInDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP LdapNoSyncNorthBound REST handlers
 */
public interface LdapNoSyncNorthBoundService {
    Response checkExistLdapAccountByServerId(CheckExistAccountInDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
