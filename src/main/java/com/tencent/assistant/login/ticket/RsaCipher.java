/*
 * Does RSA with PKCS#1 padding, using keys given as base64 strings: public keys as X.509 encodings
 * and private keys as PKCS#8, both built by the "BC" provider. encrypt turns the text into UTF-8
 * bytes, and decrypt turns the output back into a trimmed String. runCipherBlocks does the block
 * work for both, with one doFinal per block of cipher.getBlockSize() bytes. Either public method
 * returns null on any exception.
 */
package com.tencent.assistant.login.ticket;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import android.util.Base64;

import com.tencent.tmassistantsdk.util.Base64Util;

public class RsaCipher {
	
    private static PublicKey loadPublicKey(String keystr)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
        byte buffer[] = Base64Util.decode(keystr,Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        // Throws NoSuchProviderException when no provider named "BC" is registered; decrypt and
        // encrypt then return null.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
        PublicKey key = keyFactory.generatePublic(keySpec);
        return key;
    }
    
    private static PrivateKey loadPrivateKey(String keystr)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidKeySpecException {
        byte buffer[] = Base64Util.decode(keystr,Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
        PrivateKey key = keyFactory.generatePrivate(keySpec);
        return key;
    }
    
    private static byte[] runCipherBlocks(byte[] seckey, Cipher cipher)
            throws BadPaddingException, IllegalBlockSizeException,
            ShortBufferException {
    	
        int inputLen = 0;
        int outputLen = 0;
        
        inputLen = cipher.getBlockSize();
        // The output slot each block gets in the result, computed from the full input block size.
        outputLen = cipher.getOutputSize(inputLen);
    
        int count = seckey.length;
        byte[] block = null;
        int offset = 0;
        // A one-element array used as the count of input bytes left.
        int remains[] = new int[1];
        remains[0] = count;
    
        // Compute output length
        int q, r, nBytes = 0;
        q = remains[0] / inputLen;
        r = remains[0] % inputLen;
        // Rounds the block count up and multiplies by outputLen. For example, if inputLen is 117
        // and outputLen is 128, 300 bytes give q=2 and r=66, so three blocks and 384 bytes.
        nBytes = ((r != 0 ? (q + 1) : q) * outputLen);
        block = new byte[(nBytes)];
        int blockindex = 0;
        // Reset to 0 so each block's output starts at blockindex*outputLen; in the example above
        // those are 0, 128 and 256.
        nBytes = 0;
        
        while (remains[0] >= inputLen) // Process full blocks
        {
            cipher.doFinal(seckey, offset, inputLen, block,
                    nBytes + blockindex * outputLen);
            remains[0] -= inputLen;
            offset += inputLen;
            blockindex++;
        }
        
        if (remains[0] > 0) // process the rest
        {
            // The final short block, 66 bytes in the example, goes through its own doFinal.
            cipher.doFinal(seckey, offset, remains[0], block, nBytes
                    + blockindex * outputLen);
        }
        
        // Bytes that a doFinal does not fill stay zero, which decrypt strips with trim.
        return block;
    }
    
    /**
     * RSA解密
     * 
     * @param seckey 解密的的密文
     * @param keystr 密钥数据的base64编码
     * @param ispub  true采用公钥解密，false为使用私钥解密
     * @return 解密后的明文，失败时为null
     */
    public static String decrypt(byte[] seckey, String keystr, boolean ispub) {
        String ret = null;
        Key key = null;
        
        // A null ciphertext returns null without touching the cipher.
        if(seckey != null){
            try {
                //在加密时要指定，填充方式，否则不兼容。
                Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                if (ispub) {
                    key = loadPublicKey(keystr);
                    cp.init(Cipher.DECRYPT_MODE, key);
                } else {
                    key = loadPrivateKey(keystr);
                    cp.init(Cipher.DECRYPT_MODE, key);
                }
                //分块解密
                byte[] res = runCipherBlocks(seckey,cp);
                //用trim函数去掉所有的填充。
                ret = new String(res).trim();
            } catch (Exception e) {
            }
        }

        return ret;
    }
    
    /**
     * RSA加密
     * 
     * @param mi     加密的的明文
     * @param keystr 密钥数据的base64编码
     * @param ispub true采用公钥加密，false为使用私钥加密
     * @return 加密后的密文，失败时为null
     */
    public static byte[] encrypt(String mi, String keystr, boolean ispub) {
        byte[] ret = null;
        Key key = null;

        try {
            //在加密时要指定，填充方式，否则不兼容。
            //算法为RSA，模式为ECB，填充为PKCS1
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (ispub) {
                    key = loadPublicKey(keystr);
                    cp.init(Cipher.ENCRYPT_MODE, key);
            } else {
                    key = loadPrivateKey(keystr);
                    cp.init(Cipher.ENCRYPT_MODE, key);
            }
            //分块加密
            byte[] miByte = mi.getBytes("UTF-8");
            
            ret = runCipherBlocks(miByte,cp);
    
        } catch (Exception e) {
        }
        
        return ret;
    }
}
