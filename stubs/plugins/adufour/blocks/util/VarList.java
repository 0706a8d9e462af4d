package plugins.adufour.blocks.util;

import java.util.HashMap;

import plugins.adufour.vars.lang.Var;

/** Stand-in for Icy: ports by name. */
public class VarList extends HashMap<String, Var<?>> {

    public void add(String id, Var<?> var) {
        put(id, var);
    }
}
