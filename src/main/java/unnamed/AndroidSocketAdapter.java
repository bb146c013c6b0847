/*
 * Configures TLS sockets through Android's SSLSockets and SSLParameters APIs and reads back the
 * ALPN protocol they negotiated. configureTlsSocket turns on session tickets where the socket
 * supports them, then sets the application protocols built from the given list;
 * getSelectedProtocol reports the result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@SuppressLint({"NewApi"})
public final class AndroidSocketAdapter extends AndroidPlatform {
    public AndroidSocketAdapter() {
        super(null, null, null, null);
    }

    @Override
    @SuppressLint({"NewApi"})
    @IgnoreJRERequirement
    public final void configureTlsSocket(SSLSocket sslSocket, String hostname, List<Protocol> list) {
        try {
            if (SSLSockets.isSupportedSocket(sslSocket)) {
                SSLSockets.setUseSessionTickets(sslSocket, true);
            }
            // The edited parameters take effect only when they are written back with
            // setSSLParameters below.
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            List<String> protocolNames = ProtocolUtils.alpnProtocolNames(list);
            sslParameters.setApplicationProtocols((String[]) protocolNames.toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the platform is rethrown as an IOException, even
            // though the method does not declare it.
            throw sneakyThrow(new IOException("Android internal error", e));
        }
    }

    @Override
    @IgnoreJRERequirement
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // An empty string and null both mean no protocol was chosen, and both are reported as
        // null.
        return (applicationProtocol == null || applicationProtocol.isEmpty()) ? null : applicationProtocol;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
