/*
 * Builds a searchable database from a gzipped FASTQ of four seeded random reads. conductFqBlast
 * then finds that database in the folder and searches a 60-base slice of one read, and the test
 * checks the hit's id and description. initialize scans the folder, and its prefix list supplies
 * the database passed to conductBlast. A second case checks the result codes for a file that is
 * neither FASTQ nor FASTA and for a folder with no database.
 */
package brasalor.bioDoer.BLAST.FqBlast;

import static org.junit.Assert.assertEquals;

import brasalor.bioDoer.BLAST.FqBlast.conductFqBlast.BlastFqResultType;
import brasalor.bioDoer.BLAST.FqBlast.makeFqBlastDB.MakeFqBlastDBResultType;
import brasalor.bioIO.BlastXml.BlastXmlReader;
import brasalor.bioIO.BlastXml.Hit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FqBlastTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void makesAReadDatabaseAndBlastsAQueryAgainstIt() throws Exception {
        Random random = new Random(3);
        StringBuilder fastq = new StringBuilder();
        String[] reads = new String[4];
        for (int i = 0; i < reads.length; i++) {
            StringBuilder read = new StringBuilder();
            for (int j = 0; j < 80; j++) {
                read.append("ACGT".charAt(random.nextInt(4)));
            }
            reads[i] = read.toString();
            // Each record is a header @M01:7:i with a description, the 80 bases, a plus line, and
            // 80 quality letters, since replaceAll turns every character into I.
            fastq.append("@M01:7:" + i + " 1:N:0:ACGT\n" + reads[i] + "\n+\n" + reads[i].replaceAll(".", "I") + "\n");
        }
        File fq = tmp.newFile("reads.fq.gz");
        OutputStream gz = new GZIPOutputStream(new FileOutputStream(fq));
        gz.write(fastq.toString().getBytes());
        gz.close();
        File dbDir = tmp.newFolder("db");
        assertEquals(MakeFqBlastDBResultType.Success, makeFqBlastDB.makeDb(fq.getPath(), dbDir.getPath()));

        conductFqBlast cfb = new conductFqBlast();
        cfb.setDbDir(dbDir.getPath());
        assertEquals(BlastFqResultType.Success, cfb.initialize());
        // The single prefix found is the absolute path of reads.fasta inside the database folder.
        assertEquals(Arrays.asList(new File(dbDir, "reads.fasta").getAbsolutePath()), cfb.getDbPrefixArr());
        File query = tmp.newFile("q.fa");
        // Bases 11-70 of the third read, index 2.
        Files.write(query.toPath(), (">q\n" + reads[2].substring(10, 70) + "\n").getBytes());
        File out = new File(tmp.getRoot(), "out.xml");
        cfb.setInFa(query.getPath());
        cfb.setDbPreFix(cfb.getDbPrefixArr().get(0));
        cfb.setOutBlastResult(out.getPath());
        assertEquals(BlastFqResultType.Success, cfb.conductBlast());
        ArrayList<Hit> hits = new BlastXmlReader(out).getNext().getHitArr();
        // Reads are numbered from 1, so index 2 becomes r3, and the description is the FASTQ
        // header without its @.
        assertEquals("r3 M01:7:2 1:N:0:ACGT", hits.get(0).getHitId() + " " + hits.get(0).getHitDef());
    }

    @Test
    public void refusesOtherFilesAndFoldersWithoutDatabase() throws Exception {
        File text = tmp.newFile("notes.txt");
        Files.write(text.toPath(), "just text\n".getBytes());
        // The temporary root, holding only the text file, serves as both the output folder for the
        // refused file and the folder searched for a database.
        assertEquals(MakeFqBlastDBResultType.NotFastqOrFasta, makeFqBlastDB.makeDb(text.getPath(), tmp.getRoot().getPath()));
        conductFqBlast cfb = new conductFqBlast();
        cfb.setDbDir(tmp.getRoot().getPath());
        assertEquals(BlastFqResultType.NoDatabaseInDir, cfb.initialize());
    }
}
