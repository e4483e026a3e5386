/*
 * Pulls one attribute's value out of an X.500 principal by scanning its RFC 2253 string by hand.
 * The constructor captures the string once. findValue resets the cursor, then alternates readType
 * and readValue over the attributes, stepping over one separator each round. readValue undoes
 * quoting, backslash escapes and hex-escaped UTF-8 bytes, and drops trailing unescaped spaces.
 * readType, readValue and skipSpaces all move the same pos field, so calls on one instance must
 * not overlap.
 */
package com.belvidex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.security.auth.x500.X500Principal;

/**
 * 从X500Principal的RFC 2253名称中取出指定属性的值（HostnameVerifierImpl用来读取证书主题的cn）
 */
public final class PrincipalNameParser {
    private final String dn;
    /**
     * Cursor into dn, shared by every reader method; readValue leaves it on the separator that
     * ended the value.
     */
    private int pos;

    public PrincipalNameParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /**
     * 返回第一个（RFC 2253顺序中最具体的）类型为attributeType的属性值，类型不区分大小写；
     * 转义和引号已还原。没有该属性时返回null。
     */
    public String findValue(String attributeType) {
        // Reset so that each lookup scans from the first attribute, even after an earlier call on
        // the same instance.
        pos = 0;
        while (pos < dn.length()) {
            String type = readType();
            if (type == null) {
                return null;
            }
            String value = readValue();
            // The value is read before the type is compared, so pos lands on the separator whether
            // or not this attribute matches; for "OU=u,CN=first,CN=second", looking up "cn"
            // returns "first".
            if (type.equalsIgnoreCase(attributeType)) {
                return value;
            }
            // 跳过分隔符 , ; +
            pos++;
        }
        return null;
    }

    /**
     * 读取"="之前的属性类型，并跳过"="；找不到"="时返回null
     */
    private String readType() {
        int equalsIndex = dn.indexOf('=', pos);
        if (equalsIndex < 0) {
            return null;
        }
        // The type runs from the cursor to the next '=' with spaces trimmed, so " CN" still
        // compares equal to "cn".
        String type = dn.substring(pos, equalsIndex).trim();
        pos = equalsIndex + 1;
        return type;
    }

    /**
     * 读取属性值直到未转义的 , ; + 或名称结尾，停在分隔符上
     */
    private String readValue() {
        StringBuilder value = new StringBuilder();
        // \XX 转义的字节先收集起来，按UTF-8解码后再接到值上
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // 值中最后一个有效字符之后的长度：末尾未转义的空格不属于值
        int end = 0;
        boolean quoted = false;

        skipSpaces();
        if (pos < dn.length() && dn.charAt(pos) == '"') {
            quoted = true;
            pos++;
        }

        while (pos < dn.length()) {
            char c = dn.charAt(pos);
            // Only a backslash followed by two hex digits is a byte escape; "\C3\A9" writes two
            // bytes, and flushBytes later decodes them together as "é".
            if (c == '\\' && pos + 2 < dn.length() && isHex(dn.charAt(pos + 1)) && isHex(dn.charAt(pos + 2))) {
                bytes.write(Integer.parseInt(dn.substring(pos + 1, pos + 3), 16));
                pos += 3;
                continue;
            }
            // Any character other than a hex escape ends a byte run, so pending bytes are decoded
            // before that character is appended and the original order is kept.
            end = flushBytes(bytes, value, end);
            if (quoted) {
                if (c == '"') {
                    // 引号结束，之后到分隔符之间只有空格
                    quoted = false;
                    // Everything inside the quotes counts as content, spaces included, so end
                    // moves to the full length at the closing quote.
                    end = value.length();
                    pos++;
                    skipSpaces();
                    continue;
                }
            } else if (c == ',' || c == ';' || c == '+') {
                // An unquoted separator ends the value and is left for findValue to skip; inside
                // quotes, separators are plain characters, so "\"a,b\"" gives "a,b".
                break;
            }
            if (c == '\\' && pos + 1 < dn.length()) {
                // \, \+ \" \\ \< \> \; \= 以及 \空格、\# 都表示该字符本身
                value.append(dn.charAt(pos + 1));
                // An escaped character counts as content, so an escaped trailing space survives
                // the cut at the end: "\ a\ " gives " a ".
                end = value.length();
                pos += 2;
                continue;
            }
            value.append(c);
            // An unquoted space is appended but does not move end, so it is kept only if a later
            // counted character follows it.
            if (c != ' ' || quoted) {
                end = value.length();
            }
            pos++;
        }
        // Decodes bytes still pending when the name ends on a hex escape, as in "CN=a\01".
        end = flushBytes(bytes, value, end);
        // Cuts off the trailing unescaped spaces that were appended after the last counted
        // character.
        value.setLength(end);
        return value.toString();
    }

    private void skipSpaces() {
        while (pos < dn.length() && dn.charAt(pos) == ' ') {
            pos++;
        }
    }

    /**
     * 把收集的字节按UTF-8解码接到值上，返回新的有效长度
     */
    private int flushBytes(ByteArrayOutputStream bytes, StringBuilder value, int end) {
        if (bytes.size() == 0) {
            return end;
        }
        // The whole run is decoded as a single string, so a multi-byte UTF-8 character split over
        // several escapes comes out as one character.
        value.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        bytes.reset();
        // Decoded bytes count as content, so end moves to the new length.
        return value.length();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
