/*
 * Applies cipher suite changes pushed by the security center to the parameter config records that
 * getServerHelloCipherSuite reads. consumeDmq passes on only ConfigChanged events for the EAP-TLS
 * item. changeEapTlsCipherSuite parses the pushed JSON, loads every existing suite record, marks
 * each one enabled or disabled by whether its name is in the pushed list, and saves them all back.
 */
package com.huawei.campus.radius.securitycenter.dmq;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.securitycenter.constants.EapTlsCipherSuiteConstants;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.EventsContent;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.securitycenter.SecurityCenterEventsMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全中心基线变更DMQ通知处理类
 *
 */
public class SecurityCenterApiImpl implements DmqConsumerFactory.SecurityCenterApi {
    private static final Logger log = LoggerFactory.getLogger(SecurityCenterApiImpl.class);

    /**
     * 消费变化消息
     *
     * @param msg SecurityCenterEventsMsg
     */
    @Override
    public void consumeDmq(SecurityCenterEventsMsg msg) {
        // Other event names are logged and dropped, while events for items other than
        // RadiusServer_EAPTLS are dropped without a log line.
        if (!"ConfigChanged".equals(msg.getEventName())) {
            log.warn("EventName is not ConfigChanged, eventName: {}", msg.getEventName());
            return;
        }

        EventsContent content = msg.getContent();
        if (EapTlsCipherSuiteConstants.EAPTLS_ITEM_ID.equals(content.getItemId())) {
            changeEapTlsCipherSuite(content.getContent());
        }
    }

    /**
     * 根据配置修改EAP-TLS密码套件
     *
     * @param content 业务配置数据
     */
    private void changeEapTlsCipherSuite(String content) {
        if (StringUtil.isStringEmpty(content)) {
            return;
        }

        // 获取密码套件信息
        JSONObject json = JSONObject.parseObject(content);
        // The content must be a JSON object whose campusRadiusEapTls entry is an array of suite
        // names to enable; without that key nothing changes.
        if (!json.containsKey(EapTlsCipherSuiteConstants.BASELINE_ITEM_KEY)) {
            log.error("EapTlsCiphers is none!");
            return;
        }

        // 查询数据库中所有的密码套件数据
        ParamterConfigApiOutput output =
                ParamterconfigApiUtil.getParameterConfigApi(
                        EapTlsCipherSuiteConstants.EAPTLS_GLOBAL_ID,
                        EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_TYPE,
                        null,
                        false);
        // An empty result also counts as a failure, so a change that arrives before the preset
        // task has written the records is dropped rather than stored.
        if (isFailed(output)) {
            log.error("query paramterConfig data has error!");
            return;
        }

        // 根据用户配置修改数据
        JSONArray cipherSuites = json.getJSONArray(EapTlsCipherSuiteConstants.BASELINE_ITEM_KEY);
        List<ParamterConfigDto> list = new ArrayList<>(output.getParamConfigs());
        // Each record starts disabled and is enabled only on an exact, case-sensitive name match.
        // For example, with ["TLS_AES_256_GCM_SHA384"] that record becomes "0" and every other
        // record "1". Names in the array that have no record are ignored, since no new records are
        // created.
        for (ParamterConfigDto dto : list) {
            dto.setParamterValue(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_DISABLE);
            for (int index = 0; index < cipherSuites.size(); index++) {
                if (dto.getParamterKey().equals(cipherSuites.getString(index))) {
                    dto.setParamterValue(EapTlsCipherSuiteConstants.EAPTLS_CIPHERSUITE_ENABLE);
                    break;
                }
            }
        }
        // Every record is saved, including unchanged ones, so the stored flags mirror the pushed
        // list as a whole.
        ParamterconfigApiUtil.saveParameterConfigApi(list);

        log.info("Change cipher suites success!");
    }

    /**
     * 判断服务查询是否失败
     *
     * @param output paramterconfig api请求返回
     * @return 是否失败
     */
    private boolean isFailed(ParamterConfigApiOutput output) {
        return null == output
                || !"0".equals(output.getErrcode())
                || CollectionUtil.isCollectionEmpty(output.getParamConfigs());
    }
}
