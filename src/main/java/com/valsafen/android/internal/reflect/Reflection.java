/*
 * Static helpers that find classes, methods and fields by name, make them accessible, and call,
 * read or write them, turning reflection's checked exceptions into ReflectionException. Class
 * lookups are cached in a synchronized map shared by all callers. Method matching differs by
 * helper: callFirstMethod matches by name alone, while callMethod and callStaticMethod need exact
 * parameter types, taken either from explicit pairs or from the arguments' runtime classes. Field
 * lookup by name also differs: getFirstPrivateField searches declared fields up the superclass
 * chain, while getStaticField and setFieldValue by name find only public fields.
 */
package com.valsafen.android.internal.reflect;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers to call methods and access fields by name through reflection.
 *
 * @hide
 */
public class Reflection {

    /**
     * Cache for class lookups
     */
    private static Map<String, Class> classMap = Collections.synchronizedMap(new HashMap<String, Class>());

    /**
     * Lookup and cache the specified <code>className</code>.
     *
     * @param className the fully qualified name of the class.
     * @return the <code>Class</code> found by the given <code>className</code>.
     * @throws ReflectionException if the class cannot be loaded.
     */
    public static Class getClassForName(@NonNull String className) throws ReflectionException {
        try {
            // A missing or null entry is loaded again; Class.forName throws rather than returning
            // null, so after put the entry is non-null.
            if (!classMap.containsKey(className) ||
                    (classMap.get(className) == null)) {
                classMap.put(className, Class.forName(className));
            }

            return classMap.get(className);
        } catch (ClassNotFoundException exception) {
            String message = "Cannot find class " + className;
            throw new ReflectionException(message, exception);
        }
    }

    /**
     * Scans only methods declared on the runtime class, not inherited ones, and invokes the first
     * whose name matches whatever its parameters; getDeclaredMethods returns no fixed order, so
     * with overloads the method picked is arbitrary.
     */
    public static Object callFirstMethod(@NonNull Object object, @NonNull String methodName, Object... args) throws ReflectionException {
        try {
            for (Method m : object.getClass().getDeclaredMethods()) {
                if (m.getName().equals(methodName)) {
                    m.setAccessible(true);
                    return m.invoke(object, args);
                }
            }
            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            // The InvocationTargetException wraps what the invoked method itself threw and is kept
            // as the cause.
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Invokes a declared method by name and returns its result. Params as pairs (type, value)
     */
    public static Object callMethod(@NonNull Object object, @NonNull String methodName, Pair<Class, Object>... params) throws ReflectionException {
        // Explicit types let callers match declared parameters that runtime classes can't express,
        // for example Pair(int.class, 5) finds foo(int) where the boxed Integer would not.
        Class<?>[] paramTypes = null;
        Object[] paramObjs = null;

        // A null params array passes null types and arguments, which getDeclaredMethod and invoke
        // treat as a method with no parameters.
        if (params != null) {
            paramTypes = new Class<?>[params.length];
            paramObjs = new Object[params.length];

            for (int i = 0; i < params.length; i ++) {
                paramTypes[i] = params[i].first;
                paramObjs[i] = params[i].second;
            }
        }

        return invokeMethod(object, methodName, paramTypes, paramObjs);
    }

    /**
     * Types come from each argument's runtime class, so matching is exact: an Integer 5 finds
     * foo(Integer) but not foo(int) or foo(Number); a null argument makes getClass throw a
     * NullPointerException.
     */
    public static Object callMethod(@NonNull Object object, @NonNull String methodName, Object... args) throws ReflectionException {
        Class<?>[] paramTypes = null;

        if (args != null) {
            paramTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i ++) {
                paramTypes[i] = args[i].getClass();
            }
        }

        return invokeMethod(object, methodName, paramTypes, args);
    }

    @Nullable
    private static Object invokeMethod(
            @NonNull Object object, @NonNull String methodName,
            @Nullable Class<?>[] types, Object[] objs) throws ReflectionException {
        try {
            // getDeclaredMethod searches only the runtime class itself, so a method declared in a
            // superclass ends up in the "There is no such" exception.
            Method method = object.getClass().getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(object, objs);

        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + object.getClass().getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + object.getClass().getCanonicalName() + ". " + e.getMessage(), e);
        }
    }

