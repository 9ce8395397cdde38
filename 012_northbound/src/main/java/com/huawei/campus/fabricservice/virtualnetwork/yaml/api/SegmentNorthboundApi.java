/*
 * JAX-RS resource under /segment: each of its six methods forwards its arguments unchanged to the
 * implementation from SegmentNorthboundServiceFactory and returns that Response, letting any
 * ServiceException propagate. Verbs, sub-paths, @PathParam and @Context bindings come from
 * SegmentNorthboundService, because JAX-RS inherits method annotations when the overriding method
 * declares none. The factory is consulted on every call rather than cached in a field.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.SegmentNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of SegmentNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/segment")
public class SegmentNorthboundApi implements SegmentNorthboundService {
    @Override
    public Response createSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().createSegment(subnetDto, securityContext, headers);
    }

    @Override
    public Response deleteSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().deleteSegment(subnetDto, securityContext, headers);
    }

    /**
     * Argument order is segmentId then vnId, matching the interface path; swapping them here would
     * send each id to the other parameter.
     */
    @Override
    public Response getSegmentById(String segmentId, String vnId, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().getSegmentById(segmentId, vnId, securityContext, headers);
    }

    /**
     * The query arrives as a SubnetDto body, since the interface maps this operation to POST.
     */
    @Override
    public Response getSegments(SubnetDto querySubnetDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().getSegments(querySubnetDto, securityContext, headers);
    }

    /**
     * Here vnId comes first, mirroring the reversed id order in the get-static-user-bind path.
     */
    @Override
    public Response getStaticUserBind(String vnId, String segmentId, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().getStaticUserBind(vnId, segmentId, securityContext, httpHeaders);
    }

    @Override
    public Response updateSegment(SubnetDto subnetDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return SegmentNorthboundServiceFactory.getSegmentNorthbound().updateSegment(subnetDto, securityContext, headers);
    }
}
