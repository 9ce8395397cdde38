/*
 * Exercises AP radio configuration end to end through ConfigHandlerFactory. The shared Spring
 * context, the registered business config package, the calibration-finish listener with its batch
 * store, a "CN" channel table and one cloud AP are all set up once, before any test runs. Tests
 * create sites through the device-group listener and poll handleView until the site's default
 * radios exist. They then change site or AP radios through handleConfig, handleSpecial or reconfig
 * and read the per-device delivery lists that BusinessConfigService records. Most waits are
 * bounded polling loops; one that times out leaves a null, and the next line fails on it.
 */
package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ap.calibratefinish.CalibrateFinishListenerTaskFactory;
import com.huawei.ap.calibratefinish.CalibrateProcessBatchServiceImpl;
import com.huawei.ap.calibratefinish.model.CalibrateFinishConfig;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.radio.RadioHandler;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.groupradiodca.GroupradioDcaHandler;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.dbservice.batchstore.service.BatchStoreSchedule;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.common.initconfigtemplates.AddDevGrpEntity;
import com.huawei.common.initconfigtemplates.DeviceGroupMgrListenImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import com.alibaba.fastjson.JSON;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradiodca.rev151008.GroupradioDcaBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AP radio jobs run by the config framework stand-in: calibration start, calibration results stored in batch.
 */
class ApRadioTest {
    /**
     * Prefix of the generated YANG binding packages. Appending "module.revision.ClassName", for
     * example YANG + "radio.rev151008.RadiosBussiness", gives the fully qualified name that
     * ConfigHandlerFactory takes as the business key.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * A random id for each JVM run, shared by every test that calls site() or sends to AP.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    /**
     * Shared by all tests and closed once in stop().
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // Only these classes are registered as beans, so the services the tests fetch with getBean
        // must come from this list.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class, DeliveredConfigStateService.class);
        // Set before the package is registered, so any code reached from here that looks beans up
        // through SpringBeanFactory finds this context.
        SpringBeanFactory.setContext(context);
        // The package is found through the code-source location of GroupradioDcaHandler, which is
        // the directory or jar that the class was loaded from.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            GroupradioDcaHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // as the start does: calibration results are queued and stored in batch
        BatchStoreSchedule.getInstance().registerDbService(NcfNotificationDmq.NcfNotificationMsg.class,
            CalibrateProcessBatchServiceImpl.getInstance());
        // The subscription must exist before the calibration test publishes on the first topic of
        // this same list, or the published message has no listener.
        context.getBean(ConfigBaseListenerService.class).addTopicTask(CalibrateFinishListenerTaskFactory.getTopicList(),
            new CalibrateFinishListenerTaskFactory());
        // the same table object as the radio validators may already hold
        WlanCountryChannels china = ISystemConfigApi.getInstance().getCountryChannel("CN");
        // Without a "CN" entry a new table is made; otherwise the existing object is changed in
        // place, so anything holding that reference sees the new channels.
        china = china == null ? new WlanCountryChannels() : china;
        china.setCountryCode("CN");
        china.setChannel2dot4("1-13");
        // The 5G set contains 44 but not 4, which the channel-validation test depends on; channel
        // 6 lies inside the 2.4G range "1-13".
        china.setChannel5HT20Indoor("36,40,44,48,52,56,60,64,149,153,157,161,165");
        ISystemConfigApi.getInstance().putCountryChannel(china);
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        // The same ESN appears in the calibration notification XML and in the stored-result
        // assertion.
        device.setEsn("ESN-AP-1");
        // Built the same way as the logic session id of the calibration notification, "link-" +
        // AP.
        device.setLogicLinkId("link-" + AP);
        device.setType("AP");
        device.setModel("AP4050DN");
        device.setSeriesType("AP");
        // calibration (DCA) goes to cloud APs only
        device.setApType("cloud AP");
        device.setStatus(0);
        // Puts the shared AP in SITE, the site that site() targets.
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a new DEVICE_GROUP object for SITE on every call. Callers can therefore retarget the
     * id or type, for example turning it into a DEVICE object, without affecting any other call.
     */
    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

