/*
 * Manages the firewall ASPF protocol list for device groups. FwAspfValidator checks the request
 * body and rewrites its list in place. FwAspfConfig then turns it into a FwaspfBusiness data
 * object, and turns stored objects back into a FwAspfConfig for display. getConfigItemList reports
 * an ASPF change as one update item. onSiteCreated gives new, non-cloned sites of type 8 a default
 * ASPF template.
 */
package com.huawei.fw.fwaspf;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.common.initconfigtemplates.InitFwAspf;
import com.huawei.fw.fwaspf.model.FwAspfConfig;
import com.huawei.fw.fwaspf.validator.FwAspfValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307.FwaspfBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "fwaspf",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwaspf.rev190307.FwaspfBusiness",
        neTypes = BusinessConfig.NeTypeEnum.FW,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class FwAspfHandler extends AbstractConfigHandler<FwAspfConfig> implements ISiteCreateHandler{
    private static final Logger LOGGER = LoggerFactory.getLogger(FwAspfHandler.class);

    @Override
    public DataObject convertToChangeConfig(FwAspfConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[FwAspfHandler] convertToChangeConfig do.");
        // oldConfig is ignored. The result depends only on the body's list: an empty list becomes
        // a Remove operation and a non-empty one becomes Replace with that list.
        return body.convertToFwAspfBuilder().build();
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[FwAspfHandler] convertToView do.");
        // A config that is not a FwaspfBusiness gives a view with an empty list, and a stored
        // object with no protocol list gives a view holding one empty string.
        FwAspfConfig fwAspf = new FwAspfConfig(config);
        return fwAspf;
    }

    public Class<?> getUiConfigClass() {
        return FwAspfConfig.class;
    }

    /**
     * 校验
     * @param body Request body.
     * @param oldConfig Old db config.
     * @throws BaseException body exception.
     */
    @Override
    public void validator(FwAspfConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[FwAspfHandler] validator do.");
        // The validator replaces the body's list with a lowercased copy, so any later conversion
        // of this body sees lowercase names; a null list is passed without checks.
        FwAspfValidator.getInstance().validatorFwAspf(body);
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("[FwAspfHandler] getConfigItemList do.");
        List<ConfigFeatureItemStateModel> result = new ArrayList<ConfigFeatureItemStateModel>();
        // Any FwaspfBusiness change yields exactly one item with code 2, whatever operation it
        // carries (Remove included); FwDnsHandler uses code 2 for Replace. Any other object yields
        // an empty list.
        if (changeConfig instanceof FwaspfBusiness) {
            ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
            LOGGER.info("[FwAspfHandler] It will be updated.");
            item.setOperation(2);
            result.add(item);
        }
        return result;
    }
    
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("onSiteCreated cfgOriginalType:{}, type:{}, typeList:{}", siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        // Cloned sites get no template. The literal is the receiver, so a null original type
        // simply fails the match instead of throwing.
        if ("Clone".equalsIgnoreCase(siteCreateEntity.getCfgOriginalType())) {
            return null;
        }
        // site type 8 gets the default firewall ASPF template
        if (siteCreateEntity.getType() == 8) {
            return InitFwAspf.buildFwAspfConfigTemplates(siteCreateEntity.getSiteId(), siteCreateEntity.getTenantId());
        }
        // Every other site type returns null, so no ASPF template is created for it.
        return null;
    }
}
