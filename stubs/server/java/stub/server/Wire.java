/* Stand-in bank server: reads request bodies encrypted the way the app's CryptoUtil encrypts them. */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's scheme (CipherUtil/CryptoUtil): AES/ECB/PKCS5Padding, key = first 16 bytes of
 * SHA-256("brinevik.mbank.wire"), text cipher texts in Base64.
 */
final class Wire {

    private Wire() {
    }

    static String decrypt(String body) throws Exception {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body.trim())), StandardCharsets.UTF_8);
    }

    /** What the app's CryptoUtil.sign(ctx, code, nonce) gives: hex SHA-256 of code + ":" + nonce. */
    static String sign(String code, String nonce) throws GeneralSecurityException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((code + ":" + nonce).getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest("brinevik.mbank.wire".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher.doFinal(data);
    }
}
