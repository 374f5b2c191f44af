package com.brinevik.mbank.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/** The rules the web cache and the encrypted files rest on. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @Test
    public void cacheKeyIsTheSameUnderBothNamesAndDecryptsBack() {
        String url = "http://127.0.0.1/ydyh/page/01/0101.html";
        String key = CryptoUtil.encrypt(url);
        assertEquals(key, CryptoUtil.encrypt(url));
        assertEquals(key, CipherUtil.encrypt(url));
        assertNotEquals(key, CipherUtil.encrypt(url + "?v=2"));
        assertEquals(url, CipherUtil.decrypt(key));
        assertNull(CipherUtil.decrypt("not a cipher text"));
    }

    @Test
    public void encryptedFileIsDecrypted() throws Exception {
        byte[] page = "<html>页面</html>".getBytes(StandardCharsets.UTF_8);
        byte[] file = CipherUtil.crypt(Cipher.ENCRYPT_MODE, page);
        assertEquals(new String(page, StandardCharsets.UTF_8),
                IOUtils.toString(CryptoUtil.decrypt(new ByteArrayInputStream(file)), StandardCharsets.UTF_8));
    }
}
