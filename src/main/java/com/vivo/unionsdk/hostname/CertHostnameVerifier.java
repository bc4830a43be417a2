/*
 * Decides whether a TLS peer's leaf certificate covers a host name, using only the certificate's
 * subject alternative names. verify takes the first peer certificate from the session and passes
 * it to verifyHost. verifyHost sends hosts that match the compiled pattern to an exact,
 * case-insensitive comparison with iPAddress entries, and all other hosts to wildcard-aware
 * matching against dNSName entries. If the peer certificates cannot be read or the names cannot be
 * parsed, the result is false or an empty list, not an exception. The strictWildcards flag is
 * fixed at construction and adds one more wildcard rule.
 */
package com.vivo.unionsdk.hostname;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once and shared; isWellFormedHost uses matches(), so the whole host string must fit
     * the pattern, not just a part of it.
     */
    private static final Pattern hostPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 199));
    /**
     * When true, a wildcard pattern is rejected unless the part between its first two characters
     * and its last character contains a '.'.
     */
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    public static boolean isWellFormedHost(String host) {
        return hostPattern.matcher(host).matches();
    }

    // Subject alternative name type 7 is iPAddress.
    private boolean matchIpAddress(String host, X509Certificate cert) {
        // A certificate with no alternative names, or one that fails to parse, gives an empty
        // list, so the loop is skipped and the result is false.
        List<String> altNames = getSubjectAltNames(cert, 7);
        int altNamesSize = altNames.size();
        for (int i = 0; i < altNamesSize; i++) {
            if (host.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHost(String host, X509Certificate cert) {
        return isWellFormedHost(host) ? matchIpAddress(host, cert) : matchDnsName(host, cert);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        try {
            // Element 0 of getPeerCertificates is the peer's own certificate; any intermediates
            // follow it.
            Certificate certificate = session.getPeerCertificates()[0];
            return verifyHost(host, (X509Certificate) certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    // Subject alternative name type 2 is dNSName.
    private boolean matchDnsName(String hostName, X509Certificate cert) {
        // Non-ASCII names are rejected before lowercasing, so only ASCII forms can match.
        if (!isAscii(hostName)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale; for example, the Turkish
        // locale would map 'I' to a dotless i.
        String hostName2 = hostName.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(cert, 2);
        int altNamesSize = altNames.size();
        for (int i = 0; i < altNamesSize; i++) {
            if (matchHostPattern(hostName2, altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> getSubjectAltNames(X509Certificate cert, int type) {
        List<String> result = new ArrayList<>();
        try {
            // Each entry is a list of the form [Integer type, value]; for the types requested here
            // (2 and 7), the value is a String. Entries that are malformed, null or of another
            // type are skipped.
            Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> altName : subjectAltNames) {
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altNameData = (String) altName.get(1);
                        if (altNameData != null) {
                            result.add(altNameData);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    // Compares a host name with a certificate name that may hold a single leading wildcard label.
    private boolean matchHostPattern(String hostName, String pattern) {
        // Null or empty hosts are rejected, as are hosts that start or end with the decoded
        // strings.
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(StringDecoder.decode(new byte[]{}, 124)) || hostName.endsWith(StringDecoder2.decryptString(new byte[]{}, 1))) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(StringDecoder2.decryptString(new byte[]{}, 145)) || pattern.endsWith(StringDecoder.decode(new byte[]{}, 221))) {
            return false;
        }
        // Both host and pattern get a trailing '.' unless they already end with the decoded
        // suffix, so the two forms are compared in the same terminated shape.
        if (!hostName.endsWith(StringDecoder.decode(new byte[]{}, 93))) {
            hostName = hostName + '.';
        }
        if (!pattern.endsWith(StringDecoder2.decryptString(new byte[]{}, 209))) {
            pattern = pattern + '.';
        }
        if (!isAscii(pattern)) {
            return false;
        }
        String pattern2 = pattern.toLowerCase(Locale.US);
        // A pattern without the decoded marker has no wildcard and needs an exact match with the
        // lowercased host.
        if (!pattern2.contains(StringDecoder.decode(new byte[]{}, 200))) {
            return hostName.equals(pattern2);
        }
        // A wildcard pattern must start with the decoded prefix, and it may not have a '*' at any
        // index after 0, so at most one leading wildcard is allowed.
        if (!pattern2.startsWith(StringDecoder2.decryptString(new byte[]{}, 58)) || pattern2.indexOf(42, 1) != -1) {
            return false;
        }
        if (hostName.length() < pattern2.length()) {
            return false;
        }
        // This one decoded pattern is refused outright, even though it passed the earlier checks.
        if (StringDecoder.decode(new byte[]{}, 227).equals(pattern2)) {
            return false;
        }
        if (this.strictWildcards && pattern2.substring(2, pattern2.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // Drops only the first character of the pattern; the host must end with everything after
        // it.
        String suffix = pattern2.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }
        // The wildcard must not span more than one label.
        int suffixStartIndexInHostName = hostName.length() - suffix.length();
        // Example with suffix ".example.com." (13 chars): host "ab.example.com." gives start 2,
        // and lastIndexOf('.', 1) is -1, so it matches; host "a.b.example.com." gives start 3, and
        // a '.' is found at index 1, so it fails.
        return suffixStartIndexInHostName <= 0 || hostName.lastIndexOf(46, suffixStartIndexInHostName - 1) == -1;
    }

    /**
     * Returns false for null and for any character that is a space, a control character or 127 and
     * above; an empty string returns true.
     */
    public static boolean isAscii(String hostName) {
        if (hostName == null) {
            return false;
        }
        for (char c : hostName.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
