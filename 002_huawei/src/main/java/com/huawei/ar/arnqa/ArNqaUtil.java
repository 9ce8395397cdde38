/*
 * Reads and merges the stored NQA entries of one device. Both query methods fetch the device's
 * arnqa configuration template through a shared ArNqaHandler. They drop entries whose operation is
 * Remove, keep the entries that match the requested ids and copy their fields into ArNqaConfig
 * beans. convertTotalConfigList builds a merged list: the new entries first, then the old entries
 * whose ids no new entry takes.
 */
package com.huawei.ar.arnqa;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.ArnqaBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NQA工具类
 * 
 */
public final class ArNqaUtil {

    private static final String ARNQA = "arnqa";

    /**
     * This one handler instance serves every static call of the class.
     */
    private static ArNqaHandler arNqaHandler = new ArNqaHandler();

    private static final Logger LOGGER = LoggerFactory.getLogger(ArNqaUtil.class);

    private ArNqaUtil() {

    }

    /**
     * 通过NQA ID查询NQA配置
     * 
     * @param nqaId nqa号码
     * @param deviceId deviceId
     * @param tenantId tenantId
     * @throws BaseException 异常
     * @return 设备下面NQA配置列表
     */
    public static ArNqaConfig queryArnqaConfigById(String nqaId, String deviceId, String tenantId)
        throws BaseException {
        ArNqaConfig arNqaConfig = new ArNqaConfig();
        // The template is looked up by device id, the DEVICE object type, the policy identity for
        // arnqa and the tenant, and its content is cast to ArnqaBusiness.
        ArnqaBusiness arnqaBusiness =
            (ArnqaBusiness) (arNqaHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                EPolicyIdentify.getPolicyIdentifyValue(ARNQA), tenantId)).getConfigContent();
        LOGGER.debug("arnqaBusiness is {}", arnqaBusiness);
        // When there are no stored entries or nothing matches, the method returns an ArNqaConfig
        // whose fields are all null and whose stop flag is false, never null.
        if (null != arnqaBusiness && null != arnqaBusiness.getArnqa()) {
            // Entries whose operation is Remove count as absent. equals is called on nqaId, so
            // nqaId must not be null when stored entries exist.
            List<Arnqa> arnqas = arnqaBusiness.getArnqa().stream().filter(
                val -> (nqaId.equals(val.getId()) && !OperationBase.Remove.equals(val.getOperation())))
                .collect(Collectors.toList());
            if (!CollectionUtil.isCollectionEmpty(arnqas)) {
                // If several entries share the id, the first one in stored order is used.
                Arnqa arnqa = arnqas.get(0);
                // Only these twelve fields are copied; the entry's next-hop DHCP flag, PPPoE
                // interface, type and operation are left out.
                arNqaConfig.setCount(arnqa.getCount());
                arNqaConfig.setDestination(arnqa.getDestination());
                arNqaConfig.setFrequency(arnqa.getFrequency());
                arNqaConfig.setInterval(arnqa.getInterval());
                arNqaConfig.setNextHop(arnqa.getNextHop());
                arNqaConfig.setResult(arnqa.getResult());
                arNqaConfig.setSourceInterface(arnqa.getSourceInterface());
                arNqaConfig.setStop(arnqa.isStop());
                arNqaConfig.setTestName(arnqa.getTestName());
                arNqaConfig.setNqaTimeout(arnqa.getTimeout());
                arNqaConfig.setAdminName(arnqa.getAdminName());
                arNqaConfig.setId(arnqa.getId());
            }
        }
        return arNqaConfig;
    }

    /**
     * 查询设备下的NQA配置，nqaIds为空时查询所有
     * 
     * @param nqaIds 所有nqa号码
     * @param deviceId deviceId
     * @param tenantId tenantId
     * @throws BaseException 异常
     * @return 设备下面NQA配置列表
     */
    public static List<ArNqaConfig> queryArnqaConfigByIds(List<String> nqaIds, String deviceId, String tenantId)
        throws BaseException {
        List<ArNqaConfig> arNqaConfigs = new ArrayList<ArNqaConfig>();
        ArnqaBusiness arnqaBusiness =
            (ArnqaBusiness) (arNqaHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                EPolicyIdentify.getPolicyIdentifyValue(ARNQA), tenantId)).getConfigContent();
        // A null id list selects every entry, while an empty list matches nothing. For example,
        // ids [1,3] with stored entries 1, 2 and 3, where 3 has operation Remove, return only
        // entry 1.
        if (null == nqaIds && null != arnqaBusiness && null != arnqaBusiness.getArnqa()) {
            List<Arnqa> arnqas = arnqaBusiness.getArnqa().stream()
                .filter(val -> (!OperationBase.Remove.equals(val.getOperation()))).collect(Collectors.toList());
            convertArNqaConfigs(arNqaConfigs, arnqas);
        }
        else if (null != arnqaBusiness && null != arnqaBusiness.getArnqa()) {
            List<Arnqa> arnqas = arnqaBusiness.getArnqa().stream()
                .filter(val -> (nqaIds.contains(val.getId()) && !OperationBase.Remove.equals(val.getOperation())))
                .collect(Collectors.toList());
            convertArNqaConfigs(arNqaConfigs, arnqas);
        }
        // The list is never null and keeps the stored order.
        return arNqaConfigs;
    }

    /**
     * Appends to the caller's list instead of returning a new one, and copies the same fields as
     * queryArnqaConfigById.
     */
    private static void convertArNqaConfigs(List<ArNqaConfig> arNqaConfigs, List<Arnqa> arnqas) {
        for (Arnqa arnqa : arnqas) {
            ArNqaConfig arNqaConfig = new ArNqaConfig();
            arNqaConfig.setCount(arnqa.getCount());
            arNqaConfig.setDestination(arnqa.getDestination());
            arNqaConfig.setFrequency(arnqa.getFrequency());
            arNqaConfig.setInterval(arnqa.getInterval());
            arNqaConfig.setNextHop(arnqa.getNextHop());
            arNqaConfig.setResult(arnqa.getResult());
            arNqaConfig.setSourceInterface(arnqa.getSourceInterface());
            arNqaConfig.setStop(arnqa.isStop());
            arNqaConfig.setTestName(arnqa.getTestName());
            arNqaConfig.setNqaTimeout(arnqa.getTimeout());
            arNqaConfig.setAdminName(arnqa.getAdminName());
            arNqaConfig.setId(arnqa.getId());
            arNqaConfigs.add(arNqaConfig);
        }
    }

    /**
     * 转化ArNqa
     * 
     * @param totalArNqaList totalArNqaList
     * @param oldArnqaBusiness oldArnqaBusiness
     * @param newArnqas newArnqas
     * @return List<String>
     */
    public static List<String> convertTotalConfigList(List<Arnqa> totalArNqaList,
                                                      ArnqaBusiness oldArnqaBusiness, List<Arnqa> newArnqas) {
        List<String> newReviseIds = new ArrayList<String>();
        // New entries go first and keep their order; their ids, duplicates included, are recorded
        // for the filter below.
        for (Arnqa reviseArNqa : newArnqas) {
            totalArNqaList.add(reviseArNqa);
            newReviseIds.add(reviseArNqa.getId());
        }
        // oldArnqaBusiness itself must not be null; an empty old list leaves only the new entries.
        if (!CollectionUtil.isCollectionEmpty(oldArnqaBusiness.getArnqa())) {
            // An old entry is kept only if no new entry has its id, so a new entry replaces the
            // old one. For example, old [1,2] and new [2',3] give the total [2',3,1] and return
            // [2,3].
            totalArNqaList
                .addAll(oldArnqaBusiness.getArnqa().stream().filter(val -> (!newReviseIds.contains(val.getId())))
                    .collect(Collectors.toList()));
        }
        // Returns the ids of the new entries in input order.
        return newReviseIds;
    }

}
