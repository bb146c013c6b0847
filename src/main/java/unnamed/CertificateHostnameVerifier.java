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

/**
 * Matches a hostname against the certificate's subject alternative names only. The common name is
 * never consulted.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Type 7 (iPAddress) entries come first, then type 2 (dNSName).
     */
    public static ArrayList getSubjectAltNames(X509Certificate x509Certificate) {
        List<String> list = getSubjectAltNamesOfType(x509Certificate, 7);
        List<String> list2 = getSubjectAltNamesOfType(x509Certificate, 2);
        ArrayList arrayList = new ArrayList(list2.size() + list.size());
        arrayList.addAll(list);
        arrayList.addAll(list2);
        return arrayList;
    }

    /**
     * Each entry is a [Integer type, value] pair. A missing or unparsable extension yields an
     * empty list.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate, int i) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null) {
                        int intValue = num.intValue();
                        if (intValue == i) {
                            String str = (String) list.get(1);
                            if (str != null) {
                                arrayList.add(str);
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String str, X509Certificate x509Certificate) {
        List<String> subjectAltNamesOfType;
        int i;
        // IP literals match only iPAddress entries, ignoring case so IPv6 hex digits compare
        // equal.
        if (Util.verifyAsIpAddress(str)) {
            subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
            for (String altName : subjectAltNamesOfType) {
                if (str.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        for (String str3 : getSubjectAltNamesOfType(x509Certificate, 2)) {
            // Empty names, a leading dot or a trailing ".." on either side never match.
            if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && str3 != null && str3.length() != 0 && !str3.startsWith(".") && !str3.endsWith("..")) {
                // Both sides get a trailing dot so "a.com" and "a.com." compare equal.
                if (!lowerCase.endsWith(".")) {
                    lowerCase = lowerCase + '.';
                }
                if (!str3.endsWith(".")) {
                    str3 = str3 + '.';
                }
                String lowerCase2 = str3.toLowerCase(Locale.US);
                if (!lowerCase2.contains("*")) {
                    i = lowerCase.equals(lowerCase2) ? 1 : 0;
                } else if (!lowerCase2.startsWith("*.") || lowerCase2.indexOf(42, 1) != -1 || lowerCase.length() < lowerCase2.length() || "*.".equals(lowerCase2)) {
                    i = 0;
                } else {
                    String substring = lowerCase2.substring(1);
                    if (!lowerCase.endsWith(substring)) {
                        i = 0;
                    } else {
                        int length = lowerCase.length() - substring.length();
                        if (length > 0) {
                            // the wildcard may only stand for a single label
                            int lastIndexOf = lowerCase.lastIndexOf(46, length - 1);
                            i = lastIndexOf != -1 ? 0 : 1;
                        } else {
                            i = 1;
                        }
                    }
                }
                if (i != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        try {
            Certificate[] peerCertificates = sSLSession.getPeerCertificates();
            // The first peer certificate is checked. An SSLException while reading the peer
            // certificates yields false.
            X509Certificate x509Certificate = (X509Certificate) peerCertificates[0];
            return verifyHostname(str, x509Certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
