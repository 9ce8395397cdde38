/*
 * Derives authorization-server entries from the RADIUS authentication server IPs configured on
 * SSIDs. getAuthorizationServerIp collects those IPs, and configAuthorizationServer wraps each one
 * in an AuthorizationServer entry. updateAuthorizationReplace fills an AuthorizationBuilder from
 * the old SSID. Then, depending on the RADIUS operation already set on the AuthBuilder, it marks
 * all old servers for removal or only those no longer in the new SSID. The RADIUS operation must
 * therefore be set on the AuthBuilder before that call.
 */
package com.huawei.ap.apssid;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.AuthorizationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.authorization.content.authorization.AuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authorization configuration helper.
 *
 */
public final class AuthorizationUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthorizationUtil.class);

    private AuthorizationUtil() {
    }

    /**
     * <get authorization server ip>
     *
     * @param ssid
     * @return List
     */
    public static List<String> getAuthorizationServerIp(Ssid ssid) {
        // Always returns a new list: it is empty when the SSID has no Auth, no RADIUS or no
        // servers, and duplicates are kept in order.
        List<String> serverIpList = new ArrayList<>();

        if (ssid.getAuth() == null) {
            return serverIpList;
        }
        if (ssid.getAuth().getRadius() == null) {
            return serverIpList;
        }
        List<RadiusAuthServer> radiusAuthServerList = ssid.getAuth().getRadius().getRadiusAuthServer();
        if (!CollectionUtil.isCollectionEmpty(radiusAuthServerList)) {
            for (RadiusAuthServer authServer : radiusAuthServerList) {
                String serverIp = authServer.getIp();

                serverIpList.add(serverIp);
            }
        }
        LOGGER.info("getAuthorizationServerIp serverIpList={}", serverIpList);
        return serverIpList;
    }

    /**
     * <updateAuthorizationReplace>
     *
     * @param authBuilder
     */
    public static void updateAuthorizationReplace(AuthBuilder authBuilder, Ssid newSsid, Ssid oldSsid) {
        AuthorizationBuilder authorizationBuilder = new AuthorizationBuilder();
        // The old SSID's servers are the candidates for deletion.
        configAuthorizationServer(authorizationBuilder, oldSsid);

        // RADIUS removed: every old authorization server goes into the removal set.
        if (OperationBase.Remove.equals(authBuilder.getRadiusOperation())) {
            authBuilder.setAuthorization(authorizationBuilder.build());
            authBuilder.setAuthorizationOperation(OperationBase.Remove);
        } else if (OperationBase.Replace.equals(authBuilder.getRadiusOperation())) {
            List<AuthorizationServer> delAuthorizationServerList = authorizationBuilder.getAuthorizationServer();

            List<String> newAuthorizationServerIpList = getAuthorizationServerIp(newSsid);
            LOGGER.info("updateAuthorizationReplace, newAuthorizationServerIpList={},delAuth={}",
                    newAuthorizationServerIpList, delAuthorizationServerList);

            updateAuthorization(delAuthorizationServerList, newAuthorizationServerIpList, authorizationBuilder);
            authBuilder.setAuthorization(authorizationBuilder.build());
            authBuilder.setAuthorizationOperation(OperationBase.Remove);
            LOGGER.info("updateAuthorizationReplace, authBuilder={}", authBuilder);
        }

    }

    /**
     * Configure Authorization Server
     *
     * @param authorizationBuilder
     */
    public static void configAuthorizationServer(AuthorizationBuilder authorizationBuilder, Ssid ssid) {
        // When the SSID has no server IPs, the builder's server list is not set at all, rather
        // than set to empty.
        List<String> delAuthorizationServerIpList = getAuthorizationServerIp(ssid);
        if (!CollectionUtil.isCollectionEmpty(delAuthorizationServerIpList)) {
            List<AuthorizationServer> authorizationServerList = new ArrayList<>();
            for (String authorizationServerIp : delAuthorizationServerIpList) {
                AuthorizationServerBuilder authorizationServerBuilder = new AuthorizationServerBuilder();
                authorizationServerBuilder.setServerIpAddress(authorizationServerIp);
                authorizationServerList.add(authorizationServerBuilder.build());
            }
            authorizationBuilder.setAuthorizationServer(authorizationServerList);
        }
    }

    private static void updateAuthorization(List<AuthorizationServer> delAuthorizationServerList,
                                     List<String> newAuthorizationServerIpList,
                                     AuthorizationBuilder authorizationBuilder) {
        // The builder is left untouched when there are no old servers.
        if (!CollectionUtil.isCollectionEmpty(delAuthorizationServerList)) {
            List<AuthorizationServer> newDelAuthorizationServerList = new ArrayList<>();
            for (AuthorizationServer authorizationServer : delAuthorizationServerList) {
                // IPs are matched by exact string equality; an empty new list keeps every old
                // server for removal.
                if (CollectionUtil.isCollectionEmpty(newAuthorizationServerIpList)
                        || !newAuthorizationServerIpList.contains(authorizationServer.getServerIpAddress())) {
                    AuthorizationServerBuilder authorizationServerBuilder = new AuthorizationServerBuilder();
                    authorizationServerBuilder.setServerIpAddress(authorizationServer.getServerIpAddress());
                    newDelAuthorizationServerList.add(authorizationServerBuilder.build());
                }
            }
            // If every old IP is still present this sets an empty list, and the caller still emits
            // the authorization with the Remove operation.
            authorizationBuilder.setAuthorizationServer(newDelAuthorizationServerList);
        }
    }
}
