/*
 * Serves /vntopo by forwarding both topology reads, arguments unchanged, to the
 * VNTopoNorthboundService held by VNTopoNorthboundServiceFactory. That factory's setter must run
 * before the first request.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VNTopoNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of VNTopoNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/vntopo")
public class VNTopoNorthboundApi implements VNTopoNorthboundService {
    /**
     * Routing annotations are inherited from the interface, since none are declared here.
     */
    @Override
    public Response getVNTopoById(String vnId, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return VNTopoNorthboundServiceFactory.getVNTopoNorthbound().getVNTopoById(vnId, securityContext, httpHeaders);
    }

    /**
     * type comes from the query string and is null when absent; it is forwarded as is, with no
     * default applied here.
     */
    @Override
    public Response getVNTopoElementById(String vnId, String elementId, String type, SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        return VNTopoNorthboundServiceFactory.getVNTopoNorthbound().getVNTopoElementById(vnId, elementId, type, securityContext, httpHeaders);
    }
}
