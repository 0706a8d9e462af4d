package plugins.adufour.ezplug;

/** Stand-in for Icy: a plug-in that Stop can stop. */
public interface EzStoppable {

    void stopExecution();
}
