/*
 * Runs config handlers and queue consumers against one shared Spring annotation context and checks
 * what each device was sent. The context starts once before any test and closes after the last, so
 * devices, templates, deliveries and flags such as the password policy or tenant features persist
 * from one test to the next. Each test therefore makes its own random site and device ids. Most
 * tests send a JSON body through ConfigHandlerFactory, or build a task from a fake queue record
 * and call work(), then read the per-device delivery list, the stored templates or the thrown
 * ValidatorException. Queue and listener paths that finish on other threads are polled for up to
 * about five seconds.
 */
package com.huawei.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.api.service.configframework.manager.api.FabricValidateServiceStandIn;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configresource.service.api.GlobalParamDaoImpl;
import com.huawei.campus.acm.configresource.service.entity.basecfg.GlobalParamEntity;
import com.huawei.campus.acm.configresource.service.initapi.DefaultTimeZoneServiceImpl;
import com.huawei.campus.acm.configresource.service.initapi.InterfacePanelService;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.networkresource.client.api.DeviceStackComponent;
import com.huawei.common.cliswitch.model.CliSwitchConfig;
import com.huawei.common.ifpanel.model.PanelUIInfo;
import com.huawei.common.uplinkmng.model.UplinkManageConfig;
import com.huawei.common.wacenable.WacEnableHandler;
import com.huawei.common.wacenable.model.WacConfig;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.acm.cfgservice.devicemgr.device.reg.plugin.fitap.model.FitApAuthReport;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configtemplate.dao.AdvisoryLockConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.fix.ip.entity.IpRangeEntity;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.common.initconfigtemplates.DeviceGroupMgrListenImpl;
import com.huawei.common.initconfigtemplates.ModifyDevGrpEntity;
import com.huawei.common.initloginuser.NeKeyUpdateForInitLoginUserListener;
import com.huawei.common.mgrvlan.MgrvlanHandler;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.profile.common.dmq.CustomAppProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.FlowQueueProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.spi.device.pwd.policy.IDevicePwdPolicyApi;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.api.FixIpServiceImpl;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.QueryRepairingItem;
import com.huawei.campus.wac.group.model.api.WacGroupApiImpl;
import com.huawei.common.acfit.dmq.FitApDmqConsumerFactory;
import com.huawei.common.acfit.dmq.report.ReportDistributor;
import com.huawei.common.acfit.schedule.RepairFitApTask;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg;
import com.huawei.common.board.BoardOperateTaskFactory;
import com.huawei.common.board.model.BoardDto;
import com.huawei.common.board.model.BoardDtoList;
import com.huawei.common.bootrom.model.BootRomConfig;
import com.huawei.common.customapp.dmq.CustomAppChangeListenerTaskFactory;
import com.huawei.common.enablehttp.model.EnableHttpConfig;
import com.huawei.common.flowqueueprofile.dmq.FlowQueueProfileChangeListenerTaskFactory;
import com.huawei.common.ipv6.Ipv6Handler;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import javax.ws.rs.core.MultivaluedHashMap;

import com.google.gson.Gson;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.bootrom.rev190505.BootromBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cliswitch.rev170905.CliSwitch;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.TacacsServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.TacacsServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTemp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTempBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business.Categoryurl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.CustomApp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.RuUserBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.initloginuser.business.Loginuser;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.LoopbackBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.Netaccessstaticrouting;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329.PnpvlanEnableBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.SnmpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128.TimeZone;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503.SshfirstenableBusiness;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * More common jobs run by the config framework stand-in, and the provider's tasks.
 */
class CommonJobsTest {
    /**
     * Fully qualified class name of the AC fit business type, used as the policy identifier key
     * when calling ConfigHandlerFactory.
     */
    private static final String ACFIT = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit"
        + ".rev180910.AcfitBusiness";

    /**
     * Package prefix shared by the device config types; each policy key is this prefix plus
     * module, revision and class, e.g. Y + "lldp.rev171227.LldpBusiness" gives the full name of
     * the imported LldpBusiness.
     */
    private static final String Y = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Tenant stamped on every device and config object made by the helpers; tests that need
     * another tenant overwrite it afterwards.
     */
    private static final String TENANT = "tenant-1";

