/*
 * Checks that AP work triggered by queue messages ends in deliveries to the right devices: SSID
 * re-pushes after a time-range change, SSIDs sent to the center AP when a distributed AP comes
 * online, and a roaming group sent when a cloud AP joins a site. The three tests share one Spring
 * context. start builds it, registers the package holding ApSsidHandler, subscribes five listener
 * task factories to their topics and stores AP in SITE. Each test publishes serialized messages
 * through MessageBroker and polls BusinessConfigService.getDelivered, because the listeners hand
 * the work to other threads. Deliveries per device build up across the steps of a test, so each
 * sentAfter call passes the number of deliveries already seen.
 */
package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.ap.apssid.ApSsidHandler;
import com.huawei.ap.apssid.listener.ApSsidCertificationChangeListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidDeviceMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.ApSsidProfileMgrListenerTaskFactory;
import com.huawei.ap.apssid.listener.DeviceAddToSiteListenerTaskFactory;
import com.huawei.ap.apssid.util.ApssidCacheUtil;
import com.huawei.ap.roaminggroup.RgDeviceMgrListenerTaskFactory;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.TimerangeProfileMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.campusctl.platform.MessageBroker;

import org.apache.commons.codec.digest.DigestUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ap.business.roaminggroup.rev190509.ZoneInfo;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * AP jobs that arrive through the queue: the SSID handler's re-pushes on a profile change, a distributed AP's
 * online and a certificate change; the roaming group sent again when a cloud AP joins a site.
 */
class ApSsidEventsTest {
    /**
     * The policy identifier passed to every handleConfig call. It is the fully qualified name of
     * the generated ApSsids class that the deliveries are later cast to.
     */
    private static final String POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids";

    /**
     * Random per run, so this class's site cannot clash with sites of other test classes in the
     * same JVM. IDeviceApi and the other APIs used here are reached through getInstance
     * singletons.
     */
    private static final String SITE = UUID.randomUUID().toString();

    /**
     * The one AP of SITE, registered in start. The first test counts its deliveries from 0 up to 3
     * across several steps.
     */
    private static final String AP = UUID.randomUUID().toString();

    /**
     * Shared by all tests; created in start and closed in stop.
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Unlike ApSsidHandlerTest, ConfigBaseListenerServiceImpl is included, because these tests
        // drive the handler through topic listeners.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class);
        // Set before the registration and listener steps below so that bean lookups made through
        // SpringBeanFactory resolve to this context.
        SpringBeanFactory.setContext(context);
        // The location of the code source that contains ApSsidHandler (a jar or a classes
        // directory) is passed as a file path.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApSsidHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        ConfigBaseListenerService listeners = context.getBean(ConfigBaseListenerService.class);
        // Each factory is bound to the topic list returned by its own static getTopicList.
        listeners.addTopicTask(ApSsidProfileMgrListenerTaskFactory.getTopicList(),
            new ApSsidProfileMgrListenerTaskFactory());
        listeners.addTopicTask(ApSsidCertificationChangeListenerTaskFactory.getTopicList(),
            new ApSsidCertificationChangeListenerTaskFactory());
        listeners.addTopicTask(ApSsidDeviceMgrListenerTaskFactory.getTopicList(),
            new ApSsidDeviceMgrListenerTaskFactory());
        listeners.addTopicTask(DeviceAddToSiteListenerTaskFactory.getTopicList(),
            new DeviceAddToSiteListenerTaskFactory());
        listeners.addTopicTask(RgDeviceMgrListenerTaskFactory.getTopicList(), new RgDeviceMgrListenerTaskFactory());
        // AP is stored with a null AP type before any test runs, so SSIDs configured on SITE in
        // the first test have a device in the site to go to.
        IDeviceApi.getInstance().putDevice(device(AP, "AP-1", null));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * The ESN doubles as the device name. Every device starts in SITE and tenant-1; the second and
     * third tests move theirs by overwriting deviceGroupId afterwards.
     */
    private static DeviceEntity device(String id, String esn, String apType) {
        DeviceEntity device = new DeviceEntity();
        device.setId(id);
        device.setName(esn);
        device.setEsn(esn);
        device.setType("AP");
        device.setApType(apType);
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        return device;
    }

