// Joins part 009 (net fabric) to the start: the device side's logic-switch RPC service that it looks up.
package net.campusctl.app;

import com.huawei.campus.fabric.netfabric.component.activator.NetFabricServiceActivator;

import net.campusctl.deviceside.DeviceSideLogicSwitchsService;

import javax.annotation.PostConstruct;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * The activator (a @Component) is started by the component manager and registers 009's nine RPC services. 009 looks
 * the controller's logic-switch service up through its own component: this hands it the device side's stand-in.
 */
@Configuration
public class Part009 {
    private static final Logger LOG = LoggerFactory.getLogger(Part009.class);

    @Autowired
    private NetFabricServiceActivator activator;

    @PostConstruct
    public void start() {
        activator.registerRpcService(HuaweiAcIapiSvoLogicSwitchsService.class, new DeviceSideLogicSwitchsService());
        LOG.info("part 009 (net fabric) joined");
    }
}
