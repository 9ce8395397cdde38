/*
 * Serves /vlanpool by forwarding batch delete, create, single read, update and list calls,
 * arguments unchanged, to the VlanPoolNorthboundService held by VlanPoolNorthboundServiceFactory,
 * and returns its Response. Each method may pass on a ServiceException from the controller. The
 * factory's setter must run before the first request.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolIdsDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VlanPoolNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of VlanPoolNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/vlanpool")
public class VlanPoolNorthboundApi implements VlanPoolNorthboundService {
    /**
     * Batch delete arrives as a POST with the ids in a VlanPoolIdsDto body; it is the only delete
     * this resource offers.
     */
    @Override
    public Response batchDeleteVlanPool(VlanPoolIdsDto batchDeleteDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return VlanPoolNorthboundServiceFactory.getVlanPoolNorthbound().batchDeleteVlanPool(batchDeleteDto, securityContext, headers);
    }

    @Override
    public Response createVlanPool(VlanPoolDto vlanPoolDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return VlanPoolNorthboundServiceFactory.getVlanPoolNorthbound().createVlanPool(vlanPoolDto, securityContext, headers);
    }

    /**
     * id is the single path segment after /query-vlan-pool/.
     */
    @Override
    public Response queryVlanPool(String id, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return VlanPoolNorthboundServiceFactory.getVlanPoolNorthbound().queryVlanPool(id, securityContext, headers);
    }

    /**
     * The path id and the body VlanPoolDto are forwarded separately, id first, and nothing here
     * checks them against each other.
     */
    @Override
    public Response updateVlanPool(String id, VlanPoolDto vlanPoolDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return VlanPoolNorthboundServiceFactory.getVlanPoolNorthbound().updateVlanPool(id, vlanPoolDto, securityContext, headers);
    }

    /**
     * BatchQueryDto carries the list criteria as the POST body and is passed on unchanged.
     */
    @Override
    public Response vlanPoolList(BatchQueryDto queryDto, SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        return VlanPoolNorthboundServiceFactory.getVlanPoolNorthbound().vlanPoolList(queryDto, securityContext, headers);
    }
}
