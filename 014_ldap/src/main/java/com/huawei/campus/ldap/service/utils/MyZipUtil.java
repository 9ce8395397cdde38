package com.huawei.campus.ldap.service.utils;

import com.huawei.enterprise.naas.core.util.FileUtil;
import com.huawei.enterprise.naas.core.util.IoStreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zip compression helper
 *
 */
public final class MyZipUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MyZipUtil.class);
    private static final int BYTE_LENGTH_1024 = 1024;

    // constructor
    private MyZipUtil() {
    }

    /**
     * Compress a file or directory into a zip package
     * 
     * @param filePath
     *            Source file or directory
     * @param zipName
     *            Zip file to create
     * @return true if compressed successfully
     */
    public static boolean pressFile(String filePath, String zipName) {
        // Both streams start null so the finally block can close whichever ones were opened before
        // a failure.
        OutputStream os = null;
        ZipOutputStream zipOutInput = null;

        try {
            // Create an output stream for writing the .zip file
            File file = new File(zipName);
            File parentFile = file.getParentFile();
            // Parent directories are created only when the zip file does not exist yet.
            if (!file.exists() && parentFile != null) {
                if (!parentFile.mkdirs()) {
                    LOGGER.error("fileoperation.newFile");
                }
            }
            if (!FileUtil.isSecureAndRegularFile(file)) {
                LOGGER.info("[MyZipUtil:pressZipEntry] file is not Secure or Regular!");
            }

            // With default options this creates the file, or truncates an existing one, before
            // anything is written.
            os = Files.newOutputStream(file.toPath());
            zipOutInput = new ZipOutputStream(new BufferedOutputStream(os));

            File sourceFile = new File(filePath);
            zipOutInput.setEncoding(System.getProperty("sun.jnu.encoding"));
            boolean result = pressZipEntry(zipOutInput, sourceFile);
            zipOutInput.close();
            zipOutInput = null;

            return result;
        } catch (IOException e) {
            LOGGER.error("Zip file IO Exception");
            return false;
        } finally {
            // The zip stream is closed first so its buffered data and the zip's central directory
            // reach os before os itself is closed.
            IoStreamUtil.closeStream(zipOutInput);
            IoStreamUtil.closeStream(os);
        }
    }

    /**
     * Write a file, or the files of a directory recursively, into the zip stream
     * 
     * @param out
     *            Output stream buffer
     * @param file
     *            File or directory to add
     * @return true if written successfully
     */
    public static boolean pressZipEntry(ZipOutputStream out, File file) {
        // A null file returns false instead of being treated as an empty directory.
        if (file == null) {
            return false;
        }

        InputStream in = null;
        DataInputStream zipIn = null;
        try {
            // Recursive file array
            File[] files = file.listFiles();
            // A directory with a readable listing: compress each child
            if (!file.isFile() && null != files) {
                // Loop file array recursive
                for (File subFile : files) {
                    // Child results are not checked, so a directory returns true even if some
                    // children were skipped.
                    pressZipEntry(out, subFile);
                }
                return true;
            } else {
                if (!FileUtil.isSecureAndRegularFile(file)) {
                    LOGGER.info("[MyZipUtil:pressZipEntry] file is not Secure or Regular!");
                    return false;
                }

                // Read the file
                in = Files.newInputStream(file.toPath());
                zipIn = new DataInputStream(new BufferedInputStream(in));

                // MyZip file without path, only file name
                String fileName = file.getName();
                LOGGER.info("MyZIP zip file : {}", fileName);
                // Entries carry only the base name, so a nested tree is stored flat in the zip
                // root.
                ZipEntry zipEntry = new ZipEntry(fileName);
                out.putNextEntry(zipEntry);

                // Byte array
                byte[] buffer = new byte[BYTE_LENGTH_1024];

                // Byte array length
                int len = in.read(buffer);

                // An empty file gives -1 on the first read and still gets an entry with no data.
                while (len != -1) {
                    // Write out the contents of the file
                    out.write(buffer, 0, len);
                    len = in.read(buffer);
                }
                // End this zip file
                out.closeEntry();

                return true;
            }
        } catch (FileNotFoundException e) {
            LOGGER.error("file {} not found exception", file.getName());
        } catch (IOException e) {
            return false;
        } finally {
            IoStreamUtil.closeStream(zipIn);
            IoStreamUtil.closeStream(in);
        }
        // Reached only after a FileNotFoundException, which is logged and reported as false.
        return false;
    }

    /**
     * Unzip into a directory named after the file without its extension; not supported
     * 
     * @param filePath
     *            Path filename
     * @return always false
     */
    public static boolean extractFile(String filePath) {
        // Cuts at the last dot, so "logs/data.zip" gives "logs/data". A path with no dot makes
        // substring throw StringIndexOutOfBoundsException.
        String targetPath = filePath.substring(0, filePath.lastIndexOf('.'));
        return extractFile(filePath, targetPath);
    }

    /**
     * Unzip into the designated directory; not supported
     * 
     * @param filePath
     *            Path filename
     * @param targetPath
     *            target directory
     * @return always false
     */
    public static boolean extractFile(String filePath, String targetPath) {
        LOGGER.error("ZipUtil.extractFile is not available due to lack of usage.");
        return false;
    }
}
