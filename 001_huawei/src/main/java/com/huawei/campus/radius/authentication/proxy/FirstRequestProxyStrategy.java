/*
 * Relays the first request of an authentication to an external RADIUS server chosen from a relay
 * template. createRadiusRelayTemplate must run before getCurrentServer and dealSession, because
 * both read the template field it sets. getProxyRadiusAttribute must run before dealSession, which
 * keys the session on the Proxy-State value it stores. In BACKUP mode the cached current server is
 * reused; in other modes servers are taken in turn, with the choice cached per template id in
 * RadiusProxyAuthSessionMgr. dealSession registers the request, packet, template and optional
 * MAC-first cache entry under that key.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.util.KeyGenerator;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.proxy.LoadBalanceType;
import com.huawei.campus.radius.proxy.RadiusRelayServer;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;

import io.netty.channel.socket.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * First Request Proxy Strategy
 *
 */
public class FirstRequestProxyStrategy extends RequestProxyDealStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(FirstRequestProxyStrategy.class);

    private static final int NUMBER_SIXTEEN = 16;

    private static final int NUMBER_EIGHT = 8;

    protected RadiusRelayTemplate radiusRelayTemplate;

    /**
     * Null when built with the single-argument constructor; handed to the registered session as
     * is.
     */
    private PortalMacFirstCacheEntity portalMacFirstCacheEntity;

    /**
     * Constructor
     *
     * @param radiusRequest radiusRequest
     */
    public FirstRequestProxyStrategy(RadiusRequest radiusRequest) {
        LOGGER.info("begin proxy request. userMac is {}", CommonStrUtil.anonymousStr(radiusRequest.getStationId()));
        this.request = radiusRequest;
    }

    /**
     * Constructor
     *
     * @param radiusRequest radiusRequest
     * @param portalMacFirstCacheEntity portalMacFirstCacheEntity
     */
    public FirstRequestProxyStrategy(RadiusRequest radiusRequest, PortalMacFirstCacheEntity portalMacFirstCacheEntity) {
        LOGGER.info("begin mac first proxy request. userMac is {}", CommonStrUtil.anonymousStr(radiusRequest.getStationId()));
        this.request = radiusRequest;
        this.portalMacFirstCacheEntity = portalMacFirstCacheEntity;
    }

    /**
     * create RadiusRelayTemplate
     *
     * @return RadiusRelayTemplate
     */
    @Override
    public RadiusRelayTemplate createRadiusRelayTemplate() {
        radiusRelayTemplate = ProxyTemplateBuilder.attainRadiusRelayTemplate();
        return radiusRelayTemplate;
    }

    /**
     * get Current Server
     *
     * @return RadiusRelayServer
     */
    @Override
    public RadiusRelayServer getCurrentServer() {
        // Any load-balance type other than BACKUP falls through to the rotating choice.
        if (radiusRelayTemplate.getRadiusSendPolicy().getLoadBalanceType() == LoadBalanceType.BACKUP) {
            return chooseBackUpServer();
        } else {
            return chooseBalanceServer();
        }
    }

    /**
     * if not finish then contact session
     *
     * @param datagramPacket datagramPacket
     */
    @Override
    public void dealSession(DatagramPacket datagramPacket) {
        request.appendAuthProcessStep(618);
        request.appendAuthProcessStep("711&Relay " + currentRadiusServer.getIp());
        // Records the chosen server on the template before the template is handed to the session
        // manager.
        radiusRelayTemplate.setCurrentServer(currentRadiusServer);
        // The Proxy-State bytes, converted to a string, are the session key.
        RadiusProxyAuthSessionMgr.getInstance().registerSession(RadiusRequestBaseStaticHandler.bytesToString(proxyStateValue.getAttributeValue()),
            request, datagramPacket, radiusRelayTemplate, portalMacFirstCacheEntity);
    }

    /**
     * get proxy radius ProxyState
     *
     * @return RadiusAttribute
     */
    @Override
    public RadiusAttribute getProxyRadiusAttribute() {
        // proxy state value: one generated long key written twice
        byte[] proxyStateByte = new byte[NUMBER_SIXTEEN];
        // Example: a generated key K fills bytes 0 to 7 and again bytes 8 to 15. The attribute
        // length is 16 + 2 = 18, counting the type and length bytes of RADIUS attribute 33
        // (Proxy-State).
        long temp = KeyGenerator.generateLongKey();
        RadiusRequestBaseStaticHandler.setLong(proxyStateByte, 0, temp);
        RadiusRequestBaseStaticHandler.setLong(proxyStateByte, NUMBER_EIGHT, temp);
        RadiusAttribute proxyStateAttr = new RadiusAttribute((byte) 33, (byte) (proxyStateByte.length + 2));
        proxyStateAttr.setAttributeValue(proxyStateByte);
        // Kept in the inherited field so that dealSession keys the session on the same value.
        proxyStateValue = proxyStateAttr;
        return proxyStateAttr;
    }

    /**
     * A first request needs no state change, so the request is left as it is.
     */
    @Override
    protected void modifyRequestState(RadiusRequest radiusRequest) {
    }

    private RadiusRelayServer chooseBackUpServer() {
        // The first server in the list is chosen and cached only when no current server is cached
        // for this template id.
        RadiusRelayServer radiusRelayServer = RadiusProxyAuthSessionMgr.getInstance().getCurrentRadiusRelayServer(radiusRelayTemplate.getId());
        if (null == radiusRelayServer) {
            return putCurrentServer(0);
        }
        return radiusRelayServer;
    }

    private RadiusRelayServer chooseBalanceServer() {
        RadiusRelayServer radiusRelayServer = RadiusProxyAuthSessionMgr.getInstance().getBalanceRadiusRelayServer(radiusRelayTemplate.getId());
        if (null == radiusRelayServer) {
            return putLastBalanceServer(0);
        }

        // The cached server's priority is used directly as the list index of the next server,
        // wrapping to 0 once it reaches the list size. Example: with three servers, priority 1
        // picks element 1 and priority 3 wraps to element 0.
        int currentServerLocation = radiusRelayServer.getPriority();
        if (currentServerLocation >= radiusRelayTemplate.getAuthServerList().size()) {
            currentServerLocation = 0;
        }
        return putLastBalanceServer(currentServerLocation);
    }

    /**
     * Caches the chosen server as the template's last balance server, so the next call continues
     * from it.
     */
    private RadiusRelayServer putLastBalanceServer(int location) {
        RadiusProxyAuthSessionMgr.getInstance()
            .putBalanceRadiusRelayServer(radiusRelayTemplate.getId(), radiusRelayTemplate.getAuthServerList().get(location));
        return radiusRelayTemplate.getAuthServerList().get(location);
    }

    /**
     * Same as putLastBalanceServer, but stores the entry as the backup-mode current server.
     */
    private RadiusRelayServer putCurrentServer(int location) {
        RadiusProxyAuthSessionMgr.getInstance()
            .putCurrentRadiusRelayServer(radiusRelayTemplate.getId(), radiusRelayTemplate.getAuthServerList().get(location));
        return radiusRelayTemplate.getAuthServerList().get(location);
    }
}
