/*
 * Decides whether a TLS peer's leaf certificate covers a requested hostname by looking at the
 * certificate's subject alternative names. verify takes the first peer certificate and passes it
 * to verifyHostname. verifyHostname checks IP-address entries (type 7) for IP literals and DNS
 * entries (type 2) for every other name, reading both through getSubjectAltNamesOfType. DNS names
 * are compared case-insensitively after both sides get a trailing dot. A pattern may hold one
 * leftmost wildcard, which stands for exactly one label.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Returns the IP-address entries first, then the DNS entries, in one list sized to hold both.
     */
    public static ArrayList getSubjectAltNames(X509Certificate x509Certificate) {
        List<String> ipAddresses = getSubjectAltNamesOfType(x509Certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(x509Certificate, 2);
        ArrayList names = new ArrayList(dnsNames.size() + ipAddresses.size());
        names.addAll(ipAddresses);
        names.addAll(dnsNames);
        return names;
    }

    /**
     * Keeps the string value of each entry whose first element equals type. Entries with fewer
     * than two elements or with null parts are skipped. A certificate with no alternative names,
     * or one that fails to parse, yields an empty list.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate, int type) {
        ArrayList<String> names = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null) {
                        if (entryType.intValue() == type) {
                            String name = (String) entry.get(1);
                            if (name != null) {
                                names.add(name);
                            }
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String hostname, X509Certificate x509Certificate) {
        List<String> subjectAltNamesOfType;
        int matches;
        // An IP literal matches only an identical IP-address entry; DNS entries and wildcards are
        // never consulted for it.
        if (Util.verifyAsIpAddress(hostname)) {
            subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
            for (String altName : subjectAltNamesOfType) {
                if (hostname.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
            return false;
        }
        String lowerCase = hostname.toLowerCase(Locale.US);
        for (String pattern : getSubjectAltNamesOfType(x509Certificate, 2)) {
            // Empty names, names starting with a dot and names ending in two dots are ignored on
            // either side. If the hostname itself fails these checks, every pattern is skipped and
            // the result is false.
            if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                // The trailing dot makes "example.com" and "example.com." compare equal; lowerCase
                // keeps the dot for later patterns.
                if (!lowerCase.endsWith(".")) {
                    lowerCase = lowerCase + '.';
                }
                if (!pattern.endsWith(".")) {
                    pattern = pattern + '.';
                }
                String lowerPattern = pattern.toLowerCase(Locale.US);
                if (!lowerPattern.contains("*")) {
                    matches = lowerCase.equals(lowerPattern) ? 1 : 0;
                } else if (!lowerPattern.startsWith("*.") || lowerPattern.indexOf('*', 1) != -1 || lowerCase.length() < lowerPattern.length() || "*.".equals(lowerPattern)) {
                    matches = 0;
                } else {
                    String suffix = lowerPattern.substring(1);
                    if (!lowerCase.endsWith(suffix)) {
                        matches = 0;
                    } else {
                        int prefixLength = lowerCase.length() - suffix.length();
                        if (prefixLength > 0) {
                            // the wildcard may only stand for a single label
                            int lastIndexOf = lowerCase.lastIndexOf('.', prefixLength - 1);
                            matches = lastIndexOf != -1 ? 0 : 1;
                        } else {
                            matches = 1;
                        }
                    }
                }
                if (matches != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            // Index 0 is the peer's own certificate. An SSLException, including the
            // unverified-peer case, makes the check fail.
            X509Certificate x509Certificate = (X509Certificate) peerCertificates[0];
            return verifyHostname(hostname, x509Certificate);

        } catch (SSLException e) {
            return false;
        }
    }
}
