package jp.co.zennolor.pcc.jbwa.etc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Analyze the parameters of the command line program.
 */
public class Command {
	private HashMap command;

	private ArrayList option;

	/**
	 * Constructor.
	 * load in turn from the first block of parameters,
	 * if it starts with '-' or '/', it is assumed a command.
	 * If the next block does not start with '-' or '/', it is assumed the value of that command,
	 * if it does, the value of the command is assumed to be null.
	 * If that does not start with '-' or '/', it is assumed options.
	 * @param arg command line parameter (passed from the command line)
	 */
	public Command(String[] arg) {

		command = new HashMap();
		option = new ArrayList();

		//nothing to do if there is no command line
		if (arg == null) {
			return;
		}

		for (int i = 0; i < arg.length; i++) {

			// parse by Command/Option 
			if (isCommand(arg[i])) {
				// The next argument becomes the value only when it is not itself a command. "-f
				// a.txt b" gives f="a.txt" and option "b"; "-v -f x" gives v=null and f="x".
				String value = getNext(arg, i);
				if( value != null) {
					value = Tool.deleteDQ(value);
				}
				// The key drops the leading '-' or '/'. A repeated command overwrites the earlier
				// value.
				command.put(arg[i].substring(1), value);
				if(value != null) {
					// Skips the argument already consumed as the value.
					i++;
				}
			} else {
				option.add(Tool.deleteDQ(arg[i]));
			}
		}
	}

	/**
	 * If the next block is not a command, it is returned as the value,
	 * otherwise null.
	 * @param args parameters of command line
	 * @param index current commands
	 * @return next block
	 */
	private String getNext(String[] args, int index) {
		index++;
		if (args.length <= index)
			return null;
		if (isCommand(args[index]))
			return null;
		return args[index];
	}

	/**
	 * A parameter is a command when its first character is '-' or '/'.
	 * @param arg Command
	 * @return true if it starts with '-' or '/', otherwise false
	 */
	private boolean isCommand(String arg) {
		// An empty argument is not a command, so it becomes an option.
		return arg.length() > 0 && (arg.charAt(0) == '-' || arg.charAt(0) == '/');
	}

	/**
	 * Get the option for its commands.
	 * @param key key command
	 * @return the option
	 */
	public String getCommand(String key) {
		// null means either that the command is absent or that it has no value; use
		// containsCommand to tell them apart.
		return (String) command.get(key);
	}

	/**
	 * Whether a specified command is set.
	 * @param key the command to check
	 * @return true if the command is set, otherwise false
	 */
	public boolean containsCommand(String key) {
		return command.containsKey(key);
	}

	/**
	 * Retrieves the size of the option.
	 * @return options size
	 */
	public int getOptionSize() {
		return option.size();
	}

	/**
	 * Gets the option corresponding to the index specified.
	 * @return the specified option
	 */
	public String getOption(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index < 0 || getOptionSize() <= index) {
			return null;
		}
		return (String) option.get(index);
	}
}
