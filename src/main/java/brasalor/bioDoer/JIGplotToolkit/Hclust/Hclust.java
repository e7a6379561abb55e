/*
 * Builds a hierarchical-clustering dendrogram from pairwise sample distances. Distances come from
 * a tab-separated file or a ready map. buildDendrogram then makes one leaf Cluster per sample and
 * repeatedly joins the closest pair, with closeness set by the chosen linkage Method, until one
 * cluster remains. Each join creates an internal PhyloTreeNode whose branch length is the linkage
 * distance. The distance map must be set before buildDendrogram is called, and main shows the
 * whole path from a data table to an on-screen tree.
 */
package brasalor.bioDoer.JIGplotToolkit.Hclust;

import brasalor.bioDoer.JIGplotToolkit.Dist.GetDistanceMap;
import QuataRel.Clustering.PhyloTree.NewickNode;
import QuataRel.dataframe.DfMaker;

import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeMan;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeNode;
import brasalor.bioDoer.JIGplotToolkit.newickParser.PhyloTreeView;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jigplot.engine.JIGBasePanel;
import jigplot.engine.JIGSubPanel;

import sybeLia.MathTools;

public class Hclust {
    
    /**
     * Linkage rules that CulateClusterDistance uses to reduce all sample-to-sample distances
     * between two clusters to one value.
     */
    public static enum Method {
        Single, Complete, Average, Median
    };

    public LinkedHashMap<String, LinkedHashMap<String, Double>> getDistanceMap() {
        return distanceMap;
    }

    public void setDistanceMap(LinkedHashMap<String, LinkedHashMap<String, Double>> distanceMap) {
        this.distanceMap = distanceMap;
    }

    public Method getUseClusteringMethod() {
        return useClusteringMethod;
    }

    public void setUseClusteringMethod(Method useClusteringMethod) {
        this.useClusteringMethod = useClusteringMethod;
    }
    
    // 默认方法
    private Method useClusteringMethod = Method.Complete;
    /**
     * Symmetric lookup from sample name to sample name to distance; its key set defines the leaves
     * of the tree.
     */
    private LinkedHashMap<String, LinkedHashMap<String, Double>> distanceMap;

    ArrayList<NewickNode> allNode = new ArrayList();
    
    /**
     * Reads lines of the form sample1, tab, sample2, tab, distance, and records each distance in
     * both directions, so a line A, B, 0.3 yields map[A][B] = 0.3 and map[B][A] = 0.3. A repeated
     * pair keeps the last value read, extra columns are ignored, and any previous map is replaced.
     */
    public void setDistanceMap(File inDistanceTable) throws FileNotFoundException, IOException {
        distanceMap = new LinkedHashMap();
        BufferedReader br = new BufferedReader(new FileReader(inDistanceTable));
        String inline;
        while ((inline = br.readLine()) != null) {
            String[] info = inline.split("\t");
            String curSample1 = info[0];
            String curSample2 = info[1];
            double distance = Double.parseDouble(info[2]);
            if (distanceMap.containsKey(curSample1)) {
                distanceMap.get(curSample1).put(curSample2, distance);
            } else {
                LinkedHashMap<String, Double> newDistMap = new LinkedHashMap();
                newDistMap.put(curSample2, distance);
                distanceMap.put(curSample1, newDistMap);
            }

            if (distanceMap.containsKey(curSample2)) {
                distanceMap.get(curSample2).put(curSample1, distance);
            } else {
                LinkedHashMap<String, Double> newDistMap = new LinkedHashMap();
                newDistMap.put(curSample1, distance);
                distanceMap.put(curSample2, newDistMap);
            }
        }
        br.close();
    }

