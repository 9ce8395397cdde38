/*
 * Handles AR DNS configuration for devices and device groups. validator delegates to
 * ArDnsValidator. convertToChangeConfig builds a DnsBusiness from the UI body, marked Replace when
 * an old config exists. convertToView turns a stored DnsBusiness back into an ArDnsConfig with
 * domain entries sorted by URL. getConfigItemList maps the DnsBusiness operation to a single
 * numeric state item. The change config is saved to the database as is.
 */
package com.huawei.ar.ardns;

import com.huawei.ar.ardns.model.ArDnsConfig;
import com.huawei.ar.ardns.model.ArDnsDomainConfig;
import com.huawei.ar.ardns.validator.ArDnsValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.DnsBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * AR DNS配置校验，业务操作
 */
@BusinessConfig(name = "ardns",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910."
                + "DnsBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AR,
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE, BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class ArDnsHandler extends AbstractConfigHandler<ArDnsConfig> implements IConfigCommonConstants,
        ISiteCreateHandler {
    @Override
    public Class<?> getUiConfigClass() {
        return ArDnsConfig.class;
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // No transformation before saving; the change config itself is persisted.
        return changeConfig;
    }

    @Override
    public DataObject convertToChangeConfig(ArDnsConfig body, DataObject oldConfig) throws BaseException {
        // 无原配置时新建，否则替换
        if (null == oldConfig) {
            // First configuration: the builder's operation is not set here.
            return body.convertToDnsBuilder().build();
        }

        // An existing config is marked Replace, which getConfigItemList reports as operation 2.
        return body.convertToDnsBuilder().setOperation(OperationBase.Replace).build();
    }

    @Override
    public ArDnsConfig convertToView(DataObject config, MultivaluedMap<String, String> queryMap) {
        // 类型校验
        if (!(config instanceof DnsBusiness)) {
            // Anything other than a DnsBusiness yields no view.
            return null;
        }
        ArDnsConfig arDnsConfig = new ArDnsConfig((DnsBusiness) config);
        List<ArDnsDomainConfig> arDnsDomainConfigList = arDnsConfig.getDnsDomainConfig();
        if (!CollectionUtil.isCollectionEmpty(arDnsDomainConfigList)) {
            // The sort runs only on a non-empty list and reorders the list returned by
            // getDnsDomainConfig in place.
            sortArDnsConfigAsUrl(arDnsDomainConfigList);
        }
        return arDnsConfig;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    private static void sortArDnsConfigAsUrl(List<ArDnsDomainConfig> arDnsDomainConfigList) {
        Collections.sort(arDnsDomainConfigList, new Comparator<ArDnsDomainConfig>() {
            @Override
            public int compare(ArDnsDomainConfig ifc1, ArDnsDomainConfig ifc2) {
                // Case-insensitive ordering: for example, "B.com" and "a.com" end up as "a.com"
                // then "B.com".
                return ifc1.getUrl().compareToIgnoreCase(ifc2.getUrl());
            }
        });
    }

    /**
     * 配置校验
     *
     * @param body      body
     * @param oldConfig 原始配置
     * @throws BaseException exception
     */
    @Override
    public void validator(ArDnsConfig body, DataObject oldConfig) throws BaseException {

        // All field checks live in ArDnsValidator; oldConfig is not used.
        ArDnsValidator.getInstance().validatorDns(body);

    }

    public String getReallyPolicyIdentify(String policyIdentify) {
        // The argument is ignored; the DNS identifier is always returned.
        return EPolicyIdentify.DNS.getValue();
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // 类型校验
        List<ConfigFeatureItemStateModel> result = new ArrayList<ConfigFeatureItemStateModel>();
        if (!(changeConfig instanceof DnsBusiness)) {
            // A non-DnsBusiness input returns an empty list rather than null.
            return result;
        }
        DnsBusiness dns = (DnsBusiness) changeConfig;
        ConfigFeatureItemStateModel dnsItem = new ConfigFeatureItemStateModel();
        // 新增、更新、删除
        if (null != dns.getOperation() && !OperationBase.Merge.equals(dns.getOperation())) {
            if (OperationBase.Replace.equals(dns.getOperation())) {
                dnsItem.setOperation(2);
            } else {
                dnsItem.setOperation(1);
            }
        } else {
            dnsItem.setOperation(0);
        }

        // Each DnsBusiness produces exactly one state item.
        result.add(dnsItem);
        return result;
    }

    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        // Site creation contributes no DNS template.
        return null;
    }


}
