/*
 * Measures the 3D ROIs of a sequence and puts the results into a spreadsheet workbook. execute
 * takes the selected 3D ROIs, or all of them if none are selected, and turns each ROI's mask into
 * a voxel object calibrated with the sequence pixel sizes. It fills per-object volume and shape
 * arrays according to two checkboxes, then writes them to a new sheet of the workbook held in the
 * output variable. That workbook is created on the first run and reused afterwards, so repeated
 * runs add sheets; with a GUI it is shown in a frame with a save button.
 */
package plugins.tboudier.analysis3d;

import icy.gui.dialog.MessageDialog;
import icy.gui.dialog.SaveDialog;
import icy.gui.frame.IcyFrame;
import icy.roi.ROI3D;
import icy.sequence.Sequence;
import icy.system.thread.ThreadUtil;
import icy.type.point.Point3D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import mcib3d.geom.Object3DVoxels;
import mcib3d.geom.Voxel3D;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.ezplug.EzPlug;
import plugins.adufour.ezplug.EzStoppable;
import plugins.adufour.ezplug.EzVarBoolean;
import plugins.adufour.ezplug.EzVarSequence;
import plugins.adufour.vars.gui.swing.WorkbookEditor;
import plugins.adufour.vars.lang.VarWorkbook;

/**
 * Works both as an EzPlug dialog and as a Blocks block; only the sequence and the workbook are
 * wired as block ports.
 */
public class Analysis3D extends EzPlug implements Block, EzStoppable {

    private final EzVarSequence varSequence = new EzVarSequence("Input Sequence");
    private final EzVarBoolean EZVarVol = new EzVarBoolean("Volume Analysis", true);
    private final EzVarBoolean EZVarShape = new EzVarBoolean("Shape Analysis", true);

    /**
     * Starts empty; the first execute stores a new HSSF workbook here and later runs append sheets
     * to that same object.
     */
    private final VarWorkbook bookAnalysis = new VarWorkbook("Workbook-Analysis", (Workbook) null);

    /**
     * Kept between runs so the frame from an earlier run can be closed before a new one is built.
     */
    IcyFrame mainFrame = null;

    @Override
    protected void initialize() {
        super.addEzComponent(varSequence);
        super.addEzComponent(EZVarVol);
        super.addEzComponent(EZVarShape);
    }

