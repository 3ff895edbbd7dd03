/*
 * A thread, started by its own constructor, that checks heap usage every gcinterval milliseconds
 * and forces garbage collection and finalization when the free share drops to gcrun percent or
 * reaches gcrunmax percent. It exits when gcrun is not positive, or once end() is called and the
 * current sleep finishes.
 */
package jp.co.zennolor.pcc.jbwa.etc;

public class RunGC extends Thread
{

  private boolean log;
  private int gcrun;
  private int gcrunmax;
  private long gcinterval;
  private volatile boolean end;

  public RunGC(int gcrun,int gcrunmax,long gcinterval)
  {
    this.gcrun = gcrun;
    this.gcrunmax = gcrunmax;
    this.gcinterval = gcinterval;
    log = false;
    end = false;
    setName(this.toString());
    start();
  }

  public void run()
  {
    long totalprev = 0;
    while(gcrun > 0 && !end)
    {
      long free = Runtime.getRuntime().freeMemory();
      long total = Runtime.getRuntime().totalMemory();
      // This is a percent test without division: with a total of 1000, free memory of 50 and a
      // gcrun of 10, 5000 <= 10000, so the low-memory branch runs.
      if(free * 100 <= total * gcrun)
      {
        System.gc();
        System.runFinalization();
        if(log)
        {
          System.out.println(free + " : " +
                  (total - free) + " / " + total +
                  " (" + (free * 100 / total) + "%) Run GC MIN");
        }
        totalprev = 0;
      }
      else if(free * 100 >= total * gcrunmax && totalprev != total)
      {
        System.gc();
        System.runFinalization();
        if(log)
        {
          System.out.println(free + " : " +
                  (total - free) + " / " + total +
                  " (" + (free * 100 / total) + "%) Run GC MAX");
        }
        // Remembering total makes the high-free collection run once per heap size, until total
        // changes or a low-memory collection resets it.
        totalprev = total;
      }
      try
      {
        sleep(gcinterval);
      }
      catch(Exception e)
      {
        System.out.println(e+":RunGC");
      }
    }
  }

  public void setLog(boolean log)
  {
    this.log = log;
  }
  
  public String toString()
  {
    return "RunGC "+gcrun+" - "+gcrunmax+" / "+gcinterval;
  }

  public void end()
  {
    end = true;
  }

}
