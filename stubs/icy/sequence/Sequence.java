package icy.sequence;

import icy.roi.ROI3D;

import java.util.ArrayList;
import java.util.stream.Collectors;

/** Stand-in for Icy: an image with its 3D ROIs. */
public class Sequence {

    private final String name;
    private final double pixelSizeX, pixelSizeZ;
    private final ArrayList<ROI3D> rois = new ArrayList<>();

    /**
     * Pixel sizes are fixed here and there is no Y size, whereas Icy's Sequence keeps X, Y and Z
     * sizes that can be set later.
     */
    public Sequence(String name, double pixelSizeX, double pixelSizeZ) {
        this.name = name;
        this.pixelSizeX = pixelSizeX;
        this.pixelSizeZ = pixelSizeZ;
    }

    public double getPixelSizeX() {
        return pixelSizeX;
    }

    public double getPixelSizeZ() {
        return pixelSizeZ;
    }

    public void addROI(ROI3D roi) {
        rois.add(roi);
    }

    public ArrayList<ROI3D> getROI3Ds() {
        return rois;
    }

    public ArrayList<ROI3D> getSelectedROI3Ds() {
        return rois.stream().filter(ROI3D::isSelected).collect(Collectors.toCollection(ArrayList::new));
    }

    @Override
    public String toString() {
        return name;
    }
}
