/*
 * Wraps a value together with a checked flag. The value is fixed at construction, while the flag
 * can change and defaults to false through the one-argument constructor.
 */
package www.baijiayun.module_common.bean;

public class ValueHolder<T> {
    private T value;
    private boolean checked;

    public ValueHolder(T value) {
        this(value, false);
    }

    public ValueHolder(T value, boolean checked) {
        this.value = value;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public T getValue(){
        return value;
    }
}
