/*
 * Serves /useraccess for wired and wireless user access: ten methods, with create, read by id,
 * list, update and delete for each of the two kinds. Each forwards its arguments untouched to the
 * UserAccessNorthboundService in UserAccessNorthboundServiceFactory and returns that Response.
 * Nothing is cached here: the getter is read on every call, so a later setter call takes effect
 * from the next request on. The setter must have run before any request arrives.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryUserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.UserAccessNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of UserAccessNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/useraccess")
public class UserAccessNorthboundApi implements UserAccessNorthboundService {
    @Override
    public Response createWiredUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().createWiredUserAccess(useraccessdto, securityContext, httpHeaders);
    }

    @Override
    public Response createWirelessUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().createWirelessUserAccess(useraccessdto, securityContext, httpHeaders);
    }

    /**
     * id and vnId come from the two path segments; for
     * /useraccess/get-wired-user-access-by-id/u1/vn2 they are "u1" and "vn2", passed on in that
     * order.
     */
    @Override
    public Response getWiredUserAccessById(String id, String vnId, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().getWiredUserAccessById(id, vnId, securityContext, httpHeaders);
    }

    /**
     * The query filter arrives as the POST body and is handed over unchanged; this layer applies
     * no filtering of its own.
     */
    @Override
    public Response getWiredUserAccesss(QueryUserAccessDto queryuseraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().getWiredUserAccesss(queryuseraccessdto, securityContext, httpHeaders);
    }

    /**
     * vnId binds to the last path segment and id to the one before it, as in the wired read.
     */
    @Override
    public Response getWirelessUserAccessById(String id, String vnId, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().getWirelessUserAccessById(id, vnId, securityContext, httpHeaders);
    }

    @Override
    public Response getWirelessUserAccesss(QueryUserAccessDto queryuseraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().getWirelessUserAccesss(queryuseraccessdto, securityContext, httpHeaders);
    }

    @Override
    public Response updateWiredUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().updateWiredUserAccess(useraccessdto, securityContext, httpHeaders);
    }

    @Override
    public Response updateWirelessUserAccess(UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().updateWirelessUserAccess(useraccessdto, securityContext, httpHeaders);
    }

    /**
     * Takes both the path id and a UserAccessDto read from the DELETE request body, and passes
     * both on in that order.
     */
    @Override
    public Response deleteWiredUserAccess(String id, UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().deleteWiredUserAccess(id, useraccessdto, securityContext, httpHeaders);
    }

    /**
     * Same shape as the wired delete: the path id first, then the body entity.
     */
    @Override
    public Response deleteWirelessUserAccess(String id, UserAccessDto useraccessdto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return UserAccessNorthboundServiceFactory.getUserAccessNorthbound().deleteWirelessUserAccess(id, useraccessdto, securityContext, httpHeaders);
    }
}
