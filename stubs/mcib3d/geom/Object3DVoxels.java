package mcib3d.geom;

import java.util.List;

/** Stand-in for mcib3d.geom: a 3D object of voxels. */
public class Object3DVoxels extends Object3D {

    public Object3DVoxels(List<Voxel3D> voxels) {
        super(voxels);
    }

    public double getCompactnessCorrected() {
        return compactness(getVolumePixels(), getAreaPixels() * 2 / 3);
    }

    public double getSphericityCorrected() {
        return Math.cbrt(getCompactnessCorrected());
    }

    public double getDiscreteCompactness() {
        double n = getVolumePixels(), min = n - 1, max = 3 * (n - Math.pow(n, 2.0 / 3));
        return ((6 * n - getAreaPixels()) / 2 - min) / (max - min);
    }
}
