/*
 * Summarises each record of a GenBank flat file as one tab-separated row. Blocks from GBFFreader
 * arrive in file order. A LOCUS block starts a new genBankInfo, header blocks such as DEFINITION
 * and SOURCE and the FEATURES block fill its fields, other blocks are ignored, and the "//" block
 * that ends the record writes the row. A header line naming the 18 columns is written first, and
 * each row writes its fields in the same order.
 */
package brasalor.bioIO.GBff;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class genbank2InfoTab
{

	/**
	 * Reads inGenBank once from start to end through GBFFreader and writes outTab, replacing any
	 * existing file.
	 */
	public static void process(File inGenBank, File outTab) throws IOException
	{
		GBFFreader gbffReader = new GBFFreader(inGenBank);
		/**
		 LOCUS and DEFINITION
		 ACCESSION and VERSION
		 KEYWORDS
		 SOURCE and ORGANISM
		 features
		 sequence
		 **/
		BufferedWriter bw = new BufferedWriter(new FileWriter(outTab));
		bw.write("locus\tdefinition\taccession\tversion\tkeyword\tsource\tsource_organism\tfeature_source_organism\tfeature_source_mol_type\tfeature_source_strain\tfeature_source_isolate\tfeature_source_isolation_source\tfeature_source_db_xerf\tfeature_source_lab_host\tfeature_source_country\tfeature_source_collection_date\tfeature_source_collected_by\tfeature_source_identified_by");
		bw.newLine();
		// Stays null until the first LOCUS block, so a header or "//" block before one throws
		// NullPointerException.
		genBankInfo curRecord = null;
		while(gbffReader.hasNext())
		{
			ArrayList<String> lines = gbffReader.getNext();
			// For "DEFINITION  Foo bar" this gives the tag "DEFINITION" and the text "Foo bar"; a
			// tag line with no text has no index 1 and throws where that text is read.
			String curTag[] = lines.get(0).split("\\s+",2);
			String curPart = curTag[0];
			if(curPart.startsWith("LOCUS"))
			{
				curRecord = new genBankInfo();
				curRecord.setLocus(curTag[1].split("\\s+",2)[0]);
			}
			else if(curPart.startsWith("DEFINITION"))
			{
				// Each wrapped line is trimmed and followed by a space, and the last space is then
				// removed, so "Foo bar" plus "    baz." gives "Foo bar baz.".
				StringBuilder curInfo = new StringBuilder(curTag[1]);
				curInfo.append(" ");
				for(int curI=1;curI<lines.size();curI++)
				{
					curInfo.append(lines.get(curI).trim());
					curInfo.append(" ");
				}
				// deleteCharAt drops the trailing space; the buffer is never empty here, since at
				// least one space was appended.
				curRecord.setDefinition(curInfo.deleteCharAt(curInfo.length()-1).toString());
			}
			else if(curPart.startsWith("ACCESSION"))
			{
				StringBuilder curInfo = new StringBuilder(curTag[1]);
				curInfo.append(" ");
				for(int curI=1;curI<lines.size();curI++)
				{
					curInfo.append(lines.get(curI).trim());
					curInfo.append(" ");
				}
				curRecord.setAccession(curInfo.deleteCharAt(curInfo.length()-1).toString());
			}
			else if(curPart.startsWith("VERSION"))
			{
				StringBuilder curInfo = new StringBuilder(curTag[1]);
				curInfo.append(" ");
				for(int curI=1;curI<lines.size();curI++)
				{
					curInfo.append(lines.get(curI).trim());
					curInfo.append(" ");
				}
				curRecord.setVersion(curInfo.deleteCharAt(curInfo.length()-1).toString());
			}
			else if(curPart.startsWith("KEYWORDS"))
			{
				StringBuilder curInfo = new StringBuilder(curTag[1]);
				curInfo.append(" ");
				for(int curI=1;curI<lines.size();curI++)
				{
					curInfo.append(lines.get(curI).trim());
					curInfo.append(" ");
				}
				curRecord.setKeyword(curInfo.deleteCharAt(curInfo.length()-1).toString());
			}
			else if(curPart.startsWith("SOURCE"))
			{
				// Only the SOURCE line's own text is kept here; the indented ORGANISM and taxonomy
				// lines go to source_organism.
				curRecord.setSource(curTag[1]);
				StringBuilder curInfo = new StringBuilder();
				// This starts with a space, so the value carries a leading space.
				curInfo.append(" ");
				for(int curI=1;curI<lines.size();curI++)
				{
					String curLine = lines.get(curI).trim();
					// After trimming, index 1 holds the organism name without the word "ORGANISM".
					if(curLine.contains("ORGANISM"))
					{
						curInfo.append(curLine.split("\\s+", 2)[1]);
						curInfo.append(" ");
					}
					else
					{
						curInfo.append(curLine);
						curInfo.append(" ");
					}
				}
				curRecord.setSource_organism(curInfo.deleteCharAt(curInfo.length()-1).toString());
			}
			else if(curPart.startsWith("FEATURES"))
			{
				StringBuilder curInfo = new StringBuilder();
				curInfo.append(" ");
				// Tracks whether the current feature is source, so that db_xref is read from that
				// feature alone.
				boolean inSource = false;
				for(int curI=1;curI<lines.size();curI++)
				{
					String curLine = lines.get(curI);
					// Qualifier and continuation lines are indented 21 spaces; a line with less
					// indentation is a feature key line such as "     source          1..500",
					// which resets inSource.
					if(!curLine.startsWith("                     "))
					{
						inSource = curLine.trim().startsWith("source");
					}
					// Continuation lines of a wrapped qualifier value are joined to it with one space.
					while(curLine.trim().startsWith("/") && curI+1<lines.size() && lines.get(curI+1).startsWith("                     ") && !lines.get(curI+1).trim().startsWith("/"))
					{
						curLine = curLine + " " + lines.get(++curI).trim();
					}
					// Scans every feature, not just source, so a later feature carrying the same
					// qualifier overwrites the value (db_xref is taken from source only).
					if(curLine.contains("/organism="))
					{
						// Splitting at the first "=" keeps any later "=" in the value;
						// "/organism=\"Homo sapiens\"" gives Homo sapiens once the quotes are
						// removed.
						curRecord.setFeature_source_organism(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/mol_type="))
					{
						curRecord.setFeature_source_mol_type(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/strain="))
					{
						curRecord.setFeature_source_strain(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/isolate="))
					{
						curRecord.setFeature_source_isolate(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/isolation_source="))
					{
						curRecord.setFeature_source_isolation_source(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/db_xref="))
					{
						// Only the last db_xref line seen in the source feature is kept.
						if(inSource)
						{
							curRecord.setFeature_source_db_xerf(curLine.split("=",2)[1].replaceAll("\"", ""));
						}
					}
					else if(curLine.contains("/lab_host="))
					{
						curRecord.setFeature_source_lab_host(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/country="))
					{
						curRecord.setFeature_source_country(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/collection_date="))
					{
						curRecord.setFeature_source_collection_date(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/collected_by="))
					{
						curRecord.setFeature_source_collected_by(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
					else if(curLine.contains("/identified_by="))
					{
						curRecord.setFeature_source_identified_by(curLine.split("=",2)[1].replaceAll("\"", ""));
					}
				}
			}
			// Tested apart from the chain above, though the "//" tag matches none of its branches.
			if(curPart.startsWith("//"))
			{
				// Prints each locus to standard error as its row is written.
				System.err.println(curRecord.getLocus());
				bw.write(curRecord.getLocus());
				bw.write("\t");
				bw.write(curRecord.getDefinition());
				bw.write("\t");
				bw.write(curRecord.getAccession());
				bw.write("\t");
				bw.write(curRecord.getVersion());
				bw.write("\t");
				bw.write(curRecord.getKeyword());
				bw.write("\t");
				bw.write(curRecord.getSource());
				bw.write("\t");
				bw.write(curRecord.getSource_organism());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_organism());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_mol_type());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_strain());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_isolate());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_isolation_source());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_db_xerf());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_lab_host());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_country());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_collection_date());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_collected_by());
				bw.write("\t");
				bw.write(curRecord.getFeature_source_identified_by());
				// Each row ends with a tab after its last field, which the header line does not.
				bw.write("\t");
				bw.newLine();
			}
		}
		// Closing flushes the buffered rows to outTab.
		bw.close();
	}

	public static void main(String[] args) throws IOException
	{
		// Runs process on two fixed local paths.
		process(new File("E:\\TBtools用户测试数据\\示例用户\\VPG_546seq.gb"), new File("E:\\TBtools用户测试数据\\示例用户\\456VPg_Summary.tab.xls"));
	}

}
