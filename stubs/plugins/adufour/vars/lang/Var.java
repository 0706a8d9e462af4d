package plugins.adufour.vars.lang;

/** Stand-in for Icy: a named value. */
public class Var<T> {

    private final String name;
    private T value;

    public Var(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /**
     * No listeners are told of the change here, whereas Icy's Var notifies its listeners of each
     * new value.
     */
    public void setValue(T value) {
        this.value = value;
    }
}
