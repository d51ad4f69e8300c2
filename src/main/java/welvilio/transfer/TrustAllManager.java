package welvilio.transfer;

import java.security.cert.X509Certificate;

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
    public final void checkServerTrusted(X509Certificate[] cert, String authType) {
        client.log.debug("trustAllHostscheckServerTrusted");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
    
    private ConfigClient client;

}
