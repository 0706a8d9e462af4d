package icy.roi;

/** Stand-in for Icy: a 3D ROI. */
public class ROI3D {

    private final BooleanMask3D mask;
    private final boolean selected;

    public ROI3D(BooleanMask3D mask, boolean selected) {
        this.mask = mask;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The inclusive flag is ignored here, whereas Icy uses it to decide whether pixels only partly
     * inside the ROI count.
     */
    public BooleanMask3D getBooleanMask(boolean inclusive) {
        return mask;
    }
}
