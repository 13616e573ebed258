// Stand-in for the app server (stubs/server, see AppServer): its RSA key pair, made at start. index/icon hands
// out the public key; each request body that the app's RequestHelper encrypted (CryptoUtils2) is decrypted here.
// Also the merchant's Alipay key, which the trade and shop areas hand to the app to sign its Alipay orders with.
package standin.appserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

final class Keys {
    private final KeyPair pair = newPair();
    /** The merchant's Alipay signing key (PKCS#8, Base64), made when first asked. */
    private String merchantKey;

    private static KeyPair newPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // CryptoUtils2 cuts 117-byte blocks and reads 128-byte ones: a 1024-bit key
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String merchantKey() {
        if (merchantKey == null) {
            merchantKey = Base64.getEncoder().encodeToString(newPair().getPrivate().getEncoded());
        }
        return merchantKey;
    }

    /**
     * SystemPicData.publickey: SplashPresenter Base64-decodes it once and keeps the result, which CryptoUtils2
     * decodes again into the X.509 key it encrypts with; so it is the X.509 key Base64-encoded twice.
     */
    String publicKeyForApp() {
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(b64.encode(pair.getPublic().getEncoded()));
    }

    /** Undoes CryptoUtils2.encryptByPublicKey: Base64, then RSA/ECB/PKCS1Padding in blocks of the key's size. */
    String decrypt(String data) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.getDecoder().decode(data.trim());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        int block = ((RSAPublicKey) pair.getPublic()).getModulus().bitLength() / 8;
        if (in.length == 0 || in.length % block != 0) {
            throw new GeneralSecurityException("not whole blocks");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < in.length; offset += block) {
            out.writeBytes(cipher.doFinal(in, offset, block));
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
