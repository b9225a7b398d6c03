/*
 * Holds shared static singletons (one f_2 and nine p0 instances, built with the ints 0 through 8)
 * next to a helper that reads a bounded int.
 */
package com.squareup.moshi;

public abstract class r0_2 {
    public static final f_2 a = new f_2(3);
    public static final p0 b = new p0(1);
    public static final p0 c = new p0(2);
    public static final p0 d = new p0(3);
    public static final p0 e = new p0(4);
    public static final p0 f = new p0(5);
    public static final p0 g = new p0(6);
    public static final p0 h = new p0(7);
    public static final p0 i = new p0(8);
    public static final p0 j = new p0(0);

    /** Reads an int and fails unless it lies within [min, max]. */
    public static int a(JsonReader jsonReader, String str, int min, int max) {
        int value = jsonReader.nextInt();
        // Both bounds are inclusive: with min 0 and max 255, a value of 255 passes and 256 throws
        // a JsonDataException naming str and the reader's path.
        if (value < min || value > max) {
            throw new JsonDataException("Expected " + str + " but was " + value + " at path " + jsonReader.getPath());
        }
        return value;
    }
}
