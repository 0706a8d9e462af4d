package icy.gui.dialog;

import javax.swing.JOptionPane;

/** Stand-in for Icy: a message box. */
public class MessageDialog {

    public static final int ERROR_MESSAGE = JOptionPane.ERROR_MESSAGE;

    public static void showDialog(String message) {
        JOptionPane.showMessageDialog(null, message);
    }

    public static void showDialog(String message, int type) {
        JOptionPane.showMessageDialog(null, message, "Message", type);
    }
}
