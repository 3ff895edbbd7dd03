/*
 * Writes timestamped log entries either to standard output or to a size-capped file. getLogString
 * formats each line. write expands an Exception into a line for the exception plus one line per
 * stack frame, then rewrites the whole file as the kept tail of its old content followed by the
 * new bytes. The constructor creates missing parent folders, and the synchronized write keeps
 * calls on one instance from interleaving.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class Logger
{

  private File writefile;
  private int maxbytes;

  public Logger(File file,int maxbytes)
  {
    writefile = file;
    makeFolder(writefile);
    this.maxbytes = maxbytes;
  }

  private void makeFolder(File file)
  {
    File parent = file.getParentFile();
    if(parent == null)return;
    parent.mkdirs();
  }

  public static void writes(Object log)
  {
    System.out.print(getLogString(log));
  }

  private static String getLogString(Object log)
  {
    return DateFormat.getDateTimeInstance().format(new Date())
           + " : "
           + log.toString()
           + System.getProperty("line.separator");
  }

  public synchronized void write(Object log)
  {
    byte[] logbytes;
    // Only Exception subtypes get their stack frames; other objects, Errors included, are logged
    // by toString alone.
    if(!(log instanceof Exception))
    {
      logbytes = getLogString(log).getBytes();
    }
    else
    {
      String stacklog = getLogString(log);
      StackTraceElement[] stack = ((Exception)log).getStackTrace();
      for(int i=0; i<stack.length; i++)
      {
        stacklog += getLogString("\t at "+stack[i].toString());
      }
      logbytes = stacklog.getBytes();
    }

    try
    {
      byte[] main = new byte[0];
      if(writefile.canRead())
      {
        BufferedInputStream fr = new BufferedInputStream(new FileInputStream(writefile));
        int size = (int)writefile.length();
        int readedlength = 0;
        if(size + logbytes.length > maxbytes)
        {
          // The oldest bytes are skipped so old plus new fit maxbytes: with a 900-byte file, a
          // 200-byte entry and a maxbytes of 1000, min(900, 100) = 100 bytes are dropped and 800
          // are kept. An entry larger than maxbytes drops all old content.
          byte[] readed = new byte[Math.min(size, size + logbytes.length - maxbytes)];
          fr.read(readed);
          readedlength = readed.length;
        }
        main = new byte[size - readedlength];
        fr.read(main);
        fr.close();
      }
      BufferedOutputStream fw = new BufferedOutputStream(new FileOutputStream(writefile));
      fw.write(main);
      fw.write(logbytes);
      fw.close();
    }
    catch(IOException e)
    {
      e.printStackTrace(System.out);
    }
  }
  
}
