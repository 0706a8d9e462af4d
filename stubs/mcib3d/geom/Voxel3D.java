package mcib3d.geom;

/** Stand-in for mcib3d.geom: a voxel. */
public class Voxel3D {

    final double x, y, z;

    public Voxel3D(double x, double y, double z, double value) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
