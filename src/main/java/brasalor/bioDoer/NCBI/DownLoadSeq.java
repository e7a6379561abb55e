/*
 * Command-line entry that reads a file of GI or accession numbers, one per line, and passes it
 * with an output path to DownLoadNCBIFasta.downLoadMulSeq to fetch the sequences as FASTA.
 */
package brasalor.bioDoer.NCBI;

import brasalor.bioWeb.DownLoadNCBIFasta;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import sybeLia.ArgsParser;

public class DownLoadSeq {

    public static void main(String args[]) throws IOException, NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException, Exception {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--inGIList", "Set input GI/Accession Num List File, one id per line");
        ap.addArgs("--outFasta", "Set output Fasta File", "Idlist.download.fa");
        if (ap.parseArgs(args)) {
            // An output path still equal to the default is replaced by the input path plus
            // ".download.fa", so list.txt gives list.txt.download.fa; naming the default
            // explicitly triggers the same rewrite.
            if(ap.getValue("--outFasta").equals("Idlist.download.fa")){
                ap.setValue("--outFasta", ap.getValue("--inGIList")+".download.fa");
            }
            new DownLoadNCBIFasta().downLoadMulSeq(ap.getValue("--inGIList"), ap.getValue("--outFasta"));
        } else {
            System.err.println(ap.getHelpinfo());
            System.err.println(ap.getErrInfo());
        }
    }
}
