package plugins.adufour.ezplug;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/** Stand-in for Icy: the dialog of an EzPlug. */
public class EzGUI extends JFrame {

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    EzGUI(EzPlug plugin) {
        super(plugin.getClass().getSimpleName());
        setLayout(new GridLayout(0, 2));
        for (EzVar<?> var : plugin.vars) {
            add(new JLabel(var.getName()));
            add(var.createComponent());
        }
        JButton run = new JButton("Run");
        run.addActionListener(e -> new Thread(plugin::execute).start());
        add(run);
        if (plugin instanceof EzStoppable) {
            JButton stop = new JButton("Stop");
            stop.addActionListener(e -> ((EzStoppable) plugin).stopExecution());
            add(stop);
        }
        progressBar.setStringPainted(true);
        progressBar.setVisible(false);
        add(progressBar);
        // Closing this frame ends the program; in Icy, closing an EzPlug dialog leaves Icy running
        // and calls the plug-in's clean().
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setVisible(true);
    }

    public void setProgressBarVisible(boolean visible) {
        progressBar.setVisible(visible);
    }

    public void setProgressBarMessage(String message) {
        progressBar.setString(message);
    }

    public void setProgressBarValue(double value) {
        progressBar.setValue((int) Math.round(value * 100));
    }
}
