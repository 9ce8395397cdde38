/*
 * Removes the interface configuration left behind by boards taken off a device, run as a task. It
 * collects the interface names those boards carried: static ones from the shared board map, and
 * dynamic ones for the given port config mode. It then walks the device's stored lsw interface
 * config, marking matching interfaces Remove and dropping those names from interface member lists,
 * or removing an interface when no members remain. The full edited list is saved back as the
 * template content, then only the edited entries are deployed. Invalid parameters or an empty
 * stored config end the task with no change, and any BaseException is logged rather than thrown.
 */
package com.huawei.common.board;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoardIntfConfigDelTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardIntfConfigDelTask.class);

    /**
     * Boards whose interfaces are deleted; the slot name and supported board type of each drive
     * the interface lookup.
     */
    private final List<Board> boards;

    /**
     * Port config mode for dynamic interfaces; when it is null, dynamic interfaces are skipped and
     * only static ones are deleted.
     */
    private final String acConfigMode;

    private final String deviceId;

    private final String tenantId;

    /**
     * Static default interface configs keyed by supported board type, as handed in by the caller.
     */
    private final Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;

    @Override
    public void run() {
        try {
            LOGGER.info("BoardIntfConfigDelTask start. deviceId:{}", deviceId);

            // 参数校验
            if (!validateParam(boards, deviceId, tenantId)) {
                // Reached when the board list is empty or the device or tenant id is blank; the
                // task then ends before any lookup or save.
                return;
            }

            // 获取要删除的接口列表
            List<String> intfNameToDels = getDelInterface();
            LOGGER.info("intfNameToDels:{}", intfNameToDels);

            // 查询lswinterface接口配置
            ConfigObject configObject = getConfigObject();
            // The handler is found by the lsw interfaces business identifier and bound to this
            // device and tenant, so the template query and the later deploy act on that device.
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
            configHandler.setConfigObject(configObject);
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                    tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();
            LswInterfacesBusiness config = (LswInterfacesBusiness) oldConfig;
            // No stored interfaces means nothing to delete, so the template is neither saved nor
            // redeployed.
            if (null == config || CollectionUtil.isCollectionEmpty(config.getLswInterface())) {
                LOGGER.info("lsw interface config is empty.");
                return;
            }
            // changeConfigs holds only edited entries, which are deployed; totalConfigs holds
            // every entry, edited or not, and becomes the new template content.
            List<LswInterface> changeConfigs = new ArrayList<>();
            List<LswInterface> totalConfigs = new ArrayList<>();
            for (LswInterface lswInterface : config.getLswInterface()) {
                // Entries already marked Remove are kept in the template as they are and never
                // redeployed, even if their name is on the delete list.
                if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                    totalConfigs.add(lswInterface);
                    continue;
                }
                // 删除lsw interface接口配置的board接口配置(知名接口和动态接口)
                if (intfNameToDels.contains(lswInterface.getInterfaceName())) {
                    deleteBoardInterface(changeConfigs, totalConfigs, lswInterface);
                } else if (isEthTrunkExist(lswInterface.getInterfaceMembers(), intfNameToDels)) {
                    // 成员中含待删除接口的eth-trunk，更新其成员，无剩余成员时删除该eth-trunk
                    LswInterfaceBuilder lswInterfaceBuilder = deployNewEthTrunk(intfNameToDels, lswInterface);
                    // Reached only when the interface itself survives but lists a member being
                    // deleted. The builder is built twice, so the deployed list and the template
                    // list hold separate objects with the same content.
                    changeConfigs.add(lswInterfaceBuilder.build());
                    totalConfigs.add(lswInterfaceBuilder.build());
                } else {
                    totalConfigs.add(lswInterface);
                }
            }

            // 更新模板和下发业务配置
            LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(config);
            // Both builders copy the stored config's other fields and differ only in the interface
            // list: builder carries all entries for the template, and configBuilder carries only
            // the changes for deployment.
            builder.setLswInterface(totalConfigs);
            LswInterfacesBusinessBuilder configBuilder = new LswInterfacesBusinessBuilder(config);
            configBuilder.setLswInterface(changeConfigs);
            saveTemplateAndDeployConfig(configHandler, configTemplate, builder, configBuilder);
            LOGGER.info("BoardIntfConfigDelTask end.");
        } catch (BaseException e) {
            // Only BaseException is caught and logged here, so on such failures the task ends
            // quietly and the thread running it sees no exception.
            LOGGER.error("BoardIntfConfigDelTask has ValidatorException.", e);
        }
    }

    /**
     * Names this device and tenant, with the lsw interfaces business as the policy, so the handler
     * works on that device's interface config.
     */
    private ConfigObject getConfigObject() {
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(deviceId);
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(tenantId);
        configObject.setPolicyIdentifier(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        return configObject;
    }

    private void saveTemplateAndDeployConfig(AbstractConfigHandler<?> configHandler, ConfigTemplate configTemplate,
        LswInterfacesBusinessBuilder builder, LswInterfacesBusinessBuilder configBuilder) throws BaseException {
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The template is updated before the deploy call, so if config throws afterwards, the
        // saved template already reflects the deletion.
        configTemplate.setConfigContent(builder.build());
        templateService.updateTemplateConfig(configTemplate);

        // Message ids are generated for this single device and passed to the deploy call.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().
            generateMassageId(Arrays.asList(deviceId));
        // Only the changed entries are sent, tagged with the boardInterfaceDelete operation name.
        configHandler.config(messageIdMap,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
            configBuilder.build(), "boardInterfaceDelete");
    }

    /**
     * Drops the deleted names from the member list. Example: members [A, B, C] with [B] to delete
     * become [A, C] with operation Replace. With [A, B, C] to delete, nothing is left, so the
     * original members are kept and the operation becomes Remove.
     */
    private LswInterfaceBuilder deployNewEthTrunk(List<String> intfNameToDels, LswInterface lswInterface) {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
        List<String> newMerbers = new ArrayList<>();
        for (String member : lswInterface.getInterfaceMembers()) {
            if (!intfNameToDels.contains(member)) {
                newMerbers.add(member);
            }
        }
        if (!CollectionUtil.isCollectionEmpty(newMerbers)) {
            lswInterfaceBuilder.setInterfaceMembers(newMerbers);
            lswInterfaceBuilder.setOperation(OperationBase.Replace);
        } else {
            lswInterfaceBuilder.setInterfaceMembers(lswInterface.getInterfaceMembers());
            lswInterfaceBuilder.setOperation(OperationBase.Remove);
        }
        return lswInterfaceBuilder;
    }

    /**
     * The interface is marked Remove with all its other fields kept, and a separately built copy
     * goes into each list.
     */
    private void deleteBoardInterface(List<LswInterface> changeConfigs, List<LswInterface> totalConfigs,
        LswInterface lswInterface) {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder(lswInterface);
        // 把单板接口设置为删除
        lswInterfaceBuilder.setOperation(OperationBase.Remove);
        changeConfigs.add(lswInterfaceBuilder.build());
        totalConfigs.add(lswInterfaceBuilder.build());
    }

    /**
     * For each board, static configs come from the map entry for its board type, and dynamic ones
     * come from the proxy for that type and acConfigMode. BoardUtil turns each set into configs
     * for the board's slot, and their interface names form the result. Names may repeat, which
     * changes nothing because the result is only used for contains checks.
     */
    private List<String> getDelInterface() {
        List<String> intfNameToDels = new ArrayList<>();
        List<DefaultInterfaceConfigsDto> intfConfigs = new ArrayList<>();
        for (Board board : boards) {
            // 以静态方式存在的接口，获取其单个接口的配置
            intfConfigs.addAll(BoardUtil.convertIntfConfigs(boardAndIntfConfigsMap.get(board.getSupportBoardtype()),
                board.getSlotName()));
            // 以动态方式存在的接口，获取其单个接口的配置
            if (acConfigMode != null) {
                List<DefaultInterfaceConfigsDto> dynamicIntfs = LswDefaultInterfaceConfigProxy.getInstance().
                    getDefaultDynamicIfConfigs(board.getSupportBoardtype(), acConfigMode);
                intfConfigs.addAll(BoardUtil.convertIntfConfigs(dynamicIntfs, board.getSlotName()));
            }
        }
        for (DefaultInterfaceConfigsDto intfConfig : intfConfigs) {
            intfNameToDels.add(intfConfig.getIfName());
        }
        return intfNameToDels;
    }

    /**
     * True when any member is on the delete list; null members give false. The interface's type is
     * not checked, so any interface with members qualifies.
     */
    private boolean isEthTrunkExist(List<String> interfaceMembers, List<String> intfNameToDels) {
        if (null != interfaceMembers) {
            for (String mintf : interfaceMembers) {
                if (intfNameToDels.contains(mintf)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean validateParam(List<Board> boardsPara, String deviceIdPara, String tenantIdPara) {
        if (CollectionUtil.isCollectionEmpty(boardsPara)) {
            LOGGER.error("Board List is empty!");
            return false;
        }
        if (StringUtil.isStringEmpty(deviceIdPara) || StringUtil.isStringEmpty(tenantIdPara)) {
            LOGGER.error("deviceId or tenantId is null!");
            return false;
        }
        return true;
    }

    /**
     * 构造函数
     *
     * @param boards 待删除的单板列表
     * @param acConfigMode 获取动态单板接口的端口配置模式
     * @param deviceId 网元id
     * @param tenantId 租户id
     * @param boardAndIntfConfigsMap 单板模板
     */
    public BoardIntfConfigDelTask(List<Board> boards, String acConfigMode, String deviceId,
        String tenantId, Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap) {
        // References are stored as given; nothing is checked until run calls validateParam.
        this.boards = boards;
        this.acConfigMode = acConfigMode;
        this.deviceId = deviceId;
        this.tenantId = tenantId;
        this.boardAndIntfConfigsMap = boardAndIntfConfigsMap;
    }
}
