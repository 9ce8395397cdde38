/*
 * Entry points for device-template operations on interface config. deviceTemplateProcess
 * dispatches by function type. A bind loads the template's stored config once and runs a
 * DeviceTemplateBindTask for each listed device, one after another on the caller's thread. A clone
 * copies one template's stored config onto another template id. unBindDeviceTemplateRelation drops
 * a device's template binding when a non-template object belonging to a bound device is being
 * processed. BaseExceptions in bind and clone are logged and not rethrown.
 */
package com.huawei.lsw.lswinterface.util.devicetemp;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceTemplateProcessUtil {

	/*
	 * * SLF4J log
	 */
	private static final Logger LOGGER = LoggerFactory
			.getLogger(DeviceTemplateProcessUtil.class);

	private DeviceTemplateProcessUtil() {

	}

	/**
	 * Only the bind and clone function types are handled; any other value is just logged.
	 */
	public static void deviceTemplateProcess(EHandlerFunctionType functionType,
			String tenantId, String deviceTemplateId, List<String> ids) {
		LOGGER.info(
				"deviceTemplateProcess start, functionType: {}, deviceTemplateId: {}",
				functionType, deviceTemplateId);
		if (functionType.equals(EHandlerFunctionType.DEVICETEMPLATE_BIND_CONFIG)) {
			dealWithBindDeviceTemplate(tenantId, deviceTemplateId, ids);
		} else if (functionType
				.equals(EHandlerFunctionType.DEVICETEMPLATE_CLONE_CONFIG)) {
			dealWithCloneDeviceTemplate(tenantId, deviceTemplateId, ids);
		} else {
			LOGGER.error("functionType error.");
		}
	}

	private static void dealWithBindDeviceTemplate(String tenantId,
			String deviceTemplateId, List<String> deviceIds) {
		try {
			LOGGER.info(
					"dealWithBindDeviceTemplate start, deviceTemplateId: {} deviceIds: {}",
					deviceTemplateId, deviceIds);

			// An empty or missing device list returns before the template is loaded.
			if (CollectionUtil.isCollectionEmpty(deviceIds)) {
				LOGGER.error("deviceIds is null, no need config.");
				return;
			}
			AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
					.getConfigHandler(LswInterfacesBusiness.class.getName());
			ConfigTemplate configTemplate = configHandler.getConfigTemplate(
					deviceTemplateId, EConfigObjectType.DEVICETEMPLATE,
					LswInterfacesBusiness.class.getName(), tenantId);
			DataObject templateOldConfig = configTemplate.getConfigContent();
			LswInterfacesBusiness templateConfig = null;
			// Null or other content leaves templateConfig null. Each bind task then adds no
			// template interfaces, and on a device with stored interfaces it resets every physical
			// port to defaults.
			if (templateOldConfig instanceof LswInterfacesBusiness) {
				templateConfig = (LswInterfacesBusiness) templateOldConfig;
			}
			LOGGER.info("templateConfig: {}", templateConfig);
			for (String deviceId : deviceIds) {
				DeviceTemplateBindTask deviceTemplateBindTask = 
						new DeviceTemplateBindTask(tenantId, deviceTemplateId, deviceId, templateConfig);
				// run() is called directly, so devices are processed in list order on this thread.
				// A BaseException while loading the template stops the loop before any device is
				// touched.
				deviceTemplateBindTask.run();
			}
		} catch (BaseException e) {
			LOGGER.error("dealWithBindDeviceTemplate occurs BaseException.", e);
		}

	}

	private static void dealWithCloneDeviceTemplate(String tenantId,
			String deviceTemplateId, List<String> sourceIds) {
		try {
			// sourceIds must be non-empty; only its first element is read, as the source template
			// id.
			String sourceId = sourceIds.get(0);
			LOGGER.info(
					"dealWithCloneDeviceTemplate start, deviceTemplateId: {}, sourceId: {}",
					deviceTemplateId, sourceId);
			AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
					.getConfigHandler(LswInterfacesBusiness.class.getName());
			ConfigTemplate configTemplate = configHandler.getConfigTemplate(
					sourceId, EConfigObjectType.DEVICETEMPLATE,
					LswInterfacesBusiness.class.getName(), tenantId);
			DataObject oldConfig = configTemplate.getConfigContent();
			// A source with no interface config is skipped silently, and nothing is saved for the
			// target.
			if (!(oldConfig instanceof LswInterfacesBusiness)) {
				return;
			}
			LswInterfacesBusiness config = (LswInterfacesBusiness) oldConfig;
			// The fetched source record is reused but given a new id, the target template id and
			// the tenant, so the saved copy describes the target template rather than the source.
			configTemplate.setId(UUID.randomUUID().toString());
			configTemplate.setObjectId(deviceTemplateId);
			configTemplate.setObjectType(EConfigObjectType.DEVICETEMPLATE
					.getValue());
			configTemplate.setTenantId(tenantId);

			LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(
					config);
			builder.setLswInterface(config.getLswInterface());
			configTemplate.setConfigContent(builder.build());
			// 保存到设备模板上
			BusinessConfigTemplateService templateService = SpringBeanFactory
					.getBean(BusinessConfigTemplateService.class);
			templateService.updateTemplateConfig(configTemplate);
		} catch (BaseException e) {
			LOGGER.error("dealWithCloneDeviceTemplate occurs BaseException.", e);
		}
	}

	// 非模板对象且设备已绑定模板时，解除设备与模板的绑定关系
	public static void unBindDeviceTemplateRelation(GlobalParam globalParam) throws BaseException {
		String tenantId = globalParam.getConfigObject().getTenantId();
		String objectId = globalParam.getConfigObject().getObjectId();
		// Objects flagged as device templates never trigger an unbind. The binding is removed only
		// when a device record is found, using its id and a one-element list holding this object
		// id.
		if (!globalParam.isDeviceTemplate() && DeviceTemplateRelSpi.isDeviceBindingTemplate(tenantId, objectId)) {
	        //获取设备信息
	        DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTempByDeviceId(objectId, tenantId, null);
	        if (deviceTemp != null) {
	            DeviceTemplateSpi.unbindDeviceTemplate(tenantId, deviceTemp.getId(), Arrays.asList(objectId));
	        }
	    }
	}
}
