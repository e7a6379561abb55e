/*
 * process notes whether the input is GTF, so that each record can be converted to GFF-style
 * attributes. selectGff3 then makes one pass, building a map from ID to raw line and a map from
 * parent to child IDs. Records without a parent tag go under a synthetic root. Roots are parent
 * keys that never occur as a child, and recursionPrint walks depth-first from each of them.
 * Subclasses override condition and doSomething and may use the protected gr and gw, which are
 * open only while selectGff3 runs. Counters printed to standard error show whether every record
 * read was reached.
 */
package brasalor.bioDoer.GXFUtils;

import brasalor.bioIO.GXF.AttrParser.GXFconverter;
import brasalor.bioIO.GXF.GXF;
import brasalor.bioIO.GXF.GXFReader;
import brasalor.bioIO.GXF.GussorOfGtfAndGff;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 
 * This task reads a GFF3/GTF file, rebuilds the parent-child hierarchy of its records
 * and walks it from the roots, handing every record that meets the condition
 * (together with all its descendants) to doSomething
 * 
 */
public class GXFproto 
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


	public HashSet<String> getIDList() 
	{
		return IDList;
	}


	public void setIDList(HashSet<String> iDList) 
	{
		IDList = iDList;
	}


	private File inGXF;
	private File outGXF;
	private HashSet<String> IDList;

	/**
	 * oriCounts counts records read, printCounts counts visited nodes that have a stored record,
	 * and processedCounts counts records passed to doSomething; the first two are equal when the
	 * walk reached every record.
	 */
	private int oriCounts       = 0 ;
	private int printCounts     = 0;
	private int processedCounts = 0;
	private boolean isGtf = false;
	private GXFconverter gxfConvert; 
	protected BufferedWriter gw;
	protected GXFReader gr; 
	
	
	/**
	 * To execute the task
	 * @throws IOException
	 */
	public void process() throws IOException
	{

		
		GussorOfGtfAndGff.FileType curGXFtype  = GussorOfGtfAndGff.predictFileType(inGXF);
		if (curGXFtype == GussorOfGtfAndGff.FileType.GTF) 
		{
			isGtf = true;
			gxfConvert = new GXFconverter();
		}

		
		// ID is the child tag; Parent is preferred over Derives_from because getIterator returns
		// the first tag present.
		selectGff3 (new String[]{"ID"},new String[]{ "Parent", "Derives_from"});
		
		
	}
	
	private void selectGff3 (String[] childTag, String[] parentTag) throws IOException 
	{
		// Records without an ID get generated IDs numbered from 1, so they can still be stored and
		// placed in the hierarchy.
		int fakeIdCount = 1;
		int fixCount = 0;
		String curId = null;
		gr = new GXFReader(inGXF);
		gw = new BufferedWriter(new FileWriter(outGXF));
		GXF curGff3 = null;
		LinkedHashMap<String, ArrayList<String>> parant2children = new LinkedHashMap<>();
		HashMap<String, String> id2GffRecords = new HashMap<>();
		/*Record ID and Parent info*/
		while (gr.hasNext())
		{
			curGff3 = gr.getNext();
			if (isGtf) 
			{
				gxfConvert.gtf2gff(curGff3);
			}
			ArrayList<String> curIdList = new ArrayList <> ();

			/*Check ID*/
			Iterator <String> it = getIterator(childTag, curGff3);
			if (it != null) 
			{
				while (it.hasNext()) 
				{
					curId = it.next();
					if (id2GffRecords.containsKey(curId)) 
					{
						// A repeated ID gets a suffix from a counter shared by the whole file: a
						// second "g1" becomes "g10", and the next repeat of any ID gets suffix 1.
						// Parent references still resolve to the first record with that ID.
						curId = curId + fixCount++;
					}
					curIdList.add(curId);
					// A record with several ID values is stored once under each of them.
					id2GffRecords.put(curId, curGff3.getOriginalRegord());
				}

			}
			else 
			{
				curId ="TBtool_ID." + fakeIdCount++;
				curIdList.add(curId);
				id2GffRecords.put(curId, curGff3.getOriginalRegord());
			}
			
			/*Check Parent*/
			it = getIterator(parentTag, curGff3);
			if (it != null)
			{
				// Only the first parent value is used, so a record naming several parents is
				// placed under the first one only.
				if (it.hasNext()) 
				{
					String curParent = it.next();
					if (parant2children.containsKey(curParent)) 
					{
						parant2children.get(curParent).addAll(curIdList);
					}
					else 
					{
						parant2children.put(curParent, curIdList);
					}
				}
			}
			else 
			{
				// Records with neither parent tag become children of the synthetic root.
				if (parant2children.containsKey("TBtools_Root")) 
				{
					parant2children.get("TBtools_Root").addAll(curIdList);
				}
				else 
				{
					parant2children.put("TBtools_Root", curIdList);
				}
			}
			oriCounts ++;
		} 
		System.err.println("Num of ID:\t" + id2GffRecords.size());
		System.err.println("Num of Parent:\t" + parant2children.size());
		
		HashSet<String> allChild = new HashSet<>();
		for (String curParent:parant2children.keySet()) 
		{
			allChild.addAll(parant2children.get(curParent));
		}
		
		// A parent name that no record carries as an ID also becomes a root; records that only
		// reach each other through a Parent cycle are never visited, which leaves printCounts
		// below oriCounts.
		for (String curParent:parant2children.keySet()) 
		{
			if (!allChild.contains(curParent)) 
			{
				recursionPrint(curParent, parant2children, id2GffRecords, false);
			}
		}
		System.err.println("oriCounts:\t" + oriCounts);
		System.err.println("printCounts:\t" + printCounts);
		System.err.println("processedCounts:\t" + processedCounts);
		if (oriCounts == printCounts) 
		{
			System.err.println("Great! ");
		}
		else 
		{
			System.err.println("Warning: Need to check why...Or...Contact JD (jdoe@mail.example)");
		}
		
		gr.close();
		gw.close();
		
	}
	
	private Iterator <String> getIterator (String[] tagArr, GXF curGff3) 
	{
		for (String curString : tagArr) 
		{
			if (curGff3.getAttributes().containsKey(curString)) 
			{
				return curGff3.getAttributes().get(curString).iterator();
			}
		} 
		return null;
	}
	
	
	private void recursionPrint(String curParent,
			HashMap<String, ArrayList<String>> parant2children,
			HashMap<String, String> id2GffRecords, boolean PrintOrNot) throws IOException 
	{
		
		// The synthetic root and parent names without a record have nothing to hand over, so the
		// walk goes straight to their children.
		if (!curParent.equals("TBtools_Root") && id2GffRecords.containsKey(curParent)) 
		{
			String curRecord = id2GffRecords.get(curParent);
			// Only the raw text was kept, so the record is parsed again and, for GTF, converted
			// again before condition sees it.
			GXF curGxf = gr.parseOneString(curRecord);
			if (isGtf) 
			{
				gxfConvert.gtf2gff(curGxf);
			}
			// Once an ancestor passes condition, every descendant is handed over without condition
			// being evaluated.
			if (PrintOrNot || condition (curGxf)) 
			{
				PrintOrNot = true;
				doSomething(curGxf);
				processedCounts++;
			}
			printCounts++;
		}
		
		if (parant2children.containsKey(curParent)) 
		{
			// Deduplicates by record text, so a record listed twice under the same parent, for
			// example through two ID values, is walked once.
			HashSet<String> seenRecord = new HashSet<>();
			ArrayList<String> children = parant2children.get(curParent);
			for (String curChild : children) 
			{	
				String curChildRecord = id2GffRecords.get(curChild);
				if (!seenRecord.contains(curChildRecord)) 
				{
					seenRecord.add(curChildRecord);
					recursionPrint(curChild, parant2children, id2GffRecords, PrintOrNot);
				}
			}
		}
	}
	
	
	/**
	 * Default action writes the raw line, so the output follows hierarchy order rather than file
	 * order.
	 */
	protected void doSomething(GXF gxf) throws IOException {
		gw.write(gxf.getOriginalRegord() + "\n");
	}


	/**
	 * Default accepts everything, so with no override every reached record is written.
	 */
	protected boolean condition(GXF gxf) throws IOException {
		return true;
	}


	/**
	 * Runs with a hard-coded input and output file; no arguments are read.
	 */
	public static void main(String[] args) throws IOException 
	{
		File inGxf   = new File("F:\\Users\\jdoe\\Desktop\\P_SRR5132046.stringtie.gtf");
		GXFproto gf = new GXFproto();
		gf.setInGXF(inGxf);
		File tmpfile = new File ("C:\\Users\\jdoe\\Desktop\\TEST\\region.tmp");
		gf.setOutGXF(tmpfile);
		gf.process();
	}

}
