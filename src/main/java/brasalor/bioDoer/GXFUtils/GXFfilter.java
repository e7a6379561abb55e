/*
 * Copies into a new file only those records whose identifiers appear in IDList, keeping input
 * order. The format is predicted from the input file, and the GFF3 or GTF reader and writer are
 * chosen to match. GFF3 records are tested on ID and then on Parent. GTF records are tested on
 * transcript_id and then on gene_id. IDList, inGXF and outGXF must be set before process is
 * called.
 */
package brasalor.bioDoer.GXFUtils;

import brasalor.bioIO.GFF.Gff3Reader;
import brasalor.bioIO.GFF.Gff3Writer;
import brasalor.bioIO.GTF.GtfReader;
import brasalor.bioIO.GTF.GtfWriter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 
 * This task is used to filter some records from a GXF file, according to the name or parent name of records
 * 
 */
public class GXFfilter 
{
	
	
	
	public File getInGXF() 
	{
		return inGXF;
	}


	public void setInGXF(File inGXF) 
	{
		this.inGXF = inGXF;
	}


	public File getOutGXF() 
	{
		return outGXF;
	}


	public void setOutGXF(File outGXF) 
	{
		this.outGXF = outGXF;
	}


	public HashSet<String> getIDList() {
		return IDList;
	}


	public void setIDList(HashSet<String> iDList) {
		IDList = iDList;
	}


	private File inGXF;
	private File outGXF;
	/**
	 * Matched by exact string. In GFF3 only direct parents count, so listing a gene ID keeps the
	 * gene and its mRNA but not that mRNA's exons unless the mRNA ID is also listed.
	 */
	private HashSet<String> IDList;
	
	/**
	 * To execute the task
	 * @throws IOException
	 */
	public void process() throws IOException
	{

		
		GussorOfGtfAndGff.FileType curGXFtype  = GussorOfGtfAndGff.predictFileType(inGXF);
		// Any prediction other than GFF3 goes to the GTF path.
		if (curGXFtype == GussorOfGtfAndGff.FileType.GFF3) 
		{
			filterGff3();
		}
		else 
		{
			filterGtf();
		}
		
		
	}
	
	private void filterGff3() throws IOException 
	{
		Gff3Reader gr = new Gff3Reader(inGXF);
		Gff3Writer gw = new Gff3Writer(outGXF);
		GXF curGff3 = null;
		String curId = null;
		boolean isRetained = false;
		while (gr.hasNext())
		{
			curGff3 = gr.getNext();
			// Reset for every record so a previous match does not carry over.
			isRetained = false;
			
			if (curGff3.getAttributes().containsKey("ID")) 
			{
				Iterator <String> it = curGff3.getAttributes().get("ID").iterator();
				while (it.hasNext()) 
				{
					curId = it.next();
					if (IDList.contains(curId)) 
					{
						isRetained = true;
						break;
					}
				}
			}
			// Parent is consulted only when no ID value matched.
			if (!isRetained && curGff3.getAttributes().containsKey("Parent")) 
			{
				Iterator <String> it = curGff3.getAttributes().get("Parent").iterator();
				while (it.hasNext()) 
				{
					curId = it.next();
					if (IDList.contains(curId)) 
					{
						isRetained = true;
						break;
					}
				}
			}
			
			if (isRetained) 
			{
				gw.writeOneGff3Record(curGff3);
			}
			
		}
		
		gr.close();
		gw.close();
		
	}
	
	private void filterGtf() throws IOException 
	{
		GtfReader gr = new GtfReader(inGXF);
		GtfWriter gw = new GtfWriter(outGXF);
		GXF curGtf = null;
		String curId = null;
		boolean isRetained = false;
		while (gr.hasNext())
		{
			curGtf = gr.getNext();
			isRetained = false;
			
			// Every GTF line carries its own transcript_id and gene_id, so listing a gene ID keeps
			// all of that gene's lines, exons included.
			if (curGtf.getAttributes().containsKey("transcript_id")) 
			{
				Iterator <String> it = curGtf.getAttributes().get("transcript_id").iterator();
				while (it.hasNext()) 
				{
					curId = it.next();
					if (IDList.contains(curId)) 
					{
						isRetained = true;
						break;
					}
				}
			}
			if (!isRetained && curGtf.getAttributes().containsKey("gene_id")) 
			{
				Iterator <String> it = curGtf.getAttributes().get("gene_id").iterator();
				while (it.hasNext()) 
				{
					curId = it.next();
					if (IDList.contains(curId)) 
					{
						isRetained = true;
						break;
					}
				}
			}
			
			if (isRetained) 
			{
				gw.writeOneGtfRecord(curGtf);
			}
			
		}
		
		gr.close();
		gw.close();
		
	}

	public static void main(String[] args) throws IOException 
	{
		// Runs with a hard-coded input file, output file and two IDs; no arguments are read.
		File inGxf   = new File("C:\\Users\\jdoe\\Desktop\\demo24phasiRNA 项目文档与数据\\putao\\merged.gene.gtf");
		
		GXFfilter gf = new GXFfilter();
		gf.setInGXF(inGxf);
		HashSet<String> inHashIDs = new HashSet<>();
		inHashIDs.add("MSTRG.12296.2");
		inHashIDs.add("MSTRG.12296.3");
		gf.setIDList(inHashIDs);
		File tmpfile = new File ("C:\\Users\\jdoe\\Desktop\\annotation\\merged.gff.MOD.nameMod.tmp");
		gf.setOutGXF(tmpfile);
		gf.process();
	}

}
