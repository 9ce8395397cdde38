/*
 * Manages firewall DNS settings for devices and device groups. It validates the FwDnsConfig body
 * with FwDnsValidator, converts it into a FwdnsBusiness change, and converts stored objects back
 * for display. It also reports per-change state items and deletes stored DNS config templates when
 * site templates or site configs are removed. Every change it builds carries Replace, and the
 * saved form is the change object itself. When a previous config exists and the body comes from
 * quick configuration, only the DNS server list is overwritten on a copy of the old object.
 */
package com.huawei.fw.fwdns;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.TemplateNeType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwdns.model.DnsServerBean;
import com.huawei.fw.fwdns.model.FwDnsConfig;
import com.huawei.fw.fwdns.validator.FwDnsValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerMode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerModeBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "fwdns",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.FwdnsBusiness",
        neTypes = BusinessConfig.NeTypeEnum.FW,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
@TemplateNeType
public class FwDnsHandler extends AbstractConfigHandler<FwDnsConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwDnsHandler.class);
    // Body source value that marks a quick-config request, which updates only the server list.
    private static final String FAST_CONFIG = "fastConfig";

    public Class<?> getUiConfigClass() {
        return FwDnsConfig.class;
    }

    @Override
    public void validator(FwDnsConfig body, DataObject oldConfig) throws BaseException {
        FwDnsValidator.getInstance().validatorFwDns(body);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Anything other than a FwdnsBusiness has no DNS view and yields null.
        if (!(config instanceof FwdnsBusiness)) {
            return null;
        }
        return new FwDnsConfig((FwdnsBusiness) config);
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
         // The change object is stored unchanged; oldConfig is not merged in, which is why the
         // change itself must be complete.
         return changeConfig;

    }

    @Override
    public DataObject convertToChangeConfig(FwDnsConfig body, DataObject oldConfig) throws BaseException {
        // With no previous DNS business, the full body is converted, whatever its source.
        if (!(oldConfig instanceof FwdnsBusiness)){
            return body.convertToFwDnsBuilder().setOperation(OperationBase.Replace).build();
        }
        // For quick configuration the builder is seeded from the old object. Every field except
        // the server mode list keeps its old value, and only the operation is forced to Replace.
        if (FAST_CONFIG.equals(body.getSource())) {
            FwdnsBusiness oldDns = (FwdnsBusiness) oldConfig;
            FwdnsBusinessBuilder fwdnsBuilder = new FwdnsBusinessBuilder(oldDns);
            if (!CollectionUtil.isCollectionEmpty(body.getDnsServerBeanList())) {
                List<DnsServerMode> serModeList = new ArrayList<DnsServerMode>();
                DnsServerModeBuilder dnsServerModeBuilder = null;
                // Each bean becomes one DnsServerMode, in the same order: the bean's type becomes
                // the option and its content becomes the content.
                for (DnsServerBean serBean : body.getDnsServerBeanList()) {
                    dnsServerModeBuilder = new DnsServerModeBuilder();
                    dnsServerModeBuilder.setOption(serBean.getType());
                    dnsServerModeBuilder.setContent(serBean.getContent());
                    serModeList.add(dnsServerModeBuilder.build());
                }
                fwdnsBuilder.setDnsServerMode(serModeList);
            } else {
                // An empty or null server list clears the servers on the copy instead of keeping
                // the old ones.
                fwdnsBuilder.setDnsServerMode(null);
            }
            return fwdnsBuilder.setOperation(OperationBase.Replace).build();
        }
        // Any other source discards the old config and converts the full body, as when no old
        // config exists.
        return body.convertToFwDnsBuilder().setOperation(OperationBase.Replace).build();

    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // A change that is not a FwdnsBusiness produces no items.
        if (!(changeConfig instanceof FwdnsBusiness)) {
            return result;
        }
        FwdnsBusiness dns = (FwdnsBusiness) changeConfig;
        ConfigFeatureItemStateModel dnsItem = new  ConfigFeatureItemStateModel();
        // 0: no change, 2: replace, 1: any other operation
        if (null == dns.getOperation() || OperationBase.Merge.equals(dns.getOperation())) {
            dnsItem.setOperation(0);
        } else if (OperationBase.Replace.equals(dns.getOperation())) {
            dnsItem.setOperation(2);
        } else {
            dnsItem.setOperation(1);
        }
        result.add(dnsItem);
        return result;
    }

    // Finds the fwdns templates of the given objects within the tenant and deletes them all in one
    // call. An empty id list, or no matching templates, returns without deleting. A missing
    // template service or a failed delete raises a BusinessException with the internal error code.
    private void deleteDnsConfigTemplate(String tenantId, List<String> objectIds) throws
            BusinessException {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return;
        }
        BusinessConfigTemplateService confgService = getConfigTemplateService();
        if (null == confgService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        LOGGER.info("[deleteDnsConfigTemplate] objectIds = {}, tenantId = {}.", objectIds, tenantId);
        List<String> configTemplateIds = new ArrayList<>();
        // Templates are matched by the policy identify value for "fwdns", so templates of other
        // features on the same objects are not touched.
        List<ConfigTemplate> configs = confgService.getTemplates(objectIds, tenantId,
                EPolicyIdentify.getPolicyIdentifyValue("fwdns"));
        LOGGER.info("[deleteDnsConfigTemplate] configs.");
        if (CollectionUtil.isCollectionEmpty(configs)) {
            return;
        }
        for (ConfigTemplate config : configs) {
            configTemplateIds.add(config.getId());
        }
        LOGGER.info("[deleteDnsConfigTemplate] configTemplateIds = {}.", configTemplateIds);
        // All matching ids go to the service in a single request, and one failure result fails the
        // whole call.
        CommonResult<ConfigTemplate> result = confgService.deleteTemplate(configTemplateIds);
        if (!result.isSuccess()) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    // Deleting site templates removes DNS templates keyed by the template ids. Deleting site
    // configs removes those keyed by the site ids. Every other function type does nothing.
    public void siteTemplateProcess(EHandlerFunctionType functionType, String tenantId, List<String> siteTemplateIds,
                                    List<String> siteIds) throws BusinessException {
        switch (functionType) {
            case DELETE_SITE_TEMPLATE_AND_RELATION:
                deleteDnsConfigTemplate(tenantId, siteTemplateIds);
                break;
            case DELETE_SITE_CONFIG_AND_RELATION:
                deleteDnsConfigTemplate(tenantId, siteIds);
                break;
            default:
                break;
        }
    }

    // Site creation never creates a DNS template; the method only logs and returns null.
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("[FwDnsHandler] onSiteCreated start.");
        return null;
    }
}
