/*
 * Adds the common-module topic subscriptions to the given ConfigBaseListenerService. Callers reach
 * a single eagerly created instance through getInstance. The class keeps no other state, so
 * everything registered lives in the listener service passed in. addTopicTasks delegates to
 * addCommonTopicTasks, which makes seventeen addTopicTask calls; each pairs a factory class's
 * static topic list with a new instance of that class. DeviceAdapterPkgProvider calls this before
 * the device-specific subscriptions in DeviceAdapterPkgProviderUtil.
 */
package com.huawei.provider;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.common.acfit.dmq.FitApDmqConsumerFactory;
import com.huawei.common.aclprofile.AclTemplateListenerTaskFactory;
import com.huawei.common.board.BoardOperateTaskFactory;
import com.huawei.common.bootrom.dmq.BootRomConfigTaskFactory;
import com.huawei.common.customapp.dmq.CustomAppChangeListenerTaskFactory;
import com.huawei.common.devicemgrauth.ProfileListenerTaskFactory;
import com.huawei.common.devicemgrauth.SourceIpListenerTaskFactory;
import com.huawei.common.devicevlan.task.DeviceVlanDeviceMgrListenerTaskFactory;
import com.huawei.common.flowqueueprofile.dmq.FlowQueueProfileChangeListenerTaskFactory;
import com.huawei.common.mgrvlan.FixIpRangeChangeTaskFactory;
import com.huawei.common.profilerel.ProfileRelDeviceMgrListenerTaskFactory;
import com.huawei.common.sysname.SysnameDeviceMgrListenerTaskFactory;
import com.huawei.common.tacacs.TacacsTemplateListenerTaskFactory;
import com.huawei.common.tenantlistenlmpl.TenantListenImplFactory;
import com.huawei.common.timezone.TimeSyncCopyConfigDmqTaskFactory;
import com.huawei.common.urlcategoryprofile.UrlCategoryListenerTaskFactory;
import com.huawei.lsw.lswinterface.notify.LswinterfaceConsumerFactory;

/**
 * DeviceAdapterPkgProviderCommonUtil
 *
 */
public final class DeviceAdapterPkgProviderCommonUtil {
    /**
     * Built during class initialization, so getInstance never returns null and needs no locking.
     */
    private static final DeviceAdapterPkgProviderCommonUtil DEVICE_ADAPTER_PKG_PROVIDER_COMMON_UTIL =
            new DeviceAdapterPkgProviderCommonUtil();

    /**
     * Private, so the static field holds the only instance.
     */
    private DeviceAdapterPkgProviderCommonUtil() {
    }

    /**
     * 获取单例类实例
     *
     * @return 实例
     */
    public static DeviceAdapterPkgProviderCommonUtil getInstance() {
        return DEVICE_ADAPTER_PKG_PROVIDER_COMMON_UTIL;
    }

    /**
     * 订阅topic
     *
     * @param configBaseListener configBaseListener
     */
    public void addTopicTasks(ConfigBaseListenerService configBaseListener) {
        // Common modules
        addCommonTopicTasks(configBaseListener);

    }

    /**
     * Calls run straight through in source order. A throw from any getTopicList or factory
     * constructor leaves every later factory in this method unregistered.
     */
    private void addCommonTopicTasks(ConfigBaseListenerService configBaseListener) {
        // Each call uses the same class for both the topic list and the task factory, so a topic
        // list always goes with its matching factory.
        configBaseListener.addTopicTask(SysnameDeviceMgrListenerTaskFactory.getTopicList(),
                new SysnameDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ProfileRelDeviceMgrListenerTaskFactory.getTopicList(),
                new ProfileRelDeviceMgrListenerTaskFactory());
        // Every call builds a new factory instance, so calling addTopicTasks twice passes a second
        // set of instances rather than reusing the first.
        configBaseListener.addTopicTask(FitApDmqConsumerFactory.getTopicList(), new FitApDmqConsumerFactory());
        configBaseListener.addTopicTask(TimeSyncCopyConfigDmqTaskFactory.getTopicList(),
                new TimeSyncCopyConfigDmqTaskFactory());
        configBaseListener.addTopicTask(BootRomConfigTaskFactory.getTopicList(), new BootRomConfigTaskFactory());
        configBaseListener.addTopicTask(BoardOperateTaskFactory.getTopicList(), new BoardOperateTaskFactory());
        configBaseListener.addTopicTask(DeviceVlanDeviceMgrListenerTaskFactory.getTopicList(),
                new DeviceVlanDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(TenantListenImplFactory.getTopicList(), new TenantListenImplFactory());
        configBaseListener.addTopicTask(FixIpRangeChangeTaskFactory.getTopicList(), new FixIpRangeChangeTaskFactory());
        configBaseListener.addTopicTask(CustomAppChangeListenerTaskFactory.getTopicList(),
                new CustomAppChangeListenerTaskFactory());
        configBaseListener.addTopicTask(FlowQueueProfileChangeListenerTaskFactory.getTopicList(),
                new FlowQueueProfileChangeListenerTaskFactory());
        // LswinterfaceConsumerFactory is registered here among the common tasks, while the other
        // Lsw factories go through addLswTopicTasks in DeviceAdapterPkgProviderUtil.
        configBaseListener.addTopicTask(LswinterfaceConsumerFactory.getTopicList(), new LswinterfaceConsumerFactory());
        configBaseListener.addTopicTask(AclTemplateListenerTaskFactory.getTopicList(),
                new AclTemplateListenerTaskFactory());
        // ProfileListenerTaskFactory and SourceIpListenerTaskFactory both come from the
        // devicemgrauth package, but each is registered as a separate task with its own topic
        // list.
        configBaseListener.addTopicTask(ProfileListenerTaskFactory.getTopicList(), new ProfileListenerTaskFactory());
        configBaseListener.addTopicTask(UrlCategoryListenerTaskFactory.getTopicList(),
                new UrlCategoryListenerTaskFactory());
        configBaseListener.addTopicTask(SourceIpListenerTaskFactory.getTopicList(),
                new SourceIpListenerTaskFactory());
        // This is the last registration. A new common factory goes in this method and follows the
        // same pattern of topic list plus new instance.
        configBaseListener.addTopicTask(TacacsTemplateListenerTaskFactory.getTopicList(),
                new TacacsTemplateListenerTaskFactory());
    }
}