    @Override
    protected void execute() {
        // Without a GUI, every early exit below returns silently and no progress, dialog or frame
        // is shown.
        final boolean gui = !isHeadLess();
        Sequence seq = varSequence.getValue();
        if (seq == null) {
            if (gui) {
                MessageDialog.showDialog("Open a labelled image first.");
            }
            return;

        }
        // The X pixel size serves as the calibration for both X and Y.
        double resXY = seq.getPixelSizeX();
        double resZ = seq.getPixelSizeZ();
        if (EZVarVol.getValue() == false && EZVarShape.getValue() == false) {
            if (gui) {
                MessageDialog.showDialog("No measure selected");
            }
            return;
        }

        // A selection takes priority; all 3D ROIs are used only when nothing is selected.
        ArrayList<ROI3D> rois = seq.getSelectedROI3Ds();
        if (rois.isEmpty()) {
            rois = seq.getROI3Ds();
        }
        if (rois.isEmpty()) {
            if (gui) {
                MessageDialog.showDialog("No 3D Rois found");
            }
            return;
        }

        if (gui) {
            super.getUI().setProgressBarVisible(true);
        }
        int ii = 0;
        int nb = rois.size();
        // These counts must match the number of values stored per object below and the header
        // cells written for each group.
        int nbShapes = 10;
        int nbVols = 8;
        // Rows are indexed like the ROI list; a group whose checkbox is off stays all zeros and is
        // never written to the sheet.
        double[][] shapes = new double[nb][nbShapes];
        double[][] vols = new double[nb][nbVols];

        for (ROI3D roi : rois) {
            Point3D.Integer[] points = roi.getBooleanMask(true).getPoints();
            ArrayList<Voxel3D> voxs = new ArrayList<>();
            for (Point3D point : points) {
                // Every mask point becomes a voxel of value 1, so the object's intensity carries
                // no information beyond its shape.
                voxs.add(new Voxel3D(point.getX(), point.getY(), point.getZ(), 1));

            }
            Object3DVoxels obj = new Object3DVoxels(voxs);
            // Only the measures labelled "(unit)" in the header use this calibration; the pixel
            // variants ignore it.
            obj.setCalibration(resXY, resZ, "um");
            if (EZVarShape.getValue()) {
                // The boolean selects the calibration: false fills columns 0 and 1 with the pixel
                // variants, true fills columns 4 and 5 with the unit variants, matching the header
                // labels.
                shapes[ii][0] = obj.getCompactness(false);
                shapes[ii][1] = obj.getSphericity(false);
                shapes[ii][2] = obj.getCompactnessCorrected();
                shapes[ii][3] = obj.getSphericityCorrected();
                shapes[ii][4] = obj.getCompactness(true);
                shapes[ii][5] = obj.getSphericity(true);
                shapes[ii][6] = obj.getDiscreteCompactness();
                shapes[ii][7] = obj.getMainElongation();
                shapes[ii][8] = obj.getMedianElongation();
                shapes[ii][9] = obj.getRatioEllipsoid();
            }
            if (EZVarVol.getValue()) {
                vols[ii][0] = obj.getVolumeUnit();
                vols[ii][1] = obj.getVolumePixels();
                vols[ii][2] = obj.getAreaUnit();
                vols[ii][3] = obj.getAreaPixels();
                vols[ii][4] = obj.getFeret();
                vols[ii][5] = obj.getDistCenterMean();
                vols[ii][6] = obj.getDistCenterMin();
                vols[ii][7] = obj.getDistCenterMax();
            }
            if (gui) {
                super.getUI().setProgressBarMessage("Object " + (ii + 1));
            }
            if (gui) {
                // A fraction of all objects, e.g. finishing the 3rd of 4 ROIs gives 0.75.
                super.getUI().setProgressBarValue((ii + 1) / (double) nb);
            }
            ii++;
        }
        System.out.println("");

        Workbook book = bookAnalysis.getValue();

        boolean newworkbook = false;
        if (book == null) {
            book = new HSSFWorkbook();
            newworkbook = true;
            bookAnalysis.setValue(book);
        }
        // An effectively final copy so the anonymous Runnable below can read it.
        final boolean newWb = newworkbook;
        int nbSheet = 1;
        // Picks the first free name: if Analysis-1 and Analysis-2 exist, this run writes
        // Analysis-3.
        while (book.getSheet("Analysis-" + nbSheet) != null) {
            nbSheet++;
        }
        String sheetName = "Analysis-" + nbSheet;
        Sheet sheet = book.createSheet(sheetName);
        Row row = sheet.createRow(0);
        // Column 0 holds the object label. Volume columns are 1 to 8; shape columns follow them,
        // so they are 9 to 18 with both groups on and 1 to 10 with shapes alone.
        int nbCol = 0;
        if (EZVarVol.getValue()) {
            row.createCell(1).setCellValue("Volume (unit)");
            row.createCell(2).setCellValue("Volume (pix)");
            row.createCell(3).setCellValue("Area (unit)");
            row.createCell(4).setCellValue("Area (pix)");
            row.createCell(5).setCellValue("Feret (unit)");
            row.createCell(6).setCellValue("Mean DC (unit)");
            row.createCell(7).setCellValue("Min DC (unit)");
            row.createCell(8).setCellValue("Max DC (unit)");
            nbCol += nbVols;
        }
        if (EZVarShape.getValue()) {
            row.createCell(nbCol + 1).setCellValue("Compactness (pix)");
            row.createCell(nbCol + 2).setCellValue("Sphericity (pix)");
            row.createCell(nbCol + 3).setCellValue("CompactnessCorr (pix)");
            row.createCell(nbCol + 4).setCellValue("SphericityCorr (pix)");
            row.createCell(nbCol + 5).setCellValue("Compactness (unit)");
            row.createCell(nbCol + 6).setCellValue("Sphericity (unit)");
            row.createCell(nbCol + 7).setCellValue("CompDiscrete (pix)");
            row.createCell(nbCol + 8).setCellValue("Elongation (unit)");
            row.createCell(nbCol + 9).setCellValue("Flatness (unit)");
            row.createCell(nbCol + 10).setCellValue("Ratio Ell (unit)");
            nbCol += nbShapes;
        }

        for (int i = 0; i < nb; i++) {
            // Row 0 is the header, so object i goes in row i+1 and is named with a 1-based index
            // in ROI list order.
            row = sheet.createRow(i + 1);
            row.createCell(0).setCellValue("Obj-" + (i + 1));
            // Reset per row so the shape columns shift only when the volume group is present,
            // repeating the header layout.
            nbCol = 0;
            if (EZVarVol.getValue()) {
                for (int j = 0; j < nbVols; j++) {
                    row.createCell(j + 1).setCellValue(vols[i][j]);
                }
                nbCol = nbVols;
            }
            if (EZVarShape.getValue()) {
                for (int j = 0; j < nbShapes; j++) {
                    row.createCell(nbCol + j + 1).setCellValue(shapes[i][j]);
                }
            }
        }

        // Builds the window synchronously on the Swing event thread once the sheet is complete.
        ThreadUtil.invokeNow(new Runnable() {
            @Override
            public void run() {
                if (!gui) {
                    return;
                }
                // When the workbook already existed, the frame from the earlier run is closed and
                // disposed before the replacement is built.
                if (!newWb) {
                    mainFrame.setVisible(false);
                    mainFrame.dispose();
                }
                mainFrame = new IcyFrame("Analysis workbook");

                mainFrame.setResizable(true);
                mainFrame.setLayout(new BorderLayout());
                // The editor is bound to the variable, so it shows every sheet accumulated so far,
                // not just this run's.
                WorkbookEditor ed = new WorkbookEditor(bookAnalysis);
                ed.setEnabled(true);
                JComponent cp = ed.getEditorComponent();
                cp.setPreferredSize(new Dimension(600, 600));
                mainFrame.add(cp, BorderLayout.CENTER);

                JButton buttonSave = new JButton("Save workbook as...");
                buttonSave.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Reads the workbook when the button is clicked; a cancelled dialog
                        // returns a null path and nothing is written.
                        final String path = SaveDialog.chooseFile("Save workbook as...", null, "Workbook", ".xls");
                        if (path == null) {
                            return;
                        }

                        // try-with-resources closes the stream; an IOException is reported in an
                        // error dialog, not thrown.
                        try (FileOutputStream fos = new FileOutputStream(path)) {
                            bookAnalysis.getValue().write(fos);
                        } catch (IOException e1) {
                            MessageDialog.showDialog(e1.getMessage(), MessageDialog.ERROR_MESSAGE);
                        }
                    }
                });
                JPanel southPanel = new JPanel();
                southPanel.add(buttonSave);
                mainFrame.add(southPanel, BorderLayout.SOUTH);

                mainFrame.pack();
                mainFrame.addToMainDesktopPane();
                mainFrame.setVisible(true);
            }
        });

    }

    @Override
    public void clean() {
    }

    @Override
    public void stopExecution() {
        // Only prints to standard output; the measurement loop in execute does not check for a
        // stop request.
        System.out.println("3D Analysis plugin stopped.");
    }

    @Override
    public void declareInput(VarList inputMap) {
        // Only the sequence is a block input; the two measure checkboxes are not declared as
        // ports.
        inputMap.add("Sequence", varSequence.getVariable());
    }

    @Override
    public void declareOutput(VarList outputMap) {
        // Exposes the accumulating workbook itself, so downstream blocks see every sheet added by
        // earlier runs.
        outputMap.add("Analysis", bookAnalysis);
    }

}
