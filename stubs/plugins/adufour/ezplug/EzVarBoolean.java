package plugins.adufour.ezplug;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/** Stand-in for Icy: a check box. */
public class EzVarBoolean extends EzVar<Boolean> {

    public EzVarBoolean(String name, boolean value) {
        super(name, value);
    }

    @Override
    JComponent createComponent() {
        JCheckBox box = new JCheckBox("", getValue());
        // Later setValue calls are not shown in this box, whereas in Icy the check box follows its
        // variable.
        box.addActionListener(e -> setValue(box.isSelected()));
        return box;
    }
}
