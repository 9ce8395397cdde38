/*
 * Rebuilds the failed site AR CLI entries of a config as plaintext. getSitearclis gathers the ids
 * of the failed feature states and loads the current template content through the handler. It
 * merges that content with the old config by id in convertToSiteArCliMap, then decrypts each
 * matching entry with convertToAesDecryptedSiteArCli. When no ids are found or no entry matches,
 * it returns null, not an empty list.
 */
package com.huawei.sitecli.sitearcli;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.Sitearcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.sitearcli.business.SitearcliBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArCliUtil
 *
 */
public final class ArCliUtil {
    private static final Logger log = LoggerFactory.getLogger(ArCliUtil.class);
    /**
     * cliValidatorUtil
     */
    public static final CLIValidatorUtil CLI_VALIDATOR_UTIL = CLIValidatorUtil.getInstance();

    /**
     * siteArCliUtil
     */
    public static final SiteArCliUtil SITE_AR_CLI_UTIL = SiteArCliUtil.getInstance();

    private ArCliUtil() {

    }

    /**
     * ConfigSt中failedConfigStates子项的id拿出来老配置进行比较，得到通过解密的配置
     *
     * @param oldConfig oldConfig
     * @param failedConfigStates failedConfigStates
     * @param handler cligethandler
     * @return List<Sitearcli>
     * @throws BaseException BaseException
     */
    public static List<Sitearcli> getSitearclis(SitearcliBusiness oldConfig,
        List<FeatureItemStateContent> failedConfigStates, AbstractConfigHandler<CliBusinessConfig> handler)
        throws BaseException {
        // 拿出id
        Set<String> siteArCliId = new HashSet<>();
        // failedConfigStates must not be null. States with a null id are skipped, and the set
        // drops duplicate ids, so each entry is decrypted once.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                siteArCliId.add(featureItem.getId());
            }
        }

        // Callers must handle this null return as well as the one after the matching loop.
        if (CollectionUtil.isCollectionEmpty(siteArCliId)) {
            log.info("SiteArCliBusinessHandler convertToFailedConfig failed id is empty.");
            return null;
        }

        ConfigObject cfgObj = handler.getConfigObject();
        // The template is looked up by the handler's object id, type and tenant, keyed by the
        // SitearcliBusiness class name. The cast below throws ClassCastException if the content is
        // of another type.
        ConfigTemplate temp = handler.getConfigTemplate(cfgObj.getObjectId(), cfgObj.getObjectType(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness",
            cfgObj.getTenantId());
        SitearcliBusiness devcliBusiness = (SitearcliBusiness) temp.getConfigContent();
        SitearcliBusiness cliBusiness = oldConfig;
        // 得到去重后的内容
        Map<String, Sitearcli> map = convertToSiteArCliMap(cliBusiness, devcliBusiness);
        // 通过ID将失败的配置项提取，同时将内容转换为解密后的明文。
        List<Sitearcli> clisList = new ArrayList<>();
        Sitearcli cli = null;
        // HashSet order decides the list order, so the result does not follow the order of
        // failedConfigStates. For example, ids {a, c} against a map holding a and b give a list
        // with only a.
        for (String id : siteArCliId) {
            if (map.containsKey(id)) {
                cli = convertToAesDecryptedSiteArCli(map.get(id)).build();
                clisList.add(cli);
            }
        }

        // This is reached when none of the failed ids exist in either the old config or the
        // template.
        if (CollectionUtil.isCollectionEmpty(clisList)) {
            log.info("SiteArCliBusinessHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }

        return clisList;
    }

    /**
     * 转换去重Cli为map
     *
     * @param oldConfig oldConfig
     * @param businessModel businessModel
     * @return Map key id
     */
    private static Map<String, Sitearcli> convertToSiteArCliMap(SitearcliBusiness oldConfig,
        SitearcliBusiness businessModel) {
        // Old entries go in first and template entries second, so on an equal id the template's
        // entry replaces the old one. For example, old id 1 named x and template id 1 named y
        // leave y in the map. Either argument may be null or hold an empty list.
        log.debug("[SiteArCliBusinessHandler] convertToSiteArCliMap");
        Map<String, Sitearcli> cliMap = new HashMap<>();
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(oldConfig.getSitearcli())) {
            List<Sitearcli> tempList = oldConfig.getSitearcli();
            for (Sitearcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }
        if (null != businessModel && !CollectionUtil.isCollectionEmpty(businessModel.getSitearcli())) {
            List<Sitearcli> tempList = businessModel.getSitearcli();
            for (Sitearcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }
        return cliMap;
    }

    /**
     * 将解密密文转换为明文
     *
     * @param cli cli
     * @return SitearcliBuilder
     * @throws BaseException BaseException
     */
    public static SitearcliBuilder convertToAesDecryptedSiteArCli(Sitearcli cli) throws BaseException {
        SitearcliBuilder cliBuilder = new SitearcliBuilder();
        // The AR whitelist tree is fetched on every call. The plaintext CLI is checked
        // against it only when whitelist validation applies.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AR");
        cliBuilder.setId(cli.getId());
        cliBuilder.setName(cli.getName());
        cliBuilder.setDescription(cli.getDescription());
        // A null whitelist flag is treated as TRUE for decryption, so entries without the flag are
        // checked against the AR tree.
        cliBuilder.setCli(CliCipherUtil.getInstance().getAesDecryptedCli(cli.getCli(), whiteListMap,
            null == cli.isValidatedByWhitelist() ? Boolean.TRUE : cli.isValidatedByWhitelist()));
        cliBuilder.setCreateTime(cli.getCreateTime());
        cliBuilder.setOperation(cli.getOperation());
        // The raw flag is copied as it is, so a null stays null in the result even though
        // decryption used TRUE.
        cliBuilder.setValidatedByWhitelist(cli.isValidatedByWhitelist());
        cliBuilder.setCfgtype(cli.getCfgtype());
        return cliBuilder;
    }
}
