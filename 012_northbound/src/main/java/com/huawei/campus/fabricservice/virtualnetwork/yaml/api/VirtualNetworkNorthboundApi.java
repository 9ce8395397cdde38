/*
 * Serves /virtualnetwork: each of its nine methods passes its arguments unchanged to the
 * VirtualNetworkNorthboundService stored in VirtualNetworkNorthboundServiceFactory and returns
 * that Response. Unlike the other resources here, none declares ServiceException, so the
 * controller implementing that interface can fail only with unchecked exceptions. The factory's
 * setter must run before requests arrive, since each call goes straight to whatever the getter
 * returns.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.api;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDeviceRequestDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VirtualNetworkNorthboundServiceFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

/**
 * The served resource of VirtualNetworkNorthboundService: hands each request to the controller bean the factory holds.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@Path("/virtualnetwork")
public class VirtualNetworkNorthboundApi implements VirtualNetworkNorthboundService {
    /**
     * The HttpHeaders parameter is named request in the write methods and httpHeaders in the
     * reads; in both cases it holds the injected request headers.
     */
    @Override
    public Response createVirtualNetwork(VirtualNetworkDto virtualNetworkDto, SecurityContext securityContext, HttpHeaders request) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().createVirtualNetwork(virtualNetworkDto, securityContext, request);
    }

    @Override
    public Response deleteVirtualNetwork(String id, SecurityContext securityContext, HttpHeaders request) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().deleteVirtualNetwork(id, securityContext, request);
    }

    /**
     * id is a path segment and type an optional query value, null when omitted; for example,
     * /virtualnetwork/get-manageable-virtual-networks/s1?type=x gives id="s1" and type="x".
     */
    @Override
    public Response getManageableVirtualNetworks(String id, String type, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().getManageableVirtualNetworks(id, type, securityContext, httpHeaders);
    }

    @Override
    public Response getVirtualNetworkById(String vnId, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().getVirtualNetworkById(vnId, securityContext, httpHeaders);
    }

    @Override
    public Response getVirtualNetworks(QueryVirtualNetworkDto queryVirtualNetworkDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().getVirtualNetworks(queryVirtualNetworkDto, securityContext, httpHeaders);
    }

    /**
     * The path vnId and the body VirtualNetworkDto are passed separately, path first, and nothing
     * at this layer compares them.
     */
    @Override
    public Response reissueVirtualNetwork(String vnId, VirtualNetworkDto virtualNetworkDto, SecurityContext securityContext, HttpHeaders request) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().reissueVirtualNetwork(vnId, virtualNetworkDto, securityContext, request);
    }

    /**
     * Unlike reissue, update takes no path id; its only non-injected input is the body.
     */
    @Override
    public Response updateVirtualNetwork(VirtualNetworkDto virtualNetworkDto, SecurityContext securityContext, HttpHeaders request) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().updateVirtualNetwork(virtualNetworkDto, securityContext, request);
    }

    /**
     * Both query methods at the end read their criteria from a POST body DTO and forward it
     * unchanged.
     */
    @Override
    public Response queryMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().queryMulticastInfo(queryMulticastInfoDto, securityContext, httpHeaders);
    }

    @Override
    public Response queryDeviceListByVnId(VirtualNetworkDeviceRequestDto vnDeviceRequestDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        return VirtualNetworkNorthboundServiceFactory.getVirtualNetworkNorthbound().queryDeviceListByVnId(vnDeviceRequestDto, securityContext, httpHeaders);
    }
}
