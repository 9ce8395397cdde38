/*
 * Declares nine JSON operations under /virtualnetwork: create, delete, read by id, a
 * manageable-list read, a list query, reissue, update, and multicast and device-list queries.
 * Reads by id use GET with path parameters, list and search reads use POST with a DTO body, and
 * changes use POST, PUT or DELETE. No method declares a checked exception.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceRequestDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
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
@Path("/virtualnetwork")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface VirtualNetworkNorthboundService {
    @POST
    @Path("/create-virtual-network")
    Response createVirtualNetwork(VirtualNetworkDto virtualNetworkDto, @Context SecurityContext securityContext, @Context HttpHeaders request);

    /**
     * Deletion needs only the path id; no body is read.
     */
    @DELETE
    @Path("/delete-virtual-network/{id}")
    Response deleteVirtualNetwork(@PathParam("id") String id, @Context SecurityContext securityContext, @Context HttpHeaders request);

    /**
     * Matches only with a non-empty id segment; type is read from the query string and stays null
     * if absent.
     */
    @GET
    @Path("/get-manageable-virtual-networks/{id}")
    Response getManageableVirtualNetworks(@PathParam("id") String id, @QueryParam("type") String type, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    @GET
    @Path("/get-virtual-network-by-id/{vnId}")
    Response getVirtualNetworkById(@PathParam("vnId") String vnId, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    @POST
    @Path("/get-virtual-networks")
    Response getVirtualNetworks(QueryVirtualNetworkDto queryVirtualNetworkDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    /**
     * Reissue combines a path vnId with a full VirtualNetworkDto body under PUT, whereas
     * update-virtual-network takes the body alone.
     */
    @PUT
    @Path("/reissue-virtual-network/{vnId}")
    Response reissueVirtualNetwork(@PathParam("vnId") String vnId, VirtualNetworkDto virtualNetworkDto, @Context SecurityContext securityContext, @Context HttpHeaders request);

    @PUT
    @Path("/update-virtual-network")
    Response updateVirtualNetwork(VirtualNetworkDto virtualNetworkDto, @Context SecurityContext securityContext, @Context HttpHeaders request);

    @POST
    @Path("/query-multicast-info")
    Response queryMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    /**
     * The device lookup is a POST whose only input is the VirtualNetworkDeviceRequestDto body.
     */
    @POST
    @Path("/query-device-list-by-vn-id")
    Response queryDeviceListByVnId(VirtualNetworkDeviceRequestDto vnDeviceRequestDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);
}
