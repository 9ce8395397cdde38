// Joins part 002 (device-config handlers) to the start.
package net.campusctl.app;

import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.common.ipv6.Ipv6Handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Registers part 002's handler package with the config framework stand-in, as DeviceAdapterPkgProvider does
 * once it builds (it waits in 002's excludes for the AP, switch, firewall and AR families it also starts).
 */
@Configuration
public class Part002 implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger LOG = LoggerFactory.getLogger(Part002.class);

    @Autowired
    private ConfigPackageService adapterPkgSvr;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        adapterPkgSvr.registerBusinessConfigPackageService(
            Ipv6Handler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        LOG.info("part 002 (device-config handlers) joined");
    }
}
