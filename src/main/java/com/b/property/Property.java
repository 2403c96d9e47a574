package com.b.property;

/**
 * A named property of type V on objects of type T, for animations that set the value through
 * {@link #setValue(Object, Object)}.
 */
public abstract class Property<T, V> {

    private final String name;
    private final Class<V> type;

    public Property(Class<V> type, String name) {
        this.name = name;
        this.type = type;
    }

    public abstract void setValue(T object, V value);
}
