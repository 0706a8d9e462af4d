package plugins.adufour.vars.lang;

import org.apache.poi.ss.usermodel.Workbook;

/** Stand-in for Icy: a workbook variable. */
public class VarWorkbook extends Var<Workbook> {

    public VarWorkbook(String name, Workbook value) {
        super(name, value);
    }
}
