/*
 * Lets okhttp negotiate ALPN on TLS sockets through two reflected methods passed in by the caller.
 * One writes the protocol names into the socket's SSL parameters before the handshake. The other
 * reads back the protocol the handshake picked.
 */
package http;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Jdk9Platform extends Platform {
    /**
     * Invoked on an SSLParameters with a String[] of protocol names.
     */
    public final Method setProtocolMethod;
    /**
     * Invoked on the SSLSocket itself and cast to String.
     */
    public final Method getProtocolMethod;


    public Jdk9Platform(Method setProtocolMethod, Method getProtocolMethod) {
        this.setProtocolMethod = setProtocolMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        try {
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            List<String> names = Platform.alpnProtocolNames(protocols);
            // The names are wrapped in an Object[] so that the String[] reaches invoke as the
            // single argument instead of being spread as varargs.
            this.setProtocolMethod.invoke(sslParameters,
                    new Object[]{names.toArray(new String[names.size()])});
            // The setter only changed the parameters object, so it is set back onto the socket to
            // take effect.
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String protocol = (String) this.getProtocolMethod.invoke(sslSocket);
            // Both a null and an empty name mean no protocol was chosen, which is reported to
            // okhttp as null.
            return protocol != null && !protocol.equals("") ? protocol : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }
}
