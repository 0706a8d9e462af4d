package icy.gui.frame;

import javax.swing.JFrame;

/** Stand-in for Icy: a window. */
public class IcyFrame extends JFrame {

    public IcyFrame(String title) {
        super(title);
    }

    public void addToMainDesktopPane() {
    }
}
