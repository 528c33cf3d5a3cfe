package g7;

import d7.CipherSuite;
import d7.ConnectionSpec;
import e7.Util;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Picks the next compatible connection spec for each TLS attempt. One instance keeps its position
 * across retries.
 */
public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    public int nextModeIndex = 0;
    public boolean fallbackSupported;
    public boolean isFallback;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * The search starts at nextModeIndex, so each call only tries specs after the one last chosen.
     * It throws UnknownServiceException when none fits the socket.
     */
    public final ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec c = null;
        int i = this.nextModeIndex;
        int size = this.connectionSpecs.size();

        for (int j = i; j < size; ++j) {
            ConnectionSpec tmp = connectionSpecs.get(j);
            if (tmp.isCompatible(sslSocket)) {
                c = tmp;
                this.nextModeIndex = j + 1;
                break;
            }
        }
        if (c == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" +
                            this.isFallback + ", modes=" +
                            this.connectionSpecs +
                            ", supported protocols=" +
                            Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // fallbackSupported records whether a later spec is still compatible, which is what would
        // allow another attempt.
        boolean fallbackPossible = false;
        for (int k = this.nextModeIndex; k < this.connectionSpecs.size(); ++k) {
            if (this.connectionSpecs.get(k).isCompatible(sslSocket)) {
                fallbackPossible = true;
                break;
            }
        }
        this.fallbackSupported = fallbackPossible;

        // A null list in the spec keeps everything the socket has enabled. Otherwise only the
        // intersection with the spec's list is used.
        String[] cipherSuites = c.cipherSuites != null
                ? Util.intersect(CipherSuite.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(), c.cipherSuites)
                : sslSocket.getEnabledCipherSuites();
        String[] tlsVersions = c.tlsVersions != null
                ? Util.intersect(Util.NATURAL_ORDER, sslSocket.getEnabledProtocols(), c.tlsVersions)
                : sslSocket.getEnabledProtocols();
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        Comparator<String> order = CipherSuite.ORDER_BY_NAME;
        // TLS_FALLBACK_SCSV is appended last, only on a fallback attempt and only if the socket
        // supports it. The spelling from the supported list is reused.
        int fallbackIndex = -1;
        for (int k = 0; k < supportedCipherSuites.length; ++k) {
            if (order.compare(supportedCipherSuites[k], "TLS_FALLBACK_SCSV") == 0) {
                fallbackIndex = k;
                break;
            }
        }
        // 回退连接时附加 TLS_FALLBACK_SCSV
        if (this.isFallback && fallbackIndex != -1) {
            String fallbackScsv = supportedCipherSuites[fallbackIndex];
            String[] extended = new String[cipherSuites.length + 1];
            System.arraycopy(cipherSuites, 0, extended, 0, cipherSuites.length);
            extended[extended.length - 1] = fallbackScsv;
            cipherSuites = extended;
        }
        // The socket gets the intersected lists, but the method returns the unmodified spec c.
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(c);
        builder.cipherSuites(cipherSuites);
        builder.tlsVersions(tlsVersions);
        ConnectionSpec applied = new ConnectionSpec(builder);
        if (applied.tlsVersions != null) {
            sslSocket.setEnabledProtocols(applied.tlsVersions);
        }
        if (applied.cipherSuites != null) {
            sslSocket.setEnabledCipherSuites(applied.cipherSuites);
        }
        return c;
    }


}
