/*
 * Re-encrypts the BGP passwords stored in switch BGP configuration templates when the key-update
 * event fires. onEvent gets the template service from the Spring context and loads the templates
 * whose policy type is the LswbgpAdapter class name. dealKeyupdate then changes each of those
 * templates in place, and onEvent saves the same list with one call. Each adapter is rebuilt from
 * the top down: routing instances, then their protocols, then the neighbor and neighbor-group
 * lists, where each stored cipher password is decrypted and encrypted again through CipherUtil.
 * The generated YANG objects are immutable, so every level is copied into a builder seeded from
 * the original, and only the changed child is swapped in.
 */
package com.huawei.lsw.lswbgp;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.LswbgpAdapterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.RoutingInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.RoutingProtocols;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.RoutingProtocolsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocol;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.RoutingProtocolBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRouting;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.BgpRoutingBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroups;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborGroupsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighbors;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.BgpNeighborsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroup;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups.BgpNeighborGroupBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighbor;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors.BgpNeighborBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 注册密钥更新监听，更新lswbgp模型下的密码
 */
public class NeKeyUpdateForLswBgpListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeKeyUpdateForLswBgpListener.class);

    /**
     * 以aop方式管理事务
     *
     * @throws KeyUpdateException 密钥更新异常
     */
    @HWTransactional
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Start to update NeKey for LswBgp.");
        try {
            // The bean lookup can yield null. In that case the run stops with a BusinessException
            // before any template is queried, locked or changed.
            BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            if (null == businessConfigTemplateService) {
                LOGGER.error("fail to get BusinessConfigTemplateService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }
            // 查询lswbgp模型下需要更新的配置模板数据
            String templateType = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
                    + ".lswbgp.rev190528.LswbgpAdapter";
            // Templates are selected by the fully qualified LswbgpAdapter class name used as the
            // policy type. Other BGP-like models are not touched here.
            List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplatesByPolicy(templateType);
            // When the query returns no templates, nothing is locked, rebuilt or written back.
            if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
                // 执行密钥更新
                dealKeyupdate(businessConfigTemplateService, configTemplateList);
                // 更新到数据库
                businessConfigTemplateService.updataConfigTemplates(configTemplateList);
            }
        } catch (BaseException baseException) {
            // This is logged and raised as a KeyUpdateException.
            LOGGER.info("update NeKey for LswBgp for BaseException,", baseException);
            // The KeyUpdateException carries only a message. The underlying BaseException, with
            // its stack trace, is recorded only in the info-level log line above.
            throw new KeyUpdateException("update NeKey for LswBgp failed");
        }
        LOGGER.info("update NeKey for LswBgp end.");
    }

    /**
     * Works by side effect. Each ConfigTemplate in the given list gets new content, and onEvent
     * relies on this because it saves that same list object afterwards. Templates are handled in
     * list order and each one is locked before it is read.
     */
    private void dealKeyupdate(BusinessConfigTemplateService businessConfigTemplateService,
            List<ConfigTemplate> configTemplateList) throws BaseException
    {
        // A failure on any template stops the whole update, which onEvent then reports as a
        // KeyUpdateException.
        for (ConfigTemplate configTemplate : configTemplateList) {
            try {
                // 锁定配置模板数据
                businessConfigTemplateService.lockTemplate(configTemplate.getObjectId(),
                        configTemplate.getPolicyIdentify());

                // 配置数据
                DataObject config = configTemplate.getConfigContent();
                // Content that is not an LswbgpAdapter, including null content, is locked but left
                // as it is. Such a template stays in the list that onEvent saves.
                if (config instanceof LswbgpAdapter) {
                    // 执行密钥更新
                    LswbgpAdapter lswbgpAdapter = (LswbgpAdapter) config;
                    // The builder starts as a copy of the whole adapter. Replacing only the
                    // routing-instance list keeps every other adapter field as it was.
                    LswbgpAdapterBuilder lswbgpAdapterBuilder = new LswbgpAdapterBuilder(lswbgpAdapter);
                    updateNeKeyForRoutingInstanceList(lswbgpAdapter.getRoutingInstance(), lswbgpAdapterBuilder);
                    // The template gets a newly built adapter. The LswbgpAdapter that was read is
                    // not modified, because generated objects can only change through builders.
                    configTemplate.setConfigContent(lswbgpAdapterBuilder.build());
                }
            } catch (BaseException baseException) {
                // Any BaseException from locking or re-encrypting lands here and is rethrown, so
                // nothing is written back.
                LOGGER.error("lock exception:{}", baseException);
                throw baseException;
            }
        }
    }

    /**
     * 重新设置RoutingInstanceList
     *
     * @param routingInstanceList 路由实例列表
     * @param lswbgpAdapterBuilder lswbgp模型构建器
     * @throws BusinessException 密码处理异常
     */
    private void updateNeKeyForRoutingInstanceList(List<RoutingInstance> routingInstanceList,
            LswbgpAdapterBuilder lswbgpAdapterBuilder) throws BusinessException
    {
        // With no routing instances there is nothing to re-encrypt. The adapter builder keeps the
        // list it copied, so the rebuilt adapter matches the original.
        if (CollectionUtil.isCollectionEmpty(routingInstanceList)) {
            return;
        }
        List<RoutingInstance> tempRoutingInstanceList = new ArrayList<>();
        // Each instance is rebuilt in turn and added to a new list in the same order. For example,
        // two instances in give two rebuilt instances out, at the same positions, and that list
        // replaces the old one on the builder.
        for (RoutingInstance routingInstance : routingInstanceList) {
            RoutingProtocols routingProtocols = routingInstance.getRoutingProtocols();
            List<RoutingProtocol> newRoutingProtocols = Lists.newArrayList();
            for (RoutingProtocol routingProtocol : routingProtocols.getRoutingProtocol()) {
                BgpRouting bgpRouting = routingProtocol.getBgpRouting();
                BgpRoutingBuilder bgpRoutingBuilder = new BgpRoutingBuilder(bgpRouting);
                // Neighbors and neighbor groups are optional and handled on their own. When one of
                // them is absent, the routing builder keeps the null it copied, and the other one
                // is still processed.
                if (null != bgpRouting.getBgpNeighbors()) {
                    BgpNeighborsBuilder bgpNeighborsBuilder = setBgpNeighbors(bgpRouting);
                    bgpRoutingBuilder.setBgpNeighbors(bgpNeighborsBuilder.build());
                }
                if (null != bgpRouting.getBgpNeighborGroups()) {
                    BgpNeighborGroupsBuilder bgpNeighborGroupsBuilder = setBgpNeighborsGroups(bgpRouting);
                    bgpRoutingBuilder.setBgpNeighborGroups(bgpNeighborGroupsBuilder.build());
                }
                // The protocol is copied from the original so that fields other than its BGP
                // routing survive. Only the rebuilt BGP routing is put in its place.
                RoutingProtocolBuilder routingProtocolBuilder = new RoutingProtocolBuilder(routingProtocol);
                routingProtocolBuilder.setBgpRouting(bgpRoutingBuilder.build());
                newRoutingProtocols.add(routingProtocolBuilder.build());
            }
            // The protocol list is replaced as a whole with the rebuilt list, which keeps the
            // original order and size.
            RoutingProtocolsBuilder routingProtocolsBuilder = new RoutingProtocolsBuilder(routingProtocols);
            routingProtocolsBuilder.setRoutingProtocol(newRoutingProtocols);
            RoutingInstanceBuilder routingInstanceBuilder = new RoutingInstanceBuilder(routingInstance);
            routingInstanceBuilder.setRoutingProtocols(routingProtocolsBuilder.build());
            tempRoutingInstanceList.add(routingInstanceBuilder.build());
        }
        // This sets the list on the caller's builder. dealKeyupdate builds the adapter only after
        // this method returns.
        lswbgpAdapterBuilder.setRoutingInstance(tempRoutingInstanceList);
    }

    /**
     * Returns a builder rather than a built object, and the caller builds it. A null or empty
     * neighbor list comes back as an empty list. Neighbors keep their order, and each one is
     * copied whether or not its password changes.
     */
    private BgpNeighborsBuilder setBgpNeighbors(BgpRouting bgpRouting) throws BusinessException {
        BgpNeighbors bgpNeighbors = bgpRouting.getBgpNeighbors();
        List<BgpNeighbor> bgpNeighborList = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(bgpNeighbors.getBgpNeighbor())) {
            for (BgpNeighbor bgpNeighbor : bgpNeighbors.getBgpNeighbor()) {
                BgpNeighborBuilder bgpNeighborBuilder = new BgpNeighborBuilder(bgpNeighbor);
                // Re-encryption needs both the password wrapper and its value to be present.
                // Otherwise the neighbor is copied unchanged. For example, out of three neighbors
                // where only the second has a password, all three are returned and only the second
                // gets a new cipher text. Any exception from CipherUtil propagates and stops the
                // whole run.
                if (null != bgpNeighbor.getCipherPassword()) {
                    if (null != bgpNeighbor.getCipherPassword().getValue()) {
                        // 用旧密钥解密后以新密钥重新加密
                        bgpNeighborBuilder.setCipherPassword(
                                new PasswordNoLen(
                                        new String(
                                                CipherUtil.encrypt(CipherUtil
                                                        .decrypt(bgpNeighbor.getCipherPassword()
                                                                .getValue().toCharArray())))));
                    }
                }
                bgpNeighborList.add(bgpNeighborBuilder.build());
            }
        }
        // Seeding from the original neighbors container keeps its other fields. Only the neighbor
        // list is swapped for the rebuilt one.
        BgpNeighborsBuilder bgpNeighborsBuilder = new BgpNeighborsBuilder(bgpNeighbors);
        bgpNeighborsBuilder.setBgpNeighbor(bgpNeighborList);
        return bgpNeighborsBuilder;
    }

    /**
     * Applies the same rebuild as setBgpNeighbors to the neighbor groups and returns a builder
     * that the caller builds. A null or empty group list comes back as an empty list, and every
     * group is copied in its original order.
     */
    private BgpNeighborGroupsBuilder setBgpNeighborsGroups(BgpRouting bgpRouting)
            throws BusinessException
    {
        BgpNeighborGroups bgpNeighborGroups = bgpRouting.getBgpNeighborGroups();
        List<BgpNeighborGroup> bgpNeighborGroupList = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(bgpNeighborGroups.getBgpNeighborGroup())) {
            for (BgpNeighborGroup bgpNeighborGroup : bgpNeighborGroups.getBgpNeighborGroup()) {
                BgpNeighborGroupBuilder bgpNeighborGroupBuilder = new BgpNeighborGroupBuilder(
                        bgpNeighborGroup);
                if (null != bgpNeighborGroup.getCipherPassword()) {
                    // As with neighbors, the stored value is decrypted with the old key and
                    // encrypted with the current key, then wrapped again as a PasswordNoLen.
                    // Groups without a password value are copied as they are.
                    if (null != bgpNeighborGroup.getCipherPassword().getValue()) {
                        bgpNeighborGroupBuilder.setCipherPassword(
                                new PasswordNoLen(
                                        new String(
                                                CipherUtil.encrypt(CipherUtil
                                                        .decrypt(bgpNeighborGroup.getCipherPassword()
                                                                .getValue().toCharArray())))));
                    }
                }
                bgpNeighborGroupList.add(bgpNeighborGroupBuilder.build());
            }
        }
        // The groups container is copied from the original so that only its group list changes.
        BgpNeighborGroupsBuilder bgpNeighborGroupsBuilder = new BgpNeighborGroupsBuilder(
                bgpNeighborGroups);
        bgpNeighborGroupsBuilder.setBgpNeighborGroup(bgpNeighborGroupList);
        return bgpNeighborGroupsBuilder;
    }
}
