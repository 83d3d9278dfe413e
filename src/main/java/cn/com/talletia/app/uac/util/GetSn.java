/*
 * getSn returns an empty serial number for every context. Beside it sits a private helper that
 * parses the first certLen bytes of a buffer as an X.509 certificate through the platform
 * CertificateFactory.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class GetSn {
    private String container = "content 6";

    public String getSn(Context context){
        return "";
    }

    /**
     * Yields null when the bytes are not a valid certificate, because the CertificateException is
     * only printed. The input stream is closed in every case.
     */
    private X509Certificate getX509Certificate(byte[] certContent, int certLen){
        X509Certificate x509Cert = null;
        // Only bytes 0 to certLen-1 are parsed, so a larger buffer may carry trailing data.
        ByteArrayInputStream in = new ByteArrayInputStream(certContent,0,certLen);
        try{
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            x509Cert = (X509Certificate)factory.generateCertificate(in);


        }catch (CertificateException e){
            e.printStackTrace();
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return x509Cert;
    }
}