    /**
     * Registers an AP under a new random id in the given site and returns it. Unlike the AP made
     * in start(), it gets no logic link id, and it is not joined to the site's radios.
     */
    private static DeviceEntity cloudAp(String name, String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(name);
        device.setEsn("ESN-" + name);
        device.setType("AP");
        device.setModel("AP4050DN");
        device.setSeriesType("AP");
        device.setApType("cloud AP");
        device.setStatus(0);
        device.setDeviceGroupId(site);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
        return device;
    }

    /** A cloud AP that joined a new site of APs, which has its default radios. */
    private static DeviceEntity apJoiningANewSite(String name) throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity device = cloudAp(name, site);
        AddDevGrpEntity created = new AddDevGrpEntity();
        created.setId(site);
        created.setTenantId("tenant-1");
        // Uses the same group type and type list as the other site creations in these tests.
        created.setType(16);
        created.setTypeList(Collections.singletonList("ap"));
        // The polling below waits up to 100 × 50 ms, about 5 s, for the site's group radios to
        // appear. If it times out, defaults stays null and the AP is still added.
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(Collections.singletonList(created));
        ConfigObject siteObject = site();
        siteObject.setObjectId(site);
        Object defaults = null;
        for (int i = 0; i < 100 && defaults == null; i++) {
            Thread.sleep(50);
            defaults = ConfigHandlerFactory.handleView(YANG + "groupradio.rev151012.GroupradiosBussiness", siteObject,
                new MultivaluedHashMap<>());
        }
        DeviceAddToSiteConfigModel added = new DeviceAddToSiteConfigModel();
        // The join runs after the site defaults exist, so that the AP's radios can be derived from
        // them.
        added.setDevice(device.getId(), "AP", site, "tenant-1");
        new RadioHandler().deviceAddDeviceGroup(added);
        return device;
    }

    /**
     * Polls every 100 ms, at most 100 times (about 10 s), until AP has more than count deliveries.
     * For example, count 3 waits for a fourth delivery. The list is returned even on timeout, and
     * only deliveries to AP are watched.
     */
    private static List<BusinessConfigService.Delivery> sentAfter(int count) throws InterruptedException {
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        for (int i = 0; i < 100 && service.getDelivered(AP).size() <= count; i++) {
            Thread.sleep(100);
        }
        return service.getDelivered(AP);
    }

    @Test
    void calibrationStartsOnTheApsAndItsResultsAreStoredInBatch() throws Exception {
        NcfNotificationDmq.NcfNotificationMsg finished = new NcfNotificationDmq.NcfNotificationMsg();
        // Matches the logic link id given to AP in start().
        finished.setLogicSessionId("link-" + AP);
        finished.setNotification("<notification><calibrate-finish><progress>100</progress><ap-instance>"
            + "<esn>ESN-AP-1</esn><radio-info><radio-id>0</radio-id><bandwidth>20mhz</bandwidth><channel>6</channel>"
            + "<eirp>20</eirp></radio-info></ap-instance></calibrate-finish></notification>");
        // The message is serialized with Gson to UTF-8 bytes and published on the same topic the
        // listener factory subscribed to.
        MessageBroker.getInstance().publish(CalibrateFinishListenerTaskFactory.getTopicList().iterator().next(), null,
            new Gson().toJson(finished).getBytes(StandardCharsets.UTF_8));
        String calibrate = YANG + "calibradefinish.rev151008.CalibradeFinishBussiness";
        CalibrateFinishConfig stored = null;
        // Allows up to 200 × 100 ms, because the message passes through the listener and the batch
        // store before the result can be viewed.
        for (int i = 0; i < 200 && stored == null; i++) {
            Thread.sleep(100);
            stored = (CalibrateFinishConfig) ConfigHandlerFactory.handleView(calibrate, site(), new MultivaluedHashMap<>());
        }
        assertEquals(100, stored.getProgress());
        assertEquals("ESN-AP-1", stored.getEsn());

        String dca = YANG + "groupradiodca.rev151008.GroupradioDcaBussiness";
        // An empty "{}" body is enough to start calibration for the site; the first delivery to AP
        // is then expected to carry GroupradioDcaBussiness under the DCA key.
        ConfigHandlerFactory.handleConfig(dca, site(), "{}");
        List<BusinessConfigService.Delivery> sent = sentAfter(0);
        assertEquals(dca, sent.get(0).getPolicyIdentify());
        assertTrue(sent.get(0).getContent() instanceof GroupradioDcaBussiness);

        // Read again after DCA has started: the stored progress, 100 before, is now expected to
        // read 0.
        stored = (CalibrateFinishConfig) ConfigHandlerFactory.handleView(calibrate, site(), new MultivaluedHashMap<>());
        assertEquals(0, stored.getProgress());
    }

    @Test
    void siteRadioChecksEachDcaChannelAndSendsUcaWithoutThresholdToTheAps() throws Exception {
        String site = UUID.randomUUID().toString();
        String apId = UUID.randomUUID().toString();
        DeviceEntity device = new DeviceEntity();
        device.setId(apId);
        device.setName("AP-2");
        device.setEsn("ESN-AP-2");
        device.setType("AP");
        device.setModel("AP4050DN");
        device.setSeriesType("AP");
        device.setApType("cloud AP");
        device.setStatus(0);
        device.setDeviceGroupId(site);
        device.setTenantId("tenant-1");
        // This AP is built inline rather than with cloudAp, so that its name and ESN are fixed.
        IDeviceApi.getInstance().putDevice(device);
        AddDevGrpEntity created = new AddDevGrpEntity();
        created.setId(site);
        created.setTenantId("tenant-1");
        created.setType(16);
        created.setTypeList(Collections.singletonList("ap"));
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(Collections.singletonList(created));
        String group = YANG + "groupradio.rev151012.GroupradiosBussiness";
        ConfigObject siteObject = site();
        siteObject.setObjectId(site);
        GroupRadioConfig config = null;
        for (int i = 0; i < 100 && config == null; i++) {
            Thread.sleep(50);
            // The cast can take the null left by handleView until the site defaults exist; the
            // loop ends on the first non-null view.
            config = (GroupRadioConfig) ConfigHandlerFactory.handleView(group, siteObject, new MultivaluedHashMap<>());
        }
        DeviceAddToSiteConfigModel added = new DeviceAddToSiteConfigModel();
        added.setDevice(apId, "AP", site, "tenant-1");
        new RadioHandler().deviceAddDeviceGroup(added);

        // "4" is no 5G channel of the country, though "44" is
        config.setDcaBandwidth("20mhz");
        config.setDca5gChannelSet("36,40,4");
        // Serialized outside the lambda, because the lambda can only capture an effectively final
        // value.
        String badChannel = JSON.toJSONString(config);
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(group, siteObject, badChannel));

        // UCA on 2.4G without a reach threshold: the AP gets the default action
        config.setDca5gChannelSet("36,40,44");
        config.setUca2gClientEnable(true);
        // The access threshold 64 is set while the reach threshold is left null, which is the case
        // the assertion below checks.
        config.setAccess2gThrehold(64);
        config.setReachthresHold2G(null);
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        // The count taken before the change, so that only deliveries made after it are scanned.
        int before = service.getDelivered(apId).size();
        ConfigHandlerFactory.handleConfig(group, siteObject, JSON.toJSONString(config));
        RadiosBussiness radios = null;
        for (int i = 0; i < 100 && radios == null; i++) {
            Thread.sleep(100);
            List<BusinessConfigService.Delivery> sent = service.getDelivered(apId);
            // Scans only the new deliveries and keeps the last RadiosBussiness found; the outer
            // loop ends once one is found or after about 10 s.
            for (int j = before; j < sent.size(); j++) {
                if (sent.get(j).getContent() instanceof RadiosBussiness) {
                    radios = (RadiosBussiness) sent.get(j).getContent();
                }
            }
        }
        assertEquals(RadiosBussiness.ReachAccessThreshold2g.PriorityReplace, radios.getReachAccessThreshold2g());
    }

    @Test
    void siteAndApRadiosAreEditedAndSentToTheAps() throws Exception {
        String group = YANG + "groupradio.rev151012.GroupradiosBussiness";
        AddDevGrpEntity created = new AddDevGrpEntity();
        created.setId(SITE);
        created.setTenantId("tenant-1");
        created.setType(16);
        created.setTypeList(Collections.singletonList("ap"));
        // Announces SITE as a new AP site here as well, since no other setup creates it as a
        // device group.
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(Collections.singletonList(created));
        GroupRadioConfig defaults = null;
        for (int i = 0; i < 100 && defaults == null; i++) {
            Thread.sleep(50);
            defaults = (GroupRadioConfig) ConfigHandlerFactory.handleView(group, site(), new MultivaluedHashMap<>());
        }
        // Later deliveries are compared against this count, so deliveries to AP from other tests
        // do not matter.
        int sent = context.getBean(BusinessConfigService.class).getDelivered(AP).size();
        defaults.setBeaconCycle(200);
        ConfigHandlerFactory.handleConfig(group, site(), JSON.toJSONString(defaults));
        List<BusinessConfigService.Delivery> deliveries = sentAfter(sent);
        // Both the last delivery and a fresh view must carry the new beacon cycle 200, which shows
        // the change was both sent and stored.
        assertEquals(Integer.valueOf(200),
            ((GroupradiosBussiness) deliveries.get(deliveries.size() - 1).getContent()).getBeaconCycle());
        assertEquals(Integer.valueOf(200),
            ((GroupRadioConfig) ConfigHandlerFactory.handleView(group, site(), new MultivaluedHashMap<>())).getBeaconCycle());

        // the AP joins the site: its radios get the site's defaults, then one is changed
        DeviceAddToSiteConfigModel added = new DeviceAddToSiteConfigModel();
        added.setDevice(AP, "AP", SITE, "tenant-1");
        new RadioHandler().deviceAddDeviceGroup(added);
        String radio = YANG + "radio.rev151008.RadiosBussiness";
        ConfigObject ap = site();
        ap.setObjectId(AP);
        // Same tenant as the site, retargeted at AP as a DEVICE object.
        ap.setObjectType(EConfigObjectType.DEVICE);
        RadioConfig radios = (RadioConfig) ConfigHandlerFactory.handleView(radio, ap, new MultivaluedHashMap<>());
        radios.setRadio2dot4Channel("6");
        radios.setRadio5Channel("36");
        int before = context.getBean(BusinessConfigService.class).getDelivered(AP).size();
        ConfigHandlerFactory.handleConfig(radio, ap, JSON.toJSONString(radios));
        List<BusinessConfigService.Delivery> radioSent = sentAfter(before);
        assertTrue(radioSent.get(radioSent.size() - 1).getContent() instanceof RadiosBussiness);
        // A fresh view after the delivery shows that the edited channel was stored as well as
        // sent.
        assertEquals("6", ((RadioConfig) ConfigHandlerFactory.handleView(radio, ap, new MultivaluedHashMap<>()))
            .getRadio2dot4Channel());
        // a fixed channel needs its bandwidth
        radios.setRadio2Bandwidth(null);
        // Serialized before the lambda, as above; radios still holds the accepted channels 6 and
        // 36.
        String noBandwidth = JSON.toJSONString(radios);
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(radio, ap, noBandwidth));

        // Where 200 was accepted above, 1001 is expected to be rejected.
        defaults.setBeaconCycle(1001);
        String invalid = JSON.toJSONString(defaults);
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(group, site(), invalid));
    }

    @Test
    void apsOfASiteAreSetBackToTheirModelDefaultsThoughOneHasNoRadiosYet() throws Exception {
        DeviceEntity joined = apJoiningANewSite("AP-3");
        // AP-4 joins the same site only as a registered device, with no RadioHandler join, so it
        // has no radios yet.
        DeviceEntity fresh = cloudAp("AP-4", joined.getDeviceGroupId());
        ConfigObject siteObject = site();
        siteObject.setObjectId(joined.getDeviceGroupId());
        BusinessConfigService service = context.getBean(BusinessConfigService.class);
        int before = service.getDelivered(joined.getId()).size();
        // The list puts the AP without radios first; the joined AP must still be reset and sent,
        // while AP-4 is expected to receive nothing.
        ConfigHandlerFactory.handleSpecial(YANG + "radio.rev151008.RadiosBussiness", siteObject,
            "configDevicesRadioDefault", "{\"deviceIdList\":[\"" + fresh.getId() + "\",\"" + joined.getId() + "\"]}");
        // Bounded wait of about 10 s for a new delivery to the joined AP.
        for (int i = 0; i < 100 && service.getDelivered(joined.getId()).size() <= before; i++) {
            Thread.sleep(100);
        }
        List<BusinessConfigService.Delivery> sent = service.getDelivered(joined.getId());
        assertTrue(sent.get(sent.size() - 1).getContent() instanceof RadiosBussiness);
        assertTrue(service.getDelivered(fresh.getId()).isEmpty());
    }

    @Test
    void aCloudApBackOnlineGetsTheRadiosOfItsSiteWithTheDefaultGuardInterval() throws Exception {
        DeviceEntity ap = apJoiningANewSite("AP-5");
        String radio = YANG + "radio.rev151008.RadiosBussiness";
        // Reads the AP's stored radio template and replays it through reconfig, with null as the
        // second argument.
        ConfigTemplate radios = AbstractConfigHandler.getConfig(ap.getId(), EConfigObjectType.DEVICE, radio,
            "tenant-1");
        ConfigHandlerFactory.getConfigHandler(radio).reconfig(ap.getId(), null, radios);
        // The deliveries are read with no polling, so the resend is expected to be recorded by the
        // time reconfig returns.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class)
            .getDelivered(ap.getId());
        RadiosBussiness resent = (RadiosBussiness) sent.get(sent.size() - 1).getContent();
        assertEquals("default", resent.getGuardIntervalMode2g());
        assertEquals("default", resent.getGuardIntervalMode5g());
    }

    @Test
    void aTwoPointFourGigahertzRadioSwitchedToFiveTakesAFiveGigahertzChannel() throws Exception {
        DeviceEntity ap = apJoiningANewSite("AP-6");
        String radio = YANG + "radio.rev151008.RadiosBussiness";
        ConfigObject object = site();
        object.setObjectId(ap.getId());
        object.setObjectType(EConfigObjectType.DEVICE);
        RadioConfig radios = (RadioConfig) ConfigHandlerFactory.handleView(radio, object, new MultivaluedHashMap<>());
        // The radio is switched to 5G while its 2.4G channel field holds the 5G channel 36; the
        // stored view is expected to keep "36" in that field.
        radios.setFrequency("5G");
        radios.setRadio2dot4Channel("36");
        radios.setRadio5Channel("149");
        ConfigHandlerFactory.handleConfig(radio, object, JSON.toJSONString(radios));
        assertEquals("36", ((RadioConfig) ConfigHandlerFactory.handleView(radio, object, new MultivaluedHashMap<>()))
            .getRadio2dot4Channel());
    }
}
