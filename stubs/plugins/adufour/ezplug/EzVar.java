package plugins.adufour.ezplug;

import javax.swing.JComponent;

import plugins.adufour.vars.lang.Var;

/** Stand-in for Icy: a variable of the dialog. */
public abstract class EzVar<T> extends Var<T> {

    EzVar(String name, T value) {
        super(name, value);
    }

    public Var<T> getVariable() {
        return this;
    }

    abstract JComponent createComponent();
}
