/*
 * Turns stored site AP CLI configurations into CliConfig view objects with decrypted CLI text, and
 * deletes the stored templates for a set of sites. convertToView and buildCliConfigList both go
 * through chooseData. chooseData loads the AP whitelist tree, then copies either every entry or
 * only those whose name contains the queryValue parameter, ignoring case. Each copy gets device
 * id, name and ESN when a device is supplied. convertToView validates the query parameters first
 * and hands the filtered list to CliCommonUtil for paging, while buildCliConfigList appends into a
 * list the caller owns. deleteConfigTemplate looks up the template service from Spring, collects
 * the template ids for the given sites and deletes them in one call.
 */
package com.huawei.sitecli.siteapcli;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.clicipher.CliCipherUtil;
import com.huawei.campus.cfgservice.util.clicipher.CliTree;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;
import com.huawei.sitecli.util.CliCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.siteapcli.business.Siteapcli;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 展示cli配置数据工具类
 */
public class BuildCfgConfigListUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BuildCfgConfigListUtil.class);

    /**
     * Holder idiom: the instance is created the first time getInstance is called, and JVM class
     * initialisation makes that creation thread-safe without locking.
     */
    private static class BuildCfgConfigListUtilHolder {
        private static final BuildCfgConfigListUtil INSTANCE = new BuildCfgConfigListUtil();
    }

    /**
     * 获取BuildCfgConfigListUtil实例对象
     *
     * @return BuildCfgConfigListUtil实例
     */
    public static BuildCfgConfigListUtil getInstance() {
        return BuildCfgConfigListUtilHolder.INSTANCE;
    }

    /**
     * 展示配置数据转换
     *
     * @param config DataObject
     * @param queryMap 查询参数
     * @return Object
     * @throws BaseException business exception
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("convertToView");
        // Validation runs before the config is inspected, so the query parameters are checked even
        // when there is nothing to show.
        CLIValidatorUtil.getInstance().validatorQueryParams(queryMap);
        // Returns null for a null config, for content of another type, or for a business with no
        // entries.
        if (null != config && config instanceof SiteapcliBusiness
                && !CollectionUtil.isCollectionEmpty(((SiteapcliBusiness)config).getSiteapcli())) {
            List<Siteapcli> cliList = ((SiteapcliBusiness)config).getSiteapcli();
            CliBusinessConfig cliBusinessConfigResult = new CliBusinessConfig();
            ArrayList<CliConfig> cliConfigList = new ArrayList<>(cliList.size());
            // 先按查询条件筛选全部数据，再进行分页
            chooseData(queryMap, cliConfigList, cliList, null);
            cliBusinessConfigResult.setCliList(cliConfigList);
            // Paging is given the complete filtered list. For example, if "vlan" matches 3 of 10
            // entries, paging works over those 3.
            CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliBusinessConfigResult);
            return cliBusinessConfigResult;
        } else {
            LOGGER.info("[SiteapCliBusinessHandler]convertToView null");
            return null;
        }
    }

    /**
     * 构造展示对象
     *
     * @param config DataObject
     * @param cliConfigList List
     * @param device DeviceEntity
     * @param queryMap MultivaluedMap
     * @throws BaseException business exception
     */
    public void buildCliConfigList(DataObject config, List<CliConfig> cliConfigList, DeviceEntity device,
        MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.debug("buildCliConfigList");
        if (null != config && config instanceof SiteapcliBusiness
                && !CollectionUtil.isCollectionEmpty(((SiteapcliBusiness)config).getSiteapcli())) {
            List<Siteapcli> cliList = ((SiteapcliBusiness)config).getSiteapcli();
            // Appends to the caller's list without clearing it, so entries from earlier calls,
            // such as other devices, are kept.
            chooseData(queryMap, cliConfigList, cliList, device);
        } else {
            // When there is nothing to convert, the caller's list is left untouched.
            return;
        }
    }

    private void chooseData(MultivaluedMap<String, String> queryMap, List<CliConfig> cliConfigList,
            List<Siteapcli> cliList, DeviceEntity device) throws BaseException {
        LOGGER.debug("chooseData");
        CliTree whiteListMap = CliCipherUtil.getInstance().getWhiteListMapByDeviceType("AP");
        // Only the first queryValue is used; a missing, empty or whitespace-only value means no
        // filter. queryMap itself is not null-checked here.
        String queryValue = queryMap.getFirst("queryValue");
        if (!StringUtil.isTrimStrEmpty(queryValue)) {
            chooseDataForQueryValue(queryValue, cliConfigList, cliList, whiteListMap, device);
        } else {
            chooseAllData(cliConfigList, cliList, whiteListMap, device);
        }
    }

    /**
     * Copies every entry, stamping device identity when one is supplied and replacing the CLI text
     * with its decrypted form.
     */
    private void chooseAllData(List<CliConfig> cliConfigList, List<Siteapcli> cliList,
            CliTree whiteListMap, DeviceEntity device) throws ValidatorException {
        LOGGER.debug("chooseAllData");
        CliConfig cliConfig = null;
        for (Siteapcli cli : cliList) {
            cliConfig = new CliConfig(cli);
            // convertToView passes a null device, so the device fields stay unset in that path.
            if (null != device) {
                cliConfig.setDeviceId(device.getId());
                cliConfig.setDeviceName(device.getName());
                cliConfig.setDeviceEsn(device.getEsn());
            }
            // Decryption uses each entry's own validatedByWhitelist flag together with the shared
            // AP whitelist tree.
            cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(
                    cliConfig.getCli(), whiteListMap, cliConfig.isValidatedByWhitelist()));
            cliConfigList.add(cliConfig);
        }
    }

    private void chooseDataForQueryValue(String queryValue, List<CliConfig> cliConfigList,
            List<Siteapcli> cliList, CliTree whiteListMap, DeviceEntity device)
            throws ValidatorException {
        LOGGER.debug("chooseDataForQueryValue");
        CliConfig cliConfig = null;
        for (Siteapcli cli : cliList) {
            // Case-insensitive substring match on the name, with lower-casing pinned to the
            // English locale so that results do not depend on the server's default locale. For
            // example, query "Vlan" matches the name "cfg-VLAN-10".
            if (cli.getName().toLowerCase(Locale.ENGLISH)
                    .contains(queryValue.toLowerCase(Locale.ENGLISH))) {
                cliConfig = new CliConfig(cli);
                if (null != device) {
                    cliConfig.setDeviceId(device.getId());
                    cliConfig.setDeviceName(device.getName());
                    cliConfig.setDeviceEsn(device.getEsn());
                }
                cliConfig.setCli(CliCipherUtil.getInstance().getDecryptedCli(
                        cliConfig.getCli(), whiteListMap, cliConfig.isValidatedByWhitelist()));
                cliConfigList.add(cliConfig);
            }
        }
    }

    /**
     * 删除配置模板
     * @param tenantId 租户
     * @param objectIds 站点
     * @throws BusinessException 业务异常
     */
    public void deleteConfigTemplate(String tenantId, List<String> objectIds) throws BusinessException {
        LOGGER.debug("deleteConfigTemplate");
        // An empty or null id list only logs and returns; the service is never looked up.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            LOGGER.error("deleteConfigTemplate:objectIds is empty.");
            return;
        }
        BusinessConfigTemplateService configService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        // A missing template service is reported as a BusinessException rather than being skipped.
        if (null == configService) {
            LOGGER.error("deleteConfigTemplate:get Service failed.");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Templates are matched by the SiteapcliBusiness class name used as the policy identifier.
        String policyIdentify = SiteapcliBusiness.class.getName();
        List<ConfigTemplate> templateConfigList = configService.getTemplates(objectIds, tenantId, policyIdentify);
        // No stored templates for these sites means there is nothing to delete, so the method
        // returns without error.
        if (CollectionUtil.isCollectionEmpty(templateConfigList)) {
            LOGGER.error("deleteConfigTemplate:get template list is empty.");
            return;
        }
        List<String> deleteList = new ArrayList<>();
        for (ConfigTemplate configTemp:templateConfigList) {
            deleteList.add(configTemp.getId());
        }
        // All collected template ids are deleted in a single batch call.
        CommonResult<ConfigTemplate> result = configService.deleteTemplate(deleteList);
        // A null result and an unsuccessful result both raise the same BusinessException.
        if (null == result || !result.isSuccess()) {
            LOGGER.error("deleteConfigTemplate:delete template list failed, something wrong!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }
}
