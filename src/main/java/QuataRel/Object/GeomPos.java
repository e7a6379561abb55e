/*
 * Holds four 2-by-2 double arrays, one per side (up, down, left, right), each starting as all
 * zeros. Getters hand out the stored array itself and setters keep the array they are given, so an
 * edit made through either reference changes this object's state.
 */
package QuataRel.Object;

public class GeomPos {
    public double[][] getUpPos() {
        return UpPos;
    }

    public void setUpPos(double[][] UpPos) {
        this.UpPos = UpPos;
    }

    public double[][] getDownPos() {
        return DownPos;
    }

    public void setDownPos(double[][] DownPos) {
        this.DownPos = DownPos;
    }

    public double[][] getLeftPos() {
        return LeftPos;
    }

    public void setLeftPos(double[][] LeftPos) {
        this.LeftPos = LeftPos;
    }

    public double[][] getRightPos() {
        return RightPos;
    }

    public void setRightPos(double[][] RightPos) {
        this.RightPos = RightPos;
    }

    private double[][] UpPos=new double[][]{{0.00,0.00},{0.00,0.00}};
    private double[][] DownPos=new double[][]{{0.00,0.00},{0.00,0.00}};
    private double[][] LeftPos=new double[][]{{0.00,0.00},{0.00,0.00}};
    private double[][] RightPos=new double[][]{{0.00,0.00},{0.00,0.00}};


}
