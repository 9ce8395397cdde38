/*
 * Helpers for site LSW CLI configuration. getSitelswclis matches failed config-state ids against
 * the old business merged with the handler's stored template. It returns decrypted copies of the
 * matching CLI entries, using convertToSiteLswCliMap and then converToAesDecryptedSiteLswCli.
 * doTemplateConfig sends a template's LSW CLI business to devices through the
 * BusinessConfigService bean, or sends an empty Remove business when the template has no content.
 * The class holds no mutable state; its fields are singleton handles.
 */
package com.huawei.sitecli.sitelswcli;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.Sitelswcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.sitelswcli.business.SitelswcliBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsw cli util.
 */
public final class LswCliUtil {
    private static final Logger log = LoggerFactory.getLogger(LswCliUtil.class);

    /**
     * Singleton instances are fetched once at class initialization and exposed as public
     * constants.
     */
    public static final CLIValidatorUtil CLI_VALIDATOR_UTIL = CLIValidatorUtil.getInstance();

    public static final SiteLswCliUtil SITE_LSW_CLI_UTIL = SiteLswCliUtil.getInstance();

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private LswCliUtil() {

    }

    /**
     * get failed cli
     *
     * @param oldConfig          old config
     * @param failedConfigStates failed config state
     * @param handler            business handler
     * @return failed cli list
     * @throws BaseException exception
     */
    public static List<Sitelswcli> getSitelswclis(SitelswcliBusiness oldConfig,
                                                  List<FeatureItemStateContent> failedConfigStates,
                                                  AbstractConfigHandler<CliBusinessConfig> handler) throws BaseException {
        // A set drops repeated and null ids, so each failed id is looked up once. The set's
        // iteration order, not the order of failedConfigStates, decides the order of the returned
        // list.
        Set<String> siteLswCliId = new HashSet<>();
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                siteLswCliId.add(featureItem.getId());
            }
        }
        // if failed ids are empty,return null
        if (CollectionUtil.isCollectionEmpty(siteLswCliId)) {

            log.info("SiteLswCliBusinessHandler convertToFailedConfig failed id is empty.");
            // Callers get null, not an empty list, when no failed id is present.
            return null;
        }
        ConfigObject cfgObj = handler.getConfigObject();
        // Loads the stored template for the handler's current config object and tenant. Its
        // content is cast to SitelswcliBusiness, so content of another type fails here with
        // ClassCastException.
        ConfigTemplate temp = handler.getConfigTemplate(cfgObj.getObjectId(), cfgObj.getObjectType(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness",
                cfgObj.getTenantId());
        SitelswcliBusiness devcliBusiness = (SitelswcliBusiness) temp.getConfigContent();
        SitelswcliBusiness cliBusiness = oldConfig;
        //check old business is same with failed id
        Map<String, Sitelswcli> map = convertToSiteLswCliMap(cliBusiness, devcliBusiness);
        List<Sitelswcli> clisList = new ArrayList<>();
        Sitelswcli cli = null;
        // Failed ids found in neither source are skipped; e.g. failed ids {a, c} with map keys {a,
        // b} yield only the decrypted entry a.
        for (String id : siteLswCliId) {
            if (map.containsKey(id)) {
                cli = converToAesDecryptedSiteLswCli(map.get(id)).build();
                clisList.add(cli);
            }
        }
        if (CollectionUtil.isCollectionEmpty(clisList)) {
            log.info("SiteLswCliBusinessHandler convertToFailedConfig old ,failed has no same.");
            // Same null contract as above, here when none of the failed ids matched an entry.
            return null;
        }
        return clisList;
    }


    /**
     * convert to map of cli id to cli
     *
     * @param cliBusiness    old business
     * @param devcliBusiness template business
     * @return cli map
     */
    private static Map<String, Sitelswcli> convertToSiteLswCliMap(SitelswcliBusiness cliBusiness,
                                                                  SitelswcliBusiness devcliBusiness) {
        // Old entries are put in first and template entries second, so for a shared id the
        // template's entry wins: old {a:x} and template {a:y} give {a:y}. Either source may be
        // null or have an empty list.
        Map<String, Sitelswcli> cliMap = new HashMap<>();
        // add old map
        if (null != cliBusiness && !CollectionUtil.isCollectionEmpty(cliBusiness.getSitelswcli())) {
            List<Sitelswcli> tempList = cliBusiness.getSitelswcli();
            for (Sitelswcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }
        // add script cli map
        if (null != devcliBusiness && !CollectionUtil.isCollectionEmpty(devcliBusiness.getSitelswcli())) {
            List<Sitelswcli> tempList = devcliBusiness.getSitelswcli();
            for (Sitelswcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }

        return cliMap;
    }


    /**
     * 解密cli
     *
     * @param cli cli
     * @return 解密后的cli builder
     * @throws BaseException exception
     */
    public static SitelswcliBuilder converToAesDecryptedSiteLswCli(Sitelswcli cli) throws BaseException {
        // Builds a fresh entry field by field. Only the fields set below are carried over, and
        // only the cli text is transformed.
        SitelswcliBuilder cliBuilder = new SitelswcliBuilder();
        // Whitelist tree for the LSW device type, passed to decryption together with the whitelist
        // flag.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("LSW");
        cliBuilder.setId(cli.getId());
        cliBuilder.setName(cli.getName());
        cliBuilder.setDescription(cli.getDescription());
        cliBuilder.setCli(CliCipherUtil.getInstance().getAesDecryptedCli(cli.getCli(), whiteListMap,
                null == cli.isValidatedByWhitelist() || cli.isValidatedByWhitelist()));
        cliBuilder.setCreateTime(cli.getCreateTime());
        cliBuilder.setOperation(cli.getOperation());
        cliBuilder.setValidatedByWhitelist(cli.isValidatedByWhitelist());
        cliBuilder.setCfgtype(cli.getCfgtype());
        return cliBuilder;
    }

    /**
     * 开放服务接口 模板下发
     *
     * @param template       模板
     * @param deviceEntities 设备列表
     * @param handler        handler
     * @throws BaseException exception
     */
    public static void doTemplateConfig(ConfigTemplate template, List<DeviceEntity> deviceEntities,
                                        SiteLswCliBusinessHandler handler) throws BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        SitelswcliBusinessBuilder sitelswcliBusinessBuilder = new SitelswcliBusinessBuilder();
        Map<String, String> messageIdMap = new HashMap<>();
        // Only the first device gets a message id, and an empty device list makes get(0) throw
        // IndexOutOfBoundsException; the whole list still goes to synconfig.
        String deviceId = deviceEntities.get(0).getId();
        messageIdMap.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        log.info("messageid is {}", messageIdMap.get(deviceId));
        // 有通用cli下发配置
        if (null != template && null != template.getConfigContent()) {
            SitelswcliBusiness sitelswcliBusiness = SiteLswCliUtil.generateSiteLswConfig(template);
            handler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness",
                    sitelswcliBusiness, messageIdMap);
            log.info("Device {} templateConfig, policyIdentify {}", deviceId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness");
            businessConfigService.synconfig(messageIdMap, deviceEntities,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness",
                    sitelswcliBusiness, null);
        } else {
            // 不做cli下发时下发删除操作的空配置
            sitelswcliBusinessBuilder.setOperation(OperationBase.Remove);
            businessConfigService.synconfig(messageIdMap, deviceEntities,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness",
                    sitelswcliBusinessBuilder.build(), null);
        }
    }
}
