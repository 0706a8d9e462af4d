package plugins.adufour.blocks.lang;

import plugins.adufour.blocks.util.VarList;

/** Stand-in for Icy: a protocol block. */
public interface Block {

    void declareInput(VarList inputMap);

    void declareOutput(VarList outputMap);

    void run();
}
