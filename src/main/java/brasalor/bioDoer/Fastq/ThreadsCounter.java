/*
 * Keeps a shared count of running workers: each innerFqArrDoer raises it when its run begins and
 * lowers it when it ends, and FastqParallelDoerDecrepted reads it to cap concurrent workers.
 */
package brasalor.bioDoer.Fastq;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class ThreadsCounter{
    private Lock hereLock=new ReentrantLock();
    /**
     * Decrements under the lock, so simultaneous updates from several workers are not lost.
     */
    public void minusOne(){
        try{
            hereLock.lock();
            Counts--;
        }finally{
            hereLock.unlock();            
        }
    };
    public void plusOne(){
        try{
            hereLock.lock();            
            Counts++;
        }finally{
            hereLock.unlock();
        }
    };
    
    /**
     * @return the Counts
     */
    public int getCounts() {
        return Counts;
    }

    /**
     * @param Counts the Counts to set
     */
    public void setCounts(int Counts) {
        this.Counts = Counts;
    }
    private int Counts=0;
};
