/*
 * Finds Throwable's public addSuppressed method that takes a single Throwable, by reflection, once
 * when the class loads, and keeps it in a static field. The field stays null if the scan finds no
 * such method.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.util2.AppDataStore;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        AppDataStore.checkNotNull(methods);
        Method targetMethod = null;
        int i = 0;
        int length = methods.length;
        while (i < length) {
            Method method = methods[i];
            boolean matches = false;
            if (AppDataStore.areEqual(method.getName(), "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                AppDataStore.checkParameterNotNull(parameterTypes, "getParameterTypes(...)");
                // A method matches only with exactly one parameter of type Throwable, and the
                // first match ends the scan.
                if (parameterTypes.length == 1 && AppDataStore.areEqual(parameterTypes[0], Throwable.class)) {
                    matches = true;
                }
            }
            if (matches) {
                targetMethod = method;
                break;
            }
            i++;
        }
        addSuppressedMethod = targetMethod;
        // Scans for getSuppressed; the position found is not kept.
        int i2 = 0;
        int length2 = methods.length;
        while (i2 < length2 && !AppDataStore.areEqual(methods[i2].getName(), "getSuppressed")) {
            i2++;
        }
    }
}
