package plugins.adufour.ezplug;

import icy.system.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Icy: a plug-in with a dialog, or headless as a block. */
public abstract class EzPlug {

    final List<EzVar<?>> vars = new ArrayList<>();
    private EzGUI ui;

    protected abstract void initialize();

    protected abstract void execute();

    public abstract void clean();

    protected void addEzComponent(EzVar<?> var) {
        vars.add(var);
    }

    public boolean isHeadLess() {
        return ui == null;
    }

    public EzGUI getUI() {
        return ui;
    }

    public void compute() {
        ThreadUtil.invokeNow(() -> {
            initialize();
            ui = new EzGUI(this);
        });
    }

    public void run() {
        execute();
    }
}
