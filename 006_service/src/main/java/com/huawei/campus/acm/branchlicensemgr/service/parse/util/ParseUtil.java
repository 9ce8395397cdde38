/*
 * Locates the license files under the working directory's configuration/license folder and reads
 * the product name and version from the license. The license is read first as XML from a copy with
 * '&' removed, and as "key=value" lines if that parse yields null. The product and version choose
 * a product-specific key file. That file is read whole and accepted only if it splits on ':' into
 * at least four parts. The temp file is rewritten on every XML attempt, so concurrent calls share
 * and overwrite it.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.util;

import com.huawei.baize.resource.xml.security.SecureXmlFactoryProvider;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ParseUtil<br/>
 *
 */
public final class ParseUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ParseUtil.class);

    /**
     * This path is relative, so it is resolved against the process's current directory, while
     * getLcsFilePath resolves from the user.dir property.
     */
    private static final String LICENSE_FILE_PATH = "./configuration/license";

    /**
     * The key file used for any product name that parseKeyFileName does not recognise, including
     * null.
     */
    private static final String KEY_FILE_NAME = "key.txt";

    private static final String NCE_KEY_FILE_NAME = "key_NCE-Campus.txt";

    private static final String NCE_KEY_V300R020_FILE_NAME = "key_NCE-Campus_V300R020.txt";

    private static final String NCE_KEY_V300R021_FILE_NAME = "key_NCE-Campus_V300R021.txt";

    private static final String NCE_WAN_KEY_FILE_NAME = "key_NCEWAN_V100R019.txt";

    private static final String INSIGHT_KEY_FILE_NAME = "keyFile_CampusInsight.txt";

    private static final String CLOUD_CAMPUS_SERVICE_KEY_FILE_NAME = "keyFile_CloudCampus.txt";

    private static final String CLOUD_INSIGHT_KEY_FILE_NAME = "keyFile_Cloud_CampusInsight.txt";

    private static final String U2000_ALS_KEY_FILE_NAME = "keyFile_U2000_ALS.txt";

    private static final String LICENSE_DAT = "license.dat";

    /**
     * Scratch copy that parseProductInfoFromXML overwrites and parses instead of license.dat
     * itself.
     */
    private static final String TEMP_LICENSE_DAT = "temp_license.dat";

    private static final String LICEN_PATH = "license";

    private static final String CONF_PATH = "configuration";

    private static final String USER_DIR = "user.dir";

    /**
     * Minimum number of ':'-separated parts a key file must contain, matching the indexes
     * LicenseInfoUtil reads.
     */
    private static final int LCS_KEY_LEN = 4;

    private static final String NCE_WAN_PRODUCT_NAME = "NCE-WAN";

    private static final String PRODUCT = "Product";

    private static final String EQUAL_SIGN = "=";

    private static final String VERSION_V300R020 = "V300R020";

    private static final String VERSION_V300R021 = "V300R021";

    private ParseUtil() {
    }

    /**
     * Trims user.dir, canonicalises it, appends configuration/license/filename and canonicalises
     * again, which resolves "." and ".." segments and symbolic links. An IOException from either
     * canonicalisation becomes LICENSE_INFO_NOT_APPROPRIATE.
     */
    public static String getLcsFilePath(String filename) throws DataProcessException {
        try {
            String userDir = System.getProperty(USER_DIR);
            File userDirFile = new File(StringUtil.trim(userDir));
            String filePath =
                    userDirFile.getCanonicalPath() + File.separator + CONF_PATH + File.separator + LICEN_PATH
                            + File.separator + filename;
            File file = new File(filePath);
            File lcsFile = file.getCanonicalFile();

            LOGGER.info("[licensemgr] lcsFile is {}", lcsFile);
            return lcsFile.getCanonicalPath();
        } catch (IOException e) {
            LOGGER.info("[licensemgr] getLcsFile IOException");
            throw new DataProcessException(LcsErrorCode.LICENSE_INFO_NOT_APPROPRIATE);
        }
    }

    /**
     * 读取当前产品对应key文件的内容.
     *
     * @return  String
     * @throws DataProcessException DataProcessException<br/>
     */
    public static String getLcsKey() throws DataProcessException  {
        // The first argument names the XML attribute and the second names the dat-line key, so
        // "productName" and "Product" address the same value in the two formats.
        String productName = parseProductInfoFromLicense("productName", PRODUCT);
        String productVersion = parseProductInfoFromLicense("productVersion", "Version");
        String keyFileName = parseKeyFileName(productName, productVersion);
        LOGGER.info("[licensemgr] productName is {}, productVersion is {}, key file is {}", productName, productVersion,
                keyFileName);
        String keyFile = LICENSE_FILE_PATH + File.separator + keyFileName;
        File file = new File(keyFile);
        // The buffer length is the file's byte count, which is 0 for a missing file. A missing
        // file then fails on open with an IOException, reported as SERVICE_ABNORMAL.
        char[] key = new char[(int) file.length()];
        try (BufferedReader br = Files.newBufferedReader(Paths.get(keyFile), StandardCharsets.UTF_8)) {
            // Reading into a zero-length buffer returns 0 rather than -1, so an empty file passes
            // this check and is rejected by the emptiness test below.
            if (-1 == br.read(key)) {
                LOGGER.info("[licensemgr]read end");
                throw new DataProcessException(LcsErrorCode.SERVICE_ABNORMAL);
            }

            String lcsKey = new String(key);
            // "a:b:c:d" passes, while "a:b:c" and "" fail. Leading and trailing content is kept as
            // read.
            if (StringUtils.isEmpty(lcsKey) || lcsKey.split(":").length < LCS_KEY_LEN) {
                throw new DataProcessException(LcsErrorCode.SERVICE_ABNORMAL);
            }
            return lcsKey;
        } catch (IOException e) {
            LOGGER.error("[licensemgr] getKeyContent IOException");
            throw new DataProcessException(LcsErrorCode.SERVICE_ABNORMAL);
        }
    }

    /**
     * 获取当前是对应的哪个产品.
     *
     * @return  产品名字
     * @throws DataProcessException DataProcessException
     */
    public static String getProductName() throws DataProcessException {
        String productName = parseProductInfoFromLicense("productName", PRODUCT);
        return productName;
    }

    /**
     * NCE-Campus is the only product whose key file depends on the version: V300R021 and V300R020
     * get their own files, and any other version uses the generic NCE-Campus file.
     */
    private static String parseKeyFileName(String productName, String productVersion)  {
        String keyFileName = KEY_FILE_NAME;
        if ("NCE-Campus".equals(productName)) {
            if (VERSION_V300R021.equals(productVersion)) {
                keyFileName = NCE_KEY_V300R021_FILE_NAME;
            } else if (VERSION_V300R020.equals(productVersion)) {
                keyFileName = NCE_KEY_V300R020_FILE_NAME;
            } else {
                keyFileName = NCE_KEY_FILE_NAME;
            }

        } else if (NCE_WAN_PRODUCT_NAME.equals(productName)) {
            keyFileName = NCE_WAN_KEY_FILE_NAME;
        } else if ("CampusInsight".equals(productName)) {
            keyFileName = INSIGHT_KEY_FILE_NAME;
        } else if ("Cloud CampusInsight".equals(productName)) {
            // Insight On Cloud
            keyFileName = CLOUD_INSIGHT_KEY_FILE_NAME;
        } else if ("iManager U2000 ALS".equals(productName)) {
            keyFileName = U2000_ALS_KEY_FILE_NAME;
        } else if ("CloudCampus".equals(productName)) {
            keyFileName = CLOUD_CAMPUS_SERVICE_KEY_FILE_NAME;
        } else {
            keyFileName =  KEY_FILE_NAME;
        }
        return keyFileName;
    }

    /**
     * The dat fallback runs only when the XML path returns null, which happens when parsing throws
     * one of its caught exceptions. A parsed XML without the attribute gives an empty string from
     * getAttribute, so no fallback occurs. Both paths resolve license.dat through getLcsFilePath,
     * so a path failure throws before either read.
     */
    private static String parseProductInfoFromLicense(String xmlName, String datName)
            throws DataProcessException {
        String licPath = getLcsFilePath(LICENSE_DAT);
        String tempLicPath = getLcsFilePath(TEMP_LICENSE_DAT);
        String productName = parseProductInfoFromXML(licPath, tempLicPath, xmlName);
        if (productName == null) {
            productName = parseProductInfoFromDat(licPath, datName);
        }
        return productName;
    }

    /**
     * Returns null when no line matches. Reading stops at the first match.
     */
    private static String parseProductInfoFromDat(String licPath, String productInfo)
            throws DataProcessException {
        // 读取license 文件的内容，获取productName
        String productName = null;
        try (BufferedReader br = Files.newBufferedReader(Paths.get(licPath), StandardCharsets.UTF_8)) {
            try (LineIterator lineIterator = new LineIterator(br)) {
                while (lineIterator.hasNext()) {
                    String str = lineIterator.next();
                    // For example, "Product=NCE-Campus" splits into ["Product", "NCE-Campus"].
                    // With "a=b=c" only "b" is taken as the value.
                    String[] strs = str.split(EQUAL_SIGN);
                    if (productInfo.equals(strs[0])) {
                        productName = strs[1];
                        break;
                    }
                }

                LOGGER.info("[parseProductNameFromLicense] praductName:{} ", productName);
            }
        } catch (IOException e) {
            LOGGER.error("[parseProductNameFromLicense]Failed to read license.");
            throw new DataProcessException(LcsErrorCode.LICENSE_INFO_NOT_APPROPRIATE);
        }
        return productName;
    }

    private static String parseProductInfoFromXML(String licPath, String tempLicPath, String productInfo) {
        String productName = null;
        // The parse reads the '&'-stripped temp copy, never license.dat directly.
        File file = new File(tempLicPath);
        try {
            dealfile(licPath, tempLicPath);
            DocumentBuilderFactory dbFactory = SecureXmlFactoryProvider.newDocumentBuilderFactory();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document document = dBuilder.parse(file);
            // Only the first KeyInfo element in document order is consulted.
            NodeList nodeList = document.getElementsByTagName("KeyInfo");
            Element keyInfoNode = (Element) nodeList.item(0);
            productName = keyInfoNode.getAttribute(productInfo);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Parse and I/O failures are only logged and return null, which is the signal for the
            // caller to try the dat format.
            LOGGER.info("[parseProductNameFromXML] The license is not a xml file. ");
        }
        LOGGER.info("[parseProductNameFromXML] praductName is:{} ", productName);
        return productName;
    }

    /**
     * Copies the license into tempLicPath, then rewrites it with every '&' removed so bare
     * ampersands do not make the XML unparseable. This also strips the '&' from references such as
     * "&amp;", leaving "amp;". Lines are written back with the system line separator.
     */
    private static void dealfile(String filePath, String tempLicPath) throws IOException {
        File file = FileUtils.getFile(tempLicPath);
        try (OutputStream fileOut = FileUtils.openOutputStream(file)) {
            try (InputStream fileIn = FileUtils.openInputStream(FileUtils.getFile(filePath))) {
                IOUtils.copy(fileIn, fileOut);
                // The copied bytes are read back from the same temp file while the output stream
                // is still open. This works because IOUtils.copy writes straight to the file
                // stream without an extra buffer.
                List<String> list = FileUtils.readLines(file, "UTF-8");
                List<String> result = new ArrayList<>();
                for (String str : list) {
                    if (str.contains("&")) {
                        String temp = str.replaceAll("&", "");
                        result.add(temp);
                    } else {
                        result.add(str);
                    }
                }
                // With append set to false, the cleaned lines replace the copied contents.
                FileUtils.writeLines(file, "UTF-8", result, false);
            }
        }
    }
}
