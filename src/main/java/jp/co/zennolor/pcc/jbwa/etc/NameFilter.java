/*
 * File filters that accept names fully matching a regular expression, as String.matches requires.
 * The FileFilter form also accepts every directory, whatever its name, when folder is set; the
 * FilenameFilter form ignores that flag.
 */
package jp.co.zennolor.pcc.jbwa.etc;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public class NameFilter implements FileFilter,FilenameFilter
{

  private String regex;
  private boolean folder;

  public NameFilter(String regex)
  {
    this.regex = regex;
    folder = false;
  }

  public NameFilter(String regex,boolean folder)
  {
    this.regex = regex;
    this.folder = folder;
  }

  public boolean accept(File pathname)
  {
    if(pathname.isDirectory() && folder)
    {
      return true;
    }
    else if(pathname.getName().matches(regex))
    {
      return true;
    }
    return false;
  }

  public boolean accept(File dir,String name)
  {
    if(name.matches(regex))
    {
      return true;
    }
    return false;
  }

}
