/*
 * A FileFilter that accepts directories when folder is set and regular files when file is set;
 * with both flags false it accepts nothing.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.File;
import java.io.FileFilter;

public class TypeFilter implements FileFilter
{

  private boolean folder;
  private boolean file;

  public TypeFilter(boolean folder,boolean file)
  {
    this.folder = folder;
    this.file = file;
  }

  public boolean accept(File pathname)
  {
    if(pathname.isDirectory() && folder)
    {
      return true;
    }
    else if(pathname.isFile() && file)
    {
      return true;
    }
    return false;
  }

}
