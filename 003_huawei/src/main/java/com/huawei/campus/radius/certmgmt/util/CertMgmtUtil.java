/*
 * Gives the certificate code two POST wrappers over the HTTPS rest client and some file helpers.
 * restClientPost converts the response body into a requested class, while restClientPostString
 * returns the body as text. Both map client failures to null. The file helpers Base64-encode a
 * file, decode Base64 into a file, write bytes and then tighten permissions, and read a whole file
 * as UTF-8. Most failures are logged and end in null or an early return instead of an exception.
 */
package com.huawei.campus.radius.certmgmt.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.enterprise.naas.core.util.IoStreamUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cert mgmt util class
 *
 */
public final class CertMgmtUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CertMgmtUtil.class);

    /**
     * restClientPost treats only this status as a failure. Any other status, including other error
     * codes, goes on to conversion.
     */
    private static final int RESPONSECODE_NOT_FOUND = 404;

    private CertMgmtUtil() {
    }

    /**
     * post to cert manager and convert the response
     *
     *
     * @return converted cert manager results
     */
    public static <T> T restClientPost(String url, RestfulParametes parametes, Class<T> returnClass) {
        try {
            RestfulOptions options = new RestfulOptions();
            // Every POST sets its body-size option to BODY_SIZE_MAX (50 MiB).
            options.setBodySize(CertMgmtConstants.BODY_SIZE_MAX);

            // Https rest instance
            Restful restful = RestfulFactory.getRestInstance("https");
            RestfulResponse response = restful.post(url, parametes, options);
            if (null == response) {
                LOGGER.error("restful post response is null");
                return null;
            }
            if (RESPONSECODE_NOT_FOUND == response.getStatus()) {
                LOGGER.error("cert manager response value is 404.");
                return null;
            }

            // Converts the response content with the shared GSON converter into an instance of
            // returnClass.
            return GeneralConstants.GSON.fromJson(response.getResponseContent(), returnClass);
        } catch (ServiceException e) {
            // A ServiceException from the client is logged and turned into null, the same result
            // as a missing response.
            LOGGER.error("restful post method error.{}", e);
            return null;
        }
    }

    /**
     * post to cert manager and return the raw response
     *
     *
     * @return results
     */
    public static String restClientPostString(String url, RestfulParametes parametes) {
        try {
            RestfulOptions options = new RestfulOptions();
            options.setBodySize(CertMgmtConstants.BODY_SIZE_MAX);

            Restful restful = RestfulFactory.getRestInstance("https");
            RestfulResponse response = restful.post(url, parametes, options);
            if (null == response) {
                LOGGER.error("restful post response is null");
                return null;
            }

            // Unlike restClientPost, this wrapper does no status check, so a 404 body is returned
            // as is.
            return response.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("restful post method error.{}", e);
            return null;
        }
    }

    /**
     * file to base64
     *
     *
     * @return base64 string
     */
    public static String fileToBase64(String path) {
        try {
            // Reads the whole file into memory. An IOException, such as a missing file, is logged,
            // and null is returned below.
            byte[] data = Files.readAllBytes(Paths.get(path));
            // Example: the bytes of "ABC" (0x41 0x42 0x43) encode to "QUJD".
            return Base64.getEncoder().encodeToString(data);
        } catch (IOException e) {
            LOGGER.error("fileToBase64 has IOException.");
        }
        return null;
    }

    /**
     * base64 string to file
     *
     */
    public static void base64ToFile(String base64, String filePath, String fileName) {
        // The basic decoder throws IllegalArgumentException on characters outside the Base64
        // alphabet. Decoding "QUJD" gives 3 bytes, and an empty string gives 0 bytes, which
        // writeFile then refuses.
        byte[] bytes = Base64.getDecoder().decode(base64);
        writeFile(bytes, filePath, fileName);
    }

    /**
     * write file
     *
     */
    public static void writeFile(byte[] content, String filePath, String fileName) {
        // Null or empty content stops the method before any directory or file is created.
        if (null == content || content.length == 0) {
            LOGGER.error("write file error. content is empty");
            return;
        }
        File dir = new File(filePath);
        // mkdirs is tried only when the path does not exist. Failing to create it logs and returns
        // without writing.
        if (!dir.exists() && !dir.isDirectory() && !dir.mkdirs()) {
            LOGGER.error("dir is not exist. mkdir error.");
            return;
        }
        // The name is joined directly to the directory, so filePath must end with a separator. For
        // example, "/opt/certs/" + "a.p12" gives "/opt/certs/a.p12", while "/opt/certs" + "a.p12"
        // gives "/opt/certsa.p12".
        File file = FileUtils.getFile(filePath + fileName);
        // openOutputStream truncates an existing file. Try-with-resources closes the buffered
        // stream first, which flushes it, and then the file stream.
        try (OutputStream fos = FileUtils.openOutputStream(file);
             BufferedOutputStream os = new BufferedOutputStream(fos)) {
            os.write(content);
        } catch (IOException e) {
            LOGGER.error("base64ToFile has IOException.");
        }
        // Runs after the streams close, even when the write threw.
        setFileProp(file);
    }

    /**
     * First clears execute, read and write for every user. It then grants read and write back to
     * the owner only, leaving owner read-write and no access for others. Last, it checks that the
     * file exists and that FileUtil.isInSecureDir accepts its directory. Each failure is only
     * logged.
     */
    private static void setFileProp(File file) {

        if (!file.setExecutable(false, false)) {
            LOGGER.error("[executFile]--setFileProp: set file permission fail--{}", "000");
        }

        if (!file.setReadable(false, false)) {
            LOGGER.error("[readFile]--setFileProp: set file permission fail--{}", "000");
        }

        if (!file.setWritable(false, false)) {
            LOGGER.error("[writeFile]--setFileProp: set file permission fail--{}", "000");
        }
        // The one-argument setReadable and setWritable apply to the owner only.
        if (!file.setReadable(true)) {
            LOGGER.error("[readFile]--setFileProp: set file permission fail--{}", "600");
        }
        if (!file.setWritable(true)) {
            LOGGER.error("[writeFile]--setFileProp: set file permission fail--{}", "600");
        }
        if (!file.exists() || !FileUtil.isInSecureDir(file.toPath())) {
            LOGGER.error("[writeFile]--setFileProp: set file permission fail--{}", "no secure");
        }
    }

    /**
     * read file
     *
     *
     * @return string result
     */
    public static String readFile(String filePath) {
        // Declared outside the try so the finally block can close whichever streams were opened.
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        File file = FileUtils.getFile(filePath);
        try {
            if (null == file) {
                LOGGER.error(" pass file is null!");
                throw new IOException("pass file is null");
            }
            in = Files.newInputStream(Paths.get(file.toURI()));
            bos = new ByteArrayOutputStream();
            // Copies in 2048-byte chunks until read returns -1. A 5000-byte file takes reads of
            // 2048, 2048 and 904 bytes, then -1.
            byte[] buffer = new byte[2048];
            int length = in.read(buffer);
            while (length != -1) {
                bos.write(buffer, 0, length);
                length = in.read(buffer);
            }
            // The bytes are decoded as UTF-8.
            return new String(bos.toByteArray(), "utf-8");
        } catch (IOException e) {
            LOGGER.error("Read pass file has a exception!");
            // Any IOException, including the one thrown above for a null file, ends in null.
            return null;
        } finally {
            // Closing happens in finally, so both streams are released whether the read succeeded
            // or failed.
            IoStreamUtil.closeStream(in);
            IoStreamUtil.closeStream(bos);
        }
    }
}
