/*
 * Converts IP link data between the generated YANG business objects, the flat FwIpLinkConfig
 * model, and NETCONF replies, through one shared instance that holds no state. On the write side,
 * convertConfigToBusiness turns one config into a Replace instance, and
 * convertNewConfigWithOldConfig merges changed instances with stored ones by business ID. On the
 * read side, convertBusinessDataToMap and changeToBusinessList skip instances marked Remove.
 * changeDocumentToQueryResult walks data, then iplink, then iplink-instance elements to collect a
 * map of link name to status.
 */
package com.huawei.fw.fwiplink.util;

import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.FwIplinksBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstanceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance.Ipv4Business;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance.Ipv4BusinessBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 对象转换工具类.
 */
public final class IpLinkChangeUtil {

    /**
     * Created eagerly. The class has no fields, so sharing it between callers shares no state.
     */
    private static final IpLinkChangeUtil INSTANCE = new IpLinkChangeUtil();

    private IpLinkChangeUtil() {
    }

    public static IpLinkChangeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 将传入的配置数据转换为业务数据并写入构造器.
     *
     * @param config   需要转换的配置数据
     * @param iplinkBuilder 转换后插入的数据
     */
    public void convertConfigToBusiness(FwIpLinkConfig config, FwIplinksBusinessBuilder iplinkBuilder) {
        // Builds exactly one instance with the Replace operation. setIplinkInstance below puts in
        // a new one-item list, so any instances already set on iplinkBuilder are dropped.
        IplinkInstanceBuilder builder = new IplinkInstanceBuilder();
        builder.setOperation(OperationBase.Replace);
        builder.setName(config.getName()
                .trim());
        builder.setInterval(config.getInterval());
        builder.setFailTimes(config.getFailTimes());

        // A null ID gets a fresh UUID, and an existing ID is trimmed. The next line writes the
        // result back into config, so the caller learns the ID that was used. Name and destination
        // are trimmed too, so both must be non-null.
        builder.setBusinessId((null == config.getId()) ? UUIDUtil.generateUuid() : config.getId()
                .trim());

        config.setId(builder.getBusinessId());

        Ipv4BusinessBuilder ipv4Build = new Ipv4BusinessBuilder();
        // Mirrors the FwIpLinkConfig constructor: realOutgoingInterface goes to the outgoing
        // interface and outgoingInterface goes to the physical interface.
        ipv4Build.setOutgoingInterface(config.getRealOutgoingInterface());
        ipv4Build.setPhysicalInterface(config.getOutgoingInterface());
        ipv4Build.setDestinationIp(config.getDestination()
                .trim());
        ipv4Build.setNexthop(config.getNextHop());

        List<Ipv4Business> ipv4s = new ArrayList<>();
        ipv4s.add(ipv4Build.build());
        builder.setIpv4Business(ipv4s);

        List<IplinkInstance> iplinkInstances = new ArrayList<>();
        iplinkInstances.add(builder.build());
        iplinkBuilder.setIplinkInstance(iplinkInstances);

    }

    /**
     * 将传入的配置数据和历史数据合并处理最新配置.
     *
     * @param builder   需要转换的构造器
     * @param oldconfig 历史配置数据
     * @param changeconfig 更新后的数据
     */
    public void convertNewConfigWithOldConfig(FwIplinksBusinessBuilder builder, FwIplinksBusiness oldconfig,
                                              FwIplinksBusiness changeconfig) {
        // The builder must already return a mutable, non-null list. Changed instances go first,
        // then each old instance whose business ID is not among them. For example, old [A, B] and
        // changes [B'] give [B', A]. Remove entries are not filtered here, so a removal still
        // replaces the old entry with the same ID.
        builder.getIplinkInstance()
                .addAll(changeconfig.getIplinkInstance());

        Map<String, IplinkInstance> changeConfigMap = convertBusinessDataToMap(changeconfig, false);

        if (null != oldconfig && null != oldconfig.getIplinkInstance()) {
            for (IplinkInstance iplinkconfig : oldconfig.getIplinkInstance()) {
                if (!(changeConfigMap.containsKey(iplinkconfig.getBusinessId()))) {
                    builder.getIplinkInstance()
                            .add(iplinkconfig);
                }
            }
        }
    }

    /**
     * 转换业务数据为特定格式的map类型数据.
     *
     * @param businessdata 业务数据
     * @param filterRemoveData 是否过滤操作类型为Remove的数据
     * @return map
     */
    public Map<String, IplinkInstance> convertBusinessDataToMap(FwIplinksBusiness businessdata,
                                                                boolean filterRemoveData) {
        // Keyed by business ID. If two instances share an ID, the later one overwrites the
        // earlier. Null business data gives an empty map.
        Map<String, IplinkInstance> result = new HashMap<>();

        if (null != businessdata) {
            for (IplinkInstance instance : businessdata.getIplinkInstance()) {
                if (filterRemoveData) {
                    if (OperationBase.Remove == instance.getOperation()) {
                        continue;
                    }
                }

                result.put(instance.getBusinessId(), instance);
            }
        }

        return result;
    }

