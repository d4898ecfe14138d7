package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * The default decoder, and where callers get one. A request struct named XxxRequest is answered by
 * the XxxResponse struct of the same package; a gzip-compressed HTTP body is unpacked first.
 */
public class ProtocolDecoderFactory implements ProtocolDecoder {
    private static final ProtocolDecoderFactory instance = new ProtocolDecoderFactory();

    public static ProtocolDecoderFactory getInstance() {
        return instance;
    }

    public static ProtocolDecoder getDefault() {
        return instance;
    }

    public static ProtocolDecoder getDefaultDecoder() {
        return instance;
    }

    public static ProtocolDecoder createDecoder() {
        return new ProtocolDecoderFactory();
    }

    @Override
    public JceStruct decodeResponseBody(JceStruct request, byte[] body) {
        if (request == null || body == null) {
            return null;
        }
        String name = request.getClass().getName();
        if (!name.endsWith("Request")) {
            return null;
        }
        try {
            Class<?> responseClass = Class.forName(name.substring(0, name.length() - 7) + "Response");
            JceStruct response = (JceStruct) responseClass.getDeclaredConstructor().newInstance();
            JceInputStream is = new JceInputStream(body);
            is.setServerEncoding("utf-8");
            response.readFrom(is);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] decodeResponseV2(byte[] data) {
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
