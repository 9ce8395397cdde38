/*
 * Routes security-access requests to the component that handles them. Wired-link calls go to the
 * first registered AbstractSecurirtyAccess whose isMatchResponsibility accepts the link, so the
 * order of addServiceAccess calls sets the priority. Wireless-link calls always go to one
 * SecurityAccessWirelessService that this class creates itself. When no handler matches a wired
 * link, the class logs an error: arrangeSecurityAccess then does nothing and
 * arrangeSecurityAccessStatus returns -1, and neither throws.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.impl;

import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessWirelessService;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * This class merge all service responsibility of security access
 */
@Service
public class SecurityAccessChain
    implements ISecurityAccessService, ISecurityAccessWirelessService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessChain.class);

    /**
     * Handlers kept in registration order; an earlier handler that accepts a link shadows any
     * later one that would also accept it.
     */
    private final List<AbstractSecurirtyAccess> services = new ArrayList<>();

    /**
     * Built with new inside this class, so it is not one of the registered services and
     * addServiceAccess cannot replace it.
     */
    private final ISecurityAccessWirelessService wireLessServices = new SecurityAccessWirelessService();

    /**
     * add service for handle request
     *
     * @param secacc the service need to add
     */
    public void addServiceAccess(AbstractSecurirtyAccess secacc) {
        // Appends without checking for duplicates; a handler added twice is still matched at its
        // first position.
        services.add(secacc);
    }

    @Override
    public void arrangeSecurityAccess(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configs, Map<String, Integer> bdInfo)
        throws BaseException {
        // Wireless requests skip the handler list entirely and go to the fixed delegate.
        wireLessServices.arrangeSecurityAccess(link, vlanParam, configs, bdInfo);
    }

    @Override
    public void arrangeSecurityAccess(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo)
        throws BaseException {
        ISecurityAccessService service = getMathedService(link);
        // With no match the request is dropped after logging, so the caller gets no exception and
        // no sign that nothing was configured.
        if (null != service) {
            service.arrangeSecurityAccess(link, vlanParam, configMap, bdInfo);
        } else {
            LOGGER.error("service is null");
        }
    }

    @Override
    public int arrangeSecurityAccessStatus(SecurityAccessWirelessLink link,
        Map<String, Map<String, NetElementConfig>> deviceStatus)
        throws BaseException {
        return wireLessServices.arrangeSecurityAccessStatus(link, deviceStatus);
    }

    @Override
    public int arrangeSecurityAccessStatus(SecurityAccessLink link,
        Map<String, Map<String, NetElementConfig>> deviceStatus) throws BaseException {
        ISecurityAccessService service = getMathedService(link);
        if (null != service) {
            return service.arrangeSecurityAccessStatus(link, deviceStatus);
        } else {
            LOGGER.error("service is null");
            // The only value this class produces itself; any other status comes from a matched
            // handler.
            return -1;
        }
    }

    /**
     * Linear scan that returns the first match, or null when the list is empty or nothing matches;
     * for example, with handlers A then B that both accept a link, A is returned.
     */
    private ISecurityAccessService getMathedService(SecurityAccessLink link) {
        Iterator<AbstractSecurirtyAccess> iterator = services.iterator();
        while (iterator.hasNext()) {
            AbstractSecurirtyAccess service = iterator.next();
            if (service.isMatchResponsibility(link)) {
                return service;
            }
        }
        return null;
    }
}
