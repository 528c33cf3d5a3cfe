package k7;

import d7.x_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class b_2 extends d_2 {
    public final Method c;
    public final Method d;


    public b_2(Method c, Method d) {
        this.c = c;
        this.d = d;
    }

    @Override
    public final void d(SSLSocket sslSocket, String hostname, List<x_2> protocols) {
        try {
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            List<String> names = d_2.b(protocols);
            this.c.invoke(sslParameters,
                    new Object[]{names.toArray(new String[names.size()])});
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are treated as impossible, so they surface as AssertionError.
            throw new AssertionError();
        }
    }

    @Override
    public final String f(SSLSocket sslSocket) {
        try {
            String protocol = (String) this.d.invoke(sslSocket);
            return protocol != null && !protocol.equals("") ? protocol : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }
}
