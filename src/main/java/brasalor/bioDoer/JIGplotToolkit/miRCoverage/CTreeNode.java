/*
 * Reads an RNA dot-bracket fold into a tree of base pairs and writes plane coordinates for the
 * bases along one hairpin, as lines of 0-based index, base, x and y. build matches each ')' with
 * the latest open '(' using a stack under a sentinel root. calcDepth then numbers the nesting
 * levels, and getMaxDeepNode picks the most deeply nested pair. The loop inside that pair is laid
 * out first, around y 0; calcXYPos then climbs the parent links, giving each pair x -1 and 1 and
 * each unpaired stretch x ±1.5, with y rising row by row. Every line goes both to stderr and to
 * the writer field bw, which build opens and closes, so calcXYPos works only inside build.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

/**
 * One base pair: Lpos and Rpos are the 0-based indexes of its '(' and ')' in the fold, parent is
 * the enclosing pair or the root sentinel, and depth is the nesting level, with the root at 0.
 */
public class CTreeNode
{

   public CTreeNode parent;
   public int Lpos;
   public int Rpos;
   public int depth;
   /**
    * Stays null until a first nested pair is added, except on the root, so the code treats null,
    * not emptiness, as having no nested pairs.
    */
   public ArrayList<CTreeNode> children;

   public static void main(String[] args) throws IOException {


        File outPosFile = new File("C:\\Users\\demo\\Desktop\\miRFold.pos.xls");
        String inSeq = "UUCAGUCGUAAUGGGUGCUCUGAGAACGGCAUUUCAAAUGCUGGUUGAUGCURUAAAAUCAGUGCAGGAGGAGAAUACAGUGUUCCAACACCUCCUGAGAGACAUCAAAUCUACACUGGACUCUCUACAACCACUCAUAAAAAAAUAUAACGCGAAAGAGGGACUAUAAAAUUUUGCAAUACAGACAGAGGAGGGAGCAAAUCUUGUUCAAAAGUCCACACGCCAACUUUGCUGCACUUUUGAACAAGAUUUGCUCCCUCCUCCAUCUGUAUUGCAAAUUUGCAGUCCCUCUUUCGGGUUAUAUUUUUUUAUGAGUGGUUGUAGAGAGUCAAGUGUGGAUUUGAUGUUUCUGGGGAGGUGUUCGAACAUUGUAUUCUCCUCCUCAGCUGGUUUCACAGCACAAACCGCAUUUAAAAUGCCGUGACCAAAGCCACAUACAUAAUUACGAAAAGA";
        String inFold = ".....(((((((..(((((.((...(((((((((.((((((.((((..((((...((((((((..((((((((((((((((((((.((((((((((.((((((((((((((((((((.(((((((((((((((((((((((((((((((((.(((((((((((((.((((..(((((((((((((..((((((((((((((((((((((((((((...((.((.......)))).))))))))))))))))))))))))))))..))))))))))))))))).))))))))))))).))))))))))))))))))))))))))))))))).)))))))))))))))))))).)))))))))).))))))))))))))))))))..))))))))...))))..)))))))))).)))))))))...)).)).))).......))))))).....";
        CTreeNode ctn = new CTreeNode();
        ctn.build(inSeq, inFold, outPosFile);

    }

    /**
     * Writes a fixed word instead of the parent, because the parent's children list holds this
     * node and printing both ways would recurse without end; children are printed in full, so the
     * text covers the whole subtree.
     */
    @Override
    public String toString() {
        return "CTreeNode{" +
                "parent=" + "NOPrintForStack" +
                ", Lpos=" + Lpos +
                ", Rpos=" + Rpos +
                ", depth=" + depth +
                ", children=" + children +
                '}';
    }

    /**
     * x offset for unpaired bases; paired bases and the two loop bases nearest the middle use ±1.
     */
    private final float misInterval = (float) 1.5;
   private BufferedWriter bw;

