/*
 * Helpers used when TACACS configuration is applied to an object. convertTacacsEntity copies a
 * stored TacacsServerProfileEntity into a TacacsBusiness northbound builder. convertOldConfig
 * records which primary servers the previous configuration had and, for refresh requests, copies
 * that configuration's mode flags into the DTO. updateTacacsRel replaces the object's TACACS
 * profile relation and publishes an update notification. None of these return a value; they change
 * the builder or DTO the caller passes in, or the stored relations.
 */
package com.huawei.common.tacacs;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.tacacs.model.TacacsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAccServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthenServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.MasterAuthorServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAccServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthenServerBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business.SlaveAuthorServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Tacacs模板更新后下发配置工具类<br>
 *
 */
public final class TacacsUtil {

  /**
   * Used both as the profile type that updateTacacsRel deletes and as the type and policy
   * identifier of the relation it saves.
   */
  private static final String TACACS = "tacacs";

  /**
   * Must match the REFRESH value that TacacsTemplateListenerTask puts into its DTO, or
   * buildRefresh never acts on template-change requests.
   */
  private static final String REFRESH = "refresh";

  /**
   * The DTO's authentication, authorization and accounting fields take strings, so a mode that is
   * on is written as this text.
   */
  private static final String TACACS_TRUE = "true";

  private TacacsUtil() {
  }


  /**
   * 转换TacacsEntity为北向模型
   *
   * @param tacacsEntity Tacacs原实体
   * @param tacacsBusinessBuilder Tacacs北向模型
   */
  public static void convertTacacsEntity(TacacsServerProfileEntity tacacsEntity, TacacsBusinessBuilder tacacsBusinessBuilder) {
    // These four scalar fields are copied unconditionally, null values included.
    tacacsBusinessBuilder.setId(tacacsEntity.getId());
    tacacsBusinessBuilder.setDescription(tacacsEntity.getDescription());
    tacacsBusinessBuilder.setName(tacacsEntity.getName());
    tacacsBusinessBuilder.setTenantId(tacacsEntity.getTenantId());

    // Each of the six server slots (master and slave for authentication, authorization and
    // accounting) is built only when the entity has it. A missing server leaves that slot as the
    // builder already held it.
    if (null != tacacsEntity.getMasterAuthenServer()) {
      MasterAuthenServerBuilder masterAuthenServerBuilder = new MasterAuthenServerBuilder();
      masterAuthenServerBuilder.setServerAdd(tacacsEntity.getMasterAuthenServer().getServerAdd());
      masterAuthenServerBuilder.setPort(tacacsEntity.getMasterAuthenServer().getPort());
      tacacsBusinessBuilder.setMasterAuthenServer(masterAuthenServerBuilder.build());
    }

    if (null != tacacsEntity.getSlaveAuthenServer()) {
      SlaveAuthenServerBuilder slaveAuthenServerBuilder = new SlaveAuthenServerBuilder();
      slaveAuthenServerBuilder.setServerAdd(tacacsEntity.getSlaveAuthenServer().getServerAdd());
      slaveAuthenServerBuilder.setPort(tacacsEntity.getSlaveAuthenServer().getPort());
      tacacsBusinessBuilder.setSlaveAuthenServer(slaveAuthenServerBuilder.build());
    }


    if (null != tacacsEntity.getMasterAuthorServer()) {
      MasterAuthorServerBuilder masterAuthorServerBuilder = new MasterAuthorServerBuilder();
      masterAuthorServerBuilder.setServerAdd(tacacsEntity.getMasterAuthorServer().getServerAdd());
      masterAuthorServerBuilder.setPort(tacacsEntity.getMasterAuthorServer().getPort());
      tacacsBusinessBuilder.setMasterAuthorServer(masterAuthorServerBuilder.build());
    }

    if (null != tacacsEntity.getSlaveAuthorServer()) {
      SlaveAuthorServerBuilder slaveAuthorServerBuilder = new SlaveAuthorServerBuilder();
      slaveAuthorServerBuilder.setServerAdd(tacacsEntity.getSlaveAuthorServer().getServerAdd());
      slaveAuthorServerBuilder.setPort(tacacsEntity.getSlaveAuthorServer().getPort());
      tacacsBusinessBuilder.setSlaveAuthorServer(slaveAuthorServerBuilder.build());
    }

    if (null != tacacsEntity.getMasterAccServer()) {
      MasterAccServerBuilder masterAccServerBuilder = new MasterAccServerBuilder();
      masterAccServerBuilder.setServerAdd(tacacsEntity.getMasterAccServer().getServerAdd());
      masterAccServerBuilder.setPort(tacacsEntity.getMasterAccServer().getPort());
      tacacsBusinessBuilder.setMasterAccServer(masterAccServerBuilder.build());
    }

    if (null != tacacsEntity.getSlaveAccServer()) {
      SlaveAccServerBuilder slaveAccServerBuilder = new SlaveAccServerBuilder();
      slaveAccServerBuilder.setServerAdd(tacacsEntity.getSlaveAccServer().getServerAdd());
      slaveAccServerBuilder.setPort(tacacsEntity.getSlaveAccServer().getPort());
      tacacsBusinessBuilder.setSlaveAccServer(slaveAccServerBuilder.build());
    }

    if (null != tacacsEntity.getSharedKey()) {
      // The shared key is wrapped in a Password instance only when present; otherwise the
      // builder's key is left untouched.
      tacacsBusinessBuilder.setSharedKey(Password.getDefaultInstance(tacacsEntity.getSharedKey()));
    }
    // Copied even when null, unlike the server and key fields above.
    tacacsBusinessBuilder.setIncludeDomainName(tacacsEntity.getIncludeDomainName());
  }

