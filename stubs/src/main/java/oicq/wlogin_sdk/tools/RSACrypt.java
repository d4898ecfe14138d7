package oicq.wlogin_sdk.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Stand-in for the QQ sign-in SDK's RSA helper used in the quick sign-in hand-off with the QQ app:
 * makes a key pair (public key X.509-encoded, private key PKCS#8) and decrypts what was encrypted
 * to the public key.
 */
public class RSACrypt {
    private static final int KEY_BITS = 1024;
    private byte[] pubKey;
    private byte[] privKey;

    public RSACrypt(Context context) {
    }

    /** 0 once a new pair is made, -1 on failure. */
    public int GenRSAKey() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(KEY_BITS);
            KeyPair pair = gen.generateKeyPair();
            pubKey = pair.getPublic().getEncoded();
            privKey = pair.getPrivate().getEncoded();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public byte[] get_pub_key() {
        return pubKey;
    }

    public byte[] get_priv_key() {
        return privKey;
    }

    /**
     * Decrypts data block by block with the given private key, or with this object's own key when
     * key is null; null when it cannot.
     */
    public byte[] DecryptData(byte[] key, byte[] data) {
        byte[] k = key != null ? key : privKey;
        if (k == null || data == null) {
            return null;
        }
        try {
            PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(k));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pk);
            int block = KEY_BITS / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
