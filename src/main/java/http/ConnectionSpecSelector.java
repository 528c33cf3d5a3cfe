/*
 * Picks which ConnectionSpec to try on a TLS socket. It keeps a cursor so that repeated calls on
 * the same selector move through the list in order. Each call returns the first compatible spec at
 * or after nextModeIndex and moves the cursor past it. It also records in fallbackSupported
 * whether a later compatible spec remains, and applies the chosen spec to the socket.
 */
package http;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    public int nextModeIndex = 0;
    public boolean fallbackSupported;
    /**
     * Never assigned in this class; it is only read for the error message and the apply call.
     */
    public boolean isFallback;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public final ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        ConnectionSpec c = null;
        int i = this.nextModeIndex;
        int size = this.connectionSpecs.size();

        // Example: with specs [A, B, C] where only A and C match the socket, the first call
        // returns A and sets the cursor to 1. The second returns C and sets it to 3. A third finds
        // nothing and throws.
        for (int j = i; j < size; ++j) {
            ConnectionSpec tmp = connectionSpecs.get(j);
            if (tmp.isCompatible(sslSocket)) {
                c = tmp;
                this.nextModeIndex = j + 1;
                break;
            }
        }
        if (c == null) {
            // The message includes the fallback flag, every configured spec and the protocols the
            // socket has enabled.
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" +
                            this.isFallback + ", modes=" +
                            this.connectionSpecs +
                            ", supported protocols=" +
                            Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // The specs after the chosen one are scanned again for any compatible entry. In the
        // example, fallbackSupported is true after choosing A and false after choosing C.
        boolean fallbackPossible = false;
        for (int k = this.nextModeIndex; k < this.connectionSpecs.size(); ++k) {
            if (this.connectionSpecs.get(k).isCompatible(sslSocket)) {
                fallbackPossible = true;
                break;
            }
        }
        this.fallbackSupported = fallbackPossible;

        // The socket gets the spec's lists intersected with what it has enabled (TLS_FALLBACK_SCSV
        // appended on a fallback attempt), but the method returns the unmodified spec c.
        Internal.instance.apply(c, sslSocket, this.isFallback);
        return c;
    }


}
