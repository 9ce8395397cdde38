/*
 * Declares two JSON GET operations under /vntopo. One is keyed by vnId alone; the other by vnId
 * and elementId plus an optional type query value. Both may throw ServiceException.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The REST operations of this resource; the controller bean that implements it serves them.
 */
@Path("/vntopo")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface VNTopoNorthboundService {
    @GET
    @Path("/get-vntopo-by-id/{vnId}")
    Response getVNTopoById(@PathParam("vnId") String vnId, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * For /vntopo/get-vntopo-element-by-id/vn1/e9?type=port this binds vnId="vn1", elementId="e9"
     * and type="port"; without ?type, type is null.
     */
    @GET
    @Path("/get-vntopo-element-by-id/{vnId}/{elementId}")
    Response getVNTopoElementById(@PathParam("vnId") String vnId, @PathParam("elementId") String elementId, @QueryParam("type") String type, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;
}
