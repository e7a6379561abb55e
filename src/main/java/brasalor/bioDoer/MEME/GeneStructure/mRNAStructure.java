/*
 * Holds one mRNA's model as loaded from the annotation: its name, strand, overall range and its
 * lists of UTR, CDS and exon ranges, any of which may be null. ParseGeneStructureFromGXF reads
 * these lists and rewrites the positions of their ranges in place.
 */
package brasalor.bioDoer.MEME.GeneStructure;

import java.util.ArrayList;

public class mRNAStructure {
	
		private String mRNAName;
		private PosRange mRNARange;

		public String getmRNAName() {
			return mRNAName;
		}
		public void setmRNAName(String mRNAName) {
			this.mRNAName = mRNAName;
		}
		public PosRange getmRNARange() {
			return mRNARange;
		}
		public void setmRNARange(PosRange mRNARange) {
			this.mRNARange = mRNARange;
		}
		public ArrayList<PosRange> getUtlRangeArr() {
			return utlRangeArr;
		}
		public void setUtlRangeArr(ArrayList<PosRange> utlRangeArr) {
			this.utlRangeArr = utlRangeArr;
		}
		public ArrayList<PosRange> getCdsRangeArr() {
			return cdsRangeArr;
		}
		public void setCdsRangeArr(ArrayList<PosRange> cdsRangeArr) {
			this.cdsRangeArr = cdsRangeArr;
		}
		public ArrayList<PosRange> getExonRangeArr() {
			return exonRangeArr;
		}
		public void setExonRangeArr(ArrayList<PosRange> exonRangeArr) {
			this.exonRangeArr = exonRangeArr;
		}
		/**
		 * ParseGeneStructureFromGXF compares this with "+" and handles any other value as the
		 * minus strand.
		 */
		private String strand;
		public String getStrand() {
			return strand;
		}
		public void setStrand(String strand) {
			this.strand = strand;
		}
		private ArrayList<PosRange> utlRangeArr;
		private ArrayList<PosRange> cdsRangeArr;
		private ArrayList<PosRange> exonRangeArr;
		private String chrName;

		@Override
		public String toString() {
			return "mRNAStructure{" +
					"mRNAName=" + mRNAName +
					", mRNARange=" + mRNARange +
					", strand=" + strand +
					", utlRangeArr=" + utlRangeArr +
					", cdsRangeArr=" + cdsRangeArr +
					", exonRangeArr=" + exonRangeArr +
					'}';
		}
	}