    /**
     * Single context shared by every test in the class, so anything stored through its beans stays
     * visible to later tests.
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Every bean a handler or task reaches during these tests has to be listed here; a bean
        // left out can only be found if something else registers it.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class, DeviceAcFitApLinkNorthbound.class,
            DeviceMgrNorthbound.class, WacGroupApiImpl.class, DeliveredConfigStateService.class, FabricValidateServiceStandIn.class,
            DefaultTimeZoneServiceImpl.class, FixIpServiceImpl.class, GlobalParamDaoImpl.class,
            DeviceStackComponent.class, InterfacePanelService.class,
            com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService.class,
            AdvisoryLockConfigTemplateDao.class);
        // Hands the context to SpringBeanFactory so code that looks beans up statically gets these
        // instances; it is set before packages are registered below.
        SpringBeanFactory.setContext(context);
        // Registers the code location that holds Ipv6Handler, a jar or class directory path, as a
        // business config package, so the handlers packaged with it can be found by
        // ConfigHandlerFactory.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            Ipv6Handler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    @AfterAll
    static void stop() {
        // Releases the context's beans once all tests have run.
        context.close();
    }

    /**
     * Registers a device under a fresh UUID and returns the same object. Name and ESN come from
     * the id: id "3f2a9c1e-…" of type "LSW" gives name "LSW-3f2a" and ESN "ESN3f2a9c1e". The site
     * becomes the device group, the tenant is TENANT and the status is 0.
     */
    private static DeviceEntity device(String type, String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 4));
        device.setType(type);
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setStatus(0);
        // Tests change fields such as model or manage mode on the returned object after this call
        // and expect the handlers to see those changes.
        IDeviceApi.getInstance().putDevice(device);
        return device;
    }

    /**
     * Target of a handler call: an object id, such as a device, site or tenant id, with its type
     * and TENANT; no operation or current site is set unless a test adds one.
     */
    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        return object;
    }

    /**
     * Minimal consumer record that a task factory can parse: the given topic and payload, a null
     * key, and partition and offset both 0.
     */
    private static IConsumerRecord<String, byte[]> record(String topic, byte[] value) {
        return new IConsumerRecord<>() {
            public String topic() {
                return topic;
            }

            public String key() {
                return null;
            }

            public byte[] value() {
                return value;
            }

            public int partition() {
                return 0;
            }

            public long offset() {
                return 0;
            }
        };
    }

    /**
     * Deliveries recorded for one device, in the order they were sent; tests index it directly, so
     * get(0) is the first config sent to a freshly created device.
     */
    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void fitApsBoundToAnAcAreLinkedAndSentAndARepairOlderThanTenMinutesResendsThem() throws Exception {
        DeviceEntity ac = device("AC", UUID.randomUUID().toString());
        ac.setModel("AC6805");
        ConfigObject acObject = object(ac.getId(), EConfigObjectType.DEVICE);
        // Without fitApInfoList the AC fit body is rejected before anything is sent.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(ACFIT, acObject,
            "{\"acId\":\"" + ac.getId() + "\",\"acEsn\":\"" + ac.getEsn() + "\",\"isUnbindApFlag\":true}"));
        // A single fit AP bound to the AC; the test expects this to produce a delivery that
        // carries its ESN.
        ConfigHandlerFactory.handleConfig(ACFIT, acObject, "{\"acId\":\"" + ac.getId() + "\",\"acEsn\":\""
            + ac.getEsn() + "\",\"isUnbindApFlag\":true,\"fitApInfoList\":[{\"esn\":\"FITAP0001\",\"name\":\"ap1\"}]}");
        // Reads the most recent delivery, which is the one this call just made.
        AcfitBusiness first = (AcfitBusiness) sent(ac.getId()).get(sent(ac.getId()).size() - 1).getContent();
        assertEquals("FITAP0001", first.getFitApList().get(0).getEsn());
        // Baseline count, so the assertion below can check that the repair added exactly one
        // delivery.
        int before = sent(ac.getId()).size();

        DeviceAcFitApLinkNorthbound links = context.getBean(DeviceAcFitApLinkNorthbound.class);
        QueryRepairingItem due = new QueryRepairingItem();
        due.setAcId(ac.getId());
        due.setAcEsn(ac.getEsn());
        due.setFitApEsn("FITAP0001");
        due.setTenantId(TENANT);
        // Created 11 minutes ago (11 × 60,000 ms = 660,000 ms), which is past the ten-minute age
        // the test name says a repair must reach before a resend.
        due.setCreateTime(System.currentTimeMillis() - 11 * 60_000L);
        links.reportRepairing(due);
        // Item with only a fit AP ESN and no AC or tenant; it is reported twice to check that
        // duplicates are handled.
        QueryRepairingItem unmanaged = new QueryRepairingItem();
        unmanaged.setFitApEsn("FITAP0009");
        links.reportRepairing(unmanaged);
        links.reportRepairing(unmanaged);
        // Runs the repair task synchronously on this thread, so its results can be checked right
        // away without polling.
        new RepairFitApTask().run();

        // Exactly one new delivery to the AC: the aged item is resent once, and the unmanaged item
        // sends nothing to this AC.
        assertEquals(before + 1, sent(ac.getId()).size());
        AcfitBusiness resent = (AcfitBusiness) sent(ac.getId()).get(before).getContent();
        assertEquals("FITAP0001", resent.getFitApList().get(0).getEsn());
        // ServiceData records outgoing service calls by name; for the unmanaged ESN the repair is
        // expected to report an exception reason instead of sending config.
        assertTrue(ServiceData.sent("updateFitApExceptionReason").stream().anyMatch(r -> "FITAP0009".equals(
            ((com.huawei.campus.networkresource.client.model.UpdateExceptionReasonDto) r).getFitapEsn())));
    }

    @Test
    void httpAndFirstSshFlagsOfASiteGoToItsSwitchesAndApsAndAMissingFlagIsRefused() throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        DeviceEntity ap = device("AP", site);
        String http = Y + "common.enablehttp.rev151124.CommonHttpBusiness";
        String ssh = Y + "sshfirstenable.rev180503.SshfirstenableBusiness";
        // The flags are set on the site as a whole, and each device in that group is expected to
        // receive them.
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        ConfigHandlerFactory.handleConfig(http, object, "{\"enableHttp\":true}");
        ConfigHandlerFactory.handleConfig(ssh, object, "{\"sshFirstTimeEnable\":true}");
        for (DeviceEntity device : List.of(lsw, ap)) {
            // Index 0 is HTTP and index 1 is first-time SSH because both devices are new and the
            // two configs were applied in that order; a switch and an AP both receive each flag.
            assertEquals(Boolean.TRUE, ((CommonHttpBusiness) sent(device.getId()).get(0).getContent()).isEnableHttp());
            assertEquals(Boolean.TRUE, ((SshfirstenableBusiness) sent(device.getId()).get(1).getContent())
                .isFirstTimeEnable());
        }
        // The view reads back the stored HTTP setting as an EnableHttpConfig, not the delivered
        // YANG object.
        assertEquals(Boolean.TRUE, ((EnableHttpConfig) ConfigHandlerFactory.handleView(http, object,
            new MultivaluedHashMap<>())).isEnableHttp());
        // An empty body has no enable flag, and each handler refuses it.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(http, object, "{}"));
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(ssh, object, "{}"));
    }

    /**
     * Order matters here: PnP is refused while LLDP is off, and accepted once LLDP has been
     * switched on.
     */
    @Test
    void lldpVlansMustNotOverlapAndPnpCannotStartWhileLldpIsOff() throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        String lldp = Y + "lldp.rev171227.LldpBusiness";
        String pnp = Y + "pnpvlan.rev200329.PnpvlanEnableBusiness";
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // Tagged range 10-20 contains untagged VLAN 15, so the ranges overlap and the request is
        // refused before any delivery.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(lldp, object,
            "{\"lldpEnable\":true,\"taggedVlanId\":\"10-20\",\"untaggedVlanId\":\"15\"}"));
        // Turning LLDP off is accepted and becomes the switch's first delivery.
        ConfigHandlerFactory.handleConfig(lldp, object, "{\"lldpEnable\":false}");
        assertEquals(Boolean.FALSE, ((LldpBusiness) sent(lsw.getId()).get(0).getContent()).isLldpEnable());
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(pnp, object,
            "{\"pnpEnable\":true}"));

        // LLDP on with only a tagged range is accepted (delivery 1), which allows the PnP request
        // that follows to become delivery 2.
        ConfigHandlerFactory.handleConfig(lldp, object, "{\"lldpEnable\":true,\"taggedVlanId\":\"10-20\"}");
        ConfigHandlerFactory.handleConfig(pnp, object, "{\"pnpEnable\":true}");
        assertEquals(Boolean.TRUE, ((PnpvlanEnableBusiness) sent(lsw.getId()).get(2).getContent()).isPnpStartEnable());
    }

    @Test
    void deviceBackOnlineGetsItsNameUnlessTheNameIsNotPrintable() throws Exception {
        // Naming is driven by the device coming back online, through reconfig with the "online"
        // trigger, not by a user request.
        String sysname = Y + "common.sysname.rev160401.CommonSystemnameBusiness";
        DeviceEntity good = device("LSW", UUID.randomUUID().toString());
        good.setManageMode(0);
        good.setName("core-sw1");
        DeviceEntity bad = device("LSW", UUID.randomUUID().toString());
        bad.setManageMode(0);
        // The two devices differ only in their names; the "?" in this one is what the test name
        // treats as not printable.
        bad.setName("sw?1");
        ConfigHandlerFactory.getConfigHandler(sysname).reconfig(good.getId(), new ArrayList<>(), "online");
        ConfigHandlerFactory.getConfigHandler(sysname).reconfig(bad.getId(), new ArrayList<>(), "online");
        assertEquals("core-sw1", ((CommonSystemnameBusiness) sent(good.getId()).get(0).getContent()).getName());
        // The unprintable name is skipped without an exception, so nothing at all is delivered to
        // that device.
        assertTrue(sent(bad.getId()).isEmpty());
    }

    @Test
    void snmpCommunityIsStoredEncryptedKeptWhenMaskedAndV3RefusesACommunity() throws Exception {
        // The community string travels in the groupName field of the request body.
        String snmp = Y + "snmp.rev170824.SnmpBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        ConfigHandlerFactory.handleConfig(snmp, object, "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\","
            + "\"groupName\":\"Ro@Campus#1\",\"aclIps\":[\"10.1.1.1\"]}");
        SnmpBusiness first = (SnmpBusiness) sent(lsw.getId()).get(0).getContent();
        String stored = first.getSnmpCommunity().getTextName().getValue();
        // The delivered community is cipher text that CipherUtil decrypts back to the plain value
        // from the request.
        assertEquals("Ro@Campus#1", String.valueOf(CipherUtil.decrypt(stored.toCharArray())));
        // Eight asterisks act as a mask meaning "unchanged", so the previously stored community
        // has to survive this update.
        ConfigHandlerFactory.handleConfig(snmp, object, "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\","
            + "\"groupName\":\"********\"}");
        // Read from the template store rather than from deliveries, to check what was kept after
        // the masked update.
        SnmpBusiness kept = (SnmpBusiness) context.getBean(BusinessConfigTemplateService.class).getConfigTemplates(site,
            EConfigObjectType.DEVICE_GROUP.getValue(), snmp).get(0).getConfigContent();
        assertEquals("Ro@Campus#1", String.valueOf(CipherUtil.decrypt(
            kept.getSnmpCommunity().getTextName().getValue().toCharArray())));
        // SNMP v3 does not accept a community string, so this is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(snmp, object,
            "{\"snmpEnable\":true,\"protocolVersion\":\"v3\",\"groupName\":\"Ro@Campus#1\"}"));
        // Disabling SNMP with v2c and no community is refused as well.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(snmp, object,
            "{\"snmpEnable\":false,\"protocolVersion\":\"v2c\"}"));
    }

    @Test
    void vtyTimeoutAndScreenLengthAreRangeCheckedAndAnUnknownAclIsRefused() throws Exception {
        String vty = Y + "vty.rev171212.VtyBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // Timeout 10 and screen length 24 are passed through unchanged.
        ConfigHandlerFactory.handleConfig(vty, object, "{\"timeOut\":10,\"screenLength\":24}");
        VtyBusiness sentVty = (VtyBusiness) sent(lsw.getId()).get(0).getContent();
        assertEquals(List.of(10, 24), List.of(sentVty.getVtyTimeOut(), sentVty.getVtyScreenLength()));
        // 35792 is outside the allowed timeout range and is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(vty, object,
            "{\"timeOut\":35792,\"screenLength\":24}"));
        // A random ACL template id that matches no stored ACL is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(vty, object,
            "{\"timeOut\":10,\"screenLength\":24,\"aclTpId\":\"" + UUID.randomUUID() + "\"}"));
    }

    @Test
    void switchOnlineWithoutDeviceVlansGetsVlanOneSavedAndSent() throws Exception {
        String vlan = Y + "devicevlan.rev180510.DevicevlanBusiness";
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        DeviceEntity ap = device("AP", lsw.getDeviceGroupId());
        // Both devices come online with no device VLAN template; only the switch is expected to
        // get a default.
        ConfigHandlerFactory.getConfigHandler(vlan).reconfig(lsw.getId(), new ArrayList<>(), "online");
        ConfigHandlerFactory.getConfigHandler(vlan).reconfig(ap.getId(), new ArrayList<>(), "online");
        DevicevlanBusiness sentVlans = (DevicevlanBusiness) sent(lsw.getId()).get(0).getContent();
        // The default is VLAN "1", sent as a string in the add list.
        assertEquals(List.of("1"), sentVlans.getVlanAdd());
        // The default is also saved as exactly one device-level template, so later reads find it.
        assertEquals(1, context.getBean(BusinessConfigTemplateService.class).getConfigTemplates(lsw.getId(),
            EConfigObjectType.DEVICE.getValue(), vlan).size());
        // APs are left out of this default.
        assertTrue(sent(ap.getId()).isEmpty());
    }

    @Test
    void netAccessStaticRouteIsNamedByPrefixAndNextHopAndSentToTheDevice() throws Exception {
        String routing = Y + "netaccessstaticrouting.rev170110.Netaccessstaticrouting";
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        // The route has no id of its own; the handler builds one.
        ConfigHandlerFactory.handleConfig(routing, object(lsw.getId(), EConfigObjectType.DEVICE),
            "{\"staticRoutes\":[{\"destPrefix\":\"10.2.0.0/16\",\"ipv4Operation\":\"create\","
                + "\"nextHopParam\":{\"nextHopAddress\":\"10.1.1.254\"}}]}");
        Netaccessstaticrouting route = (Netaccessstaticrouting) sent(lsw.getId()).get(0).getContent();
        assertEquals("10.2.0.0/16_10.1.1.254", route.getStaticRoutes().get(0).getId());
        // The delivered config state is recorded under the same derived name.
        assertEquals("10.2.0.0/16_10.1.1.254", context.getBean(BusinessConfigService.class)
            .getConfigState(lsw.getId(), routing).iterator().next().getName());
    }

    @Test
    void bootromPasswordNeedsThePasswordPolicyAndAMatchingConfirmationAndIsSentEncrypted() throws Exception {
        String bootrom = Y + "bootrom.rev190505.BootromBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        String body = "{\"passwd\":\"Boot@Rom2024x\",\"confirmPasswd\":\"Boot@Rom2024x\"}";
        // While the device password policy is off, even a matching pair of passwords is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(bootrom, object, body));
        // The password policy flag lives on a shared singleton, so it is turned off again in
        // finally; otherwise later tests would run with it still on.
        IDevicePwdPolicyApi.getInstance().setDevicePwdPolicyEnable(true);
        try {
            // With the policy on, a confirmation that differs in its last character is refused.
            assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(bootrom, object,
                "{\"passwd\":\"Boot@Rom2024x\",\"confirmPasswd\":\"Boot@Rom2024y\"}"));
            ConfigHandlerFactory.handleConfig(bootrom, object, body);
        } finally {
            IDevicePwdPolicyApi.getInstance().setDevicePwdPolicyEnable(false);
        }
        BootromBusiness sentBootrom = (BootromBusiness) sent(lsw.getId()).get(0).getContent();
        // The password is delivered encrypted and decrypts to what was submitted.
        assertEquals("Boot@Rom2024x", String.valueOf(CipherUtil.decrypt(
            sentBootrom.getBootromPwd().getValue().toCharArray())));
        // The view reports status 1 once a bootrom password has been set.
        assertEquals(1, ((BootRomConfig) ConfigHandlerFactory.handleView(bootrom, object,
            new MultivaluedHashMap<>())).getStatus());
    }

    @Test
    void fitApsReportedByAnAcOnTheQueueAreAddedToItsConfigAndSent() throws Exception {
        DeviceEntity ac = device("AC", UUID.randomUUID().toString());
        // Math.abs keeps the bucket in 0..3 even for a negative hash: hashCode -7 gives -7 % 4 =
        // -3 and abs gives 3. New ACs in the same site are drawn until one falls into bucket 3.
        while (Math.abs(ac.getId().hashCode() % 4) != 3) {
            // the report queue of this AC is polled last, 300 ms after the start
            ac = device("AC", ac.getDeviceGroupId());
        }
        ac.setModel("AC6805");
        FitApAuthReport.FitApAuthReportMsg report = new FitApAuthReport.FitApAuthReportMsg();
        report.setAcId(ac.getId());
        // The ESN, model and name lists are parallel by index; the second entry has a blank ESN
        // and an empty name and is expected to be dropped.
        report.setFitApEsnList(List.of("FITAP0100", " "));
        report.setFitApModelList(List.of("unknown", "unknown"));
        report.setFitApNameList(List.of("hall-ap", ""));
        // The report is sent as UTF-8 JSON bytes made by Gson, the payload form the fit AP
        // consumer decodes.
        byte[] value = new Gson().toJson(report).getBytes(StandardCharsets.UTF_8);
        // The distributor must be started before the record is handed over, or the report is never
        // consumed.
        ReportDistributor.getInstance().start();
        // work() only passes the report on; the delivery happens later on the distributor's side.
        new FitApDmqConsumerFactory().buildConfigTask(record("topic_campus_devicemgr_fitapreport", value)).work();
        // Polls at most 50 × 100 ms = 5 s and stops as soon as the AC has a delivery.
        for (int i = 0; i < 50 && sent(ac.getId()).isEmpty(); i++) {
            Thread.sleep(100);
        }
        AcfitBusiness added = (AcfitBusiness) sent(ac.getId()).get(0).getContent();
        // Only the entry with a real ESN is added, and it keeps its reported name.
        assertEquals(1, added.getFitApList().size());
        assertEquals(List.of("FITAP0100", "hall-ap"), List.of(added.getFitApList().get(0).getEsn(),
            added.getFitApList().get(0).getName()));
    }

    @Test
    void manualLoopbackIsSentToTheSwitchButRefusedOnAFabricMember() throws Exception {
        String loopback = Y + "loopback.rev190315.LoopbackBusiness";
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        // Manual name and manual address with a /32 mask; the device id in the body matches the
        // target object.
        String body = "{\"nameAllocMode\":\"manual\",\"loopBackName\":\"LoopBack1\",\"ipAllocMode\":\"manual\","
            + "\"ipAddress\":\"10.10.10.1\",\"mask\":32,\"deviceId\":\"" + lsw.getId() + "\"}";
        ConfigHandlerFactory.handleConfig(loopback, object(lsw.getId(), EConfigObjectType.DEVICE), body);
        LoopbackCfg cfg = ((LoopbackBusiness) sent(lsw.getId()).get(0).getContent()).getLoopbackCfg().get(0);
        assertEquals(List.of("LoopBack1", "10.10.10.1"), List.of(cfg.getName(), cfg.getIpAddress()));

        // A second switch in the same site, registered with the fabric validate service as a
        // fabric member below.
        DeviceEntity member = device("LSW", lsw.getDeviceGroupId());
        context.getBean(FabricValidateServiceStandIn.class).addFabricDevice(member.getId());
        // The same body, pointed at the member by swapping the device id, is refused because the
        // device belongs to a fabric.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(loopback,
            object(member.getId(), EConfigObjectType.DEVICE), body.replace(lsw.getId(), member.getId())));
    }

    @Test
    void loopbackMovedToAnotherTenantsPoolIsRefusedAndNoAddressOfEitherPoolChangesHands() throws Exception {
        String loopback = Y + "loopback.rev190315.LoopbackBusiness";
        // Two pools: one owned by TENANT and one by another tenant; their returned ids are used as
        // ipArea values.
        String own = ipv4pool(TENANT, "10.31.0.0/24");
        String foreign = ipv4pool("tenant-2", "10.32.0.0/24");
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        String body = "{\"nameAllocMode\":\"manual\",\"loopBackName\":\"LoopBack2\",\"ipAllocMode\":\"auto\","
            + "\"ipArea\":\"" + own + "\",\"deviceId\":\"" + lsw.getId() + "\"}";
        // Address allocation mode "auto" takes an address from the tenant's own pool.
        ConfigHandlerFactory.handleConfig(loopback, object(lsw.getId(), EConfigObjectType.DEVICE), body);
        String id = ((LoopbackBusiness) sent(lsw.getId()).get(0).getContent()).getLoopbackCfg().get(0).getId();
        // The body holds exactly one "{", so replace inserts the loopback id at the start of the
        // top-level object, making this an update; the pool is then swapped to the foreign one.
        String update = body.replace("{", "{\"id\":\"" + id + "\",").replace(own, foreign);
        assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(loopback, object(lsw.getId(), EConfigObjectType.DEVICE), update));

        DeviceEntity manual = device("LSW", UUID.randomUUID().toString());
        String manualBody = "{\"nameAllocMode\":\"manual\",\"loopBackName\":\"LoopBack3\",\"ipAllocMode\":\"manual\","
            + "\"ipAddress\":\"10.10.10.3\",\"mask\":32,\"deviceId\":\"" + manual.getId() + "\"}";
        ConfigHandlerFactory.handleConfig(loopback, object(manual.getId(), EConfigObjectType.DEVICE), manualBody);
        LoopbackCfg old = ((LoopbackBusiness) sent(manual.getId()).get(0).getContent()).getLoopbackCfg().get(0);
        // Only the ipAllocMode value is followed by ,"ipAddress, so this switches that field to
        // auto with the foreign pool and leaves nameAllocMode as manual.
        String toAuto = manualBody.replace("{", "{\"id\":\"" + old.getId() + "\",")
            .replace("\"manual\",\"ipAddress", "\"auto\",\"ipArea\":\"" + foreign + "\",\"ipAddress");
        assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(loopback, object(manual.getId(), EConfigObjectType.DEVICE), toAuto));
        DeviceEntity created = device("LSW", UUID.randomUUID().toString());
        // A brand-new loopback that asks for the foreign pool is refused as well.
        String create = body.replace(lsw.getId(), created.getId()).replace(own, foreign);
        assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(loopback, object(created.getId(), EConfigObjectType.DEVICE), create));

        assertEquals(List.of("10.32.0.0", "10.31.0.4"), List.of(
            IResourceIpv4Pool.getInstance().allocateResource(foreign, "probe", 1L).get(0),
            IResourceIpv4Pool.getInstance().allocateResource(own, "probe", 1L).get(0)));
    }

    /**
     * Stores a pool with the given owner and network under a random template id and returns that
     * id for use as an ipArea reference.
     */
    private static String ipv4pool(String tenantId, String network) {
        Ipv4poolInfoEntity pool = new Ipv4poolInfoEntity();
        pool.setTemplateId(UUID.randomUUID().toString());
        pool.setTenantId(tenantId);
        pool.setNetwork(network);
        // Mask 30 is set on every pool made here, whatever network is given.
        pool.setMask(30);
        IResourceIpv4Pool.getInstance().putIpv4pool(pool);
        return pool.getTemplateId();
    }

    @Test
    void urlCategoriesOfADeviceAreMergedByIdOrCategoryAndOnesWithoutIdAreSkipped() throws Exception {
        String category = Y + "categoryurl.rev180528.CategoryurlBusiness";
        DeviceEntity fw = device("FW", UUID.randomUUID().toString());
        ConfigObject object = object(fw.getId(), EConfigObjectType.DEVICE);
        // The first body has one category with an id (a1, category 101) and one without an id
        // (category 103), which is expected to be skipped.
        ConfigHandlerFactory.handleConfig(category, object, "{\"urlCategoryProfile\":[{\"id\":\"a1\",\"categoryId\":101,"
            + "\"name\":\"news\",\"urls\":[\"news.example\"]},{\"categoryId\":103,\"name\":\"no-id\"}]}");
        // b1 adds category 102. a2 shares category 101 with a1 and uses operation Replace, so it
        // takes a1's place instead of being added next to it.
        ConfigHandlerFactory.handleConfig(category, object, "{\"urlCategoryProfile\":[{\"id\":\"b1\",\"categoryId\":102,"
            + "\"name\":\"games\"},{\"id\":\"a2\",\"categoryId\":101,\"name\":\"news\",\"urls\":[\"daily.example\"],"
            + "\"operation\":\"Replace\"}]}");
        List<Categoryurl> saved = ((CategoryurlBusiness) context.getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(fw.getId(), EConfigObjectType.DEVICE.getValue(), category).get(0).getConfigContent())
            .getCategoryurl();
        // Stored order is b1 then a2; a1 is gone and the category without an id never appears.
        assertEquals(List.of("b1", "a2"), List.of(saved.get(0).getBusinessId(), saved.get(1).getBusinessId()));
        // The replacing entry's URLs override the earlier ones.
        assertEquals(List.of("daily.example"), saved.get(1).getUrls());
        // The first delivery holds one category, because the entry without an id was left out.
        assertEquals(1, ((CategoryurlBusiness) sent(fw.getId()).get(0).getContent()).getCategoryurl().size());
    }

    @Test
    void localUserOfASiteIsCreatedOnceWithAnEncryptedPasswordAndABadLevelIsRefused() throws Exception {
        String users = Y + "initloginuser.rev160709.InitloginuserBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // The operation is explicitly "create", which is what makes the repeated call at the end a
        // duplicate.
        object.setOperation("create");
        String body = "{\"name\":\"netadmin\",\"level\":\"15\",\"type\":[\"ssh\"],"
            + "\"passwd\":\"Admin@Campus2024\",\"confirmPasswd\":\"Admin@Campus2024\"}";
        // Level 7 is refused; level 15 in the same body is accepted.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(users, object,
            body.replace("\"15\"", "\"7\"")));
        ConfigHandlerFactory.handleConfig(users, object, body);
        Loginuser user = ((InitloginuserBusiness) sent(lsw.getId()).get(0).getContent()).getLoginuser().get(0);
        assertEquals("netadmin", user.getInitloginuserName());
        // The login password is delivered encrypted and decrypts to the submitted value.
        assertEquals("Admin@Campus2024", String.valueOf(CipherUtil.decrypt(
            user.getInitloginuserPwd().getValue().toCharArray())));
        // Creating the same user again in the same site is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(users, object, body));
    }

    @Test
    void deviceManagementAuthByATacacsProfileIsSentAndUnknownProfilesOrTypesAreRefused() throws Exception {
        String mgrAuth = Y + "devicemgrauth.rev200108.DevicemgrauthBusiness";
        TacacsServerProfileEntity server = new TacacsServerProfileEntity();
        server.setId("mgr-tac-1");
        server.setName("mgr-tac");
        server.setTenantId(TENANT);
        // The shared key is stored already encrypted, in the same form the cipher util produces
        // elsewhere.
        server.setSharedKey(String.valueOf(CipherUtil.encrypt("Shared@123".toCharArray())));
        IRadiusServerApi.getInstance().putTacacsServer(server);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        ConfigHandlerFactory.handleConfig(mgrAuth, object, "{\"authType\":\"tacacs\",\"profileId\":\"mgr-tac-1\","
            + "\"authenticationEnable\":true}");
        DevicemgrauthBusiness sentAuth = (DevicemgrauthBusiness) sent(lsw.getId()).get(0).getContent();
        // The delivery carries the auth type and the profile's name, resolved from its id.
        assertEquals(List.of("tacacs", "mgr-tac"), List.of(sentAuth.getAuthType(), sentAuth.getName()));
        // A profile id that is not stored is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(mgrAuth, object,
            "{\"authType\":\"tacacs\",\"profileId\":\"mgr-tac-9\"}"));
        // The auth type "ldap" is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(mgrAuth, object,
            "{\"authType\":\"ldap\"}"));
    }

    @Test
    void timeZoneOfASiteIsTakenFromTheZoneTableAndAnUnknownZoneIsRefused() throws Exception {
        String timezone = Y + "timezone.rev151128.TimeZone";
        DefaultTimeZonesDto beijing = new DefaultTimeZonesDto();
        beijing.setId(UUID.randomUUID().toString());
        beijing.setNameEN("Beijing");
        beijing.setNameCN("Beijing");
        beijing.setTimezoneUtcOffset("+08:00");
        context.getBean(DefaultTimeZoneServiceImpl.class).putTimeZone(beijing);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // The id is sent upper-cased; UUID.toString is lower case, so the lookup has to ignore
        // case for this to match.
        ConfigHandlerFactory.handleConfig(timezone, object, "{\"id\":\"" + beijing.getId().toUpperCase() + "\"}");
        TimeZone sentZone = (TimeZone) sent(lsw.getId()).get(0).getContent();
        // The delivered zone carries the stored id in its original case, plus the name and offset
        // from the zone table.
        assertEquals(List.of(beijing.getId(), "Beijing", "+08:00"), List.of(sentZone.getId(), sentZone.getNameEn(),
            sentZone.getTimezoneUtcOffset()));
        // A random id that is not in the zone table is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(timezone, object,
            "{\"id\":\"" + UUID.randomUUID() + "\"}"));
    }

    @Test
    void siteTimeCarriesItsNtpServersAndZoneSkipsArsOfAnEvpnTenantAndABadNtpAddressIsRefused() throws Exception {
        String time = Y + "time.rev160709.TimeBusiness";
        DefaultTimeZonesDto zone = new DefaultTimeZonesDto();
        zone.setId(UUID.randomUUID().toString());
        zone.setNameEN("Berlin");
        zone.setTimezoneUtcOffset("+01:00");
        context.getBean(DefaultTimeZoneServiceImpl.class).putTimeZone(zone);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        DeviceEntity ar = device("AR", site);
        FeatureDto evpn = new FeatureDto();
        evpn.setTenantId(TENANT);
        evpn.setFeature("evpn");
        // The feature is added to the shared TENANT and never removed, so it stays on for the rest
        // of the run.
        TenantConfigService.getInstance().addFeature(evpn);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // The same NTP address is listed twice.
        ConfigHandlerFactory.handleConfig(time, object, "{\"timezoneId\":\"" + zone.getId() + "\","
            + "\"ntpList\":[\"10.1.1.1\",\"10.1.1.1\"]}");
        TimeBusiness sentTime = (TimeBusiness) sent(lsw.getId()).get(0).getContent();
        // Duplicates are collapsed, leaving one NTP server next to the zone's offset.
        assertEquals(1, sentTime.getNtpServerIps().size());
        assertEquals(List.of("10.1.1.1", "+01:00"), List.of(sentTime.getNtpServerIps().get(0).getIp(),
            sentTime.getTimezoneUtcOffset()));
        // The AR gets nothing, because its tenant has the evpn feature.
        assertTrue(sent(ar.getId()).isEmpty());
        // 300 is not a valid IPv4 octet, so the address is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(time, object,
            "{\"timezoneId\":\"" + zone.getId() + "\",\"ntpList\":[\"300.1.1.1\"]}"));
    }

    @Test
    void staticManagementAddressOfASwitchIsSentAndTheSameAddressOnAnotherSwitchOfTheSiteIsRefused()
        throws Exception {
        String mgrvlan = Y + "mgrvlan.rev180314.MgrvlanBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity first = device("LSW", site);
        DeviceEntity second = device("LSW", site);
        // "ID" appears only as a placeholder in this body (the field names use "Id"), so
        // replace("ID", …) swaps in just the device id.
        String body = "{\"mgrVlanId\":\"100\",\"pnpStartVlan\":\"100\",\"getIpAddressMode\":\"Static\","
            + "\"ipAddress\":\"10.1.1.10\",\"mask\":\"255.255.255.0\",\"gatewayAddress\":\"10.1.1.1\","
            + "\"deviceInfoList\":[{\"deviceId\":\"ID\",\"deviceType\":\"LSW\"}]}";
        ConfigHandlerFactory.handleConfig(mgrvlan, object(first.getId(), EConfigObjectType.DEVICE),
            body.replace("ID", first.getId()));
        MgrvlanBusiness sentVlan = (MgrvlanBusiness) sent(first.getId()).get(0).getContent();
        // The VLAN id sent as the string "100" is delivered as the integer 100.
        assertEquals(List.of(100, "10.1.1.10"), List.of(sentVlan.getManagementVlanId(), sentVlan.getIpAddress()));
        ConfigObject other = object(second.getId(), EConfigObjectType.DEVICE);
        // The current site lets the handler compare this address with the other switches of the
        // same site.
        other.setCurrentSiteId(site);
        assertEquals("publicinfocode.object.exist.0x00c80005", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(mgrvlan, other, body.replace("ID", second.getId()))).getErrorCode());
    }

    @Test
    void managementVlanOfSwitchesWithAutoAddedUplinksNeedsOnlyTheEthTrunkUplinksConfigured() throws Exception {
        String mgrvlan = Y + "mgrvlan.rev180314.MgrvlanBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity trunked = device("LSW", site);
        // One switch's uplink is an Eth-Trunk with a saved port template; the other's is a plain
        // port with none.
        trunked.setUpstreamInterfaces(List.of("Eth-Trunk1"));
        DeviceEntity plain = device("LSW", site);
        plain.setUpstreamInterfaces(List.of("GE0/0/1"));
        ConfigTemplate ports = new ConfigTemplate();
        ports.setObjectId(trunked.getId());
        ports.setObjectType(EConfigObjectType.DEVICE.getValue());
        ports.setPolicyIdentify(Y + "lswinterfaces.rev160620.LswInterfacesBusiness");
        ports.setTenantId(TENANT);
        ports.setConfigContent(new LswInterfacesBusinessBuilder().setDeviceId(trunked.getId()).setLswInterface(
            List.of(new LswInterfaceBuilder().setInterfaceName("Eth-Trunk1").setOperation(OperationBase.Merge)
                .build())).build());
        context.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(ports);

        // The site-level "configMgrvlan" special operation with automatic uplink adding; the test
        // expects it to succeed even though only the trunk uplink has port config.
        ConfigHandlerFactory.handleSpecial(mgrvlan, object(site, EConfigObjectType.DEVICE_GROUP), "configMgrvlan",
            "{\"mgrVlanId\":\"100\",\"getIpAddressMode\":\"Dynamic\",\"isAutoAddUpPort\":true,\"deviceInfoList\":["
                + "{\"deviceId\":\"" + trunked.getId() + "\"},{\"deviceId\":\"" + plain.getId() + "\"}]}");
        for (DeviceEntity lsw : List.of(trunked, plain)) {
            // Both switches still receive management VLAN 100.
            assertEquals(Integer.valueOf(100), ((MgrvlanBusiness) sent(lsw.getId()).get(0).getContent())
                .getManagementVlanId());
        }
    }

    /**
     * Gives a switch a GE0/0/1 uplink whose saved port config comes from the caller's builder. It
     * then runs "configMgrvlan" for VLAN 100 with automatic uplink adding and returns that port as
     * stored afterwards, so callers can see how VLAN 100 was merged into it.
     */
    private static LswInterface uplinkAfterManagementVlan100(LswInterfaceBuilder port) throws Exception {
        String ports = Y + "lswinterfaces.rev160620.LswInterfacesBusiness";
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        lsw.setUpstreamInterfaces(List.of("GE0/0/1"));
        ConfigTemplate template = new ConfigTemplate();
        template.setObjectId(lsw.getId());
        template.setObjectType(EConfigObjectType.DEVICE.getValue());
        template.setPolicyIdentify(ports);
        template.setTenantId(TENANT);
        template.setConfigContent(new LswInterfacesBusinessBuilder().setDeviceId(lsw.getId()).setLswInterface(
            List.of(port.setInterfaceName("GE0/0/1").setOperation(OperationBase.Merge).build())).build());
        BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
        templates.saveConfigTemplate(template);
        ConfigHandlerFactory.handleSpecial(Y + "mgrvlan.rev180314.MgrvlanBusiness",
            object(site, EConfigObjectType.DEVICE_GROUP), "configMgrvlan", "{\"mgrVlanId\":\"100\","
                + "\"getIpAddressMode\":\"Dynamic\",\"isAutoAddUpPort\":true,\"deviceInfoList\":[{\"deviceId\":\""
                + lsw.getId() + "\"}]}");
        // Reads the template store, not deliveries, so it returns the port config as it stands
        // after the update.
        return ((LswInterfacesBusiness) templates.getConfigTemplates(lsw.getId(), EConfigObjectType.DEVICE.getValue(),
            ports).get(0).getConfigContent()).getLswInterface().get(0);
    }

    @Test
    void managementVlanIsAllowedOnAnUplinkTrunkThatAllowedNoVlansYet() throws Exception {
        // A trunk uplink with no allowed VLANs ends up allowing exactly "100".
        assertEquals("100", uplinkAfterManagementVlan100(new LswInterfaceBuilder().setLinkType("trunk"))
            .getAllowThroughVlan());
    }

    @Test
    void managementVlanBecomesTheVlanOfAnUplinkAccessPortThatHadNone() throws Exception {
        // An access uplink with no VLAN takes VLAN 100.
        assertEquals(Integer.valueOf(100), uplinkAfterManagementVlan100(new LswInterfaceBuilder().setLinkType("access"))
            .getVlanId());
    }

    @Test
    void apManagementAddressLeftForDhcpGoesBackToTheSitesFixedRangeForTheNextSwitch() throws Exception {
        String mgrvlan = Y + "mgrvlan.rev180314.MgrvlanBusiness";
        String site = UUID.randomUUID().toString();
        FixIpGwDto gateway = new FixIpGwDto();
        gateway.setGwDeviceId(UUID.randomUUID().toString());
        gateway.setSiteId(site);
        gateway.setVlan(100);
        gateway.setIp("10.9.9.1");
        gateway.setMask("255.255.255.0");
        // The fixed range is a single address: it starts and ends at 10.9.9.10.
        IpRangeEntity range = new IpRangeEntity();
        range.setStartIp("10.9.9.10");
        range.setEndIp("10.9.9.10");
        gateway.setFixipRange(List.of(range));
        context.getBean(FixIpServiceImpl.class).createFixIpGw(gateway);
        DeviceEntity ap = device("AP", site);
        ConfigObject object = object(ap.getId(), EConfigObjectType.DEVICE);
        object.setCurrentSiteId(site);
        String body = "{\"mgrVlanId\":\"100\",\"getIpAddressMode\":\"Static\",\"ipAddress\":\"10.9.9.10\","
            + "\"mask\":\"255.255.255.0\",\"gatewayAddress\":\"10.9.9.1\",\"deviceInfoList\":[{\"deviceId\":\""
            + ap.getId() + "\",\"deviceType\":\"AP\"}]}";
        // The AP takes the range's only address as a static address.
        ConfigHandlerFactory.handleConfig(mgrvlan, object, body);
        ConfigHandlerFactory.handleConfig(mgrvlan, object, "{\"mgrVlanId\":\"100\",\"getIpAddressMode\":\"Dynamic\","
            + "\"deviceInfoList\":[{\"deviceId\":\"" + ap.getId() + "\",\"deviceType\":\"AP\"}]}");

        // The next line asks the management VLAN handler to revise this new switch, which is
        // expected to get the released address. The delivery happens on another thread, so
        // deliveries are polled for up to 50 × 100 ms for a management VLAN config.
        DeviceEntity lsw = device("LSW", site);
        ((MgrvlanHandler) ConfigHandlerFactory.getConfigHandler(mgrvlan)).reviseConfig(lsw);
        List<BusinessConfigService.Delivery> fixed = List.of();
        for (int i = 0; i < 50 && fixed.isEmpty(); i++) {
            Thread.sleep(100);
            fixed = sent(lsw.getId()).stream().filter(d -> d.getContent() instanceof MgrvlanBusiness)
                .collect(Collectors.toList());
        }
        // The new switch gets exactly the address the AP gave up.
        assertEquals("10.9.9.10", ((MgrvlanBusiness) fixed.get(0).getContent()).getIpAddress());
    }

    @Test
    void remoteUnitPasswordOfASiteWithoutLocalUsersIsSealedAgainOnAKeyUpdate() throws Exception {
        String users = Y + "initloginuser.rev160709.InitloginuserBusiness";
        ConfigTemplate template = new ConfigTemplate();
        template.setObjectId(UUID.randomUUID().toString());
        template.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        template.setPolicyIdentify(users);
        template.setTenantId(TENANT);
        // A site template holding only a remote unit user, with no local users, whose password is
        // encrypted with the current key.
        template.setConfigContent(new InitloginuserBusinessBuilder().setRuUser(new RuUserBuilder().setUserName("ru")
            .setPassword(new Password(String.valueOf(CipherUtil.encrypt("Ru@Campus2024".toCharArray())))).build())
            .build());
        BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
        templates.saveConfigTemplate(template);
        // The stored cipher text is captured before the key update so it can be compared
        // afterwards.
        String stored = ((InitloginuserBusiness) template.getConfigContent()).getRuUser().getPassword().getValue();

        // The key-update listener is expected to re-encrypt stored passwords.
        new NeKeyUpdateForInitLoginUserListener().onEvent();
        String renewed = ((InitloginuserBusiness) templates.getConfigTemplates(template.getObjectId(),
            EConfigObjectType.DEVICE_GROUP.getValue(), users).get(0).getConfigContent()).getRuUser().getPassword()
            .getValue();
        // The cipher text changes while the plain value stays the same, which is what re-sealing
        // means here.
        assertTrue(!stored.equals(renewed));
        assertEquals("Ru@Campus2024", String.valueOf(CipherUtil.decrypt(renewed.toCharArray())));
    }

    @Test
    void siteDefaultsOfItsDeviceTypesAreSavedOnceWhenTheSiteIsModifiedAgain() throws Exception {
        String site = UUID.randomUUID().toString();
        BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
        // The pool that runs the site-modify work, looked up so the test can wait until it has
        // finished.
        ThreadPoolExecutor pool = ManagedExecutors.getInstance().getThreadPool("campus", "deviceGroupMgrOnCommon");
        // The same modification is sent twice, to show the second round does not add more
        // templates.
        for (int round = 0; round < 2; round++) {
            ModifyDevGrpEntity modified = new ModifyDevGrpEntity();
            modified.setId(site);
            modified.setTenantId(TENANT);
            modified.setTypeList(List.of("FW", "AR", "AP"));
            DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupModify(List.of(modified));
            // Waits until the pool has completed every task it has been given, for up to 50 × 100
            // ms per round.
            for (int i = 0; i < 50 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
                Thread.sleep(100);
            }
        }
        for (String policy : List.of(ConfigHandlerFactory.getPolicyIdentify("arradio"),
            Y + "fwradio.rev171121.FwRadiosBusiness", ConfigHandlerFactory.getPolicyIdentify("apdhcp"))) {
            // Each default policy for the site's device types has exactly one site template; a
            // second copy would fail with the policy name as the message.
            assertEquals(1, templates.getConfigTemplates(site, EConfigObjectType.DEVICE_GROUP.getValue(), policy)
                .size(), policy);
        }
    }

    @Test
    void customAppChangedOnTheQueueGoesToTheSwitchesOfSitesWhoseFlowQueueProfileUsesIt() throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        DeviceEntity ap = device("AP", site);
        // Two relations connect the site to the app: site → flow queue profile (object type
        // deviceGroup), and app → the same flow queue profile through its policy id.
        ProfileRelEntity flowQueueOfSite = new ProfileRelEntity();
        flowQueueOfSite.setProfileId("fq-" + site);
        flowQueueOfSite.setObjectId(site);
        flowQueueOfSite.setObjectType("deviceGroup");
        ProfileRelEntity appInFlowQueue = new ProfileRelEntity();
        appInFlowQueue.setProfileId("app-" + site);
        appInFlowQueue.setPolicyId("fq-" + site);
        IProfileRelApi.getInstance().saveProfileRelEntitys(List.of(flowQueueOfSite, appInFlowQueue));
        CustomAppProfileMsg.MatchRule rule = new CustomAppProfileMsg.MatchRule();
        rule.setIp("10.3.3.3");
        rule.setPort(443);
        rule.setProtocol("tcp");
        rule.setOperator(CustomAppProfileMsg.OperType.Add);
        CustomAppProfileMsg.CustomAppProfileInfo app = new CustomAppProfileMsg.CustomAppProfileInfo();
        app.setId("app-" + site);
        app.setIndex(1);
        app.setName("erp");
        app.setOperator(CustomAppProfileMsg.OperType.Modify);
        app.setMatchRuleListList(List.of(rule));
        ProfileMessage.BusinessProfileInfo business = new ProfileMessage.BusinessProfileInfo();
        business.setCustomAppProfileInfo(app);
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.CustomAppProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(List.of(business));
        // The event is encoded as a protobuf byte array, the form the listener parses from the
        // record.
        new CustomAppChangeListenerTaskFactory().buildConfigTask(record("topic_campus_profile_event",
            event.toByteArray())).work();
        CustomApp sentApp = ((CustomAppBusiness) sent(lsw.getId()).get(0).getContent()).getCustomApp().get(0);
        // The switch in the linked site receives the app with its one match rule.
        assertEquals("erp", sentApp.getAppName());
        assertEquals(1, sentApp.getAppRule().size());
        // The AP in the same site gets nothing.
        assertTrue(sent(ap.getId()).isEmpty());
    }

    @Test
    void flowQueueProfileChangedOnTheQueueGoesToTheSwitchesOfItsSites() throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        ProfileRelEntity flowQueueOfSite = new ProfileRelEntity();
        flowQueueOfSite.setProfileId("fq-" + site);
        flowQueueOfSite.setObjectId(site);
        flowQueueOfSite.setObjectType("deviceGroup");
        // A single relation from the site to the flow queue profile is enough here.
        IProfileRelApi.getInstance().saveProfileRelEntitys(List.of(flowQueueOfSite));
        FlowQueueProfileMsg.FlowQueue queue = new FlowQueueProfileMsg.FlowQueue();
        queue.setQueueId(2);
        queue.setShaping(1000);
        queue.setOperator(CustomAppProfileMsg.OperType.Modify);
        FlowQueueProfileMsg.FlowQueueProfileInfo profile = new FlowQueueProfileMsg.FlowQueueProfileInfo();
        profile.setId("fq-" + site);
        profile.setName("voice");
        profile.setFlowQueueListList(List.of(queue));
        ProfileMessage.BusinessProfileInfo business = new ProfileMessage.BusinessProfileInfo();
        business.setFlowQueueProfileInfo(profile);
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.FlowQueueProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(List.of(business));
        // The message is built and handled synchronously, so the delivery can be read right away.
        new FlowQueueProfileChangeListenerTaskFactory().buildConfigTask(record("topic_campus_profile_event",
            event.toByteArray())).work();
        FlowQueueProfile sentProfile = ((FlowQueueProfileBusiness) sent(lsw.getId()).get(0).getContent())
            .getFlowQueueProfiles().getFlowQueueProfile().get(0);
        assertEquals("voice", sentProfile.getName());
        // Queue id 2 becomes a short queue index, and shaping 1000 becomes a long shaping value.
        assertEquals(List.of((short) 2, 1000L), List.of(sentProfile.getQosQueuePara().get(0).getQueueIndex(),
            sentProfile.getQosQueuePara().get(0).getShapingValue()));
    }

    @Test
    void timeSyncIsRefusedAsAWriteAndItsSyncSendsTheSiteOffsetByRpcToDevicesThatNeedIt() throws Exception {
        String timesynch = Y + "timesynch.rev160420.TimesynchBusiness";
        DefaultTimeZonesDto zone = new DefaultTimeZonesDto();
        zone.setId(UUID.randomUUID().toString());
        zone.setNameEN("Moscow");
        zone.setTimezoneUtcOffset("+03:00");
        context.getBean(DefaultTimeZoneServiceImpl.class).putTimeZone(zone);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site);
        lsw.setSoftwareVersion("V200R021C00");
        DeviceEntity fitAp = device("AP", site);
        fitAp.setApType("Fit AP");
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP);
        // The site's time config is set first, so the sync below has a UTC offset to send.
        ConfigHandlerFactory.handleConfig(Y + "time.rev160709.TimeBusiness", object, "{\"timezoneId\":\""
            + zone.getId() + "\",\"ntpList\":[\"10.1.1.1\"]}");
        // Time sync cannot be written as ordinary config and fails with the not-supported error
        // code.
        assertEquals("publicinfocode.not.supported.modify.0x00c80020", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(timesynch, object, "{}")).getErrorCode());

        // config is called with a map from device id to a message id, here a switch and a fit AP.
        ConfigHandlerFactory.getConfigHandler(timesynch).config(Map.of(lsw.getId(), "m-1", fitAp.getId(), "m-2"),
            timesynch, null, null);
        List<BusinessConfigService.Delivery> synced = List.of();
        // The sync is sent on another thread; this polls up to 100 × 50 ms for a sync delivery to
        // the switch.
        for (int i = 0; i < 100 && synced.isEmpty(); i++) {
            Thread.sleep(50);
            synced = sent(lsw.getId()).stream().filter(d -> d.getContent() instanceof TimesynchBusiness)
                .collect(Collectors.toList());
        }
        TimesynchBusiness sync = (TimesynchBusiness) synced.get(0).getContent();
        // The sync carries the switch's ESN and the site's offset.
        assertEquals(List.of(lsw.getEsn(), "+03:00"), List.of(sync.getEsn(), sync.getOffSet()));
        // The fit AP is not sent a sync.
        assertTrue(sent(fitAp.getId()).stream().noneMatch(d -> d.getContent() instanceof TimesynchBusiness));
    }

    @Test
    void tacacsServerStatesFollowTheOperationsAndOnlyFailedDeletesAreSentAgain() throws Exception {
        String tacacsServer = Y + "tacacsserver.rev180321.TacacsServerBusiness";
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(tacacsServer);
        TacacsServerBusiness business = new TacacsServerBusinessBuilder().setTacacsServerTemp(List.of(
            new TacacsServerTempBuilder().setTacacsServerId("t-1").setTacacsServerName("a")
                .setOperation(OperationBase.Merge).build(),
            new TacacsServerTempBuilder().setTacacsServerId("t-2").setTacacsServerName("b")
                .setOperation(OperationBase.Remove).build())).build();
        String lsw = device("LSW", UUID.randomUUID().toString()).getId();
        // States are recorded for the one switch under a message id, one per tacacs server item.
        handler.updateConfigState(tacacsServer, business, Map.of(lsw, "m-1"));
        List<FeatureItemStateContent> states = context.getBean(DeliveredConfigStateService.class)
            .queryConfigStateByDeviceId(lsw).getConfigStates().get(tacacsServer).getFeatureItems();
        // Merge is recorded as operation 0 and Remove as operation 1, keyed by server id.
        assertEquals(Map.of("t-1", 0, "t-2", 1), states.stream().collect(Collectors.toMap(
            FeatureItemStateContent::getId, FeatureItemStateContent::getOperation)));

        // From these states, the failed-config conversion keeps only the removed server.
        List<TacacsServerTemp> again = ((TacacsServerBusiness) handler.convertToFailedConfig(business, states,
            "config")).getTacacsServerTemp();
        // The kept item still carries its Remove operation.
        assertEquals(List.of("t-2", OperationBase.Remove), List.of(again.get(0).getTacacsServerId(),
            again.get(0).getOperation()));
        assertEquals(1, again.size());
    }

    /**
     * Any HttpServletRequest method other than getHeader returns null; a caller of a method with a
     * primitive return type would get a NullPointerException when the null is unboxed.
     */
    private static HttpServletRequest request(Map<String, String> headers) {
        return (HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class},
            (proxy, method, args) -> "getHeader".equals(method.getName()) ? headers.get(args[0]) : null);
    }

    @Test
    void cliSwitchOfATenantGoesToItsSwitchesAndNeedsAllSitesAndTheMspGrant() throws Exception {
        String cli = Y + "cliswitch.rev170905.CliSwitch";
        String tenant = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        lsw.setTenantId(tenant);
        DeviceEntity ap = device("AP", lsw.getDeviceGroupId());
        ap.setTenantId(tenant);
        ConfigObject object = object(tenant, EConfigObjectType.TENANT);
        // A new tenant, separate from TENANT; the switch and AP are moved to it so only they are
        // affected.
        object.setTenantId(tenant);
        // Only a tenant header and no project list; the test treats this as access to all sites.
        object.setHttpServletRequest(request(Map.of("X-Tenant-Id", tenant)));
        CliSwitchConfig view = (CliSwitchConfig) ConfigHandlerFactory.handleConfig(cli, object,
            "{\"cliEnable\":false}");
        // The handler returns the view: CLI disabled and still modifiable.
        assertEquals(List.of(false, true), List.of(view.isCliEnable(), view.isModifiable()));
        // Only the switch is sent the CLI flag; the AP gets nothing.
        assertEquals(Boolean.FALSE, ((CliSwitch) sent(lsw.getId()).get(0).getContent()).isLswCliEnable());
        assertTrue(sent(ap.getId()).isEmpty());

        // A project header limited to one site fails the all-sites permission check.
        object.setHttpServletRequest(request(Map.of("X-Tenant-Id", tenant, "X-Project-Ids", "site-1")));
        assertEquals("publicinfocode.no.all.site.permission.0x00c8005b", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(cli, object, "{\"cliEnable\":true}")).getErrorCode());
        GlobalParamEntity notGranted = new GlobalParamEntity();
        notGranted.setCliAuthEnable(false);
        // Stores a global parameter for this tenant with CLI authorization off, so the grant check
        // below is refused.
        context.getBean(GlobalParamDaoImpl.class).putGlobalParam(tenant, notGranted);
        // Back to the tenant header alone, so the site check passes and the grant check is the one
        // that fails.
        object.setHttpServletRequest(request(Map.of("X-Tenant-Id", tenant)));
        assertEquals("core.validator.tenant.not.allowed.modify.0304030159", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(cli, object, "{\"cliEnable\":true}")).getErrorCode());
    }

    @Test
    void wacListPagesTheSwitchesWithAcOfASiteAndLeavesOutTraditionallyManagedOnes() throws Exception {
        String site = UUID.randomUUID().toString();
        for (String name : List.of("wac-a", "wac-b", "wac-c")) {
            DeviceEntity lsw = device("LSW", site);
            lsw.setName(name);
            // Three switches with an AC subtype; the one named wac-c is put in manage mode 1.
            lsw.setSubType("LSW with AC");
            lsw.setManageMode("wac-c".equals(name) ? 1 : 0);
        }
        // A switch without the AC subtype is also placed in the site.
        device("LSW", site);
        WacEnableHandler handler = (WacEnableHandler) ConfigHandlerFactory.getConfigHandler(
            Y + "wacenable.rev181114.WacEnableBusiness");
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        // "-name" sorts by name in descending order, with a page size of 2.
        query.putSingle("sort", "-name");
        query.putSingle("pageSize", "2");
        WacConfig page = handler.getWacList(site, EConfigObjectType.DEVICE_GROUP, query, TENANT);
        // The test expects a total of 3 and a returned page that lists only "wac-b".
        assertEquals(Integer.valueOf(3), page.getTotalRecords());
        assertEquals(List.of("wac-b"), page.getWacEntityList().stream().map(wac -> wac.getName())
            .collect(Collectors.toList()));
        // A page size of 101 is refused.
        query.putSingle("pageSize", "101");
        assertThrows(ValidatorException.class, () -> handler.getWacList(site, EConfigObjectType.DEVICE_GROUP, query,
            TENANT));
    }

    @Test
    @SuppressWarnings("unchecked")
    void interfacePanelsOfADeviceTypeListTheirModelsSortedAndTheirPorts() throws Exception {
        PanelInfo panel = new PanelInfo();
        panel.setName("24GE");
        panel.setCategory("LSW");
        InterfaceInfo port = new InterfaceInfo();
        port.setName("GE0/0/1");
        panel.setInterfaceInfos(List.of(port));
        // The same panel is registered for two models, given out of order; the view is expected to
        // list them sorted.
        context.getBean(InterfacePanelService.class).addPanel(panel, "S5735", "S5720");
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("type", "LSW");
        // The view is chosen by the short key "ifpanel" and filtered by device type through the
        // query.
        List<PanelUIInfo> panels = (List<PanelUIInfo>) ConfigHandlerFactory.handleView("ifpanel",
            object(UUID.randomUUID().toString(), EConfigObjectType.DEVICE_GROUP), query);
        // Models come back sorted in ascending order, followed by the panel's ports.
        assertEquals(List.of("S5720", "S5735"), panels.get(0).getDeviceTypes());
        assertEquals("GE0/0/1", panels.get(0).getInterfaceInfos().get(0).getName());
    }

    @Test
    void boardsPluggedInOnTheQueueAreSentAndShownBySlotAndAMessageWithoutBoardsIsRefused() throws Exception {
        DeviceEntity lsw = device("LSW", UUID.randomUUID().toString());
        lsw.setModel("S12700E-4");
        BoardOperateTaskFactory factory = new BoardOperateTaskFactory();
        // Slot 1 is filled twice, so the third message replaces a board that is already there.
        for (String slot : List.of("1", "2", "1")) {
            DeviceBoardMgrMsg.BoardAddOrDeleteEntity card = new DeviceBoardMgrMsg.BoardAddOrDeleteEntity();
            card.setDeviceId(lsw.getId());
            card.setSlotName(slot);
            card.setBoardModel("ES5D2X4S" + slot);
            DeviceBoardMgrMsg.DeviceBoardMgrOper added = new DeviceBoardMgrMsg.DeviceBoardMgrOper();
            added.setOperType(DeviceBoardMgrMsg.DeviceBoardMgrOper.OperType.add);
            added.setBoardAddOrDeleteEntityList(List.of(card));
            factory.buildConfigTask(record("topic_campus_devicemgr_board", added.toByteArray())).work();
        }
        // The third delivery is for slot 1 with operation Replace, not a second add.
        BoardBusiness sentBoards = (BoardBusiness) sent(lsw.getId()).get(2).getContent();
        assertEquals(List.of("1", OperationBase.Replace), List.of(sentBoards.getBoard().get(0).getSlotName(),
            sentBoards.getBoard().get(0).getOperation()));
        BoardDtoList view = (BoardDtoList) ConfigHandlerFactory.handleView(Y + "board.rev190218.BoardBusiness",
            object(lsw.getId(), EConfigObjectType.DEVICE), new MultivaluedHashMap<>());
        // The view lists slot 2 before slot 1, with one entry per slot.
        assertEquals(List.of("2", "1"), view.getBoardDtos().stream().map(BoardDto::getSlot)
            .collect(Collectors.toList()));
        // Slot 1 shows the model from the latest message and status 0.
        assertEquals(List.of("ES5D2X4S1", 0), List.of(view.getBoardDtos().get(1).getName(),
            view.getBoardDtos().get(1).getStatus()));

        DeviceBoardMgrMsg.DeviceBoardMgrOper empty = new DeviceBoardMgrMsg.DeviceBoardMgrOper();
        empty.setOperType(DeviceBoardMgrMsg.DeviceBoardMgrOper.OperType.add);
        // A message with no boards fails while the task is being built, before work() is ever
        // called.
        assertThrows(com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException.class,
            () -> factory.buildConfigTask(record("topic_campus_devicemgr_board", empty.toByteArray())));
    }

    @Test
    void dualUplinkOfAnArTakesItsWanPortsAndIsRefusedWithOneBalancedLinkOrAnUnknownNqa() throws Exception {
        String uplink = Y + "mng.uplink.rev180721.MngUplinkBusiness";
        DeviceEntity ar = device("AR", UUID.randomUUID().toString());
        ar.setModel("AR651");
        ar.setSoftwareVersion("V300R019C10SPC100");
        com.huawei.campus.acm.configtemplate.model.ConfigTemplate ports =
            new com.huawei.campus.acm.configtemplate.model.ConfigTemplate();
        ports.setObjectId(ar.getId());
        ports.setObjectType(EConfigObjectType.DEVICE.getValue());
        ports.setPolicyIdentify(ConfigHandlerFactory.getPolicyIdentify("arinterface"));
        ports.setTenantId(TENANT);
        ports.setConfigContent(new ArInterfacesBuilder().setArInterface(List.of(
            new ArInterfaceBuilder().setName("GE0/0/1").setAccessType(ArInterface.AccessType.STATICIP)
                .setPortAttribute(ArInterface.PortAttribute.PHYSICALWAN).setNextHop("10.0.0.1").build(),
            new ArInterfaceBuilder().setName("GE0/0/2").setAccessType(ArInterface.AccessType.DHCPCLIENT).build()))
            .build());
        context.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(ports);
        ConfigObject object = object(ar.getId(), EConfigObjectType.DEVICE);
        String links = "[{\"uplinkPortName\":\"GE0/0/1\",\"masterLinkSign\":true},"
            + "{\"uplinkPortName\":\"GE0/0/2\",\"masterLinkSign\":false}]";
        // Standby mode, with GE0/0/1 as the master link and GE0/0/2 as the backup.
        ConfigHandlerFactory.handleConfig(uplink, object, "{\"uplinkMode\":\"UPLINK_STANDBY\",\"uplinkList\":"
            + links + "}");
        MngUplinkBusiness sentUplinks = (MngUplinkBusiness) sent(ar.getId()).get(0).getContent();
        // The mode maps to Standby, and the master link's next hop comes from the saved port
        // config.
        assertEquals(List.of(MngUplinkBusiness.MngUplinkMode.Standby, "10.0.0.1"), List.of(
            sentUplinks.getMngUplinkMode(), sentUplinks.getMngUplinkList().get(0).getNextHop()));
        UplinkManageConfig view = (UplinkManageConfig) ConfigHandlerFactory.handleView(uplink, object,
            new MultivaluedHashMap<>());
        // The view returns both uplinks.
        assertEquals(2, view.getUplinkList().size());

        // Balance mode with a single link is refused with the port error code.
        assertEquals("core.validator.uplink.body.port.equal.error.0x00f30105", assertThrows(
            ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(uplink, object,
                "{\"uplinkMode\":\"UPLINK_BALANCE\",\"uplinkList\":[{\"uplinkPortName\":\"GE0/0/1\"}]}"))
            .getErrorCode());
        // A quality track id that matches nothing is refused as a missing object.
        assertEquals("publicinfocode.specified.object.not.exist.0x00c8003e", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(uplink, object, "{\"uplinkMode\":\"UPLINK_STANDBY\","
                + "\"uplinkList\":[{\"uplinkPortName\":\"GE0/0/1\",\"qualityTrackID\":\"nqa-9\"}]}"))
            .getErrorCode());
    }
}
