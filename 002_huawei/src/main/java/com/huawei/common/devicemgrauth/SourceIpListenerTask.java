/*
 * Re-sends a site's stored devicemgrauth configuration to a list of devices when the configuration
 * has source IP enabled. work() builds an update ConfigObject for the site and obtains the handler
 * registered for the devicemgrauth policy identify. It then loads the site's saved template and
 * filters it into a DataObject. Only when that object is a DevicemgrauthBusiness with
 * isSourceIpEnable() true does it generate command ids for the devices, record configuration
 * state, convert the config to adapter parameters and send it. The fields are filled only through
 * the nested builder, which SourceIpListenerTaskFactory populates from a DMQ message.
 */
package com.huawei.common.devicemgrauth;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:发送配置下发DMQ任务
 *
 */
public class SourceIpListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(SourceIpListenerTask.class);

    /**
     * Used as the config object's id, as the key for loading the saved template and as the site
     * argument when building adapter parameters.
     */
    private String siteId;

    private String tenantId;

    /**
     * Consulted only to generate the command-id map. The devices receive no other per-device
     * handling here.
     */
    private List<String> deviceIds;

    /**
     * work task
     */
    @Override
    public void work() {

        try {
            // The site is addressed under the device-group object type, both when loading its
            // template and when building parameters.
            EConfigObjectType objectType = EConfigObjectType.paserFromString("deviceGroup");
            String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("devicemgrauth");

            // 构造站点的配置对象
            ConfigObject configObject = getSourceIpConfigObject(this.tenantId, objectType);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            // The handler receives the site, tenant and "update" operation before any other call
            // on it in this method.
            configHandler.setConfigObject(configObject);

            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(this.siteId, objectType, policyIdentify, this.tenantId);
            DataObject dataObject = configHandler.filterOldConfig(configTemplate.getConfigContent());
            // An instanceof test is false for null as well, so a missing or differently typed
            // configuration only logs and returns.
            if (!(dataObject instanceof DevicemgrauthBusiness)) {
                LOGGER.info("SourceIpListenerTask is Null or not DevicemgrauthBusiness.");
                return;
            }

            DevicemgrauthBusiness swConfig = (DevicemgrauthBusiness) dataObject;

            // Boolean.TRUE.equals treats a null source IP flag as disabled, so nothing is sent for
            // that configuration.
            if (Boolean.TRUE.equals(swConfig.isSourceIpEnable())) {
                // 配置下发前记录全局配置状态
                Map<String, String> commandIdList = ConfigFrameworkCommonUtil.getInstance().generateMassageId(this.deviceIds);
                configHandler.updateConfigState(policyIdentify, (DevicemgrauthBusiness) dataObject, commandIdList);

                // 转换成下发参数
                String configParam = configHandler.getAdapterParams(this.siteId, objectType.getValue(), (DevicemgrauthBusiness) dataObject);

                // 配置下发
                configHandler.config(commandIdList, policyIdentify, (DevicemgrauthBusiness) dataObject, configParam);
            }
        } catch (BaseException exception) {
            // Any BaseException raised by lookup, state recording or sending ends the task after
            // logging. Steps completed before the failure are not undone.
            LOGGER.error("[SourceIpListenerTask]  DataAccessException | ValidatorException :", exception);
            return;
        }
    }

    /**
     * 构造站点的配置对象
     *
     * @param tenantId tenantId
     * @param objectType objectType
     * @return ConfigObject
     */
    private ConfigObject getSourceIpConfigObject(String tenantId, EConfigObjectType objectType){
        // The object id comes from the siteId field, while the tenant comes from the parameter;
        // work() passes this.tenantId, so both describe the same task.
        ConfigObject configObject = new ConfigObject();
        configObject.setOperation("update");
        configObject.setObjectId(this.siteId);
        configObject.setObjectType(objectType);
        configObject.setTenantId(tenantId);
        return configObject;
    }

    /**
     * SourceIpListener的builder
     *
     */
    public static class SourceIpListenerTaskBuilder {
        private String siteId;

        private String tenantId;

        private List<String> deviceIds;

        /**
         * build
         *
         * @return 构造的对象
         * @throws ValidatorException ValidatorException
         */
        public SourceIpListenerTask build() throws ValidatorException {
            // The three values are assigned directly. The deviceIds list reference is shared with
            // the builder and not copied, so later changes to that list are visible to the task.
            SourceIpListenerTask sourceIpListenerTask = new SourceIpListenerTask();
            sourceIpListenerTask.siteId = this.siteId;
            sourceIpListenerTask.tenantId = this.tenantId;
            sourceIpListenerTask.deviceIds = this.deviceIds;
            return sourceIpListenerTask;
        }

        public String getSiteId() {
            return this.siteId;
        }

        public String getTenantId() {
            return this.tenantId;
        }

        public List<String> getDeviceIds() {
            return this.deviceIds;
        }


        /**
         * 设置siteId
         *
         * @param param String
         */
        public void setSiteId(String param) {
            this.siteId = param;
        }

        /**
         * 设置tenantId
         * @param param String
         */
        public void setTenantId(String param) {
            this.tenantId = param;
        }

        /**
         * 设置属性deviceIds
         * @param param List<String>
         */
        public void setDeviceIds(List<String> param) {
            this.deviceIds = param;
        }


    }
}