   /**
    * The fold is taken as '.', '(' and ')' whose indexes line up with inSeq, and any other
    * character is skipped. The deepest loop needs a non-empty left half, so at least two bases
    * when even and three when odd, since the last element of leftArr is read directly.
    */
   public void build(String inSeq, String inFold, File outPosFile) throws IOException
   {


       bw = new BufferedWriter(new FileWriter(outPosFile));

       Stack<CTreeNode> bracketStack = new Stack<CTreeNode>();

       char[] structureArr = inFold.toCharArray();

      // Sentinel with no positions that holds the outermost pairs; its list is made here so
      // calcDepth can iterate it even when the fold has no pairs.
      CTreeNode rootNode = new CTreeNode();
      rootNode.children = new ArrayList<CTreeNode>();
      bracketStack.push(rootNode);

      int size = structureArr.length;
      char curStatus;
      for (int curPos = 0; curPos < size; curPos++)
      {
         curStatus = structureArr[curPos];
         if (curStatus == '.')
         {
            continue;
         }
         else if (curStatus == '(')
         {
            CTreeNode curNode = new CTreeNode();
            curNode.Lpos = curPos;
            // Pushed without being linked yet; it joins the tree only when its ')' is found, so a
            // '(' that never closes is left out.
            bracketStack.push(curNode);
         }
         else if (curStatus == ')')
         {
            // The top of the stack is the latest unclosed '(', this ')' partner; with more ')'
            // than '(' the sentinel itself is popped and the peek below throws
            // EmptyStackException.
            CTreeNode curNode = bracketStack.pop();
            curNode.Rpos = curPos;
            CTreeNode parentNode = bracketStack.peek();

            if (parentNode.children == null)
            {
               parentNode.children = new ArrayList<CTreeNode>();
            }

            parentNode.children.add(curNode);
            curNode.parent = parentNode;
         }
      }

      calcDepth(rootNode);
      // On a tie in depth, the first deepest pair found, the leftmost one, is chosen.
      CTreeNode deepestNode = getMaxDeepNode(rootNode);


        // Unpaired bases strictly inside the deepest pair: for Lpos 10 and Rpos 15 these are
        // indexes 11 to 14.
        String baseLoopSeq = inSeq.substring(deepestNode.Lpos + 1, deepestNode.Rpos);
        // Even loops split into two equal halves; odd loops put the middle base alone at x 0.
        if (baseLoopSeq.length()%2 == 0)
        {
            int halfLen = baseLoopSeq.length() / 2;
            String leftPart = baseLoopSeq.substring(0, halfLen);
            String rightPart = baseLoopSeq.substring(0 + halfLen);
            char[] leftArr = leftPart.toCharArray();
            int leftX = -1;
            int leftY = 0;
            // For Lpos 10 and Rpos 15, halfLen is 2, so index 12 goes at x -1, y 0, and the loop
            // below puts index 11 at x -1.5, y 1, climbing away from the middle.
            System.err.println(deepestNode.Lpos + halfLen + " " + leftArr[leftArr.length - 1] + " " + leftX + " " + leftY);
            bw.write(deepestNode.Lpos + halfLen + " " + leftArr[leftArr.length - 1] + " " + leftX + " " + leftY);
            bw.newLine();


            for (int i = leftArr.length - 2; i >= 0; i--) {
                leftY++;
                System.err.println(deepestNode.Lpos + 1 + i + " " + leftArr[i] + " " + (- misInterval) + " " + leftY);
                bw.write(deepestNode.Lpos + 1 + i + " " + leftArr[i] + " " + (- misInterval) + " " + leftY);
                bw.newLine();
            }

            int rightX = 1;
            int rightY = 0;
            char[] rightArr = rightPart.toCharArray();
            // Mirrors the left side: index 13 at x 1, y 0, then index 14 at x 1.5, y 1.
            System.err.println(deepestNode.Lpos + halfLen + 1 + " " + rightArr[0] + " " + rightX + " " + rightY);
            bw.write(deepestNode.Lpos + halfLen + 1 + " " + rightArr[0] + " " + rightX + " " + rightY);
            bw.newLine();

            for (int i = 1; i < rightArr.length; i++)
            {
                rightY++;
                System.err.println(deepestNode.Lpos + halfLen + 1 + i + " " + rightArr[i] + " " + misInterval + " " + rightY);
                bw.write(deepestNode.Lpos + halfLen + 1 + i + " " + rightArr[i] + " " + misInterval + " " + rightY);
                bw.newLine();
            }

        }
        else
        {
            int halfLen = baseLoopSeq.length() / 2;
            String leftPart = baseLoopSeq.substring(0, halfLen);
            // Skips the middle base at halfLen, which is written on its own below.
            String rightPart = baseLoopSeq.substring(0 + halfLen + 1);
            char[] leftArr = leftPart.toCharArray();
            int leftX = -1;
            int leftY = 0;
            System.err.println(deepestNode.Lpos + halfLen + " " + leftArr[leftArr.length - 1] + " " + leftX + " " + leftY);
            bw.write(deepestNode.Lpos + halfLen + " " + leftArr[leftArr.length - 1] + " " + leftX + " " + leftY);
            bw.newLine();

            for (int i = leftArr.length - 2; i >= 0; i--) {
                leftY++;
                System.err.println(deepestNode.Lpos + 1 + i + " "  + leftArr[i] + " " + (- misInterval) + " " + leftY);
                bw.write(deepestNode.Lpos + 1 + i + " "  + leftArr[i] + " " + (- misInterval) + " " + leftY);
                bw.newLine();
            }

            // For Lpos 10 and Rpos 16 the loop is 11 to 15 and halfLen is 2, so the middle index
            // 13 sits at x 0, y 0, and the right half starts at 14.
            System.err.println(deepestNode.Lpos + halfLen + 1 + " " + baseLoopSeq.substring(halfLen, halfLen + 1) + " " + 0 + " " + 0);
            bw.write((deepestNode.Lpos + halfLen + 1) + " " + baseLoopSeq.substring(halfLen, halfLen + 1) + " " + 0 + " " + 0);
            bw.newLine();

            int rightX = 1;
            int rightY = 0;
            char[] rightArr = rightPart.toCharArray();
            System.err.println(deepestNode.Lpos + halfLen + 2 + " " + rightArr[0] + " " + rightX + " " + rightY);
            bw.write(deepestNode.Lpos + halfLen + 2 + " " + rightArr[0] + " " + rightX + " " + rightY);
            bw.newLine();

            for (int i = 1; i < rightArr.length; i++)
            {
                rightY++;
                System.err.println(deepestNode.Lpos + halfLen + 2 + i + " " + rightArr[i] + " " + misInterval + " " + rightY);
                bw.write(deepestNode.Lpos + halfLen + 2 + i + " " + rightArr[i] + " " + misInterval + " " + rightY);
                bw.newLine();
            }
        }

      // The first pair goes at y equal to half the loop length, the row just above the loop's top
      // row: 2 for both a 4-base and a 5-base loop.
      calcXYPos(deepestNode, inSeq, baseLoopSeq.length()/2);

       // Flushes the rows; it is reached only when nothing above throws.
       bw.close();
   }

