/*
 * Checks that a TLS peer's certificate was issued for the host being connected to. verify takes
 * the first peer certificate from the session and hands it to verifyHostname, which uses IP
 * matching when the host looks like an IP literal and DNS-name matching otherwise. An IP host must
 * equal an IP-type subject alternative name, ignoring case. Any other host is lowercased and tried
 * against each DNS-type alternative name through matchesWildcard, and the subject CN is consulted
 * only when the certificate has no DNS names. The class keeps no state, so the single INSTANCE can
 * be shared.
 */
package com.belvidex;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * 此类实现了javax.net.ssl.HostnameVerifier类verify方法
 */
public final class HostnameVerifierImpl implements HostnameVerifier {
    public static final HostnameVerifierImpl INSTANCE = new HostnameVerifierImpl();

    private static final Pattern ipPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private HostnameVerifierImpl() { }

    @Override
    public boolean verify(String host, SSLSession session) {
        boolean verified = false;
        try {
            // Only the first peer certificate is checked. getPeerCertificates throws
            // SSLPeerUnverifiedException, a subclass of SSLException, for an unverified peer, and
            // that ends in false.
            verified = this.verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
        return verified;
    }

    /**
     * 根据主机名是否为IP地址选择校验方式
     */
    public boolean verifyHostname(String host, X509Certificate certificate) {
        return isIpAddress(host)
                ? this.matchesIpSan(host, certificate)
                : this.matchesDnsName(host, certificate);
    }

    /**
     * 检查主机名是否为IP地址
     */
    static boolean isIpAddress(String host) {
        return ipPattern.matcher(host).matches();
    }

    /**
     * 主机名是IP地址时调用，检查该IP是否包含在证书的IP类型(7)备用名称中
     */
    private boolean matchesIpSan(String ip, X509Certificate certificate) {
        // Type 7 is iPAddress in the X.509 GeneralName numbering, and the comparison is on the
        // text form, so both strings must be written the same way.
        for (String altName : this.getSubjectAltNames(certificate, 7)) {
            if (ip.equalsIgnoreCase(altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否匹配dns名称；证书没有DNS类型(2)备用名称时改用主题中的cn
     */
    private boolean matchesDnsName(String hostname, X509Certificate certificate) {
        // Locale.US keeps lowercasing independent of the device locale; matchesWildcard lowercases
        // the certificate side the same way.
        String lowerHostname = hostname.toLowerCase(Locale.US);
        boolean hasDns = false;

        for (String altName : this.getSubjectAltNames(certificate, 2)) {
            hasDns = true;
            if (this.matchesWildcard(lowerHostname, altName)) {
                return true;
            }
        }

        // The CN is used only when no DNS name exists at all; if DNS names exist but none match,
        // the CN is ignored and the host fails.
        if (!hasDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            String cn = new PrincipalNameParser(principal).findValue("cn");
            if (cn != null) {
                return this.matchesWildcard(lowerHostname, cn);
            }
        }
        return false;
    }

    /**
     * 获取证书中指定类型的使用者备用名称集合
     */
    private List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            // Returns null when the certificate has no such extension. Otherwise each entry is a
            // List holding the Integer type first and the value second, which is a String for
            // types 2 and 7.
            Collection<?> coll = certificate.getSubjectAlternativeNames();
            if (coll == null) {
                return Collections.emptyList();
            } else {
                Iterator<?> it = coll.iterator();
                // The inner loops skip null entries and entries with fewer than two elements;
                // running out of entries returns what was collected.
                while (true) {
                    List<?> list;
                    do {
                        do {
                            if (!it.hasNext()) {
                                return result;
                            }

                            list = (List) it.next();
                        } while (list == null);
                    } while (list.size() < 2);

                    Integer altNameType = (Integer) list.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String) list.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
        } catch (CertificateParsingException e) {
            // A parse failure counts as having no names, so in DNS matching the CN fallback then
            // applies.
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 匹配主机名与证书中的名称，支持*通配符
     */
    public boolean matchesWildcard(String hostname, String pattern) {
        // A null or empty host or pattern never matches.
        if (hostname != null && hostname.length() != 0 && pattern != null && pattern.length() != 0) {
            String lowerPattern = pattern.toLowerCase(Locale.US);
            if (!lowerPattern.contains("*")) {
                return hostname.equals(lowerPattern);
            } else if (lowerPattern.startsWith("*.") && hostname.length() == lowerPattern.length() - 2
                    && hostname.regionMatches(0, lowerPattern, 2, lowerPattern.length() - 2)) {
                // A leading "*." also accepts the bare parent domain: for "*.a.com" (7 chars) the
                // host "a.com" is 5 chars, which is 7 - 2, and it equals the pattern from index 2.
                return true;
            } else {
                int firstWildcardIndex = lowerPattern.indexOf('*');
                // The wildcard must sit in the first label. A pattern with no dot gives -1 here
                // and is always rejected.
                if (firstWildcardIndex > lowerPattern.indexOf('.')) {
                    return false;
                } else if (!hostname.regionMatches(0, lowerPattern, 0, firstWildcardIndex)) {
                    return false;
                } else {
                    int suffixLength = lowerPattern.length() - (firstWildcardIndex + 1);
                    int suffixStart = hostname.length() - suffixLength;
                    if (hostname.indexOf('.', firstWildcardIndex) < suffixStart) {
                        return false;
                    } else {
                        return hostname.regionMatches(suffixStart, lowerPattern, firstWildcardIndex + 1, suffixLength);
                    }
                }
            }
        } else {
            return false;
        }
    }
}