    public PhyloTreeNode buildDendrogram() {
        ArrayList<Cluster> allClusterArr = new ArrayList();
        // Every key becomes one leaf cluster, in the map's insertion order; from a file, that is
        // every name seen in either of the first two columns.
        Set<String> allMergedNode = distanceMap.keySet();
        for (String curSample : allMergedNode) {
            // 创建叶子节点
            PhyloTreeNode newNode = new PhyloTreeNode();
            newNode.nodeName = curSample;
            newNode.nodeType = "Leaf";

            Cluster newCluster = new Cluster();
            newCluster.setReprensentativaNode(newNode);
            newCluster.getNodeHashSet().add(curSample);
            allClusterArr.add(newCluster);
        }

        PhyloTreeNode rootNode = null;
        // Each pass removes two clusters and adds one, so n leaves take n-1 passes. All ordered
        // pairs are scanned, so each pair is measured twice, and because the test is a strict
        // less-than, the first minimal pair in list order wins a tie.
        while (allClusterArr.size() > 1) {
            double minDist = Double.MAX_VALUE;
            Cluster mergedCluster1 = null;
            Cluster mergedCluster2 = null;
            double mergedLen = 0;
            // 找到距离最小的两个node/cluster
            for (Cluster curCluster1 : allClusterArr) {
                for (Cluster curCluster2 : allClusterArr) {
                    if (curCluster1 == curCluster2) {
                        continue;
                    }
                    double curDist = CulateClusterDistance(curCluster1, curCluster2);
                    if (curDist < minDist) {
                        minDist = curDist;
                        mergedCluster1 = curCluster1;
                        mergedCluster2 = curCluster2;
                        mergedLen = curDist;
                    }
                }
            }
            // The node from the last merge is the root of the whole tree.
            rootNode = mergedTwoCluster(allClusterArr, mergedCluster1, mergedCluster2, mergedLen);
        }
        // Gives the root a parent whose only child is the root, so the returned node's parent is
        // non-null and links back to it.
        PhyloTreeNode fakeNode = new PhyloTreeNode();
        fakeNode.children = new ArrayList();
        fakeNode.children.add(rootNode);
        rootNode.parent = fakeNode;
        return rootNode;
    }

    /**
     * Counter for internal node names; it is never reset, so a second buildDendrogram call on the
     * same instance continues the numbering from where the first call stopped.
     */
    private int nodeCounts = 0;

    /**
     * Creates an internal node above both clusters' representative nodes, stores the merge
     * distance as its branch length, and unites their sample names in a new cluster that replaces
     * the two in the working list.
     */
    private PhyloTreeNode mergedTwoCluster(ArrayList<Cluster> allClusterArr, Cluster Cluster1, Cluster Cluster2, double dist) {
        // 合并后要有新的node名称
        Cluster mergedCluster = new Cluster();
        String curNodeName = "Node_" + nodeCounts++;
        PhyloTreeNode ptn = new PhyloTreeNode();
        ptn.branchLen = dist;
        ptn.nodeName = curNodeName;
        ptn.nodeType = "Node";
        ArrayList<PhyloTreeNode> children = new ArrayList();
        ptn.children = children;
        ptn.children.add(Cluster1.getReprensentativaNode());
        ptn.children.add(Cluster2.getReprensentativaNode());
        Cluster1.getReprensentativaNode().parent = ptn;
        Cluster2.getReprensentativaNode().parent = ptn;
        mergedCluster.setReprensentativaNode(ptn);

        mergedCluster.getNodeHashSet().addAll(Cluster1.getNodeHashSet());
        mergedCluster.getNodeHashSet().addAll(Cluster2.getNodeHashSet());

        // The merged cluster is appended at the end. Cluster does not override equals, so the two
        // removals drop exactly the given objects.
        allClusterArr.add(mergedCluster);
        allClusterArr.remove(Cluster1);
        allClusterArr.remove(Cluster2);
        return ptn;
    }

