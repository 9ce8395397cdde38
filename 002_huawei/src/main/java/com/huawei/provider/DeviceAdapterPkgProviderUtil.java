/*
 * Adds the device-specific topic subscriptions for the ap, lsw, ar and fw package groups to a
 * ConfigBaseListenerService, after the common ones added by DeviceAdapterPkgProviderCommonUtil.
 * Callers reach one eagerly built instance through getInstance. addTopicTasks fans out to one
 * private method per group, and the ap group first runs its ssid subgroup. Each method makes
 * addTopicTask calls that pair a factory class's static topic list with a new instance of that
 * class, thirty-four in all. No state is kept between calls, so everything registered lives in the
 * listener service passed in.
 */
package com.huawei.provider;

import com.huawei.ap.apdhcp.ApDhcpDeviceMgrListenerTaskFactory;
import com.huawei.ap.apmesh.dmq.ApmeshDeviceMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidCertificationChangeListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidDeviceGroupMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidDeviceMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidProfileMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidRadioCountryChangeListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidTagChangeListenerTaskFactory;
import com.huawei.ap.apssid.listener.DeviceAddToSiteListenerTaskFactory;
import com.huawei.ap.apssid.listener.DeviceRemovedFromSiteListenerTaskFactory;
import com.huawei.ap.apssid.listener.EscapeTemplateListenerTaskFactory;
import com.huawei.ap.apssid.listener.SoftgreTemplateListenerTaskFactory;
import com.huawei.ap.apvpn.ApVpnProposalChangeListenerFactory;
import com.huawei.ap.calibratefinish.CalibrateDeviceMgrListenerTaskFactory;
import com.huawei.ap.calibratefinish.CalibrateFinishListenerTaskFactory;
import com.huawei.ap.radio.RadioDeviceMgrListenerTaskFactory;
import com.huawei.ap.radio.RadioDeviceRemoveFromSiteListenerTaskFactory;
import com.huawei.ap.roaminggroup.RgDeviceMgrListenerTaskFactory;
import com.huawei.ap.wids.listener.ApWidsDeviceMgrListenerTaskFactory;
import com.huawei.ar.arssid.ArSsidCertificationChangeListenerTaskFactory;
import com.huawei.ar.arssid.ArSsidProfileEventTaskFactory;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.fw.fwdns.FwDnsNetcfgListenerTaskFactory;
import com.huawei.fw.fwhrp.FwHrpStatusDeviceOnlineListenerTaskFactory;
import com.huawei.fw.fwssid.FwSsidProfileMgrListenerTaskFactory;
import com.huawei.fw.fwvpn.FwVpnConfigChangeListenerTaskFactory;
import com.huawei.fw.fwvpn.FwVpnDeviceMgrListenerTaskFactory;
import com.huawei.fw.fwvpn.FwVpnUplinkChangeListenerTaskFactory;
import com.huawei.fw.fwvpn.VpnProposalChangeListenerTaskFactory;
import com.huawei.lsw.ifgroupspeed.task.IfGroupSpeedStackListenerTaskFactory;
import com.huawei.lsw.lswstaticmac.LswInterfaceChangeListenerTaskFactory;
import com.huawei.lsw.lswstp.LswStpDeviceMgrListenerTaskFactory;
import com.huawei.lsw.lswstp.mq.LswStpStackListenerTaskFactory;
import com.huawei.lsw.lswstpprotection.LswStpProtectionDeviceMgrListenerFactory;
import com.huawei.lsw.trafficpolicy.LswTrafficPolicyProfileEventTaskFactory;

/**
 * DeviceAdapterPkgProviderUtil
 *
 */
public final class DeviceAdapterPkgProviderUtil {
    /**
     * Created when the class is initialized, with no lazy path, so concurrent first calls to
     * getInstance see the same instance.
     */
    private static final DeviceAdapterPkgProviderUtil DEVICE_ADAPTER_PKG_PROVIDER_UTIL =
            new DeviceAdapterPkgProviderUtil();

    /**
     * Private, which leaves the static field as the only way to obtain an instance.
     */
    private DeviceAdapterPkgProviderUtil() {
    }

