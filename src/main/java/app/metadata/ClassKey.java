/*
 * Holds a Kotlin metadata class id together with its deserialized class data in two final fields,
 * so the pair can be stored as a hash key.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;

public final class ClassKey {
    
    public final ClassId classId;
    
    /**
     * Not compared, so two keys with equal ids but different data count as duplicates.
     */
    public final ClassData classData;
    
    public ClassKey(ClassId classId, ClassData classData) {
        this.classId = classId;
        this.classData = classData;
    }
    
    // Equality and hashing depend on the class id only
    @Override
    public final boolean equals(final Object other) {
        return other instanceof ClassKey && this.classId.equals(((ClassKey) other).classId);
    }
    
    @Override
    public final int hashCode() {
        return this.classId.hashCode();
    }
    
}
