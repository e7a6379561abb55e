/*
 * Prints a mountain plot of a fixed dot-bracket fold to stderr: for each 1-based position, the
 * running count of open pairs, which goes up one at '(', down one at ')' and stays the same at
 * '.'.
 */
package brasalor.bioDoer.JIGplotToolkit.miRCoverage;

public class MountainPlot
{
   public void process()
   {
      String foldString = "((((((.((((((((((.....(((....((((((((((((((.(((((((((((.(((((((((((((.(((((....)))))........))))))))))))).))))).)))))).))))))))))))))..))).....))))))..))))))))))";

      char[] curCharArr = foldString.toCharArray();
      int len = curCharArr.length;

      int cummuHeight = 0;
      for (int curI = 0; curI < len; curI++)
      {
         if (curCharArr[curI] == '(')
         {
            cummuHeight++;
         }
         else if (curCharArr[curI] == ')')
         {
            cummuHeight--;
         }
         // Height is printed after the current character is applied, so "((.))" gives 1, 2, 2, 1,
         // 0.
         System.err.println(curI + 1 + "\t" + cummuHeight);
      }

   }

   public static void main(String[] args)
   {
      MountainPlot mp = new MountainPlot();
      mp.process();
   }
}
