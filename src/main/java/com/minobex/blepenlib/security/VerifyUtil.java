/*
 * Verifies a signed XML license and filters pen coordinates. checkValidate cuts the signature
 * element out of the license text with subStringSign and parses the full text with strToXml. It
 * then passes the cut text, the embedded hex public key and the signature value to verify, and
 * checks the bundleId, authId, secret and expiredDate elements. The hex helpers turn keys and
 * signatures into bytes and back. The two synchronized point checks share static state (isFirst
 * and the last position), so a call to either one changes what the other sees, and both expect a
 * pen-down event before each stroke's points.
 */
package com.minobex.blepenlib.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VerifyUtil {
    private static final String ALGORITHM = "RSA";
    /**
     * The signature is checked as an RSA signature over a SHA-1 digest of the data.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

/**
 * Hex text that verify turns into bytes with hexStrToBytes and reads as an X.509-encoded RSA
 * public key; checkValidate always checks against this key.
 */
public static final String publicKey = "30819D300D06092A864886F70D010101050003818B0030818702818100B65392DE9F8FB338818C038E1C67BB1559D6AA72346C96E0F32576ED915D1B0B633C91660C52CE9F84D5EFAA8AE358B6F44DCDB1E160E23B3F64998FD7137F77C88F8E83FB82E84073469D8F406B4FD58F34717E44DE0AC7B5B8E394C56A5E6FD36C07429018FD799CC4FAB7EBB40157FA47DBFB4EC7D0A06B78A32F0F453D4B020111";
    /**
     * Set by a pen-down event in either point check and cleared by the next point, which that
     * check then rejects.
     */
    private static boolean isFirst = false;

    /**
     * Returns true only if sign, given as hex, is a valid signature of data under the hex-encoded
     * public key; a malformed key, bad hex or any other exception is printed and gives false.
     */
    public static boolean verify(String data, String publicKey, String sign) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(VerifyUtil.hexStrToBytes(publicKey));

            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

            RSAPublicKey oKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(oKey);

            // getBytes uses the platform default charset, so data must encode to the same bytes
            // the signer used.
            signature.update(data.getBytes());

            return signature.verify(hexStrToBytes(sign.toLowerCase()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Parses each pair of characters as one base-16 byte, so "0aFF" gives {0x0A, (byte) 0xFF};
     * with an odd length the last character is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    public static final byte[] hexStrToBytes(String s) {
        byte[] bytes;

        bytes = new byte[s.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer
                    .parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }

        return bytes;
    }
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Produces two uppercase hex digits per byte, the reverse of hexStrToBytes except that the
     * case is fixed.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, which yields "FF" and
            // not a negative index into hexArray.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String readFileByChars(String fileName) {
        File file = new File(fileName);
        Reader reader = null;
        StringBuffer buffer = new StringBuffer();

        try {
            System.out.println("以字符为单位读取文件内容，一次读一个字节：");
            // 一次读一个字符
            reader = new InputStreamReader(new FileInputStream(file));
            int tempchar;
            while ((tempchar = reader.read()) != -1) {
                // 对于windows下，\r\n这两个字符在一起时，表示一个换行。
                // 但如果这两个字符分开显示时，会换两次行。
                // 因此，屏蔽掉\r，或者屏蔽\n。否则，将会多出很多空行。
                buffer.append((char) tempchar);
                // Only the console echo skips '\r'; the returned buffer keeps every character
                // read.
                if (((char) tempchar) != '\r') {
                    System.out.print((char) tempchar);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading fails partway, the characters read before the failure are still returned.
        return buffer.toString();
    }

    /**
     * Returns true only when the context is non-null, the license bytes are non-empty, the
     * signature verifies, bundleId equals the app's package name, authId and secret are non-empty
     * and expiredDate has not passed; any other outcome, including an exception, gives false.
     */
    public static boolean checkValidate(Context context, byte[] existData) {
        if (context != null) {
            try {
                if (existData != null && existData.length != 0) {
                    // The signed content is the license with its signature element removed, so the
                    // signature never covers itself, while the full text is parsed to read that
                    // element's value attribute; if parsing fails, the null document makes
                    // getDocumentElement throw, and the catch returns false.
                    String data = subStringSign(new String(existData));
                    Element root = strToXml(new String(existData)).getDocumentElement();
                    String sign = ((Element) root.getElementsByTagName("signature").item(0)).getAttribute("value");

                    boolean isPass = VerifyUtil.verify(data, publicKey, sign);
                    if (isPass) {
                        String bundleId = null;
                        String authId = null;
                        String secret = null;
                        NodeList items = root.getElementsByTagName("bundleId");

                        if (items != null) {
                            Element element = (Element) items.item(0);
                            if (element != null && element.getFirstChild() != null) {
                                bundleId = element.getFirstChild().getNodeValue();
                                Log.d("ContentValues", "--checkValidate bundleId" + bundleId + ",package:");
                            } else {
                                Log.d("ContentValues", "--checkValidate bundleId is null");
                                return false;
                            }

                            // The comparison is exact, so a license only unlocks the one app whose
                            // package name it names.
                            if (!context.getPackageName().equals(bundleId)) {
                                return false;
                            }
                        } else {
                            Log.d("ContentValues", "--checkValidate bundleId is null");
                            return false;
                        }

                        items = root.getElementsByTagName("authId");
                        if (items != null) {
                            Element element = (Element) items.item(0);
                            if (element != null && element.getFirstChild() != null) {
                                authId = element.getFirstChild().getNodeValue();
                            }
                        }

                        items = root.getElementsByTagName("secret");
                        if (items != null) {
                            Element secretNode = (Element) items.item(0);
                            if (secretNode != null && secretNode.getFirstChild() != null) {
                                secret = secretNode.getFirstChild().getNodeValue();
                            }
                        }

                        if (!TextUtils.isEmpty(authId) && !TextUtils.isEmpty(secret)) {

                            items = root.getElementsByTagName("expiredDate");
                            Element expiredDateNode = (Element) items.item(0);
                            // A missing or empty expiredDate element throws here, and the catch
                            // turns that into false.
                            String value = expiredDateNode.getFirstChild().getNodeValue();

                            Calendar endDate = Calendar.getInstance();
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE); // 字符串到date的转换
                            endDate.setTime(fmt.parse(value));
                            // The parsed value stands for midnight at the start of the named day;
                            // adding one day moves the cutoff to the next midnight, so the license
                            // stays valid through the whole expiry day.
                            endDate.add(Calendar.DATE, 1);
                            if (endDate.after(Calendar.getInstance())) {
                            } else {
                                Log.d("ContentValues", "checkValidate out of date");
                                return false;
                            }

                            return true;
                        } else {
                            Log.d("ContentValues", "checkValidate autId is null");
                            return false;
                        }
                    } else {
                        Log.d("ContentValues", "---checkValidate signature error: ");
                        return false;
                    }
                } else {
                    Log.d("ContentValues", "---checkValidate license is null");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Cuts out the text from "<signature" up to the first "/>" after it, along with the
     * indentation in front of it, and returns what is left for verify to check.
     */
    public static String subStringSign(String xmlData) {
        String signature = "";

        String xmlEnd = "";

        int iStartSignature = xmlData.indexOf("<signature");
        int iEndSignature = xmlData.indexOf("/>", iStartSignature);

        int iLength = iEndSignature - iStartSignature;
        // Adding 2 keeps the "/>" itself, so the cut text is the whole self-closing element.
        signature = xmlData.substring(iStartSignature, iStartSignature + iLength + 2);

        byte[] abc = {'\r', '\n', ' ', ' ', ' ', ' '};
        byte[] bbc = {'\n', ' ', ' ', ' ', ' '};
        try {
            xmlEnd = new String(abc, "utf-8");

            String aa = xmlEnd + signature;
            // Indentation preceded by "\r\n" is tried first, and "\n" is used only if that exact
            // run is not in the text, so line endings of either kind are removed with the element.
            if (xmlData.indexOf(aa) == -1) {
                xmlEnd = new String(bbc, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // replace removes every copy of the element with its indentation, not just the first one.
        xmlData = xmlData.replace(xmlEnd + signature, "");
        return xmlData;
    }

    public static Document strToXml(String xmlStr) {
        StringReader read = new StringReader(xmlStr);
        InputSource source = new InputSource(read);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded and DOCTYPE declarations are requested to be
        // rejected; a parser without that feature keeps its default behaviour, because the
        // exception is ignored.
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // the parser does not support this feature
        }
        DocumentBuilder builder;

        Document document = null;
        try {
            builder = factory.newDocumentBuilder();

            document = builder.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when building the parser or parsing fails; callers must handle that.
        return document;
    }

    /**
     * Event codes used by both point checks: -2 pen up, -1 pen down, 0 coordinate.
     */
    public static int event_up = -2;
    public static int event_down = -1;
    public static int event_coord = 0;

    /**
     * Armed after each accepted point in checkExceptionPointNew and disarmed after a rejected
     * jump; a pen-down event does not reset it, so the check carries over from one stroke to the
     * next.
     */
    static boolean m_bfMaxDistanceCheck = false;
    static int m_iX = 0;
    static int m_iY = 0;
    static int MAX_VALUE_DISTANCE = 350;

    /*  Event:
    -2	Trigger Key Up
    -1	Trigger Key Down
    0	Trigger Coord
    */
    public static synchronized boolean checkExceptionPointNew(int event, int x, int y) {
        // The first point after a pen-down is recorded as the reference and rejected; each later
        // point, up events included, is rejected if the check is armed and it lies more than
        // MAX_VALUE_DISTANCE from the reference on either axis; pen-down events return true.
        if (event == event_down) {
            isFirst = true;
        } else {
            if (isFirst) {
                m_iX = x;
                m_iY = y;
                Log.d("ContentValues", "checkExceptionPoint: " + event + ",x: " + x + ",y: " + y);
                isFirst = false;
                return false;
            }

            if (m_bfMaxDistanceCheck) {
                // With reference (100,100), point (500,120) differs by 400 > 350 in x and is
                // rejected; the reference stays unchanged but the check is disarmed, so the next
                // point is accepted whatever its distance and becomes the new reference.
                if (Math.abs(m_iX - x) > MAX_VALUE_DISTANCE || Math.abs(m_iY - y) > MAX_VALUE_DISTANCE) {
                    m_bfMaxDistanceCheck = false;
                    return false;
                }
            }

            m_iX = x;
            m_iY = y;
            m_bfMaxDistanceCheck = true;
        }
        return true;
    }

    /**
     * Applies only the first-point rule: the first point after a pen-down is recorded and
     * rejected, and every other event passes. It writes the same shared reference position that
     * checkExceptionPointNew uses.
     */
    public static synchronized boolean checkExceptionPoint(int event, int x, int y) {
        if (event == event_down) {
            isFirst = true;
        } else {
            if (isFirst) {
                m_iX = x;
                m_iY = y;
                Log.d("ContentValues", "checkExceptionPoint: " + event + ",x: " + x + ",y: " + y);
                isFirst = false;
                return false;
            }
        }
        return true;
    }
}
