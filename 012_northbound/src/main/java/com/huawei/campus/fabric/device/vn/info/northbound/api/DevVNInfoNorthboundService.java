/*
 * Declares three POST operations under /devvninfo, each taking a JSON body DTO plus the injected
 * SecurityContext and HttpHeaders and returning a JAX-RS Response.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.api;

import com.huawei.campus.fabric.device.vn.info.northbound.dto.DevRelSubParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfConfigParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfRelatedVNParamDto;
import javax.ws.rs.Consumes;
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
@Path("/devvninfo")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface DevVNInfoNorthboundService {
    @POST
    @Path("/get-if-config-info")
    Response getIfConfigInfo(IfConfigParamDto ifConfigParamDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    /**
     * The body becomes an IfRelatedVNParamDto at /devvninfo/get-if-related-vn.
     */
    @POST
    @Path("/get-if-related-vn")
    Response getIfRelatedVN(IfRelatedVNParamDto ifRelatedVNParamDto, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);

    /**
     * Full path is /devvninfo/get-dev-rel-su; the body becomes a DevRelSubParamDto.
     */
    @POST
    @Path("/get-dev-rel-su")
    Response getDevRelSu(DevRelSubParamDto getDevRelSubParam, @Context SecurityContext securityContext, @Context HttpHeaders httpHeaders);
}
