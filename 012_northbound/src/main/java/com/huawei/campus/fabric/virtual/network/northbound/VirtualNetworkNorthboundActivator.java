/*
 * Publishes the virtual-network northbound services to static factories so that code without
 * Spring injection can reach them. Spring builds the component through its constructor, which
 * stores the eight service references, and then calls start() once, which passes each stored
 * reference to its matching factory setter. Callers of those factories therefore get the services
 * only after start() has run. getRpcService is a separate static lookup that fetches an RPC
 * service from the component registered as virtual-network in the ComponentStorage singleton.
 */
package com.huawei.campus.fabric.virtual.network.northbound;

import com.huawei.campus.fabric.device.vn.info.northbound.api.DevVNInfoNorthboundService;
import com.huawei.campus.fabric.device.vn.info.northbound.service.factories.DevVNInfoNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SegmentNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.SubnetNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.UserAccessNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VNTopoNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VirtualNetworkNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.api.VlanPoolNorthboundService;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.SegmentNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.SubnetNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.UserAccessNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VNTopoNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VirtualNetworkNorthboundServiceFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.service.factories.VlanPoolNorthboundServiceFactory;
import com.huawei.campus.virtual.multicast.yaml.api.VirtualMulticastUiService;
import com.huawei.campus.virtual.multicast.yaml.service.factories.VirtualMulticastUiServiceFactory;
import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import javax.annotation.PostConstruct;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("FabricService_VNNorthboundActivator")
public class VirtualNetworkNorthboundActivator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkNorthboundActivator.class);
    /**
     * These fields are set only by the constructor and read only by start(). They are not exposed
     * anywhere else, so their one job is to carry the injected services until start() hands them
     * to the factories.
     */
    private UserAccessNorthboundService userAccessNorthboundService;
    private SegmentNorthboundService segmentNorthboundService;
    private SubnetNorthboundService subnetNorthboundService;
    private VirtualNetworkNorthboundService virtualNetworkNorthboundService;
    private VNTopoNorthboundService vnTopoNorthboundService;
    private DevVNInfoNorthboundService devVNInfoNorthboundService;
    private VirtualMulticastUiService virtualMulticastUiService;

    private VlanPoolNorthboundService vlanPoolNorthboundService;

    /**
     * 返回接口对应的RPC Service给北向接口
     *
     * @param rpcService : 接口，属于virtual-network组件
     * @param <T> :服务
     * @return : 服务实例
     * @throws BaseException 组件不存在时抛出
     */
    public static <T extends RpcService> T getRpcService(Class<T> rpcService) throws BaseException {
        // The component is looked up by name on every call; nothing is cached here.
        ComponentService component = ComponentStorage.getInstance().getComponentByComponentName("virtual-network");
        // A missing component is reported as a BusinessException, so the null never reaches the
        // getRpcService call below, where it would fail with a NullPointerException.
        if (component == null) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // The cast to T is unchecked: the Class argument only selects the service and the type of
        // the result is not verified here.
        return (T) component.getRpcService(rpcService);
    }

    /**
     * 初始化转换类内service
     */
    @PostConstruct
    public void start() {
        LOGGER.info("Begin to init VirtualNetworkNorthboundActivator.");
        // Each setter receives whatever the constructor stored, so a null injection is passed on
        // unchanged to that factory. start() relies on the constructor having run first, which
        // Spring ensures for @PostConstruct methods.
        UserAccessNorthboundServiceFactory.setUserAccessNorthbound(userAccessNorthboundService);
        SegmentNorthboundServiceFactory.setSegmentNorthbound(segmentNorthboundService);
        SubnetNorthboundServiceFactory.setSubnetNorthbound(subnetNorthboundService);
        VirtualNetworkNorthboundServiceFactory.setVirtualNetworkNorthbound(virtualNetworkNorthboundService);
        VNTopoNorthboundServiceFactory.setVNTopoNorthbound(vnTopoNorthboundService);
        DevVNInfoNorthboundServiceFactory.setDevVNInfoNorthbound(devVNInfoNorthboundService);
        VirtualMulticastUiServiceFactory.setVirtualMulticastUi(virtualMulticastUiService);
        VlanPoolNorthboundServiceFactory.setVlanPoolNorthbound(vlanPoolNorthboundService);
    }

    /**
     * 注入需要的service
     *
     * @param userAccessNorthboundService 用接入管理service
     * @param segmentNorthboundService    segment管理service
     * @param subnetNorthboundService     子网管理service
     * @param virtualNetworkNorthboundService 虚拟网络管理service
     * @param vnTopoNorthboundService     虚拟网络视图管理service
     * @param devVNInfoNorthboundService  设备虚拟网络信息查询预览service
     * @param virtualMulticastUiService   跨fabric组播service
     * @param vlanPoolNorthboundService   Vlan地址池service
     */
    public VirtualNetworkNorthboundActivator(
            UserAccessNorthboundService userAccessNorthboundService,
            SegmentNorthboundService segmentNorthboundService,
            SubnetNorthboundService subnetNorthboundService,
            VirtualNetworkNorthboundService virtualNetworkNorthboundService,
            VNTopoNorthboundService vnTopoNorthboundService,
            DevVNInfoNorthboundService devVNInfoNorthboundService,
            VirtualMulticastUiService virtualMulticastUiService,
            VlanPoolNorthboundService vlanPoolNorthboundService) {
        // These are plain assignments; no validation or use happens until start().
        this.userAccessNorthboundService = userAccessNorthboundService;
        this.segmentNorthboundService = segmentNorthboundService;
        this.subnetNorthboundService = subnetNorthboundService;
        this.virtualNetworkNorthboundService = virtualNetworkNorthboundService;
        this.vnTopoNorthboundService = vnTopoNorthboundService;
        this.devVNInfoNorthboundService = devVNInfoNorthboundService;
        this.virtualMulticastUiService = virtualMulticastUiService;
        this.vlanPoolNorthboundService = vlanPoolNorthboundService;
    }
}
