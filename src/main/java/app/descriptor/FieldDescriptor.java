package app.descriptor;

import d5.z6_2;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

/**
 * Value object pairing a name with a map keyed by annotation class. Equality and hash cover both
 * fields, so two descriptors with the same name but different maps are distinct.
 */
public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static z6_2 fromName(String str) {
        return new z6_2(str, 1);
    }

    public static FieldDescriptor ofName(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    /**
     * Returns null when the map has no entry for cls. The cast assumes every value is an
     * Annotation.
     */
    public final Annotation getAnnotation(Class cls) {
        return (Annotation) this.properties.get(cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