    /**
     * Callers may overwrite the object id to get a separate site with no earlier SSID config.
     */
    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

    /**
     * Builds template "tr-1" with one Monday entry from start to 18:00. The first test stores it
     * twice, first with "08:00" and then with "09:00", so the re-push can be recognized by its
     * start time.
     */
    private static TimeRangeEntity timeRange(String start) {
        DayTimingEntity day = new DayTimingEntity();
        day.setOnOff(true);
        day.setSwitchDay("mon");
        day.setStartTime(start);
        day.setEndTime("18:00");
        TimeRangeEntity range = new TimeRangeEntity();
        range.setId("tr-1");
        range.setTemplateName("work");
        range.setTenantId("tenant-1");
        range.setDayTiming(Collections.singletonList(day));
        return range;
    }

    /** Waits for the device's deliveries to pass the given count; returns the last SSIDs sent. */
    private static ApSsids sentAfter(String deviceId, int count) throws InterruptedException {
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        // Polls at most 100 times at 100 ms each (about 10 s) until more than count deliveries
        // exist. On timeout the loop just ends and the assertion below reports the shortfall.
        for (int i = 0; i < 100 && service.getDelivered(deviceId).size() <= count; i++) {
            Thread.sleep(100);
        }
        List<BusinessConfigService.Delivery> sent = service.getDelivered(deviceId);
        // Requires exactly count + 1 deliveries, so an extra delivery also fails. For example,
        // sentAfter(AP, 1) needs exactly two.
        assertEquals(count + 1, sent.size());
        // Index count is the newest delivery expected. sentAfter(AP, 1) returns the second
        // delivery.
        return (ApSsids) sent.get(count).getContent();
    }

    @Test
    void timeRangeChangeRepushesTheSsidAndDistributedApOnlineGoesToItsCenter() throws Exception {
        // The template is stored before the SSID config so that the first push already carries the
        // 08:00 timing.
        ITimeRangeApi.getInstance().putTimeTemplate(timeRange("08:00"));
        // Replacing the first opening brace inserts "timeTemplateId":"tr-1" as the first JSON
        // field of BODY, which links SSID "office" to the time range.
        ConfigHandlerFactory.handleConfig(POLICY, site(), String.format(ApSsidHandlerTest.BODY, "office")
            .replaceFirst("\\{", "{\"timeTemplateId\":\"tr-1\","));
        // The first delivery to AP, read along the path ssid[0], timing cutoff, first day timing.
        assertEquals("08:00", sentAfter(AP, 0).getSsid().get(0).getTimingCutoff().getSsidDayTiming().get(0)
            .getStartTime());

        // Only the stored template changes here. The message below carries just the id "tr-1", so
        // a 09:00 in the next push has to come from re-reading the template.
        ITimeRangeApi.getInstance().putTimeTemplate(timeRange("09:00"));
        TimerangeProfileMsg.TimerangeProfileInfo changed = new TimerangeProfileMsg.TimerangeProfileInfo();
        changed.setId("tr-1");
        ProfileMessage.BusinessProfileInfo business = new ProfileMessage.BusinessProfileInfo();
        business.setTimerangeProfileInfo(changed);
        business.setRadiusServerProfileInfo(new RadiusServerProfileMsg.RadiusServerProfileInfo());
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.TimeRangeProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(Collections.singletonList(business));
        // Published with a null key as raw bytes on the profile topic. The resulting push is
        // awaited by sentAfter rather than assumed.
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, event.toByteArray());
        // The second delivery to AP, the re-push with the new start time.
        assertEquals("09:00", sentAfter(AP, 1).getSsid().get(0).getTimingCutoff().getSsidDayTiming().get(0)
            .getStartTime());

