/*
 * Turns raw queue records into TACACS template change tasks. buildConfigTask parses the record
 * bytes as a protobuf ProfileInfo. Only for a TACACS server profile with a Modify operation does
 * it build a task, from the first business profile entry that carries TacacsServerInfo; every
 * other record yields null. Parse and validation failures are rethrown as BusinessException, and
 * getTopicList supplies the single topic name.
 */
package com.huawei.common.tacacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.TacacsServerMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理TacacsTemplate变更消息的任务工厂类
 */
public class TacacsTemplateListenerTaskFactory implements
    ConfigBaseMqListenerTaskFactory {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(TacacsTemplateListenerTaskFactory.class);

  /**
   * 获取TACACS认证模板变更消息的Topic
   *
   * @return TACACS认证模板变更消息的Topic
   */
  public static Collection<String> getTopicList() {
    // Arrays.asList gives a fixed-size list, so callers cannot add topics to it.
    return Arrays.asList(new String[]{"topic_campus_profile_event"});
  }

  @Override
  public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record)
      throws BusinessException {

    try {
      LOGGER.info("[RadiusTemplateListenerTaskFactory] start to build configTask");
      // 解析消息
      ProfileMessage.ProfileInfo profileInfo =
          ProfileMessage.ProfileInfo.parseFrom(record.value());
      // Both checks must pass: creating or deleting a TACACS profile, or modifying another profile
      // type, falls through to return null.
      if (profileInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.TacacsServerProfile)
          && profileInfo.getOperType().equals(
          ProfileMessage.ProfileInfo.OperType.Modify)) {
        //  Tacacs更新
        for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo
            .getBusinessProfileInfoList()) {
          // Only the first entry with TacacsServerInfo produces a task; later entries in the same
          // message are ignored.
          if (businessProfileInfo.hasTacacsServerInfo()) {
            return buildTacacsChangeConfigTask(businessProfileInfo
                .getTacacsServerInfo());
          }
        }
      }
      // 未支持的消息类型
      return null;
    } catch (InvalidProtocolBufferException e) {
      // Malformed bytes are wrapped in BusinessException, so the caller sees one exception type
      // for bad records.
      LOGGER.error("Failed to parse radius template change message from dmq");
      throw new BusinessException(
          "Failed to parse radius template change message from dmq", e);
    } catch (ValidatorException e) {
      LOGGER.error("Catch an validate exception", e);
      throw new BusinessException(
          "Failed to build radius template change config task", e);
    }
  }

  /**
   * build TacacsTemplateListenerTask
   *
   * @param tacacsProfileMsg tacacs message
   * @return TacacsTemplateListenerTask
   * @throws ValidatorException validate exception
   */
  private ConsumerWorkTask buildTacacsChangeConfigTask(TacacsServerMsg.TacacsServerInfo tacacsProfileMsg)
      throws ValidatorException {
    LOGGER.info("Build buildRadiusTempChangeConfigTask begin");
    // The builder is the only path shown for filling the task's message before work() runs.
    TacacsTemplateListenerTask.TacacsChangeListenerTaskBuilder builder =
        new TacacsTemplateListenerTask.TacacsChangeListenerTaskBuilder();
    builder.setTacacsProfileMsgChangee(tacacsProfileMsg);
    return builder.build();
  }

}
