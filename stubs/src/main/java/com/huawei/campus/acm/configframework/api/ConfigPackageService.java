// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfigs;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.campusctl.platform.MessageBroker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registers a device adapter package: finds the handlers marked with BusinessConfig in its jar or class folder.
 */
@Component
public class ConfigPackageService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigPackageService.class);

    public void registerBusinessConfigPackageService(String path) {
        File location = new File(URLDecoder.decode(path, StandardCharsets.UTF_8));
        List<String> classNames = new ArrayList<>();
        try {
            if (location.isDirectory()) {
                Path root = location.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                        .forEach(classNames::add);
                }
            } else {
                try (JarFile jar = new JarFile(location)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.endsWith(".class")) {
                            classNames.add(name);
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("cannot read adapter package {}", path, e);
            return;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        int count = 0;
        for (String file : classNames) {
            String className = file.substring(0, file.length() - ".class".length()).replace(File.separatorChar, '.')
                .replace('/', '.');
            try {
                Class<?> cls = Class.forName(className, false, loader);
                BusinessConfigs several = cls.getAnnotation(BusinessConfigs.class);
                BusinessConfig single = cls.getAnnotation(BusinessConfig.class);
                BusinessConfig[] configs = several != null ? several.value()
                    : single != null ? new BusinessConfig[] {single} : new BusinessConfig[0];
                for (BusinessConfig config : configs) {
                    ConfigHandlerFactory.register(config.businessIdentify(), cls);
                    ConfigHandlerFactory.registerName(config.name(), config.businessIdentify());
                    count++;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("skip {}", className);
            }
        }
        LOGGER.info("registered {} config handlers from {}", count, path);
        // the device manager tells of devices joining (or leaving) a site; the joining ones' handlers' hooks make
        // each one's config
        MessageBroker.getInstance().subscribe("topic_campus_devicemgr_device", "configframework_device_add_to_site",
            null, message -> onDevicesAddedToSite((byte[]) message.value));
        // and of new sites; the handlers' site hooks make each site's default config
        MessageBroker.getInstance().subscribe("topic_campus_devicegroupmgr_devicegroup", "configframework_site_create",
            null, message -> onSitesCreated((byte[]) message.value));
    }

    private static void onSitesCreated(byte[] message) {
        try {
            for (DeviceGroupMgrDmq.DeviceGroupAddEntity added : DeviceGroupMgrDmq.DeviceGroupMgrMsg.parseFrom(message)
                .getDeviceGroupAddEntityList()) {
                SiteCreateEntity site = new SiteCreateEntity();
                site.setSiteId(added.getId());
                site.setTenantId(added.getTenantId());
                site.setProfileId(added.getPorfileId());
                site.setCfgOriginalType(added.getCfgOriginType());
                site.setType(added.getType());
                site.setTypeList(added.getDeviceGroupTypeList());
                ConfigHandlerFactory.onSiteCreated(site);
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException
            | com.huawei.ncecommon.exceptionconvert.exception.BaseException e) {
            LOGGER.error("sites created not handled", e);
        }
    }

    private static void onDevicesAddedToSite(byte[] message) {
        try {
            DeviceMgrOperMsg.DeviceMgrOper oper = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(message);
            boolean joined = oper.getOperType() == DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup;
            if (!joined && oper.getOperType() != DeviceMgrOperMsg.DeviceMgrOper.OperType.removeFromGroup) {
                return;
            }
            // the device-group callbacks (none in a context without the service) hear of each device that moves
            DeviceModifyGroupServiceImpl groups = SpringBeanFactory.getBean(DeviceModifyGroupServiceImpl.class);
            for (DeviceMgrOperMsg.DeviceOperEntity entity : oper.getDeviceOperEntityList()) {
                DeviceMgrOperMsg.DeviceToGroupEntity toGroup = entity.getDeviceToGroupEntity();
                for (DeviceMgrOperMsg.OldDeviceToGroupEntity moved : toGroup.getOldDeviceToGroupList()) {
                    if (groups != null) {
                        groups.onDevicesMoved(joined, Collections.singletonList(moved.getDeviceId()),
                            moved.getTenantId());
                    }
                    if (!joined) {
                        continue;
                    }
                    DeviceEntity device = IDeviceApi.getInstance().getDeviceById(moved.getDeviceId()).getData();
                    DeviceAddToSiteConfigModel model = new DeviceAddToSiteConfigModel();
                    model.setDevice(moved.getDeviceId(), moved.getType(), toGroup.getSiteId(), moved.getTenantId());
                    model.setModel(moved.getModel());
                    model.setClearConfig(moved.getClearConfig());
                    model.setOrigin(device == null ? null : device.getName(), moved.getApType(), moved.getOldSiteId());
                    ConfigHandlerFactory.onDeviceAddedToSite(model);
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException
            | com.huawei.ncecommon.exceptionconvert.exception.BaseException e) {
            LOGGER.error("devices added to a site not handled", e);
        }
    }
}
