/*
 * Runs a background cleanup that removes fit APs marked as removed or deleted from a device's
 * AcfitBusiness template once the config result service reports their deletion as finished.
 * incrementConfigCompletedTask wraps a device ID in an IncrementConfigCompletedEventTask and hands
 * it to the shared executor. run reads the device's config results and keeps the items whose
 * business ID is the AcfitBusiness class name. It collects the item IDs with state 0 and operation
 * 1, which are later matched against fit AP ESNs, and gives up if any item is in state 4. It then
 * locks the template of each AC ID from AcfitDmqUtil.getAcIdSet in sorted order, loads the device
 * template, drops the matching fit APs and writes the template back only if something was dropped.
 */
package com.huawei.common.acfit;

import com.google.common.collect.Lists;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.cfgresult.rest.client.api.ConfigResultServiceApi;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedDeviceConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureConfigResultDto;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureItemConfigResultDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.acfit.util.AcfitConfigUtil;
import com.huawei.common.acfit.util.AcfitDmqUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 刷新删除的胖ap实例类
 */
public final class IncrementConfigCompletedTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(IncrementConfigCompletedTask.class);

    /**
     * 部署中
     */
    private static final int DEPLOYING_STATUS = 4;

    /**
     * Created eagerly when the class loads, so the thread pool is obtained once and shared by
     * every caller of getInstance.
     */
    private static final IncrementConfigCompletedTask INSTANCE = new IncrementConfigCompletedTask();

    /**
     * Pool registered under "campus" / "IncrementConfigCompletedTask"; every task submitted
     * through incrementConfigCompletedTask runs here.
     */
    private final ExecutorService executor;

    private IncrementConfigCompletedTask() {
        executor = ManagedExecutors.getInstance().getThreadPool("campus", "IncrementConfigCompletedTask");
    }

    /**
     * 获取任务实例
     *
     * @return IncrementConfigCompletedTask实例
     */
    public static IncrementConfigCompletedTask getInstance() {
        return INSTANCE;
    }

    /**
     * 任务开启
     */
    void incrementConfigCompletedTask(String deviceId) {
        IncrementConfigCompletedEventTask task = new IncrementConfigCompletedEventTask(deviceId);
        // Submission is fire-and-forget: if the pool refuses the task, the rejection is only
        // logged and that device's cleanup does not run for this call.
        try {
            executor.execute(task);
        } catch (RejectedExecutionException ex) {
            LOGGER.error("[replyToLswProcessTask] ReplyToLswtEventTask occurs an error.", ex);
        }
    }

    /**
     * Runnable bound to one device ID; the constructor is private, so instances are created only
     * through incrementConfigCompletedTask.
     */
    public static final class IncrementConfigCompletedEventTask implements Runnable {
        private final String deviceId;

        private IncrementConfigCompletedEventTask(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            removePseudoDeletedConfig(deviceId);
        }

        /**
         * Returns quietly when the device has no results, no AcfitBusiness items, or nothing whose
         * deletion succeeded. FrameworkException and ServiceException are logged here rather than
         * thrown out of the pool thread.
         */
        private static void removePseudoDeletedConfig(String deviceId) {
            LOGGER.info("removePseudoDeletedConfig deviceId = {}", deviceId);
            try {
                ConfigResultServiceApi cfgResultAPI = InnerServiceFactory.getInstance()
                    .create(ConfigResultServiceApi.class);
                ViewedDeviceConfigResultDto configResultDto = cfgResultAPI.findByDeviceId(deviceId);
                if (configResultDto == null ||
                    CollectionUtil.isCollectionEmpty(configResultDto.getFeatureConfigResultDto())) {
                    return;
                }
                List<ViewedFeatureItemConfigResultDto> resultDtoList = new ArrayList<>();
                for (ViewedFeatureConfigResultDto dto : configResultDto.getFeatureConfigResultDto()) {
                    // Only feature results whose business ID equals the AcfitBusiness class name
                    // are merged; results of other businesses are ignored.
                    if (AcfitBusiness.class.getName().equals(dto.getBusinessId())) {
                        resultDtoList.addAll(dto.getFeatureItemConfigResultDto());
                    }
                }
                if (CollectionUtil.isCollectionEmpty(resultDtoList)) {
                    return;
                }
                // getDelSuccessApEsnList gives null when any item is still in state 4 and an empty
                // list when nothing matched; both are expected at this check.
                List<String> delSuccessApEsnList = getDelSuccessApEsnList(resultDtoList);
                if (CollectionUtil.isCollectionEmpty(delSuccessApEsnList)) {
                    return;
                }
                removePseudoDeletedConfig(deviceId, delSuccessApEsnList);
            } catch (FrameworkException | ServiceException ex) {
                LOGGER.error("removePseudoDeletedConfig error:", ex);
            }
        }

        /**
         * Takes the AC template locks before reading the device template. Returns without changing
         * anything when the template service bean is missing, no device-level template exists, its
         * first entry is null, or its content is not an AcfitBusiness with fit APs.
         */
        @HWTransactional
        private static void removePseudoDeletedConfig(String deviceId, List<String> delSuccessApEsnList)
            throws BaseException {
            LOGGER.info("removePseudoDeletedConfig start delSuccessApEsnList size={}", delSuccessApEsnList.size());
            List<String> allAcMemberIds = Lists.newArrayList(AcfitDmqUtil.getAcIdSet(deviceId));
            // Sorting fixes the lock order, so tasks with overlapping AC sets take shared locks in
            // the same sequence; for example, {ac2, ac1} and {ac1, ac3} both lock ac1 first.
            Collections.sort(allAcMemberIds);
            // 按排序后的顺序锁定所有成员AC的模板
            for (String acId : allAcMemberIds) {
                ConfigFrameworkCommonUtil.getInstance().lockTemplate(acId, AcfitBusiness.class.getName());
            }
            BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
            if (templateService == null) {
                return;
            }
            List<ConfigTemplate> configTemplateList = templateService.getConfigTemplates(deviceId,
                "device", AcfitBusiness.class.getName());
            if (CollectionUtil.isCollectionEmpty(configTemplateList) || configTemplateList.get(0) == null) {
                return;
            }
            // Only the first device-level template is examined; any further entries are left
            // untouched.
            ConfigTemplate configTemplate = configTemplateList.get(0);
            if (!(configTemplate.getConfigContent() instanceof AcfitBusiness) ||
                CollectionUtil.isCollectionEmpty(((AcfitBusiness) configTemplate.getConfigContent()).getFitApList())) {
                return;
            }
            updateOldTemplateConfig(configTemplate, delSuccessApEsnList, templateService);
        }

        /**
         * Removes entries in place from the list held by the old AcfitBusiness. For example, with
         * ESNs [A, B] reported as deleted: a fit AP with a remove/delete operation and ESN A is
         * dropped, one with a remove/delete operation and ESN C is kept, and one with any other
         * operation and ESN B is kept.
         */
        private static void updateOldTemplateConfig(ConfigTemplate configTemplate, List<String> delSuccessApEsnList,
            BusinessConfigTemplateService templateService) {
            AcfitBusiness oldAcfitBusiness = (AcfitBusiness) configTemplate.getConfigContent();
            List<FitApList> fitApList = oldAcfitBusiness.getFitApList();
            boolean isUpdateFlag = false;
            Iterator<FitApList> iterator = fitApList.iterator();
            while (iterator.hasNext()) {
                FitApList fitAp = iterator.next();
                if (AcfitConfigUtil.isRemoveOrDeleteFitAp(fitAp.getOperation()) &&
                    delSuccessApEsnList.contains(fitAp.getEsn())) {
                    isUpdateFlag = true;
                    iterator.remove();
                }
            }
            LOGGER.info("isUpdateFlag = {}", isUpdateFlag);
            if (isUpdateFlag) {
                // The builder copies every other field of the old business; only the fit AP list
                // is replaced by the filtered one.
                AcfitBusinessBuilder newBuilder = new AcfitBusinessBuilder(oldAcfitBusiness);
                newBuilder.setFitApList(fitApList);
                configTemplate.setConfigContent(newBuilder.build());
                // The template is written back only when at least one entry was removed, so an
                // unchanged template is never rewritten.
                templateService.updateTemplateConfig(configTemplate);
            }
        }

        /**
         * Scans the items in order and returns null as soon as one is in state 4, even if earlier
         * items already matched. For example, [state 0/op 1, state 4] gives null, while [state
         * 0/op 1, state 0/op 0, state 2/op 1] gives only the first item's ID.
         */
        private static List<String> getDelSuccessApEsnList(List<ViewedFeatureItemConfigResultDto> resultDtoList) {
            List<String> delSuccessApEsnList = new ArrayList<>();
            for (ViewedFeatureItemConfigResultDto resultDto : resultDtoList) {
                // 仍有配置项在部署中时不处理
                if (resultDto.getState() == DEPLOYING_STATUS) {
                    return null;
                }
                if (resultDto.getState() == 0 && resultDto.getOperation() == 1) {
                    delSuccessApEsnList.add(resultDto.getItemID());
                }
            }
            return delSuccessApEsnList;
        }
    }
}
