package plugins.adufour.vars.gui.swing;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import plugins.adufour.vars.lang.VarWorkbook;

/** Stand-in for Icy: a tab per sheet, each a table of its cells. */
public class WorkbookEditor {

    private final JTabbedPane tabs = new JTabbedPane();

    public WorkbookEditor(VarWorkbook variable) {
        for (Sheet sheet : variable.getValue()) {
            DefaultTableModel model = new DefaultTableModel(sheet.getLastRowNum() + 1, sheet.getRow(0).getLastCellNum());
            for (Row row : sheet) {
                for (Cell cell : row) {
                    model.setValueAt(cell.toString(), row.getRowNum(), cell.getColumnIndex());
                }
            }
            JTable table = new JTable(model);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            tabs.addTab(sheet.getSheetName(), new JScrollPane(table));
        }
    }

    public void setEnabled(boolean enabled) {
        tabs.setEnabled(enabled);
    }

    public JComponent getEditorComponent() {
        return tabs;
    }
}
