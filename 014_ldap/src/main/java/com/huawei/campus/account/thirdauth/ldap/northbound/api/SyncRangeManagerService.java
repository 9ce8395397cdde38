/*
 * Contract behind the sync-range resource, with one method per endpoint. Each method gets the
 * deserialized body with the caller's SecurityContext and HttpHeaders. It must return the complete
 * Response, because the resource passes it on untouched. ServiceException propagates out through
 * the resource.
 */
package com.huawei.campus.account.thirdauth.ldap.northbound.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * Service of the LDAP SyncRangeManager REST handlers
 */
public interface SyncRangeManagerService {
    Response createSyncRange(CreateSynchronizationRangeDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * The removal criteria arrive in the body, not the path.
     */
    Response deleteSyncRange(DeleteSynchronizationRangeIdListDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    /**
     * Only this method gets an id, which is taken from the URL path. The changes come in the body.
     */
    Response modifySyncRange(String id,
        ModifySynchronizationRangeDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;

    Response querySyncRange(QuerySynchronizationRangeDto para,
        SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException;
}
