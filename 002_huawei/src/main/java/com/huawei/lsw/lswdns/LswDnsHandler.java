/*
 * Converts switch DNS settings between the user-facing model and the device config object, checks
 * user input, and seeds a default DNS config when a site is created. The validator checks the
 * model first. convertToChangeConfig then builds an LswdnsBusiness marked Replace, and
 * convertToView maps a stored LswdnsBusiness back into the model. onSiteCreated builds a template
 * with DNS resolution on and no servers for new switch sites, and skips cloned sites.
 */
package com.huawei.lsw.lswdns;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdns.model.LswDnsConfig;
import com.huawei.lsw.lswdns.model.LswDnsContant;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317.LswdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdns.rev190317.LswdnsBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = LswDnsContant.LSW_DNS_IDENTI, businessIdentify = LswDnsContant.LSW_DNS_BUSINESS,
        neTypes = BusinessConfig.NeTypeEnum.LSW, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class LswDnsHandler extends AbstractConfigHandler<LswDnsConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDnsHandler.class);

    @Override
    public DataObject convertToChangeConfig(LswDnsConfig dnsConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig LswDnsConfig is {}", dnsConfig);
        LswdnsBusinessBuilder businessBuilder = new LswdnsBusinessBuilder();
        businessBuilder.setDnsResolveEnable(dnsConfig.isEnable());
        // 当关闭并且旧配置不为空时，原有配置不变
        if (!dnsConfig.isEnable() && oldConfig instanceof LswdnsBusiness) {
            LswdnsBusiness oldConfigBusiness = (LswdnsBusiness) oldConfig;
            // If the old server list is empty, dnsServer is left unset on the builder rather than
            // set to an empty list.
            if (!CollectionUtil.isCollectionEmpty(oldConfigBusiness.getDnsServer())) {
                businessBuilder.setDnsServer(oldConfigBusiness.getDnsServer());
            }
        } else {
            // Reached when enable is true, whatever the old config is. Also reached when the old
            // config is not an LswdnsBusiness, such as null, even while disabling.
            businessBuilder.setDnsServer(transDnsList(dnsConfig));
        }
        businessBuilder.setOperation(OperationBase.Replace);
        return businessBuilder.build();
    }

    /**
     * Returns a new list holding the model's servers in first-seen order with repeats dropped. A
     * null or empty model list gives an empty list, so the device object gets an empty server list
     * instead of null.
     */
    private List<String> transDnsList(LswDnsConfig dnsConfig) {
        List<String> dnsList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(dnsConfig.getDnsServerList())) {
            return dnsList;
        }
        for (String dnsServer : dnsConfig.getDnsServerList()) {
            if (!dnsList.contains(dnsServer)) {
                dnsList.add(dnsServer);
            }
        }
        return dnsList;
    }

    /**
     * Copies the flag and the server list of an LswdnsBusiness into a new model; the list is
     * passed through as is, without removing duplicates. Any other object, including null, is
     * returned unchanged.
     */
    @Override
    public Object convertToView(DataObject oldConfig, MultivaluedMap<String, String> queryParams) throws BaseException {
        LOGGER.info("convertToView LswDnsConfig oldConfig is {}", oldConfig);
        if (oldConfig instanceof LswdnsBusiness) {
            LswdnsBusiness oldLswdnsBusiness = (LswdnsBusiness) oldConfig;
            LswDnsConfig dnsConfig = new LswDnsConfig();
            dnsConfig.setEnable(oldLswdnsBusiness.isDnsResolveEnable());
            dnsConfig.setDnsServerList(oldLswdnsBusiness.getDnsServer());
            return dnsConfig;
        }
        return oldConfig;
    }

    /**
     * Always returns one state model whose only set value is operation 2, whatever dataObject
     * holds; its other fields keep their defaults.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        List<ConfigFeatureItemStateModel> stateModels = new ArrayList<>();
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setOperation(2);
        stateModels.add(stateModel);
        return stateModels;
    }

    @Override
    public Class<?> getUiConfigClass() {
        return LswDnsConfig.class;
    }

    /**
     * Rejects a null model. A null or empty server list passes, so enabling resolution with no
     * servers is accepted. Otherwise the distinct entries are checked against the count cap and
     * IpAddrUtil.validateIp. The dataObject argument is not consulted.
     */
    @Override
    public void validator(LswDnsConfig lswDnsConfig, DataObject dataObject) throws BaseException {
        if (null == lswDnsConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{
                "lswDnsConfig"
            });
        }
        List<String> dnsServerList = lswDnsConfig.getDnsServerList();
        if (!CollectionUtil.isCollectionEmpty(dnsServerList)) {
            // The count is taken on distinct values, matching what transDnsList sends. For
            // example, seven entries with one repeat give six distinct addresses, which passes
            // because six does not exceed the cap of 6.
            Set<String> dnsServerSet = new HashSet<>(dnsServerList);
            if (dnsServerSet.size() > LswDnsContant.DNS_SERVER_MAX_NUMBER) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                    "dnsServerList"
                });
            }
            // HashSet order is unspecified, so when several addresses are invalid, which one
            // appears in the error is not fixed.
            for (String dnsServer : dnsServerSet) {
                if (!IpAddrUtil.validateIp(dnsServer)) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{
                        dnsServer
                    });
                }
            }
        }
    }

    /**
     * Delegates to the inherited four-argument overload, passing "LSW" as the last argument.
     */
    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
        throws BaseException {
        return getDeviceIdList(objectId, objectType, tenantId, "LSW");
    }

    /**
     * Returns null for sites whose original config type is "Clone" (any case) and for sites whose
     * type list lacks "LSW". Otherwise the template targets the site id as a device group, with
     * the LswdnsBusiness policy identify and the site's tenant.
     */
    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("LswDnsHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
            siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // Checked before the type list, so a cloned site gets no template even when it contains
        // switches.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        if (siteCreateEntity.getTypeList().contains("LSW")) {
            LOGGER.info("LswDnsConfig onSiteCreated is {}", siteCreateEntity.getSiteId());
            ConfigTemplate configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(siteCreateEntity.getSiteId());
            configTemplate.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
            configTemplate.setPolicyIdentify(LswDnsContant.LSW_DNS_BUSINESS);
            configTemplate.setTenantId(siteCreateEntity.getTenantId());
            LswdnsBusinessBuilder businessBuilder = new LswdnsBusinessBuilder();
            // Only the enable flag is set, so the default config has no DNS servers.
            businessBuilder.setDnsResolveEnable(true);
            businessBuilder.setOperation(OperationBase.Replace);
            configTemplate.setConfigContent(businessBuilder.build());
            return configTemplate;
        }
        return null;
    }
}
