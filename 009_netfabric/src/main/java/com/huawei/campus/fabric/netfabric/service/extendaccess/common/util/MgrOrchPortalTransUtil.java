/*
 * Turns a portal authentication profile entity into generated configuration builder objects and
 * appends the results to lists the caller supplies. getAaaPortalServersBuilder copies one portal
 * server's fields into an AaaPortalServersBuilder. buildPortalServer and buildBackupPortalServer
 * each call it for the primary or the backup server, then rewrite the server IP and URL when IPv6
 * is enabled and the portal is built in. buildPortal runs both with the Remove operation, primary
 * first. The access-profile methods build PortalAccessProfiles entries that reference servers by
 * name, and the only state the class holds is its logger.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.util;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp.PortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp.PortalAccessProfilesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal util
 */
public final class MgrOrchPortalTransUtil {
    /**
     * Used only to log the IPv6 address while building the IPv6 variant of a server entry.
     */
    private static final Logger log = LoggerFactory.getLogger(MgrOrchPortalTransUtil.class);

    /**
     * All members are static, so the class is never instantiated.
     */
    private MgrOrchPortalTransUtil() {
    }

    /**
     * Adds one access profile per server, in input order, named after the server and pointing to
     * that same server name, with the server's operation copied over; an empty list adds nothing.
     */
    public static void buildPortalAccessProfile(
        List<AaaPortalServers> aaaPortalServers, List<PortalAccessProfiles> portalAccessProfiles) {
        for (AaaPortalServers radiusServer : aaaPortalServers) {
            PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
            portalAccessProfilesBuilder.setName(radiusServer.getServerName());
            portalAccessProfilesBuilder.setOperation(radiusServer.getOperation());
            PortalServerBuilder portalServerBuilder = new PortalServerBuilder();
            portalServerBuilder.setPortalServer(radiusServer.getServerName());
            portalAccessProfilesBuilder.setPortalServer(portalServerBuilder.build());
            portalAccessProfiles.add(portalAccessProfilesBuilder.build());
        }
    }

    /**
     * buildBackupPortalServer
     *
     * @param aaaPortalServers     aaaPortalServers
     * @param mgrOrchAuthenProfile mgrOrchAuthenProfile
     * @param enableDtls           enableDtls
     * @param operation            operation
     */
    public static void buildBackupPortalServer(List<AaaPortalServers> aaaPortalServers,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, boolean enableDtls, OperationBase operation) {
        // Without a profile or a backup server nothing is appended, so the caller's list is left
        // unchanged.
        if (null == mgrOrchAuthenProfile || null == mgrOrchAuthenProfile.getBackUpPortalServer()) {
            return;
        }
        MgrOrchPortalServer portalServer = mgrOrchAuthenProfile.getBackUpPortalServer();
        AaaPortalServersBuilder aaaPortalServersBuilder = getAaaPortalServersBuilder(operation, enableDtls,
            portalServer);
        // The built-in flag is boxed; checking it for null before unboxing means an unset flag
        // skips the IPv6 rewrite instead of throwing.
        if (mgrOrchAuthenProfile.isEnableIpv6()
            && null != aaaPortalServersBuilder.isPortalBuiltIn() && aaaPortalServersBuilder.isPortalBuiltIn()) {
            log.info("portalServer.getPortalIpv6 are {}", portalServer.getPortalIpv6());
            if (StringUtil.isNotEmpty(portalServer.getPortalIpv6())) {
                // The server IP becomes the IPv4 and IPv6 addresses joined by a comma, in that
                // order, replacing the single IPv4 value set by getAaaPortalServersBuilder.
                aaaPortalServersBuilder.setServerIp(portalServer.getPortalIp() + "," + portalServer.getPortalIpv6());
                String url = aaaPortalServersBuilder.getUrl();
                // A configured domain is preferred as the URL host; otherwise the IPv6 address is
                // wrapped in square brackets, as a literal IPv6 host in a URL requires.
                String urlIPOrDomain =
                    StringUtil.isNotEmpty(portalServer.getPortalDomain()) ? portalServer.getPortalDomain()
                        : "[" + portalServer.getPortalIpv6() + "]";
                // The scheme is chosen by whether the copied portal URL contains "https" anywhere.
                // https gets port 19008 and http gets port 8445, and the original URL's host, port
                // and path are all discarded.
                if (url.contains("https")) {
                    aaaPortalServersBuilder.setUrl(String.format(Locale.ENGLISH, "https://%s:19008/portal",
                        urlIPOrDomain));
                } else {
                    aaaPortalServersBuilder.setUrl(String.format(Locale.ENGLISH, "http://%s:8445/portal",
                        urlIPOrDomain));
                }
            }
        }
        // The entry is appended whether or not the IPv6 rewrite ran; an empty IPv6 address leaves
        // the IPv4-only values from the builder.
        aaaPortalServers.add(aaaPortalServersBuilder.build());
    }

