package icy.roi;

import icy.type.point.Point3D;

/** Stand-in for Icy: the voxels of a 3D ROI. */
public class BooleanMask3D {

    private final Point3D.Integer[] points;

    public BooleanMask3D(Point3D.Integer[] points) {
        this.points = points;
    }

    public Point3D.Integer[] getPoints() {
        return points;
    }
}
