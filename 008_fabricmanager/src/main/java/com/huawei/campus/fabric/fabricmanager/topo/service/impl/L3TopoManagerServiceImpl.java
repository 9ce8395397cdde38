/*
 * Spring service that passes L3 link deletion straight to the shared L3RouteProcess instance, with
 * no checks of its own.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.impl;

import com.huawei.campus.fabric.fabricmanager.model.topo.api.IL3TopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkDto;
import com.huawei.campus.fabric.fabricmanager.service.process.L3RouteProcess;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.springframework.stereotype.Service;

/**
 * L3 fabric topo items manager serviceImpl.
 *
 */
@Service
public class L3TopoManagerServiceImpl implements IL3TopoManagerService {
    @Override
    public void deleteLink(String tenantId, String siteId, TopoLinkDto linkDto) throws BaseException {
        // Tenant, site and link arrive unchanged; any BaseException from the deletion reaches the
        // caller.
        L3RouteProcess.INSTANCE.deleteL3Link(tenantId, siteId, linkDto);
    }
}
