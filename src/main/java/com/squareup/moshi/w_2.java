/*
 * Pairs a copy of the given strings with an okio Options trie over their JSON-encoded forms. A
 * match at index i in the trie lines up with index i in the string array.
 */
package com.squareup.moshi;

import handlers.ExceptionHandler;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

public final class w_2 {
    public final String[] a;
    public final Options b;

    public w_2(String[] strArr, Options trie) {
        this.a = strArr;
        this.b = trie;
    }

    public static w_2 a(String... strArr) {
        try {
            // keeps the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            ByteString[] byteStringArr = new ByteString[strArr.length];
            Buffer buffer = new Buffer();
            for (int i = 0; i < strArr.length; i++) {
                JsonUtf8Writer.string(buffer, strArr[i]);
                // skip the opening quote
                buffer.readByte();
                // Reading the whole remaining buffer takes the escaped text plus its closing quote
                // and empties the buffer for the next string; for example, id is stored as the
                // bytes id followed by a quote.
                byteStringArr[i] = buffer.readByteString(buffer.size());
            }
            // The clone keeps later edits to the caller's array out of the stored names.
            return new w_2((String[]) strArr.clone(), Options.of(byteStringArr));
        } catch (IOException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
