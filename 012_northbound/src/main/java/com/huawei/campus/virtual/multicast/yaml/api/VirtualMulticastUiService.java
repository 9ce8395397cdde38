/*
 * Declares the five virtual multicast operations, each taking a JSON body or a path id. Each also
 * receives the caller's SecurityContext and HttpHeaders through @Context injection, not from the
 * body. Create, list query and update may throw ServiceException; delete and single read declare
 * none.
 */
package com.huawei.campus.virtual.multicast.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.virtual.multicast.yaml.model.BatchDeleteDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryDto;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastDto;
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
@Path("/virtualmulticast")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface VirtualMulticastUiService {
    @POST
    @Path("/create-virtual-multicast")
    Response createVirtualMulticast(MulticastDto dto, @Context SecurityContext securityContext, @Context HttpHeaders header) throws ServiceException;

    /**
     * DELETE carries its BatchDeleteDto in the request body, so clients must send a body with the
     * DELETE, as the northbound test does with vnId and ids.
     */
    @DELETE
    @Path("/delete-virtual-multicast")
    Response deleteVirtualMulticast(BatchDeleteDto dto, @Context SecurityContext securityContext, @Context HttpHeaders header);

    @GET
    @Path("/get-virtual-multicast/{id}")
    Response getVirtualMulticast(@PathParam("id") String id, @Context SecurityContext securityContext, @Context HttpHeaders header);

    /**
     * Listing is a POST so the keyword, sort and paging fields of BatchQueryDto travel in the
     * body.
     */
    @POST
    @Path("/query-virtual-multicast-list")
    Response queryVirtualMulticastList(BatchQueryDto dto, @Context SecurityContext securityContext, @Context HttpHeaders header) throws ServiceException;

    @PUT
    @Path("/update-virtual-multicast/{id}")
    Response updateVirtualMulticast(@PathParam("id") String id, MulticastDto dto, @Context SecurityContext securityContext, @Context HttpHeaders header) throws ServiceException;
}
