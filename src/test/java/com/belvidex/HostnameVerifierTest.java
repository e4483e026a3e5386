package com.belvidex;

import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HostnameVerifierImpl against certificates made for the test (src/test/resources/certs). */
public class HostnameVerifierTest {

    private static final HostnameVerifierImpl V = HostnameVerifierImpl.INSTANCE;

    private static X509Certificate cert(String name) throws Exception {
        try (InputStream in = HostnameVerifierTest.class.getResourceAsStream("/certs/" + name + ".pem")) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** A session whose peer is the certificate, or unverified when it is null. */
    private static SSLSession session(final X509Certificate peer) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    if (peer == null) {
                        throw new SSLPeerUnverifiedException("no peer");
                    }
                    return method.getName().equals("getPeerCertificates") ? new Certificate[]{peer} : null;
                });
    }

    @Test
    public void dnsNamesWithAndWithoutWildcard() throws Exception {
        X509Certificate dns = cert("dns");
        assertTrue(V.verify("www.example.com", session(dns)));
        assertTrue(V.verifyHostname("WWW.Example.COM", dns));
        assertTrue(V.verifyHostname("shop.example.net", dns));
        assertFalse(V.verifyHostname("a.shop.example.net", dns));
        assertFalse(V.verifyHostname("mail.example.com", dns));
        assertFalse(V.verify("other.example.org", session(dns)));    // CN 不参与: 证书有DNS名称
        assertFalse(V.verify("www.example.com", session(null)));
    }

    @Test
    public void ipAddressesOnlyAgainstIpNames() throws Exception {
        X509Certificate ip = cert("ip");
        assertTrue(V.verify("192.0.2.7", session(ip)));
        // 按文字比较: 证书提供者把 IPv6 名称写成 2001:db8::1 (Conscrypt) 或完整形式 (SUN)
        assertTrue(V.verifyHostname("2001:db8::1", ip) || V.verifyHostname("2001:db8:0:0:0:0:0:1", ip));
        assertFalse(V.verifyHostname("2001:db8::2", ip));
        assertFalse(V.verifyHostname("192.0.2.8", ip));
        assertFalse(V.verifyHostname("10.0.0.1", ip));    // 主题的CN不算
    }

    @Test
    public void cnOnlyWhenThereAreNoDnsNames() throws Exception {
        assertTrue(V.verifyHostname("host.example.com", cert("cn")));
        assertFalse(V.verifyHostname("other.example.com", cert("cn")));
        X509Certificate escaped = cert("cnescaped");
        assertTrue(V.verify("host.example.com", session(escaped)));
        assertFalse(V.verifyHostname("outer.example.com", escaped));
        X509Certificate mismatch = cert("cnonly_mismatch");
        assertFalse(V.verifyHostname("cn.example.com", mismatch));
        assertTrue(V.verifyHostname("www.example.com", mismatch));
    }

    @Test
    public void wildcardRules() {
        assertTrue(V.matchesWildcard("foo.a.com", "*.a.com"));
        assertTrue(V.matchesWildcard("foo.a.com", "f*.a.com"));
        assertTrue(V.matchesWildcard("a.com", "*.a.com"));           // 代码的规定: *. 也匹配 a.com 本身
        assertFalse(V.matchesWildcard("foo.x.a.com", "*.a.com"));    // 不跨越点
        assertFalse(V.matchesWildcard("foo.x.a.com", "f*.a.com"));
        assertFalse(V.matchesWildcard("www.a.com", "www.*.com"));    // 只在第一段
        assertFalse(V.matchesWildcard("x.y.a.com", "*.*.a.com"));
        assertFalse(V.matchesWildcard("foo", "*"));                  // 模式中没有点
        assertFalse(V.matchesWildcard("bar.a.com", "f*.a.com"));
        assertTrue(V.matchesWildcard("foo.a.com", "*.A.COM"));       // 模式不区分大小写
        assertFalse(V.matchesWildcard("foo.A.com", "*.a.com"));      // 主机名须由调用者转成小写
        assertFalse(V.matchesWildcard("", "*.a.com"));
        assertFalse(V.matchesWildcard("a.com", null));
    }

    private static String cn(String name) {
        return new PrincipalNameParser(new X500Principal(name)).findValue("cn");
    }

    @Test
    public void principalNameParserEscapesQuotingAndOrder() {
        assertEquals("a,b+c\\d", cn("CN=a\\,b\\+c\\\\d"));
        assertEquals("a;b", cn("CN=a\\;b, O=x"));
        assertEquals("a\u0001b", cn("CN=a\\01b"));
        assertEquals(" a ", cn("CN=\\ a\\ "));
        assertEquals("été", cn("CN=\\C3\\A9t\\C3\\A9"));
        assertEquals("a,b", cn("CN=\"a,b\"+OU=x, O=y"));
        assertEquals("first", cn("OU=u,CN=first,CN=second"));
        assertEquals("c", cn("OU=a\\+b+CN=c"));
        assertEquals("x=y", new PrincipalNameParser(new X500Principal("CN=c, O=x\\=y")).findValue("o"));
        assertNull(cn("O=Acme, OU=cn"));
    }
}
