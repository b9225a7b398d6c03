package com.squareup.moshi;

import handlers.ExceptionHandler;

import java.io.IOException;

public final class w_2 {
    public final String[] a;
    public final ja.x_2 b;

    public w_2(String[] strArr, ja.x_2 trie) {
        this.a = strArr;
        this.b = trie;
    }

    public static w_2 a(String... strArr) {
        try {
            // keeps the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            // One encoded entry per name, kept at the same index as its string.
            ja.o_2[] byteStringArr = new ja.o_2[strArr.length];
            ja.l_2 buffer = new ja.l_2();
            for (int i = 0; i < strArr.length; i++) {
                b0_2.Z(buffer, strArr[i]);
                // skip the opening quote
                buffer.readByte();
                byteStringArr[i] = buffer.readByteString(buffer.b);
            }
            // The clone means later changes to the caller's array do not reach this instance.
            return new w_2((String[]) strArr.clone(), ja.b_2.e(byteStringArr));
        } catch (IOException e) {
            // After the handler runs, the caller gets null instead of an exception.
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
