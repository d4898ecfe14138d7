/*
 * Converts Jce structs and lists to and from byte arrays, with UTF-8 set as the server encoding on
 * every stream, and wraps ByteCipher encoding. Null input gives null output. Parse failures are
 * caught and return null, while serializeJceStruct lets exceptions from writeTo escape.
 */
package com.tencent.assistant.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public class JceSerializer {

    public JceSerializer() {
    }

    /**
     * structClass must have an accessible no-argument constructor. One fresh instance in the
     * template tells the stream what element type to read at tag 0, which is not required. Any
     * exception leaves the result null.
     */
    public static List<? extends JceStruct> parseJceList(byte[] data, Class<? extends JceStruct> structClass) {
        List<? extends JceStruct> result = null;
        if(data == null) {
            return null;
        }
        try {
            JceInputStream inputStream = new JceInputStream(data);
            inputStream.setServerEncoding("utf-8");
            ArrayList<JceStruct> template = new ArrayList<JceStruct>();
            template.add(structClass.newInstance());
            result = (List) inputStream.read(template, 0, false);
        }
        catch(Exception exception) { }
        return result;
    }

    public static byte[] serializeJceList(List<? extends JceStruct> list) {
        byte[] data;
        if(list == null)
            data = null;
        else
        try {
            JceOutputStream outputStream = new JceOutputStream();
            outputStream.setServerEncoding("utf-8");
            // Writes at tag 0, the tag parseJceList reads.
            outputStream.write(list, 0);
            return outputStream.toByteArray();
        }
        catch(Exception exception) {
            return null;
        }
        return data;
    }

    public static JceStruct parseJceStruct(byte[] data, Class<? extends JceStruct> structClass) {
        JceStruct struct = null;
        if(data == null) {
            return struct;
        }
        try {
            JceInputStream inputStream = new JceInputStream(data);
            inputStream.setServerEncoding("utf-8");
            struct = (JceStruct)structClass.newInstance();
            struct.readFrom(inputStream);
        } catch(Throwable throwable) {
            return null;
        }
        return struct;
    }

    public static byte[] serializeJceStruct(JceStruct struct) {
        byte[] data;
        if(struct == null) {
            data = null;
        } else {
            JceOutputStream outputStream = new JceOutputStream();
            outputStream.setServerEncoding("utf-8");
            // Not wrapped in try, so a failure while writing propagates to the caller.
            struct.writeTo(outputStream);
            data = outputStream.toByteArray();
        }
        return data;
    }

    public static byte[] encodeData(byte[] data, byte[] key) {
        ByteCipher cipher = new ByteCipher();
        return cipher.encode(data, key);
    }

    public static byte[] encodeDataWithMode(byte[] data, byte[] key) {
        ByteCipher cipher = new ByteCipher();
        // Same as encodeData except that it calls the three-argument ByteCipher.encode with 10.
        return cipher.encode(data, key, 10);
    }
}
