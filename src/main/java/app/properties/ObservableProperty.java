/*
 * Holds one value behind a delegated property: reads return it, and writes store it and then call
 * every listener on the holder. setValue casts this to ListenerHolder, so a subclass that is not
 * one fails on its first write.
 */
package app.properties;

import java.util.ArrayList;

import app.reflect.Property;
import app.rx.functions.Supplier2;
import app.state.ListenerHolder;
import app.util2.AppDataStore;

public abstract class ObservableProperty {
    public Object value;

    public ObservableProperty(Object value) {
        this.value = value;
    }

    public final Object getValue(Object thisRef, Property property) {
        // property must be non-null; thisRef is not checked.
        AppDataStore.checkParameterNotNullMessage(property, "property");
        return value;
    }

    public final void setValue(Object value, Property property) {
        AppDataStore.checkParameterNotNullMessage(property, "property");
        this.value = value;

        // Notify every listener registered on the holder
        for (Supplier2 listener : (ArrayList<Supplier2>) ((ListenerHolder) this).holder.listeners) {
            // Listeners run after the new value is stored, so any that read it see the update.
            listener.get();
        }
    }

    @Override
    public final String toString() {
        return "ObservableProperty(value=" + this.value + ")";
    }
}
