/*
 * Turns a stored relay template entity, fetched by id, into a RadiusRelayTemplate that holds a
 * send policy and authentication and accounting server lists sorted by priority. Built templates
 * stay in a static loading cache for 30 seconds after loading, so repeated lookups of one id in
 * that window return one shared instance to all threads. The public build call also puts its
 * result in a thread-local. attainRadiusRelayTemplate later hands that value out once on the same
 * thread, and clearRadiusRelayThreadLocal discards it without reading it.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscfg.radiusserver.spi.entity.RadiusRelayTemplateEntity;
import com.huawei.campus.accesscfg.radiusserver.spi.util.RadiusRelayTemplateEntityUtil;
import com.huawei.campus.account.internal.radiusrelay.client.model.RadiusRelayServerBean;
import com.huawei.campus.radius.proxy.LoadBalanceType;
import com.huawei.campus.radius.proxy.RadiusRelayServer;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campus.radius.proxy.RadiusSendPolicy;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Build RadiusRelayTemplate.
 *
 */
public final class ProxyTemplateBuilder {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyTemplateBuilder.class);

    /**
     * Factor applied to the configured resend interval in buildRadiusSendPolicy.
     */
    private static final long MILLISECOND = 1000L;
    /**
     * Seconds a cached template lives after it was loaded, whether or not it is read in between.
     */
    private static final Integer EXPIRE_TIME = 30;

    /**
     * Orders servers by ascending priority value, so priority 1 comes before 5. Collections.sort
     * is stable, so servers with equal priorities keep their configured order.
     */
    private static final Comparator<RadiusRelayServer> AUTH_POLICY_COMPARATOR = new Comparator<RadiusRelayServer>() {
        @Override
        public int compare(RadiusRelayServer o1, RadiusRelayServer o2) {
            return Long.compare(o1.getPriority(), o2.getPriority());
        }
    };
    /**
     * Per-thread slot that links buildRadiusRelayTemplate(String) to attainRadiusRelayTemplate; it
     * holds at most one template per thread.
     */
    private static ThreadLocal<RadiusRelayTemplate> threadLocal = new ThreadLocal<RadiusRelayTemplate>();

    /**
     * Soft values let the garbage collector drop entries under memory pressure, and the next get
     * then reloads the template from the entity store.
     */
    private static final LoadingCache<String, RadiusRelayTemplate> LOADING_CACHE_PROXY_TEMPLATE =
            CacheBuilder.newBuilder().softValues().expireAfterWrite(EXPIRE_TIME, TimeUnit.SECONDS)
                    .build(new CacheLoader<String, RadiusRelayTemplate>() {
                        @Override
                        public RadiusRelayTemplate load(String proxyId) {
                            RadiusRelayTemplateEntity templateByIdOutput = getTemplateByIdOutput(proxyId);
                            // A Guava loader that returns null makes get throw
                            // InvalidCacheLoadException, so an unknown id is never cached and is
                            // looked up again on every call.
                            if (templateByIdOutput == null) {
                                return null;
                            }
                            return buildRadiusRelayTemplate(templateByIdOutput, proxyId);
                        }
                    });

    private ProxyTemplateBuilder() {

    }

    /**
     * Clear thread local cache.
     */
    public static void clearRadiusRelayThreadLocal() {
        // Pooled threads are reused, so a template left here would otherwise be visible to the
        // next task that runs on this thread.
        threadLocal.remove();
    }

    /**
     * Ready RadiusRelayTemplate by template id.
     *
     * @param proxyId
     *            : template id
     * @return the template, or null if it cannot be loaded
     */
    public static RadiusRelayTemplate buildRadiusRelayTemplate(String proxyId) {
        try {
            // Loads on a miss or after expiry; concurrent misses for the same id wait on a single
            // load.
            RadiusRelayTemplate radiusRelayTemplate = LOADING_CACHE_PROXY_TEMPLATE.get(proxyId);
            // Reached only when the lookup succeeds; the failure path below leaves the
            // thread-local as it was.
            threadLocal.set(radiusRelayTemplate);
            return radiusRelayTemplate;
        } catch (ExecutionException | CacheLoader.InvalidCacheLoadException e) {
            LOGGER.error("Can't get RadiusProxyTemplate by proxyId {}", proxyId);
            return null;
        }
    }

    /**
     * Copies the entity fields into a fresh template; the id comes from the caller, not from the
     * entity.
     */
    private static RadiusRelayTemplate buildRadiusRelayTemplate(RadiusRelayTemplateEntity templateByIdOutput,
            String templateId) {
        RadiusRelayTemplate radiusRelayTemplate = new RadiusRelayTemplate();
        radiusRelayTemplate.setId(templateId);
        radiusRelayTemplate.setName(templateByIdOutput.getName());
        radiusRelayTemplate.setDescription(templateByIdOutput.getDescription());
        radiusRelayTemplate.setRadiusSendPolicy(buildRadiusSendPolicy(templateByIdOutput));
        List<RadiusRelayServer> radiusAuthRelayServers = buildRadiusAuthServer(templateByIdOutput);
        List<RadiusRelayServer> radiusAccRelayServers = buildRadiusAccServer(templateByIdOutput);
        radiusRelayTemplate.setAuthServerList(radiusAuthRelayServers);
        radiusRelayTemplate.setAccServerList(radiusAccRelayServers);
        radiusRelayTemplate.setForwardType(templateByIdOutput.getForwardType());
        radiusRelayTemplate.setMacFirstAuth(templateByIdOutput.isMacFirstAuth());
        radiusRelayTemplate.setMacFirstAccounting(templateByIdOutput.isMacFirstAccounting());
        radiusRelayTemplate.setMacFirstMatchAuthRule(templateByIdOutput.isMacFirstMatchAuthRule());
        return radiusRelayTemplate;
    }

    /**
     * Attain RadiusRelayTemplate.
     *
     * @return : <RadiusRelayTemplate>
     */
    public static RadiusRelayTemplate attainRadiusRelayTemplate() {
        // Reads the value stored by the last successful buildRadiusRelayTemplate call on this
        // thread.
        RadiusRelayTemplate radiusRelayTemplate = threadLocal.get();
        if (null == radiusRelayTemplate) {
            LOGGER.error("cannot get RadiusRelayTemplate by threadLocal.maybe not build before.");
            return null;
        }
        // Consumes the value, so a second call without a new build returns null and logs an error.
        threadLocal.remove();
        return radiusRelayTemplate;
    }

    /**
     * Returns the entity, or null when none exists for the id.
     */
    private static RadiusRelayTemplateEntity getTemplateByIdOutput(String radiusProxyId) {
        RadiusRelayTemplateEntity result = getFuture(radiusProxyId);
        if (checkFutureExist(result)) {
            return result;
        }
        return null;
    }

    private static RadiusRelayTemplateEntity getFuture(String radiusProxyId) {
        return RadiusRelayTemplateEntityUtil.getRadiusRelayTemplateEntityById(radiusProxyId);
    }

    private static boolean checkFutureExist(RadiusRelayTemplateEntity result) {
        return result != null;
    }

    private static RadiusSendPolicy buildRadiusSendPolicy(RadiusRelayTemplateEntity templateByIdOutput) {
        RadiusSendPolicy radiusSendPolicy = new RadiusSendPolicy();
        radiusSendPolicy.setLoadBalanceType(
                templateByIdOutput.getLoadBalanceType() == 0 ? LoadBalanceType.BACKUP : LoadBalanceType.POLLING);
        radiusSendPolicy.setReSendTimes(templateByIdOutput.getReSendTimes());
        // Scales the stored interval by 1000, so a stored value of 3 becomes 3000.
        radiusSendPolicy.setReSendInterval(templateByIdOutput.getReSendInterval() * MILLISECOND);
        return radiusSendPolicy;
    }

    private static List<RadiusRelayServer> buildRadiusAuthServer(RadiusRelayTemplateEntity templateByIdOutput) {
        // Each configured auth server becomes one RadiusRelayServer of type 1, and the list is
        // then sorted by priority.
        List<RadiusRelayServerBean> authServers = templateByIdOutput.getAuthServer();
        List<RadiusRelayServer> radiusAuthRelayServers = new ArrayList<>();
        for (RadiusRelayServerBean authServer : authServers) {
            String psk = authServer.getSharedKey();
            RadiusRelayServer radiusRelayServer = buildOneRadiusRelayServer(authServer.getIp(), authServer.getPort(), 1,
                    authServer.getPriority(), psk);
            radiusAuthRelayServers.add(radiusRelayServer);
        }
        Collections.sort(radiusAuthRelayServers, AUTH_POLICY_COMPARATOR);
        return radiusAuthRelayServers;
    }

    /**
     * Type marks which list a server belongs to: the two builders pass 1 for authentication and 2
     * for accounting.
     */
    private static RadiusRelayServer buildOneRadiusRelayServer(String ip, String port, int type, int priority,
            String psk) {
        RadiusRelayServer radiusRelayServer = new RadiusRelayServer();
        radiusRelayServer.setIp(ip);
        radiusRelayServer.setPort(port);
        radiusRelayServer.setType(type);
        radiusRelayServer.setPriority(priority);
        radiusRelayServer.setShareKeyStr(psk);
        return radiusRelayServer;
    }

    private static List<RadiusRelayServer> buildRadiusAccServer(RadiusRelayTemplateEntity templateByIdOutput) {
        List<RadiusRelayServer> radiusAccRelayServers = new ArrayList<>();
        List<RadiusRelayServerBean> accountingServers = templateByIdOutput.getAccountingServer();
        // An empty accounting list yields an empty result rather than an error.
        if (!CollectionUtil.isCollectionEmpty(accountingServers)) {
            for (RadiusRelayServerBean accountingServer : accountingServers) {
                String psk = accountingServer.getSharedKey();
                RadiusRelayServer radiusRelayServer = buildOneRadiusRelayServer(accountingServer.getIp(),
                        accountingServer.getPort(), 2, accountingServer.getPriority(), psk);
                radiusAccRelayServers.add(radiusRelayServer);
            }
            Collections.sort(radiusAccRelayServers, AUTH_POLICY_COMPARATOR);
        }
        return radiusAccRelayServers;
    }
}