    /**
     * buildPortalServer
     *
     * @param aaaPortalServers     aaaPortalServers
     * @param mgrOrchAuthenProfile mgrOrchAuthenProfile
     * @param enableDtls           enableDtls
     * @param operation            operation
     */
    public static void buildPortalServer(List<AaaPortalServers> aaaPortalServers,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, boolean enableDtls, OperationBase operation) {
        // Same flow as buildBackupPortalServer but for the primary server; a missing profile or
        // primary server appends nothing.
        if (null == mgrOrchAuthenProfile || null == mgrOrchAuthenProfile.getPortalServer()) {
            return;
        }
        MgrOrchPortalServer portalServer = mgrOrchAuthenProfile.getPortalServer();
        AaaPortalServersBuilder aaaPortalServersBuilder = getAaaPortalServersBuilder(operation, enableDtls,
            portalServer);
        // IPv6 handling applies only when the profile enables IPv6 and the built-in flag is set
        // and true.
        if (mgrOrchAuthenProfile.isEnableIpv6()
            && null != aaaPortalServersBuilder.isPortalBuiltIn() && aaaPortalServersBuilder.isPortalBuiltIn()) {
            log.info("portalServer.getPortalIpv6 are {}", portalServer.getPortalIpv6());
            if (StringUtil.isNotEmpty(portalServer.getPortalIpv6())) {
                // For example, IPv4 address A and IPv6 address B give the server IP "A,B".
                aaaPortalServersBuilder.setServerIp(portalServer.getPortalIp() + "," + portalServer.getPortalIpv6());
                String url = aaaPortalServersBuilder.getUrl();
                String urlIPOrDomain = StringUtil.isNotEmpty(portalServer.getPortalDomain()) ?
                    portalServer.getPortalDomain() : "[" + portalServer.getPortalIpv6() + "]";
                // An existing URL containing "https" is rebuilt as https on port 19008; any other
                // URL becomes http on port 8445, with the domain or bracketed IPv6 as host.
                if (url.contains("https")) {
                    aaaPortalServersBuilder.setUrl(String.format(Locale.ENGLISH, "https://%s:19008/portal",
                        urlIPOrDomain));
                } else {
                    aaaPortalServersBuilder.setUrl(String.format(Locale.ENGLISH, "http://%s:8445/portal",
                        urlIPOrDomain));
                }
            }
        }
        // Appended after the primary's optional rewrite, so callers that also add the backup get
        // the primary first.
        aaaPortalServers.add(aaaPortalServersBuilder.build());
    }