    /**
     * Walks from classe up to Object and returns the first declared field of that name at any
     * visibility, so a subclass field hides a same-named one in a superclass; the exception
     * follows once getSuperclass returns null.
     */
    public static Field getFirstPrivateField(@NonNull Class classe, @NonNull String fieldName) throws ReflectionException {
        Class cursor = classe;

        while (cursor != null) {
            try {
                Field field = cursor.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) { // ignore
            }

            /* look in the super class */
            cursor = cursor.getSuperclass();
        }

        throw new ReflectionException("Cannot find private field " + fieldName + " in class " + classe.getCanonicalName());
    }

    public static Object getFieldValue(@NonNull Object object, @NonNull String fieldName) throws ReflectionException {
        // Uses the object's runtime class, so fields declared in its superclasses are found too.
        Field field = getFirstPrivateField(object.getClass(), fieldName);
        return getFieldValue(object, field);
    }

    public static Object getStaticField(@NonNull String className, @NonNull String fieldName) throws ReflectionException {
        Class clazz = getClassForName(className);
        return getStaticField(clazz, fieldName);
    }

    public static Object getStaticField(@NonNull Class clazz, @NonNull String fieldName) throws ReflectionException {
        Field field;

        try {
            // getField finds only public fields, inherited ones included; the null receiver is
            // what Field.get uses for a static field.
            field = clazz.getField(fieldName);
            return getFieldValue(null, field);
        } catch (NoSuchFieldException exception) {
            throw new ReflectionException("Cannot get field " + fieldName + " from class " + clazz, exception);
        }
    }

    public static void setFieldValue(@NonNull Object object, @NonNull String fieldName, Object newValue) throws ReflectionException {
        try {
            // getField finds only public fields, inherited ones included, unlike getFieldValue by
            // name, which also reaches private fields.
            Field field = object.getClass().getField(fieldName);
            field.setAccessible(true);
            setFieldValue(object, field, newValue);
        } catch (NoSuchFieldException exception) {
            throw new ReflectionException("Cannot find field  " + fieldName + ", on object " + object.getClass().getCanonicalName(), exception);
        }
    }

    public static Object getFieldValue(@NonNull Object object, @NonNull Field field) throws ReflectionException {
        try {
            return field.get(object);
        } catch (IllegalAccessException exception) {
            throw new ReflectionException("Cannot get field value " + field + ", on object " + object.getClass().getCanonicalName(), exception);
        }
    }

    public static void setFieldValue(@NonNull Object object, @NonNull Field field, Object newValue) throws ReflectionException {
        try {
            field.set(object, newValue);
        } catch (IllegalAccessException exception) {
            throw new ReflectionException("Cannot set field value " + field + ", on object " + object.getClass().getCanonicalName(), exception);
        }
    }

    public static Object callStaticMethod(@NonNull String className, @NonNull String methodName, Object... args) throws ReflectionException {
        // The class name is resolved through the shared class cache.
        return callStaticMethod(getClassForName(className), methodName, args);
    }

    /**
     * Same runtime-class type matching as callMethod, limited to methods declared on clazz itself
     * and invoked with a null receiver as a static call requires.
     */
    public static Object callStaticMethod(@NonNull Class clazz, @NonNull String methodName, Object... args) throws ReflectionException {
        Class<?>[] paramTypes = null;

        if (args != null) {
            paramTypes = new Class<?>[args.length];
            for (int i = 0; i < args.length; i ++) {
                paramTypes[i] = args[i].getClass();
            }
        }

        try {
            Method method = clazz.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (NoSuchMethodException e) {
            throw new ReflectionException("There is no such " + methodName + " method in " + clazz.getCanonicalName());
        } catch (InvocationTargetException e) {
            throw new ReflectionException("Exception happend in " + methodName + " method in " + clazz.getCanonicalName() + ". " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Cannot get access to " + methodName + " method in " + clazz.getCanonicalName() + ". " + e.getMessage(), e);
        }
    }
}
