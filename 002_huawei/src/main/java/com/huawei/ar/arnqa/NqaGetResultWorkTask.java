/*
 * Refreshes the stored results of NQA tests on one device in the background: work wraps the
 * request in an NqaGetResultTask and hands it to a managed thread pool. The task reads the
 * device's stored ArnqaBusiness template, asks ArNqaNetconfUtil for results keyed by the incoming
 * tests' names and admin names, and copies a result onto each stored test whose id is in
 * reviseIds. It then merges these with the stored list through ArNqaUtil and writes the template
 * back. Rejected submissions and BaseException failures are only logged, and the caller is not
 * told.
 */
package com.huawei.ar.arnqa;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.ArnqaBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NQA测试属性查询
 */
public class NqaGetResultWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(NqaGetResultWorkTask.class);

    private static final NqaGetResultWorkTask INSTANCE = new NqaGetResultWorkTask();

    /**
     * Tasks from every call to work on this object run on this pool.
     */
    private final ExecutorService executor =
            ManagedExecutors.getInstance().getThreadPool("ac_campus", "ArNqaGetResultTask");

    /**
     * 获取对象实例
     *
     * @return 对象实例
     */
    public static NqaGetResultWorkTask getInstance() {
        return INSTANCE;
    }

    /**
     * 工作线程
     *
     * @param arnqas 配置
     * @param deviceId 设备Id
     * @param tenantId 租户id
     * @param reviseIds 修改过的nqaId
     */
    public void work(List<Arnqa> arnqas, String deviceId, String tenantId, List<String> reviseIds) {
        NqaGetResultTask task = new NqaGetResultTask(arnqas, deviceId, tenantId, reviseIds);
        try {
            // If the pool refuses the task, it is logged and dropped with no retry, so the stored
            // results stay as they were.
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            LOGGER.error("work get exception. e = ", e);
        }
    }

    /**
     * 更新nqa对应配置运行结果
     */
    public static class NqaGetResultTask implements Runnable {

        /**
         * Incoming tests, used only to build the query map of test name to admin name.
         */
        private final List<Arnqa> arnqas;

        private final String deviceId;

        private final String tenantId;

        /**
         * Ids of stored tests that should get a new result; only stored tests with these ids are
         * updated.
         */
        private final List<String> reviseIds;

        @Override
        public void run() {
            try {
                LOGGER.info("NqaGetResultTask start. deviceId:{}, reviseIds is {}", deviceId, reviseIds);
                // 获取旧的配置
                ConfigObject configObject = new ConfigObject();
                configObject.setObjectId(deviceId);
                configObject.setObjectType(EConfigObjectType.DEVICE);
                configObject.setTenantId(tenantId);
                // The same ArnqaBusiness class name selects the policy, the handler and the
                // template, so the three lookups refer to one stored configuration.
                configObject.setPolicyIdentifier(
                        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness");
                // 获取当前配置的handler
                AbstractConfigHandler<?> configHandler =
                        ConfigHandlerFactory.getConfigHandler(
                                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness");
                configHandler.setConfigObject(configObject);
                // 通过handler获取配置模版
                ConfigTemplate configTemplate =
                        configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness",
                                tenantId);
                // The content read here is what convertNqaNewResult walks, so results are applied
                // to the stored tests, not to the incoming ones.
                DataObject oldConfig = configTemplate.getConfigContent();
                // 下发nqa配置时使用测试名称和管理员名称获取测试结果，key：测试名称 value:管理员名称
                Map<String, String> testName =
                        arnqas.stream()
                                .filter(val -> !OperationBase.Remove.equals(val.getOperation()))
                                .collect(HashMap::new,
                                        (map, val) -> map.put(val.getTestName(), val.getAdminName()),
                                        Map::putAll);
                // The query keys come from the arnqas passed in, not from the stored config.
                // For duplicate test names the last entry's admin name is kept; null admin names
                // are kept as they are.
                Map<String, String> results = ArNqaNetconfUtil.getInstance().getNqaResults(deviceId, testName);
                ArnqaBusiness oldArnqaBusiness = (ArnqaBusiness) oldConfig;
                List<Arnqa> newArnqas = new ArrayList<>();
                convertNqaNewResult(newArnqas, oldArnqaBusiness, results);
                List<Arnqa> totalArNqaList = new ArrayList<>();
                // The full list for the template is built by ArNqaUtil from the stored business
                // object and the updated copies.
                ArNqaUtil.convertTotalConfigList(totalArNqaList, oldArnqaBusiness, newArnqas);
                // The builder copies the stored business object, so only its arnqa list is
                // replaced before saving.
                ArnqaBusinessBuilder arnqaBusinessBuilder =
                        new ArnqaBusinessBuilder((ArnqaBusiness) configTemplate.getConfigContent());
                arnqaBusinessBuilder.setArnqa(totalArNqaList);
                BusinessConfigTemplateService templateService =
                        SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
                configTemplate.setConfigContent(arnqaBusinessBuilder.build());
                templateService.updateTemplateConfig(configTemplate);
                LOGGER.info("NqaGetResultTask end.");
            } catch (BaseException e) {
                LOGGER.error("NqaGetResultTask has ValidatorException.", e);
            }
        }

        /**
         * For each stored test whose id is in reviseIds and that is not marked Remove, adds a copy
         * with its result set. A null results map sets every such result to "overtime", while a
         * non-null map lacking a test name sets that result to null. For example, with reviseIds
         * [a] and results {t1: x}, stored test a named t1 gets x, and every other stored test is
         * left out of newArnqas.
         */
        private void convertNqaNewResult(List<Arnqa> newArnqas, ArnqaBusiness oldArnqaBusiness,
                Map<String, String> results) {
            for (Arnqa arnqa : oldArnqaBusiness.getArnqa()) {
                ArnqaBuilder arnqaBuilder = new ArnqaBuilder(arnqa);
                if (reviseIds.contains(arnqa.getId()) && !OperationBase.Remove.equals(arnqa.getOperation())) {
                    if (null != results) {
                        arnqaBuilder.setResult(results.get(arnqa.getTestName()));
                    } else {
                        arnqaBuilder.setResult("overtime");
                    }
                    newArnqas.add(arnqaBuilder.build());
                }
            }
        }

        /**
         * Stores the lists as given, without copying, so later changes the caller makes to them
         * are seen by run.
         */
        public NqaGetResultTask(List<Arnqa> arnqas, String deviceId, String tenantId, List<String> reviseIds) {
            this.arnqas = arnqas;
            this.deviceId = deviceId;
            this.tenantId = tenantId;
            this.reviseIds = reviseIds;
        }
    }
}
