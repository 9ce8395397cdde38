/*
 * Collects the firewall CLI entries whose ids appear in failed feature states and returns copies
 * of them with the command text decrypted. getSitefwclis gathers the failed ids and loads the
 * current template content for the handler's config object. It merges that content with the old
 * config by id through convertToSiteFwCliMap, then decrypts each matched entry with
 * converToAesDecryptedSiteFwCli. The class only holds static members and cannot be instantiated.
 */
package com.huawei.sitecli.sitefwcli;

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

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.SitefwcliBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FwCliUtil
 *
 */
public final class FwCliUtil {
    private static final Logger log = LoggerFactory.getLogger(FwCliUtil.class);
    /**
     * cliValidatorUtil
     */
    public static final CLIValidatorUtil CLI_VALIDATOR_UTIL = CLIValidatorUtil.getInstance();

    /**
     * siteFwCliUtil
     */
    public static final SiteFwCliUtil SITE_FW_CLI_UTIL = SiteFwCliUtil.getInstance();

    private FwCliUtil() {

    }

    /**
     * ConfigSt中failedConfigStates子项的id拿出来老配置进行比较，得到通过解密的配置
     *
     * @param oldConfig oldConfig
     * @param failedConfigStates failedConfigStates
     * @param handler cligethandler
     * @return List<Sitefwcli>
     * @throws BaseException BaseException
     */
    public static List<Sitefwcli> getSitefwclis(SitefwcliBusiness oldConfig,
        List<FeatureItemStateContent> failedConfigStates, AbstractConfigHandler<CliBusinessConfig> handler)
        throws BaseException {
        // 拿出id
        Set<String> siteFwCliId = new HashSet<>();
        // Entries with a null id are skipped. The set collapses duplicate ids, so each entry
        // appears at most once in the result.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getId()) {
                siteFwCliId.add(featureItem.getId());
            }
        }

        // Returns null rather than an empty list, so callers must check for null.
        if (CollectionUtil.isCollectionEmpty(siteFwCliId)) {
            log.info("SiteFwCliBusinessHandler convertToFailedConfig failed id is empty.");
            return null;
        }

        ConfigObject cfgObj = handler.getConfigObject();
        // The template is looked up by the config object's id, type and tenant, keyed by the fixed
        // business class name. This is the same string that SiteFwCliBusiness.getPolicyIdentify
        // returns.
        ConfigTemplate temp = handler.getConfigTemplate(cfgObj.getObjectId(), cfgObj.getObjectType(),
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness",
            cfgObj.getTenantId());
        // The cast throws ClassCastException if the template holds any other content type.
        SitefwcliBusiness devcliBusiness = (SitefwcliBusiness) temp.getConfigContent();
        SitefwcliBusiness cliBusiness = oldConfig;
        // 得到去重后的内容
        Map<String, Sitefwcli> map = convertToSiteFwCliMap(cliBusiness, devcliBusiness);
        // 通过ID将失败的配置项提取，同时将内容转换为解密后的明文。
        List<Sitefwcli> clisList = new ArrayList<>();
        Sitefwcli cli = null;
        // The output order follows HashSet iteration, not the order of failedConfigStates.
        for (String id : siteFwCliId) {
            // Ids that are present in neither the old config nor the template are dropped without
            // logging.
            if (map.containsKey(id)) {
                cli = converToAesDecryptedSiteFwCli(map.get(id)).build();
                clisList.add(cli);
            }
        }

        // This is also null when failed ids exist but none of them matched a stored entry.
        if (CollectionUtil.isCollectionEmpty(clisList)) {
            log.info("SiteFwCliBusinessHandler convertToFailedConfig old ,failed has no same.");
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
    private static Map<String, Sitefwcli> convertToSiteFwCliMap(SitefwcliBusiness oldConfig,
        SitefwcliBusiness businessModel) {
        log.debug("[SiteFwCliBusinessHandler] convertToSiteFwCliMap");
        // Keys are entry ids. Old entries are inserted first, so a template entry with the same id
        // overwrites them. For example, old {a: name X} plus template {a: name Y} yields {a: name
        // Y}.
        Map<String, Sitefwcli> cliMap = new HashMap<>();
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(oldConfig.getSitefwcli())) {
            List<Sitefwcli> tempList = oldConfig.getSitefwcli();
            for (Sitefwcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }
        // Either source may be null or empty; the map then holds only the other source's entries.
        if (null != businessModel && !CollectionUtil.isCollectionEmpty(businessModel.getSitefwcli())) {
            List<Sitefwcli> tempList = businessModel.getSitefwcli();
            for (Sitefwcli cli : tempList) {
                cliMap.put(cli.getId(), cli);
            }
        }
        return cliMap;
    }

    /**
     * 将解密密文转换为明文
     *
     * @param cli cli
     * @return SitefwcliBuilder
     * @throws BaseException BaseException
     */
    public static SitefwcliBuilder converToAesDecryptedSiteFwCli(Sitefwcli cli) throws BaseException {
        SitefwcliBuilder cliBuilder = new SitefwcliBuilder();
        // The whitelist tree for device type "FW" controls how the command text is decrypted.
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("FW");
        cliBuilder.setId(cli.getId());
        cliBuilder.setName(cli.getName());
        cliBuilder.setDescription(cli.getDescription());
        // A null validatedByWhitelist flag is treated as true for decryption. The original,
        // possibly null, flag is still copied unchanged below.
        cliBuilder.setCli(CliCipherUtil.getInstance().getAesDecryptedCli(cli.getCli(), whiteListMap,
            null == cli.isValidatedByWhitelist() ? Boolean.TRUE : cli.isValidatedByWhitelist()));
        cliBuilder.setCreateTime(cli.getCreateTime());
        cliBuilder.setOperation(cli.getOperation());
        cliBuilder.setValidatedByWhitelist(cli.isValidatedByWhitelist());
        cliBuilder.setCfgtype(cli.getCfgtype());
        // Only the fields set above are carried over into the returned builder.
        return cliBuilder;
    }
}
