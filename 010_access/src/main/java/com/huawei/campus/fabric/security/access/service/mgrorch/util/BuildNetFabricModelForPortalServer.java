/*
 * Turns a portal server profile message into a single-entry list of portal server templates for
 * the access model. Only the tenant and id are taken from the message; the full profile is read
 * again through the portal service without its cache. Each field of that profile is then copied
 * onto a template builder. A null message or a profile the lookup cannot find yields an empty list
 * instead of an error.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.common.dmq.PortalServerProfileMsg;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.PortalServerTemplateInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuildNetFabricModelForPortalServer {
    private static final Logger log = LoggerFactory.getLogger(BuildNetFabricModelForPortalServer.class);

    private BuildNetFabricModelForPortalServer() {
    }

    /**
     * 构建portal server 消息.
     *
     * @param portalTemplate0 msg
     * @return list
     * @throws BaseException error
     */
    public static List<PortalServerTemplateInfo> buildPortalServer(
            PortalServerProfileMsg.PortalServerProfileInfo portalTemplate0)
            throws BaseException {
        // A null message returns a new mutable list, unlike the immutable empty list returned
        // below when the lookup finds nothing.
        if (null == portalTemplate0) {
            return new ArrayList<>();
        }
        // Reads around the cache so the template reflects the profile's current stored state;
        // exceptions from the lookup are not caught here and reach the caller.
        PortalServerProfileDto portalTemplate = PortalServiceSpi
                .getPortalServerWithoutCache(portalTemplate0.getTenantId(), portalTemplate0.getId());
        if (null == portalTemplate) {
            log.error("portal server is null");
            return Collections.emptyList();
        }
        PortalServerTemplateInfoBuilder portalServerBuilder = new PortalServerTemplateInfoBuilder();
        portalServerBuilder.setPortalIp(portalTemplate.getIp());
        // The profile's IAE IPv6 and IAE AD values fill the template's IPv6 and domain fields.
        portalServerBuilder.setPortalIpv6(portalTemplate.getIaeIpv6());
        portalServerBuilder.setPortalDomain(portalTemplate.getIaeAd());
        portalServerBuilder.setPortalPort(portalTemplate.getPort());
        // The shared key is wrapped in the YANG Password type that the template field requires.
        portalServerBuilder.setPortalSharedKey(new Password(portalTemplate.getSharedKey()));
        portalServerBuilder.setPortalServerId(portalTemplate.getId());
        portalServerBuilder.setPortalServerName(portalTemplate.getName());
        portalServerBuilder.setPortalUrl(portalTemplate.getUrl());
        portalServerBuilder.setPortalUserSyncEnable(portalTemplate.getPortalUserSyncEnable());
        // The profile's user sync period and max times map onto the template's sync interval and
        // sync max times fields.
        portalServerBuilder.setSyncInterval(portalTemplate.getPortalUserSyncPeriod());
        portalServerBuilder.setSyncMaxTimes(portalTemplate.getPortalUserSyncMaxTimes());
        portalServerBuilder.setPortalBuiltIn(portalTemplate.getBuiltInServerEnable());
        // Arrays.asList gives a fixed-size list, so callers cannot add entries to it or remove
        // them.
        return Arrays.asList(portalServerBuilder.build());
    }
}
