// Joins part 003 (the RADIUS/AAA core library) to the start.
package net.campusctl.app;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.servicecommapi.userinfo.client.api.UserBlacklistInternal;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersInputDto;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.compoent.aaa.min.entity.UserBlacklistCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.cachehelper.AccessRecordsCacheHelper;
import com.huawei.campus.radius.authentication.dao.cachehelper.AccountLockCacheHelper;
import com.huawei.campus.radius.authentication.dao.cachehelper.DeviceStatusCacheHelper;
import com.huawei.campus.radius.authentication.dao.cachehelper.PortalMacFirstCacheHelper;
import com.huawei.campus.radius.authentication.dao.cachehelper.VpnAuthCacheHelper;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campus.radius.securitycenter.dmq.SecurityCenterApiImpl;
import com.huawei.campus.radiusserver.spi.cron.api.IOneHourCronApi;
import com.huawei.campus.radiusserver.spi.cron.service.OneHourCronListenerProcessMgr;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ws.rs.Path;

import net.campusctl.stubs.CertificateManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Declares AAAUtilProvider, whose @PostConstruct start() registers 003's entities, loads the caches, the RADIUS
 * dictionary (configuration/dictionary/main.dictionary) and starts the schedules; its @PreDestroy stop() ends them.
 */
@Configuration
public class Part003 {
    @Bean
    public AAAUtilProvider aaaUtilProvider() {
        return new AAAUtilProvider();
    }

    /** The RADIUS server's hourly beat calls each IOneHourCronApi bean (the AD computer mappings' aging). */
    @Autowired
    public void oneHourCron(List<IOneHourCronApi> listeners) {
        OneHourCronListenerProcessMgr.getInstance().registerListeners(listeners);
    }

    /**
     * The security centre's baseline-change consumer, which the queue stand-in subscribes to
     * topic_campus_securitycenter_events like 001's and 003's other DmqConsumerFactory consumers.
     */
    @Bean
    public SecurityCenterApiImpl securityCenterApi() {
        return new SecurityCenterApiImpl();
    }

    /**
     * The blacklist cache that the account service fills and 003 reads first (UserBlackListApiUtils), keyed
     * "<userId>#<terminal>": a missing entry is loaded from the account service's blacklist under that key.
     */
    @Bean
    public DefaultCacheHelper<String, UserBlacklistCacheEntity> userBlacklistCache(UserBlacklistInternal accounts) {
        return new DefaultCacheHelper<>(new CacheConfig("ac_campus_usermgr_userblacklist",
            UserBlacklistCacheEntity.class, null)) {
            @Override
            public UserBlacklistCacheEntity load(String key) {
                QueryBlacklistUsersInputDto input = new QueryBlacklistUsersInputDto();
                input.setBlacklistUserId(key);
                try {
                    return accounts.queryUserBlacklist(input).getBlacklistUserDto().stream().findFirst().map(dto -> {
                        UserBlacklistCacheEntity entry = new UserBlacklistCacheEntity();
                        entry.setUserId(dto.getUserId());
                        entry.setLockType(dto.getLockType());
                        return entry;
                    }).orElse(null);
                } catch (ServiceException e) {
                    throw new IllegalStateException("Failed to load the blacklist entry from the account service", e);
                }
            }
        };
    }

    /**
     * Attaches the helpers of 003's caches (a helper attaches itself when created): a miss of the temporary-data caches
     * loads the row of the temporary-data table, and a miss of the portal MAC-first cache the stored terminal's row
     * (a helper of its own on the table's entity: the one of getInstance() names the cache entry class as that).
     */
    @PostConstruct
    public void startCaches() {
        AccessRecordsCacheHelper.getInstance();
        AccountLockCacheHelper.getInstance();
        VpnAuthCacheHelper.getInstance();
        DeviceStatusCacheHelper.getInstance();
        new PortalMacFirstCacheHelper(new CacheConfig(PortalMacFirstCacheEntity.CACHE_NAME,
            PortalMacFirstCacheEntity.class, PortalMacFirstEntity.class));
    }

    /**
     * The certificate manager's paths, which CertMgmtSchedule calls at the REST address: it presets the
     * server certificate from etc/ssl/common_cert (server.p12, cert_pwd) and writes the radius.p12 it gets back.
     */
    @Path("/rest/snbcertmgmt/v1")
    public static class CertificateManagerPaths extends CertificateManager {
    }
}
