/*
 * Each constant handles one dictionary line keyword. RadiusDictParser reads the first token and
 * getLineParser picks the constant; its parseLine then consumes the remaining tokens of the same
 * StringTokenizer. Parsed lines become AttributeTemplate objects or vendor entries in the shared
 * RadiusAttrDictionary. INCLUDE calls back into RadiusDictParser, so included files fill the same
 * dictionary in the order they are reached.
 */
package com.huawei.secospace.radius.dictionary;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
  * <p>
 * RADIUS 解析类型
 * </pre>
 */
enum RadiusDictLineParser
{
     /**
    * <p>
     * 解析属性
    * </pre>
     * Attribute  name  code  type
    */
     ATTRIBUTE("ATTRIBUTE")
    {
        @Override
         protected void parseLine(StringTokenizer tok, int lineNum, RadiusAttrDictionary dictionary)
                 throws IOException
         {
             // Attribute  name  code  type
              // ATTRIBUTE NAS-Port 5 integer
             if (NUM_3 != tok.countTokens())
            {
                // countTokens counts only what follows the keyword, so "ATTRIBUTE NAS-Port 5
                // integer" gives 3. A wrong count becomes an IOException carrying the line number,
                // which stops the whole load.
                throw new IOException(SYNTAX_ERROR + lineNum);
            }
            String name = tok.nextToken().trim();
            // A non-numeric code throws NumberFormatException rather than IOException. A code
            // below 1 is rejected by the AttributeTemplate constructor.
            int type = Integer.parseInt(tok.nextToken());
            String attrType = tok.nextToken().trim();
            AttributeType attributeType = AttributeType.getAttrType(attrType);
            // The two-argument constructor keeps the default vendor id "9999", so these attributes
            // go into the standard table.
            AttributeTemplate attrTemplate = new AttributeTemplate(type, name);
            attrTemplate.setAttrType(attributeType);
            // With every type giving 3 and 255, setLengthRange always accepts these bounds.
            attrTemplate.setLengthRange(attributeType.getMinLength(), attributeType.getMaxLength());
            // A code already registered under the same vendor id throws IllegalArgumentException
            // and ends the load.
            dictionary.addAttributeType(attrTemplate);
        }
    },

     /**
     * <p>
     * 解析私有属性
     * <pre>
     * Vendor Attribute name code type
     * VENDORATTR 9         cisco-avpair      1      string
    * </pre>
     */
    VENDORATTR("VENDORATTR")
    {
        @Override
        protected void parseLine(StringTokenizer tok, int lineNum, RadiusAttrDictionary dictionary)
                throws IOException
        {
            // VENDORATTR vendor name code type
            // VENDORATTR 3902 Huawei-Domain-Name 2 string
            if (NUM_4 != tok.countTokens())
            {
                // The four tokens are vendor id, name, code and type, as in "VENDORATTR 3902
                // Huawei-Domain-Name 2 string".
                throw new IOException(SYNTAX_ERROR + lineNum);
            }
            // The vendor id is kept as the text in the file and used as the map key. Lookups use
            // String.valueOf(int), so "3902" is found but "03902" would not be.
            String vendor = tok.nextToken().trim();
            String name = tok.nextToken().trim();
            int attrType = Integer.parseInt(tok.nextToken().trim());
            String typeName = tok.nextToken().trim();
            AttributeType type = AttributeType.getAttrType(typeName);
            AttributeTemplate attrTemplate = new AttributeTemplate(vendor,attrType, name);
            attrTemplate.setAttrType(type);
            attrTemplate.setLengthRange(type.getMinLength(), type.getMaxLength());
            dictionary.addAttributeType(attrTemplate);
        }
    },

    /**
     * <p>
     * 解析厂商
     * </pre>
     * VENDOR vendor code
     */
    VENDOR("VENDOR")
    {
        @Override
        protected void parseLine(StringTokenizer tok, int lineNum, RadiusAttrDictionary dictionary)
                throws IOException
        {
            // VENDOR vendor code
            if (NUM_2 != tok.countTokens())
            {
                // VENDOR lines must hold exactly an id and a name after the keyword.
                throw new IOException(SYNTAX_ERROR + lineNum);
            }
            String vendor = tok.nextToken().trim();
            String name = tok.nextToken().trim();
            // addVendor rejects an id already added, so a repeated VENDOR line fails the load.
            dictionary.addVendor(vendor, name);
        }
    },

    /**
     * <p>
     * 填充属性定定义值
     * </pre>
     * VALUE name val attributeType
     * VALUE Service-Type 2 Authenticate-Only
     */
    VALUE("VALUE")
    {
        // VALUE lines are recognised so they don't raise the unknown-type error, but their tokens
        // are left unread and nothing is added.
        @Override
        protected void parseLine(StringTokenizer tok, int lineNum, RadiusAttrDictionary dictionary)
                throws IOException
        {
            // 值空间中的值 名字不进行解析
        }
    },

    /**
     * <p>
     * 解析INCLUDES文件
     * </pre>
     * INCLUDE xxx
     */
    INCLUDE("INCLUDE")
    {
        @Override
        protected void parseLine(StringTokenizer tok, int lineNum, RadiusAttrDictionary dict)
                throws IOException
        {
            if (1 != tok.countTokens())
            {
                throw new IOException(SYNTAX_ERROR + lineNum);
            }
            // The file name resolves against the fixed dictionary directory, not the including
            // file's folder, so "INCLUDE dictionary.huawei" opens
            // ./configuration/dictionary/dictionary.huawei.
            String includeFile = RadiusAttrDictionary.DICTIONARY_DIR_RESOURCE + File.separator + tok.nextToken();
            // The included file is parsed to its end before the current file continues, and any
            // IOException from it propagates up through this line.
            RadiusDictParser.parseDictionary(includeFile, dict);
        }
    };

    public static final int NUM_3 = 3;

    public static final int NUM_4 = 4;

    public static final int NUM_2 = 2;

    private static final String SYNTAX_ERROR = "syntax error on line ";

    String lineParserType;

    RadiusDictLineParser(String type)
    {
        this.lineParserType = type;
    }

    /**
     * <p>
     * 通过解析类型获取解析
     * </pre>
     * 
     * @param type 解析类型
     * @return 解析对象
     */
    static RadiusDictLineParser getLineParser(String type)
    {
        // This is a whole-string match ignoring case, so "vendorattr" selects VENDORATTR and is
        // never taken for VENDOR.
        if (ATTRIBUTE.lineParserType.equalsIgnoreCase(type))
        {
            return RadiusDictLineParser.ATTRIBUTE;
        }
        else if (VENDORATTR.lineParserType.equalsIgnoreCase(type))
        {
            return RadiusDictLineParser.VENDORATTR;
        }
        else if (VENDOR.lineParserType.equalsIgnoreCase(type))
        {
            return RadiusDictLineParser.VENDOR;
        }
        else if (VALUE.lineParserType.equalsIgnoreCase(type))
        {
            return RadiusDictLineParser.VALUE;
        }
        else if (INCLUDE.lineParserType.equalsIgnoreCase(type))
        {
            return RadiusDictLineParser.INCLUDE;
        }
        else
        {
            // null makes RadiusDictParser throw an "unknown line type" IOException.
            return null;
        }
    }

    /**
     * <p>
     * 解析行内容
     * </P>
     * 
     * @param tok 行字符串
     * @param lineNum 行号
     * @param dictionary 字典
     * @throws IOException 异常
     */
    protected abstract void parseLine(StringTokenizer tok, int lineNum,
            RadiusAttrDictionary dictionary) throws IOException;
}
