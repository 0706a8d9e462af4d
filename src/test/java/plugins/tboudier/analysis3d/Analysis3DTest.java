/*
 * Runs Analysis3D headless through Icy.runBlock on the labelled example stack and checks the
 * returned workbook cell by cell. Each test builds a sequence with example, may switch groups off
 * with untick, then reads sheet Analysis-1 through row; the expected values follow from the object
 * sizes and the calibration.
 */
package plugins.tboudier.analysis3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import icy.main.Icy;
import icy.sequence.Sequence;
import ij.IJ;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Test;

import plugins.adufour.ezplug.EzVarBoolean;

/** Runs Analysis3D as a block on the example stack. */
public class Analysis3DTest {

    /** Obj-1 is a 3x3x3 cube, Obj-2 a 2x4x6 box, at 0.5x0.5x1.5. */
    private static Sequence example(String... selected) {
        // A label's ROI is marked selected only if its number, as text, is among the arguments;
        // with none given, no ROI is selected.
        return Icy.open(IJ.openImage("example/labels.tif"), Arrays.asList(selected));
    }

    private static Analysis3D untick(String... groups) throws Exception {
        Analysis3D plugin = new Analysis3D();
        for (String group : groups) {
            // The names are private EzVarBoolean fields of Analysis3D, reached by reflection; if
            // one is renamed, getDeclaredField throws and the test fails.
            Field field = Analysis3D.class.getDeclaredField(group);
            field.setAccessible(true);
            ((EzVarBoolean) field.get(plugin)).setValue(false);
        }
        return plugin;
    }

    private static Row row(Workbook book, int row) {
        return book.getSheet("Analysis-1").getRow(row);
    }

    @Test
    public void writesEveryMeasureOfACube() {
        Workbook book = Icy.runBlock(new Analysis3D(), example());
        // For the cube, 27 voxels of 0.5*0.5*1.5 give a volume of 10.125; each axis has 18 open
        // faces, so the area is 36*0.5*1.5 + 18*0.25 = 31.5 in units and 54 in faces.
        double compactness = 36 * Math.PI * 10.125 * 10.125 / Math.pow(31.5, 3);
        // From the centre, the 26 contour voxels lie 0.5, 1.5, sqrt(0.5), sqrt(2.5) or sqrt(2.75)
        // away, and opposite corners are sqrt(1+1+9) apart; covariance eigenvalues of 1/6, 1/6 and
        // 1.5 give the values 3 and 1.
        double[] expected = {10.125, 27, 31.5, 54, Math.sqrt(11), (5 + 2 * Math.sqrt(2) + 8 * Math.sqrt(2.5) + 8 * Math.sqrt(2.75)) / 26,
            0.5, Math.sqrt(2.75), Math.PI / 6, Math.cbrt(Math.PI / 6), 0.5625 * Math.PI, Math.cbrt(0.5625 * Math.PI), compactness,
            Math.cbrt(compactness), 1, 3, 1, 10.125 / (4.0 / 3 * Math.PI * Math.sqrt(7.5) * 5 / 6)};
        assertEquals("Compactness (pix)", row(book, 0).getCell(9).getStringCellValue());
        assertEquals("Obj-1", row(book, 1).getCell(0).getStringCellValue());
        for (int column = 1; column <= 18; column++) {
            assertEquals(expected[column - 1], row(book, 1).getCell(column).getNumericCellValue(), 1e-9);
        }
    }

    @Test
    public void writesOnlyTheTickedGroup() throws Exception {
        // getLastCellNum is one past the last column, so with EZVarVol off, 11 means the name plus
        // ten columns; with EZVarShape off, 9 means the name plus eight, which together make the
        // 18 of the full row.
        Row shapes = row(Icy.runBlock(untick("EZVarVol"), example()), 1);
        assertEquals(11, shapes.getLastCellNum());
        assertEquals(Math.PI / 6, shapes.getCell(1).getNumericCellValue(), 1e-9);
        assertEquals(9, row(Icy.runBlock(untick("EZVarShape"), example()), 1).getLastCellNum());
    }

    @Test
    public void measuresOnlyTheSelectedRois() {
        // Label 2 is the 2x4x6 box, so it has 48 voxels.
        Workbook book = Icy.runBlock(new Analysis3D(), example("2"));
        assertEquals(1, book.getSheet("Analysis-1").getLastRowNum());
        assertEquals(48, row(book, 1).getCell(2).getNumericCellValue(), 0);
    }

    @Test
    public void aSecondRunAddsASheetToTheSameWorkbook() {
        Analysis3D plugin = new Analysis3D();
        Workbook first = Icy.runBlock(plugin, example());
        assertEquals(first, Icy.runBlock(plugin, example()));
        assertEquals("Analysis-2", first.getSheetName(1));
    }

    @Test
    public void givesNoWorkbookWithoutSequenceMeasureOrRoi() throws Exception {
        assertNull(Icy.runBlock(new Analysis3D(), null));
        assertNull(Icy.runBlock(untick("EZVarVol", "EZVarShape"), example()));
        assertNull(Icy.runBlock(new Analysis3D(), Icy.open(IJ.createImage("empty", "8-bit black", 2, 2, 2), Arrays.asList())));
    }
}
