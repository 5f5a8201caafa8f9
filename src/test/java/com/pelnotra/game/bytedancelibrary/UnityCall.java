/*
 * Finds a method declared on the target's own class that takes one String per argument, makes it
 * accessible, invokes it, and then idles the main looper so posted callbacks finish before the
 * result is returned.
 */
package com.pelnotra.game.bytedancelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

/** Calls an activity's method by name with string arguments, private ones included, as Unity's JNI call does. */
final class UnityCall {

    static Object call(Object target, String method, String... args) throws ReflectiveOperationException {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getDeclaredMethod searches only the runtime class, not its superclasses; a wrong name or
        // a non-String parameter gives NoSuchMethodException.
        Method found = target.getClass().getDeclaredMethod(method, types);
        found.setAccessible(true);
        // Exceptions thrown by the method arrive wrapped in InvocationTargetException, and a void
        // method gives null.
        Object result = found.invoke(target, (Object[]) args);
        // the SDKs' callbacks arrive on the main thread once the call has returned
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
