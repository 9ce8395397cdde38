/*
 * Declares five JSON operations under /vlanpool, each able to throw ServiceException. Batch
 * delete, create and list are POSTs with DTO bodies; the single read is a GET by path id; update
 * is a PUT with a path id plus a body.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolIdsDto;
import javax.ws.rs.Consumes;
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
@Path("/vlanpool")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface VlanPoolNorthboundService {
    /**
     * Deletion is a POST rather than a DELETE, with the ids in a VlanPoolIdsDto body; a DELETE to
     * this path gets 405.
     */
    @POST
    @Path("/batch-delete-vlan-pool")
    Response batchDeleteVlanPool(VlanPoolIdsDto batchDeleteDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    @POST
    @Path("/create-vlan-pool")
    Response createVlanPool(VlanPoolDto vlanPoolDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * For /vlanpool/query-vlan-pool/p7 the id is "p7"; a request without the segment does not
     * match.
     */
    @GET
    @Path("/query-vlan-pool/{id}")
    Response queryVlanPool(@PathParam("id") String id, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    /**
     * A PUT taking both the path id and the VlanPoolDto body.
     */
    @PUT
    @Path("/update-vlan-pool/{id}")
    Response updateVlanPool(@PathParam("id") String id, VlanPoolDto vlanPoolDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;

    @POST
    @Path("/vlan-pool-list")
    Response vlanPoolList(BatchQueryDto queryDto, @Context SecurityContext securityContext, @Context HttpHeaders headers) throws ServiceException;
}
