/*
 * Reads a UniProt idmapping file one line at a time into idmappingTerm objects and tracks reading
 * progress for another thread to poll. setIdmappingFile opens the file and records its expected
 * byte size. hasNext reads the next line ahead. getNext parses that line and updates the progress
 * percentage from the bytes consumed. Calls must go setIdmappingFile, then alternating hasNext and
 * getNext.
 */
package brasalor.bioDoer.GeneOntology.Annotation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import sybeLia.PredictGzipFileUncompressedSize;

/**
 * Dynamic reader for extracting information from a UniProt idmapping file,
 * plain or gzipped, one tab-separated entry per line.
 */
public class idmappingReader {

    /**
     * Returns 0 to 100 while reading, and Float.MAX_VALUE once hasNext finds no more lines.
     */
    public float getReadingProgress() {
        return ReadingProgress;
    }

    public void setReadingProgress(float ReadingProgress) {
        this.ReadingProgress = ReadingProgress;
    }

    /**
     * Volatile because a different thread polls it while this reader runs.
     */
    private volatile float ReadingProgress;

    /**
     * Expected uncompressed byte size of the file; the denominator of the progress.
     */
    long all;
    /**
     * Bytes of lines parsed so far, each counted with one extra byte for its line break.
     */
    long readed;

    public File getIdmappingFile() {
        return idmappingFile;
    }

    public void setIdmappingFile(String idmappingFile) throws FileNotFoundException, IOException {
        setIdmappingFile(new File(idmappingFile));
    }

    /**
     * A name ending in ".gz" is read through GZIPInputStream, with its size taken from
     * PredictGzipFileUncompressedSize. Any other file is read as plain text, with its length on
     * disk. Progress and the byte count are reset.
     */
    public void setIdmappingFile(File idmappingFile) throws FileNotFoundException, IOException {
        this.idmappingFile = idmappingFile;
        if (this.idmappingFile.getName().endsWith(".gz")) {
            br = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(idmappingFile))));
            all = (long) PredictGzipFileUncompressedSize.guestUnCompressSize(idmappingFile);
        } else {
            br = new BufferedReader(new FileReader(idmappingFile));
            all = this.idmappingFile.length();
        }
        System.err.println(all);
        ReadingProgress = 0.0f;
        readed = 0;
    }

    private File idmappingFile;
    private String inline = null;
    private BufferedReader br;

    /**
     * Reads the line ahead and caches it for getNext, so each getNext needs exactly one hasNext
     * before it. A second hasNext skips a line. At end of file it sets the Float.MAX_VALUE end
     * signal.
     */
    public boolean hasNext() throws IOException {
        inline = br.readLine();
        if (inline != null) {
            return true;
        } else {
            ReadingProgress = Float.MAX_VALUE;
            return false;
        }
    }

    /**
     * Parses the line cached by the last hasNext. If hasNext returned false, the cached line is
     * null and split throws NullPointerException.
     */
    public idmappingTerm getNext() throws IOException {
        idmappingTerm idt = new idmappingTerm();
        String[] info = inline.split("\t");
        // The byte count uses the platform default charset. The +1 stands for the line break that
        // readLine strips.
        readed += inline.getBytes().length + 1;
        idt.setUniprotAccession(info[0]);

        // Sets only the columns the line has; the rest keep idmappingTerm's "" defaults. split
        // drops trailing empty fields, so "P1\tID_1\t\t" has length 2 and sets only the accession
        // and id. Column 4 holds the gi numbers, column 7 the GO annotation and column 21 the EMBL
        // protein id.
        int totalCol = info.length;
        if (totalCol > 1) {
            idt.setUniprotId(info[1]);
            if (totalCol > 2) {
                idt.setEntryGene(info[2]);
                if (totalCol > 3) {
                    idt.setRefSeq(info[3]);
                    if (totalCol > 4) {
                        idt.setGiNums(info[4]);
                        if (totalCol > 5) {
                            idt.setPdb(info[5]);
                            if (totalCol > 6) {
                                idt.setPfam(info[6]);
                                if (totalCol > 7) {
                                    idt.setGo(info[7]);
                                    if (totalCol > 8) {
                                        idt.setPirsf(info[8]);
                                        if (totalCol > 9) {
                                            idt.setIpi(info[9]);
                                            if (totalCol > 10) {
                                                idt.setUniRef100(info[10]);
                                                if (totalCol > 11) {
                                                    idt.setUniRef90(info[11]);
                                                    if (totalCol > 12) {
                                                        idt.setUniRef50(info[12]);
                                                        if (totalCol > 13) {
                                                            idt.setUniPrac(info[13]);
                                                            if (totalCol > 14) {
                                                                idt.setPirPsdAccession(info[14]);
                                                                if (totalCol > 15) {
                                                                    idt.setNcbiTaxid(info[15]);
                                                                    if (totalCol > 16) {
                                                                        idt.setMin(info[16]);
                                                                        if (totalCol > 17) {
                                                                            idt.setUnigene(info[17]);
                                                                            if (totalCol > 18) {
                                                                                idt.setEnsembl(info[18]);
                                                                                if (totalCol > 19) {
                                                                                    idt.setPubMedId(info[19]);
                                                                                    if (totalCol > 20) {
                                                                                        idt.setEmblOrGeneBankOrDdbj(info[20]);
                                                                                        if (totalCol > 21) {
                                                                                            idt.setEmblProteinId(info[21]);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Percentage of expected bytes consumed. For example, 500 of 2000 gives 25.0. With the
        // size estimate used for gzip files, it may not end exactly at 100.
        ReadingProgress = ((float) readed) / ((float) all) * 100;
        return idt;
    }
}
