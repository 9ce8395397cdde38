// Joins part 011 (virtual network) to the start: the device side's orchestrator services that it looks up.
package net.campusctl.app;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.fabric.virtual.network.dao.cache.entity.VNCacheEntity;
import com.huawei.campus.fabric.virtual.network.dao.cache.helper.VNCacheHelper;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.controller.gtm.entity.GlobalTrans;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import net.campusctl.deviceside.DeviceSideOrchestrator;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * The provider (a @Component) is started by the component manager after 010's. The logical-network orchestrator
 * that 011 deploys virtual networks through is in none of the parts: this hands 011 the device side's stand-ins.
 */
@Configuration
public class Part011 {
    private static final Logger LOG = LoggerFactory.getLogger(Part011.class);

    @Autowired
    private VirtualNetworkServiceProvider provider;

    @PostConstruct
    public void start() {
        DeviceSideOrchestrator.register(provider);
        // the table the provider's restart reads for unfinished distributed transactions
        HWHibernateUtil.addAnnotatedClass(GlobalTrans.class);
        // the VN cache's helper, through which VNCacheUtil converts the deployed VNs' devices to entries
        new VNCacheHelper(new CacheConfig(VNCacheEntity.CACHE_NAME, VNCacheEntity.class, VNAuthDeviceEntity.class));
        LOG.info("part 011 (virtual network) joined");
    }
}
