/*
 * Re-applies a changed TACACS server template to each object bound to it. The factory's builder
 * stores the change message, and the consumer framework then calls work(). work() looks up the
 * profile relations for the template id and gets BusinessConfigService from the Spring context.
 * For each relation it sends one northbound config request whose JSON body is a TacacsDto marked
 * as enabled and as a refresh. The message field must be set before work() runs.
 */
package com.huawei.common.tacacs;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.cfgservice.profile.common.dmq.TacacsServerMsg;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.tacacs.model.TacacsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理TacacsTemplate变更消息的任务类
 */
public class TacacsTemplateListenerTask extends ConsumerWorkTask {
  private static final Logger LOGGER = LoggerFactory.getLogger(TacacsTemplateListenerTask.class);

  /**
   * Fully qualified name of the TacacsBusiness binding class, sent as the policy identifier of
   * every request this task issues.
   */
  private static final String TACACS =
      "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs."
          + "rev170831.TacacsBusiness";

  /**
   * TacacsUtil.buildRefresh compares the DTO's refresh field with its own "refresh" constant and
   * only then copies the old mode flags, so the two values must stay equal.
   */
  private static final String REFRESH = "refresh";

  /**
   * Read for its id, name and tenant id; if it is null, work() throws NullPointerException, which
   * the BaseException catch does not handle.
   */
  private TacacsServerMsg.TacacsServerInfo tacacsChangeMsg;

  @Override
  public void work() {

    try {
      LOGGER.info("tacacs notification name :{}", CommonEncodeForLog.commonEncodeForLog(tacacsChangeMsg.getName()));

      List<ProfileRelEntity> profileRelLst = IProfileRelApi.getInstance()
          .getProfileRelByTemplateId(tacacsChangeMsg.getId());

      // A template that no object uses needs no reconfiguration, so the task ends here.
      if (CollectionUtil.isCollectionEmpty(profileRelLst)) {
        return;
      }

      BusinessConfigService businessConfigservice =
          SpringBeanFactory.getBean(BusinessConfigService.class);
      // Without the config service bean the change is dropped, and only the earlier info line is
      // logged.
      if (null == businessConfigservice) {
        return;
      }

      // One DTO is built once and serialized again for each relation, so every request carries the
      // same body and differs only in object id and type.
      TacacsDto dto = new TacacsDto();
      dto.setTacacsEnable(true);
      dto.setTacacsId(tacacsChangeMsg.getId());
      dto.setTacacsServerName(tacacsChangeMsg.getName());
      dto.setRefresh(REFRESH);

      FrameworkNorthboundCommonData data = null;
      for (ProfileRelEntity profileRef : profileRelLst) {
        data = new FrameworkNorthboundCommonData();
        data.setNorthboundBody(JSONObject.toJSONString(dto));
        data.setTenantId(tacacsChangeMsg.getTenantId());
        data.setObjectId(profileRef.getObjectId());
        // The relation stores the object type as a string, and it is parsed back into the enum for
        // each request.
        data.setObjectType(EConfigObjectType.paserFromString(profileRef.getObjectType()));
        data.setPolicyIdentify(TACACS);
        businessConfigservice.config(data);
      }

    } catch (BaseException e) {
      // A BaseException ends the loop, so relations after the failing one are not reconfigured for
      // this message.
      LOGGER.error("Exception of onTacacsTemplateChanged.", e);
    }

  }

  public TacacsServerMsg.TacacsServerInfo getTacacsChangeMsg() {
    return tacacsChangeMsg;
  }

  public void setTacacsChangeMsg(TacacsServerMsg.TacacsServerInfo tacacsChangeMsg) {
    this.tacacsChangeMsg = tacacsChangeMsg;
  }

  /**
   * Tacacs更新任务构造器
   */
  public static class TacacsChangeListenerTaskBuilder {
    private TacacsServerMsg.TacacsServerInfo tacacsProfileMsgChange;

    /**
     * set tacacs template message To Build Task
     *
     * @param msg tacacs template dmq message
     */
    public void setTacacsProfileMsgChangee(TacacsServerMsg.TacacsServerInfo msg) {
      this.tacacsProfileMsgChange = msg;
    }

    /**
     * Build concrete task for tacacs template change
     *
     * @return The concrete task type for tacacs template change
     * @throws ValidatorException throw exception
     */
    public TacacsTemplateListenerTask build() throws ValidatorException {
      TacacsTemplateListenerTask task = new TacacsTemplateListenerTask();
      // The builder can set the private field directly because it is a nested class; the message
      // is stored by reference.
      task.tacacsChangeMsg = this.tacacsProfileMsgChange;
      return task;
    }
  }

}
