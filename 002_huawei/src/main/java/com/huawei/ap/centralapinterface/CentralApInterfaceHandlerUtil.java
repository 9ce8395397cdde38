/*
 * Singleton helper for the central AP interface handler. It merges a submitted interface change
 * with the stored configuration into the record to save, and turns changed interfaces into
 * per-interface state items with readable names. It also matches numeric item operations against
 * operation words and assembles the device model used when failed items are rebuilt. Apart from
 * the logger and the eagerly created instance it holds no state, and each method works only on its
 * arguments.
 */
package com.huawei.ap.centralapinterface;

import com.huawei.ap.commoninterface.central.model.CentralApInterfaceDeviceModel;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.CentralApInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CentralApInterfaceHandlerUtil
 *
 */
public final class CentralApInterfaceHandlerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CentralApInterfaceHandlerUtil.class);

    /**
     * Created during class initialization, so getInstance needs no locking.
     */
    private static CentralApInterfaceHandlerUtil instance = new CentralApInterfaceHandlerUtil();

    private CentralApInterfaceHandlerUtil() {
    }

    public static CentralApInterfaceHandlerUtil getInstance() {
        return instance;
    }

    /**
     * 将提交的配置转化为待保存数据库的配置
     *
     * @param changeConfig 下发参数
     * @param oldConfig db参数
     * @return 转化参数
     */
    public CentralApInterfacesBusinessBuilder convertCentralApInterfacesBusinessBuilder(DataObject changeConfig,
        DataObject oldConfig) {
        // The result holds the submitted interfaces first (or, for a single-removal request, the
        // stored copies marked for removal). They are followed by every stored interface the
        // request did not mention.
        LOGGER.info("convertToSaveDbConfig begin");
        // 转化后的参数
        CentralApInterfacesBusinessBuilder saveDbBuilder = new CentralApInterfacesBusinessBuilder();

        if (!(changeConfig instanceof CentralApInterfacesBusiness)) {
            return saveDbBuilder;
        }

        List<CentralApInterface> saveDbList = new ArrayList<CentralApInterface>();

        // 取得提交数据
        CentralApInterfacesBusiness newIfsConfig = (CentralApInterfacesBusiness)changeConfig;

        // 取得数据库已有数据
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);

        // 提交数据转map
        Map<String, CentralApInterfaceBuilder> newIfMap = CentralApInterfaceUtil.parseBusinessIf(changeConfig);

        // 需要被删除的接口
        CentralApInterfaceBuilder interfaceBuilder = null;
        // 构建下发entity
        if ((null != newIfsConfig.isRemoveSingle()) && newIfsConfig.isRemoveSingle()) {
            // In single-removal mode each submitted name selects its stored builder, which gets
            // single config disabled and Remove set. A name that is not stored is dropped and
            // never reaches the saved list.
            for (CentralApInterface arif : newIfsConfig.getCentralApInterface()) {
                interfaceBuilder = oldIfMap.get(arif.getInterfaceName());
                if (null == interfaceBuilder) {
                    continue;
                }
                interfaceBuilder.setSingleConfigEnable(false);
                interfaceBuilder.setOperation(OperationBase.Remove);
                saveDbList.add(interfaceBuilder.build());
            }
        } else {
            // Otherwise the submitted entries are saved exactly as sent, including their
            // operations.
            saveDbList.addAll(newIfsConfig.getCentralApInterface());
        }

        // 添加db中的非变化接口信息
        for (Map.Entry<String, CentralApInterfaceBuilder> ifEntry : oldIfMap.entrySet()) {
            // Stored interfaces absent from the submitted map are kept. Those present were already
            // added above, so each interface appears once. Example: stored A and B with B
            // submitted gives [B as submitted, A].
            if (!newIfMap.containsKey(ifEntry.getKey())) {
                saveDbList.add(ifEntry.getValue().build());
            }
        }

        // 数据转化后
        saveDbBuilder.setCentralApInterface(saveDbList);

        LOGGER.info("convertToSaveDbConfig end");
        return saveDbBuilder;
    }

    /**
     * 构建下发项列表
     *
     * @param result 处理结果
     * @param changeInterfaces 下发配置
     */
    public void convertToItemList(List<ConfigFeatureItemStateModel> result,
        CentralApInterfacesBusiness changeInterfaces) {
        // 变化的接口集合
        List<CentralApInterface> interfaceList = changeInterfaces.getCentralApInterface();

        ConfigFeatureItemStateModel interfaceItem = null;

        // Each item uses the raw interface name as its id and the readable form from
        // getInterfaceName as its name.
        for (CentralApInterface interfaceConfig : interfaceList) {
            interfaceItem = new ConfigFeatureItemStateModel();
            interfaceItem.setId(interfaceConfig.getInterfaceName());
            interfaceItem.setName(getInterfaceName(interfaceConfig.getInterfaceName()));

            // Every branch sets operation 2, the code that judgeOperation pairs with "update", so
            // Merge, Replace and any other operation are reported alike.
            if (OperationBase.Merge.equals(interfaceConfig.getOperation())) {
                interfaceItem.setOperation(2);
            } else if (OperationBase.Replace.equals(interfaceConfig.getOperation())) {
                LOGGER.debug("operation is replace...");
                interfaceItem.setOperation(2);
            } else {
                interfaceItem.setOperation(2);
            }
            result.add(interfaceItem);
        }
    }

    /**
     * get interface Name
     * 
     * @param interfaceName interface Name
     * @return interface Name.
     */
    private String getInterfaceName(String interfaceName) {
        // Names without "SN" are shown unchanged. Otherwise exactly 20 characters after the first
        // "SN" are taken as the ESN and the first "0" is restored: GESN, then a 20-character ESN
        // E, then /0/1 becomes "E : GE0/0/1". Fewer than 20 characters after "SN" make substring
        // throw StringIndexOutOfBoundsException.
        if (!interfaceName.contains("SN")) {
            return interfaceName;
        }
        int begin = interfaceName.indexOf("SN") + 2;
        int end = begin + 20;
        StringBuilder sb = new StringBuilder();
        sb.append(interfaceName.substring(begin, end)).append(" : ").append(interfaceName, 0, begin - 2).append('0')
            .append(interfaceName.substring(end, interfaceName.length()));
        return sb.toString();

    }

    /**
     *
     * judge operation
     *
     * @param operationInput operation Input
     * @param operation operation
     * @return isSuc
     */
    public boolean judgeOperation(String operationInput, int operation) {
        // Codes 0, 1 and 2 match "create", "delete" and "update", ignoring case. Any other
        // pairing, including a null operationInput, returns false.
        boolean deleteFlag = operation == 1 && "delete".equalsIgnoreCase(operationInput);
        boolean updateFlag = operation == 2 && "update".equalsIgnoreCase(operationInput);
        boolean createFlag = operation == 0 && "create".equalsIgnoreCase(operationInput);
        return deleteFlag || updateFlag || createFlag;
    }

    /**
     * 获取device信息
     *
     * @param configObject 设备参数
     * @return 设备信息
     * @throws BusinessException 业务异常
     */
    public CentralApInterfaceDeviceModel getDeviceModel(ConfigObject configObject) throws BusinessException {
        // A missing result, missing data or empty device name yields null, which
        // convertToFailedConfig treats as nothing to rebuild.
        ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(configObject.getObjectId());
        final boolean flag =
            (result == null) || (result.getData() == null) || StringUtil.isStringEmpty(result.getData().getName());
        if (flag) {
            LOGGER.error("devices is null, deviceId: {}", configObject.getObjectId());
            return null;
        }

        // Tenant, id and type come from the config object, while group and ESN come from the
        // stored device entity.
        CentralApInterfaceDeviceModel deviceModel = new CentralApInterfaceDeviceModel();
        deviceModel.setTenantId(configObject.getTenantId());
        deviceModel.setDeviceId(configObject.getObjectId());
        deviceModel.setDeviceType(configObject.getDeviceType());
        deviceModel.setDeviceGroupId(result.getData().getDeviceGroupId());
        deviceModel.setEsn(result.getData().getEsn());
        return deviceModel;
    }

}
