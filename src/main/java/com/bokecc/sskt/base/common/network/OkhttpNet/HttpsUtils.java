/*
 * Builds a matched SSL socket factory and trust manager for HTTPS clients from optional inputs: a
 * custom X509TrustManager, a BKS client keystore with its password, and X.509 certificate streams.
 * Every public getSslSocketFactory overload forwards to getSslSocketFactoryBase. That method loads
 * key managers, builds trust managers from the certificates, picks one X509TrustManager by
 * priority, and initialises a TLS SSLContext with them. The result is an SSLParams holding the
 * socket factory and the chosen manager, so a caller can hand both to a client together. The two
 * static fields delegate every check to the platform's default trust manager and hostname
 * verifier.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each check fetches the platform default manager again through platformTrustManager, so
     * validation follows the device's installed CA set. A failure to obtain that manager surfaces
     * as a CertificateException from the check itself.
     */
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // getAcceptedIssuers cannot throw a checked exception, so a failure to load the
            // default manager yields an empty issuer array instead.
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };
    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier of HttpsURLConnection is read on every call, so a later change
            // to that default also changes what this verifier does.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Turns the checked errors of defaultTrustManager, and its null result when the platform
     * offers no X509TrustManager, into CertificateException. That is the only checked exception
     * the trust-manager methods may throw.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        X509TrustManager manager;
        try {
            manager = defaultTrustManager();
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        if (manager == null) {
            throw new CertificateException("No X509TrustManager available");
        }
        return manager;
    }

    public static SSLParams getSslSocketFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 778, new Class[0], SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        // Every input is null here, so the base method falls back to the system default trust
        // manager and builds no client key managers.
        return getSslSocketFactoryBase(null, null, null);
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trustManager}, null, changeQuickRedirect, true, 779, new Class[]{X509TrustManager.class}, SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        // The caller's trust manager takes priority, and no client keystore is loaded.
        return getSslSocketFactoryBase(trustManager, null, null);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{certificates}, null, changeQuickRedirect, true, 780, new Class[]{InputStream[].class}, SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        // Certificates only. For example, two streams become keystore aliases "0" and "1", and the
        // trust manager built from them is used.
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bksFile, password, certificates}, null, changeQuickRedirect, true, 781, new Class[]{InputStream.class, String.class, InputStream[].class}, SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        // Combines a client keystore with certificate-based trust. If bksFile or password is null,
        // the context is built without client key managers.
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bksFile, password, trustManager}, null, changeQuickRedirect, true, 782, new Class[]{InputStream.class, String.class, X509TrustManager.class}, SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        // The certificate varargs are left empty here, so prepareTrustManager returns null and the
        // given trust manager is used.
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }

    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trustManager, bksFile, password, certificates}, null, changeQuickRedirect, true, 783, new Class[]{X509TrustManager.class, InputStream.class, String.class, InputStream[].class}, SSLParams.class);
        if (proxy.isSupported) {
            return (SSLParams) proxy.result;
        }
        SSLParams sslParams = new SSLParams();
        try {
            // A bad keystore does not fail here, because prepareKeyManager prints the error and
            // returns null. Bad certificates, by contrast, end the call with an AssertionError
            // from prepareTrustManager.
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            X509TrustManager manager;
            if (trustManager != null) {
                //优先使用用户自定义的TrustManager
                manager = trustManager;
            } else if (trustManagers != null) {
                //然后使用由证书生成的TrustManager
                manager = chooseTrustManager(trustManagers);
            } else {
                //否则使用系统默认的TrustManager
                manager = defaultTrustManager();
            }
            // 创建TLS类型的SSLContext对象， that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 用上面得到的trustManagers初始化SSLContext，这样sslContext就会信任keyStore中的证书
            // third arg can be used to send one-time random numbers to the server, to increase security.
            sslContext.init(keyManagers, new TrustManager[]{manager}, null);
            // 通过sslContext获取SSLSocketFactory对象
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            // The same manager that initialised the context is returned, so the socket factory and
            // trust manager in SSLParams agree.
            sslParams.trustManager = manager;
        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are rethrown as AssertionError, an unchecked Error. Callers
            // therefore declare nothing, but a failure ends the call with an Error rather than a
            // return value.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return sslParams;
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's trusted CA
     * certificates. The first X509TrustManager it offers is returned, or null if there is none.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // 传入null时使用系统自带的受信任证书
        trustManagerFactory.init((KeyStore) null);
        return chooseTrustManager(trustManagerFactory.getTrustManagers());
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bksFile, password}, null, changeQuickRedirect, true, 784, new Class[]{InputStream.class, String.class}, KeyManager[].class);
        if (proxy.isSupported) {
            return (KeyManager[]) proxy.result;
        }
        try {
            // Both a stream and a password are required. Any load error, such as a wrong password,
            // a wrong format or no BKS provider, is printed and also yields null.
            if (bksFile == null || password == null) return null;
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            // The same password unlocks both the keystore and the private keys inside it.
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{certificates}, null, changeQuickRedirect, true, 785, new Class[]{InputStream[].class}, TrustManager[].class);
        if (proxy.isSupported) {
            return (TrustManager[]) proxy.result;
        }
        try {
            // A null or empty array returns null, which lets getSslSocketFactoryBase fall through
            // to the next trust source.
            if (certificates == null || certificates.length <= 0) return null;
            //证书工厂
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //密钥库相当于本地证书字典表
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory keystore that the loop below fills.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Each alias is the stream's position in the array, starting at "0", because index
                // is incremented after it is read.
                String certificateAlias = Integer.toString(index++);
                //将证书放入本地证书字典表中，所有可以使用本地证书里面的公钥对下发的证书进行验证
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed right after its certificate is parsed, and close errors
                // are ignored. A parse error jumps to the catch below before this close runs.
                try {
                    if (certificate != null) certificate.close();
                } catch (IOException e) {
                }
            }

            //通过密钥库和密钥算法（默认为X509）创建TrustManagerFactory实例
            //TrustManagerFactory的作用就是 去根据本地的证书去判断其他证书是否可信
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //用密钥库为TrustManagerFactory（管理者）赋值
            trustManagerFactory.init(keyStore);
            //生成能够验证其他证书是否合法的 trustManagers（证书验证器集合）
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a malformed certificate, becomes an AssertionError.
            // getSslSocketFactoryBase does not catch Errors, so it reaches the caller.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null when the array holds none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * A plain holder whose fields are public and can be reassigned by any caller.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
