package icy.gui.dialog;

import java.io.File;

import javax.swing.JFileChooser;

/** Stand-in for Icy: a save file chooser. */
public class SaveDialog {

    public static String chooseFile(String title, String folder, String name, String extension) {
        JFileChooser chooser = new JFileChooser(folder);
        chooser.setDialogTitle(title);
        chooser.setSelectedFile(new File(name + extension));
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        String path = chooser.getSelectedFile().getPath();
        return path.endsWith(extension) ? path : path + extension;
    }
}
