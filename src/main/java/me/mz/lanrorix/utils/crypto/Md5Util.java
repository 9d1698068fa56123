/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal text.
 */
package me.mz.lanrorix.utils.crypto;

import java.security.MessageDigest;

public class Md5Util
{

    /**
     * Returns 32 hex characters for MD5's 16-byte digest. A null input throws inside the try and
     * yields null.
     */
    public final static String md5Hex(String string)
    {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        String resultData = null;
        try
        {
            // getBytes() uses the platform default charset, so non-ASCII input hashes differently
            // where that charset differs.
            byte[] strTemp = string.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) { // 每个字节转为两位十六进制字符
                byte byte0 = md[i];
                // The byte is sign-extended to int before shifting, and the 0xf mask keeps only
                // the high nibble. For example, 0xAB gives 'a' here and 'b' on the next line.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultData = new String(str); // 换后的结果转换为字符串

        }
        catch (Exception ex)
        {

        }

        return resultData;
    }
}
