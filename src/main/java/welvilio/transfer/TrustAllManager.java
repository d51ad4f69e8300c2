/*
 * An X509TrustManager that logs each check through the given ConfigClient's logger. Client chains
 * pass without any check. Server chains go to the platform's default trust manager, and no
 * accepted issuers are advertised.
 */
package welvilio.transfer;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    TrustAllManager(ConfigClient configClient) {
        client = configClient;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] cert, String authType) {
        client.log.debug("trustAllHostscheckClientTrusted");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        client.log.debug("trustAllHostscheckServerTrusted");
        TrustManagerFactory factory;
        try {
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates;
            // the first manager it returns then rejects an untrusted chain with
            // CertificateException.
            factory.init((KeyStore) null);
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(cert, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
    
    private ConfigClient client;

}