  /**
   * 转换旧的Tacacs模型为北向模型
   *
   * @param body body
   * @param oldConfig oldConfig
   * @param tacacsBusinessBuilder 新模型的Builder
   */
  public static void convertOldConfig(TacacsDto body, DataObject oldConfig, TacacsBusinessBuilder tacacsBusinessBuilder) {

    // All three flags start false, so they stay false when oldConfig is null or not a
    // TacacsBusiness (instanceof is false for null).
    tacacsBusinessBuilder.setOldAuthenServer(false);
    tacacsBusinessBuilder.setOldAuthorServer(false);
    tacacsBusinessBuilder.setOldAccServer(false);

    if (oldConfig instanceof TacacsBusiness) {
      TacacsBusiness oldTacacs = (TacacsBusiness) oldConfig;

      tacacsBusinessBuilder.setOldConfigName(oldTacacs.getName());
      tacacsBusinessBuilder.setOldConfigId(oldTacacs.getId());

      // A server counts as previously configured only when the master entry exists and has a
      // non-empty address; slave servers are not checked. For example, a master authentication
      // server with address "" leaves the flag false.
      if (null != oldTacacs.getMasterAuthenServer() && StringUtil.isNotEmpty(oldTacacs.getMasterAuthenServer().getServerAdd())) {
        tacacsBusinessBuilder.setOldAuthenServer(true);
      }

      if (null != oldTacacs.getMasterAuthorServer() && StringUtil.isNotEmpty(oldTacacs.getMasterAuthorServer().getServerAdd())) {
        tacacsBusinessBuilder.setOldAuthorServer(true);
      }

      if (null != oldTacacs.getMasterAccServer() && StringUtil.isNotEmpty(oldTacacs.getMasterAccServer().getServerAdd())) {
        tacacsBusinessBuilder.setOldAccServer(true);
      }

      // Only reached for a TacacsBusiness old config, so with no old config the DTO keeps its own
      // mode values.
      buildRefresh(oldTacacs, body);
    }


  }

  /**
   * Acts only on refresh requests. Each mode is set to "true" when the old config had it on but is
   * never set to false, so a mode that is off keeps whatever the DTO already held. The
   * authorization-command flag takes the old config's isAuthenticationCmd value, or false when
   * that is null.
   */
  private static void buildRefresh(TacacsBusiness oldTacacs, TacacsDto body) {
    if (StringUtil.equal(REFRESH, body.getRefresh())) {
      if (oldTacacs.isAuthenticationMode()) {
        body.setTacacsAuthentication(TACACS_TRUE);
      }
      if (oldTacacs.isAuthorizationMode()) {
        body.setTacacsAuthorization(TACACS_TRUE);
      }
      if (oldTacacs.isAccountingMode()) {
        body.setTacacsAccounting(TACACS_TRUE);
      }
      if (null != oldTacacs.isAuthenticationCmd()) {
        body.setTacacsAuthorizationCmd(oldTacacs.isAuthenticationCmd());
      } else {
        body.setTacacsAuthorizationCmd(false);
      }
    }
  }

  /**
   * 更新ProfileRel配置<br>
   *
   * @param objectId         objectId
   * @param configObjectType ConfigObjectType
   * @param newConfig        newConfig
   * @param config           business config data
   * @throws BusinessException 业务异常
   */
  public static void updateTacacsRel(String objectId,
                                    EConfigObjectType configObjectType, DataObject newConfig,
                                    TacacsDto config)
      throws BusinessException {

    // 删除原Tacacs关联
    List<Filter> filters = new ArrayList<>();
    // Relations are matched by object id alone, so relations of every profile type come back and
    // are filtered below.
    FilterUtil.setEqFilter("objectId", objectId, filters);
    List<ProfileRelEntity> allProfileRelEntityList = IProfileRelApi
        .getInstance().queryForProfileRefEntity(filters);

    if (!CollectionUtil.isCollectionEmpty(allProfileRelEntityList)) {
      for (ProfileRelEntity profileRef : allProfileRelEntityList) {
        // 需要删除老的模版绑定关系
        if (StringUtil.equal(TACACS, profileRef.getProfileType())) {
          Collection<String> delIds = new ArrayList<>();
          delIds.add(profileRef.getId());
          IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
        }
      }

    }


    // A new relation is saved only when the DTO's enable flag passes this comparison; otherwise
    // the deletions above leave the object with no TACACS relation.
    if (ConfigPackgeUtil.comparedBoolean(true, config.getTacacsEnable())) {
      // 创建TACACS模板及对象关系
      ProfileRelEntity rel = new ProfileRelEntity();
      // Each save gets a fresh random UUID, so repeated updates create new relation rows rather
      // than reusing ids.
      rel.setId(UUID.randomUUID().toString());
      // The tenant id is set only when the new config is a TacacsBusiness; otherwise the relation
      // is saved without one.
      if (newConfig instanceof TacacsBusiness) {
        TacacsBusiness newTacacs = (TacacsBusiness) newConfig;
        rel.setTenantId(newTacacs.getTenantId());
      }
      rel.setProfileId(config.getTacacsId());
      rel.setProfileType(TACACS);
      rel.setObjectId(objectId);
      rel.setObjectType(configObjectType.getValue());
      rel.setPolicyIdentify(TACACS);
      IProfileRelApi.getInstance().saveProfileRel(rel);
    }

    // 通知更新tacacs server
    TacacsServerUpdateProducer.publishUpdateTacacsServerInfoNotify(newConfig, objectId);
  }

}