    /**
     * 获取单例类实例
     *
     * @return 实例
     */
    public static DeviceAdapterPkgProviderUtil getInstance() {
        return DEVICE_ADAPTER_PKG_PROVIDER_UTIL;
    }

    /**
     * 订阅topic
     *
     * @param configBaseListener configBaseListener
     */
    public void addTopicTasks(ConfigBaseListenerService configBaseListener) {
        // Groups run in the order ap, lsw, ar, fw, which differs from the order in which the group
        // methods are declared below. An exception in one group stops every group after it.
        addApTopicTasks(configBaseListener);
        addLswTopicTasks(configBaseListener);
        addArTopicTasks(configBaseListener);
        addFwTopicTasks(configBaseListener);
    }

    /**
     * Runs the ten ssid registrations first and then nine further ap registrations, giving
     * nineteen in this group.
     */
    private void addApTopicTasks(ConfigBaseListenerService configBaseListener) {
        addApSsidTopicTasks(configBaseListener);
        configBaseListener.addTopicTask(ApmeshDeviceMgrListenerTaskFactory.getTopicList(),
                new ApmeshDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ApVpnProposalChangeListenerFactory.getTopicList(),
                new ApVpnProposalChangeListenerFactory());
        configBaseListener.addTopicTask(RadioDeviceMgrListenerTaskFactory.getTopicList(),
                new RadioDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(RgDeviceMgrListenerTaskFactory.getTopicList(),
                new RgDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ApWidsDeviceMgrListenerTaskFactory.getTopicList(),
                new ApWidsDeviceMgrListenerTaskFactory());
        // Separate from RadioDeviceMgrListenerTaskFactory above, so radio handling is subscribed
        // under two independent topic lists.
        configBaseListener.addTopicTask(RadioDeviceRemoveFromSiteListenerTaskFactory.getTopicList(),
                new RadioDeviceRemoveFromSiteListenerTaskFactory());
        configBaseListener.addTopicTask(ApDhcpDeviceMgrListenerTaskFactory.getTopicList(),
                new ApDhcpDeviceMgrListenerTaskFactory());
        // The two calibration factories sit together at the end of the ap group.
        // CalibrateProcessBatchServiceImpl, which shares their package, is registered with
        // BatchStoreSchedule in DeviceAdapterPkgProvider before this method runs.
        configBaseListener.addTopicTask(CalibrateDeviceMgrListenerTaskFactory.getTopicList(),
                new CalibrateDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(CalibrateFinishListenerTaskFactory.getTopicList(),
                new CalibrateFinishListenerTaskFactory());
    }

    /**
     * Holds only factories from the apssid listener package, kept apart from addApTopicTasks. The
     * site add and removal factories and the escape and softgre template factories come from that
     * package and are grouped here with the ssid ones.
     */
    private void addApSsidTopicTasks(ConfigBaseListenerService configBaseListener) {
        configBaseListener.addTopicTask(ApSsidCertificationChangeListenerTaskFactory.getTopicList(),
                new ApSsidCertificationChangeListenerTaskFactory());
        configBaseListener.addTopicTask(ApSsidDeviceMgrListenerTaskFactory.getTopicList(),
                new ApSsidDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ApSsidDeviceGroupMgrListenerTaskFactory.getTopicList(),
                new ApSsidDeviceGroupMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ApSsidProfileMgrListenerTaskFactory.getTopicList(),
                new ApSsidProfileMgrListenerTaskFactory());
        configBaseListener.addTopicTask(ApSsidTagChangeListenerTaskFactory.getTopicList(),
                new ApSsidTagChangeListenerTaskFactory());
        configBaseListener.addTopicTask(ApSsidRadioCountryChangeListenerTaskFactory.getTopicList(),
                new ApSsidRadioCountryChangeListenerTaskFactory());
        configBaseListener.addTopicTask(EscapeTemplateListenerTaskFactory.getTopicList(),
                new EscapeTemplateListenerTaskFactory());
        // DeviceRemovedFromSiteListenerTaskFactory and DeviceAddToSiteListenerTaskFactory each
        // bring their own topic list, and neither registration depends on the other in this code.
        configBaseListener.addTopicTask(DeviceRemovedFromSiteListenerTaskFactory.getTopicList(),
                new DeviceRemovedFromSiteListenerTaskFactory());
        configBaseListener.addTopicTask(DeviceAddToSiteListenerTaskFactory.getTopicList(),
                new DeviceAddToSiteListenerTaskFactory());
        configBaseListener.addTopicTask(SoftgreTemplateListenerTaskFactory.getTopicList(),
                new SoftgreTemplateListenerTaskFactory());
    }

    /**
     * Only two ar registrations, both for ssid: profile events and certification changes. The ar
     * policy-based route service is attached separately, as a device-group callback in
     * DeviceAdapterPkgProvider.
     */
    private void addArTopicTasks(ConfigBaseListenerService configBaseListener) {
        configBaseListener.addTopicTask(ArSsidProfileEventTaskFactory.getTopicList(),
                new ArSsidProfileEventTaskFactory());
        configBaseListener.addTopicTask(ArSsidCertificationChangeListenerTaskFactory.getTopicList(),
                new ArSsidCertificationChangeListenerTaskFactory());
    }

    /**
     * Six lsw registrations, three of them from the lswstp packages (device management, stack and
     * protection). LswinterfaceConsumerFactory is registered with the common tasks instead of
     * here.
     */
    private void addLswTopicTasks(ConfigBaseListenerService configBaseListener) {
        configBaseListener.addTopicTask(LswInterfaceChangeListenerTaskFactory.getTopicList(),
                new LswInterfaceChangeListenerTaskFactory());
        configBaseListener.addTopicTask(LswTrafficPolicyProfileEventTaskFactory.getTopicList(),
                new LswTrafficPolicyProfileEventTaskFactory());
        configBaseListener.addTopicTask(IfGroupSpeedStackListenerTaskFactory.getTopicList(),
                new IfGroupSpeedStackListenerTaskFactory());
        configBaseListener.addTopicTask(LswStpDeviceMgrListenerTaskFactory.getTopicList(),
                new LswStpDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(LswStpStackListenerTaskFactory.getTopicList(),
                new LswStpStackListenerTaskFactory());
        configBaseListener.addTopicTask(LswStpProtectionDeviceMgrListenerFactory.getTopicList(),
                new LswStpProtectionDeviceMgrListenerFactory());
    }

    /**
     * Seven fw registrations, four of them for vpn (config change, uplink change, device
     * management and proposal change). Ap vpn proposal changes use a separate factory in
     * addApTopicTasks.
     */
    private void addFwTopicTasks(ConfigBaseListenerService configBaseListener) {
        configBaseListener.addTopicTask(FwVpnConfigChangeListenerTaskFactory.getTopicList(),
                new FwVpnConfigChangeListenerTaskFactory());
        configBaseListener.addTopicTask(FwVpnUplinkChangeListenerTaskFactory.getTopicList(),
                new FwVpnUplinkChangeListenerTaskFactory());
        configBaseListener.addTopicTask(FwVpnDeviceMgrListenerTaskFactory.getTopicList(),
                new FwVpnDeviceMgrListenerTaskFactory());
        configBaseListener.addTopicTask(VpnProposalChangeListenerTaskFactory.getTopicList(),
                new VpnProposalChangeListenerTaskFactory());
        configBaseListener.addTopicTask(FwDnsNetcfgListenerTaskFactory.getTopicList(),
                new FwDnsNetcfgListenerTaskFactory());
        // Registered with the listener service. DeviceAdapterPkgProvider separately calls
        // NetconfNotifyMgrHrp.notifyImplRegister for hrp state notifications before this runs.
        configBaseListener.addTopicTask(FwHrpStatusDeviceOnlineListenerTaskFactory.getTopicList(),
                new FwHrpStatusDeviceOnlineListenerTaskFactory());
        // This is the last call of the last group, so it is registered only if every earlier
        // registration in addTopicTasks completed without throwing.
        configBaseListener.addTopicTask(FwSsidProfileMgrListenerTaskFactory.getTopicList(),
                new FwSsidProfileMgrListenerTaskFactory());
    }
}
