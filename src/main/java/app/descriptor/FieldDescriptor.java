/*
 * Pairs a name with a map from annotation type to annotation instance and compares descriptors as
 * values. A descriptor comes either from ofName, with no annotations, or from a Builder that
 * gathers annotations through withProperty and snapshots them in build. Equality and hash both
 * cover the name and the map, so two descriptors with the same name but different annotations are
 * not equal.
 */
package app.descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    /**
     * Keyed by annotation type. The constructor stores the given map as is, while build and ofName
     * pass a copy or an empty map.
     */
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static Builder fromName(String str) {
        return new Builder(str);
    }

    /**
     * Collects annotations for a descriptor of one name.
     */
    public static final class Builder {
        public final String name;
        public HashMap properties;

        public Builder(String name) {
            this.name = name;
        }

        public final Builder withProperty(Annotation annotation) {
            if (properties == null) {
                properties = new HashMap();
            }
            // The key is the annotation type, so adding a second annotation of the same type
            // replaces the first.
            properties.put(annotation.annotationType(), annotation);
            return this;
        }

        public final FieldDescriptor build() {
            // The copy means later withProperty calls on this builder do not change descriptors
            // already built. A builder that never received a property yields the empty map.
            return new FieldDescriptor(name, properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(properties)));
        }
    }

    public static FieldDescriptor ofName(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public final Annotation getAnnotation(Class cls) {
        // Returns null when no annotation of that type was added.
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
        // Built from the same two fields that equals compares, so equal descriptors get equal
        // hashes.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
