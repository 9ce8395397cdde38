/*
 * Serves the virtual multicast REST operations under /virtualmulticast. Each call goes unchanged,
 * with its security context and headers, to whatever VirtualMulticastUiService implementation was
 * last stored in VirtualMulticastUiServiceFactory, and that implementation's Response comes back
 * as is. The HTTP methods, sub-paths and parameter sources come from the interface: by JAX-RS
 * annotation inheritance, overriding methods that carry no JAX-RS annotations of their own take
 * the interface's.
 */
package com.huawei.campus.virtual.multicast.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.virtual.multicast.yaml.model.BatchDeleteDto;
import com.huawei.campus.virtual.multicast.yaml.model.BatchQueryDto;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastDto;
import com.huawei.campus.virtual.multicast.yaml.service.factories.VirtualMulticastUiServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of VirtualMulticastUiService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/virtualmulticast")
public class VirtualMulticastUiApi implements VirtualMulticastUiService {
    @Override
    public Response createVirtualMulticast(MulticastDto dto, SecurityContext securityContext, HttpHeaders header) throws ServiceException {
        // The factory is read on every request rather than cached, so an implementation set after
        // this resource was created still takes effect. Until setVirtualMulticastUi has been
        // called, the getter returns null and the call fails with a NullPointerException.
        return VirtualMulticastUiServiceFactory.getVirtualMulticastUi().createVirtualMulticast(dto, securityContext, header);
    }

    @Override
    public Response deleteVirtualMulticast(BatchDeleteDto dto, SecurityContext securityContext, HttpHeaders header) {
        return VirtualMulticastUiServiceFactory.getVirtualMulticastUi().deleteVirtualMulticast(dto, securityContext, header);
    }

    @Override
    public Response getVirtualMulticast(String id, SecurityContext securityContext, HttpHeaders header) {
        return VirtualMulticastUiServiceFactory.getVirtualMulticastUi().getVirtualMulticast(id, securityContext, header);
    }

    @Override
    public Response queryVirtualMulticastList(BatchQueryDto dto, SecurityContext securityContext, HttpHeaders header) throws ServiceException {
        return VirtualMulticastUiServiceFactory.getVirtualMulticastUi().queryVirtualMulticastList(dto, securityContext, header);
    }

    @Override
    public Response updateVirtualMulticast(String id, MulticastDto dto, SecurityContext securityContext, HttpHeaders header) throws ServiceException {
        return VirtualMulticastUiServiceFactory.getVirtualMulticastUi().updateVirtualMulticast(id, dto, securityContext, header);
    }
}
