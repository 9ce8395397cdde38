/*
 * Static helpers for AC FIT-AP binding that list the ACs of a WAC group, send FIT-AP offline
 * notices in batches, and read an AC's stored AcfitBusiness device config template.
 * getAllWacGroupAcFits turns a device id into the set of ACs it shares a WAC group with.
 * notifyApDeviceOffline pushes offline requests through the caller's DeviceAcFitApLinkNorthbound.
 * judgeStatus and queryOldAcFitConfig read the same template the same way: they take the first
 * entry of the "device" template list for the AcfitBusiness class. Services are looked up from
 * SpringBeanFactory on every call, so nothing is kept between calls except the logger and two
 * constants.
 */
package com.huawei.common.acfit.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApOfflineDto;
import com.huawei.campus.wac.group.model.api.IWacGroupApi;
import com.huawei.campus.wac.group.model.dto.MemberInfoDto;
import com.huawei.campus.wac.group.model.dto.WacMemberInfo;
import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.AcFit;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WacGroupUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(WacGroupUtil.class);

    // AC 解绑 FIT-AP 设备时 FIT-AP 设备上线绑定到 WAC 设备上的错误原因和错误码固定值
    private static final String OFFLINE_REASON_UNBIND_AP = "Unbind Fit AP";
    /**
     * The text constant goes into setOffLineInfo and this numeric string goes into
     * setOffLineReason, so each offline request carries both values.
     */
    private static final String OFFLINE_NUM_UNBIND_AP = "92";

    /**
     * All members are static, so the class is never instantiated.
     */
    private WacGroupUtil() {
    }

    /**
     * getAllWacGroupAcFits
     * 
     * @param deviceId deviceId
     * @param deviceEsn deviceEsn
     * @return List<AcFit>
     */
    public static List<AcFit> getAllWacGroupAcFits(String deviceId, String deviceEsn) {
        // The queried device itself is always in the result, even when the group lookup returns
        // null or no members.
        AcFit acFit = new AcFit();
        acFit.setAcId(deviceId);
        acFit.setAcEsn(deviceEsn);
        // 注意会去重，所以使用set
        Set<AcFit> acFits = Sets.newHashSet(acFit);

        // The group is looked up by the device id alone; the ESN passed in is used only for the
        // caller's own entry.
        IWacGroupApi wacGroupApi = SpringBeanFactory.getBean(IWacGroupApi.class);
        WacMemberInfo out = wacGroupApi.getWacMembersInfoByDeviceId(deviceId);
        if (null != out) {
            List<MemberInfoDto> memberInfoList = out.getMembersInfoList();
            if (CollectionUtil.isCollectionEmpty(memberInfoList)) {
                // With no members, the result is just the queried device.
                return Lists.newArrayList(acFits);
            }

            // 剔除wac device id自身
            memberInfoList.removeIf(val -> StringUtil.equal(val.getDeviceId(), deviceId));

            // The list can be empty here if the device was its only member. For example, members
            // [A, B] queried with A give {A, B}, and members [A] give {A}.
            if (!CollectionUtil.isCollectionEmpty(memberInfoList)) {
                for (MemberInfoDto member : memberInfoList) {
                    AcFit acFitInfo = new AcFit();
                    acFitInfo.setAcEsn(member.getDeviceEsn());
                    acFitInfo.setAcId(member.getDeviceId());
                    acFits.add(acFitInfo);
                }
            }
        }

        // Order follows HashSet iteration, not the order of the group's members.
        return Lists.newArrayList(acFits);
    }

    /**
     * 通知APd设备离线
     * 
     * @param apDeviceIdList ap设备Id列表
     * @param api api
     * @throws ServiceException ServiceException
     */
    public static void notifyApDeviceOffline(List<String> apDeviceIdList,
        DeviceAcFitApLinkNorthbound api) throws ServiceException {
        // A null or empty list only logs and returns, so the northbound api is never called.
        if (CollectionUtil.isCollectionEmpty(apDeviceIdList)) {
            LOGGER.error("notifyApDeviceOffline apDeviceIdList is null");
            return;
        }
        // getSubList is given 1000 as the batch size, and each non-empty sub-list it returns
        // becomes one offlineFitAp request.
        List<List<String>> totalList = AcfitConfigUtil.getSubList(apDeviceIdList, 1000);
        if (!CollectionUtil.isCollectionEmpty(totalList)) {
            for (List<String> subList : totalList) {
                if (!CollectionUtil.isCollectionEmpty(subList)) {
                    // 调用NRM接口
                    FitApOfflineDto offlineDto = new FitApOfflineDto();
                    offlineDto.setIds(subList);
                    offlineDto.setOffLineInfo(OFFLINE_REASON_UNBIND_AP);
                    offlineDto.setOffLineReason(OFFLINE_NUM_UNBIND_AP);

                    // A ServiceException from any batch stops the loop and propagates, but batches
                    // already sent stay sent.
                    api.offlineFitAp(offlineDto);
                }
            }
        }
        // Reached only when every batch call returned without an exception.
        LOGGER.info("notifyApDeviceOffline size is {}", apDeviceIdList.size());
    }

    /**
     * 判断AC下存量FIT-AP状态是否都正常
     * 
     * @param acId acId
     * @return true:从controller 下的存量数据 都是正常的FITAP
     */
    public static boolean judgeStatus(String acId) {
        BusinessConfigTemplateService templateService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        // A missing template service is read as every FIT-AP being normal.
        if (templateService == null) {
            return true;
        }

        List<ConfigTemplate> configTemplateList = templateService.getConfigTemplates(acId, "device",
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        // Only the first template of the list is examined; an empty list or a null first entry
        // returns true.
        if (!CollectionUtil.isCollectionEmpty(configTemplateList) && configTemplateList.get(0) != null) {
            ConfigTemplate configTemplate = configTemplateList.get(0);
            if (!(configTemplate.getConfigContent() instanceof AcfitBusiness)
                || CollectionUtil.isCollectionEmpty(((AcfitBusiness) configTemplate.getConfigContent())
                    .getFitApList())) {
                // Content that is not AcfitBusiness, or that holds no FIT-APs, counts as all
                // normal.
                return true;
            }
            for (FitApList fitAp : ((AcfitBusiness) configTemplate.getConfigContent()).getFitApList()) {
                // An AP fails the check only when its illegal status is neither normal nor
                // model-unsupported and its operation is not remove or delete. For example,
                // [normal, unsupported, other-with-delete] returns true, while [normal,
                // other-without-delete] returns false at the second entry.
                if (!AcFitConstants.FITAP_NORMAL.equals(fitAp.getIllegalStatus())
                    && !AcFitConstants.FITAP_MODEL_UNSUPPORTED.equals(fitAp.getIllegalStatus())
                    && !AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation())) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 获取老的申请列表
     * 
     * @param acId acId
     * @return list
     */
    public static List<FitApList> queryOldAcFitConfig(String acId) {
        BusinessConfigTemplateService templateService = SpringBeanFactory
            .getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplateList = templateService.getConfigTemplates(acId,
                "device",
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness");
        if (!CollectionUtil.isCollectionEmpty(configTemplateList) && configTemplateList.get(0) != null) {
            ConfigTemplate configTemplate = configTemplateList.get(0);
            if (!(configTemplate.getConfigContent() instanceof AcfitBusiness)
                || CollectionUtil.isCollectionEmpty(((AcfitBusiness) configTemplate.getConfigContent())
                    .getFitApList())) {
                // Returns null rather than an empty list, so callers must check for null.
                return null;
            }
            List<FitApList> fitApList = ((AcfitBusiness) configTemplate.getConfigContent()).getFitApList();
            // Entries marked remove or delete are dropped in place from the list returned by
            // getFitApList, and that same list object is returned.
            fitApList.removeIf(oldAp -> AcfitConfigUtil.isRemoveOrDeleteFitAp(oldAp.getOperation()));

            return fitApList;
        }
        return null;
    }
}
