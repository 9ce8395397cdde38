/*
 * Declares the four JSON operations under /subnet: one POST that takes a SubnetResDto body, and
 * three GETs that take nothing but the injected security context and headers. Each may throw
 * ServiceException.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetResDto;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The REST operations of this resource; the controller bean that implements it serves them.
 */
@Path("/subnet")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface SubnetNorthboundService {
    @POST
    @Path("/allocate")
    Response allocate(SubnetResDto subnetResDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * The IPv4 and IPv6 reads differ only in path, and neither takes any input of its own.
     */
    @GET
    @Path("/get-subnet-ipv4-res")
    Response getSubnetIPv4Res(@Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    @GET
    @Path("/get-subnet-ipv6-res")
    Response getSubnetIPv6Res(@Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;

    /**
     * Like the two reads above, this is a GET with no input besides the injected context.
     */
    @GET
    @Path("/query-access-vlan-info")
    Response queryAccessVlanInfo(@Context SecurityContext securityContext, @Context HttpHeaders httpHeaders) throws ServiceException;
}