    /**
     * 将未删除的业务数据按名称过滤后转换为配置数据.
     *
     * @param result 转换后的配置数据
     * @param instances 数据库存储的数据
     * @param queryString 查询字符串
     */
    public void changeToBusinessList(List<FwIpLinkConfig> result, List<IplinkInstance> instances,
                                     String queryString) {
        // Instances marked Remove are never returned. A non-blank query matches as a substring of
        // the name, ignoring case and after trimming, so " web " matches "Web-Link". Matching
        // instances are added and the loop then skips to the next instance. A null or blank query
        // adds every remaining instance.
        for (IplinkInstance iplinkInstance : instances) {
            if (OperationBase.Remove == iplinkInstance.getOperation()) {
                continue;
            }
            if (null != queryString && !StringUtil.isTrimStrEmpty(queryString)) {
                if (iplinkInstance.getName()
                        .toUpperCase(Locale.getDefault())
                        .contains(queryString.trim().toUpperCase(Locale.getDefault()))) {
                    result.add(new FwIpLinkConfig(iplinkInstance));
                }
                continue;
            }
            result.add(new FwIpLinkConfig(iplinkInstance));
        }

    }

    /**
     * 转换OperationBase类型数据为配置中心操作类型对应的数字.
     *
     * @param operationBase 业务/配置数据对应的操作类型
     * @return 相应的操作类型表达
     */
    public int convertOperation(OperationBase operationBase) {
        // Merge maps to 0, Delete and Remove both map to 1, and Replace maps to 2. A null
        // operation or any other value maps to 0.
        int result = 0;
        if (operationBase != null) {
            switch (operationBase) {
                case Merge:
                    result = 0;
                    break;
                case Delete:
                    result = 1;
                    break;
                case Replace:
                    result = 2;
                    break;
                case Remove:
                    result = 1;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * 将查询结果转换为iplink名称与状态的映射.
     */
    public Map<String, String> changeDocumentToQueryResult(Document document) {
        Map<String, String> result = new HashMap<>();
        // Only replies judged successful are read. Every data element found by tag name is handed
        // to analysisNode.
        if (isRpcReplySuccess(document)) {
            NodeList nodes = document.getElementsByTagName("data");
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                analysisNode(node, result);
            }
        }
        return result;
    }

    /**
     * 判断netconf下发是否成功.
     *
     * @param rpcReply 返回的netconf格式
     * @return true 配置下发成功
     */
    private static boolean isRpcReplySuccess(Document rpcReply) {
        // Success means the reply exists and its serialized text nowhere contains "rpc-error". Any
        // occurrence of that text, even inside a value, counts as failure.
        if (rpcReply == null) {
            return false;
        }

        String rpcReplyStr = XmlUtil.toString(rpcReply);
        if (!rpcReplyStr.contains("rpc-error")) {
            return true;
        }
        return false;
    }

    /**
     * 解析子节点.
     *
     * @param node   待解析的节点
     * @param result iplink名称与状态结果
     */
    public void analysisNode(Node node, Map<String, String> result) {
        // Descends from data to iplink to iplink-instance by local name, so namespace prefixes do
        // not affect the match. Nodes with any other name are ignored.
        if ("data".equals(node.getLocalName())) {
            NodeList lists = node.getChildNodes();
            for (int i = 0; i < lists.getLength(); i++) {
                Node iplinkNode = lists.item(i);
                analysisNode(iplinkNode, result);
            }
        }

        if ("iplink".equals(node.getLocalName())) {
            NodeList lists = node.getChildNodes();
            for (int i = 0; i < lists.getLength(); i++) {
                Node instanceNode = lists.item(i);
                analysisNode(instanceNode, result);
            }
        }

        // Name and status come from each child element's first child text. An instance missing
        // either one is skipped. A repeated name overwrites the status recorded earlier.
        if ("iplink-instance".equals(node.getLocalName())) {
            NodeList attriButes = node.getChildNodes();
            String name = null;
            String status = null;
            for (int i = 0; i < attriButes.getLength(); i++) {
                Node attr = attriButes.item(i);
                if ("name".equals(attr.getLocalName())) {
                    name = Optional.ofNullable(attr.getFirstChild())
                            .map(Node::getNodeValue)
                            .orElse(null);
                }
                if ("status".equals(attr.getLocalName())) {
                    status = Optional.ofNullable(attr.getFirstChild())
                            .map(Node::getNodeValue)
                            .orElse(null);
                }
            }
            if (null == name || status == null) {
                return;
            }
            result.put(name, status);
        }
    }

    /**
     * Copies the listed fields into a new builder, so callers can change values such as the
     * operation and build a new instance. Fields not set here stay unset on the builder.
     */
    public IplinkInstanceBuilder convertIplinkConfigToBuilder(IplinkInstance instance) {
        IplinkInstanceBuilder builder = new IplinkInstanceBuilder();

        builder.setBusinessId(instance.getBusinessId());
        builder.setFailTimes(instance.getFailTimes());
        builder.setInterval(instance.getInterval());
        builder.setIpv4Business(instance.getIpv4Business());
        builder.setLeastActivenum(instance.getLeastActivenum());
        builder.setName(instance.getName());
        builder.setOperation(instance.getOperation());
        return builder;
    }

}
