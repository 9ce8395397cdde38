/*
 * Config handler for URL filtering on AR device groups, converting between the UI DTO
 * ArUrlFilterConfig and the ArurlfilterBussiness model. validator delegates to
 * ArUrlFilterValidator. convertToView builds the DTO from the stored model. convertToChangeConfig
 * builds the model and picks a Replace, Merge or Remove operation, and convertToSaveDbConfig
 * stores that change config unchanged. Both conversions resolve category ids to localized names
 * through IProfileUrlCategory, scoped to the tenant of the current config object.
 */
package com.huawei.ar.arurlfilter;

import com.huawei.ar.arurlfilter.model.ArUrlFilterConfig;
import com.huawei.ar.arurlfilter.model.CategoryConfig;
import com.huawei.ar.arurlfilter.util.ArUrlFilterValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.campus.cfgservice.spi.profile.urlcategory.IProfileUrlCategory;
import com.huawei.campus.cfgservice.spi.profile.urlcategory.model.UrlCategoryProfileEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.ArurlfilterBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.ArurlfilterBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.UrlFilter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.UrlFilterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter.Categories;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter.CategoriesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * url filter 配置实现类
 */
@BusinessConfig(name = "arurlfilter",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.ArurlfilterBussiness",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP, neTypes = BusinessConfig.NeTypeEnum.AR)
public class ArUrlFilterHandler extends AbstractConfigHandler<ArUrlFilterConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArUrlFilterHandler.class);
    /**
     * Compared against Locale.toString(), so only the exact form "zh_CN" selects Chinese names;
     * "zh" alone or "zh_TW" fall back to English.
     */
    private static final String ZH_CN = "zh_CN";

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, ArUrlFilterConfig config)
            throws BaseException {

    }

    /**
     * 返回最外层Dto类
     *
     * @return ArUrlFilterConfig.class
     */
    public Class<?> getUiConfigClass() {
        return ArUrlFilterConfig.class;
    }

    @Override
    public void validator(ArUrlFilterConfig body, DataObject oldConfig) throws BaseException {
        ArUrlFilterValidator.validateUrlFilter(body);
    }

    /**
     * Returns null for any other model type. The enable flag, mode, URL list and domain list are
     * always copied. Categories are filled in only when the filter is explicitly enabled and the
     * stored category list is non-empty. A BaseException from the name lookup, including a
     * category whose type is not "0", is logged, and the view is still returned without
     * categories.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        if (!(config instanceof ArurlfilterBussiness)) {
            return null;
        }
        ArUrlFilterConfig viewConfig = new ArUrlFilterConfig();
        UrlFilter urlFilter = ((ArurlfilterBussiness) config).getUrlFilter();
        viewConfig.setEnableFilter(urlFilter.isEnableFilter());
        viewConfig.setFilterMode(urlFilter.getFilterMode());
        viewConfig.setUrlList(urlFilter.getUrlList());
        viewConfig.setDomainList(urlFilter.getDomainList());
        List<Categories> categoriyList = urlFilter.getCategories();
        try {
            if (null != urlFilter.isEnableFilter() && urlFilter.isEnableFilter() && !CollectionUtil.isCollectionEmpty(
                    categoriyList)) {
                List<Integer> categoryIds = new ArrayList<>();
                for (Categories category : categoriyList) {
                    categoryIds.add(category.getCategoryId());
                }
                // Ids missing from the returned map get a null category name instead of causing an
                // error.
                Map<Integer, String> idNameMap = getCategoryNames(categoryIds);
                List<CategoryConfig> categoryConfigs = new ArrayList<>();
                for (Categories category : categoriyList) {
                    CategoryConfig categoryConfig = new CategoryConfig();
                    categoryConfig.setCategoryId(category.getCategoryId());
                    categoryConfig.setCategoryName(idNameMap.get(category.getCategoryId()));
                    categoryConfigs.add(categoryConfig);
                }
                viewConfig.setCategories(categoryConfigs);
            }
        } catch (BaseException e) {
            LOGGER.error("getCategoryNames has exception!", e);
        }
        return viewConfig;
    }

    /**
     * Stored categories carry only their ids, but the resolved names are also written back into
     * the body's CategoryConfig objects. Unlike convertToView, a lookup failure here propagates
     * and rejects the change. The operation is Replace when old config exists and Merge otherwise.
     */
    @Override
    public DataObject convertToChangeConfig(ArUrlFilterConfig body, DataObject oldConfig)
            throws BaseException {
        LOGGER.info("[ArUrlFilterHandler]convertToChangeConfig start, config is {}", body.toString());
        UrlFilterBuilder urlFilterBuilder = new UrlFilterBuilder();
        urlFilterBuilder.setEnableFilter(body.isEnableFilter());
        urlFilterBuilder.setFilterMode(body.getFilterMode());
        urlFilterBuilder.setUrlList(body.getUrlList());
        urlFilterBuilder.setDomainList(body.getDomainList());
        List<CategoryConfig> configs = body.getCategories();
        if (null != urlFilterBuilder.isEnableFilter() && urlFilterBuilder.isEnableFilter()
                && !CollectionUtil.isCollectionEmpty(configs)) {
            List<Integer> categoryIds = new ArrayList<>();
            for (CategoryConfig config : configs) {
                categoryIds.add(config.getCategoryId());
            }
            Map<Integer, String> idNameMap = getCategoryNames(categoryIds);
            List<Categories> categoriesList = new ArrayList<>();
            for (CategoryConfig config : configs) {
                config.setCategoryName(idNameMap.get(config.getCategoryId()));
                CategoriesBuilder categories = new CategoriesBuilder();
                categories.setCategoryId(config.getCategoryId());
                categoriesList.add(categories.build());
            }
            urlFilterBuilder.setCategories(categoriesList);
        }
        if (null != oldConfig) {
            urlFilterBuilder.setOperation(OperationBase.Replace);
        } else {
            urlFilterBuilder.setOperation(OperationBase.Merge);
        }
        // A disabled filter overrides the earlier choice with Remove, even when old config exists.
        // For example, old config plus enableFilter false gives Remove, and the URL, domain and
        // category lists are still included in the built object.
        if (!body.isEnableFilter()) {
            urlFilterBuilder.setOperation(OperationBase.Remove);
        }
        ArurlfilterBussinessBuilder arurlfilterBussiness = new ArurlfilterBussinessBuilder();
        arurlfilterBussiness.setUrlFilter(urlFilterBuilder.build());
        LOGGER.info("[ArUrlFilterHandler]convertToChangeConfig end, data is {}", arurlfilterBussiness.build().toString());
        return arurlfilterBussiness.build();
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LOGGER.info("[ArUrlFilterHandler]convertToSaveDbConfig start, config is {}", changeConfig);
        return changeConfig;
    }

    /**
     * Any ArurlfilterBussiness produces exactly one state item named "arurlfilter" with operation
     * code 2. Any other type produces an empty list.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        if (!(changeConfig instanceof ArurlfilterBussiness)) {
            LOGGER.info("Cannot be cast to ArurlfilterBussiness.");
            return result;
        }
        ConfigFeatureItemStateModel itemStateModel = new ConfigFeatureItemStateModel();
        itemStateModel.setOperation(2);
        itemStateModel.setName("arurlfilter");
        result.add(itemStateModel);
        return result;
    }

    /**
     * Returns an empty map when the id list is empty, the category service is unavailable or the
     * lookup returns null, so callers then see null names. Throws a ValidatorException if any
     * returned entity's type is not "0". It then maps each id to the Chinese name under the exact
     * zh_CN locale and to the English name otherwise. If an id appears in more than one entity,
     * the later entity wins.
     */
    private Map<Integer, String> getCategoryNames(List<Integer> categoryIds) throws BaseException {
        if (categoryIds.isEmpty()) {
            LOGGER.error("getCategoryNames categoryIds is empty");
            return new HashMap<>(0);
        }

        IProfileUrlCategory service = IProfileUrlCategory.getInstance();
        if (null == service) {
            LOGGER.error("getCategoryNames get IProfileUrlCategory failed");
            return new HashMap<>(0);
        }
        List<UrlCategoryProfileEntity> entities = service.getUrlCategoryByCategoryIds(categoryIds,
                getConfigObject().getTenantId());
        if (null == entities) {
            LOGGER.error("getCategoryNames getUrlCategoryByCategoryIds is empty");
            return new HashMap<>(0);
        }
        for (UrlCategoryProfileEntity entity : entities) {
            if (!entity.getType().equals("0")) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"categoryId "});
            }
        }

        Locale locale = ResourceUtil.getLocale();
        boolean isCN = (null != locale) && ZH_CN.equals(locale.toString());
        Map<Integer, String> idNameMap = new HashMap<>();
        for (UrlCategoryProfileEntity entity : entities) {
            if (isCN) {
                idNameMap.put(entity.getCategoryId(), entity.getNameCn());
            } else {
                idNameMap.put(entity.getCategoryId(), entity.getNameEn());
            }
        }
        return idNameMap;
    }

    /**
     * Site creation only logs the site's type fields. It supplies no template, returning null.
     */
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("onSiteCreated cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }
}