    /**
     * Collects the distance for every cross pair of samples, then reduces them by the linkage
     * rule. For {A,B} against {C} with d(A,C)=2 and d(B,C)=5, Single gives 2, Complete gives 5 and
     * Average gives 3.5.
     */
    private double CulateClusterDistance(Cluster Cluster1, Cluster Cluster2) {
        ArrayList<Double> tmpDistArr = new ArrayList();
        LinkedHashSet<String> sampleInCluster1 = Cluster1.getNodeHashSet();
        LinkedHashSet<String> sampleInCluster2 = Cluster2.getNodeHashSet();
        // 取两个聚出来的树上的所有有两两组合，每一个组合都对应上一个距离
        for (String curSample1 : sampleInCluster1) {
            for (String curSample2 : sampleInCluster2) {
                tmpDistArr.add(distanceMap.get(curSample1).get(curSample2));
            }
        }
        if (useClusteringMethod == Method.Single) {
            // 取距离最小的
            return MathTools.getMin(tmpDistArr);
        } else if (useClusteringMethod == Method.Complete) {
            // 取距离最大的
            return MathTools.getMax(tmpDistArr);
        } else if (useClusteringMethod == Method.Average) {
            // 取平均距离
            return MathTools.getMean(tmpDistArr);
        } else if (useClusteringMethod == Method.Median) {
            // 中位数尚未实现，返回0
        }
        return 0;
    }
    

    /**
     * Demo that loads a table with row and column names, transposes it, computes Euclidean
     * distances, clusters with complete linkage and shows the tree in a window.
     */
    public static void main(String[] args) throws IOException, Exception {

        String inFile = "C:\\Users\\demo\\Desktop\\TBtools依赖\\Exp.txt";

        GetDistanceMap gdm = new GetDistanceMap();
        gdm.setUseMethod(GetDistanceMap.DistMethod.Euclidean);

        LinkedHashMap<String, LinkedHashMap<String, Double>> distMap = gdm.getDistanceMap(new DfMaker().setInFileTable(inFile).setIsRowNames(true).setIsColNames(true).loadFromFile().transposition());

        Hclust hc = new Hclust();
        hc.setUseClusteringMethod(Method.Complete);
        hc.setDistanceMap(distMap);
        PhyloTreeNode rootNode = hc.buildDendrogram();
        
        
        
        int totalGraphWidth = 800;
        int totalGraphHeight = 600;
        JIGBasePanel jigPanel = new JIGBasePanel(totalGraphWidth, totalGraphHeight);
        
        // The tree layout is written to a temporary file in cladogram form, and PhyloTreeView then
        // reads it to build the drawable panel.
        PhyloTreeMan ptm = new PhyloTreeMan();
        File tmpPlotFile = File.createTempFile("TBtools", "treePlotInfo");
        ptm.setTranFormType(PhyloTreeMan.TreeBranchTranForm.Cladogram);
        ptm.calcForPlotEignine(rootNode, tmpPlotFile);

        PhyloTreeView ptv = new PhyloTreeView();
        JIGSubPanel treePanel = ptv.showTree(tmpPlotFile, jigPanel);
        treePanel.setDrawColor(null);
        // Sets the first point to (20, 20) and the second to (770, 600), both derived from the 800
        // by 600 canvas.
        Point2D[] treePanelSize = treePanel.getPoints();
        treePanelSize[0].setLocation(20, 20);
        treePanelSize[1].setLocation(totalGraphWidth - 30, totalGraphHeight);

        jigPanel.addSubPanel(treePanel);

        final JFrame curJf = new JFrame();
        curJf.setSize(jigPanel.getSize());
        curJf.setPreferredSize(jigPanel.getSize());
        // With this setting plus the listener below, closing the window hides and disposes only
        // this frame instead of exiting the JVM.
        curJf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        curJf.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                curJf.setVisible(false);
                curJf.dispose();
            }
        }
        );
        curJf.setLayout(new BorderLayout());
        JScrollPane jsp = new JScrollPane(jigPanel);
        curJf.add(jsp, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(jigPanel.getSaveGraphButton());
        buttonPanel.add(jigPanel.getUndoButton());
        buttonPanel.add(jigPanel.getRedoButton());
        curJf.add(buttonPanel, BorderLayout.SOUTH);
        curJf.pack();
        curJf.setVisible(true);
        
    }
}
