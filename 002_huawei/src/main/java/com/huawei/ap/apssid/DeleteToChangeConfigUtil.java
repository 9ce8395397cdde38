/*
 * Turns a request to delete SSID policies into a change of the deployed AP SSID configuration.
 * Each requested id that exists in the old config, and is not in the key set from
 * SsidUtil.convertOpenIdtoOweNameMap, is copied with operation Remove. Meanwhile deployedApSsidMap
 * loses that id, so later free-ACL checks look only at what remains. Free ACL ids gathered along
 * the way drive AclDomainUtil.selectDelDomain, and SsidFourUtil.updateDeleteChangeConfig builds
 * the final object from the removal list and the remaining map. That object is saved first; then
 * the profile relations and user-group references of the removed SSIDs are deleted.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.ap.apssid.submodule.portalpage.ApSsidPortalPageTemplateUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 删除SSID配置，转换成修改SSID配置<br>
 */
public final class DeleteToChangeConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteToChangeConfigUtil.class);

    private DeleteToChangeConfigUtil() {
    }

    /**
     * delete SSID Config to change SSID Config
     * 删除SSID配置，转换成修改SSID配置
     * 
     * @param ids ssid policy id
     * @param oldConfig old ssid config
     * @param configObject ConfigObject
     * @return DataObject
     * @throws BaseException base Exception
     */
    public static DataObject deleteToChangeConfig(List<String> ids, DataObject oldConfig, ConfigObject configObject)
        throws BaseException {
        // instanceof is false for null too, so a null or foreign config gives an empty ApSsids
        // instead of an exception and nothing else runs.
        if (!(oldConfig instanceof ApSsids)) {
            return new ApSsidsBuilder().build();
        }
        ApSsids apSsids = (ApSsids) oldConfig;
        // Filled by SsidUtil.deleteAclRules and then read inside the loop and by selectDelDomain,
        // so it must be populated before the loop starts.
        List<String> allFreeAcltplIds = new ArrayList<String>();

        List<AclTemplateSpiEntity> acltemplates = ProfileUtil.getAllAclTpl(configObject);
        LOGGER.info("updateDeleteChangeConfig acl acltemplates is {}", acltemplates);

        SsidUtil.deleteAclRules(apSsids, allFreeAcltplIds);

        Map<String, Ssid> oldApSsidMap = SsidUtil.convertToSsidMap(apSsids);
        // This is the map whose entries are removed in the loop; oldApSsidMap is only read, for
        // lookups.
        Map<String, Ssid> deployedApSsidMap = SsidUtil.convertToSsidMap(apSsids);
        // Ids in this set are skipped entirely: they are neither marked Remove nor taken out of
        // deployedApSsidMap.
        Set<String> referencedOpenSsid = SsidUtil.convertOpenIdtoOweNameMap(apSsids, ids).keySet();
        List<String> delFreeAcltplIds = new ArrayList<>();
        List<String> rmFreeAclIds = new ArrayList<>();

        List<Ssid> result = new ArrayList<>();
        for (String id : ids) {
            // Requested ids absent from the old config are ignored without error.
            if (!(oldApSsidMap.containsKey(id))) {
                continue;
            }
            if (referencedOpenSsid.contains(id)) {
                continue;
            }

            Ssid ssid = oldApSsidMap.get(id);
            String freeAclId = null;
            // Requires getAuth() to be non-null; an SSID without a portal keeps freeAclId null,
            // and that null is passed to the usage check.
            if (null != ssid.getAuth().getPortal()) {
                freeAclId = ssid.getAuth().getPortal().getFreeAclId();
            }
            // Removed before the check so that the SSID being deleted is not counted among the
            // users of its own free ACL.
            deployedApSsidMap.remove(id);

            // When the check returns true, doRemoveAcl records the ACL in delFreeAcltplIds and
            // rmFreeAclIds for the build step below.
            if (SsidUtil.checkIfFreeAclIsUsed(deployedApSsidMap, freeAclId, ids)) {
                FreeAclUtil.doRemoveAcl(delFreeAcltplIds, freeAclId, allFreeAcltplIds, rmFreeAclIds, id);
            }
            // The whole SSID is copied and only its operation is switched to Remove, so the entry
            // sent keeps all its other fields.
            SsidBuilder ssidBuilder = new SsidBuilder(ssid);
            ssidBuilder.setOperation(OperationBase.Remove);
            result.add(ssidBuilder.build());
        }

        Map<String, String> deployDomain = new HashMap<>();
        // Fills deployDomain from the collected template ids and the full ACL template list loaded
        // at the start.
        AclDomainUtil.selectDelDomain(allFreeAcltplIds, deployDomain, acltemplates, delFreeAcltplIds);

        // 构造传给网元的对象
        ApSsidsBuilder builder = new ApSsidsBuilder();
        builder.setSsid(result);
        TempObject tempObject = new TempObject();
        tempObject.setConfigObject(configObject);
        tempObject.setIds(ids);
        DataObject updatedRes =
            SsidFourUtil.updateDeleteChangeConfig(builder, deployedApSsidMap, deployDomain, rmFreeAclIds, tempObject);

        SsidConfigTempUtil ssidConfigTempUtil = new SsidConfigTempUtil();
        // Saved before the relation cleanup, so an exception in the steps below leaves the new
        // config already stored.
        ssidConfigTempUtil.saveConfig(updatedRes, configObject);

        processProfileRel(result, configObject);
        String objectId = configObject.getObjectId();
        // 处理被删除SSID与用户组的关联
        ApSsidPortalPageTemplateUtil.deleteUserGroupRef(ids, result, objectId);
        return updatedRes;
    }

    /**
     * Issues one delete per removed SSID, matching policyid, profiletype timerange or softgre, and
     * the config object's id and type; an empty result makes no calls.
     */
    private static void processProfileRel(List<Ssid> result, ConfigObject configObject) throws BusinessException {
        for (Ssid ssid : result) {
            LOGGER.info("deleteTimeTemplateRel policyId:{}", ssid.getId());
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyid", ssid.getId(), filters);
            List<String> profiletypeList = new ArrayList<>();
            profiletypeList.add("timerange");
            profiletypeList.add("softgre");
            FilterUtil.setInFilter("profiletype", profiletypeList, filters);
            FilterUtil.setEqFilter("objectId", configObject.getObjectId(), filters);
            FilterUtil.setEqFilter("objectType", configObject.getObjectType().getValue(), filters);
            IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
        }
    }
}
