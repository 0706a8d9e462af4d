package icy.main;

import icy.roi.BooleanMask3D;
import icy.roi.ROI3D;
import icy.sequence.Sequence;
import icy.type.point.Point3D;
import ij.IJ;
import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Workbook;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.vars.lang.Var;
import plugins.tboudier.analysis3d.Analysis3D;

/** Stand-in for Icy, its start: [--protocol OUT.xls] STACK.tif [SELECTED_LABEL...] */
public class Icy {

    public static final List<Sequence> sequences = new ArrayList<>();

    /**
     * Unlike Icy, whose main starts the whole application, this loads one stack and runs
     * Analysis3D: with its dialog when --protocol is absent, otherwise headless as a block,
     * writing the workbook to the path after --protocol.
     */
    public static void main(String[] args) throws IOException {
        int first = args[0].equals("--protocol") ? 2 : 0;
        sequences.add(open(IJ.openImage(args[first]), Arrays.asList(args).subList(first + 1, args.length)));
        if (first == 0) {
            new Analysis3D().compute();
            return;
        }
        Workbook book = runBlock(new Analysis3D(), sequences.get(0));
        if (book != null) {
            try (FileOutputStream out = new FileOutputStream(args[1])) {
                book.write(out);
            }
        }
    }

    public static Sequence open(ImagePlus image, List<String> selected) {
        Map<Integer, List<Point3D.Integer>> labels = new TreeMap<>();
        for (int z = 0; z < image.getStackSize(); z++) {
            ImageProcessor slice = image.getStack().getProcessor(z + 1);
            for (int i = 0; i < slice.getPixelCount(); i++) {
                if (slice.get(i) != 0) {
                    labels.computeIfAbsent(slice.get(i), label -> new ArrayList<>()).add(new Point3D.Integer(i % slice.getWidth(), i / slice.getWidth(), z));
                }
            }
        }
        Sequence sequence = new Sequence(image.getTitle(), image.getCalibration().pixelWidth, image.getCalibration().pixelDepth);
        for (Map.Entry<Integer, List<Point3D.Integer>> label : labels.entrySet()) {
            sequence.addROI(new ROI3D(new BooleanMask3D(label.getValue().toArray(new Point3D.Integer[0])), selected.contains(label.getKey().toString())));
        }
        return sequence;
    }

    @SuppressWarnings("unchecked")
    public static Workbook runBlock(Block block, Sequence sequence) {
        VarList inputs = new VarList();
        VarList outputs = new VarList();
        block.declareInput(inputs);
        block.declareOutput(outputs);
        ((Var<Sequence>) inputs.get("Sequence")).setValue(sequence);
        block.run();
        return (Workbook) outputs.get("Analysis").getValue();
    }
}
