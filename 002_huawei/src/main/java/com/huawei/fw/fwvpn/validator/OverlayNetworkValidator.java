/*
 * Rejects a set of IPv4 subnets, given as address to mask length, when any two overlap. Entries go
 * in shortest mask first; each address becomes 32 '0'/'1' characters whose first mask bits are
 * walked through a binary trie, '0' left and '1' right. The node where an accepted prefix ends is
 * a leaf holding the address bits, so a later prefix fails if its walk meets such a leaf early or
 * ends on a node that already exists. The first failure logs the address and throws; the trie
 * lives only for one call.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * overlay网络校验类
 *
 */
public final class OverlayNetworkValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(
            OverlayNetworkValidator.class);

    private static OverlayNetworkValidator instance = new OverlayNetworkValidator();

    /**
     * 私有构造函数
     */
    private OverlayNetworkValidator() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static OverlayNetworkValidator getInstance() {
        return instance;
    }

    /**
     * overlay网络校验
     *
     * @param ipMaskMap ip子网地址和对应的掩码
     * @throws ValidatorException 校验异常
     */
    public void validateOverlayNetwork(Map<String, Integer> ipMaskMap) throws ValidatorException {
        LOGGER.info("validateOverlayNetwork start! size = {}", ipMaskMap.size());
        // 使用二叉字典树处理，按掩码长度从小到大插入
        BinaryTrieTree tree = new BinaryTrieTree();
        List<Map.Entry<String, Integer>> ipMasks = new ArrayList<>(ipMaskMap.size());
        for (Map.Entry<String, Integer> entry : ipMaskMap.entrySet()) {
            ipMasks.add(entry);
        }
        // Shortest masks go in first, so a wider subnet is already a leaf before any narrower one
        // inside it is walked; equal lengths may come in any order, since identical prefixes end
        // on the same node.
        ipMasks.sort(Comparator.comparingInt(Map.Entry::getValue));
        for (Map.Entry<String, Integer> entry : ipMasks) {
            String ip = entry.getKey();
            Integer mask = entry.getValue();
            // A false return covers overlap and also a mask above 32, which addIfPrefixAbsent
            // rejects as invalid, so both raise the same subnet error.
            if (!tree.addIfPrefixAbsent(getIpByteChars(ip), 0, mask)) {
                // 本次添加与已存在的前缀冲突
                LOGGER.error("The network ip {} of nodes is duplicate.", ip);
                throw new ValidatorException("core.validator.vpn.device.subnet.same.0304210021");
            }
        }
        LOGGER.info("validateOverlayNetwork end!");
    }

    /**
     * 将string类型的ipv4地址转化成32位的二进制字符数组
     *
     * @param ip string类型ip
     * @return char数组
     */
    private char[] getIpByteChars(String ip) {
        int ipIntValue = getIpIntValue(ip);
        String binaryStr = Integer.toBinaryString(ipIntValue);
        char[] binaryChars = new char[32];
        int cIndex = binaryStr.length() - 1;
        for (int i = binaryChars.length - 1; i >= 0; i--) {
            if (cIndex >= 0) {
                binaryChars[i] = binaryStr.charAt(cIndex--);
            } else {
                binaryChars[i] = '0';
            }
        }
        return binaryChars;
    }

    private int getIpIntValue(String ipOrMask) {
        int[] addr = getIpV4Bytes(ipOrMask);
        // Packs the octets big-endian, first octet in the top byte; fewer than four dot-separated
        // parts make addr[3] throw ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        int address = addr[3];
        address |= addr[2] << 8;
        address |= addr[1] << 16;
        address |= addr[0] << 24;
        return address;
    }

    private int[] getIpV4Bytes(String ipOrMask) {
        String[] addrs = ipOrMask.split("\\.");
        int length = addrs.length;
        int[] addr = new int[length];
        for (int index = 0; index < length; index++) {
            addr[index] = Integer.parseInt(addrs[index]);
        }
        return addr;
    }

    /**
     * A leaf other than the empty root marks the end of an accepted prefix and holds that address;
     * an inner node is a prefix shared by longer entries.
     */
    private static class BinaryTrieTree {
        /**
         * 自定义二叉树节点
         */
        private static class Node {
            Node left;
            Node right;
            char[] bytes;
        }

        private static final Logger LOGGER = LoggerFactory.getLogger(BinaryTrieTree.class);

        private final Node root;

        BinaryTrieTree() {
            root = new Node();
        }

        boolean addIfPrefixAbsent(char[] bytes, int begin, int end) {
            if (bytes == null || bytes.length == 0 || end > bytes.length) {
                if (LOGGER.isErrorEnabled()) {
                    LOGGER.error("invalid params");
                }
                return false;
            }
            // The root has no children and no stored prefix only before the first insert, so that
            // insert builds every node fresh.
            if (isLeaf(root) && root.bytes == null) {
                return recursionInsert(root, bytes, begin, end, true);
            }
            return recursionInsert(root, bytes, begin, end, false);
        }

        /**
         * 逐位插入
         *
         * @param node          节点
         * @param bytes         ip对应的二进制字符，用于判断插入左还是右
         * @param curIndex      当前所遍历到的位置
         * @param end           末尾掩码位置
         * @param curLayerLeafs 当前节点是否为新插入的节点（可插性）
         * @return 能否插入
         */
        private boolean recursionInsert(Node node, char[] bytes, int curIndex, int end,
                                        boolean curLayerLeafs) {
            // Ending on a freshly made node accepts the prefix; ending on a node that already
            // existed means the same prefix, or a longer one below it, is stored.
            if (curIndex >= end) {
                // 已到达掩码末尾，新节点记录当前ip，否则前缀已存在
                if (curLayerLeafs) {
                    node.bytes = Arrays.copyOf(bytes, bytes.length);
                } else {
                    logOverlayIps(node, bytes);
                }
                return curLayerLeafs;
            } else {
                // 当前节点为叶子：新节点则继续延伸一位，否则已存在更短的前缀
                if (isLeaf(node)) {
                    // Once the walk has made a new node, insertNode builds one fresh node per
                    // remaining bit, so the insert cannot fail from here on.
                    if (curLayerLeafs) {
                        return recursionInsert(insertNode(node, bytes[curIndex]),
                                bytes, curIndex + 1, end, true);
                    } else {
                        logOverlayIps(node, bytes);
                        return false;
                    }
                } else {
                    // 当前节点不是叶子，按当前位走向左或右子节点，不存在则插入
                    boolean insertRes = insertIfAbsent(node, bytes[curIndex]);
                    return recursionInsert(nextIsLeft(bytes[curIndex]) ? node.left : node.right,
                            bytes, curIndex + 1, end, insertRes);
                }
            }
        }

        /**
         * 判断需要插在左节点
         *
         * @param c 当前位字符
         * @return 当前位字符确定插在左节点
         */
        private boolean nextIsLeft(char c) {
            return c == '0';
        }

        /**
         * 按当前位为节点插入左或右子节点。
         * 不能插的话代表该子节点已存在
         *
         * @param parent 左右节点之母
         * @param currentChar 当前位字符
         * @return 是否插入
         */
        private boolean insertIfAbsent(Node parent, char currentChar) {
            if (nextIsLeft(currentChar)) {
                // 当前字符为0，则插在左边
                if (null == parent.left) {
                    parent.left = new Node();
                    return true;
                }
            } else {
                // 当前字符为1，则插在右边
                if (null == parent.right) {
                    parent.right = new Node();
                    return true;
                }
            }
            return false;
        }

        /**
         * 按当前位为节点插入左或右子节点
         *
         * @param parent 左右节点之母
         * @param currentChar 当前位字符
         * @return 插入的节点
         */
        private Node insertNode(Node parent, char currentChar) {
            if (nextIsLeft(currentChar)) {
                // 当前字符为0，则插在左边
                parent.left = new Node();
                return parent.left;
            } else {
                // 当前字符为1，则插在右边
                parent.right = new Node();
                return parent.right;
            }
        }

        /**
         * 打印前缀已存在的提示信息
         * @param node 发生前缀冲突的node
         * @param curIpBytes 当前ip
         */
        private void logOverlayIps(Node node, char[] curIpBytes) {
            // Nothing is logged when the clash ends on an inner node, which holds no address; the
            // message shows both addresses as 32-digit bit strings.
            if (null != node.bytes && LOGGER.isErrorEnabled()) {
                LOGGER.error(new StringBuilder().append(curIpBytes).append(" is duplicated with ")
                        .append(node.bytes).toString());
            }
        }

        private boolean isLeaf(Node node) {
            return node.left == null && node.right == null;
        }
    }
}