   // Walks from the innermost pair up to the root, writing the positions of each pair and its unpaired flanks
   private void calcXYPos(CTreeNode deepestNode, String inSeq, int Y) throws IOException
   {

       // Recursion normally ends one step before the sentinel, at the outermost pair, whose parent
       // has depth 0; the null check stops it if the sentinel itself is passed.
       if (deepestNode.parent != null)
       {
           // Both bases of the pair share row Y, at x -1 and 1.
           System.err.println(deepestNode.Lpos + " " + inSeq.charAt(deepestNode.Lpos) + " -1 " + Y);
           bw.write(deepestNode.Lpos + " " + inSeq.charAt(deepestNode.Lpos) + " -1 " + Y);
           bw.newLine();
           System.err.println(deepestNode.Rpos + " " + inSeq.charAt(deepestNode.Rpos) + " 1 " + Y);
           bw.write(deepestNode.Rpos + " " + inSeq.charAt(deepestNode.Rpos) + " 1 " + Y);
           bw.newLine();

           //correct Y to next
           Y++;

           String LeftP = "";
           String RightP = "";
           System.err.println("Check: " + deepestNode.Lpos + " " + deepestNode.Rpos);
           System.err.println("Check: " + deepestNode.parent.Lpos + " " + deepestNode.parent.Rpos);
           if (deepestNode.parent.depth == 0)
           {
               System.err.println("Coming to Root:" + deepestNode.depth + " " + deepestNode.Lpos + " " + deepestNode.Rpos);
               // 5' tail: indexes 0 to Lpos-1 at x -1.5, with y counting outwards from the pair,
               // so index Lpos-1 gets Y and index 0 gets Y+Lpos-1.
               if (deepestNode.Lpos > 0) {
                   String remainLP = inSeq.substring(0, deepestNode.Lpos);
                   for (int i = 0; i < remainLP.length(); i++) {
                       System.err.println(i + " " + remainLP.charAt(i) + " " + (-misInterval) + " " + (Y + remainLP.length() - 1 - i));
                       bw.write(i + " " + remainLP.charAt(i) + " " + (-misInterval) + " " + (Y + remainLP.length() - 1 - i));
                       bw.newLine();
                   }
               }
               // When Rpos is the last index the substring is empty and nothing is written;
               // otherwise the 3' tail goes at x 1.5, with y rising from Y.
               if (deepestNode.Rpos < inSeq.length())
               {
                   String remainRP = inSeq.substring(deepestNode.Rpos + 1);
                   for (int i = 0; i < remainRP.length(); i++) {
                       System.err.println(deepestNode.Rpos + 1 + i + " " + remainRP.charAt(i) + " " + misInterval + " " + (Y + i));
                       bw.write(deepestNode.Rpos + 1 + i + " " + remainRP.charAt(i) + " " + misInterval + " " + (Y + i));
                       bw.newLine();
                   }
               }

           }
           else {

               // Runs only when at least one base lies between the parent's '(' and this pair's
               // '('.
               if (deepestNode.parent.Lpos < deepestNode.Lpos - 1) {
                   LeftP = inSeq.substring(deepestNode.parent.Lpos + 1, deepestNode.Lpos);
                   // Reversed so that charAt(i) is the base at Lpos-1-i: for a parent Lpos of 5
                   // and an Lpos of 8, LeftP holds bases 7 and 6, so i 1 writes index 6 at Y+1 and
                   // i 0 writes index 7 at Y.
                   LeftP = new StringBuilder(LeftP).reverse().toString();
                   for (int i = LeftP.length() - 1; i >= 0; i--) {
                       System.err.println(deepestNode.Lpos - 1 - i + " " + LeftP.charAt(i) + " " + (-misInterval) + " " + (Y + i));
                       bw.write(deepestNode.Lpos - 1 - i + " " + LeftP.charAt(i) + " " + (-misInterval) + " " + (Y + i));
                       bw.newLine();
                   }
               }
               if (deepestNode.Rpos < deepestNode.parent.Rpos - 1) {
                   // Like LeftP, this takes every base between the two brackets as unpaired, any
                   // sibling pairs there included, since only the parent chain of the deepest pair
                   // is walked.
                   RightP = inSeq.substring(deepestNode.Rpos + 1, deepestNode.parent.Rpos);
                   for (int i = 0; i < RightP.length(); i++) {
                       System.err.println(deepestNode.Rpos + 1 + i + " " + RightP.charAt(i) + " " + misInterval + " " + (Y + i));
                       bw.write(deepestNode.Rpos + 1 + i + " " + RightP.charAt(i) + " " + misInterval + " " + (Y + i));
                       bw.newLine();
                   }
               }


               // The parent starts above the longer flank so both sides meet again on one row: a
               // 2-base left bulge with nothing on the right moves the parent up two rows.
               int maxLen = LeftP.length();
               if (maxLen < RightP.length())
                   maxLen = RightP.length();

               calcXYPos(deepestNode.parent, inSeq, Y + maxLen);
           }

       }

   }

