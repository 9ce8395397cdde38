/*
 * Reads a dictionary file as UTF-8, trims each line, skips blank and '#' lines, and passes the
 * rest to the RadiusDictLineParser chosen by the first token. The same RadiusAttrDictionary is
 * passed through, so INCLUDE lines that call parseDictionary again add to it.
 */
package com.huawei.secospace.radius.dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RADIUS 字典解析
 */
public final class RadiusDictParser
{
    private static final Logger LOG = LoggerFactory.getLogger(RadiusDictParser.class);

    private static final String COMMENT_CHARACTER = "#";

    private RadiusDictParser()
    {
    }

    /**
     * <p>
     * 解析RADIUS 字典
     * </pre>
     * 
     * @param source 文件路径
     * @throws IOException 异常
     */
    public static void parseDictionary(String source, RadiusAttrDictionary dictionary)
            throws IOException
    {
        // openInputStream throws IOException for a missing, directory or unreadable path.
        // try-with-resources closes the reader even when a line fails.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    FileUtils.openInputStream(FileUtils.getFile(source)),StandardCharsets.UTF_8)))
        {
            int lineNum = 0;
            String line = in.readLine();
            while (null != line)
            {
                // The counter is raised before parsing, so the first line is 1 in error messages.
                lineNum++;
                line = line.trim();
                parseLine(line, lineNum, dictionary);
                line = in.readLine();
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // UnsupportedEncodingException is an IOException subtype that is only logged here.
            // Other IOExceptions reach the caller.
            LOG.error("",e);
        }
    }

    private static void parseLine(String line, int lineNum, RadiusAttrDictionary dictionary)
            throws IOException
    {
        // Only a line whose trimmed text starts with '#' counts as a comment. A '#' later in a
        // line stays part of the tokens.
        if (line.startsWith(COMMENT_CHARACTER) || line.isEmpty())
        {
            return; // skip commented and empty lines
        }
        StringTokenizer tok = new StringTokenizer(line);
        if (!tok.hasMoreTokens())
        {
            return; // not really "empty" but plain whitespace
        }
        String lineType = tok.nextToken().trim();
        RadiusDictLineParser parser = RadiusDictLineParser.getLineParser(lineType);
        if (null == parser)
        {
            throw new IOException("unknown line type: " + lineType + " line: " + lineNum);
        }
        parser.parseLine(tok, lineNum, dictionary);
    }
}
