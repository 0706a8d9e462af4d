package mcib3d.geom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.DoubleSummaryStatistics;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;

/** Stand-in for mcib3d.geom: a 3D object, measured from its voxels. */
public abstract class Object3D {

    private final List<Voxel3D> voxels;
    private final List<Voxel3D> contour = new ArrayList<>();
    private final int[] faces = new int[3];
    private final Voxel3D centre;
    private double resXY = 1, resZ = 1;

    Object3D(List<Voxel3D> voxels) {
        this.voxels = voxels;
        Set<List<Double>> positions = new HashSet<>();
        for (Voxel3D v : voxels) {
            positions.add(Arrays.asList(v.x, v.y, v.z));
        }
        for (Voxel3D v : voxels) {
            boolean exposed = false;
            for (int face = 0; face < 6; face++) {
                Double[] neighbour = {v.x, v.y, v.z};
                neighbour[face / 2] += face % 2 * 2 - 1;
                if (!positions.contains(Arrays.asList(neighbour))) {
                    faces[face / 2]++;
                    exposed = true;
                }
            }
            if (exposed) {
                contour.add(v);
            }
        }
        centre = new Voxel3D(voxels.stream().mapToDouble(v -> v.x).average().getAsDouble(),
                voxels.stream().mapToDouble(v -> v.y).average().getAsDouble(),
                voxels.stream().mapToDouble(v -> v.z).average().getAsDouble(), 1);
    }

    /**
     * The unit argument is dropped here, whereas mcib3d's Object3D keeps it as the object's unit
     * name.
     */
    public void setCalibration(double resXY, double resZ, String unit) {
        this.resXY = resXY;
        this.resZ = resZ;
    }

    public double getVolumePixels() {
        return voxels.size();
    }

    public double getVolumeUnit() {
        return voxels.size() * resXY * resXY * resZ;
    }

    public double getAreaPixels() {
        return faces[0] + faces[1] + faces[2];
    }

    public double getAreaUnit() {
        return (faces[0] + faces[1]) * resXY * resZ + faces[2] * resXY * resXY;
    }

    static double compactness(double volume, double area) {
        return 36 * Math.PI * volume * volume / (area * area * area);
    }

    public double getCompactness(boolean unit) {
        return unit ? compactness(getVolumeUnit(), getAreaUnit()) : compactness(getVolumePixels(), getAreaPixels());
    }

    public double getSphericity(boolean unit) {
        return Math.cbrt(getCompactness(unit));
    }

    private double[] offset(Voxel3D a, Voxel3D b) {
        return new double[] {(a.x - b.x) * resXY, (a.y - b.y) * resXY, (a.z - b.z) * resZ};
    }

    private double distance(Voxel3D a, Voxel3D b) {
        return Math.sqrt(Arrays.stream(offset(a, b)).map(d -> d * d).sum());
    }

    public double getFeret() {
        return contour.stream().mapToDouble(a -> contour.stream().mapToDouble(b -> distance(a, b)).max().getAsDouble()).max().getAsDouble();
    }

    private DoubleSummaryStatistics centreDistances() {
        return contour.stream().mapToDouble(v -> distance(v, centre)).summaryStatistics();
    }

    public double getDistCenterMean() {
        return centreDistances().getAverage();
    }

    public double getDistCenterMin() {
        return centreDistances().getMin();
    }

    public double getDistCenterMax() {
        return centreDistances().getMax();
    }

    private double[] eigenvalues() {
        double[][] covariance = new double[3][3];
        for (Voxel3D v : voxels) {
            double[] d = offset(v, centre);
            for (int i = 0; i < 9; i++) {
                covariance[i / 3][i % 3] += d[i / 3] * d[i % 3] / voxels.size();
            }
        }
        double[] values = new EigenDecomposition(new Array2DRowRealMatrix(covariance)).getRealEigenvalues();
        Arrays.sort(values);
        return values;
    }

    public double getMainElongation() {
        double[] values = eigenvalues();
        return Math.sqrt(values[2] / values[1]);
    }

    public double getMedianElongation() {
        double[] values = eigenvalues();
        return Math.sqrt(values[1] / values[0]);
    }

    public double getRatioEllipsoid() {
        double[] values = eigenvalues();
        return getVolumeUnit() / (4.0 / 3 * Math.PI * Math.sqrt(125 * values[0] * values[1] * values[2]));
    }
}
