/*
 * Adapts Property to int-valued fields: subclasses implement the primitive setValue, and the final
 * boxed override unboxes into it.
 */
package com.b.property;

/**
 * An implementation of {@link Property} to be used specifically with fields that return
 * a int value.
 * @see Property
 */
 public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T object, int value);

    @Override
    final public void setValue(T object, Integer value) {
        // A null value throws NullPointerException when it is unboxed here.
        setValue(object, value.intValue());
    }
}
