/*
 * Declares six operations under /segment on SubnetDto bodies or path ids, each also taking the
 * injected SecurityContext and HttpHeaders and allowed to throw ServiceException.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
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
@Path("/segment")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface SegmentNorthboundService {
    @POST
    @Path("/create-segment")
    Response createSegment(SubnetDto subnetDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * DELETE that still reads a SubnetDto from the JSON request body, so clients must send one.
     */
    @DELETE
    @Path("/delete-segment")
    Response deleteSegment(SubnetDto subnetDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * Path order is segmentId then vnId: GET /segment/get-segment-by-id/s1/v1 binds segmentId "s1"
     * and vnId "v1".
     */
    @GET
    @Path("/get-segment-by-id/{segmentId}/{vnId}")
    Response getSegmentById(@PathParam("segmentId") String segmentId, @PathParam("vnId") String vnId, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * A query that uses POST so the filter can travel as a SubnetDto body.
     */
    @POST
    @Path("/get-segments")
    Response getSegments(SubnetDto querySubnetDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * Ids come in the reverse order here: /segment/get-static-user-bind/v1/s1 binds vnId "v1" and
     * segmentId "s1".
     */
    @GET
    @Path("/get-static-user-bind/{vnId}/{segmentId}")
    Response getStaticUserBind(@PathParam("vnId") String vnId, @PathParam("segmentId") String segmentId, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @PUT
    @Path("/update-segment")
    Response updateSegment(SubnetDto subnetDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;
}
