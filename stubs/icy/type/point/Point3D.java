package icy.type.point;

/** Stand-in for Icy: a 3D point. */
public class Point3D {

    private final double x, y, z;

    Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Integer coordinates. */
    public static class Integer extends Point3D {

        public Integer(int x, int y, int z) {
            super(x, y, z);
        }
    }
}
