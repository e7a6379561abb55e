/*
 * Prepares a working copy of a layer's data and hands it to the concrete geometry that draws it.
 * plot copies the data frame and applies optional log10 axis transforms. It turns factor X or Y
 * columns into level codes, stores the raw labels on the plot and marks the axis discrete. It then
 * picks GeomPoint, GeomText, GeomBar, GeomLink or GeomTile from the geom type. MetaPlot passes the
 * prepared frame and this object's settings to that geometry and runs its plot into the same
 * element set.
 */
package QuataRel.Object;

import QuataRel.Element.GeomElement;
import QuataRel.Object.Setting.GeomAttr;
import QuataRel.Tools.GeomConstants;
import QuataRel.dataframe.DataFrame;
import QuataRel.dataframe.Dfmanipulator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GeomObject extends GeomBaba {

    /**
     * Working copy changed by transforms and factor coding, so getDf() itself stays unchanged; set
     * in plot and passed on by MetaPlot.
     */
    DataFrame statedDf;
    /**
     * Element set given to plot, kept so MetaPlot can forward it to the concrete geometry.
     */
    LinkedHashSet<GeomElement> geomElementArr;

    public GeomObject() {
    }

    @Override
    public GeomObject plot(LinkedHashSet<GeomElement> geomElementArr) {
        this.geomElementArr = geomElementArr;

        // A missing stat type defaults to Identity, and only Identity creates statedDf here, as a
        // hard clone of the source frame.
        if (getStatType() == null) {
            this.setStatType(GeomConstants.StatType.Identity);
        }
        if (this.getStatType().equals(GeomConstants.StatType.Identity)) {
            statedDf = this.getDf().getAHardClone();
        }

        // A log10 transform replaces the X column in the copy; if it throws, the error is logged
        // and the untransformed column stays.
        if (getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.asIs)) {
            //Pass...
        } else if (getAttr().getxTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
            try {
                ArrayList<String> xLog10Arr = statedDf.getColLog1(getAes().getX(), 10);
                statedDf.setColAt(getAes().getX(), xLog10Arr);
            } catch (Exception ex) {
                Logger.getLogger(GeomObject.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.asIs)) {
            //Pass...
        } else if (getAttr().getyTransformType().equals(GeomConstants.AxisTranfrom.log10)) {
            try {
                ArrayList<String> yLog10Arr = statedDf.getColLog1(getAes().getY(), 10);
                statedDf.setColAt(getAes().getY(), yLog10Arr);
            } catch (Exception ex) {
                Logger.getLogger(GeomObject.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        //向下回传推断的X,Y变量类型
        DataFrame.VarType xType = this.getDf().getColTypeAt(getAes().getX());
        // The column type is inferred from the original frame, not the transformed copy; an
        // attribute of Factor overrides it, while any other attribute value keeps the inferred
        // type.
        if (getAttr().getxType().equals(DataFrame.VarType.Factor)) {
            xType = DataFrame.VarType.Factor;
        }
        DataFrame.VarType yType = this.getDf().getColTypeAt(getAes().getY());
        if (getAttr().getyType().equals(DataFrame.VarType.Factor)) {
            yType = DataFrame.VarType.Factor;
        }

        // For a factor X, the raw labels are copied to the plot's GeomAttr and the copy's column
        // is replaced by the Dfmanipulator.getLevels result. The X range becomes 0 to the number
        // of distinct values in that result, so three distinct codes give 0..3.
        if (xType.equals(DataFrame.VarType.Factor)) {
            
            getJp().getScalar().setAxisXtype(GeomConstants.AxisType.Discrete);
            
            ArrayList<String> xLabelArr = new ArrayList<>();
            ArrayList<String> tmpArr = this.getDf().getColAt(this.getAes().getX());
            for (String ss : tmpArr) {
                xLabelArr.add(ss);
            }
            GeomAttr ga = this.getJp().getGeomAttr();
            ga.setXLabelArr(xLabelArr);//To WelteRa to Group func.

            ArrayList<String> xArr = this.getDf().getColAt(this.getAes().getX());
            ArrayList<String> newX = Dfmanipulator.getLevels(xArr);
            this.getJp().getScalar().setMinX(0.0);
            HashSet<String> uniqArr = new HashSet<>();
            uniqArr.addAll(newX);
            this.getJp().getScalar().setMaxX(uniqArr.size());
            try {
                this.statedDf.setColAt(this.getAes().getX(), newX);
                // The raw strings are kept as column Jp2OriX, and color or fill aesthetics that
                // named X are pointed at it, so color mapping works on the original labels rather
                // than the codes.
                this.statedDf.addCol(xArr, "Jp2OriX");
                if(getAes().getColor()!=null && getAes().getColor().equals(this.getAes().getX())){
                    getAes().setColor("Jp2OriX");
                }
                if(getAes().getFill()!=null && getAes().getFill().equals(this.getAes().getX())){
                    getAes().setFill("Jp2OriX");
                }
            } catch (Exception ex) {
                // Any failure is printed and logged, and plotting continues with whatever the copy
                // holds at that point.
                System.out.println(" Auto Tranform Factor Type(String) to Value Type(Int) Failed....");
                Logger.getLogger(GeomObject.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (yType.equals(DataFrame.VarType.Factor)) {
            getJp().getScalar().setAxisYtype(GeomConstants.AxisType.Discrete);
            ArrayList<String> yLabelArr = new ArrayList<>();
            ArrayList<String> tmpArr = this.getDf().getColAt(this.getAes().getY());
            for (String ss : tmpArr) {
                yLabelArr.add(ss);
            }
            GeomAttr ga = this.getJp().getGeomAttr();
            ga.setYLabelArr(yLabelArr);//WelteRa to group copm.
            ArrayList<String> yArr = this.getDf().getColAt(this.getAes().getY());
            ArrayList<String> newY = Dfmanipulator.getLevels(yArr);
            this.getJp().getScalar().setMinY(0.0);
            HashSet<String> uniqArr = new HashSet<>();
            uniqArr.addAll(newY);
            this.getJp().getScalar().setMaxY(uniqArr.size());
            try {
                this.statedDf.setColAt(this.getAes().getY(), newY);
                // Same redirection for Y, using the column Jp2OriY.
                if(getAes().getColor()!=null && getAes().getColor().equals(this.getAes().getY())){
                    getAes().setColor("Jp2OriY");
                }
                if(getAes().getFill()!=null && getAes().getFill().equals(this.getAes().getY())){
                    getAes().setFill("Jp2OriY");
                }
                this.statedDf.addCol(yArr, "Jp2OriY");
            } catch (Exception ex) {
                System.out.println(" Auto Tranform Factor Type(String) to Value Type(Int) Failed....");
                Logger.getLogger(GeomObject.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // A missing geom type defaults to Point; a type matching none of the branches dispatches
        // to no geometry.
        if (getGeomType() == null) {
            this.setGeomType(GeomConstants.GeomType.Point);
        }
        if (this.getGeomType().equals(GeomConstants.GeomType.Point)) {
            GeomPoint gp = new GeomPoint();
            MetaPlot(gp);
        } else if (this.getGeomType().equals(GeomConstants.GeomType.Text)) {
            GeomText gt = new GeomText();
            MetaPlot(gt);
        } else if (this.getGeomType().equals(GeomConstants.GeomType.Bar)) {
            GeomBar gb = new GeomBar();
            MetaPlot(gb);
        } else if (this.getGeomType().equals(GeomConstants.GeomType.Link)) {
            GeomLink gl = new GeomLink();
            MetaPlot(gl);
        } else if (this.getGeomType().equals(GeomConstants.GeomType.Tile)) {
            GeomTile gt = new GeomTile();
            MetaPlot(gt);
        }

        return this;
    }

    /**
     * Copies statedDf, aes, attr, g2d, both types and the plot owner onto the concrete geometry,
     * then calls its plot with the stored element set, so that geometry's getDf() sees the
     * transformed copy.
     */
    private void MetaPlot(GeomBaba gb) {
        gb.setDf(this.statedDf)
                .setAes(this.getAes())
                .setAttr(this.getAttr())
                .setG2d(this.getG2d())
                .setGeomType(this.getGeomType())
                .setJp(this.getJp())
                .setStatType(this.getStatType())
                .plot(geomElementArr);
    }
}
