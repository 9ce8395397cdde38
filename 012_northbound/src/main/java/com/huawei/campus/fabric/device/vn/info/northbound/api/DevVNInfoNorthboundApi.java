/*
 * JAX-RS resource under /devvninfo whose three methods each forward their arguments unchanged to
 * the implementation held by DevVNInfoNorthboundServiceFactory and return its Response. HTTP
 * verbs, sub-paths and @Context injection come from the interface, since JAX-RS inherits method
 * annotations when the overriding method declares none. setDevVNInfoNorthbound must run before the
 * first request; until then the getter returns null and each call throws NullPointerException.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.api;

import com.huawei.campus.fabric.device.vn.info.northbound.dto.DevRelSubParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfConfigParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.dto.IfRelatedVNParamDto;
import com.huawei.campus.fabric.device.vn.info.northbound.service.factories.DevVNInfoNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of DevVNInfoNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/devvninfo")
public class DevVNInfoNorthboundApi implements DevVNInfoNorthboundService {
    /**
     * Reads the factory's volatile field on every call, so a later setDevVNInfoNorthbound takes
     * effect without rebuilding this resource.
     */
    @Override
    public Response getIfConfigInfo(IfConfigParamDto ifConfigParamDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return DevVNInfoNorthboundServiceFactory.getDevVNInfoNorthbound().getIfConfigInfo(ifConfigParamDto, securityContext, httpHeaders);
    }

    @Override
    public Response getIfRelatedVN(IfRelatedVNParamDto ifRelatedVNParamDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return DevVNInfoNorthboundServiceFactory.getDevVNInfoNorthbound().getIfRelatedVN(ifRelatedVNParamDto, securityContext, httpHeaders);
    }

    @Override
    public Response getDevRelSu(DevRelSubParamDto getDevRelSubParam, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return DevVNInfoNorthboundServiceFactory.getDevVNInfoNorthbound().getDevRelSu(getDevRelSubParam, securityContext, httpHeaders);
    }
}