    /**
     * getAaaPortalServersBuilder
     *
     * @param operation operation
     * @param enableDtls enableDtls
     * @param portalServer portalServer
     * @return AaaPortalServersBuilder
     */
    public static AaaPortalServersBuilder getAaaPortalServersBuilder(OperationBase operation,
        boolean enableDtls, MgrOrchPortalServer portalServer) {
        AaaPortalServersBuilder aaaPortalServersBuilder = new AaaPortalServersBuilder();
        // The shared key is wrapped in the generated Password type that the key field requires.
        aaaPortalServersBuilder.setKey(new Password(portalServer.getPortalSharedKey()));
        aaaPortalServersBuilder.setOperation(operation);
        aaaPortalServersBuilder.setPortalTempId(portalServer.getPortalServerId());
        aaaPortalServersBuilder.setServerIp(portalServer.getPortalIp());
        aaaPortalServersBuilder.setServerName(portalServer.getPortalServerName());
        // The port comes from DtlsUtil, combining the DTLS switch, the built-in flag and the
        // configured port number.
        aaaPortalServersBuilder.setServerPort(
            DtlsUtil.buildDtlsPort(enableDtls, portalServer.isPortalBuiltIn(), portalServer.getPortalPortNum()));
        aaaPortalServersBuilder.setUrl(portalServer.getPortalUrl());
        // Wired HTTPS redirect is always set to true, regardless of the source entity.
        aaaPortalServersBuilder.setWiredHttpsRedirect(true);
        aaaPortalServersBuilder.setVpnInstanceName(portalServer.getVpnInstanceName());
        aaaPortalServersBuilder.setSourceInterface(portalServer.getSourceInterface());
        aaaPortalServersBuilder.setPortalBuiltIn(portalServer.isPortalBuiltIn());
        aaaPortalServersBuilder.setControlPoint(portalServer.isControlPoint());
        aaaPortalServersBuilder.setPortalUserSyncEnable(portalServer.isPortalUserSyncEnable());
        // Sync limits are copied only when user sync is enabled; otherwise those fields stay unset
        // on the builder.
        if (portalServer.isPortalUserSyncEnable()) {
            aaaPortalServersBuilder.setSyncMaxTimes(portalServer.getSyncMaxTimes());
            aaaPortalServersBuilder.setSyncInterval(portalServer.getSyncInterval());
        }
        // Backup mode is set only when true; a non-backup server leaves the field unset rather
        // than setting it to false.
        if (portalServer.isBackUpMode()) {
            aaaPortalServersBuilder.setBackupMode(Boolean.TRUE);
        }
        // The builder is returned unbuilt so that callers can still change the server IP and URL
        // before calling build.
        return aaaPortalServersBuilder;
    }

    /**
     * Appends zero, one or two Remove entries: the primary first, then the backup, each skipped if
     * it is absent.
     */
    public static void buildPortal(List<AaaPortalServers> aaaPortalServers,
        MgrOrchAuthenProfile mgrOrchAuthenProfile, boolean enableDtls) {
        MgrOrchPortalTransUtil.buildPortalServer(aaaPortalServers, mgrOrchAuthenProfile, enableDtls,
            OperationBase.Remove);
        MgrOrchPortalTransUtil.buildBackupPortalServer(aaaPortalServers, mgrOrchAuthenProfile, enableDtls,
            OperationBase.Remove);
    }

    /**
     * build PortalAccessProfile parameters for backup server.
     *
     * @param authenProfile authenProfile
     * @param portalAccessProfiles parameters list of PortalAccessProfiles.
     */
    public static void buildPortalAccessProfile4Backup(MgrOrchAuthenProfile authenProfile,
        List<PortalAccessProfiles> portalAccessProfiles) {
        // Unlike the server builders, this method reads the profile without a null check, so the
        // profile must be non-null; a missing portal access configuration appends nothing.
        if (null == authenProfile.getPortalAccess()) {
            return;
        }
        PortalAccessProfilesBuilder portalAccessProfilesBuilder = new PortalAccessProfilesBuilder();
        portalAccessProfilesBuilder.setName(authenProfile.getPortalAccess().getName());
        // The operation is always Remove, whatever the profile holds.
        portalAccessProfilesBuilder.setOperation(OperationBase.Remove);
        PortalServerBuilder portalServerBuilder = new PortalServerBuilder();
        portalServerBuilder.setPortalServer(authenProfile.getPortalAccess().getPortalName());
        // A single profile entry carries both the primary and the backup portal server names,
        // unlike buildPortalAccessProfile, which references only one server per entry.
        portalServerBuilder.setBakPortalServer(authenProfile.getPortalAccess().getBackupPortalName());
        portalAccessProfilesBuilder.setPortalServer(portalServerBuilder.build());
        portalAccessProfiles.add(portalAccessProfilesBuilder.build());
    }
}
