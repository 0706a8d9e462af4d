package plugins.adufour.ezplug;

import icy.main.Icy;
import icy.sequence.Sequence;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/** Stand-in for Icy: a choice of an open sequence. */
public class EzVarSequence extends EzVar<Sequence> {

    public EzVarSequence(String name) {
        super(name, null);
    }

    @Override
    JComponent createComponent() {
        JComboBox<Object> box = new JComboBox<>();
        box.addItem("No sequence");
        // This list is fixed when the box is built; Icy's chooser follows sequences opened or
        // closed later.
        for (Sequence sequence : Icy.sequences) {
            box.addItem(sequence);
        }
        box.addActionListener(e -> setValue(box.getSelectedIndex() > 0 ? (Sequence) box.getSelectedItem() : null));
        box.setSelectedIndex(box.getItemCount() - 1);
        return box;
    }
}
