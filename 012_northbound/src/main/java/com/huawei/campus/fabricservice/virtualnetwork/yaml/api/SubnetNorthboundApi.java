/*
 * Serves the /subnet resource: each method receives the call that JAX-RS matched through the
 * interface's annotations, passes the same arguments to the SubnetNorthboundService last stored in
 * SubnetNorthboundServiceFactory, and returns its Response unchanged. The factory's setter must
 * have run before the first request, since every method calls straight into whatever the getter
 * returns.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetResDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.SubnetNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of SubnetNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/subnet")
public class SubnetNorthboundApi implements SubnetNorthboundService {
    @Override
    public Response allocate(SubnetResDto subnetResDto, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return SubnetNorthboundServiceFactory.getSubnetNorthbound().allocate(subnetResDto, securityContext, httpHeaders);
    }

    @Override
    public Response getSubnetIPv4Res(SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return SubnetNorthboundServiceFactory.getSubnetNorthbound().getSubnetIPv4Res(securityContext, httpHeaders);
    }

    @Override
    public Response getSubnetIPv6Res(SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return SubnetNorthboundServiceFactory.getSubnetNorthbound().getSubnetIPv6Res(securityContext, httpHeaders);
    }

    @Override
    public Response queryAccessVlanInfo(SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return SubnetNorthboundServiceFactory.getSubnetNorthbound().queryAccessVlanInfo(securityContext, httpHeaders);
    }
}
