/*
 * Maps ten JSON operations under /useraccess, split into wired and wireless twins that differ only
 * in path. Creates use POST; single reads use GET with id and vnId in the path; list queries use
 * POST with a QueryUserAccessDto body; updates use PUT; deletes use DELETE with an id in the path
 * plus a UserAccessDto body. Every operation may throw ServiceException.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryUserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The REST operations of this resource; the controller bean that implements it serves them.
 */
@Path("/useraccess")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface UserAccessNorthboundService {
    @POST
    @Path("/create-wired-user-access")
    Response createWiredUserAccess(UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @POST
    @Path("/create-wireless-user-access")
    Response createWirelessUserAccess(UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * Both path segments must be present to match this route; a request carrying only an id finds
     * no matching method here.
     */
    @GET
    @Path("/get-wired-user-access-by-id/{id}/{vnId}")
    Response getWiredUserAccessById(@PathParam("id") String id, @PathParam("vnId") String vnId, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * Reads a list but uses POST, with the QueryUserAccessDto filter as the JSON body; a GET to
     * this path is rejected with 405 Method Not Allowed.
     */
    @POST
    @Path("/get-wired-user-accesss")
    Response getWiredUserAccesss(QueryUserAccessDto queryuseraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @GET
    @Path("/get-wireless-user-access-by-id/{id}/{vnId}")
    Response getWirelessUserAccessById(@PathParam("id") String id, @PathParam("vnId") String vnId, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @POST
    @Path("/get-wireless-user-accesss")
    Response getWirelessUserAccesss(QueryUserAccessDto queryuseraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * Has no path id: apart from the injected context, its only input is the UserAccessDto body.
     */
    @PUT
    @Path("/update-wired-user-access")
    Response updateWiredUserAccess(UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @PUT
    @Path("/update-wireless-user-access")
    Response updateWirelessUserAccess(UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @DELETE
    @Path("/delete-wired-user-access/{id}")
    Response deleteWiredUserAccess(@PathParam("id") String id, UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @DELETE
    @Path("/delete-wireless-user-access/{id}")
    Response deleteWirelessUserAccess(@PathParam("id") String id, UserAccessDto useraccessdto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;
}