        String center = UUID.randomUUID().toString();
        String distributed = UUID.randomUUID().toString();
        IDeviceApi.getInstance().putDevice(device(center, "CENTER-1", null));
        // The AP type string "distributed AP" is repeated unchanged in every message about this
        // device below.
        IDeviceApi.getInstance().putDevice(device(distributed, "RU-1", "distributed AP"));
        // An addToGroup message placing RU-1 in SITE, published before the online event.
        DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
        moved.setDeviceId(distributed);
        moved.setEsn("RU-1");
        moved.setApType("distributed AP");
        DeviceMgrOperMsg.DeviceToGroupEntity toGroup = new DeviceMgrOperMsg.DeviceToGroupEntity();
        toGroup.setSiteId(SITE);
        toGroup.setOldDeviceToGroupList(Collections.singletonList(moved));
        DeviceMgrOperMsg.DeviceOperEntity added = new DeviceMgrOperMsg.DeviceOperEntity();
        added.setDeviceToGroupEntity(toGroup);
        DeviceMgrOperMsg.DeviceMgrOper addToGroup = new DeviceMgrOperMsg.DeviceMgrOper();
        addToGroup.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup);
        addToGroup.setDeviceOperEntityList(Collections.singletonList(added));
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, addToGroup.toByteArray());
        // Polls the distribute-AP cache up to 100 times at 50 ms for an entry keyed by the
        // distributed AP's id, so the online event goes out only after that entry appears. A
        // timeout does not fail here.
        for (int i = 0; i < 100 && ApssidCacheUtil.getDistributeApCacheService().get(distributed) == null; i++) {
            Thread.sleep(50);
        }

        // The online event names the center AP by id and ESN. The assertion below expects the
        // SSIDs to reach the center, not the distributed AP.
        DeviceMgrOperMsg.DeviceOnlineEntity online = new DeviceMgrOperMsg.DeviceOnlineEntity();
        online.setDeviceId(distributed);
        online.setEsn("RU-1");
        online.setType("AP");
        online.setApType("distributed AP");
        online.setSiteId(SITE);
        online.setTenantId("tenant-1");
        online.setCenterApId(center);
        online.setCenterApEsn("CENTER-1");
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceOnlineEntity(online);
        DeviceMgrOperMsg.DeviceMgrOper onlineEvent = new DeviceMgrOperMsg.DeviceMgrOper();
        onlineEvent.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.online);
        onlineEvent.setDeviceOperEntityList(Collections.singletonList(entity));
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, onlineEvent.toByteArray());
        // The center's first delivery holds "office", the SSID configured on SITE earlier in this
        // test.
        assertEquals("office", sentAfter(center, 0).getSsid().get(0).getName());

        // Reconfigures SITE with "guest" behind a portalController portal in which only normal
        // authentication is on. The later assertion of a single SSID shows that this config
        // replaces "office" rather than adding to it.
        ConfigHandlerFactory.handleConfig(POLICY, site(), String.format(ApSsidHandlerTest.BODY, "guest").replace(
            "\"portal\":{\"mode\":\"portalDisable\"}", "\"portal\":{\"mode\":\"portalController\","
                + "\"normalEnable\":true,\"registerEnable\":false,\"smsAuthEnable\":false,\"anonymousEnable\":false,"
                + "\"wechatEnable\":false,\"passCodeEnable\":false,\"socialMediaEnable\":false,\"qqEnable\":false,"
                + "\"sinaEnable\":false,\"twitterEnable\":false,\"googleEnable\":false,\"escapeStrategy\":\"noAuth\"}"));
        // Waits for the third delivery to AP, so the next count of 3 can only be met by the
        // certificate-change push.
        sentAfter(AP, 2);
        // The same online entity is edited in place; onlineEvent's list holds that object, so the
        // second toByteArray carries AP, a null AP type and the certificate-change flag.
        online.setDeviceId(AP);
        online.setApType(null);
        online.setCertificationIsChange(true);
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, onlineEvent.toByteArray());
        // The fourth delivery to AP must hold only "guest".
        ApSsids pushed = sentAfter(AP, 3);
        assertEquals(1, pushed.getSsid().size());
        assertEquals("guest", pushed.getSsid().get(0).getName());
    }

    @Test
    void distributedApOnlineWithChangedCertificateGoesToItsCenter() throws Exception {
        // A fresh site id, so the SSIDs configured on SITE by the other test do not reach these
        // APs.
        ConfigObject site = site();
        site.setObjectId(UUID.randomUUID().toString());
        ConfigHandlerFactory.handleConfig(POLICY, site, String.format(ApSsidHandlerTest.BODY, "lobby"));
        String center = UUID.randomUUID().toString();
        String distributed = UUID.randomUUID().toString();
        DeviceEntity centerAp = device(center, "CENTER-2", null);
        // Both the center and the distributed AP are moved into the fresh site. Without this,
        // device() would leave them in SITE.
        centerAp.setDeviceGroupId(site.getObjectId());
        IDeviceApi.getInstance().putDevice(centerAp);
        DeviceEntity ru = device(distributed, "RU-2", "distributed AP");
        ru.setDeviceGroupId(site.getObjectId());
        IDeviceApi.getInstance().putDevice(ru);

        DeviceMgrOperMsg.DeviceOnlineEntity online = new DeviceMgrOperMsg.DeviceOnlineEntity();
        online.setDeviceId(distributed);
        online.setEsn("RU-2");
        online.setType("AP");
        online.setApType("distributed AP");
        online.setSiteId(site.getObjectId());
        online.setTenantId("tenant-1");
        online.setCenterApId(center);
        online.setCenterApEsn("CENTER-2");
        // Unlike the first test, the certificate-change flag is set on a distributed AP's online
        // event. The delivery is still expected at its center.
        online.setCertificationIsChange(true);
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceOnlineEntity(online);
        DeviceMgrOperMsg.DeviceMgrOper onlineEvent = new DeviceMgrOperMsg.DeviceMgrOper();
        onlineEvent.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.online);
        onlineEvent.setDeviceOperEntityList(Collections.singletonList(entity));
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, onlineEvent.toByteArray());
        // The center's first delivery holds "lobby", the only SSID of the fresh site.
        assertEquals("lobby", sentAfter(center, 0).getSsid().get(0).getName());
    }

    @Test
    void roamingGroupOfTheSiteIsSentWhenACloudApJoinsIt() throws Exception {
        String site = UUID.randomUUID().toString();
        SiteCreateEntity created = new SiteCreateEntity();
        created.setSiteId(site);
        created.setTenantId("tenant-1");
        created.setType(1);
        created.setTypeList(Collections.singletonList("AP"));
        // The framework is told of the new site before the cloud AP is stored and the join message
        // is published.
        ConfigHandlerFactory.onSiteCreated(created);
        DeviceEntity cloudAp = device(UUID.randomUUID().toString(), "CLOUD-1", "cloud AP");
        cloudAp.setDeviceGroupId(site);
        cloudAp.setSoftwareVersion("V200R007C10");
        IDeviceApi.getInstance().putDevice(cloudAp);

        // The site type list ["AP"] is given both on the created site and in the join message.
        DeviceMgrOperMsg.DeviceToGroupEntity toGroup = new DeviceMgrOperMsg.DeviceToGroupEntity();
        toGroup.setSiteId(site);
        toGroup.setSiteType(Collections.singletonList("AP"));
        DeviceMgrOperMsg.OldDeviceToGroupEntity joined = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
        joined.setDeviceId(cloudAp.getId());
        joined.setApType("cloud AP");
        joined.setTenantId("tenant-1");
        toGroup.setOldDeviceToGroupList(Collections.singletonList(joined));
        DeviceMgrOperMsg.DeviceOperEntity added = new DeviceMgrOperMsg.DeviceOperEntity();
        added.setDeviceToGroupEntity(toGroup);
        DeviceMgrOperMsg.DeviceMgrOper addToGroup = new DeviceMgrOperMsg.DeviceMgrOper();
        addToGroup.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup);
        addToGroup.setDeviceOperEntityList(Collections.singletonList(added));
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, addToGroup.toByteArray());
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        // Polls up to 100 times at 50 ms for the first delivery to the cloud AP. If none arrives,
        // get(0) below throws.
        for (int i = 0; i < 100 && service.getDelivered(cloudAp.getId()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The first delivery to the cloud AP is expected to be the roaming-group ZoneInfo, not
        // SSIDs.
        ZoneInfo zone = (ZoneInfo) service.getDelivered(cloudAp.getId()).get(0).getContent();
        // The expected zone SN is characters 8 to 23 of the 32-character MD5 hex of the site id,
        // which is 16 characters.
        assertEquals(DigestUtils.md5Hex(site).substring(8, 24), zone.getZoneSn());
    }
}
