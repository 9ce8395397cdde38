/*
 * Writes a configuration data object into a configuration template and persists the template
 * through the business template service, which is looked up from the Spring bean factory on every
 * call.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保存以太网聚合配置调用工具类
 */
public final class SaveCfgUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SaveCfgUtil.class);

    private SaveCfgUtil() {
    }

    /**
     * 将配置内容写入配置模板并保存
     *
     * @param configTemplate configTemplate
     * @param config    config
     * @throws BaseException BaseException
     */
    public static void saveConfig(ConfigTemplate configTemplate, DataObject config) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // A missing service bean aborts with a BusinessException before the template is touched,
        // so on this path the caller's template keeps its old content.
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[LswConfigReviseTask] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Content must be set before saving, since the save call persists the template object as
        // it stands.
        configTemplate.setConfigContent(config);
        bussinessConfigTemplateService.saveConfigTemplate(configTemplate);
    }

}