   /**
    * Sets depth from the top down: root 0 and each child its parent's depth plus 1. It recurses
    * only into nodes with children, so curNode.children must be non-null, which holds for the root
    * and every node recursed into.
    */
   private void calcDepth(CTreeNode curNode)
   {
      if (curNode.parent == null)
      {
         curNode.depth = 0;
      }
      else
      {
         curNode.depth = curNode.parent.depth + 1;
      }

      for (CTreeNode inNode : curNode.children)
      {
         if (inNode.children != null)
         {
            calcDepth(inNode);
         }
         else
         {
            inNode.depth = curNode.depth + 1;
         }
      }
   }

   /**
    * Prints the fold slice of every pair under curNode, each pair before the pairs nested in it;
    * curNode.children must be non-null.
    */
   private void printTrace(CTreeNode curNode, String inFold)
   {
      for (CTreeNode inNode : curNode.children)
      {
         System.err.println(inFold.substring(inNode.Lpos, inNode.Rpos + 1));
         if (inNode.children != null)
         {
            printTrace(inNode, inFold);
         }
      }
   }

   /**
    * Asks each child subtree for its own deepest pair and keeps the first with the greatest depth;
    * a node with null children is its own answer.
    */
   private CTreeNode getMaxDeepNode(CTreeNode curNode)
   {
      if (curNode.children == null)
      {
         return curNode;
      }
      else
      {
         ArrayList<CTreeNode> allLeafNode = new ArrayList<CTreeNode>();
         for (CTreeNode inNode : curNode.children)
         {
            if (inNode.children != null)
            {
               allLeafNode.add(getMaxDeepNode(inNode));
            }
            else
            {
               allLeafNode.add(inNode);
            }
         }
         // Starting at 0 with a strict < works because every candidate lies below the root at
         // depth 1 or more; with no candidates, as for a fold without pairs, a new node at
         // position 0 is returned.
         int maxDepth = 0;
         CTreeNode maxNode = new CTreeNode();
         for (CTreeNode curLeafNode : allLeafNode)
         {
            if (maxDepth < curLeafNode.depth)
            {
               maxDepth = curLeafNode.depth;
               maxNode = curLeafNode;
            }
         }
         return maxNode;
      }
   }

}
